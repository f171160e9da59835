// Stand-in for WebObjects' EODialogs: modal message and confirmation dialogs, shown with JOptionPane over the
// active window.
package com.webobjects.eoapplication;

import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

public final class EODialogs {
    private EODialogs() {
    }

    public static void runInformationDialog(String title, String message) {
        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), message, title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void runErrorDialog(String title, String message) {
        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), message, title,
                JOptionPane.ERROR_MESSAGE);
    }

    /** true when the user chooses the first button (okTitle). */
    public static boolean runConfirmOperationDialog(String title, String message, String okTitle, String cancelTitle) {
        Object[] boutons = { okTitle, cancelTitle };
        return JOptionPane.showOptionDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), message, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, boutons, boutons[0]) == 0;
    }
}
