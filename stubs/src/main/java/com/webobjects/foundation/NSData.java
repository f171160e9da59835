// Stand-in for WebObjects' NSData: an immutable block of bytes (documents produced by the server).
package com.webobjects.foundation;

import java.io.Serializable;

public class NSData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final byte[] octets;

    public NSData(byte[] octets) {
        this.octets = octets.clone();
    }

    public byte[] bytes() {
        return octets.clone();
    }
}
