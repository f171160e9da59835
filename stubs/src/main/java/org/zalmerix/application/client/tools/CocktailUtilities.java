// Stand-in for the maker's framework class org.zalmerix.application.client.tools.CocktailUtilities: static helpers
// for text fields, labels, popups, dates, sums over EO arrays and error texts.
package org.zalmerix.application.client.tools;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

public final class CocktailUtilities {

	private static final String FORMAT_DATE = "dd/MM/yyyy";

	private CocktailUtilities() {
	}

	/** montant x pourcentage / 100, rounded half-up to 2 decimals; null when either is null. */
	public static BigDecimal appliquerPourcentage(BigDecimal montant, BigDecimal pourcentage) {
		if (montant == null || pourcentage == null) {
			return null;
		}
		return montant.multiply(pourcentage).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
	}

	/** Sum of the numeric values of {@code key} over the objects of the array (nulls ignored). */
	public static BigDecimal computeSumForKey(NSArray objets, String key) {
		BigDecimal somme = BigDecimal.ZERO;
		if (objets == null || objets.isEmpty()) {
			return somme;
		}
		for (Object valeur : (NSArray) objets.valueForKey(key)) {
			if (valeur instanceof BigDecimal) {
				somme = somme.add((BigDecimal) valeur);
			} else if (valeur instanceof Number) {
				somme = somme.add(new BigDecimal(valeur.toString()));
			}
		}
		return somme;
	}

	/**
	 * The WebObjects work-around: loads the class descriptions of these entities up front so that their first use
	 * in a qualifier or a relationship finds them ready.
	 */
	public static void fixWoBug_responseToMessage(String[] entites) {
		for (String entite : entites) {
			EOClassDescription.classDescriptionForEntityName(entite);
		}
	}

	/** The date typed as dd/MM/yyyy, or null when the field is empty or not a date. */
	public static NSTimestamp getDateFromField(JTextField champ) {
		String texte = getTextFromField(champ);
		if (texte == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE);
		format.setLenient(false);
		try {
			return new NSTimestamp(format.parse(texte.trim()).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	public static void setDateToField(JTextField champ, NSTimestamp date) {
		champ.setText(date == null ? "" : new SimpleDateFormat(FORMAT_DATE).format(date));
	}

	/** The message of the error and of its causes, one per line (the class name when there is no message). */
	public static String getErrorDialog(Throwable erreur) {
		StringBuilder texte = new StringBuilder();
		for (Throwable e = erreur; e != null; e = (e.getCause() == e ? null : e.getCause())) {
			String ligne = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
			if (texte.indexOf(ligne) < 0) {
				if (texte.length() > 0) {
					texte.append('\n');
				}
				texte.append(ligne);
			}
		}
		return texte.toString();
	}

	/** The text of the field, or null when it is empty. */
	public static String getTextFromField(JTextField champ) {
		String texte = champ.getText();
		return (texte == null || texte.isEmpty()) ? null : texte;
	}

	public static boolean isEmpty(JTextField champ) {
		return champ.getText() == null || champ.getText().trim().isEmpty();
	}

	/** Fills the popup with the objects; with {@code avecBlanc} an empty first entry "" comes first. */
	public static void initPopupAvecListe(JComboBox popup, NSArray objets, boolean avecBlanc) {
		initPopupAvecListe(popup, objets, avecBlanc, "");
	}

	/** Fills the popup with the objects; with {@code avecBlanc} the entry {@code libelleBlanc} comes first. */
	public static void initPopupAvecListe(JComboBox popup, NSArray objets, boolean avecBlanc, String libelleBlanc) {
		popup.removeAllItems();
		if (avecBlanc) {
			popup.addItem(libelleBlanc);
		}
		if (objets != null) {
			for (Object objet : objets) {
				popup.addItem(objet);
			}
		}
		if (popup.getItemCount() > 0) {
			popup.setSelectedIndex(0);
		}
	}

	/** Optionally clears the field, then makes it editable or read-only (grey). */
	public static void initTextField(JTextField champ, boolean vider, boolean editable) {
		if (vider) {
			champ.setText("");
		}
		champ.setEditable(editable);
		Color fond = editable ? UIManager.getColor("TextField.background") : UIManager.getColor("TextField.inactiveBackground");
		if (fond != null) {
			champ.setBackground(fond);
		}
	}

	public static void removeActionListeners(AbstractButton bouton) {
		for (ActionListener ecouteur : bouton.getActionListeners()) {
			bouton.removeActionListener(ecouteur);
		}
	}

	/** A time stamp to make file names unique, e.g. "-05.01.2024-09h07m03". */
	public static String returnTempStringName() {
		Calendar maintenant = Calendar.getInstance();
		return String.format("-%1$td.%1$tm.%1$tY-%1$tHh%1$tMm%1$tS", maintenant);
	}

	public static void setTextToField(JTextField champ, String texte) {
		champ.setText(texte == null ? "" : texte);
	}

	public static void setTextToLabel(JLabel label, String texte) {
		label.setText(texte == null ? "" : texte);
	}

	public static void viderLabel(JLabel label) {
		label.setText("");
	}

	public static void viderTextField(JTextField champ) {
		champ.setText("");
	}
}
