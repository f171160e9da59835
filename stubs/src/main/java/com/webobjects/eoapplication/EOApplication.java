// Stand-in for WebObjects' EOApplication: the client application object; the instance made first is the one
// sharedApplication() returns.
package com.webobjects.eoapplication;

public class EOApplication {
    private static EOApplication sharedApplication;

    protected EOApplication() {
        synchronized (EOApplication.class) {
            if (sharedApplication == null) sharedApplication = this;
        }
    }

    public static EOApplication sharedApplication() {
        return sharedApplication;
    }

    public void quit() {
        System.exit(0);
    }
}
