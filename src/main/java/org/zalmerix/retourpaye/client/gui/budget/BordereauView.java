/*
 * Builds a Swing panel that lists Bordereau beans in a sortable table. A row of filter fields sits
 * above the table, and preparation, print and export buttons with net, total and row-count fields
 * sit below it. The constructor stores four display flags and then calls initComponents, which
 * creates and lays out the widgets, and initGui, which sets icons, fills the observations choice
 * list, picks the table columns from the flags and wraps the bean model in a TableSorter. The
 * useSifac flag changes the column set and the filter labels and hides two filters. Outside code
 * reaches the widgets through the getters, reads the filters, and pushes rows in through
 * updateBordereauJTable, while an inner renderer colours each observations cell.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Bordereau;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BordereauView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(BordereauView.class);

	private static final long serialVersionUID = -7770031412248058797L;

	/**
	 * Chooses between the two column layouts in initGui and decides which filter fields are shown
	 * and how the CR and sous-CR labels read; it is read only during construction.
	 */
	private boolean useSifac;

	/**
	 * Each of these three flags adds one optional amount column (brut, coutPatronal or net) when
	 * initGui builds the column list; the cost and observations columns are added whatever they
	 * hold.
	 */
	private boolean afficherColonneBrut;
	private boolean afficherColonnePatronal;
	private boolean afficherColonneNet;
	
	/**
	 * Protected so subclasses can reach the table; ObservationsRenderer and updateBordereauJTable
	 * both go through this field, not through the component that is actually shown.
	 */
	protected BeanJTable<Bordereau> bordereauJTable;

	private JButton  btnRechercher;
	private JButton  buttonExporter;
	private JButton  buttonImprimer;
	/**
	 * Protected like viewTable and the table, so subclasses can wire the preparation action
	 * themselves; no listener is attached to it in this class.
	 */
	protected JButton  buttonPreparer;
	private JLabel lblInfoPreparation;
	private JComboBox popupFiltreObservations;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel6;
	private JLabel jLabel9;
	private JLabel lblFiltreCA;
	private JLabel lblFiltreCr;
	private JLabel lblFiltreOperation;
	private JLabel lblFiltreSousCr;
	private JLabel lblNom;
	private JTextField tfCountRows;
	private JTextField tfFiltreCanal;
	private JTextField tfFiltreCr;
	private JTextField tfFiltreDestination;
	private JTextField tfFiltreNom;
	private JTextField tfFiltreOperation;
	private JTextField tfFiltreSousCr;
	private JTextField tfNet;
	private JTextField tfTotal;
	/**
	 * Container that initGui empties and refills with a scroll pane around the table; the layout
	 * gives it all extra space.
	 */
	protected JPanel viewTable;

	
	/**
	 * @return the bordereauJTable
	 */
	public BeanJTable<Bordereau> getBordereauJTable() {
		return bordereauJTable;
	}

	/**
	 * @param bordereauJTable the bordereauJTable to set
	 */
	public void setBordereauJTable(BeanJTable<Bordereau> bordereauJTable) {
		this.bordereauJTable = bordereauJTable;
	}

	/**
	 * The flags must be set before initGui runs, because initGui reads them once to build the
	 * columns and filters; calling the flag setters after construction changes nothing on screen.
	 */
	public BordereauView(boolean useSifac, boolean brut, boolean net, boolean patronal) {
		setUseSifac(useSifac);
		
		setAfficherColonneBrut(brut);
		setAfficherColonneNet(net);
		setAfficherColonnePatronal(patronal);
		
		initComponents();
		initGui();
	}

	public boolean isUseSifac() {
		return useSifac;
	}

	public void setUseSifac(boolean useSifac) {
		this.useSifac = useSifac;
	}

	public void setAfficherColonneBrut(boolean afficherColonneBrut) {
		this.afficherColonneBrut = afficherColonneBrut;
	}

	public void setAfficherColonneNet(boolean afficherColonneNet) {
		this.afficherColonneNet = afficherColonneNet;
	}

	public void setAfficherColonnePatronal(boolean afficherColonnePatronal) {
		this.afficherColonnePatronal = afficherColonnePatronal;
	}

	public boolean isAfficherColonneBrut() {
		return afficherColonneBrut;
	}

	public boolean isAfficherColonneNet() {
		return afficherColonneNet;
	}

	public boolean isAfficherColonnePatronal() {
		return afficherColonnePatronal;
	}

	/**
	 * Creates every widget and sets its fixed look, then builds the GroupLayout; several texts and
	 * the combo items set here are replaced later in initGui.
	 */
	private void initComponents() {

		tfTotal = new JTextField();
		tfNet = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		viewTable = new JPanel();
		buttonPreparer = new JButton();
		buttonExporter = new JButton();
		buttonImprimer = new JButton();
		tfFiltreCr = new JTextField();
		tfFiltreSousCr = new JTextField();
		tfFiltreDestination = new JTextField();
		tfFiltreCanal = new JTextField();
		tfCountRows = new JTextField();
		tfFiltreOperation = new JTextField();
		lblFiltreCr = new JLabel();
		tfFiltreNom = new JTextField();
		lblNom = new JLabel();
		lblFiltreSousCr = new JLabel();
		jLabel6 = new JLabel();
		lblFiltreCA = new JLabel();
		lblFiltreOperation = new JLabel();
		btnRechercher = new JButton();
		lblInfoPreparation = new JLabel();
		jLabel9 = new JLabel();
		// The four sample items in this model are cleared by initGui and replaced with "*", "Avec"
		// and "Sans".
		popupFiltreObservations = new JComboBox<Object>();

		tfTotal.setEditable(false);
		tfTotal.setHorizontalAlignment(SwingConstants.RIGHT);


		tfNet.setEditable(false);
		tfNet.setHorizontalAlignment(SwingConstants.RIGHT);


		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Net");

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Total");

		viewTable.setLayout(new BorderLayout());

		buttonPreparer.setText("Préparer Bordereaux");


		buttonExporter.setContentAreaFilled(false);
		// Routes clicks on the export button to buttonExporterActionPerformed; the print, search
		// and prepare buttons get no listener here, so callers attach their own through the
		// getters.
		buttonExporter.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				buttonExporterActionPerformed(evt);
			}
		});

		buttonImprimer.setContentAreaFilled(false);

		tfFiltreCr.setHorizontalAlignment(SwingConstants.CENTER);

		tfFiltreSousCr.setHorizontalAlignment(SwingConstants.CENTER);

		tfFiltreDestination.setHorizontalAlignment(SwingConstants.CENTER);

		tfFiltreCanal.setHorizontalAlignment(SwingConstants.CENTER);

		// Made read-only, unfocusable and borderless with blue text, so the row count reads as
		// plain text and not as an input field.
		tfCountRows.setEditable(false);
		tfCountRows.setFont(new Font("Tahoma", 0, 12));
		tfCountRows.setForeground(new Color(0, 102, 255));
		tfCountRows.setHorizontalAlignment(SwingConstants.RIGHT);
		tfCountRows.setBorder(null);
		tfCountRows.setFocusable(false);

		tfFiltreOperation.setHorizontalAlignment(SwingConstants.CENTER);

		lblFiltreCr.setHorizontalAlignment(SwingConstants.RIGHT);
		// Replaced in initGui by "C.C. ?" or "CR ?", depending on useSifac.
		lblFiltreCr.setText(" CR ?");

		tfFiltreNom.setHorizontalAlignment(SwingConstants.CENTER);

		lblNom.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNom.setText("Nom ?");

		lblFiltreSousCr.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreSousCr.setText("Sous CR ?");

		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("Dest ?");

		lblFiltreCA.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreCA.setText("Canal ?");

		lblFiltreOperation.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreOperation.setText("Opération ?");

		btnRechercher.setText("Rechercher");

		lblInfoPreparation.setFont(new Font("Tahoma", 0, 12));
		lblInfoPreparation.setForeground(new Color(0, 102, 255));
		// Starts with this text; callers change it through getLblInfoPreparation.
		lblInfoPreparation.setText("jLabel9");

		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Observations");

		popupFiltreObservations.setModel(new DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		// Horizontally there are three stacked bands: the filter row with fixed-width fields (each
		// text field is 50 pixels wide), the table stretched to full width, and a bottom row where
		// a growing gap pushes print, export, net and total to the right edge.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING).add(viewTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout.createSequentialGroup().add(lblNom, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED).add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).add(2, 2, 2)
								.add(lblFiltreCr, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreCr, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreSousCr, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreSousCr, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreOperation, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).add(4, 4, 4)
								.add(tfFiltreOperation, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(jLabel6, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(tfFiltreDestination, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(lblFiltreCA, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(tfFiltreCanal, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(jLabel9, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(popupFiltreObservations, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(btnRechercher, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE).add(0, 32, Short.MAX_VALUE))
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
										.add(GroupLayout.LEADING, lblInfoPreparation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(GroupLayout.LEADING, buttonPreparer, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonExporter, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED).add(tfNet, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(layout.createSequentialGroup().add(jLabel2, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(tfTotal, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
										.add(tfCountRows, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
								.add(6, 6, 6)))
				.addContainerGap()));

		// Vertically the filter row is baseline-aligned at the top, the table gets a preferred
		// height of 401 and takes the extra height, and the info label, row count and
		// button/amount rows follow below it.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE).add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(lblNom).add(lblFiltreCr).add(btnRechercher)
								.add(lblFiltreOperation).add(tfFiltreCr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(lblFiltreSousCr).add(tfFiltreSousCr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.add(jLabel6).add(tfFiltreDestination, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(lblFiltreCA)
								.add(tfFiltreCanal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(tfFiltreOperation, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(jLabel9)
								.add(popupFiltreObservations, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED).add(viewTable, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(layout.createSequentialGroup().add(lblInfoPreparation).add(8, 8, 8))
								.add(layout.createSequentialGroup().add(tfCountRows, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)))
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonPreparer).add(jLabel2).add(tfTotal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonExporter, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
										.add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).add(jLabel1).add(tfNet, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
	}

	private void btnControleMontantsActionPerformed(ActionEvent evt) {
		
	}

	private void buttonExporterActionPerformed(ActionEvent evt) {
	}

	/**
	 * Must run after initComponents, because it dereferences the widgets created there and reads
	 * the flags set in the constructor.
	 */
	private void initGui() {
		buttonPreparer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
		buttonImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_22);
		buttonExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);

		btnRechercher.setIcon(RetourPayeIcones.ICON_LOUPE_16);

		// Leaves three choices, "*", "Avec" and "Sans", in that order; code that filters on this
		// combo may depend on these exact strings or their indexes.
		popupFiltreObservations.removeAllItems();
		popupFiltreObservations.addItem("*");
		popupFiltreObservations.addItem("Avec");
		popupFiltreObservations.addItem("Sans");

		List<BeanTableModelColumnInfo> attributesToDisplay = new ArrayList<BeanTableModelColumnInfo>();

		// Both branches add seven columns, and they share Mois, Nom, Prénom and Destination. The
		// Sifac branch splits the budget entity into C.F., C.C. and an Opération column taken from
		// sousCR. The other branch shows one combined E.B column plus operation number and code
		// analytique.
		if (useSifac) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("mois.id", "Mois", SwingConstants.LEFT, 150, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("agent.nom", "Nom", SwingConstants.LEFT, 225, false, null));			
			attributesToDisplay.add(new BeanTableModelColumnInfo("agent.prenom", "Prénom", SwingConstants.LEFT, 225, false, null));	
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire", "C.F.", SwingConstants.LEFT, 150, false, null));			
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", SwingConstants.LEFT, 150, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Opération", SwingConstants.LEFT, 200, false, null));			
			attributesToDisplay.add(new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 200, false, null));
		} else {
			attributesToDisplay.add(new BeanTableModelColumnInfo("mois.id", "Mois", SwingConstants.LEFT, 150, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("agent.nom", "Nom", SwingConstants.LEFT, 225, false, null));			
			attributesToDisplay.add(new BeanTableModelColumnInfo("agent.prenom", "Prénom", SwingConstants.LEFT, 225, false, null));	
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 300, false, null));			
			attributesToDisplay.add(new BeanTableModelColumnInfo("operation.opeNumero", "Opération", SwingConstants.LEFT, 200, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 200, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", SwingConstants.LEFT, 200, false, null));			
		}
		
		// The optional columns always come in this order: brut, net, patronal. For example, with
		// useSifac true, brut true, net false and patronal true, the table has 7 + 2 + 2 = 11
		// columns: the seven base columns, Brut, Pat, Cout and Obs.
		if (isAfficherColonneBrut()) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("brut", "Brut", SwingConstants.RIGHT, 200, false, CocktailFormats.FORMAT_DECIMAL));
		}

		if (isAfficherColonneNet()) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("net", "Net", SwingConstants.RIGHT, 200, false, CocktailFormats.FORMAT_DECIMAL));
		}

		if (isAfficherColonnePatronal()) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("coutPatronal", "Pat", SwingConstants.RIGHT, 200, false, CocktailFormats.FORMAT_DECIMAL));
		}

		attributesToDisplay.add(new BeanTableModelColumnInfo("coutTotal", "Cout", SwingConstants.RIGHT, 200, false, CocktailFormats.FORMAT_DECIMAL));
		// Only this column gets a custom renderer, which colours the cell based on the bean's
		// observations text.
		attributesToDisplay.add(new BeanTableModelColumnInfo("observations", "Obs", SwingConstants.LEFT, 300, false, null, new ObservationsRenderer()));

		// The bean model starts with an empty list and is wrapped in a TableSorter, so view row
		// order can differ from model order once the user sorts; the renderer converts indexes for
		// this reason.
		TableSorter tableModelTri = new TableSorter(new BeanTableModel<Bordereau>(Bordereau.class, new ArrayList<Bordereau>(), attributesToDisplay));
		bordereauJTable = new BeanJTable<Bordereau>(tableModelTri, viewTable);

		bordereauJTable.setBackground(RetourPayeConstantes.COLOR_BKG_TABLE_VIEW);
		bordereauJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Allows several separate row ranges to be selected at once; callers working on the
		// selection must handle more than one row.
		bordereauJTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Clears the panel before adding the scroll pane, so the scroll pane ends up as its only
		// child and fills it through the BorderLayout centre.
		viewTable.removeAll();

		viewTable.add(new JScrollPane(bordereauJTable), BorderLayout.CENTER);

		// In Sifac mode the operation and canal filters are hidden, because the Sifac columns have
		// no operation-number or canal field. Their text fields still exist and can still be read
		// through the getters.
		lblFiltreOperation.setVisible(!useSifac);
		tfFiltreOperation.setVisible(!useSifac);
		
		lblFiltreCA.setVisible(!useSifac);
		tfFiltreCanal.setVisible(!useSifac);
		
		// Renames the two filter labels to match the Sifac column headers, C.C. and Opération.
		lblFiltreCr.setText(useSifac ? "C.C. ?" : "CR ?");
		lblFiltreSousCr.setText(useSifac ? "Opération ?" : "Sous CR ?");
		
	}

	public JTextField getTfFiltreDestination() {
		return tfFiltreDestination;
	}

	/**
	 * Like the other component setters below, this only reassigns the field: the panel layout
	 * still holds the original component, so the new one is not displayed unless the caller adds
	 * it somewhere.
	 */
	public void setTfFiltreDestination(JTextField tfFiltreDestination) {
		this.tfFiltreDestination = tfFiltreDestination;
	}

	public JTextField getTfFiltreCr() {
		return tfFiltreCr;
	}

	public void setTfFiltreCr(JTextField tfFiltreCr) {
		this.tfFiltreCr = tfFiltreCr;
	}

	public JTextField getTfFiltreSousCr() {
		return tfFiltreSousCr;
	}

	public JTextField getTfFiltreNom() {
		return tfFiltreNom;
	}

	public void setTfFiltreNom(JTextField tfFiltreNom) {
		this.tfFiltreNom = tfFiltreNom;
	}

	public void setTfFiltreSousCr(JTextField tfFiltreSousCr) {
		this.tfFiltreSousCr = tfFiltreSousCr;
	}

	public JTextField getTfCountRows() {
		return tfCountRows;
	}

	public void setTfCountRows(JTextField tfCountRows) {
		this.tfCountRows = tfCountRows;
	}

	public JTextField getTfFiltreCanal() {
		return tfFiltreCanal;
	}

	public void setTfFiltreCanal(JTextField tfFiltreCanal) {
		this.tfFiltreCanal = tfFiltreCanal;
	}

	public JTextField getTfFiltreOperation() {
		return tfFiltreOperation;
	}

	public void setTfFiltreOperation(JTextField tfFiltreOperation) {
		this.tfFiltreOperation = tfFiltreOperation;
	}

	public JTextField getTfNet() {
		return tfNet;
	}

	public void setTfNet(JTextField tfNet) {
		this.tfNet = tfNet;
	}

	public JTextField getTfTotal() {
		return tfTotal;
	}

	public void setTfTotal(JTextField tfTotal) {
		this.tfTotal = tfTotal;
	}

	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	public void setBtnRechercher(JButton btnRechercher) {
		this.btnRechercher = btnRechercher;
	}

	public JLabel getLblInfoPreparation() {
		return lblInfoPreparation;
	}

	public void setLblInfoPreparation(JLabel lblInfoPreparation) {
		this.lblInfoPreparation = lblInfoPreparation;
	}

	public void setButtonPreparer(JButton buttonPreparer) {
		this.buttonPreparer = buttonPreparer;
	}

	public JButton getButtonExporter() {
		return buttonExporter;
	}

	public void setButtonExporter(JButton buttonExporter) {
		this.buttonExporter = buttonExporter;
	}

	public JButton getButtonImprimer() {
		return buttonImprimer;
	}

	public void setButtonImprimer(JButton buttonImprimer) {
		this.buttonImprimer = buttonImprimer;
	}

	public JButton getButtonPreparer() {
		return buttonPreparer;
	}

	public JLabel getLblFiltreCr() {
		return lblFiltreCr;
	}

	public void setLblFiltreCr(JLabel lblFiltreCr) {
		this.lblFiltreCr = lblFiltreCr;
	}

	public JLabel getLblFiltreSousCr() {
		return lblFiltreSousCr;
	}

	public void setLblFiltreSousCr(JLabel lblFiltreSousCr) {
		this.lblFiltreSousCr = lblFiltreSousCr;
	}

	public JLabel getLblNom() {
		return lblNom;
	}

	public void setLblNom(JLabel lblNom) {
		this.lblNom = lblNom;
	}

	/**
	 * Returns the raw JComboBox whose items initGui set to "*", "Avec" and "Sans".
	 */
	public JComboBox getPopupFiltreObservations() {
		return popupFiltreObservations;
	}

	public void setPopupFiltreObservations(JComboBox popupFiltreObservations) {
		this.popupFiltreObservations = popupFiltreObservations;
	}

	/**
	 * Inner class so it can reach the enclosing bordereauJTable, to find the bean behind the row
	 * being painted.
	 */
	private class ObservationsRenderer extends BeanDefaultTexteTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Selected cells are returned as painted by the superclass, so the selection colour
			// wins over the observation colouring.
			if (isSelected) {
				return leComposant;
			}

			// Converts the view row to the model row before fetching the bean; using the view
			// index directly would colour a cell from the wrong bordereau once the TableSorter has
			// reordered rows.
			int mdlRow = bordereauJTable.getRowIndexInModel(row);
			Bordereau obj = ((Bordereau) bordereauJTable.getBeanTableModel().getRow(mdlRow));

			// The bean's observations are tested, not the cell value. Text longer than one
			// character gets the orange fill, and null, empty or one-character text gets the green
			// fill. For example, "A" is green and "OK" is orange.
			if (obj.getObservations() != null && obj.getObservations().length() > 1) {
				leComposant.setBackground(new Color(255, 151, 96));
			} else {
				leComposant.setBackground(new Color(142, 255, 134));
			}

			return leComposant;
		}
	}

	/**
	 * Replaces the whole row list in the bean model; the net, total and row-count fields are not
	 * recalculated here.
	 */
	public void updateBordereauJTable(List<Bordereau> bordereaux) {
		bordereauJTable.getBeanTableModel().setData(bordereaux);
	}

}
