// Stand-in for the maker's framework class org.zalmerix.application.client.swing.TableSorter: a table model that
// shows the rows of another model in a sorted order; a click on a column title sorts by that column (ascending,
// descending, then back to the model order).
package org.zalmerix.application.client.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final TableModel tableModel;
	private JTableHeader tableHeader;
	/** viewToModel[v] = model row shown at view row v. */
	private int[] viewToModel = new int[0];
	private int colonneTri = -1;
	/** 1 ascending, -1 descending. */
	private int sens = 1;
	private final Collator collator = Collator.getInstance();

	private final MouseAdapter ecouteurEntete = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			int vue = tableHeader.columnAtPoint(e.getPoint());
			if (vue < 0) {
				return;
			}
			int colonne = tableHeader.getColumnModel().getColumn(vue).getModelIndex();
			if (colonne != colonneTri) {
				colonneTri = colonne;
				sens = 1;
			} else if (sens == 1) {
				sens = -1;
			} else {
				colonneTri = -1;
			}
			// the selected rows stay selected after the new order
			JTable table = tableHeader.getTable();
			List<Integer> selection = new ArrayList<Integer>();
			if (table != null) {
				for (int ligne : table.getSelectedRows()) {
					selection.add(modelIndex(ligne));
				}
			}
			trier();
			fireTableDataChanged();
			if (table != null) {
				for (int modele : selection) {
					int ligne = viewIndex(modele);
					if (ligne >= 0) {
						table.addRowSelectionInterval(ligne, ligne);
					}
				}
			}
			tableHeader.repaint();
		}
	};

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				int avant = viewToModel.length;
				trier();
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
					fireTableStructureChanged();
				} else if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE
						&& avant == viewToModel.length && avant > 0) {
					// a cell changed: repaint without losing the selection
					fireTableRowsUpdated(0, avant - 1);
				} else {
					fireTableDataChanged();
				}
			}
		});
		trier();
	}

	/** Clicks on this header's column titles sort the rows. */
	public void setTableHeader(JTableHeader tableHeader) {
		if (this.tableHeader != null) {
			this.tableHeader.removeMouseListener(ecouteurEntete);
		}
		this.tableHeader = tableHeader;
		if (tableHeader != null) {
			tableHeader.addMouseListener(ecouteurEntete);
		}
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/** The model row shown at this view row (the view row itself when out of range). */
	public int modelIndex(int vue) {
		return (vue >= 0 && vue < viewToModel.length) ? viewToModel[vue] : vue;
	}

	/** The view row showing this model row, -1 if none. */
	public int viewIndex(int modele) {
		for (int v = 0; v < viewToModel.length; v++) {
			if (viewToModel[v] == modele) {
				return v;
			}
		}
		return -1;
	}

	private void trier() {
		int n = tableModel.getRowCount();
		List<Integer> lignes = new ArrayList<Integer>(n);
		for (int i = 0; i < n; i++) {
			lignes.add(i);
		}
		if (colonneTri >= 0 && colonneTri < tableModel.getColumnCount()) {
			final int colonne = colonneTri;
			lignes.sort(new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					return sens * comparer(tableModel.getValueAt(a, colonne), tableModel.getValueAt(b, colonne));
				}
			});
		}
		viewToModel = new int[n];
		for (int v = 0; v < n; v++) {
			viewToModel[v] = lignes.get(v);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int comparer(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		if (a instanceof String || b instanceof String || a.getClass() != b.getClass() || !(a instanceof Comparable)) {
			return collator.compare(a.toString(), b.toString());
		}
		return ((Comparable) a).compareTo(b);
	}

	@Override
	public int getRowCount() {
		return viewToModel.length;
	}

	@Override
	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int colonne) {
		return tableModel.getColumnName(colonne);
	}

	@Override
	public Class<?> getColumnClass(int colonne) {
		return tableModel.getColumnClass(colonne);
	}

	@Override
	public Object getValueAt(int ligne, int colonne) {
		return tableModel.getValueAt(modelIndex(ligne), colonne);
	}

	@Override
	public boolean isCellEditable(int ligne, int colonne) {
		return tableModel.isCellEditable(modelIndex(ligne), colonne);
	}

	@Override
	public void setValueAt(Object valeur, int ligne, int colonne) {
		tableModel.setValueAt(valeur, modelIndex(ligne), colonne);
	}
}
