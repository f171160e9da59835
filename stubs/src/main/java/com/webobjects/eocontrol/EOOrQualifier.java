// Stand-in for WebObjects' EOOrQualifier: true when one qualifier of the array is (false for an empty array).
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOOrQualifier extends EOQualifier {
    private final NSArray<EOQualifier> qualifiers;

    public EOOrQualifier(NSArray<? extends EOQualifier> qualifiers) {
        this.qualifiers = new NSArray<>(qualifiers);
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        for (EOQualifier q : qualifiers) if (q.evaluateWithObject(object)) return true;
        return false;
    }

    @Override
    public String toString() {
        return "(" + qualifiers.componentsJoinedByString(" or ") + ")";
    }
}
