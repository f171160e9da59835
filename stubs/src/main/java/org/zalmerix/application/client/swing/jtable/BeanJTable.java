// Stand-in for the maker's framework class org.zalmerix.application.client.swing.jtable.BeanJTable: a JTable over a
// TableSorter wrapping a BeanTableModel, placed (in a scroll pane) into the panel it is given; listeners hear of
// selection changes and double clicks.
package org.zalmerix.application.client.swing.jtable;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;

public class BeanJTable<T> extends JTable {

	private static final long serialVersionUID = 1L;

	/** What the users of a BeanJTable hear. */
	public interface BeanTableListener {
		void onDbClick();

		void onSelectionChanged();
	}

	private final TableSorter sorter;
	private final List<BeanTableListener> listeners = new ArrayList<BeanTableListener>();
	/** True while the table itself changes the selection (one notification at the end). */
	private boolean miseAJour;

	public BeanJTable(TableSorter sorter, JPanel conteneur) {
		super(sorter);
		this.sorter = sorter;
		setAutoCreateColumnsFromModel(false);
		while (getColumnModel().getColumnCount() > 0) {
			getColumnModel().removeColumn(getColumnModel().getColumn(0));
		}
		for (int i = 0; i < getBeanTableModel().getColumnCount(); i++) {
			super.addColumn(creerColonne(i));
		}
		setFillsViewportHeight(true);
		sorter.setTableHeader(getTableHeader());
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && rowAtPoint(e.getPoint()) >= 0) {
					for (BeanTableListener listener : new ArrayList<BeanTableListener>(listeners)) {
						listener.onDbClick();
					}
				}
			}
		});
		conteneur.setLayout(new BorderLayout());
		conteneur.removeAll();
		conteneur.add(new JScrollPane(this), BorderLayout.CENTER);
		conteneur.revalidate();
	}

	private TableColumn creerColonne(int indexModele) {
		BeanTableModelColumnInfo info = getBeanTableModel().getColumnInfo(indexModele);
		TableCellRenderer renderer = info.getRenderer() != null ? info.getRenderer() : new BeanDefaultTexteTableCellRenderer();
		TableColumn colonne = new TableColumn(indexModele, info.getLargeur(), renderer, null);
		colonne.setHeaderValue(info.getTitre());
		colonne.setIdentifier(info);
		return colonne;
	}

	@SuppressWarnings("unchecked")
	public BeanTableModel<T> getBeanTableModel() {
		return (BeanTableModel<T>) sorter.getTableModel();
	}

	/** The column description shown at this view column. */
	public BeanTableModelColumnInfo getColumnInfo(int colonneVue) {
		return getBeanTableModel().getColumnInfo(convertColumnIndexToModel(colonneVue));
	}

	public void addListener(BeanTableListener listener) {
		listeners.add(listener);
	}

	/** The model row (index in getBeanTableModel().getData()) shown at this view row. */
	public int getRowIndexInModel(int ligne) {
		return sorter.modelIndex(ligne);
	}

	/** The bean shown at this view row. */
	public T getObjectForRow(int ligne) {
		return getBeanTableModel().getRow(getRowIndexInModel(ligne));
	}

	/** The first selected bean, null when none. */
	public T getSelectedObject() {
		int ligne = getSelectedRow();
		return ligne < 0 ? null : getObjectForRow(ligne);
	}

	/** The selected beans, in the order shown. */
	public List<T> getSelectedObjects() {
		List<T> selection = new ArrayList<T>();
		for (int ligne : getSelectedRows()) {
			selection.add(getObjectForRow(ligne));
		}
		return selection;
	}

	public void forceNewSelectionFirstObject() {
		changerSelection(getRowCount() > 0 ? new int[] { 0 } : new int[0]);
	}

	public void forceNewSelectionOfObject(T objet) {
		List<T> objets = new ArrayList<T>();
		objets.add(objet);
		forceNewSelectionOfObjects(objets);
	}

	/** Selects the rows showing these beans (compared with equals). */
	public void forceNewSelectionOfObjects(List<?> objets) {
		List<Integer> lignes = new ArrayList<Integer>();
		for (int ligne = 0; ligne < getRowCount(); ligne++) {
			if (objets != null && objets.contains(getObjectForRow(ligne))) {
				lignes.add(ligne);
			}
		}
		int[] tableau = new int[lignes.size()];
		for (int i = 0; i < tableau.length; i++) {
			tableau[i] = lignes.get(i);
		}
		changerSelection(tableau);
	}

	private void changerSelection(int[] lignes) {
		miseAJour = true;
		try {
			clearSelection();
			for (int ligne : lignes) {
				addRowSelectionInterval(ligne, ligne);
			}
			if (lignes.length > 0) {
				scrollRectToVisible(getCellRect(lignes[0], 0, true));
			}
		} finally {
			miseAJour = false;
		}
		notifierSelection();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (!e.getValueIsAdjusting() && !miseAJour && sorter != null) {
			notifierSelection();
		}
	}

	private void notifierSelection() {
		for (BeanTableListener listener : new ArrayList<BeanTableListener>(listeners)) {
			listener.onSelectionChanged();
		}
	}

	public boolean columnExists(BeanTableModelColumnInfo info) {
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			if (getColumnModel().getColumn(i).getIdentifier() == info) {
				return true;
			}
		}
		return false;
	}

	/** Shows this column at this view position (the last one when the position is beyond). */
	public void addColumn(BeanTableModelColumnInfo info, int position) {
		if (columnExists(info)) {
			return;
		}
		super.addColumn(creerColonne(getBeanTableModel().indexOuAjout(info)));
		int derniere = getColumnModel().getColumnCount() - 1;
		moveColumn(derniere, Math.max(0, Math.min(position, derniere)));
	}

	/** Hides this column (it stays in the model). */
	public void removeColumn(BeanTableModelColumnInfo info) {
		for (int i = getColumnModel().getColumnCount() - 1; i >= 0; i--) {
			TableColumn colonne = getColumnModel().getColumn(i);
			if (colonne.getIdentifier() == info) {
				super.removeColumn(colonne);
			}
		}
	}

	/** The column titles show the tooltip of their BeanTableModelColumnInfo. */
	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e) {
				int vue = columnAtPoint(e.getPoint());
				if (vue < 0) {
					return null;
				}
				Object info = getColumnModel().getColumn(vue).getIdentifier();
				return info instanceof BeanTableModelColumnInfo ? ((BeanTableModelColumnInfo) info).getTooltip() : null;
			}
		};
	}
}
