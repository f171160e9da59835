// Stand-in for the maker's framework class org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox: an
// editable combo box placed into the panel it is given; typing narrows the list to the values whose text contains
// what is typed. The selected item is always one of the values (or null), never the typed text.
package org.zalmerix.application.client.swing.jcombobox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class AutoCompleteComboBox<T> extends JComboBox<T> {

	private static final long serialVersionUID = 1L;

	private List<T> valeurs = new ArrayList<T>();
	private boolean filtrage;

	public AutoCompleteComboBox(List<T> valeurs, JPanel conteneur) {
		super();
		setEditable(true);
		remplir(valeurs);
		final JTextComponent editeur = (JTextComponent) getEditor().getEditorComponent();
		editeur.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				int code = e.getKeyCode();
				if (e.isActionKey() || code == KeyEvent.VK_ENTER || code == KeyEvent.VK_ESCAPE || code == KeyEvent.VK_TAB
						|| code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT) {
					return;
				}
				filtrer(editeur.getText());
			}
		});
		conteneur.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		conteneur.removeAll();
		conteneur.add(this);
		conteneur.revalidate();
	}

	/** Preferred width in pixels. */
	public void setLargeur(int largeur) {
		setPreferredSize(new Dimension(largeur, getPreferredSize().height));
		revalidate();
	}

	/** Replaces the values; the selected one stays selected when it is still among them. */
	public void actualizeAutoCompleteValues(List<T> valeurs) {
		Object selection = getSelectedItem();
		remplir(valeurs);
		setSelectedItem(selection != null && this.valeurs.contains(selection) ? selection : null);
	}

	private void remplir(List<T> nouvelles) {
		valeurs = nouvelles == null ? new ArrayList<T>() : new ArrayList<T>(nouvelles);
		afficher(valeurs);
	}

	private void afficher(List<T> liste) {
		filtrage = true;
		try {
			DefaultComboBoxModel<T> modele = new Modele();
			for (T valeur : liste) {
				modele.addElement(valeur);
			}
			modele.setSelectedItem(null);
			setModel(modele);
		} finally {
			filtrage = false;
		}
	}

	/** Keeps the values whose text contains the typed text (ignoring case) and opens the list. */
	private void filtrer(String texte) {
		String recherche = texte == null ? "" : texte.toLowerCase();
		List<T> retenues = new ArrayList<T>();
		for (T valeur : valeurs) {
			if (String.valueOf(valeur).toLowerCase().contains(recherche)) {
				retenues.add(valeur);
			}
		}
		afficher(retenues);
		JTextComponent editeur = (JTextComponent) getEditor().getEditorComponent();
		editeur.setText(texte);
		if (isShowing()) {
			hidePopup();
			if (!retenues.isEmpty()) {
				showPopup();
			}
		}
	}

	/** Selects the value that {@code objet} names (see {@link #choisir}), showing all the values again when it was filtered out. */
	@Override
	public void setSelectedItem(Object objet) {
		if (filtrage) {
			return;
		}
		T choisi = choisir(objet);
		if (choisi != null && ((DefaultComboBoxModel<T>) getModel()).getIndexOf(choisi) < 0) {
			afficher(valeurs);
		}
		super.setSelectedItem(choisi);
	}

	/**
	 * The value that {@code objet} names: a value equal to it; for typed text, the value whose text is that text
	 * (ignoring case), else the only value containing it, else none.
	 */
	private T choisir(Object objet) {
		if (objet != null && valeurs.contains(objet)) {
			return valeurs.get(valeurs.indexOf(objet));
		}
		return objet instanceof String ? valeurPourTexte((String) objet) : null;
	}

	/** The model's selection too (Enter and focus loss set it directly with the editor's text) is a value or null. */
	private class Modele extends DefaultComboBoxModel<T> {

		private static final long serialVersionUID = 1L;

		@Override
		public void setSelectedItem(Object objet) {
			T choisi = choisir(objet);
			super.setSelectedItem(choisi);
			if (choisi == null && !filtrage) {
				getEditor().setItem(null);
			}
		}
	}

	private T valeurPourTexte(String texte) {
		if (texte.trim().isEmpty()) {
			return null;
		}
		T contenant = null;
		int nombre = 0;
		for (T valeur : valeurs) {
			String libelle = String.valueOf(valeur);
			if (libelle.equalsIgnoreCase(texte.trim())) {
				return valeur;
			}
			if (libelle.toLowerCase().contains(texte.trim().toLowerCase())) {
				contenant = valeur;
				nombre++;
			}
		}
		return nombre == 1 ? contenant : null;
	}
}
