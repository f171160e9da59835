// Stand-in for the maker's framework class org.zalmerix.application.client.swing.ZEOTableCellRenderer: the cell
// renderer of a ZEOTable; it applies the alignment and the display format of the cell's ZEOTableModelColumn.
package org.zalmerix.application.client.swing;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ZEOTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object affiche = value;
		int alignement = LEFT;
		if (table instanceof ZEOTable && table.getColumnModel().getColumnCount() > column) {
			ZEOTableModelColumn colonne = ((ZEOTable) table).getDataModel().getColonne(table.convertColumnIndexToModel(column));
			alignement = colonne.getAlignment();
			Format format = colonne.getFormatDisplay();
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
