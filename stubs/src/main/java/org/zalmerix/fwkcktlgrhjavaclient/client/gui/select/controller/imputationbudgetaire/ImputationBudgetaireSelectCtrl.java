// Stand-in for the maker's framework class
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.select.controller.imputationbudgetaire.ImputationBudgetaireSelectCtrl:
// a modal dialog listing the budget imputations (entité budgétaire + opération, with their available balance) of an
// exercise for a nature de dépense, read from the REST server; a filter narrows the list, and choosing one tells
// the action listeners, which read it back with getSelectedElement().
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.select.controller.imputationbudgetaire;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.ImputationBudgetaireHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.NatureDepenseHelper;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaireCritere;
import org.zalmerix.gfc.api.NatureDepense;

import com.webobjects.eoapplication.EODialogs;

public class ImputationBudgetaireSelectCtrl {

	private final GrhClientRest client;
	private final Integer exercice;
	private final String codeNatureDepense;
	private final List<ActionListener> listeners = new ArrayList<ActionListener>();

	private List<ImputationBudgetaire> imputations;
	private ImputationBudgetaire selectedElement;
	private JDialog fenetre;
	private BeanJTable<ImputationBudgetaire> table;
	private JTextField filtre;

	/**
	 * @param exercice the exercise of the imputations
	 * @param noIndividu the connected user
	 * @param codeNatureDepense code of the nature de dépense of the imputations (e.g. "PRS"); null for all
	 * @param useSifac whether the institution works with SIFAC
	 */
	public ImputationBudgetaireSelectCtrl(GrhClientRest client, Integer exercice, long noIndividu, String codeNatureDepense, Boolean useSifac) {
		this.client = client;
		this.exercice = exercice;
		this.codeNatureDepense = codeNatureDepense;
	}

	/** Told when an imputation is chosen. */
	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	/** The imputation chosen last (null before). */
	public ImputationBudgetaire getSelectedElement() {
		return selectedElement;
	}

	/** Opens the list (read from the server the first time), the imputation chosen last selected. */
	public void openWithCustomPreselection() {
		if (imputations == null) {
			try {
				imputations = rechercher();
			} catch (RuntimeException e) {
				EODialogs.runErrorDialog("ERREUR", "Lecture des imputations budgétaires impossible :\n" + CocktailUtilities.getErrorDialog(e));
				return;
			}
		}
		if (fenetre == null) {
			creerFenetre();
		}
		filtre.setText("");
		filtrer();
		if (selectedElement != null) {
			for (ImputationBudgetaire imputation : imputations) {
				if (imputation.getId() != null && imputation.getId().equals(selectedElement.getId())) {
					table.forceNewSelectionOfObject(imputation);
				}
			}
		}
		fenetre.setLocationRelativeTo(fenetre.getOwner());
		fenetre.setVisible(true);
	}

	private List<ImputationBudgetaire> rechercher() {
		ImputationBudgetaireCritere critere = new ImputationBudgetaireCritere();
		critere.setAnnee(exercice);
		if (codeNatureDepense != null) {
			NatureDepense nature = NatureDepenseHelper.getInstance().rechercherParCode(client, codeNatureDepense);
			if (nature != null) {
				critere.setIdNatureDep(nature.getId());
			}
		}
		List<ImputationBudgetaire> resultat = ImputationBudgetaireHelper.getInstance().rechercherPourCritere(client, critere);
		return resultat == null ? new ArrayList<ImputationBudgetaire>() : resultat;
	}

	private void creerFenetre() {
		fenetre = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "Imputations budgétaires " + exercice,
				Dialog.ModalityType.APPLICATION_MODAL);
		JPanel contenu = new JPanel(new BorderLayout(6, 6));
		contenu.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		filtre = new JTextField(25);
		filtre.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				filtrer();
			}

			public void removeUpdate(DocumentEvent e) {
				filtrer();
			}

			public void changedUpdate(DocumentEvent e) {
				filtrer();
			}
		});
		JPanel haut = new JPanel(new FlowLayout(FlowLayout.LEFT));
		haut.add(new JLabel("Filtre :"));
		haut.add(filtre);
		contenu.add(haut, BorderLayout.NORTH);

		List<BeanTableModelColumnInfo> colonnes = Arrays.asList(
				new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 260, false, null),
				new BeanTableModelColumnInfo("operation.opeNumero", "Opération", SwingConstants.LEFT, 120, false, null),
				new BeanTableModelColumnInfo("soldeLimitatif", "Disponible", SwingConstants.RIGHT, 110, false, CocktailFormats.FORMAT_DECIMAL));
		JPanel panneauTable = new JPanel();
		table = new BeanJTable<ImputationBudgetaire>(
				new TableSorter(new BeanTableModel<ImputationBudgetaire>(ImputationBudgetaire.class, new ArrayList<ImputationBudgetaire>(), colonnes)),
				panneauTable);
		table.addListener(new BeanJTable.BeanTableListener() {
			public void onDbClick() {
				choisir();
			}

			public void onSelectionChanged() {
			}
		});
		contenu.add(panneauTable, BorderLayout.CENTER);

		JButton choisir = new JButton("Sélectionner");
		choisir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choisir();
			}
		});
		JButton annuler = new JButton("Annuler");
		annuler.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fenetre.setVisible(false);
			}
		});
		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(annuler);
		boutons.add(choisir);
		contenu.add(boutons, BorderLayout.SOUTH);

		fenetre.setContentPane(contenu);
		fenetre.getRootPane().setDefaultButton(choisir);
		fenetre.setSize(560, 420);
	}

	private void filtrer() {
		String texte = filtre.getText().trim().toLowerCase();
		List<ImputationBudgetaire> retenues = new ArrayList<ImputationBudgetaire>();
		for (ImputationBudgetaire imputation : imputations) {
			String libelle = (imputation.getEntiteBudgetaire() != null ? imputation.getEntiteBudgetaire().getUbCrSousCr() : "") + " "
					+ (imputation.getOperation() != null ? imputation.getOperation().getOpeNumero() : "");
			if (texte.isEmpty() || libelle.toLowerCase().contains(texte)) {
				retenues.add(imputation);
			}
		}
		table.getBeanTableModel().setData(retenues);
	}

	private void choisir() {
		ImputationBudgetaire choix = table.getSelectedObject();
		if (choix == null) {
			return;
		}
		selectedElement = choix;
		fenetre.setVisible(false);
		ActionEvent evenement = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selection");
		for (ActionListener listener : new ArrayList<ActionListener>(listeners)) {
			listener.actionPerformed(evenement);
		}
	}
}
