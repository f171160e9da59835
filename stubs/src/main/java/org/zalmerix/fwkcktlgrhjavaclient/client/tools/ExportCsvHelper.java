// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.client.tools.ExportCsvHelper: builds a
// CSV text (';' between values, one line per newLine(); numbers with a decimal comma).
package org.zalmerix.fwkcktlgrhjavaclient.client.tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportCsvHelper<T> {

	private static final String SEPARATEUR = ";";

	private final StringBuilder texte = new StringBuilder();
	private final List<String> ligne = new ArrayList<String>();

	public void addValue(Object valeur) {
		ligne.add(champ(valeur));
	}

	public void addValues(List<?> valeurs) {
		for (Object valeur : valeurs) {
			addValue(valeur);
		}
	}

	public void addValues(String... valeurs) {
		addValues(Arrays.asList(valeurs));
	}

	/** Ends the current line. */
	public void newLine() {
		texte.append(String.join(SEPARATEUR, ligne)).append("\n");
		ligne.clear();
	}

	/** The whole text, the current (unfinished) line included. */
	@Override
	public String toString() {
		return ligne.isEmpty() ? texte.toString() : texte.toString() + String.join(SEPARATEUR, ligne);
	}

	private static String champ(Object valeur) {
		if (valeur == null) {
			return "";
		}
		String texte = valeur instanceof BigDecimal ? ((BigDecimal) valeur).toPlainString().replace('.', ',')
				: (valeur instanceof Double || valeur instanceof Float) ? valeur.toString().replace('.', ',') : valeur.toString();
		if (texte.contains(SEPARATEUR) || texte.contains("\"") || texte.contains("\n")) {
			return "\"" + texte.replace("\"", "\"\"") + "\"";
		}
		return texte;
	}
}
