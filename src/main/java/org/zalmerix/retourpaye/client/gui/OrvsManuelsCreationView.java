/*
 * Builds a panel for searching records from the eodDepense display group and acting on the
 * selected one. The first row holds an exercise selector and five text filters. The second row
 * holds a budget-line field with choose and clear buttons, plus a search button. Below is a
 * single-select sortable table of fourteen columns, and the bottom row holds the Réverser button
 * and a count label. The constructor stores the display group, initComponents creates and lays out
 * the widgets, and initGui adds three icons and the table. No listeners are set here; the getters
 * return the live widgets.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Onglet de creation des ORV manuels : criteres de recherche des depenses, table des depenses
 * trouvees (lignes SQL), bouton Reverser.
 */
public class OrvsManuelsCreationView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsCreationView.class);
	private static final long serialVersionUID = 8822605961163519271L;

	/**
	 * Source of the table rows. It is assigned before initGui, which binds all fourteen columns to
	 * it through colonne.
	 */
	protected EODisplayGroup eodDepense;
	protected ZEOTable myEOTableDepense;
	protected ZEOTableModel myTableModelDepense;
	protected TableSorter myTableSorterDepense;

	/**
	 * Holder for the table's scroll pane; the layout sizes this panel, not the table itself.
	 */
	private JPanel viewTableDepense;
	private JComboBox listeExcercices;
	private JTextField tfFiltreEngagement;
	private JTextField tfFiltreLibelleFacture;
	private JTextField tfFiltreCompte;
	private JTextField tfFiltreMandat;
	private JTextField tfFiltreBordereau;
	private JTextField tfLigneBudgetaire;
	private JButton buttonGetLbud;
	private JButton buttonDelLbud;
	private JButton buttonFind;
	private JButton buttonReverser;
	/**
	 * Count label at the bottom right, drawn in blue. It starts empty, and nothing in this class
	 * sets its text.
	 */
	private JLabel tfNbDepenses;
	private JLabel lblExercice;
	private JLabel lblEngagement;
	private JLabel lblFacture;
	private JLabel lblCompte;
	private JLabel lblMandat;
	private JLabel lblBordereau;
	private JLabel lblLigneBudgetaire;

	/**
	 * Order matters: eodDepense must be set before initGui reads it, and initComponents must
	 * create the widgets before initGui configures them.
	 */
	public OrvsManuelsCreationView(EODisplayGroup eodDepense) {
		this.eodDepense = eodDepense;
		initComponents();
		initGui();
	}

	/**
	 * Creates every widget before the layout refers to them. Then it sets label texts through
	 * label, button texts and tooltips, and builds the GroupLayout on the panel itself.
	 */
	private void initComponents() {
		viewTableDepense = new JPanel();
		listeExcercices = new JComboBox();
		tfFiltreEngagement = new JTextField();
		tfFiltreLibelleFacture = new JTextField();
		tfFiltreCompte = new JTextField();
		tfFiltreMandat = new JTextField();
		tfFiltreBordereau = new JTextField();
		tfLigneBudgetaire = new JTextField();
		buttonGetLbud = new JButton();
		buttonDelLbud = new JButton();
		buttonFind = new JButton();
		buttonReverser = new JButton();
		tfNbDepenses = new JLabel();
		lblExercice = new JLabel();
		lblEngagement = new JLabel();
		lblFacture = new JLabel();
		lblCompte = new JLabel();
		lblMandat = new JLabel();
		lblBordereau = new JLabel();
		lblLigneBudgetaire = new JLabel();

		// Every criterion label goes through label, so each one is right-aligned and its text ends
		// against the field that follows it.
		label(lblExercice, "Exercice :");
		label(lblEngagement, "Engagement :");
		label(lblFacture, "N° facture :");
		label(lblCompte, "Compte :");
		label(lblMandat, "Mandat :");
		label(lblBordereau, "Bordereau :");
		label(lblLigneBudgetaire, "Ligne budgétaire :");

		buttonFind.setText("Rechercher");
		buttonReverser.setText("Réverser");
		buttonGetLbud.setToolTipText("Choisir une ligne budgétaire");
		buttonDelLbud.setToolTipText("Retirer la ligne budgétaire");

		// Right alignment inside its fixed 150-pixel slot keeps the count text against the panel's
		// right edge.
		tfNbDepenses.setHorizontalAlignment(SwingConstants.RIGHT);
		tfNbDepenses.setForeground(new Color(0, 102, 255));

		viewTableDepense.setLayout(new BorderLayout());

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Four blocks share one left edge: the filter row, the budget-line row, the table panel
		// (preferred 960, no maximum) and the bottom row. None of the filter row's labels or
		// fields can shrink. Their fixed widths total 935 pixels
		// (70+90+90+80+80+110+60+80+60+70+75+70) before the eleven gaps, so that row sets a
		// minimum width for the panel. On the bottom row, a gap with no maximum pushes the count
		// label to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(lblExercice, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(listeExcercices, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblEngagement, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreEngagement, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFacture, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreLibelleFacture, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblCompte, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreCompte, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblMandat, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreMandat, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblBordereau, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreBordereau, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
						.add(layout.createSequentialGroup()
								.add(lblLigneBudgetaire, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfLigneBudgetaire, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonGetLbud, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonDelLbud, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonFind, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
						.add(viewTableDepense, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(buttonReverser, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(tfNbDepenses, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Only the table panel (preferred 400) grows vertically. The two criteria rows and the
		// bottom row keep their preferred heights and align on text baselines.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblExercice).add(listeExcercices, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblEngagement).add(tfFiltreEngagement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblFacture).add(tfFiltreLibelleFacture, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblCompte).add(tfFiltreCompte, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblMandat).add(tfFiltreMandat, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblBordereau).add(tfFiltreBordereau, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblLigneBudgetaire).add(tfLigneBudgetaire, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetLbud, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonDelLbud, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonFind))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTableDepense, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonReverser).add(tfNbDepenses))
				.addContainerGap()));
	}

	/**
	 * Shared by all seven criterion labels so their alignment stays the same.
	 */
	private void label(JLabel label, String texte) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(texte);
	}

	/**
	 * Runs once, after initComponents. It sets icons on the search, choose and clear buttons only,
	 * then builds the table chain on eodDepense.
	 */
	private void initGui() {
		buttonFind.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonGetLbud.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelLbud.setIcon(RetourPayeIcones.ICON_DELETE);

		// Keys are upper-case names passed as written. The three amount columns are right-aligned
		// so their digits line up, and the fourteen widths add up to 1045 pixels.
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
		myCols.add(colonne("DEP_ID", "N°", 50, SwingConstants.CENTER));
		myCols.add(colonne("LIBELLE", "Facture", 120, SwingConstants.LEFT));
		myCols.add(colonne("MONTANT", "Montant", 80, SwingConstants.RIGHT));
		myCols.add(colonne("MONTANT_REVERSE", "Reversé", 80, SwingConstants.RIGHT));
		myCols.add(colonne("MONTANT_RESTE", "Reste", 80, SwingConstants.RIGHT));
		myCols.add(colonne("IMPUTATION", "Imput", 70, SwingConstants.CENTER));
		myCols.add(colonne("LOLF_CODE", "Dest", 60, SwingConstants.CENTER));
		myCols.add(colonne("CAN_CODE", "Canal", 60, SwingConstants.CENTER));
		myCols.add(colonne("CONVENTION", "Convention", 80, SwingConstants.LEFT));
		myCols.add(colonne("UB", "UB", 50, SwingConstants.CENTER));
		myCols.add(colonne("CR", "CR", 70, SwingConstants.LEFT));
		myCols.add(colonne("SOUS_CR", "Sous CR", 70, SwingConstants.LEFT));
		myCols.add(colonne("UTILISATEUR", "Utilisateur", 100, SwingConstants.LEFT));
		myCols.add(colonne("DATE_SAISIE", "Saisie", 75, SwingConstants.CENTER));

		// Each layer wraps the previous one; the header exists only once the table does, so the
		// sorter receives it last.
		myTableModelDepense = new ZEOTableModel(eodDepense, myCols);
		myTableSorterDepense = new TableSorter(myTableModelDepense);
		myEOTableDepense = new ZEOTable(myTableSorterDepense);
		myTableSorterDepense.setTableHeader(myEOTableDepense.getTableHeader());
		myEOTableDepense.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTableDepense.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// At most one row can be selected at a time.
		myEOTableDepense.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		viewTableDepense.setLayout(new BorderLayout());
		viewTableDepense.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Emptying the panel first guarantees the scroll pane is its only child, placed in the
		// centre.
		viewTableDepense.removeAll();
		viewTableDepense.add(new JScrollPane(myEOTableDepense), BorderLayout.CENTER);
	}

	/**
	 * Every column goes through this helper, so all of them read eodDepense. It builds the column
	 * with the key, header and pixel width, then applies the alignment.
	 */
	private ZEOTableModelColumn colonne(String cle, String titre, int largeur, int alignement) {
		ZEOTableModelColumn col = new ZEOTableModelColumn(eodDepense, cle, titre, largeur);
		col.setAlignment(alignement);
		return col;
	}

	/**
	 * The getters return the fields themselves, so listeners, text and items set through them act
	 * on the widgets shown in this panel.
	 */
	public ZEOTable getMyEOTableDepense() {
		return myEOTableDepense;
	}

	public JComboBox getListeExcercices() {
		return listeExcercices;
	}

	public JTextField getTfFiltreEngagement() {
		return tfFiltreEngagement;
	}

	public JTextField getTfFiltreLibelleFacture() {
		return tfFiltreLibelleFacture;
	}

	public JTextField getTfFiltreCompte() {
		return tfFiltreCompte;
	}

	public JTextField getTfFiltreMandat() {
		return tfFiltreMandat;
	}

	public JTextField getTfFiltreBordereau() {
		return tfFiltreBordereau;
	}

	public JTextField getTfLigneBudgetaire() {
		return tfLigneBudgetaire;
	}

	public JButton getButtonGetLbud() {
		return buttonGetLbud;
	}

	public JButton getButtonDelLbud() {
		return buttonDelLbud;
	}

	public JButton getButtonFind() {
		return buttonFind;
	}

	public JButton getButtonReverser() {
		return buttonReverser;
	}

	public JLabel getTfNbDepenses() {
		return tfNbDepenses;
	}

}
