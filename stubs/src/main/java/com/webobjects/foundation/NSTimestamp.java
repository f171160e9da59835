// Stand-in for WebObjects' NSTimestamp: a java.sql.Timestamp (the date type of EO attributes).
package com.webobjects.foundation;

import java.sql.Timestamp;
import java.util.Date;

public class NSTimestamp extends Timestamp {
    private static final long serialVersionUID = 1L;

    public NSTimestamp() {
        this(System.currentTimeMillis());
    }

    public NSTimestamp(long millisecondes) {
        super(millisecondes);
    }

    public NSTimestamp(Date date) {
        this(date.getTime());
    }
}
