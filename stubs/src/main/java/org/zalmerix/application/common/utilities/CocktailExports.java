// Stand-in for the maker's framework class org.zalmerix.application.common.utilities.CocktailExports: builds the
// fields of a ';'-separated export line (each field is followed by the separator).
package org.zalmerix.application.common.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CocktailExports {

	public static final String SEPARATEUR = ";";

	private CocktailExports() {
	}

	/** The value (empty when null) followed by the separator; a separator inside the value is blanked. */
	public static String ajouterChamp(String valeur) {
		return (valeur == null ? "" : valeur.replace(SEPARATEUR, " ")) + SEPARATEUR;
	}

	public static String ajouterChampVide() {
		return SEPARATEUR;
	}

	/**
	 * The date written with a "%d %m %Y %H %M %S"-style pattern (e.g. "%d.%m.%Y" gives "31.01.2024"), then the
	 * separator. A null date gives an empty field.
	 */
	public static String ajouterChampDate(Date date, String format) {
		if (date == null) {
			return ajouterChampVide();
		}
		String motif = format.replace("%d", "dd").replace("%m", "MM").replace("%Y", "yyyy").replace("%y", "yy")
				.replace("%H", "HH").replace("%M", "mm").replace("%S", "ss");
		return ajouterChamp(new SimpleDateFormat(motif).format(date));
	}

	/**
	 * The value brought to exactly {@code longueur} characters: cut when longer, completed with {@code remplissage}
	 * on the right for sens "D" (droite), on the left otherwise ("G").
	 */
	public static String ajouterChampFormate(String valeur, int longueur, String sens, String remplissage) {
		StringBuilder texte = new StringBuilder(valeur == null ? "" : valeur);
		if (texte.length() > longueur) {
			texte.setLength(longueur);
		}
		String complement = (remplissage == null || remplissage.isEmpty()) ? " " : remplissage.substring(0, 1);
		while (texte.length() < longueur) {
			if ("D".equalsIgnoreCase(sens)) {
				texte.append(complement);
			} else {
				texte.insert(0, complement);
			}
		}
		return ajouterChamp(texte.toString());
	}
}
