// Stand-in for the maker's framework class org.zalmerix.application.client.swing.ZEOTableModel: the table model
// of a ZEOTable, one row per displayed object of an EODisplayGroup and one column per ZEOTableModelColumn.
package org.zalmerix.application.client.swing;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

public class ZEOTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final EODisplayGroup myDg;
	private final Vector<ZEOTableModelColumn> colonnes;

	public ZEOTableModel(EODisplayGroup myDg, Vector<ZEOTableModelColumn> colonnes) {
		this.myDg = myDg;
		this.colonnes = colonnes;
	}

	public EODisplayGroup getMyDg() {
		return myDg;
	}

	ZEOTableModelColumn getColonne(int index) {
		return colonnes.get(index);
	}

	/** The displayed object at this model row. */
	Object getObjet(int ligne) {
		NSArray objets = lignes();
		return (ligne >= 0 && ligne < objets.count()) ? objets.objectAtIndex(ligne) : null;
	}

	private NSArray lignes() {
		NSArray objets = myDg == null ? null : myDg.displayedObjects();
		return objets == null ? NSArray.EmptyArray : objets;
	}

	@Override
	public int getRowCount() {
		return lignes().count();
	}

	@Override
	public int getColumnCount() {
		return colonnes.size();
	}

	@Override
	public String getColumnName(int colonne) {
		return colonnes.get(colonne).getTitre();
	}

	@Override
	public Class<?> getColumnClass(int colonne) {
		return colonnes.get(colonne).getColumnClass();
	}

	@Override
	public Object getValueAt(int ligne, int colonne) {
		return colonnes.get(colonne).valeurPour(getObjet(ligne));
	}
}
