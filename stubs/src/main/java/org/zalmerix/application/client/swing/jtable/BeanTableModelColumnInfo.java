// Stand-in for the maker's framework class org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo:
// the description of one BeanJTable column (bean property path, title, alignment, width, editable, display format,
// renderer, title tooltip).
package org.zalmerix.application.client.swing.jtable;

import java.text.Format;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class BeanTableModelColumnInfo {

	private final String attribut;
	private final String titre;
	private final int alignement;
	private final int largeur;
	private final boolean editable;
	private final Format format;
	private TableCellRenderer renderer;
	private final String tooltip;

	public BeanTableModelColumnInfo(String attribut, String titre, Integer alignement, Integer largeur) {
		this(attribut, titre, alignement, largeur, false, null, null, null);
	}

	public BeanTableModelColumnInfo(String attribut, String titre, Integer alignement, Integer largeur, boolean editable, Format format) {
		this(attribut, titre, alignement, largeur, editable, format, null, null);
	}

	public BeanTableModelColumnInfo(String attribut, String titre, Integer alignement, Integer largeur, boolean editable, Format format,
			TableCellRenderer renderer) {
		this(attribut, titre, alignement, largeur, editable, format, renderer, null);
	}

	/**
	 * @param attribut bean property path read on each row (e.g. "agent.mois.libelleMoisAnnee")
	 * @param alignement SwingConstants LEFT, CENTER or RIGHT (null: LEFT)
	 * @param largeur preferred width in pixels (null: 75)
	 * @param format display format of the values (null: their text)
	 * @param renderer cell renderer (null: a BeanDefaultTexteTableCellRenderer)
	 * @param tooltip tooltip of the column title (may be null)
	 */
	public BeanTableModelColumnInfo(String attribut, String titre, Integer alignement, Integer largeur, boolean editable, Format format,
			TableCellRenderer renderer, String tooltip) {
		this.attribut = attribut;
		this.titre = titre;
		this.alignement = alignement == null ? SwingConstants.LEFT : alignement.intValue();
		this.largeur = largeur == null ? 75 : largeur.intValue();
		this.editable = editable;
		this.format = format;
		this.renderer = renderer;
		this.tooltip = tooltip;
	}

	/** Sets the renderer and returns this column. */
	public BeanTableModelColumnInfo withRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
		return this;
	}

	String getAttribut() {
		return attribut;
	}

	String getTitre() {
		return titre;
	}

	public int getAlignement() {
		return alignement;
	}

	int getLargeur() {
		return largeur;
	}

	boolean isEditable() {
		return editable;
	}

	public Format getFormat() {
		return format;
	}

	TableCellRenderer getRenderer() {
		return renderer;
	}

	String getTooltip() {
		return tooltip;
	}
}
