// Stand-in for the maker's framework class
// org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer: the text cell renderer of a
// BeanJTable; it applies the alignment and the display format of the cell's BeanTableModelColumnInfo.
package org.zalmerix.application.client.swing.renderer;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;

public class BeanDefaultTexteTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object affiche = value;
		int alignement = LEFT;
		if (table instanceof BeanJTable) {
			BeanTableModelColumnInfo info = ((BeanJTable<?>) table).getColumnInfo(column);
			alignement = info.getAlignement();
			Format format = info.getFormat();
			if (format != null && value != null) {
				try {
					affiche = format.format(value);
				} catch (IllegalArgumentException e) {
					affiche = value;
				}
			}
		}
		Component composant = super.getTableCellRendererComponent(table, affiche, isSelected, hasFocus, row, column);
		setHorizontalAlignment(alignement);
		if (!isSelected) {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		return composant;
	}
}
