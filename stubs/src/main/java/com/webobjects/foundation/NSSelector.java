// Stand-in for WebObjects' NSSelector: a method name used as an operator by EOQualifier and EOSortOrdering.
package com.webobjects.foundation;

import java.io.Serializable;

public class NSSelector implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public NSSelector(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NSSelector && ((NSSelector) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
