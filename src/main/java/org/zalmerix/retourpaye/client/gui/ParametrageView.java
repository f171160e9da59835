/*
 * Builds the settings dialog: a year chooser, four option check boxes, a Oui/Non choice, a
 * supplier number with a label beside it, three empty panels meant to receive selection lists, and
 * Annuler/Valider buttons. initComponents creates and lays out every widget and sizes the window;
 * initGui then adds the button icons. That order matters because initGui uses buttons created in
 * the first step. The getters hand out the components themselves, so all values are read and
 * written, and all listeners attached, by code outside the class.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialogue de parametrage de l'application pour un exercice : options, compte de tiers,
 * fournisseur de paye a facon, et trois listes a saisie assistee (nature de depense, code marche,
 * compte de paiement) que le controleur place dans leurs panneaux a chaque actualisation.
 */
public class ParametrageView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(ParametrageView.class);
	private static final long serialVersionUID = -3400327155964932452L;

	/**
	 * This is a raw JComboBox with no items added here, so what it holds depends entirely on
	 * outside code.
	 */
	private JComboBox exercices;
	private JCheckBox checkBudgetAuto;
	private JCheckBox checkCleanBordereau;
	private JCheckBox checkCharges;
	private JCheckBox checkDpcUb;
	/**
	 * Neither radio button starts selected, since a ButtonGroup selects nothing until one is set
	 * or clicked; after that, the user can switch between Oui and Non but cannot clear the choice.
	 */
	private JRadioButton checkTiersUbTrue;
	private JRadioButton checkTiersUbFalse;
	private ButtonGroup groupeTiersUb;
	private JTextField tfNumeroFournisseur;
	private JLabel labelFournisseur;
	/**
	 * These three panels are empty placeholders. A component added to one without a constraint
	 * goes to the centre of its BorderLayout and fills the whole 500 by 25 area.
	 */
	private JPanel panelContainerDropdownNatureDepense;
	private JPanel panelContainerDropdownCodeMarche;
	private JPanel panelContainerDropdownContrepartiePaiement;
	private JButton buttonValider;
	private JButton buttonAnnuler;

	private JLabel lblExercice;
	private JLabel lblTiersUb;
	private JLabel lblFournisseur;
	private JLabel lblNatureDepense;
	private JLabel lblCodeMarche;
	private JLabel lblComptePaiement;

	public ParametrageView(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initGui();
	}

	private void initComponents() {
		exercices = new JComboBox();
		checkBudgetAuto = new JCheckBox();
		checkCleanBordereau = new JCheckBox();
		checkCharges = new JCheckBox();
		checkDpcUb = new JCheckBox();
		checkTiersUbTrue = new JRadioButton();
		checkTiersUbFalse = new JRadioButton();
		groupeTiersUb = new ButtonGroup();
		tfNumeroFournisseur = new JTextField();
		labelFournisseur = new JLabel();
		panelContainerDropdownNatureDepense = new JPanel();
		panelContainerDropdownCodeMarche = new JPanel();
		panelContainerDropdownContrepartiePaiement = new JPanel();
		buttonValider = new JButton();
		buttonAnnuler = new JButton();
		lblExercice = new JLabel();
		lblTiersUb = new JLabel();
		lblFournisseur = new JLabel();
		lblNatureDepense = new JLabel();
		lblCodeMarche = new JLabel();
		lblComptePaiement = new JLabel();

		// DISPOSE_ON_CLOSE releases the window on the close box without calling buttonAnnuler's
		// listeners, so any cancel handling attached to that button is skipped in that case.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Paramétrage");

		label(lblExercice, "Exercice :");
		label(lblTiersUb, "Compte de tiers par composante :");
		label(lblFournisseur, "Fournisseur de paye à façon :");
		label(lblNatureDepense, "Nature de dépense par défaut :");
		label(lblCodeMarche, "Code marché :");
		label(lblComptePaiement, "Compte de paiement :");

		checkBudgetAuto.setText("Lignes budgétaires automatiques");
		checkCleanBordereau.setText("Nettoyage des bordereaux liquidatifs");
		checkCharges.setText("Modification du pourcentage des charges");
		checkDpcUb.setText("DPC par UB");

		// Oui / Non exclusifs
		groupeTiersUb.add(checkTiersUbTrue);
		groupeTiersUb.add(checkTiersUbFalse);
		checkTiersUbTrue.setText("Oui");
		checkTiersUbFalse.setText("Non");

		tfNumeroFournisseur.setHorizontalAlignment(SwingConstants.CENTER);

		// Chaque panneau recoit une nouvelle liste a chaque actualisation : BorderLayout, taille fixe.
		for (JPanel panneau : new JPanel[] { panelContainerDropdownNatureDepense, panelContainerDropdownCodeMarche, panelContainerDropdownContrepartiePaiement }) {
			panneau.setLayout(new BorderLayout());
			// The same 500 by 25 size is also forced by the GroupLayout below, so each row keeps
			// that size whatever list is placed in it.
			panneau.setPreferredSize(new Dimension(500, 25));
		}

		buttonValider.setText("Valider");
		buttonAnnuler.setText("Annuler");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels form a 220-pixel right-aligned column. The value column holds the 120-pixel year
		// box, the check boxes and radio buttons at their natural widths, then the supplier row: a
		// 100-pixel field plus a 390-pixel label, about the 500 pixels of the panels below it. The
		// button row sits on the right edge, with Annuler before Valider.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblExercice, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
										.add(lblTiersUb, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
										.add(lblFournisseur, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
										.add(lblNatureDepense, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
										.add(lblCodeMarche, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
										.add(lblComptePaiement, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(exercices, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
										.add(checkBudgetAuto)
										.add(checkCleanBordereau)
										.add(checkCharges)
										.add(checkDpcUb)
										.add(layout.createSequentialGroup()
												.add(checkTiersUbTrue).addPreferredGap(LayoutStyle.RELATED).add(checkTiersUbFalse))
										.add(layout.createSequentialGroup()
												.add(tfNumeroFournisseur, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(labelFournisseur, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
										.add(panelContainerDropdownNatureDepense, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
										.add(panelContainerDropdownCodeMarche, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
										.add(panelContainerDropdownContrepartiePaiement, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)))
						.add(layout.createSequentialGroup()
								.add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(buttonValider, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Rows run top to bottom: the year, a 12-pixel gap, the four check boxes stacked with no
		// gap between them, and another 12 pixels. Then come the Oui/Non and supplier rows aligned
		// on text baselines. The three panel rows use CENTER instead, so each label is centred on
		// its fixed 25-pixel panel whatever that panel contains. Finally, 18 pixels separate them
		// from the buttons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblExercice).add(exercices, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.add(12, 12, 12)
				.add(checkBudgetAuto)
				.add(checkCleanBordereau)
				.add(checkCharges)
				.add(checkDpcUb)
				.add(12, 12, 12)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblTiersUb).add(checkTiersUbTrue).add(checkTiersUbFalse))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblFournisseur).add(tfNumeroFournisseur, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(labelFournisseur))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER).add(lblNatureDepense).add(panelContainerDropdownNatureDepense, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER).add(lblCodeMarche).add(panelContainerDropdownCodeMarche, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER).add(lblComptePaiement).add(panelContainerDropdownContrepartiePaiement, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonAnnuler).add(buttonValider))
				.addContainerGap()));

		// pack sizes the dialog from the layout's preferred sizes, which
		// setLocationRelativeTo(null) needs before it can centre the window on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Right-aligns the text so that, inside the 220-pixel label column, each label ends right next
	 * to its field.
	 */
	private void label(JLabel label, String texte) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(texte);
	}

	private void initGui() {
		buttonValider.setIcon(RetourPayeIcones.ICON_OK);
		buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
	}

	public JComboBox getExercices() {
		return exercices;
	}

	public JCheckBox getCheckBudgetAuto() {
		return checkBudgetAuto;
	}

	public JCheckBox getCheckCleanBordereau() {
		return checkCleanBordereau;
	}

	public JCheckBox getCheckCharges() {
		return checkCharges;
	}

	public JCheckBox getCheckDpcUb() {
		return checkDpcUb;
	}

	public JRadioButton getCheckTiersUbTrue() {
		return checkTiersUbTrue;
	}

	public JRadioButton getCheckTiersUbFalse() {
		return checkTiersUbFalse;
	}

	public JTextField getTfNumeroFournisseur() {
		return tfNumeroFournisseur;
	}

	public JLabel getLabelFournisseur() {
		return labelFournisseur;
	}

	/**
	 * Returns the container itself, not its content, so whatever outside code adds here fills the
	 * Nature de dépense row.
	 */
	public JPanel getPanelContainerDropdownNatureDepense() {
		return panelContainerDropdownNatureDepense;
	}

	public JPanel getPanelContainerDropdownCodeMarche() {
		return panelContainerDropdownCodeMarche;
	}

	public JPanel getPanelContainerDropdownContrepartiePaiement() {
		return panelContainerDropdownContrepartiePaiement;
	}

	public JButton getButtonValider() {
		return buttonValider;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

}
