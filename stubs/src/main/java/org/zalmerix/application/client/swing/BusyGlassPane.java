// Stand-in for the maker's framework class org.zalmerix.application.client.swing.BusyGlassPane: a glass pane that,
// when visible, greys the window, shows the wait cursor and swallows mouse and key input.
package org.zalmerix.application.client.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

public class BusyGlassPane extends JComponent {

	private static final long serialVersionUID = 1L;

	public BusyGlassPane() {
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		MouseAdapter bloqueur = new MouseAdapter() {
		};
		addMouseListener(bloqueur);
		addMouseMotionListener(bloqueur);
		addMouseWheelListener(bloqueur);
		addKeyListener(new KeyAdapter() {
		});
		setFocusTraversalKeysEnabled(false);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			requestFocusInWindow();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(255, 255, 255, 90));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
