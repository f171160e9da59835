/*
 * Builds the pay-element search panel of the custom reports: a list of chosen elements with add
 * and remove buttons, criteria fields and combo boxes beside it, a sortable result table, and
 * print and export buttons with a row count and a total. Two display groups feed two tables:
 * eodElements backs the small multi-select element list, and eod backs the result table, which the
 * caller's renderer colours. The constructor stores both groups and the renderer, runs
 * initComponents to create and lay out the widgets, then runs initGui to set icons and build both
 * tables into their panels. No listener is attached here; the caller wires the buttons, fills the
 * combos and writes the count and total through the getters.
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
 * Onglet "Elements" des editions personnalisees : liste des elements KX recherches, criteres
 * (nom, prenom, grade, imputation, type, caisse, conex, titulaires, enseignants), table des
 * elements de paye trouves (lignes SQL) coloree par le renderer du controleur, total et nombre.
 */
public class EditionElementsView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(EditionElementsView.class);
	private static final long serialVersionUID = -5533404377430271542L;

	/**
	 * Result rows. Each result column reads its value from these objects by a key such as
	 * NOM_USUEL or MT_ELEMENT.
	 */
	protected EODisplayGroup eod;
	/**
	 * Elements picked as criteria. The small list reads their code and libelle keys, so objects
	 * put in this group must answer to both.
	 */
	protected EODisplayGroup eodElements;
	/**
	 * Result table chain built in initGui: the model reads eod, the sorter wraps the model and the
	 * table shows the sorter.
	 */
	protected ZEOTable myEOTable;
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	/**
	 * The same chain for the element list over eodElements. It keeps the table's default
	 * renderers, not the caller's.
	 */
	protected ZEOTable myEOTableElements;
	protected ZEOTableModel myTableModelElements;
	protected TableSorter myTableSorterElements;
	/**
	 * The caller's renderer, installed only on the result table.
	 */
	private ZEOTableCellRenderer renderer;

	private JPanel viewTable;
	/**
	 * Holds the element list. The layout fixes it at 250 by 130 pixels, so the list scrolls rather
	 * than grows.
	 */
	private JPanel viewTableElements;
	/**
	 * Add and remove buttons for the element list. Their actions, like those of every other button
	 * here, are attached by the caller.
	 */
	private JButton btnAddElement;
	private JButton btnDelElement;
	private JTextField tfNom;
	private JTextField tfPrenom;
	private JTextField tfGrade;
	private JButton buttonGetGrade;
	private JButton buttonDelGrade;
	/**
	 * All six criteria combo boxes are created empty, and the caller supplies their items.
	 */
	private JComboBox imputBudget;
	private JComboBox typeElement;
	private JComboBox caisse;
	private JComboBox conex;
	private JComboBox titulaires;
	private JComboBox enseignants;
	private JButton buttonPreparer;
	private JButton buttonExporter;
	private JButton buttonImprimer;
	/**
	 * Output fields for the total and the row count, written by outside code and not editable by
	 * the user.
	 */
	private JTextField tfTotal;
	private JTextField tfCountRows;
	private JLabel lblElements;
	private JLabel lblNom;
	private JLabel lblPrenom;
	private JLabel lblGrade;
	private JLabel lblImputBudget;
	private JLabel lblTypeElement;
	private JLabel lblCaisse;
	private JLabel lblConex;
	private JLabel lblTitulaires;
	private JLabel lblEnseignants;
	private JLabel lblTotal;

	/**
	 * The arguments are stored first because initGui reads eod, eodElements and renderer.
	 * initComponents must precede initGui, which sets icons on its buttons and fills the two
	 * panels it creates.
	 */
	public EditionElementsView(EODisplayGroup eod, EODisplayGroup eodElements, ZEOTableCellRenderer renderer) {
		this.eod = eod;
		this.eodElements = eodElements;
		this.renderer = renderer;
		initComponents();
		initGui();
	}

	/**
	 * Creates all widgets, sets their texts, then lays them out. A widget added later must go into
	 * both the horizontal and the vertical group, or the layout fails when the panel is shown.
	 */
	private void initComponents() {
		viewTable = new JPanel();
		viewTableElements = new JPanel();
		btnAddElement = new JButton();
		btnDelElement = new JButton();
		tfNom = new JTextField();
		tfPrenom = new JTextField();
		tfGrade = new JTextField();
		buttonGetGrade = new JButton();
		buttonDelGrade = new JButton();
		imputBudget = new JComboBox();
		typeElement = new JComboBox();
		caisse = new JComboBox();
		conex = new JComboBox();
		titulaires = new JComboBox();
		enseignants = new JComboBox();
		buttonPreparer = new JButton();
		buttonExporter = new JButton();
		buttonImprimer = new JButton();
		tfTotal = new JTextField();
		tfCountRows = new JTextField();
		lblElements = new JLabel();
		lblNom = new JLabel();
		lblPrenom = new JLabel();
		lblGrade = new JLabel();
		lblImputBudget = new JLabel();
		lblTypeElement = new JLabel();
		lblCaisse = new JLabel();
		lblConex = new JLabel();
		lblTitulaires = new JLabel();
		lblEnseignants = new JLabel();
		lblTotal = new JLabel();

		// Eléments keeps the default alignment because it sits above the list. The other labels go
		// through label so they end next to their fields.
		lblElements.setText("Eléments :");
		label(lblNom, "Nom :");
		label(lblPrenom, "Prénom :");
		label(lblGrade, "Grade :");
		label(lblImputBudget, "Imput. budget :");
		label(lblTypeElement, "Type :");
		label(lblCaisse, "Caisse :");
		label(lblConex, "Conex :");
		label(lblTitulaires, "Titulaires :");
		label(lblEnseignants, "Enseignants :");
		label(lblTotal, "Total :");

		buttonPreparer.setText("Préparer");
		buttonExporter.setContentAreaFilled(false);
		buttonExporter.setToolTipText("Exporter");
		buttonImprimer.setContentAreaFilled(false);
		buttonImprimer.setToolTipText("Imprimer");
		btnAddElement.setToolTipText("Ajouter des éléments");
		// The remove tooltip speaks of selected elements, in the plural, which matches the
		// multiple selection set on the element list in initGui.
		btnDelElement.setToolTipText("Retirer les éléments sélectionnés");
		buttonGetGrade.setToolTipText("Choisir un grade");
		buttonDelGrade.setToolTipText("Retirer le grade");

		tfTotal.setEditable(false);
		tfTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		tfCountRows.setEditable(false);
		tfCountRows.setHorizontalAlignment(SwingConstants.RIGHT);
		// With its border removed, focus off and blue text, the row count reads like a label yet
		// remains a text field the caller can write to.
		tfCountRows.setForeground(new Color(0, 102, 255));
		tfCountRows.setBorder(null);
		tfCountRows.setFocusable(false);
		// Unlike the name fields, the grade field does not accept typing. Its text is left for
		// code to set, next to the choose and remove grade buttons.
		tfGrade.setEditable(false);

		viewTable.setLayout(new BorderLayout());
		// BorderLayout on both panels lets the scroll panes added with CENTER in initGui fill
		// them.
		viewTableElements.setLayout(new BorderLayout());

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the top band places the element list (250 wide) with its 24-pixel button
		// column, an 18-pixel gap, 90-pixel labels, the name, first-name, grade, imputation and
		// type fields, another 18-pixel gap, 90-pixel labels and the 150-pixel caisse, conex,
		// titulaires, enseignants and Préparer column. The result table then spans the width, 900
		// by preference and growable. A stretchable gap in the bottom bar pushes the count and the
		// total to the right.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(lblElements)
										.add(layout.createSequentialGroup()
												.add(viewTableElements, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(btnAddElement, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
														.add(btnDelElement, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))))
								.add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblNom, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblPrenom, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblGrade, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblImputBudget, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblTypeElement, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(tfNom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(tfPrenom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(layout.createSequentialGroup()
												.add(tfGrade, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetGrade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonDelGrade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(imputBudget, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
										.add(typeElement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
								.add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblCaisse, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblConex, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblTitulaires, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
										.add(lblEnseignants, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(caisse, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(conex, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(titulaires, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(enseignants, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(buttonPreparer, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
						.add(viewTable, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonExporter, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(tfCountRows, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(lblTotal, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Vertically, the top band holds two blocks side by side. On the left sit the label, then
		// the 130-high list next to its stacked 22-high buttons. On the right sit five baseline
		// rows, pairing name with caisse, first name with conex, grade with titulaires, imputation
		// with enseignants and type with Préparer. The table starts below the taller block,
		// prefers 330 and takes any extra height, and the bottom bar follows.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(lblElements)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(viewTableElements, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
										.add(layout.createSequentialGroup()
												.add(btnAddElement, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(btnDelElement, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))))
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblNom).add(tfNom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.add(lblCaisse).add(caisse, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblPrenom).add(tfPrenom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.add(lblConex).add(conex, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblGrade).add(tfGrade, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.add(buttonGetGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
										.add(buttonDelGrade, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
										.add(lblTitulaires).add(titulaires, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblImputBudget).add(imputBudget, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.add(lblEnseignants).add(enseignants, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblTypeElement).add(typeElement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
										.add(buttonPreparer))))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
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
	 * Runs after initComponents: it sets the icons, builds the element list over eodElements, then
	 * builds the result table over eod.
	 */
	private void initGui() {
		buttonPreparer.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_22);
		buttonExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);
		btnAddElement.setIcon(RetourPayeIcones.ICON_ADD);
		btnDelElement.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonGetGrade.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelGrade.setIcon(RetourPayeIcones.ICON_DELETE);

		// Elements KX choisis comme critere
		Vector<ZEOTableModelColumn> colsElements = new Vector<ZEOTableModelColumn>();
		// The element list shows code in 70 pixels and libelle in 220. These columns are made
		// directly over eodElements because colonne binds only to eod.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eodElements, "code", "Code", 70);
		col.setAlignment(SwingConstants.LEFT);
		colsElements.add(col);
		col = new ZEOTableModelColumn(eodElements, "libelle", "Libellé", 220);
		col.setAlignment(SwingConstants.LEFT);
		colsElements.add(col);

		myTableModelElements = new ZEOTableModel(eodElements, colsElements);
		myTableSorterElements = new TableSorter(myTableModelElements);
		myEOTableElements = new ZEOTable(myTableSorterElements);
		myTableSorterElements.setTableHeader(myEOTableElements.getTableHeader());
		myEOTableElements.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTableElements.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Several elements can be selected at once, so the remove action can act on a whole
		// selection.
		myEOTableElements.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		viewTableElements.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Emptying the panel first keeps a single scroll pane in CENTER.
		viewTableElements.removeAll();
		viewTableElements.add(new JScrollPane(myEOTableElements), BorderLayout.CENTER);

		// Resultats
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
		// Result columns in display order. Each key names a value of the rows in eod, and the
		// number is the starting width in pixels.
		myCols.add(colonne("MOIS_LIBELLE", "Mois", 80, SwingConstants.LEFT));
		myCols.add(colonne("ID_BS", "BS", 70, SwingConstants.CENTER));
		myCols.add(colonne("NOM_USUEL", "Nom", 130, SwingConstants.LEFT));
		myCols.add(colonne("PRENOM", "Prénom", 110, SwingConstants.LEFT));
		myCols.add(colonne("C_GRADE", "Grade", 50, SwingConstants.CENTER));
		myCols.add(colonne("LIB_GRADE", "Libellé grade", 150, SwingConstants.LEFT));
		myCols.add(colonne("IDELT", "Elément", 60, SwingConstants.CENTER));
		myCols.add(colonne("L_ELEMENT", "Libellé élément", 180, SwingConstants.LEFT));
		myCols.add(colonne("TYPE_ELEMENT", "Type", 40, SwingConstants.CENTER));
		myCols.add(colonne("IMPUT_BUDGET", "Imput", 60, SwingConstants.CENTER));
		// Montant is right aligned and shown through FORMAT_DECIMAL. It is the only result column
		// given a display format here.
		col = colonne("MT_ELEMENT", "Montant", 90, SwingConstants.RIGHT);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);
		myCols.add(colonne("L_COMPLEMENTAIRE", "Complément", 150, SwingConstants.LEFT));

		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		// Giving the header to the sorter lets a click on a column title reorder the rows shown.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		// Le renderer du controleur colore toutes les cellules, texte comme nombres.
		myEOTable.setDefaultRenderer(Object.class, renderer);
		// JTable picks a renderer by column class and walks up superclasses, and it ships its own
		// Number renderer. Registering the caller's renderer for Number and BigDecimal as well
		// keeps numeric columns such as Montant coloured like the text columns.
		myEOTable.setDefaultRenderer(Number.class, renderer);
		myEOTable.setDefaultRenderer(BigDecimal.class, renderer);
		myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Only one result row can be selected at a time, unlike the element list.
		myEOTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Binds a result column to eod. For example, colonne("IDELT", "Elément", 60, CENTER) yields a
	 * 60-pixel centred column that reads IDELT from each row.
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
	 * The element list also shows its sorter, so the selected rows follow the displayed order,
	 * which a header click can make differ from the order in eodElements.
	 */
	public ZEOTable getMyEOTableElements() {
		return myEOTableElements;
	}

	public JButton getBtnAddElement() {
		return btnAddElement;
	}

	public JButton getBtnDelElement() {
		return btnDelElement;
	}

	/**
	 * These getters return the widgets themselves, so the caller reads criteria from, and writes
	 * results into, the components on screen.
	 */
	public JTextField getTfNom() {
		return tfNom;
	}

	public JTextField getTfPrenom() {
		return tfPrenom;
	}

	public JTextField getTfGrade() {
		return tfGrade;
	}

	public JButton getButtonGetGrade() {
		return buttonGetGrade;
	}

	public JButton getButtonDelGrade() {
		return buttonDelGrade;
	}

	/**
	 * The combos come back empty until the caller fills them. A selection read before that is
	 * null.
	 */
	public JComboBox getImputBudget() {
		return imputBudget;
	}

	public JComboBox getTypeElement() {
		return typeElement;
	}

	public JComboBox getCaisse() {
		return caisse;
	}

	public JComboBox getConex() {
		return conex;
	}

	public JComboBox getTitulaires() {
		return titulaires;
	}

	public JComboBox getEnseignants() {
		return enseignants;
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

	/**
	 * The caller writes the total here, formatted as it chooses; this class only right-aligns the
	 * field.
	 */
	public JTextField getTfTotal() {
		return tfTotal;
	}

	public JTextField getTfCountRows() {
		return tfCountRows;
	}

}
