// Stand-in for the maker's framework class org.zalmerix.application.client.tools.CocktailIcones: the shared
// button icons, here blank 16x16 placeholders.
package org.zalmerix.application.client.tools;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public final class CocktailIcones {

	public static final ImageIcon ICON_VALID = vide();
	public static final ImageIcon ICON_CANCEL = vide();
	public static final ImageIcon ICON_LOUPE_16 = vide();

	private CocktailIcones() {
	}

	private static ImageIcon vide() {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
