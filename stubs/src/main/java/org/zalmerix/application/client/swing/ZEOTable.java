// Stand-in for the maker's framework class org.zalmerix.application.client.swing.ZEOTable: a JTable over a
// TableSorter wrapping a ZEOTableModel; the rows selected in the table are the selected objects of the display
// group, and listeners hear of selection changes and double clicks.
package org.zalmerix.application.client.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

public class ZEOTable extends JTable {

	private static final long serialVersionUID = 1L;

	/** What the users of a ZEOTable hear. */
	public interface ZEOTableListener {
		void onDbClick();

		void onSelectionChanged();
	}

	private final TableSorter sorter;
	private final List<ZEOTableListener> listeners = new ArrayList<ZEOTableListener>();
	/** True while the table itself changes the selection (no notification then). */
	private boolean miseAJour;

	public ZEOTable(TableSorter sorter) {
		super(sorter);
		this.sorter = sorter;
		ZEOTableCellRenderer renderer = new ZEOTableCellRenderer();
		setDefaultRenderer(Object.class, renderer);
		setDefaultRenderer(Number.class, renderer);
		setDefaultRenderer(BigDecimal.class, renderer);
		setFillsViewportHeight(true);
		appliquerColonnes();
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && rowAtPoint(e.getPoint()) >= 0) {
					for (ZEOTableListener listener : new ArrayList<ZEOTableListener>(listeners)) {
						listener.onDbClick();
					}
				}
			}
		});
	}

	public void addListener(ZEOTableListener listener) {
		listeners.add(listener);
	}

	public ZEOTableModel getDataModel() {
		return (ZEOTableModel) sorter.getTableModel();
	}

	/** The model row (index in the display group's displayed objects) shown at this view row. */
	public int getRowIndexInModel(int row) {
		return sorter.modelIndex(row);
	}

	/**
	 * Shows the display group's displayed objects again, keeps its selected objects selected, then tells the
	 * listeners.
	 */
	public void updateData() {
		EODisplayGroup dg = getDataModel().getMyDg();
		NSArray selection = dg == null ? null : dg.selectedObjects();
		miseAJour = true;
		try {
			getDataModel().fireTableDataChanged();
			clearSelection();
			if (selection != null) {
				selectionnerObjets(selection);
			}
		} finally {
			miseAJour = false;
		}
		synchroniserSelection();
	}

	/** Selects the rows showing these objects. */
	public void forceNewSelectionOfObjects(NSArray objets) {
		miseAJour = true;
		try {
			clearSelection();
			selectionnerObjets(objets);
		} finally {
			miseAJour = false;
		}
		synchroniserSelection();
	}

	/** Selects these rows (view indexes, e.g. a former getSelectedRow()). */
	public void forceNewSelection(NSArray indexes) {
		miseAJour = true;
		try {
			clearSelection();
			for (Object index : indexes) {
				int ligne = ((Number) index).intValue();
				if (ligne >= 0 && ligne < getRowCount()) {
					addRowSelectionInterval(ligne, ligne);
					scrollRectToVisible(getCellRect(ligne, 0, true));
				}
			}
		} finally {
			miseAJour = false;
		}
		synchroniserSelection();
	}

	private void selectionnerObjets(NSArray objets) {
		for (int ligne = 0; ligne < getRowCount(); ligne++) {
			Object objet = getDataModel().getObjet(getRowIndexInModel(ligne));
			if (objet != null && objets.containsObject(objet)) {
				addRowSelectionInterval(ligne, ligne);
				scrollRectToVisible(getCellRect(ligne, 0, true));
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (!e.getValueIsAdjusting() && !miseAJour && sorter != null) {
			synchroniserSelection();
		}
	}

	/** Copies the table's selection to the display group, then tells the listeners. */
	private void synchroniserSelection() {
		EODisplayGroup dg = getDataModel().getMyDg();
		if (dg != null) {
			List<Object> selection = new ArrayList<Object>();
			for (int ligne : getSelectedRows()) {
				Object objet = getDataModel().getObjet(getRowIndexInModel(ligne));
				if (objet != null) {
					selection.add(objet);
				}
			}
			dg.setSelectedObjects(new NSArray<Object>(selection));
		}
		for (ZEOTableListener listener : new ArrayList<ZEOTableListener>(listeners)) {
			listener.onSelectionChanged();
		}
	}

	/** Titles, widths of the ZEOTableModelColumns. */
	private void appliquerColonnes() {
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn colonne = getColumnModel().getColumn(i);
			colonne.setPreferredWidth(getDataModel().getColonne(colonne.getModelIndex()).getLargeur());
		}
	}

	@Override
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		if (sorter != null) {
			appliquerColonnes();
		}
	}
}
