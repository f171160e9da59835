// Stand-in for the maker's framework class org.zalmerix.application.client.tools.CocktailIcones: the shared
// button icons, here the same blank 16x16 placeholders as the program's own (RetourPayeIcones).
package org.zalmerix.application.client.tools;

import javax.swing.ImageIcon;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;

public final class CocktailIcones {

	public static final ImageIcon ICON_VALID = RetourPayeIcones.ICON_VALID;
	public static final ImageIcon ICON_CANCEL = RetourPayeIcones.ICON_CANCEL;
	public static final ImageIcon ICON_LOUPE_16 = RetourPayeIcones.ICON_LOUPE_16;

	private CocktailIcones() {
	}
}
