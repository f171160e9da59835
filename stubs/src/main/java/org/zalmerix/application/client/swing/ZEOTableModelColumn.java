// Stand-in for the maker's framework class org.zalmerix.application.client.swing.ZEOTableModelColumn: one column of
// a ZEOTable, showing the value of a key path of the display group's objects.
package org.zalmerix.application.client.swing;

import java.text.Format;

import javax.swing.SwingConstants;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

public class ZEOTableModelColumn {

	private final EODisplayGroup displayGroup;
	private final String keyPath;
	private final String titre;
	private final int largeur;
	private int alignment = SwingConstants.LEFT;
	private Class<?> columnClass = Object.class;
	private Format formatDisplay;

	public ZEOTableModelColumn(EODisplayGroup displayGroup, String keyPath, String titre, int largeur) {
		this.displayGroup = displayGroup;
		this.keyPath = keyPath;
		this.titre = titre;
		this.largeur = largeur;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/** The class of the values (e.g. BigDecimal), used to sort and render them. */
	public void setColumnClass(Class<?> columnClass) {
		this.columnClass = columnClass;
	}

	/** The format applied to the values when they are shown. */
	public void setFormatDisplay(Format formatDisplay) {
		this.formatDisplay = formatDisplay;
	}

	EODisplayGroup getDisplayGroup() {
		return displayGroup;
	}

	String getTitre() {
		return titre;
	}

	int getLargeur() {
		return largeur;
	}

	int getAlignment() {
		return alignment;
	}

	Class<?> getColumnClass() {
		return columnClass;
	}

	Format getFormatDisplay() {
		return formatDisplay;
	}

	/** The value of the key path on this row object (null for a null or NullValue value). */
	Object valeurPour(Object objet) {
		if (objet == null) {
			return null;
		}
		Object valeur = NSKeyValueCodingAdditions.Utility.valueForKeyPath(objet, keyPath);
		return valeur == NSKeyValueCoding.NullValue ? null : valeur;
	}
}
