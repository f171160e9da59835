/*
 * A Swing dialog lists charges held in an EODisplayGroup in a sortable, multi-select table, with
 * filter fields and two combo boxes above it, add, modify and delete buttons beside it, and three
 * total labels with print, export and close buttons below it. The constructor stores the display
 * group, then initComponents creates and lays out every widget, then initGui replaces designer
 * placeholders, sets icons and builds the column model over the display group. Nearly every widget
 * is reachable through a getter and setter pair. Apart from closing and the combo and print
 * handlers wired here, the widgets carry no behaviour of their own in this class.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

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
 * A modal or modeless dialog, depending on the flag passed to the constructor; its table, model
 * and sorter are protected so subclasses in the package share the same chain built in initGui.
 */
public class ChargesAPayerView extends javax.swing.JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(ChargesAPayerView.class);
	private static final long serialVersionUID = 4324011161081185269L;

	/**
	 * Source of every table row; each column built in initGui reads its values from this group, so
	 * it must be set before initGui runs.
	 */
	protected EODisplayGroup eod;
	/**
	 * Outer end of the chain display group, then model, then sorter, then table; it is null until
	 * initGui has run.
	 */
	protected ZEOTable myEOTable;
	/**
	 * Column model built over eod from the nine columns defined in initGui.
	 */
	protected ZEOTableModel myTableModel;
	/**
	 * Wraps myTableModel and is itself the model that myEOTable displays, so row indices seen by
	 * the table are sorted indices.
	 */
	protected TableSorter myTableSorter;

	private ButtonGroup buttonGroup1;
	private JButton btnAjouter;
	private JButton btnModifier;
	private JButton btnRechercher;
	private JButton btnSupprimer;
	private JButton buttonCLose;
	private JButton buttonExporter;
	private JButton buttonPrintAgent;
	private JButton buttonPrintImputation;
	/**
	 * Holds designer placeholders until initGui replaces them with the three entries "*", "O" and
	 * "N".
	 */
	private JComboBox checkCompta;
	protected JComboBox exercices;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	/**
	 * Holds designer placeholders until setListeMois(NSArray) refills it.
	 */
	protected JComboBox listeMois;
	private JTextField tfFiltreCodeEllement;
	private JTextField tfFiltreEtat;
	private JTextField tfFiltreImputation;
	private JTextField tfFiltreNom;
	private JTextField tfFiltrePrenom;
	/**
	 * Like tfNbElements and tfMontantSelection, starts with the text "0 Eléments" until other code
	 * sets it.
	 */
	private JLabel tfMontantElements;
	private JLabel tfMontantSelection;
	private JLabel tfNbElements;
	/**
	 * Placeholder panel sized by a GroupLayout in initComponents; initGui swaps that layout for a
	 * BorderLayout holding the scrolled table.
	 */
	private JPanel viewTable;

	/**
	 * Constructeur.
	 * @param parent
	 * @param myEod
	 * @param modal
	 */
	public ChargesAPayerView(javax.swing.JFrame parent, EODisplayGroup myEod, boolean modal) {
		// The modal flag decides whether showing the dialog blocks input to the parent frame until
		// it closes.
		super(parent, modal);
		// Assigned before initGui because the column and table models are created from this group
		// there.
		this.eod = myEod;
		// Must come before initGui, which uses the widgets created here; reversing the two calls
		// would fail with a NullPointerException on the first combo.
		initComponents();
		initGui();
	}

	/**
	 * Creates all widgets, sets their texts, tooltips and listeners, arranges them with a
	 * GroupLayout and centres the dialog on screen.
	 */
	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		listeMois = new JComboBox();
		btnAjouter = new JButton();
		buttonCLose = new JButton();
		viewTable = new JPanel();
		tfNbElements = new JLabel();
		btnModifier = new JButton();
		btnSupprimer = new JButton();
		exercices = new JComboBox();
		buttonPrintAgent = new JButton();
		tfMontantElements = new JLabel();
		buttonPrintImputation = new JButton();
		tfFiltreEtat = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		tfFiltreImputation = new JTextField();
		jLabel4 = new JLabel();
		tfFiltreCodeEllement = new JTextField();
		jLabel5 = new JLabel();
		tfFiltreNom = new JTextField();
		buttonExporter = new JButton();
		jLabel6 = new JLabel();
		tfFiltrePrenom = new JTextField();
		jLabel7 = new JLabel();
		checkCompta = new JComboBox();
		tfMontantSelection = new JLabel();
		btnRechercher = new JButton();

		// The title-bar close control has no effect, so closing goes through buttonCLose, whose
		// handler calls dispose.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Gestion des charges à payer");

		// These four items are placeholders; setListeMois(NSArray) clears and refills the combo,
		// and those changes of selection can fire the listener below.
		listeMois.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
		listeMois.setToolTipText("Budget");
		listeMois.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				listeMoisActionPerformed(evt);
			}
		});

		btnAjouter.setToolTipText("Ajout d'une nouvelle charge à payer");

		buttonCLose.setText("Fermer");
		buttonCLose.setToolTipText("Fermer la fenêtre");
		buttonCLose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCLoseActionPerformed(evt);
			}
		});

		// Gives the empty panel a preferred size of 905 by 581 with no upper limit; these sizes
		// only matter until initGui replaces this layout.
		final GroupLayout viewTableLayout = new GroupLayout(viewTable);
		viewTable.setLayout(viewTableLayout);
		viewTableLayout.setHorizontalGroup(
			viewTableLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 905, Short.MAX_VALUE)
		);
		viewTableLayout.setVerticalGroup(
			viewTableLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 581, Short.MAX_VALUE)
		);

		// Style 0 is a plain font at size 14, drawn in the RGB colour 51, 51, 255; the two amount
		// labels use the same setting.
		tfNbElements.setFont(new java.awt.Font("Tahoma", 0, 14));
		tfNbElements.setForeground(new java.awt.Color(51, 51, 255));
		tfNbElements.setText("0 Eléments");

		btnModifier.setToolTipText("Modification du montant de la charge");

		btnSupprimer.setToolTipText("Suppresion de la charge sélectionnée");

		// Placeholder items as for listeMois, but no code in this class refills them; other code
		// reaches the combo through getExercices or the protected field.
		exercices.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
		exercices.setToolTipText("Budget");
		exercices.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exercicesActionPerformed(evt);
			}
		});

		buttonPrintAgent.setText("Agents");
		buttonPrintAgent.setToolTipText("Impression des charges à payer du mois");
		buttonPrintAgent.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonPrintAgentActionPerformed(evt);
			}
		});

		tfMontantElements.setFont(new java.awt.Font("Tahoma", 0, 14));
		tfMontantElements.setForeground(new java.awt.Color(51, 51, 255));
		tfMontantElements.setText("0 Eléments");

		buttonPrintImputation.setText("Imputation");
		buttonPrintImputation.setToolTipText("Impression des charges à payer du mois");
		buttonPrintImputation.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonPrintImputationActionPerformed(evt);
			}
		});

		tfFiltreEtat.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreEtat.setToolTipText("Filtre ETAT");

		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Etat ?");

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Imput ?");

		tfFiltreImputation.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreImputation.setToolTipText("Filtre ETAT");

		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Element ?");

		tfFiltreCodeEllement.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreCodeEllement.setToolTipText("Filtre ETAT");

		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Nom ?");

		tfFiltreNom.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreNom.setToolTipText("Filtre ETAT");

		buttonExporter.setText("Exporter");
		buttonExporter.setToolTipText("Export excel des données");
		buttonExporter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonExporterActionPerformed(evt);
			}
		});

		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("Prénom?");

		tfFiltrePrenom.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltrePrenom.setToolTipText("Filtre ETAT");

		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("Compta?");

		// Placeholders removed in initGui before the real entries are added.
		checkCompta.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));

		tfMontantSelection.setFont(new java.awt.Font("Tahoma", 0, 14));
		tfMontantSelection.setForeground(new java.awt.Color(51, 51, 255));
		tfMontantSelection.setText("0 Eléments");

		// This button has no text; initGui gives it an icon, as it does the three buttons beside
		// the table.
		btnRechercher.setToolTipText("");

		// The content pane holds three rows: the filter row on top, the table with its side
		// buttons in the middle, the count, totals and command buttons at the bottom.
		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally each row is a sequential group placed in one parallel group; viewTable
		// takes all spare width, and the three 23-pixel-wide icon buttons sit to its right.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(2, layout.createSequentialGroup()
							.add(tfNbElements, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.UNRELATED)
							.add(tfMontantElements, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfMontantSelection, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
							.add(88, 88, 88)
							.add(buttonPrintImputation, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(buttonPrintAgent, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(buttonExporter, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(buttonCLose, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
						.add(2, layout.createSequentialGroup()
							.add(viewTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(2, btnAjouter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
								.add(2, btnModifier, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
								.add(2, btnSupprimer, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
						.add(layout.createSequentialGroup()
							.add(listeMois, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(exercices, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel5, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel6, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfFiltrePrenom, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel4, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfFiltreCodeEllement, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel2, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfFiltreImputation, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(tfFiltreEtat, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jLabel7, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(checkCompta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(btnRechercher, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// Vertically the filter widgets share a baseline, the table stretches to fill the free
		// height while the three side buttons stack at its top, and the bottom row shares a
		// baseline.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
							.add(listeMois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(exercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(tfFiltreCodeEllement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel4)
							.add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel5)
							.add(tfFiltrePrenom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel6)
							.add(jLabel2)
							.add(tfFiltreImputation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel1)
							.add(tfFiltreEtat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel7)
							.add(checkCompta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(btnRechercher, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(viewTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
							.add(btnAjouter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(btnModifier, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(LayoutStyle.UNRELATED)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(buttonCLose)
						.add(tfNbElements, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						.add(buttonPrintAgent)
						.add(buttonPrintImputation)
						.add(buttonExporter)
						.add(tfMontantElements, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
						.add(tfMontantSelection, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);

		// Uses the screen size to centre a 970 by 712 dialog.
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Dimension screenSize = toolkit.getScreenSize();
		// On a 1920 by 1080 screen the origin is ((1920 - 970) / 2, (1080 - 712) / 2) = (475,
		// 184); on a screen smaller than the dialog the origin becomes negative.
		setBounds((screenSize.width - 970) / 2, (screenSize.height - 712) / 2, 970, 712);
	}

	private void listeMoisActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void buttonCLoseActionPerformed(java.awt.event.ActionEvent evt) {
		// Releases the window's native resources; this is how the shown code closes the dialog,
		// since the title-bar close control was disabled.
		dispose();
	}

	private void exercicesActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void buttonPrintAgentActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void buttonPrintImputationActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void buttonExporterActionPerformed(java.awt.event.ActionEvent evt) {
	}

	
	/**
	 * Initialisation du GUI.
	 */
	private void initGui() {

		// Removing the designer items first leaves only the three real entries; the first one
		// added to the empty combo, "*", becomes the initial selection.
		checkCompta.removeAllItems();
		checkCompta.addItem("*");
		checkCompta.addItem("O");
		checkCompta.addItem("N");

		// btnAjouter, btnModifier, btnSupprimer and btnRechercher get no text anywhere, so these
		// icons and their tooltips are all the user sees of them.
		buttonCLose.setIcon(RetourPayeIcones.ICON_CLOSE);
		buttonPrintAgent.setIcon(RetourPayeIcones.ICON_PRINTER_16);
		buttonPrintImputation.setIcon(RetourPayeIcones.ICON_PRINTER_16);
		buttonExporter.setIcon(RetourPayeIcones.ICON_EXCEL_16);
		btnAjouter.setIcon(RetourPayeIcones.ICON_ADD);
		btnModifier.setIcon(RetourPayeIcones.ICON_UPDATE);
		btnSupprimer.setIcon(RetourPayeIcones.ICON_DELETE);
		btnRechercher.setIcon(RetourPayeIcones.ICON_SELECT_16);

		// Columns appear in the order they are added to this vector; each one takes the display
		// group, a key path, a header text and a width in pixels.
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();

		// Dotted key paths follow relationships, so each row shows the name of the agent reached
		// through toAgent.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "toAgent.nom", "Nom", 100);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toAgent.prenom", "Prénom", 80);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		// Three levels deep: row, then toAgentElement, then toKxElement, then its code; the next
		// column reads the label the same way.
		col = new ZEOTableModelColumn(eod, "toAgentElement.toKxElement.code", "Elément", 75);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toAgentElement.toKxElement.libelle", "Libellé", 150);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toAgentElement.toImputationTg.pcoNum", "Imput", 80);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		// This amount and the charge amount further down declare BigDecimal as their column class;
		// quotite keeps the default class.
		col = new ZEOTableModelColumn(eod, "toAgentElement.montant", "Montant KX", 80);
		col.setAlignment(SwingConstants.RIGHT);
		col.setColumnClass(BigDecimal.class);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "quotite", "Quot", 60);
		col.setAlignment(SwingConstants.RIGHT);
		myCols.add(col);

		// The charge's own montant, distinct from the element amount read through toAgentElement
		// above.
		col = new ZEOTableModelColumn(eod, "montant", "Montant Charge", 75);
		col.setAlignment(SwingConstants.RIGHT);
		col.setColumnClass(BigDecimal.class);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "etat", "Etat", 75);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		// The model must exist before the sorter, and the sorter before the table, because each
		// wraps the previous one.
		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		// Hands the sorter the header of this very table, so it can only be done once myEOTable
		// exists.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Several separate ranges of rows can be selected at once, not just one row or one block.
		myEOTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Replaces the GroupLayout set in initComponents so the scroll pane fills the whole panel.
		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Clears any earlier children so the panel holds only the new scroll pane.
		viewTable.removeAll();
		// The scroll pane supplies scrolling and shows the table header, which a bare table added
		// to a panel would not display.
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);

	}
	
	
	/**
	 * @return the myEOTable
	 */
	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * @param myEOTable the myEOTable to set
	 */
	public void setMyEOTable(ZEOTable myEOTable) {
		// Only replaces the field; the table already placed in viewTable stays on screen, and the
		// given table is not added to any container.
		this.myEOTable = myEOTable;
	}

	/**
	 * @return the myTableModel
	 */
	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}

	/**
	 * @param myTableModel the myTableModel to set
	 */
	public void setMyTableModel(ZEOTableModel myTableModel) {
		// Only replaces the field; the sorter and table keep showing the model built in initGui.
		this.myTableModel = myTableModel;
	}

	/**
	 * @return the btnAjouter
	 */
	public JButton getBtnAjouter() {
		// Returns the icon-only add button so other code can attach its action.
		return btnAjouter;
	}

	/**
	 * @return the tfMontantSelection
	 */
	public JLabel getTfMontantSelection() {
		return tfMontantSelection;
	}

	/**
	 * @param tfMontantSelection the tfMontantSelection to set
	 */
	public void setTfMontantSelection(JLabel tfMontantSelection) {
		// Replaces the reference only; the label laid out in the dialog is not swapped.
		this.tfMontantSelection = tfMontantSelection;
	}

	/**
	 * @param btnAjouter the btnAjouter to set
	 */
	public void setBtnAjouter(JButton btnAjouter) {
		this.btnAjouter = btnAjouter;
	}

	/**
	 * @return the btnModifier
	 */
	public JButton getBtnModifier() {
		// Returns the icon-only modify button so other code can attach its action.
		return btnModifier;
	}

	/**
	 * @param btnModifier the btnModifier to set
	 */
	public void setBtnModifier(JButton btnModifier) {
		this.btnModifier = btnModifier;
	}

	/**
	 * @return the btnSupprimer
	 */
	public JButton getBtnSupprimer() {
		// Returns the icon-only delete button so other code can attach its action.
		return btnSupprimer;
	}

	/**
	 * @return the tfFiltreCodeEllement
	 */
	public JTextField getTfFiltreCodeEllement() {
		// Returns the element-code filter field; this class itself never reads its text.
		return tfFiltreCodeEllement;
	}

	/**
	 * @param tfFiltreCodeEllement the tfFiltreCodeEllement to set
	 */
	public void setTfFiltreCodeEllement(JTextField tfFiltreCodeEllement) {
		this.tfFiltreCodeEllement = tfFiltreCodeEllement;
	}

	/**
	 * @return the tfFiltreEtat
	 */
	public JTextField getTfFiltreEtat() {
		// Returns the state filter field; this class itself never reads its text.
		return tfFiltreEtat;
	}

	/**
	 * @param tfFiltreEtat the tfFiltreEtat to set
	 */
	public void setTfFiltreEtat(JTextField tfFiltreEtat) {
		this.tfFiltreEtat = tfFiltreEtat;
	}

	/**
	 * @return the tfFiltreImputation
	 */
	public JTextField getTfFiltreImputation() {
		// Returns the imputation filter field; this class itself never reads its text.
		return tfFiltreImputation;
	}

	/**
	 * @param tfFiltreImputation the tfFiltreImputation to set
	 */
	public void setTfFiltreImputation(JTextField tfFiltreImputation) {
		this.tfFiltreImputation = tfFiltreImputation;
	}

	/**
	 * @return the tfFiltreNom
	 */
	public JTextField getTfFiltreNom() {
		// Returns the name filter field; this class itself never reads its text.
		return tfFiltreNom;
	}

	
	/**
	 * @return the checkCompta
	 */
	public JComboBox getCheckCompta() {
		// Returns the combo holding "*", "O" and "N" after initGui.
		return checkCompta;
	}

	/**
	 * @param checkCompta the checkCompta to set
	 */
	public void setCheckCompta(JComboBox checkCompta) {
		// Replaces the field only; the new combo is not laid out and does not get the three
		// entries added by initGui.
		this.checkCompta = checkCompta;
	}

	/**
	 * @return the tfFiltrePrenom
	 */
	public JTextField getTfFiltrePrenom() {
		// Returns the first-name filter field; this class itself never reads its text.
		return tfFiltrePrenom;
	}

	/**
	 * @param tfFiltrePrenom the tfFiltrePrenom to set
	 */
	public void setTfFiltrePrenom(JTextField tfFiltrePrenom) {
		this.tfFiltrePrenom = tfFiltrePrenom;
	}

	/**
	 * @param tfFiltreNom the tfFiltreNom to set
	 */
	public void setTfFiltreNom(JTextField tfFiltreNom) {
		this.tfFiltreNom = tfFiltreNom;
	}

	/**
	 * @param btnSupprimer the btnSupprimer to set
	 */
	public void setBtnSupprimer(JButton btnSupprimer) {
		this.btnSupprimer = btnSupprimer;
	}

	/**
	 * @return the buttonCLose
	 */
	public JButton getButtonCLose() {
		// Returns the button whose handler disposes the dialog.
		return buttonCLose;
	}

	/**
	 * @param buttonCLose the buttonCLose to set
	 */
	public void setButtonCLose(JButton buttonCLose) {
		this.buttonCLose = buttonCLose;
	}

	/**
	 * @return the listeMois
	 */
	public JComboBox getListeMois() {
		// Returns the month combo after its placeholders have been replaced by
		// setListeMois(NSArray) when that has been called.
		return listeMois;
	}

	/**
	 * @param listeMois the listeMois to set
	 */
	public void setListeMois(JComboBox listeMois) {
		// Overload taking a combo: only swaps the field, unlike the NSArray overload that refills
		// the existing combo.
		this.listeMois = listeMois;
	}

	public void setListeMois(NSArray liste) {
		// Clears first, so a call with an empty array leaves the combo empty; a null array fails
		// at liste.count() after the combo has already been cleared.
		listeMois.removeAllItems();
		// Adds the objects in array order, so for three entries indices 0, 1 and 2 become the
		// first, second and third items, shown through their toString.
		for (int i = 0; i < liste.count(); i++) {
			listeMois.addItem(liste.objectAtIndex(i));
		}
	}

	/**
	 * @return the exercices
	 */
	public JComboBox getExercices() {
		// Returns the exercise combo, which still holds the designer placeholders unless other
		// code has refilled it.
		return exercices;
	}

	/**
	 * @param exercices the exercices to set
	 */
	public void setExercices(JComboBox exercices) {
		this.exercices = exercices;
	}

	/**
	 * @return the tfMontantElements
	 */
	public JLabel getTfMontantElements() {
		// Returns one of the three total labels shown under the table.
		return tfMontantElements;
	}

	/**
	 * @param tfMontantElements the tfMontantElements to set
	 */
	public void setTfMontantElements(JLabel tfMontantElements) {
		this.tfMontantElements = tfMontantElements;
	}

	/**
	 * @return the buttonPrintAgent
	 */
	public JButton getButtonPrintAgent() {
		// Returns the agent print button, whose own handler does no work here.
		return buttonPrintAgent;
	}

	/**
	 * @param buttonPrintAgent the buttonPrintAgent to set
	 */
	public void setButtonPrintAgent(JButton buttonPrintAgent) {
		this.buttonPrintAgent = buttonPrintAgent;
	}

	/**
	 * @return the buttonPrintImputation
	 */
	public JButton getButtonPrintImputation() {
		// Returns the imputation print button, whose own handler does no work here.
		return buttonPrintImputation;
	}

	/**
	 * @param buttonPrintImputation the buttonPrintImputation to set
	 */
	public void setButtonPrintImputation(JButton buttonPrintImputation) {
		this.buttonPrintImputation = buttonPrintImputation;
	}

	/**
	 * @return the tfNbElements
	 */
	public JLabel getTfNbElements() {
		// Returns the count label, which starts as "0 Eléments".
		return tfNbElements;
	}

	/**
	 * @return the buttonExporter
	 */
	public JButton getButtonExporter() {
		// Returns the export button, whose own handler does no work here.
		return buttonExporter;
	}

	/**
	 * @param buttonExporter the buttonExporter to set
	 */
	public void setButtonExporter(JButton buttonExporter) {
		this.buttonExporter = buttonExporter;
	}

	/**
	 * @param tfNbElements the tfNbElements to set
	 */
	public void setTfNbElements(JLabel tfNbElements) {
		this.tfNbElements = tfNbElements;
	}

	/**
	 * @return the viewTable
	 */
	public JPanel getViewTable() {
		// Returns the panel that holds the scroll pane around myEOTable after initGui.
		return viewTable;
	}

	/**
	 * @param viewTable the viewTable to set
	 */
	public void setViewTable(JPanel viewTable) {
		// Only swaps the field; the panel already laid out in the content pane stays where it is.
		this.viewTable = viewTable;
	}

	/**
	 * @return the btnRechercher
	 */
	public JButton getBtnRechercher() {
		// Returns the icon-only search button at the end of the filter row.
		return btnRechercher;
	}

	/**
	 * @param btnRechercher the btnRechercher to set
	 */
	public void setBtnRechercher(JButton btnRechercher) {
		// Only swaps the field; the button shown in the filter row is unchanged.
		this.btnRechercher = btnRechercher;
	}

}
