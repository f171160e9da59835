// Stand-in for WebObjects' EOInterfaceController: a controller of the interface, knowing the controller above it.
package com.webobjects.eoapplication;

public class EOInterfaceController {
    private final EOInterfaceController supercontroller;

    public EOInterfaceController(EOInterfaceController supercontroller) {
        this.supercontroller = supercontroller;
    }

    public EOInterfaceController supercontroller() {
        return supercontroller;
    }
}
