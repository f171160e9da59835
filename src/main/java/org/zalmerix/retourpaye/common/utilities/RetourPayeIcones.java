/*
 * Builds each application icon as a plain white square with a gray outline, drawn in memory when
 * the class loads. The size passed to vide sets the icon's width and height, such as 16, 22 or 32.
 */
package org.zalmerix.retourpaye.common.utilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icones de l'application : des carres blancs bordes de gris, de la taille du suffixe (16 par defaut).
 */
public class RetourPayeIcones {

	/**
	 * Each constant calls vide once during class initialisation, so every icon is its own image,
	 * even where two share a size.
	 */
	public static final ImageIcon ICON_ADD = vide(16);
	public static final ImageIcon ICON_APP_LOGO = vide(32);
	public static final ImageIcon ICON_CALCULATE = vide(16);
	public static final ImageIcon ICON_CALCULATE_16 = vide(16);
	public static final ImageIcon ICON_CANCEL = vide(16);
	public static final ImageIcon ICON_CLOSE = vide(16);
	public static final ImageIcon ICON_DELETE = vide(16);
	public static final ImageIcon ICON_DOSSIER_22 = vide(22);
	public static final ImageIcon ICON_DUPLICATE = vide(16);
	public static final ImageIcon ICON_EXCEL = vide(16);
	public static final ImageIcon ICON_EXCEL_16 = vide(16);
	public static final ImageIcon ICON_EXCEL_22 = vide(22);
	public static final ImageIcon ICON_LOUPE_16 = vide(16);
	public static final ImageIcon ICON_LOUPE_22 = vide(22);
	public static final ImageIcon ICON_LOUPE_ACTIF_22 = vide(22);
	public static final ImageIcon ICON_LOUPE_CONFIG_22 = vide(22);
	public static final ImageIcon ICON_MODIFIER_16 = vide(16);
	public static final ImageIcon ICON_MODIFIER_22 = vide(22);
	public static final ImageIcon ICON_OK = vide(16);
	public static final ImageIcon ICON_OUTILS_22 = vide(22);
	public static final ImageIcon ICON_PARAMS_16 = vide(16);
	public static final ImageIcon ICON_PRINTER_16 = vide(16);
	public static final ImageIcon ICON_PRINTER_22 = vide(22);
	public static final ImageIcon ICON_REFRESH_22 = vide(22);
	public static final ImageIcon ICON_SELECT_16 = vide(16);
	public static final ImageIcon ICON_UPDATE = vide(16);
	public static final ImageIcon ICON_VALID = vide(16);
	public static final ImageIcon ICON_WHY = vide(16);
	public static final ImageIcon ICON_WIZARD_22 = vide(22);

	/** A blank placeholder that can be seen: an opaque plain square with a thin outline. */
	private static ImageIcon vide(int taille) {
		// TYPE_INT_RGB has no alpha channel, so the square is opaque.
		BufferedImage image = new BufferedImage(taille, taille, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, taille, taille);
		g.setColor(Color.GRAY);
		// drawRect covers width plus one pixels, so for a size of 16 the outline runs from 0 to 15
		// and stays inside the image.
		g.drawRect(0, 0, taille - 1, taille - 1);
		// Releases the graphics context once drawing is done.
		g.dispose();
		return new ImageIcon(image);
	}
}
