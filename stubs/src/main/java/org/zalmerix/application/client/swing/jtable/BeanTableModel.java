// Stand-in for the maker's framework class org.zalmerix.application.client.swing.jtable.BeanTableModel: a table
// model over a list of beans, one column per BeanTableModelColumnInfo (its property path read on each bean).
package org.zalmerix.application.client.swing.jtable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

public class BeanTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final Class<T> classe;
	private final List<BeanTableModelColumnInfo> colonnes;
	private List<T> data;

	public BeanTableModel(Class<T> classe, List<T> data, List<BeanTableModelColumnInfo> colonnes) {
		this.classe = classe;
		this.colonnes = new ArrayList<BeanTableModelColumnInfo>(colonnes);
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	public List<T> getData() {
		return data;
	}

	/** Replaces the rows (null: no rows). */
	public void setData(List<T> data) {
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
		fireTableDataChanged();
	}

	public T getRow(int ligne) {
		return data.get(ligne);
	}

	BeanTableModelColumnInfo getColumnInfo(int colonne) {
		return colonnes.get(colonne);
	}

	/** Model index of this column, adding it to the model when it is not there yet. */
	int indexOuAjout(BeanTableModelColumnInfo info) {
		int index = colonnes.indexOf(info);
		if (index < 0) {
			colonnes.add(info);
			index = colonnes.size() - 1;
			fireTableStructureChanged();
		}
		return index;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return colonnes.size();
	}

	@Override
	public String getColumnName(int colonne) {
		return colonnes.get(colonne).getTitre();
	}

	/** The type of the property at the end of the column's path (boxed), Object when it cannot be told. */
	@Override
	public Class<?> getColumnClass(int colonne) {
		Class<?> type = classe;
		for (String cle : colonnes.get(colonne).getAttribut().split("\\.")) {
			Method accesseur = type == null ? null : NSKeyValueCoding.Utility.accesseur(type, cle);
			if (accesseur == null) {
				return Object.class;
			}
			type = accesseur.getReturnType();
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type.isPrimitive()) {
			return Number.class;
		}
		return type;
	}

	@Override
	public Object getValueAt(int ligne, int colonne) {
		T objet = data.get(ligne);
		if (objet == null) {
			return null;
		}
		Object valeur = NSKeyValueCodingAdditions.Utility.valueForKeyPath(objet, colonnes.get(colonne).getAttribut());
		return valeur == NSKeyValueCoding.NullValue ? null : valeur;
	}

	@Override
	public boolean isCellEditable(int ligne, int colonne) {
		return colonnes.get(colonne).isEditable();
	}

	@Override
	public void setValueAt(Object valeur, int ligne, int colonne) {
		NSKeyValueCodingAdditions.Utility.takeValueForKeyPath(data.get(ligne), valeur, colonnes.get(colonne).getAttribut());
		fireTableCellUpdated(ligne, colonne);
	}
}
