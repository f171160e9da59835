// Stand-in for WebObjects' EOQualifier: a condition on objects, evaluated in memory through key-value coding;
// qualifierWithQualifierFormat parses the format strings of the program (see EOQualifierParser).
package com.webobjects.eocontrol;

import java.math.BigDecimal;
import java.util.Date;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

public abstract class EOQualifier {
    /**
     * This stub declares only these eight operator selectors; WebObjects' EOQualifier also defines
     * others, such as QualifierOperatorContains, which code built against this stub cannot use.
     */
    public static final NSSelector QualifierOperatorEqual = new NSSelector("isEqualTo");
    public static final NSSelector QualifierOperatorNotEqual = new NSSelector("isNotEqualTo");
    public static final NSSelector QualifierOperatorLessThan = new NSSelector("isLessThan");
    public static final NSSelector QualifierOperatorGreaterThan = new NSSelector("isGreaterThan");
    public static final NSSelector QualifierOperatorLessThanOrEqualTo = new NSSelector("isLessThanOrEqualTo");
    public static final NSSelector QualifierOperatorGreaterThanOrEqualTo = new NSSelector("isGreaterThanOrEqualTo");
    public static final NSSelector QualifierOperatorLike = new NSSelector("isLike");
    public static final NSSelector QualifierOperatorCaseInsensitiveLike = new NSSelector("isCaseInsensitiveLike");

    public abstract boolean evaluateWithObject(Object object);

    /** Format: key op value, and/or/not, parentheses; value: %@ (next argument), 'text', "text", number, nil. */
    public static EOQualifier qualifierWithQualifierFormat(String format, NSArray arguments) {
        return new EOQualifierParser(format, arguments).parse();
    }

    public static <T> NSArray<T> filteredArrayWithQualifier(NSArray<T> array, EOQualifier qualifier) {
        if (qualifier == null) return array;
        NSMutableArray<T> r = new NSMutableArray<>();
        for (T o : array) if (qualifier.evaluateWithObject(o)) r.addObject(o);
        return r;
    }

    static Object sansNull(Object v) {
        return v == NSKeyValueCoding.NullValue ? null : v;
    }

    /** Numbers by value, dates by instant, enterprise objects by global ID (the same row in any context). */
    static boolean egaux(Object a, Object b) {
        a = sansNull(a);
        b = sansNull(b);
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a instanceof Number && b instanceof Number) return nombre(a).compareTo(nombre(b)) == 0;
        if (a instanceof Date && b instanceof Date) return ((Date) a).getTime() == ((Date) b).getTime();
        if (a instanceof EOGenericRecord && b instanceof EOGenericRecord) {
            EOGlobalID ga = ((EOGenericRecord) a).globalID, gb = ((EOGenericRecord) b).globalID;
            return ga != null && !ga.estTemporaire() && ga.equals(gb);
        }
        return a.equals(b);
    }

    /** Order of two values, null first. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static int comparer(Object a, Object b, boolean sansCasse) {
        a = sansNull(a);
        b = sansNull(b);
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return nombre(a).compareTo(nombre(b));
        if (a instanceof String && b instanceof String) return sansCasse ? ((String) a).compareToIgnoreCase((String) b) : ((String) a).compareTo((String) b);
        if (a instanceof Date && b instanceof Date) return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        if (a instanceof Comparable && a.getClass().isInstance(b)) return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    private static BigDecimal nombre(Object n) {
        return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
    }

    static String texte(Object valeur) {
        valeur = sansNull(valeur);
        if (valeur == null) return "nil";
        if (valeur instanceof String) return "'" + valeur + "'";
        return String.valueOf(valeur);
    }
}
