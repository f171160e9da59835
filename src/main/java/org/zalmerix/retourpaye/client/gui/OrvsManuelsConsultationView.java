/*
 * Builds a panel of criteria and a table for viewing records from the eodDepense display group.
 * The top row holds an exercise selector, a budget-line field with choose and clear buttons, and a
 * search button. Below that is a single-select sortable table, and the bottom row holds delete and
 * print buttons. Being a JPanel rather than a window, it shows only once added to a container. The
 * constructor stores the display groups, then initComponents creates and lays out the widgets,
 * then initGui adds the icons and the table. No listeners are attached here; the getters hand out
 * the live widgets.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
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
 * Onglet de consultation des ORV manuels : exercice, ligne budgetaire, table des reversements
 * (EOPafReversementsManuels), suppression et impression.
 */
public class OrvsManuelsConsultationView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsConsultationView.class);
	private static final long serialVersionUID = -6702244911208633405L;

	/**
	 * Source of the table rows. It is assigned before initGui, which binds every column to it
	 * through colonne.
	 */
	protected EODisplayGroup eodDepense;
	protected EODisplayGroup eodMandat;
	protected ZEOTable myEOTableDepense;
	protected ZEOTableModel myTableModelDepense;
	protected TableSorter myTableSorterDepense;

	/**
	 * Holder for the table's scroll pane; the layout sizes this panel, not the table.
	 */
	private JPanel viewTableDepense;
	private JComboBox listeExcercices;
	private JTextField tfLigneBudgetaire;
	private JButton buttonGetLbud;
	private JButton buttonDelLbud;
	private JButton buttonFind;
	private JButton btnSupprimer;
	private JButton btnImprimer;
	private JLabel lblExercice;
	private JLabel lblLigneBudgetaire;

	/**
	 * Fields are set first because initGui reads eodDepense, and initComponents must run before
	 * initGui, which reuses the widgets it creates.
	 */
	public OrvsManuelsConsultationView(EODisplayGroup eodDepense, EODisplayGroup eodMandat) {
		this.eodDepense = eodDepense;
		this.eodMandat = eodMandat;
		initComponents();
		initGui();
	}

	/**
	 * Creates all widgets before the layout refers to them, then sets texts, tooltips and the
	 * layout. Icons are left to initGui.
	 */
	private void initComponents() {
		viewTableDepense = new JPanel();
		listeExcercices = new JComboBox();
		tfLigneBudgetaire = new JTextField();
		buttonGetLbud = new JButton();
		buttonDelLbud = new JButton();
		buttonFind = new JButton();
		btnSupprimer = new JButton();
		btnImprimer = new JButton();
		lblExercice = new JLabel();
		lblLigneBudgetaire = new JLabel();

		lblExercice.setHorizontalAlignment(SwingConstants.RIGHT);
		lblExercice.setText("Exercice :");
		lblLigneBudgetaire.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLigneBudgetaire.setText("Ligne budgétaire :");

		buttonFind.setText("Rechercher");
		btnSupprimer.setText("Supprimer");
		btnImprimer.setText("Imprimer");
		buttonGetLbud.setToolTipText("Choisir une ligne budgétaire");
		buttonDelLbud.setToolTipText("Retirer la ligne budgétaire");

		// A BorderLayout is needed so initGui can place the scroll pane in the centre.
		viewTableDepense.setLayout(new BorderLayout());

		// Unlike a dialog, the panel itself is the layout's container.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Three blocks share one left edge: the criteria row, the table panel (preferred 960, no
		// maximum) and the bottom row. On the bottom row, a gap with no maximum pushes Imprimer to
		// the right edge while Supprimer stays on the left. The criteria row's fixed widths total
		// 794 pixels (70+90+18+120+300+24+24+18+130) plus four related gaps.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(lblExercice, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(listeExcercices, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(lblLigneBudgetaire, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfLigneBudgetaire, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonGetLbud, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonDelLbud, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonFind, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
						.add(viewTableDepense, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(btnImprimer, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Only the table panel (preferred 430) can grow vertically, so extra height goes to the
		// table. The criteria row and button row keep their preferred heights and align on text
		// baselines.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(lblExercice).add(listeExcercices, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(lblLigneBudgetaire).add(tfLigneBudgetaire, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetLbud, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonDelLbud, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.add(buttonFind))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTableDepense, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(btnSupprimer).add(btnImprimer))
				.addContainerGap()));
	}

	/**
	 * Runs once from the constructor, after initComponents. It sets icons on all five buttons and
	 * places the table chain in viewTableDepense.
	 */
	private void initGui() {
		buttonFind.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonGetLbud.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelLbud.setIcon(RetourPayeIcones.ICON_DELETE);
		btnSupprimer.setIcon(RetourPayeIcones.ICON_DELETE);
		btnImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_16);

		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
		myCols.add(colonne("depIdReversement", "Dépense", 80, SwingConstants.CENTER));
		myCols.add(colonne("depId", "Reversement", 90, SwingConstants.CENTER));
		myCols.add(colonne("libelle", "Libellé", 350, SwingConstants.LEFT));
		myCols.add(colonne("montant", "Montant", 100, SwingConstants.RIGHT));
		myCols.add(colonne("dateCreation", "Date", 100, SwingConstants.CENTER));

		// Model, sorter and table are built in this order because each wraps the previous one; the
		// header exists only after the table does, so the sorter receives it last.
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
		// Emptying the panel first guarantees the scroll pane is its only child.
		viewTableDepense.removeAll();
		viewTableDepense.add(new JScrollPane(myEOTableDepense), BorderLayout.CENTER);
	}

	/**
	 * Every column of this table goes through this helper, so all of them read eodDepense. It
	 * builds the column with the given key, header and pixel width, then sets the alignment.
	 */
	private ZEOTableModelColumn colonne(String cle, String titre, int largeur, int alignement) {
		ZEOTableModelColumn col = new ZEOTableModelColumn(eodDepense, cle, titre, largeur);
		col.setAlignment(alignement);
		return col;
	}

	/**
	 * The getters return the fields themselves, so listeners and values set through them act on
	 * the displayed widgets.
	 */
	public ZEOTable getMyEOTableDepense() {
		return myEOTableDepense;
	}

	public JComboBox getListeExcercices() {
		return listeExcercices;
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

	public JButton getBtnSupprimer() {
		return btnSupprimer;
	}

	public JButton getBtnImprimer() {
		return btnImprimer;
	}

}
