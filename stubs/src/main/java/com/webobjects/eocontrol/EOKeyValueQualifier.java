// Stand-in for WebObjects' EOKeyValueQualifier: key path, operator and value; like/caseInsensitiveLike take
// * (any characters) and ? (one character) as wildcards.
package com.webobjects.eocontrol;

import java.util.regex.Pattern;

import com.webobjects.foundation.NSKeyValueCodingAdditions;
import com.webobjects.foundation.NSSelector;

public class EOKeyValueQualifier extends EOQualifier {
    private final String key;
    private final NSSelector selector;
    private final Object value;

    public EOKeyValueQualifier(String key, NSSelector selector, Object value) {
        this.key = key;
        this.selector = selector;
        this.value = value;
    }

    @Override
    public boolean evaluateWithObject(Object object) {
        Object v = sansNull(NSKeyValueCodingAdditions.Utility.valueForKeyPath(object, key));
        Object c = sansNull(value);
        if (selector.equals(QualifierOperatorEqual)) return egaux(v, c);
        if (selector.equals(QualifierOperatorNotEqual)) return !egaux(v, c);
        if (v == null || c == null) return false;
        if (selector.equals(QualifierOperatorLike)) return motif(c.toString(), 0).matcher(v.toString()).matches();
        if (selector.equals(QualifierOperatorCaseInsensitiveLike))
            return motif(c.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(v.toString()).matches();
        int ordre = comparer(v, c, false);
        if (selector.equals(QualifierOperatorLessThan)) return ordre < 0;
        if (selector.equals(QualifierOperatorGreaterThan)) return ordre > 0;
        if (selector.equals(QualifierOperatorLessThanOrEqualTo)) return ordre <= 0;
        if (selector.equals(QualifierOperatorGreaterThanOrEqualTo)) return ordre >= 0;
        // Only the eight operators declared in EOQualifier are evaluated. Any other selector ends
        // here with an IllegalArgumentException, including the contains operator that WebObjects'
        // EOQualifier also defines.
        throw new IllegalArgumentException("Opérateur inconnu : " + selector);
    }

    private static Pattern motif(String joker, int options) {
        StringBuilder re = new StringBuilder();
        for (char ch : joker.toCharArray())
            re.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
        return Pattern.compile(re.toString(), options | Pattern.DOTALL);
    }

    @Override
    public String toString() {
        String op = selector.equals(QualifierOperatorEqual) ? "=" : selector.equals(QualifierOperatorNotEqual) ? "!="
                : selector.equals(QualifierOperatorLessThan) ? "<" : selector.equals(QualifierOperatorGreaterThan) ? ">"
                : selector.equals(QualifierOperatorLessThanOrEqualTo) ? "<=" : selector.equals(QualifierOperatorGreaterThanOrEqualTo) ? ">="
                : selector.equals(QualifierOperatorLike) ? "like" : "caseInsensitiveLike";
        return "(" + key + " " + op + " " + texte(value) + ")";
    }
}
