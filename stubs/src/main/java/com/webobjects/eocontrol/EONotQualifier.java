// Stand-in for WebObjects' EONotQualifier: the negation of a qualifier (the "not" of qualifier formats).
package com.webobjects.eocontrol;

public class EONotQualifier extends EOQualifier {
    private final EOQualifier qualifier;

    public EONotQualifier(EOQualifier qualifier) {
        this.qualifier = qualifier;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        return !qualifier.evaluateWithObject(object);
    }

    @Override
    public String toString() {
        return "(not " + qualifier + ")";
    }
}
