// Stand-in for WebObjects' EOAndQualifier: true when every qualifier of the array is (true for an empty array).
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOAndQualifier extends EOQualifier {
    private final NSArray<EOQualifier> qualifiers;

    public EOAndQualifier(NSArray<? extends EOQualifier> qualifiers) {
        this.qualifiers = new NSArray<>(qualifiers);
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        for (EOQualifier q : qualifiers) if (!q.evaluateWithObject(object)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "(" + qualifiers.componentsJoinedByString(" and ") + ")";
    }
}
