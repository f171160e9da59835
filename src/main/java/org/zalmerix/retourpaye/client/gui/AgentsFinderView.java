/*
 * Builds the agents search-criteria dialog: text fields, empty popups, two autocomplete combos,
 * check boxes and small icon buttons to choose or clear a value. They sit in four titled GridBag
 * sections, laid out in two equal columns, with the exercice label above and Fermer/Rechercher
 * below. The useSifac flag is read once during construction and changes only three labels of the
 * budget section. Every component is exposed through getters, and a few are protected; the
 * controller reads the criteria from them and fills the popups. initComponents must run before
 * initGui, which sets icons on the buttons initComponents creates.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeAnalytiqueHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayDestinationDepenseHolder;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog of the search criteria of the agents list. Every popup is left empty here: the controller
 * fills them on its first opening, so a search run before that reads no criterion from them.
 */
public class AgentsFinderView extends JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsFinderView.class);
	private static final long serialVersionUID = 4409318837215513220L;

	/**
	 * Boolean set from the constructor argument and read only while the budget section labels are
	 * built.
	 */
	private boolean useSifac;

	/**
	 * Protected rather than private, unlike the other buttons, so subclasses and classes of the
	 * same package can reach them directly.
	 */
	protected JButton buttonFind;
	protected JButton buttonGetGrade;
	protected JButton buttonDelGrade;
	protected JTextField tfCodeElement;
	protected JTextField tfLibelleElement;

	private JButton buttonClose;
	private JButton buttonGetElement;
	private JButton buttonDelElement;
	private JButton buttonGetCompte6;
	private JButton buttonDelCompte6;
	private JButton buttonGetAffectation;
	private JButton buttonDelAffectation;
	private JButton operationButton;
	private JButton supprimerEbOperation;

	private JTextField tfCodeImput;
	private JTextField tfLibelleImput;
	private JTextField tfGrade;
	private JTextField tfAffectation;
	private JTextField operationTextField;
	private JTextField tfUb;
	private JTextField tfCr;
	private JTextField tfSousCr;
	private JTextField tfDestination;
	private JTextField tfSousDestination;
	private JTextField tfCodePoste;
	private JTextField tfLibelleComplementaire;

	private JLabel labelAnnee;

	private JComboBox popupCompta;
	private JComboBox popupCap;
	private JComboBox popupBudget;
	private JComboBox popupPlafondEmploi;
	private JComboBox popupCodesGestion;
	private JComboBox popupConex;
	private JComboBox popupMinisteres;

	private JPanel panelCodeAnalytique;
	private JPanel panelDestinationDepense;
	private AutoCompleteComboBox<DisplayCodeAnalytiqueHolder> codeAnalytique;
	private AutoCompleteComboBox<DisplayDestinationDepenseHolder> destinationDepense;

	private JCheckBox checkBSNegatif;
	private JCheckBox checkLigneBudgetaireErronee;
	private JCheckBox checkElementNegatif;
	private JCheckBox checkElementNull;
	private JCheckBox checkLigneBudgetaireDistincte;

	/**
	 * useSifac only changes the labels of the budget entity fields (C.F. / C.C. / Opération in
	 * SIFAC, UB / CR / Sous CR otherwise).
	 */
	public AgentsFinderView(JFrame parent, boolean modal, Boolean useSifac) {
		super(parent, modal);
		// A null argument counts as false: new AgentsFinderView(frame, true, null) shows the UB /
		// CR / Sous CR labels.
		this.useSifac = useSifac != null && useSifac.booleanValue();
		initComponents();
		initGui();
	}

	private void initComponents() {

		buttonFind = new JButton("Rechercher");
		buttonClose = new JButton("Fermer");
		// Small buttons have no text, only a tooltip; their icons are set in initGui, so before it
		// runs they would show empty.
		buttonGetGrade = petitBouton("Choisir un grade");
		buttonDelGrade = petitBouton("Effacer le grade");
		buttonGetElement = petitBouton("Choisir un élément de paye");
		buttonDelElement = petitBouton("Effacer l'élément");
		buttonGetCompte6 = petitBouton("Choisir un compte de classe 6");
		buttonDelCompte6 = petitBouton("Effacer le compte");
		buttonGetAffectation = petitBouton("Choisir une affectation");
		buttonDelAffectation = petitBouton("Effacer l'affectation");
		operationButton = petitBouton("Choisir une entité budgétaire et une opération");
		supprimerEbOperation = petitBouton("Effacer l'entité budgétaire et l'opération");

		// The code fields are editable, while the libellé next to each is read-only and can only
		// be changed by code.
		tfCodeElement = new JTextField(6);
		tfLibelleElement = new JTextField();
		tfLibelleElement.setEditable(false);
		tfCodeImput = new JTextField(6);
		tfLibelleImput = new JTextField();
		tfLibelleImput.setEditable(false);
		// Unlike affectation, the grade field stays editable, and it has no libellé companion.
		tfGrade = new JTextField();
		tfAffectation = new JTextField();
		tfAffectation.setEditable(false);
		operationTextField = new JTextField();
		operationTextField.setEditable(false);
		tfUb = new JTextField(6);
		tfCr = new JTextField(6);
		tfSousCr = new JTextField(6);
		tfDestination = new JTextField(4);
		tfSousDestination = new JTextField(4);
		tfCodePoste = new JTextField(8);
		tfLibelleComplementaire = new JTextField();

		labelAnnee = new JLabel();
		labelAnnee.setFont(new Font("Tahoma", Font.BOLD, 12));
		labelAnnee.setForeground(new Color(0, 153, 153));

		// All popups start with empty models, so getSelectedItem returns null until something
		// fills them.
		popupCompta = new JComboBox();
		popupCap = new JComboBox();
		popupBudget = new JComboBox();
		popupPlafondEmploi = new JComboBox();
		popupCodesGestion = new JComboBox();
		popupConex = new JComboBox();
		popupMinisteres = new JComboBox();

		// Each autocomplete combo receives a host panel. The grid holds the host panel, not the
		// combo: rows 4 and 5 of the budget section add panelDestinationDepense and
		// panelCodeAnalytique.
		panelCodeAnalytique = new JPanel(new BorderLayout());
		panelDestinationDepense = new JPanel(new BorderLayout());
		// Built without values: the controller loads them for the exercice on each opening.
		codeAnalytique = new AutoCompleteComboBox<DisplayCodeAnalytiqueHolder>(null, panelCodeAnalytique);
		destinationDepense = new AutoCompleteComboBox<DisplayDestinationDepenseHolder>(null, panelDestinationDepense);
		codeAnalytique.setLargeur(250);
		destinationDepense.setLargeur(250);

		checkBSNegatif = new JCheckBox("Bulletins de salaire négatifs");
		checkLigneBudgetaireErronee = new JCheckBox("Lignes budgétaires erronées");
		checkElementNegatif = new JCheckBox("Eléments négatifs");
		checkElementNull = new JCheckBox("Eléments nuls");
		checkLigneBudgetaireDistincte = new JCheckBox("Lignes budgétaires distinctes");

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Critères de recherche des agents");

		// Eléments, comptes, grade, affectation
		JPanel panelSelection = section("Eléments / Comptes / Grade / Affectation");
		// A non-null second field splits the row, code against libellé, with weights 0.2 to 0.8.
		ligne(panelSelection, 0, "Elément :", tfCodeElement, tfLibelleElement, buttonGetElement, buttonDelElement);
		ligne(panelSelection, 1, "Compte 6 :", tfCodeImput, tfLibelleImput, buttonGetCompte6, buttonDelCompte6);
		// A null second field lets the grade field span columns 1 and 2 with weight 1.0, filling
		// the space the libellé takes in the rows above.
		ligne(panelSelection, 2, "Grade :", tfGrade, null, buttonGetGrade, buttonDelGrade);
		ligne(panelSelection, 3, "Affectation :", tfAffectation, null, buttonGetAffectation, buttonDelAffectation);

		// Imputation budgétaire
		JPanel panelBudget = section("Imputation budgétaire");
		// Only the label text depends on useSifac. The same tfUb, tfCr and tfSousCr fields and
		// getters are used either way: for example, with useSifac true, tfUb is labelled "C.F. :".
		ligne(panelBudget, 0, useSifac ? "C.F. :" : "UB :", tfUb, null, null, null);
		ligne(panelBudget, 1, useSifac ? "C.C. :" : "CR :", tfCr, null, null, null);
		ligne(panelBudget, 2, useSifac ? "Opération :" : "Sous CR :", tfSousCr, null, null, null);
		ligne(panelBudget, 3, "EB / Opération :", operationTextField, null, operationButton, supprimerEbOperation);
		ligne(panelBudget, 4, "Destination dépense :", panelDestinationDepense, null, null, null);
		ligne(panelBudget, 5, "Code analytique :", panelCodeAnalytique, null, null, null);

		// Données KX
		JPanel panelKx = section("Données KX");
		ligne(panelKx, 0, "Code gestion :", popupCodesGestion, null, null, null);
		ligne(panelKx, 1, "Conex :", popupConex, null, null, null);
		ligne(panelKx, 2, "Ministère :", popupMinisteres, null, null, null);
		ligne(panelKx, 3, "Plafond emploi :", popupPlafondEmploi, null, null, null);
		ligne(panelKx, 4, "Destination :", tfDestination, null, null, null);
		ligne(panelKx, 5, "Sous destination :", tfSousDestination, null, null, null);
		ligne(panelKx, 6, "Code poste :", tfCodePoste, null, null, null);
		ligne(panelKx, 7, "Libellé complémentaire :", tfLibelleComplementaire, null, null, null);

		// Indicateurs
		JPanel panelIndicateurs = section("Indicateurs");
		ligne(panelIndicateurs, 0, "Prise en compte comptable :", popupCompta, null, null, null);
		ligne(panelIndicateurs, 1, "Charges à payer :", popupCap, null, null, null);
		ligne(panelIndicateurs, 2, "Budget :", popupBudget, null, null, null);
		JPanel panelChecks = new JPanel();
		panelChecks.setLayout(new BoxLayout(panelChecks, BoxLayout.Y_AXIS));
		panelChecks.add(checkBSNegatif);
		panelChecks.add(checkLigneBudgetaireErronee);
		panelChecks.add(checkLigneBudgetaireDistincte);
		panelChecks.add(checkElementNegatif);
		panelChecks.add(checkElementNull);
		// Rows 0 to 2 hold the three popups, so the check boxes go on row 3. They span all five
		// columns, above the filler row that section puts at row 99.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		panelIndicateurs.add(panelChecks, c);

		JPanel panelHaut = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblExercice = new JLabel("Exercice :");
		panelHaut.add(lblExercice);
		panelHaut.add(labelAnnee);

		JPanel colonneGauche = new JPanel();
		colonneGauche.setLayout(new BoxLayout(colonneGauche, BoxLayout.Y_AXIS));
		colonneGauche.add(panelSelection);
		colonneGauche.add(panelBudget);
		JPanel colonneDroite = new JPanel();
		colonneDroite.setLayout(new BoxLayout(colonneDroite, BoxLayout.Y_AXIS));
		colonneDroite.add(panelKx);
		colonneDroite.add(panelIndicateurs);

		// GridLayout gives both columns the same width, with a 6 pixel gap, whatever each column
		// prefers.
		JPanel panelCentre = new JPanel(new java.awt.GridLayout(1, 2, 6, 0));
		panelCentre.add(colonneGauche);
		panelCentre.add(colonneDroite);

		JPanel panelBoutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelBoutons.add(buttonClose);
		panelBoutons.add(buttonFind);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelHaut, BorderLayout.NORTH);
		getContentPane().add(panelCentre, BorderLayout.CENTER);
		getContentPane().add(panelBoutons, BorderLayout.SOUTH);

		pack();
		// Keeps pack's height but widens the dialog to at least 980 pixels: a packed width of 900
		// becomes 980, and 1050 stays 1050.
		setSize(new Dimension(Math.max(getWidth(), 980), getHeight()));
		// Centring comes after the resize, so it uses the final width.
		setLocationRelativeTo(null);
	}

	private void initGui() {
		buttonFind.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonClose.setIcon(RetourPayeIcones.ICON_CLOSE);
		buttonGetElement.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonGetCompte6.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonGetGrade.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonGetAffectation.setIcon(RetourPayeIcones.ICON_SELECT_16);
		operationButton.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelElement.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonDelCompte6.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonDelGrade.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonDelAffectation.setIcon(RetourPayeIcones.ICON_DELETE);
		supprimerEbOperation.setIcon(RetourPayeIcones.ICON_DELETE);
	}

	private static JButton petitBouton(String toolTip) {
		JButton bouton = new JButton();
		bouton.setToolTipText(toolTip);
		bouton.setPreferredSize(new Dimension(24, 22));
		bouton.setFocusPainted(false);
		return bouton;
	}

	/**
	 * Every section uses columns 0 to 4, which ligne fills.
	 */
	private static JPanel section(String titre) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(titre));
		// An empty last row takes the spare height, so the rows stay at the top of the section.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// Row 99 is below every row used here (at most 0 to 7); a row numbered above 99 would be
		// laid out under the filler.
		c.gridy = 99;
		c.weighty = 1.0;
		panel.add(new JLabel(), c);
		return panel;
	}

	/**
	 * One row of a section: label, main field, optional second field (stretched), optional get / del
	 * buttons.
	 */
	private static void ligne(JPanel panel, int row, String libelle, Component champ, Component champ2, JButton get, JButton del) {
		// The constraints object is reused for every cell; GridBagLayout copies it at each add, so
		// the later changes in this method do not affect cells already added.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(1, 2, 1, 2);
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		JLabel label = new JLabel(libelle);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		// The label is anchored EAST, so it sits against its field; the WEST anchor set just above
		// is only restored for the cells after it.
		c.anchor = GridBagConstraints.EAST;
		panel.add(label, c);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Weights: with no second field, champ takes weight 1.0 over columns 1 and 2. With a
		// second field, champ gets 0.2 and champ2 gets 0.8, so extra width splits one to four.
		c.weightx = champ2 == null ? 1.0 : 0.2;
		c.gridwidth = champ2 == null ? 2 : 1;
		panel.add(champ, c);
		if (champ2 != null) {
			c.gridx = 2;
			c.gridwidth = 1;
			c.weightx = 0.8;
			panel.add(champ2, c);
		}
		// Buttons get no fill and no weight, so they keep the 24 by 22 preferred size set by
		// petitBouton.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.gridwidth = 1;
		// A null get or del button leaves its column empty for that row, which the budget and KX
		// rows rely on.
		if (get != null) {
			c.gridx = 3;
			panel.add(get, c);
		}
		if (del != null) {
			c.gridx = 4;
			panel.add(del, c);
		}
	}

	public JButton getButtonClose() {
		return buttonClose;
	}

	public JButton getButtonGetElement() {
		return buttonGetElement;
	}

	public JButton getButtonDelElement() {
		return buttonDelElement;
	}

	public JButton getButtonGetCompte6() {
		return buttonGetCompte6;
	}

	public JButton getButtonDelCompte6() {
		return buttonDelCompte6;
	}

	public JButton getButtonGetAffectation() {
		return buttonGetAffectation;
	}

	public JButton getButtonDelAffectation() {
		return buttonDelAffectation;
	}

	public JButton getOperationButton() {
		return operationButton;
	}

	public JButton getSupprimerEbOperation() {
		return supprimerEbOperation;
	}

	public JTextField getTfCodeElement() {
		return tfCodeElement;
	}

	public JTextField getTfLibelleElement() {
		return tfLibelleElement;
	}

	public JTextField getTfCodeImput() {
		return tfCodeImput;
	}

	public JTextField getTfLibelleImput() {
		return tfLibelleImput;
	}

	public JTextField getTfGrade() {
		return tfGrade;
	}

	public JTextField getTfAffectation() {
		return tfAffectation;
	}

	public JTextField getOperationTextField() {
		return operationTextField;
	}

	public JTextField getTfUb() {
		return tfUb;
	}

	public JTextField getTfCr() {
		return tfCr;
	}

	public JTextField getTfSousCr() {
		return tfSousCr;
	}

	public JTextField getTfDestination() {
		return tfDestination;
	}

	public JTextField getTfSousDestination() {
		return tfSousDestination;
	}

	public JTextField getTfCodePoste() {
		return tfCodePoste;
	}

	public JTextField getTfLibelleComplementaire() {
		return tfLibelleComplementaire;
	}

	public JLabel getLabelAnnee() {
		return labelAnnee;
	}

	public JComboBox getPopupCompta() {
		return popupCompta;
	}

	public JComboBox getPopupCap() {
		return popupCap;
	}

	public JComboBox getPopupBudget() {
		return popupBudget;
	}

	public JComboBox getPopupPlafondEmploi() {
		return popupPlafondEmploi;
	}

	public JComboBox getPopupCodesGestion() {
		return popupCodesGestion;
	}

	public JComboBox getPopupConex() {
		return popupConex;
	}

	public JComboBox getPopupMinisteres() {
		return popupMinisteres;
	}

	public AutoCompleteComboBox<DisplayCodeAnalytiqueHolder> getCodeAnalytique() {
		return codeAnalytique;
	}

	public AutoCompleteComboBox<DisplayDestinationDepenseHolder> getDestinationDepense() {
		return destinationDepense;
	}

	public JCheckBox getCheckBSNegatif() {
		return checkBSNegatif;
	}

	public JCheckBox getCheckLigneBudgetaireErronee() {
		return checkLigneBudgetaireErronee;
	}

	public JCheckBox getCheckElementNegatif() {
		return checkElementNegatif;
	}

	public JCheckBox getCheckElementNull() {
		return checkElementNull;
	}

	public JCheckBox getCheckLigneBudgetaireDistincte() {
		return checkLigneBudgetaireDistincte;
	}
}
