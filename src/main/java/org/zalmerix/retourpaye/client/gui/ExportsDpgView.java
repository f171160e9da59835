/*
 * Shows a dialog with a bordered table of Dpg beans, with file-name and status columns, above
 * Télécharger and Fermer buttons. initComponents lays out a fixed-size table panel and the
 * buttons. initGui then sets the icons and builds the table from an empty list. The buttons get no
 * listeners here, so callers reach them through the getters, and updateDpgsJTable supplies the
 * rows to show.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.grh.retourpaye.Dpg;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportsDpgView extends javax.swing.JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(ExportsDpgView.class);
	private static final long serialVersionUID = -851378419194716260L;

	public ExportsDpgView(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initGui();
	}

	private void initComponents() {

		btnFermer = new javax.swing.JButton();
		viewTable = new javax.swing.JPanel();
		btnTelecharger = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("GRH-RETOUR-PAYE - Exports DPG");

		btnFermer.setText("Fermer");

		viewTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		viewTable.setMinimumSize(new java.awt.Dimension(25, 25));
		viewTable.setLayout(new java.awt.BorderLayout());

		btnTelecharger.setText("Télécharger");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the table panel is fixed at 900 pixels and starts 30 pixels from the left.
		// A gap of at least 749 pixels pushes Télécharger and Fermer to the right edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap(749, Short.MAX_VALUE)
						.add(btnTelecharger)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnFermer)
						.addContainerGap())
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(30, 30, 30)
										.add(viewTable, GroupLayout.PREFERRED_SIZE, 900, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(30, Short.MAX_VALUE)))
				);
		// Vertically, the panel is fixed at 530 pixels and starts 20 pixels from the top. The
		// buttons sit at the bottom behind a gap of at least 567 pixels; the two groups are placed
		// independently, each measured from its own edge.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap(567, Short.MAX_VALUE)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(btnFermer)
								.add(btnTelecharger))
								.addContainerGap())
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(20, 20, 20)
												.add(viewTable, GroupLayout.PREFERRED_SIZE, 530, GroupLayout.PREFERRED_SIZE)
												.addContainerGap(65, Short.MAX_VALUE)))
				);

		// setLocationRelativeTo(null) centres the 970 by 645 window on the screen. It must follow
		// setSize, since the centring uses the current size.
		setSize(new java.awt.Dimension(970, 645));
		setLocationRelativeTo(null);
	}

	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				ExportsDpgView dialog = new ExportsDpgView(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	protected BeanJTable<Dpg> dpgJTable;
	private JButton btnFermer;
	private JButton btnTelecharger;
	private JPanel viewTable;


	public JButton getBtnFermer() {
		return btnFermer;
	}
	
	public JButton getBtnTelecharger() {
		return btnTelecharger;
	}

	private void initGui() {
		btnFermer.setIcon(RetourPayeIcones.ICON_CANCEL);
		btnTelecharger.setIcon(RetourPayeIcones.ICON_EXCEL_16);

		// colStatus gets its own renderer, so its cells show the state's label instead of the
		// value's default text.
		final BeanTableModelColumnInfo colFileName = new BeanTableModelColumnInfo("nomFichier", "Nom du fichier", 0, 150);
		final BeanTableModelColumnInfo colStatus = new BeanTableModelColumnInfo("etat", "Statut", 0, 100)
				.withRenderer(new DpgStatutCellRenderer());
		// The bean model starts from a new empty ArrayList, so the table shows no rows until
		// updateDpgsJTable is called.
		final TableSorter tableModelTri = new TableSorter(new BeanTableModel<>(Dpg.class, new ArrayList<>(), Arrays.asList(colFileName, colStatus)));
		dpgJTable = new BeanJTable<>(tableModelTri, viewTable);
		dpgJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		// Only one row can be selected at a time.
		dpgJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	// Affiche le libellé de l'état du DPG dans la colonne Statut
	private class DpgStatutCellRenderer extends BeanDefaultTexteTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			// Every value in the Statut column must be a non-null Dpg.EtatDpg: null throws
			// NullPointerException and any other type throws ClassCastException. The label then
			// goes through the parent renderer with the same selection and focus flags.
			return super.getTableCellRendererComponent(table, ((Dpg.EtatDpg) value).getLibelle(), isSelected, hasFocus, row, column);
		}
	}
	
	public BeanJTable<Dpg> getDpgsJTable() {
		return dpgJTable;
	}

	/**
	 * Replaces the rows through the bean model that sits under the sorter. It relies on dpgJTable,
	 * which initGui sets during construction.
	 */
	public void updateDpgsJTable(final List<Dpg> dpgs) {
		dpgJTable.getBeanTableModel().setData(dpgs);
	}

	/**
	 * After this call, getDpgsJTable and updateDpgsJTable work on the given table instead of the
	 * one built in initGui.
	 */
	public void setDpgsJTable(BeanJTable<Dpg> dpgJTable) {
		this.dpgJTable = dpgJTable;
	}

}
