// Stand-in for the maker's framework class org.zalmerix.application.client.swing.button.ButtonWithTooltip: a small
// icon button whose tooltip (HTML allowed) explains something.
package org.zalmerix.application.client.swing.button;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ButtonWithTooltip extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * @param icone the icon of the button
	 * @param avecBordure false for a flat button (no border, no background)
	 * @param texte the explanation, plain or HTML
	 */
	public ButtonWithTooltip(ImageIcon icone, boolean avecBordure, String texte) {
		super(icone);
		setToolTipText(texte);
		setBorderPainted(avecBordure);
		setContentAreaFilled(avecBordure);
		setFocusPainted(false);
	}
}
