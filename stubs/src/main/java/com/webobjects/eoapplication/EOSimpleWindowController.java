// Stand-in for WebObjects' EOSimpleWindowController: the controller of a window.
package com.webobjects.eoapplication;

import java.awt.Window;

public class EOSimpleWindowController extends EOInterfaceController {
    private final Window window;

    public EOSimpleWindowController(Window window) {
        super(null);
        this.window = window;
    }

    public Window window() {
        return window;
    }
}
