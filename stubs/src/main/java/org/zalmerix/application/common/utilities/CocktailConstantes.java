// Stand-in for the maker's framework class org.zalmerix.application.common.utilities.CocktailConstantes: shared
// colours of the screens.
package org.zalmerix.application.common.utilities;

import java.awt.Color;

public final class CocktailConstantes {

	/** Background of a selected table row. */
	public static final Color COLOR_SELECTED_ROW = new Color(127, 170, 212);

	private CocktailConstantes() {
	}
}
