// Stands in for the maker's framework class org.zalmerix.application.common.utilities.CocktailFinder:
// the base class of the program's finders, with the qualifier helpers they call.
package org.zalmerix.application.common.utilities;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class CocktailFinder {

	/** key = value (a null value matches a null key). */
	public static EOQualifier getQualifierEqual(String key, Object value) {
		return new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value);
	}

	/** key contains value, case ignored ("*" in value is a wildcard). */
	public static EOQualifier getQualifierLike(String key, String value) {
		return EOQualifier.qualifierWithQualifierFormat(key + " caseInsensitiveLike %@", new NSArray<Object>("*" + value + "*"));
	}
}
