/*
 * Builds the expenses tab: a row of text and combo filters, a sortable single-selection table of
 * Depense rows, action buttons, and read-only total and row-count fields. The constructor flag
 * useSifac picks the column set, hides the canal and operation filters, and renames the CR and
 * sub-CR filter labels. It is stored before either init method runs and read only in initGui, so
 * changing mode means building a new panel. initComponents creates every widget and the empty
 * viewTable container; initGui then builds the table and puts it in viewTable. The panel does no
 * searching or summing: filters, buttons and the total field are reached through getters, and rows
 * come in through updateDepenseJTable.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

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
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Depense;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de l'onglet des depenses (liquidations) : filtres en haut, table au milieu, boutons,
 * total et compteur en bas. Les colonnes et les filtres visibles dependent de l'usage de SIFAC.
 */
public class DepensesView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(DepensesView.class);

	private static final long serialVersionUID = 4302311520377862177L;

	/**
	 * Set once by the constructor; read only in initGui to choose columns, filter visibility and
	 * filter labels.
	 */
	private boolean useSifac;

	/**
	 * Null until initGui runs; built there on a sorter-wrapped bean model.
	 */
	protected BeanJTable<Depense> depenseJTable;

	private JButton btnPreparer;
	private JButton btnControler;
	private JButton btnControleMontants;
	private JButton btnExporter;
	private JButton btnImprimer;
	private JButton btnRechercher;
	private JTextField tfFiltreCr;
	private JTextField tfFiltreSousCr;
	private JTextField tfFiltreDestination;
	private JTextField tfFiltreCanal;
	private JTextField tfFiltreOperation;
	private JComboBox popupFiltreEtat;
	private JComboBox popupFiltreMontant;
	private JLabel lblFiltreCr;
	private JLabel lblFiltreSousCr;
	private JLabel lblFiltreDestination;
	private JLabel lblFiltreCanal;
	private JLabel lblFiltreOperation;
	private JLabel lblEtat;
	private JLabel lblMontant;
	private JLabel lblInfoPreparation;
	private JLabel lblTotal;
	private JTextField tfTotal;
	private JTextField tfCountRows;
	/**
	 * Container for the table's scroll pane, created empty in initComponents and filled in
	 * initGui.
	 */
	protected JPanel viewTable;

	/**
	 * useSifac must be assigned before initGui, which reads it.
	 */
	public DepensesView(boolean useSifac) {
		this.useSifac = useSifac;
		initComponents();
		initGui();
	}

	private void initComponents() {
		btnPreparer = new JButton();
		btnControler = new JButton();
		btnControleMontants = new JButton();
		btnExporter = new JButton();
		btnImprimer = new JButton();
		btnRechercher = new JButton();
		tfFiltreCr = new JTextField();
		tfFiltreSousCr = new JTextField();
		tfFiltreDestination = new JTextField();
		tfFiltreCanal = new JTextField();
		tfFiltreOperation = new JTextField();
		popupFiltreEtat = new JComboBox();
		popupFiltreMontant = new JComboBox();
		lblFiltreCr = new JLabel();
		lblFiltreSousCr = new JLabel();
		lblFiltreDestination = new JLabel();
		lblFiltreCanal = new JLabel();
		lblFiltreOperation = new JLabel();
		lblEtat = new JLabel();
		lblMontant = new JLabel();
		lblInfoPreparation = new JLabel();
		lblTotal = new JLabel();
		tfTotal = new JTextField();
		tfCountRows = new JTextField();
		viewTable = new JPanel();

		btnPreparer.setText("Préparer");
		btnControler.setText("Contrôler");
		btnControleMontants.setText("Contrôle montants");
		btnRechercher.setText("Rechercher");
		btnExporter.setContentAreaFilled(false);
		btnExporter.setToolTipText("Exporter");
		btnImprimer.setContentAreaFilled(false);
		btnImprimer.setToolTipText("Imprimer");

		tfFiltreCr.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreSousCr.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreDestination.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreCanal.setHorizontalAlignment(SwingConstants.CENTER);
		tfFiltreOperation.setHorizontalAlignment(SwingConstants.CENTER);

		lblFiltreCr.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreCr.setText("CR ?");
		lblFiltreSousCr.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreSousCr.setText("Sous CR ?");
		lblFiltreDestination.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreDestination.setText("Dest ?");
		lblFiltreCanal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreCanal.setText("Canal ?");
		lblFiltreOperation.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFiltreOperation.setText("Opération ?");
		lblEtat.setHorizontalAlignment(SwingConstants.RIGHT);
		lblEtat.setText("Etat");
		lblMontant.setHorizontalAlignment(SwingConstants.RIGHT);
		lblMontant.setText("Montant");

		lblInfoPreparation.setFont(new Font("Tahoma", 0, 12));
		lblInfoPreparation.setForeground(new Color(0, 102, 255));

		lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		lblTotal.setText("Total");

		tfTotal.setEditable(false);
		tfTotal.setHorizontalAlignment(SwingConstants.RIGHT);

		tfCountRows.setEditable(false);
		tfCountRows.setFont(new Font("Tahoma", 0, 12));
		tfCountRows.setForeground(new Color(0, 102, 255));
		tfCountRows.setHorizontalAlignment(SwingConstants.RIGHT);
		tfCountRows.setBorder(null);
		tfCountRows.setFocusable(false);

		viewTable.setLayout(new BorderLayout());

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The table spans the full width and can grow up to Short.MAX_VALUE. The filter row is a
		// chain of fixed-width label/field pairs ending in a 0..MAX gap that takes up spare width,
		// so the filters stay packed to the left. In the bottom block, the info label and the
		// three action buttons sit on the left. A flexible gap then pushes print, export and the
		// total to the right, with tfCountRows stacked in the same trailing column as the total.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(viewTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(lblFiltreCr, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreCr, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreSousCr, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreSousCr, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreDestination, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreDestination, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreCanal, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreCanal, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblFiltreOperation, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFiltreOperation, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblEtat, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(popupFiltreEtat, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(lblMontant, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(popupFiltreMontant, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(btnRechercher, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE))
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(lblInfoPreparation, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
										.add(layout.createSequentialGroup()
												.add(btnPreparer, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(btnControler, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(btnControleMontants, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(btnImprimer, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(btnExporter, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(layout.createSequentialGroup()
												.add(lblTotal, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(tfTotal, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
										.add(tfCountRows, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))))
				.addContainerGap()));

		// From top to bottom: one baseline row for all filters, then the table (preferred 401 px)
		// taking the remaining height, then the info/count row, then the buttons/total row. The
		// print and export buttons are fixed at 22 px high to match their 22 px icons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblFiltreCr).add(tfFiltreCr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblFiltreSousCr).add(tfFiltreSousCr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblFiltreDestination).add(tfFiltreDestination, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblFiltreCanal).add(tfFiltreCanal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblFiltreOperation).add(tfFiltreOperation, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblEtat).add(popupFiltreEtat, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblMontant).add(popupFiltreMontant, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(btnRechercher))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblInfoPreparation).add(tfCountRows, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(btnPreparer).add(btnControler).add(btnControleMontants)
						.add(btnImprimer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(btnExporter, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(lblTotal).add(tfTotal, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));
	}

	/**
	 * Must run after initComponents, because it fills the combos and viewTable created there.
	 */
	private void initGui() {
		btnPreparer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
		btnImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_22);
		btnExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);
		btnRechercher.setIcon(RetourPayeIcones.ICON_LOUPE_16);

		// Les libelles de l'etat sont compares tels quels a dep.etat par les editions : ils doivent
		// rester exactement ceux que la recherche envoie pour les index 1 a 3.
		popupFiltreEtat.removeAllItems();
		// "*" is added first into the emptied model, so a new DefaultComboBoxModel selects it and
		// index 0 is the initial state. The three states then follow at indexes 1 to 3.
		popupFiltreEtat.addItem("*");
		popupFiltreEtat.addItem("A LIQUIDER");
		popupFiltreEtat.addItem("ATTENTE");
		popupFiltreEtat.addItem("VALIDE");

		// Index 1 : montants positifs, index 2 : montants negatifs.
		popupFiltreMontant.removeAllItems();
		// Starts on "*" at index 0, for the same reason as the state combo.
		popupFiltreMontant.addItem("*");
		popupFiltreMontant.addItem("Positifs");
		popupFiltreMontant.addItem("Négatifs");

		// Worked count: with useSifac the list ends up as C.F., C.C., Opération, Destination,
		// Nature, Montant, Obs, which is seven entries. Without it, the list is E.B, Opération,
		// Destination, Code analytique, Nature, Montant, Etat, Obs, which is eight.
		List<BeanTableModelColumnInfo> attributesToDisplay = new ArrayList<BeanTableModelColumnInfo>();
		// Under SIFAC the budget entity is split into separate columns, and sousCR is shown under
		// the header "Opération", matching the filter label set at the end of initGui.
		if (useSifac) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire", "C.F.", SwingConstants.LEFT, 120, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", SwingConstants.LEFT, 120, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Opération", SwingConstants.LEFT, 150, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 200, false, null));
		} else {
			// Without SIFAC the entity appears as one combined ubCrSousCr column, and the
			// operation number has its own column.
			attributesToDisplay.add(new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 250, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("operation.opeNumero", "Opération", SwingConstants.LEFT, 120, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 200, false, null));
			attributesToDisplay.add(new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", SwingConstants.LEFT, 150, false, null));
		}
		attributesToDisplay.add(new BeanTableModelColumnInfo("natureDepense.code", "Nature", SwingConstants.LEFT, 70, false, null));
		// The amount is the only column given a format and right alignment, so decimals line up.
		attributesToDisplay.add(new BeanTableModelColumnInfo("montant", "Montant", SwingConstants.RIGHT, 120, false, CocktailFormats.FORMAT_DECIMAL));
		// The Etat column is added only outside SIFAC.
		if (!useSifac) {
			attributesToDisplay.add(new BeanTableModelColumnInfo("etat", "Etat", SwingConstants.LEFT, 100, false, null));
		}
		attributesToDisplay.add(new BeanTableModelColumnInfo("observations", "Obs", SwingConstants.LEFT, 250, false, null));

		// The bean model starts with an empty list; rows arrive later through updateDepenseJTable.
		// The TableSorter wrapper provides the sorting.
		TableSorter tableModelTri = new TableSorter(new BeanTableModel<Depense>(Depense.class, new ArrayList<Depense>(), attributesToDisplay));
		depenseJTable = new BeanJTable<Depense>(tableModelTri, viewTable);
		depenseJTable.setBackground(RetourPayeConstantes.COLOR_BKG_TABLE_VIEW);
		depenseJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// With single selection at most one expense row is selected at a time.
		depenseJTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// removeAll empties viewTable first, so after this it holds exactly one scroll pane around
		// the table.
		viewTable.removeAll();
		viewTable.add(new JScrollPane(depenseJTable), BorderLayout.CENTER);

		// Sous SIFAC : pas de filtre canal ni operation, CR et sous CR deviennent C.C. et operation.
		lblFiltreOperation.setVisible(!useSifac);
		tfFiltreOperation.setVisible(!useSifac);
		lblFiltreCanal.setVisible(!useSifac);
		tfFiltreCanal.setVisible(!useSifac);
		// Overwrites the texts given in initComponents, so the labels actually displayed are the
		// ones set here.
		lblFiltreCr.setText(useSifac ? "C.C. ?" : "CR ?");
		lblFiltreSousCr.setText(useSifac ? "Opération ?" : "Sous CR ?");
	}

	/**
	 * Remplace toutes les lignes de la table.
	 */
	public void updateDepenseJTable(List<Depense> depenses) {
		// Goes through the bean model under the sorter, replacing the previous list, and needs the
		// table built by initGui.
		depenseJTable.getBeanTableModel().setData(depenses);
	}

	/**
	 * Same table instance for the panel's whole life, so listeners and selection read here stay
	 * valid after each updateDepenseJTable.
	 */
	public BeanJTable<Depense> getDepenseJTable() {
		return depenseJTable;
	}

	public JButton getBtnPreparer() {
		return btnPreparer;
	}

	public JButton getBtnControler() {
		return btnControler;
	}

	public JButton getBtnControleMontants() {
		return btnControleMontants;
	}

	public JButton getBtnExporter() {
		return btnExporter;
	}

	public JButton getBtnImprimer() {
		return btnImprimer;
	}

	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	public JTextField getTfFiltreCr() {
		return tfFiltreCr;
	}

	public JTextField getTfFiltreSousCr() {
		return tfFiltreSousCr;
	}

	public JTextField getTfFiltreDestination() {
		return tfFiltreDestination;
	}

	public JTextField getTfFiltreCanal() {
		return tfFiltreCanal;
	}

	public JTextField getTfFiltreOperation() {
		return tfFiltreOperation;
	}

	/**
	 * Items are "*", then the three state texts at indexes 1 to 3.
	 */
	public JComboBox getPopupFiltreEtat() {
		return popupFiltreEtat;
	}

	/**
	 * Items are "*", "Positifs" at index 1 and "Négatifs" at index 2.
	 */
	public JComboBox getPopupFiltreMontant() {
		return popupFiltreMontant;
	}

	public JLabel getLblEtat() {
		return lblEtat;
	}

	/**
	 * Label with no initial text, shown in blue, that shares its row with the row counter.
	 */
	public JLabel getLblInfoPreparation() {
		return lblInfoPreparation;
	}

	/**
	 * Not editable by the user; its text can only be set through this reference.
	 */
	public JTextField getTfTotal() {
		return tfTotal;
	}

	/**
	 * Not editable, borderless and unfocusable, so it reads as a status line; its value is written
	 * from outside.
	 */
	public JTextField getTfCountRows() {
		return tfCountRows;
	}

}
