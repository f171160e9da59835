/*
 * Builds the agent search panel of the custom reports: criteria fields and combo boxes at the top,
 * a sortable result table bound to eod in the middle, and print and export buttons with a row
 * count and a total at the bottom. The constructor keeps the display groups and the renderer, then
 * runs initComponents, which creates and lays out every widget, and then initGui, which sets icons
 * and builds the table inside viewTable. initGui depends on the widgets that the first step
 * creates. No listener is attached here: another object reaches the widgets through the getters to
 * wire the buttons, fill the combo boxes and write the count and the total.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;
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
import org.zalmerix.application.client.swing.ZEOTableCellRenderer;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Onglet "Agents" des editions personnalisees : criteres (nom, prenom, element, compte, grade,
 * titulaires, enseignants), table des agents trouves (lignes SQL) coloree par le renderer du
 * controleur, total des couts et nombre de lignes.
 */
public class EditionAgentsView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(EditionAgentsView.class);
	private static final long serialVersionUID = 1936652066372358771L;

	/**
	 * Holds the result rows. Every column of the table reads its value from these objects by a key
	 * such as NOM or COUT, so each key must match the name the rows use.
	 */
	protected EODisplayGroup eod;
	protected EODisplayGroup eodElements;
	/**
	 * Table, model and sorter form one chain built in initGui: the model reads eod, the sorter
	 * wraps the model and the table shows the sorter. All three stay null until the constructor
	 * has run initGui.
	 */
	protected ZEOTable myEOTable;
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	/**
	 * The caller supplies this cell renderer and keeps using it; this view only installs it on the
	 * result table.
	 */
	private ZEOTableCellRenderer renderer;

	/**
	 * Empty container placed in the layout by initComponents. initGui later puts the scrolling
	 * table at its centre, so the table's size follows the space the layout gives this panel.
	 */
	private JPanel viewTable;
	private JTextField tfNom;
	private JTextField tfPrenom;
	private JTextField tfCodeElement;
	private JTextField tfLibelleElement;
	private JTextField tfCodeImput;
	private JTextField tfLibelleImput;
	private JTextField tfGrade;
	/**
	 * Output fields for the total and the row count. Outside code writes them, and the user cannot
	 * type in them.
	 */
	private JTextField tfTotal;
	private JTextField tfCountRows;
	/**
	 * Both combo boxes are created with no items, so the code that uses this view must fill them
	 * before their selection means anything.
	 */
	private JComboBox titulaires;
	private JComboBox enseignants;
	private JButton buttonGetElement;
	private JButton buttonDelElement;
	private JButton buttonGetCompte;
	private JButton buttonDelCompte;
	private JButton btnGetGrade;
	private JButton btnDelGrade;
	private JButton buttonPreparer;
	private JButton buttonExporter;
	private JButton buttonImprimer;
	private JLabel lblNom;
	private JLabel lblPrenom;
	private JLabel lblElement;
	private JLabel lblCompte;
	private JLabel lblGrade;
	private JLabel lblTitulaires;
	private JLabel lblEnseignants;
	private JLabel lblTotal;

	/**
	 * The arguments are stored before any widget is built because initGui reads eod and renderer.
	 * initComponents must run before initGui, since initGui sets icons on buttons and fills
	 * viewTable, and both are created there.
	 */
	public EditionAgentsView(EODisplayGroup eod, EODisplayGroup eodElements, ZEOTableCellRenderer renderer) {
		this.eod = eod;
		this.eodElements = eodElements;
		this.renderer = renderer;
		initComponents();
		initGui();
	}

	/**
	 * Creates all widgets, sets their texts, then lays them out with GroupLayout. Any widget added
	 * later must go into both the horizontal and the vertical group, or the layout fails when the
	 * panel is shown.
	 */
	private void initComponents() {
		viewTable = new JPanel();
		tfNom = new JTextField();
		tfPrenom = new JTextField();
		tfCodeElement = new JTextField();
		tfLibelleElement = new JTextField();
		tfCodeImput = new JTextField();
		tfLibelleImput = new JTextField();
		tfGrade = new JTextField();
		tfTotal = new JTextField();
		tfCountRows = new JTextField();
		titulaires = new JComboBox();
		enseignants = new JComboBox();
		buttonGetElement = new JButton();
		buttonDelElement = new JButton();
		buttonGetCompte = new JButton();
		buttonDelCompte = new JButton();
		btnGetGrade = new JButton();
		btnDelGrade = new JButton();
		buttonPreparer = new JButton();
		buttonExporter = new JButton();
		buttonImprimer = new JButton();
		lblNom = new JLabel();
		lblPrenom = new JLabel();
		lblElement = new JLabel();
		lblCompte = new JLabel();
		lblGrade = new JLabel();
		lblTitulaires = new JLabel();
		lblEnseignants = new JLabel();
		lblTotal = new JLabel();

		label(lblNom, "Nom :");
		label(lblPrenom, "Prénom :");
		label(lblElement, "Elément :");
		label(lblCompte, "Compte :");
		label(lblGrade, "Grade :");
		label(lblTitulaires, "Titulaires :");
		label(lblEnseignants, "Enseignants :");
		label(lblTotal, "Total :");

		// Préparer is the only button with text. Export and print show only the icons set in
		// initGui plus a tooltip, and setContentAreaFilled(false) drops their button background.
		buttonPreparer.setText("Préparer");
		buttonExporter.setContentAreaFilled(false);
		buttonExporter.setToolTipText("Exporter");
		buttonImprimer.setContentAreaFilled(false);
		buttonImprimer.setToolTipText("Imprimer");
		buttonGetElement.setToolTipText("Choisir un élément");
		buttonDelElement.setToolTipText("Retirer l'élément");
		buttonGetCompte.setToolTipText("Choisir un compte");
		buttonDelCompte.setToolTipText("Retirer le compte");
		btnGetGrade.setToolTipText("Choisir un grade");
		btnDelGrade.setToolTipText("Retirer le grade");

		// The total is right aligned, like the amounts in the Coût column.
		tfTotal.setEditable(false);
		tfTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		tfCountRows.setEditable(false);
		tfCountRows.setHorizontalAlignment(SwingConstants.RIGHT);
		// With its border removed, focus off and blue text, the row count reads like a label while
		// staying a text field the caller can write to.
		tfCountRows.setForeground(new Color(0, 102, 255));
		tfCountRows.setBorder(null);
		tfCountRows.setFocusable(false);

		// BorderLayout lets the scroll pane added with CENTER in initGui fill the whole panel.
		viewTable.setLayout(new BorderLayout());

		// Horizontally, the layout runs a right-aligned column of 80-pixel labels, a column of
		// field rows, an 18-pixel gap, a column of 90-pixel labels and a column of 140-pixel
		// controls. Below them sits the table, 900 wide by preference and free to grow to
		// Short.MAX_VALUE. Last comes a bottom bar in which a stretchable gap pushes the count and
		// the total to the right edge. The grade field is 376 wide, which is 70 + 300 + 6, so its
		// buttons line up with the element and account buttons when the related gap is 6 pixels.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblNom, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(lblElement, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(lblCompte, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(lblGrade, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(tfNom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(lblPrenom, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(tfPrenom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(tfCodeElement, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetElement, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonDelElement, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(tfCodeImput, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(tfLibelleImput, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetCompte, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonDelCompte, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(tfGrade, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(btnGetGrade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(btnDelGrade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
								.add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblTitulaires, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblEnseignants, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(titulaires, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(enseignants, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(buttonPreparer, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
						.add(viewTable, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonExporter, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(tfCountRows, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(lblTotal, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Vertically, the layout has four baseline-aligned rows: name with titulaires, element
		// with enseignants, account with Préparer, and grade alone. The table follows with a
		// preferred height of 350 and no upper limit, so it takes any extra height, and then the
		// bottom bar. A size of -1 keeps a field's own preferred height, while the small choose
		// and remove buttons are pinned at 20.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblNom).add(tfNom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblPrenom).add(tfPrenom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblTitulaires).add(titulaires, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblElement).add(tfCodeElement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetElement, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonDelElement, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(lblEnseignants).add(enseignants, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblCompte).add(tfCodeImput, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(tfLibelleImput, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetCompte, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonDelCompte, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonPreparer))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblGrade).add(tfGrade, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(btnGetGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(btnDelGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(buttonExporter, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(tfCountRows, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblTotal).add(tfTotal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));
	}

	/**
	 * Right alignment makes each label end next to its field, matching the TRAILING label columns
	 * of the layout.
	 */
	private void label(JLabel label, String texte) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(texte);
	}

	/**
	 * Runs after initComponents: it sets the icons, then builds the result table over eod and
	 * mounts it in viewTable.
	 */
	private void initGui() {
		buttonPreparer.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_22);
		buttonExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);
		// The same choose and remove icons serve the element, account and grade pairs, and their
		// tooltips tell them apart.
		buttonGetElement.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelElement.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonGetCompte.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelCompte.setIcon(RetourPayeIcones.ICON_DELETE);
		btnGetGrade.setIcon(RetourPayeIcones.ICON_SELECT_16);
		btnDelGrade.setIcon(RetourPayeIcones.ICON_DELETE);

		// Columns appear in this order. Each key names a value of the rows in eod, and the number
		// is the starting width in pixels.
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
		myCols.add(colonne("MOIS_LIBELLE", "Mois", 90, SwingConstants.LEFT));
		myCols.add(colonne("ID_BS", "BS", 80, SwingConstants.CENTER));
		myCols.add(colonne("NOM", "Nom", 150, SwingConstants.LEFT));
		myCols.add(colonne("PRENOM", "Prénom", 130, SwingConstants.LEFT));
		myCols.add(colonne("C_GRADE", "Grade", 60, SwingConstants.CENTER));
		myCols.add(colonne("LIB_GRADE", "Libellé grade", 220, SwingConstants.LEFT));
		// Coût is right aligned and displayed through FORMAT_DECIMAL so that amounts line up. No
		// other column gets a display format here.
		ZEOTableModelColumn col = colonne("COUT", "Coût", 100, SwingConstants.RIGHT);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);

		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		// Giving the header to the sorter lets a click on a column title change the row order the
		// table shows.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		// Le renderer du controleur colore toutes les cellules, texte comme nombres.
		myEOTable.setDefaultRenderer(Object.class, renderer);
		// JTable looks up a renderer by the column's class, walking up its superclasses, and it
		// has its own Number renderer. With Object alone registered, numeric columns such as Coût
		// would miss the caller's colouring. Number covers them, and BigDecimal matches that class
		// directly.
		myEOTable.setDefaultRenderer(Number.class, renderer);
		myEOTable.setDefaultRenderer(BigDecimal.class, renderer);
		myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Only one result row can be selected at a time.
		myEOTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Emptying the panel first keeps a single scroll pane in CENTER.
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Binds every column to eod. For example, colonne("COUT", "Coût", 100, RIGHT) gives a
	 * 100-pixel right-aligned column that reads COUT from each row.
	 */
	private ZEOTableModelColumn colonne(String cle, String titre, int largeur, int alignement) {
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, cle, titre, largeur);
		col.setAlignment(alignement);
		return col;
	}

	/**
	 * The returned table shows the sorter, so after a header click its row order can differ from
	 * the order of the objects in eod.
	 */
	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * Returns the model built over eod, not the sorter wrapped around it.
	 */
	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}

	/**
	 * These getters return the widgets themselves, so the caller reads the criteria from, and
	 * writes results into, the very components on screen.
	 */
	public JTextField getTfNom() {
		return tfNom;
	}

	public JTextField getTfPrenom() {
		return tfPrenom;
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

	public JTextField getTfTotal() {
		return tfTotal;
	}

	public JTextField getTfCountRows() {
		return tfCountRows;
	}

	public JComboBox getTitulaires() {
		return titulaires;
	}

	public JComboBox getEnseignants() {
		return enseignants;
	}

	/**
	 * No listener is attached to any button in this class; the caller adds every action through
	 * these getters.
	 */
	public JButton getButtonGetElement() {
		return buttonGetElement;
	}

	public JButton getButtonDelElement() {
		return buttonDelElement;
	}

	public JButton getButtonGetCompte() {
		return buttonGetCompte;
	}

	public JButton getButtonDelCompte() {
		return buttonDelCompte;
	}

	public JButton getBtnGetGrade() {
		return btnGetGrade;
	}

	public JButton getBtnDelGrade() {
		return btnDelGrade;
	}

	public JButton getButtonPreparer() {
		return buttonPreparer;
	}

	public JButton getButtonExporter() {
		return buttonExporter;
	}

	public JButton getButtonImprimer() {
		return buttonImprimer;
	}

}
