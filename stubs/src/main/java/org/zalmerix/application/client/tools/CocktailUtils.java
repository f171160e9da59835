// Stand-in for the maker's framework class org.zalmerix.application.client.tools.CocktailUtils: static helpers for
// text fields, areas, labels, popups and sums over lists of beans.
package org.zalmerix.application.client.tools;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public final class CocktailUtils {

	private CocktailUtils() {
	}

	/** montant x pourcentage / 100, rounded half-up to 2 decimals; null when either is null. */
	public static BigDecimal appliquerPourcentage(BigDecimal montant, BigDecimal pourcentage) {
		if (montant == null || pourcentage == null) {
			return null;
		}
		return montant.multiply(pourcentage).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
	}

	/** Sum of the bean property {@code propriete} (a BigDecimal or other number) over the list; nulls ignored. */
	public static BigDecimal calculerSommeBigDecimal(List<?> objets, String propriete) {
		BigDecimal somme = BigDecimal.ZERO;
		if (objets == null) {
			return somme;
		}
		for (Object objet : objets) {
			Object valeur = lirePropriete(objet, propriete);
			if (valeur instanceof BigDecimal) {
				somme = somme.add((BigDecimal) valeur);
			} else if (valeur instanceof Number) {
				somme = somme.add(new BigDecimal(valeur.toString()));
			}
		}
		return somme;
	}

	private static Object lirePropriete(Object objet, String propriete) {
		if (objet == null) {
			return null;
		}
		try {
			for (PropertyDescriptor descripteur : Introspector.getBeanInfo(objet.getClass()).getPropertyDescriptors()) {
				if (descripteur.getName().equals(propriete) && descripteur.getReadMethod() != null) {
					return descripteur.getReadMethod().invoke(objet);
				}
			}
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalArgumentException("Propriété " + propriete + " illisible sur " + objet.getClass().getName(), e);
		}
		throw new IllegalArgumentException("Propriété " + propriete + " absente de " + objet.getClass().getName());
	}

	/** The text of the area, or null when it is empty. */
	public static String getTextFromArea(JTextArea zone) {
		String texte = zone.getText();
		return (texte == null || texte.isEmpty()) ? null : texte;
	}

	/** The text of the field, or null when it is empty. */
	public static String getTextFromField(JTextField champ) {
		String texte = champ.getText();
		return (texte == null || texte.isEmpty()) ? null : texte;
	}

	/** Fills the popup with the objects; with {@code avecBlanc} an empty (null) first entry comes first. */
	public static void initPopupAvecListe(JComboBox popup, List<?> objets, boolean avecBlanc) {
		popup.removeAllItems();
		if (avecBlanc) {
			popup.addItem(null);
		}
		if (objets != null) {
			for (Object objet : objets) {
				popup.addItem(objet);
			}
		}
		popup.setSelectedIndex(popup.getItemCount() > 0 ? 0 : -1);
	}

	public static void initPopupAvecListe(JComboBox popup, Object[] objets, boolean avecBlanc) {
		initPopupAvecListe(popup, objets == null ? null : java.util.Arrays.asList(objets), avecBlanc);
	}

	/** "*" (any), "O" (oui), "N" (non); "*" selected. */
	public static void initPopupOuiNon(JComboBox popup) {
		popup.removeAllItems();
		popup.addItem("*");
		popup.addItem("O");
		popup.addItem("N");
		popup.setSelectedIndex(0);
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

	public static void removeActionListeners(JComboBox popup) {
		for (ActionListener ecouteur : popup.getActionListeners()) {
			popup.removeActionListener(ecouteur);
		}
	}

	/** Refuses any input that would make the text longer than {@code longueurMax} characters. */
	public static void restreindreTextarea(JTextArea zone, final int longueurMax) {
		if (!(zone.getDocument() instanceof AbstractDocument)) {
			return;
		}
		((AbstractDocument) zone.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String texte, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, texte, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int longueur, String texte, AttributeSet attrs) throws BadLocationException {
				String ajout = texte == null ? "" : texte;
				int place = longueurMax - (fb.getDocument().getLength() - longueur);
				if (place <= 0) {
					return;
				}
				fb.replace(offset, longueur, ajout.length() > place ? ajout.substring(0, place) : ajout, attrs);
			}
		});
	}

	/** Writes the number in plain notation (readable back with new BigDecimal(text)); empty when null. */
	public static void setNumberToField(JTextField champ, BigDecimal nombre) {
		champ.setText(nombre == null ? "" : nombre.toPlainString());
	}

	public static void setTextToArea(JTextArea zone, String texte) {
		zone.setText(texte == null ? "" : texte);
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
