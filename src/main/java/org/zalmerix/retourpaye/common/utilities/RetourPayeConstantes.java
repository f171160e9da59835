package org.zalmerix.retourpaye.common.utilities;

import java.awt.Color;

/**
 * Constantes de l'interface.
 */
public class RetourPayeConstantes {

	/** Fond des tables. */
	public static final Color COLOR_BKG_TABLE_VIEW = new Color(240, 240, 240);
	/** Fond des listes de nomenclatures. */
	public static final Color COLOR_FOND_NOMENCLATURES = new Color(236, 242, 250);
	/** Ligne selectionnee. */
	public static final Color COLOR_SELECTED_ROW = new Color(130, 170, 220);
}
