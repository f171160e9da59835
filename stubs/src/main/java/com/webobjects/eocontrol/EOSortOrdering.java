// Stand-in for WebObjects' EOSortOrdering: a key path and a comparison selector; sorting of arrays in memory
// (null first when ascending; numbers by value; strings case-insensitively for the CaseInsensitive selectors).
package com.webobjects.eocontrol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCodingAdditions;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

public class EOSortOrdering {
    public static final NSSelector CompareAscending = new NSSelector("compareAscending");
    public static final NSSelector CompareDescending = new NSSelector("compareDescending");
    public static final NSSelector CompareCaseInsensitiveAscending = new NSSelector("compareCaseInsensitiveAscending");
    public static final NSSelector CompareCaseInsensitiveDescending = new NSSelector("compareCaseInsensitiveDescending");

    private final String key;
    private final NSSelector selector;

    public EOSortOrdering(String key, NSSelector selector) {
        this.key = key;
        this.selector = selector;
    }

    public static EOSortOrdering sortOrderingWithKey(String key, NSSelector selector) {
        return new EOSortOrdering(key, selector);
    }

    public String key() {
        return key;
    }

    public NSSelector selector() {
        return selector;
    }

    private Comparator<Object> comparateur() {
        boolean ci = selector.equals(CompareCaseInsensitiveAscending) || selector.equals(CompareCaseInsensitiveDescending);
        boolean desc = selector.equals(CompareDescending) || selector.equals(CompareCaseInsensitiveDescending);
        Comparator<Object> c = (a, b) -> EOQualifier.comparer(NSKeyValueCodingAdditions.Utility.valueForKeyPath(a, key),
                NSKeyValueCodingAdditions.Utility.valueForKeyPath(b, key), ci);
        return desc ? c.reversed() : c;
    }

    private static Comparator<Object> comparateur(List<EOSortOrdering> orderings) {
        Comparator<Object> c = (a, b) -> 0;
        for (EOSortOrdering s : orderings) c = c.thenComparing(s.comparateur());
        return c;
    }

    public static <T> NSArray<T> sortedArrayUsingKeyOrderArray(NSArray<T> array, NSArray<EOSortOrdering> orderings) {
        List<T> r = new ArrayList<>(array);
        r.sort(comparateur(orderings));
        return new NSArray<>(r);
    }

    public static void sortArrayUsingKeyOrderArray(NSMutableArray<?> array, NSArray<EOSortOrdering> orderings) {
        array.sort(comparateur(orderings));
    }

    @Override
    public String toString() {
        return "(" + key + ", " + selector + ")";
    }
}
