// Stand-in for the maker's framework class
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.SaisieBudgetGeneriqueCtrl: the generic budget-entry
// dialog (modal). It shows the lines the application gives (ISaisieBudgetCtrl.getListeBudgets()), lets the user
// add, change and remove lines (imputation budgétaire chosen with ImputationBudgetaireSelectCtrl, destination among
// the application's list, code analytique among those usable on the entité budgétaire, quotité), and hands the
// lines and the removed ones to ISaisieBudgetCtrl.enregistrerBudgets(); a refusal is shown and the dialog stays.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeAnalytiqueHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayDestinationDepenseHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.select.controller.imputationbudgetaire.ImputationBudgetaireSelectCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.CodeAnalytiqueHelper;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.Operation;

import com.webobjects.eoapplication.EODialogs;

public class SaisieBudgetGeneriqueCtrl {

	private static final BigDecimal CENT = BigDecimal.valueOf(100);

	private final ISaisieBudgetCtrl ctrl;
	private final GrhClientRest client;
	private final Boolean useSifac;
	private final Integer exercice;
	private SaisieBudgetGeneriqueModeAffichage modeAffichage = SaisieBudgetGeneriqueModeAffichage.MODE_RETOUR_PAYE;

	private final List<BudgetDisplay> supprimes = new ArrayList<BudgetDisplay>();
	private JDialog fenetre;
	private BeanJTable<BudgetDisplay> table;
	private JLabel total;
	private List<DestinationDepense> destinations;

	/**
	 * @param ctrl the application side: lines, saving, lists
	 * @param client the REST client (imputations, codes analytiques)
	 * @param useSifac whether the institution works with SIFAC
	 * @param exercice the exercise of the lines
	 */
	public SaisieBudgetGeneriqueCtrl(ISaisieBudgetCtrl ctrl, GrhClientRest client, Boolean useSifac, Integer exercice) {
		this.ctrl = ctrl;
		this.client = client;
		this.useSifac = useSifac;
		this.exercice = exercice;
	}

	public void setModeAffichage(SaisieBudgetGeneriqueModeAffichage modeAffichage) {
		this.modeAffichage = modeAffichage;
	}

	/** Shows the dialog with the application's lines; returns when it is closed. */
	public void open() {
		List<BudgetDisplay> lignes = new ArrayList<BudgetDisplay>();
		try {
			for (BudgetDisplay ligne : ctrl.getListeBudgets()) {
				if (ligne != null) {
					lignes.add(ligne);
				}
			}
		} catch (RuntimeException e) {
			EODialogs.runErrorDialog("ERREUR", "Lecture des lignes budgétaires impossible :\n" + CocktailUtilities.getErrorDialog(e));
			return;
		}
		creerFenetre();
		table.getBeanTableModel().setData(lignes);
		table.forceNewSelectionFirstObject();
		majTotal();
		fenetre.setLocationRelativeTo(fenetre.getOwner());
		fenetre.setVisible(true);
	}

	private void creerFenetre() {
		Window parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		fenetre = new JDialog(parent, modeAffichage.getTitre() + " - " + exercice, Dialog.ModalityType.APPLICATION_MODAL);
		JPanel contenu = new JPanel(new BorderLayout(6, 6));
		contenu.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		List<BeanTableModelColumnInfo> colonnes = Arrays.asList(
				new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 250, false, null),
				new BeanTableModelColumnInfo("operation.opeNumero", "Opération", SwingConstants.LEFT, 110, false, null),
				new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 160, false, null),
				new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", SwingConstants.LEFT, 120, false, null),
				new BeanTableModelColumnInfo("quotite", "Quotité", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL));
		JPanel panneauTable = new JPanel();
		table = new BeanJTable<BudgetDisplay>(
				new TableSorter(new BeanTableModel<BudgetDisplay>(BudgetDisplay.class, new ArrayList<BudgetDisplay>(), colonnes)), panneauTable);
		table.addListener(new BeanJTable.BeanTableListener() {
			public void onDbClick() {
				modifier();
			}

			public void onSelectionChanged() {
			}
		});
		contenu.add(panneauTable, BorderLayout.CENTER);

		JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
		actions.add(bouton("Ajouter", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ajouter();
			}
		}));
		actions.add(bouton("Modifier", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifier();
			}
		}));
		actions.add(bouton("Supprimer", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				supprimer();
			}
		}));
		total = new JLabel(" ");
		actions.add(total);
		contenu.add(actions, BorderLayout.NORTH);

		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(bouton("Annuler", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fenetre.dispose();
			}
		}));
		boutons.add(bouton("Enregistrer", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enregistrer();
			}
		}));
		contenu.add(boutons, BorderLayout.SOUTH);

		fenetre.setContentPane(contenu);
		fenetre.setSize(760, 380);
	}

	private static JButton bouton(String libelle, ActionListener action) {
		JButton bouton = new JButton(libelle);
		bouton.addActionListener(action);
		return bouton;
	}

	private List<BudgetDisplay> lignes() {
		return table.getBeanTableModel().getData();
	}

	private BigDecimal quotiteTotale() {
		BigDecimal somme = BigDecimal.ZERO;
		for (BudgetDisplay ligne : lignes()) {
			if (ligne.getQuotite() != null) {
				somme = somme.add(ligne.getQuotite());
			}
		}
		return somme;
	}

	private void majTotal() {
		total.setText("   Quotité totale : " + CocktailFormats.FORMAT_DECIMAL.format(quotiteTotale()) + " %");
	}

	private void ajouter() {
		BudgetDisplay ligne = new BudgetDisplay();
		ligne.setDestinationDepense(ctrl.getDestinationDepenseParDefaut());
		BigDecimal reste = CENT.subtract(quotiteTotale());
		ligne.setQuotite(reste.signum() > 0 ? reste : null);
		if (new EditeurLigne(ligne).editer()) {
			List<BudgetDisplay> nouvelles = new ArrayList<BudgetDisplay>(lignes());
			nouvelles.add(ligne);
			table.getBeanTableModel().setData(nouvelles);
			table.forceNewSelectionOfObject(ligne);
			majTotal();
		}
	}

	private void modifier() {
		BudgetDisplay ligne = table.getSelectedObject();
		if (ligne != null && new EditeurLigne(ligne).editer()) {
			table.getBeanTableModel().fireTableDataChanged();
			table.forceNewSelectionOfObject(ligne);
			majTotal();
		}
	}

	private void supprimer() {
		List<BudgetDisplay> selection = table.getSelectedObjects();
		if (selection.isEmpty()) {
			return;
		}
		List<BudgetDisplay> restantes = new ArrayList<BudgetDisplay>(lignes());
		for (BudgetDisplay ligne : selection) {
			restantes.remove(ligne);
			if (ligne.getId() != null) {
				supprimes.add(ligne);
			}
		}
		table.getBeanTableModel().setData(restantes);
		table.forceNewSelectionFirstObject();
		majTotal();
	}

	private void enregistrer() {
		BigDecimal totale = quotiteTotale();
		if (!lignes().isEmpty() && totale.compareTo(CENT) != 0 && !EODialogs.runConfirmOperationDialog("ATTENTION",
				"La quotité totale des lignes est de " + CocktailFormats.FORMAT_DECIMAL.format(totale) + " % (et non 100 %).\nEnregistrer quand même ?",
				"Oui", "Non")) {
			return;
		}
		try {
			ctrl.enregistrerBudgets(new ArrayList<BudgetDisplay>(lignes()), new ArrayList<BudgetDisplay>(supprimes));
		} catch (RuntimeException e) {
			EODialogs.runErrorDialog("ERREUR", "Enregistrement des lignes budgétaires impossible :\n" + CocktailUtilities.getErrorDialog(e));
			return;
		}
		fenetre.dispose();
	}

	private List<DestinationDepense> destinations() {
		if (destinations == null) {
			List<DestinationDepense> liste = ctrl.getListeDestinationDepense();
			destinations = liste == null ? new ArrayList<DestinationDepense>() : liste;
		}
		return destinations;
	}

	/** The modal dialog editing one line; the line is changed only when the user validates. */
	private final class EditeurLigne {

		private final BudgetDisplay ligne;
		private final JDialog dialogue;
		private final JTextField imputation = new JTextField(30);
		private final JComboBox<DisplayDestinationDepenseHolder> destination = new JComboBox<DisplayDestinationDepenseHolder>();
		private final JComboBox<DisplayCodeAnalytiqueHolder> codeAnalytique = new JComboBox<DisplayCodeAnalytiqueHolder>();
		private final JTextField quotite = new JTextField(8);
		private EntiteBudgetaire entiteBudgetaire;
		private Operation operation;
		private boolean valide;

		EditeurLigne(BudgetDisplay ligne) {
			this.ligne = ligne;
			this.entiteBudgetaire = ligne.getEntiteBudgetaire();
			this.operation = ligne.getOperation();
			dialogue = new JDialog(fenetre, "Ligne budgétaire", Dialog.ModalityType.APPLICATION_MODAL);

			imputation.setEditable(false);
			afficherImputation();
			destination.addItem(new DisplayDestinationDepenseHolder(null));
			for (DisplayDestinationDepenseHolder holder : DisplayDestinationDepenseHolder.getHolderFromEntity(destinations())) {
				destination.addItem(holder);
			}
			destination.setSelectedItem(new DisplayDestinationDepenseHolder(ligne.getDestinationDepense()));
			chargerCodesAnalytiques(ligne.getCodeAnalytique());
			CocktailUtilities.setTextToField(quotite, ligne.getQuotite() == null ? null : ligne.getQuotite().toPlainString());

			JButton choisir = bouton("...", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					choisirImputation();
				}
			});
			JPanel champs = new JPanel(new GridBagLayout());
			ajouter(champs, 0, "Imputation :", imputation, choisir);
			ajouter(champs, 1, "Destination :", destination, null);
			ajouter(champs, 2, "Code analytique :", codeAnalytique, null);
			ajouter(champs, 3, "Quotité (%) :", quotite, null);

			JButton ok = bouton("Valider", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					valider();
				}
			});
			JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			boutons.add(bouton("Annuler", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dialogue.dispose();
				}
			}));
			boutons.add(ok);
			JPanel contenu = new JPanel(new BorderLayout(6, 6));
			contenu.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			contenu.add(champs, BorderLayout.CENTER);
			contenu.add(boutons, BorderLayout.SOUTH);
			dialogue.setContentPane(contenu);
			dialogue.getRootPane().setDefaultButton(ok);
			dialogue.pack();
		}

		private void ajouter(JPanel panneau, int rang, String libelle, JComponent champ, JComponent bouton) {
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(3, 3, 3, 3);
			c.gridy = rang;
			c.gridx = 0;
			c.anchor = GridBagConstraints.WEST;
			panneau.add(new JLabel(libelle), c);
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			panneau.add(champ, c);
			if (bouton != null) {
				c.gridx = 2;
				c.fill = GridBagConstraints.NONE;
				c.weightx = 0;
				panneau.add(bouton, c);
			}
		}

		/** True when the user validated (the line then holds the new values). */
		boolean editer() {
			dialogue.setLocationRelativeTo(fenetre);
			dialogue.setVisible(true);
			return valide;
		}

		private void afficherImputation() {
			String texte = entiteBudgetaire == null ? "" : entiteBudgetaire.getUbCrSousCr();
			if (operation != null) {
				texte += "  -  " + operation.getOpeNumero();
			}
			imputation.setText(texte);
		}

		private void choisirImputation() {
			final ImputationBudgetaireSelectCtrl selection = new ImputationBudgetaireSelectCtrl(client, exercice,
					ctrl.getIdUtilisateurConnecte() == null ? 0L : ctrl.getIdUtilisateurConnecte().longValue(), ctrl.getCodeNatureDepenseAUtiliser(), useSifac);
			selection.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ImputationBudgetaire choix = selection.getSelectedElement();
					entiteBudgetaire = choix.getEntiteBudgetaire();
					operation = choix.getOperation();
					afficherImputation();
					DisplayCodeAnalytiqueHolder actuel = (DisplayCodeAnalytiqueHolder) codeAnalytique.getSelectedItem();
					chargerCodesAnalytiques(actuel == null ? null : (CodeAnalytique) actuel.getData());
					dialogue.pack();
				}
			});
			selection.openWithCustomPreselection();
		}

		/** The codes analytiques usable on the entité budgétaire of the line (all of the exercise without one). */
		private void chargerCodesAnalytiques(CodeAnalytique choisi) {
			codeAnalytique.removeAllItems();
			codeAnalytique.addItem(new DisplayCodeAnalytiqueHolder(null));
			try {
				List<CodeAnalytique> codes = CodeAnalytiqueHelper.getInstance().rechercherUtilisablesNonAnnulesParEbEtExerEtPeriode(client,
						entiteBudgetaire == null ? null : entiteBudgetaire.getId(), exercice, null, null);
				for (DisplayCodeAnalytiqueHolder holder : DisplayCodeAnalytiqueHolder.getHolderFromEntity(codes)) {
					codeAnalytique.addItem(holder);
				}
			} catch (RuntimeException e) {
				EODialogs.runErrorDialog("ERREUR", "Lecture des codes analytiques impossible :\n" + CocktailUtilities.getErrorDialog(e));
			}
			codeAnalytique.setSelectedItem(new DisplayCodeAnalytiqueHolder(choisi));
		}

		private void valider() {
			if (entiteBudgetaire == null) {
				EODialogs.runInformationDialog("ATTENTION", "Veuillez choisir l'imputation budgétaire de la ligne.");
				return;
			}
			BigDecimal valeur;
			try {
				valeur = new BigDecimal(quotite.getText().trim().replace(',', '.'));
			} catch (NumberFormatException e) {
				EODialogs.runInformationDialog("ATTENTION", "Veuillez saisir une quotité valide (ex. 50 ou 33,33).");
				return;
			}
			if (valeur.signum() <= 0 || valeur.compareTo(CENT) > 0) {
				EODialogs.runInformationDialog("ATTENTION", "La quotité doit être comprise entre 0 (exclu) et 100 %.");
				return;
			}
			ligne.setEntiteBudgetaire(entiteBudgetaire);
			ligne.setOperation(operation);
			DisplayDestinationDepenseHolder dest = (DisplayDestinationDepenseHolder) destination.getSelectedItem();
			ligne.setDestinationDepense(dest == null ? null : (DestinationDepense) dest.getData());
			DisplayCodeAnalytiqueHolder code = (DisplayCodeAnalytiqueHolder) codeAnalytique.getSelectedItem();
			ligne.setCodeAnalytique(code == null ? null : (CodeAnalytique) code.getData());
			ligne.setQuotite(valeur);
			valide = true;
			dialogue.dispose();
		}
	}
}
