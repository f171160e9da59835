/*
 * Static helpers that switch an AWT cursor between the wait and default shapes, with no state of
 * their own. Targets are a Component, the window of an EOSimpleWindowController, or the window of
 * an EOInterfaceController's supercontroller. The ForWindowOf variants look up the component's
 * enclosing window and fall back to the component itself. The boolean overloads pick wait when
 * true and default when false, and a wait cursor stays until a default call restores it.
 */
package org.zalmerix.retourpaye.common.utilities;

import com.webobjects.eoapplication.EOInterfaceController;
import com.webobjects.eoapplication.EOSimpleWindowController;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CRICursor {
	
	/** Logger pour cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(CRICursor.class);

	public static void setWaitCursor(Component comp) {
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Only comp itself changes. Its children that set no cursor of their own show it, but the
	 * enclosing window does not.
	 */
	public static void setWaitCursor(Component comp, boolean isWaiting) {
		if (isWaiting) {
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public static void setDefaultCursor(Component comp) {
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public static void setWaitCursor(EOInterfaceController controller) {
		// The supercontroller must be an EOSimpleWindowController or null. Another type throws
		// ClassCastException, and null leaves the cursor unchanged; the same holds in the two
		// methods below.
		EOSimpleWindowController swController = (EOSimpleWindowController) controller.supercontroller();
		if (swController != null)
			swController.window().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void setWaitCursor(EOInterfaceController controller, boolean isWaiting) {
		EOSimpleWindowController swController = (EOSimpleWindowController) controller.supercontroller();
		if (swController != null) {
			if (isWaiting)
				swController.window().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			else
				swController.window().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public static void setDefaultCursor(EOInterfaceController controller) {
		EOSimpleWindowController swController = (EOSimpleWindowController) controller.supercontroller();
		if (swController != null)
			swController.window().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * controller and its window must be non-null, since nothing is checked here.
	 */
	public static void setWaitCursor(EOSimpleWindowController controller) {
		controller.window().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void setDefaultCursor(EOSimpleWindowController controller) {
		controller.window().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public static void setWaitCursor(EOSimpleWindowController controller, boolean isWaiting) {
		if (isWaiting)
			controller.window().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		else
			controller.window().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public static void setWaitCursorForWindowOf(Component comp) {
		// windowForComponent returns null when comp has no Window ancestor, and the cursor then
		// goes on comp alone. Set on a window, the cursor shows over every child that sets no
		// cursor of its own.
		Window win = SwingUtilities.windowForComponent(comp);
		if (win != null)
			win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		else {
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public static void setWaitCursorForWindowOf(Component comp, boolean isWaiting) {
		Window win = SwingUtilities.windowForComponent(comp);
		if (win != null) {
			if (isWaiting)
				win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			else
				win.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			if (isWaiting)
				comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			else
				comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public static void setDefaultCursorForWindowOf(Component comp) {
		Window win = SwingUtilities.windowForComponent(comp);
		if (win != null)
			win.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		else {
			comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

}
