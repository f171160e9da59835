// Stands in for the maker's framework class org.zalmerix.common.utilities.StringCtrl (string helpers).
package org.zalmerix.common.utilities;

public class StringCtrl {

	/** True when both are non-null and s contains part, case ignored. */
	public static boolean containsIgnoreCase(String s, String part) {
		return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
	}
}
