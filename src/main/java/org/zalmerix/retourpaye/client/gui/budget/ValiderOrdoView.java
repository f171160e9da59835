/*
 * Provides the panel for an authorising officer to review budget steps and then validate, reject
 * or export them. The constructor lays out empty holder panels and then creates two sortable bean
 * tables: one for budget steps, whose rows are colour-coded by ValiditeRenderer, and one for the
 * history of officer actions. The caller fills them through the refresh methods and reads the
 * current rows through getEtapeBudgetaireFromView. It also reaches the buttons, the reason area
 * and the status label through getters to attach its own actions and texts. The panel registers no
 * listeners itself.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireOrdonnateur;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValiderOrdoView extends JPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ValiderOrdoView.class);
	
	/**
	 * Holds the budget steps and is hosted by panelEtapesBudgetaire. ValiditeRenderer reads its
	 * rows to colour each cell, so it must be assigned before the first repaint.
	 */
	private BeanJTable<EtapeBudgetaire> tableEtapeBudgetaire;
	/**
	 * Holds the officer action history and is hosted by panelHistoriqueEtapeBudgetaire. It uses
	 * default cell rendering.
	 */
	private BeanJTable<EtapeBudgetaireOrdonnateur> tableEtapeBudgetaireOrdonnateur;
	
	private static final long serialVersionUID = 1724018475471002664L;
	private JButton btnExporter;
	private JButton btnRejetOrdo;
	private JButton btnValidOrdo;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JScrollPane jScrollPane1;
	private JLabel lblEtatActuel;
	private JPanel panelEtapesBudgetaire;
	private JPanel panelHistoriqueEtapeBudgetaire;
	private JTextArea taMotifRejet;

	public ValiderOrdoView() {
		initComponents();
		initGui();
	}
	private void initComponents() {
		panelEtapesBudgetaire = new JPanel();
		btnValidOrdo = new JButton();
		btnRejetOrdo = new JButton();
		btnExporter = new JButton();
		panelHistoriqueEtapeBudgetaire = new JPanel();
		jScrollPane1 = new JScrollPane();
		taMotifRejet = new JTextArea();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		lblEtatActuel = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();

		// The steps area can grow vertically, but never beyond 600 pixels, and it keeps at least
		// 300.
		panelEtapesBudgetaire.setMaximumSize(new Dimension(32767, 600));
		panelEtapesBudgetaire.setMinimumSize(new Dimension(0, 300));

		GroupLayout panelEtapesBudgetaireLayout = new GroupLayout(panelEtapesBudgetaire);

		panelEtapesBudgetaire.setLayout(panelEtapesBudgetaireLayout);
		// The inner layout contains only a stretchable gap from 0 to 32767, so the panel has no
		// fixed content of its own and can widen to the width the outer layout gives it. Its
		// preferred width is 890.
		panelEtapesBudgetaireLayout.setHorizontalGroup(
				panelEtapesBudgetaireLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 890, 32767)
				);
		panelEtapesBudgetaireLayout.setVerticalGroup(
				panelEtapesBudgetaireLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 0, 32767)
				);

		btnValidOrdo.setText("Valider");

		btnRejetOrdo.setText("Rejeter");

		btnExporter.setText("Exporter");
		btnExporter.setToolTipText("Export des données");

		GroupLayout panelHistoriqueEtapeBudgetaireLayout = new GroupLayout(panelHistoriqueEtapeBudgetaire);
		panelHistoriqueEtapeBudgetaire.setLayout(panelHistoriqueEtapeBudgetaireLayout);
		panelHistoriqueEtapeBudgetaireLayout.setHorizontalGroup(
				panelHistoriqueEtapeBudgetaireLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 0, 32767)
				);
		panelHistoriqueEtapeBudgetaireLayout.setVerticalGroup(
				panelHistoriqueEtapeBudgetaireLayout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 0, 32767)
				);

		// The reason area is display only, because it is both non-editable and disabled. The
		// disabled text colour set below keeps the text dark grey instead of the faint default
		// used for disabled components.
		taMotifRejet.setEditable(false);
		taMotifRejet.setColumns(20);
		taMotifRejet.setLineWrap(true);
		taMotifRejet.setRows(5);
		taMotifRejet.setDisabledTextColor(new Color(60, 60, 60));
		taMotifRejet.setEnabled(false);
		jScrollPane1.setViewportView(taMotifRejet);

		jLabel4.setFont(new Font("Tahoma", 1, 12)); 
		jLabel4.setText("Historique des actions entreprises sur l'état budgétaire");

		jLabel5.setFont(new Font("Tahoma", 1, 12)); 
		jLabel5.setText("Motif de rejet");

		lblEtatActuel.setFont(new Font("Tahoma", 0, 12)); 
		// The placeholder "jLabel6" never shows, because initGui clears it to an empty string.
		lblEtatActuel.setText("jLabel6");

		jLabel7.setFont(new Font("Tahoma", 1, 12)); 
		jLabel7.setText("État actuel :");

		jLabel8.setFont(new Font("Tahoma", 0, 12)); 
		jLabel8.setForeground(new Color(0, 153, 153));
		jLabel8.setText("Etapes Budgétaires");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(panelEtapesBudgetaire, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
								.add(GroupLayout.TRAILING, layout.createSequentialGroup()
										.add(layout.createParallelGroup(GroupLayout.TRAILING)
												.add(GroupLayout.LEADING, jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
												.add(panelHistoriqueEtapeBudgetaire, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
												.addPreferredGap(LayoutStyle.RELATED)
												.add(layout.createParallelGroup(GroupLayout.LEADING, false)
														.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 362, 32767)
														.add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)))
														.add(GroupLayout.TRAILING, layout.createSequentialGroup()
																.add(0, 0, 32767)
																.add(btnExporter, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.UNRELATED)
																.add(btnValidOrdo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.UNRELATED)
																.add(btnRejetOrdo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
																.add(GroupLayout.TRAILING, layout.createSequentialGroup()
																		.add(jLabel7)
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(lblEtatActuel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
																		.add(layout.createSequentialGroup()
																				.add(jLabel8)
																				.add(0, 0, 32767)))
																				.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(10, 10, 10)
						.add(jLabel8)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(panelEtapesBudgetaire, GroupLayout.PREFERRED_SIZE, 188, 32767)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(lblEtatActuel)
								.add(jLabel7))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(jLabel4)
										.add(jLabel5))
										.add(3, 3, 3)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(panelHistoriqueEtapeBudgetaire, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
												.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 104, 32767))
												.addPreferredGap(LayoutStyle.RELATED)
												.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
														.add(btnExporter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
														.add(GroupLayout.LEADING, btnValidOrdo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
														.add(btnRejetOrdo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
														.addContainerGap())
				);
	}
	private void initGui() {
		btnValidOrdo.setIcon(RetourPayeIcones.ICON_OK);
		btnRejetOrdo.setIcon(RetourPayeIcones.ICON_CANCEL);
		btnExporter.setIcon(RetourPayeIcones.ICON_EXCEL);
		
		// A single renderer instance serves all seven columns, so every cell of a row gets the
		// same background colour.
		ValiditeRenderer renderer = new ValiditeRenderer();
		// Each entry gives the bean property, the header, the alignment, the width and a false
		// flag, followed by a formatter and a renderer. Amounts use the decimal format and the
		// export date uses day/month/year hour:minute, while a null formatter leaves the value as
		// it is.
		List<BeanTableModelColumnInfo> columns = Arrays.asList(
				new BeanTableModelColumnInfo("codeGestion", "UB",	Integer.valueOf(JLabel.LEFT), Integer.valueOf(50), false, null, renderer),
				new BeanTableModelColumnInfo("montantBordereaux", "Montant bordereau", Integer.valueOf(JLabel.RIGHT), Integer.valueOf(190), false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("montantDepenses", "Montant dépenses", Integer.valueOf(JLabel.RIGHT), Integer.valueOf(190), false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("montantEcritures", "Montant écritures", Integer.valueOf(JLabel.RIGHT),Integer.valueOf(190), false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("montantReversements", "Montant reversements", Integer.valueOf(JLabel.RIGHT), Integer.valueOf(200), false, CocktailFormats.FORMAT_DECIMAL, renderer),
				new BeanTableModelColumnInfo("etat", "Etat budgétaire", Integer.valueOf(JLabel.CENTER), Integer.valueOf(150), false, null, renderer),
				new BeanTableModelColumnInfo("dateImpression", "Dernier export", Integer.valueOf(JLabel.LEFT),Integer.valueOf(180), false, CocktailFormats.FORMAT_DATE_DDMMYYYY_HHMM, renderer)
				);
		
		BeanTableModel<EtapeBudgetaire> btm = new BeanTableModel<EtapeBudgetaire>(EtapeBudgetaire.class, new ArrayList<EtapeBudgetaire>(), columns);
		// The sorter wraps the bean model. This is why the renderer has to convert view rows into
		// model rows.
		TableSorter ts = new TableSorter(btm);
		tableEtapeBudgetaire = new BeanJTable<EtapeBudgetaire>(ts, panelEtapesBudgetaire);
		
		// The column list variable is reused for the history table. Its null renderers mean these
		// three columns are not colour-coded.
		columns = Arrays.asList(
				new BeanTableModelColumnInfo("dateHisto", "Date", 		Integer.valueOf(JLabel.LEFT), Integer.valueOf(150), false, CocktailFormats.FORMAT_DATE_DDMMYYYY_HHMM, null),
				new BeanTableModelColumnInfo("etat", "État", 	Integer.valueOf(JLabel.LEFT), Integer.valueOf(150), false, null, null),
				new BeanTableModelColumnInfo("LibelleAffichageIndividu", "Auteur",  	Integer.valueOf(JLabel.LEFT), Integer.valueOf(150), false, null, null)
				);
		
		BeanTableModel<EtapeBudgetaireOrdonnateur> btm2 = new BeanTableModel<EtapeBudgetaireOrdonnateur>(EtapeBudgetaireOrdonnateur.class, new ArrayList<EtapeBudgetaireOrdonnateur>(), columns);
		ts = new TableSorter(btm2);
		tableEtapeBudgetaireOrdonnateur = new BeanJTable<EtapeBudgetaireOrdonnateur>(ts, panelHistoriqueEtapeBudgetaire);
		
		// The state label starts blank, and the caller sets its text later through
		// getLblEtatActuel.
		CocktailUtils.setTextToLabel(lblEtatActuel, "");
	}

	public JPanel getPanelEtapesBudgetaire() {
		return panelEtapesBudgetaire;
	}

	/**
	 * Replaces the whole list of steps shown, and getEtapeBudgetaireFromView later returns
	 * whatever is currently in that model.
	 */
	public void refreshEtapeBudgetaireTable(List<EtapeBudgetaire> etapes) {
		tableEtapeBudgetaire.getBeanTableModel().setData(etapes);
	}

	/**
	 * Replaces the whole history list, in the same way as the steps table.
	 */
	public void refreshEtapeBudgetaireOrdonnateurTable(List<EtapeBudgetaireOrdonnateur> etapesOrdo) {
		tableEtapeBudgetaireOrdonnateur.getBeanTableModel().setData(etapesOrdo);
	}

	/**
	 * Colours the background of unselected cells in the steps table from the step that the row
	 * displays.
	 */
	private class ValiditeRenderer extends BeanDefaultTexteTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Selected cells keep the selection colours from the parent renderer, so the highlight
			// stays visible.
			if (isSelected) {
				return leComposant;
			}			

			// The row index received here is the view index, which sorting can reorder. For
			// example, when the table is sorted by amount, view row 0 may be model row 3, and
			// reading row 0 directly would colour it from the wrong step.
			int mdlRow = tableEtapeBudgetaire.getRowIndexInModel(row);
			EtapeBudgetaire obj = tableEtapeBudgetaire.getBeanTableModel().getRow(mdlRow);

			// The checks run in order. A step rejected by the officer is red even if its amounts
			// are valid, and otherwise it is green when the amounts are valid and orange when they
			// are not.
			if (obj.estRejetOrdo()) {
				leComposant.setBackground(new Color(215, 72, 72));
			} else {
				if (obj.estMontantsValides()) 
					leComposant.setBackground(new Color(142, 255, 134));
				else
					leComposant.setBackground(new Color(255, 151, 96));
			}

			return leComposant;
		}		
	}

	/**
	 * The caller attaches its reject action to this button. The panel wires no behaviour to any of
	 * its buttons.
	 */
	public JButton getBtnRejetOrdo() {
		return btnRejetOrdo;
	}

	public JButton getBtnValidOrdo() {
		return btnValidOrdo;
	}

	/**
	 * This returns the rows in the order of the model, not in the order sorting shows on screen.
	 */
	public List<EtapeBudgetaire> getEtapeBudgetaireFromView() {
		return tableEtapeBudgetaire.getBeanTableModel().getData();
	}

	public JButton getBtnExporter() {
		return btnExporter;
	}
	/**
	 * Exposed so that the caller can read the selection or the view order directly from the table.
	 */
	public BeanJTable<EtapeBudgetaire> getTableEtapeBudgetaire() {
		return tableEtapeBudgetaire;
	}
	public BeanJTable<EtapeBudgetaireOrdonnateur> getTableEtapeBudgetaireOrdonnateur() {
		return tableEtapeBudgetaireOrdonnateur;
	}

	public JPanel getPanelHistoriqueEtapeBudgetaire() {
		return panelHistoriqueEtapeBudgetaire;
	}
	/**
	 * The caller fills in this read-only area to show the reason for a rejection.
	 */
	public JTextArea getTaMotifRejet() {
		return taMotifRejet;
	}

	/**
	 * The caller sets the current state text here. The label starts empty.
	 */
	public JLabel getLblEtatActuel() {
		return lblEtatActuel;
	}	
}
