// Stand-in for WebObjects' EOClientResourceBundle: the client's images by name, read from the classpath
// (<name>.png or <name>.gif at its root); a name without an image gives a blank 16x16 placeholder icon.
package com.webobjects.eoapplication.client;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class EOClientResourceBundle extends ResourceBundle {

    public EOClientResourceBundle() {
    }

    @Override
    protected Object handleGetObject(String key) {
        for (String extension : new String[] { ".png", ".gif" }) {
            URL url = EOClientResourceBundle.class.getClassLoader().getResource(key + extension);
            if (url != null) return new ImageIcon(url);
        }
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    @Override
    public Enumeration<String> getKeys() {
        return Collections.emptyEnumeration();
    }
}
