// Stand-in for the maker's framework class org.zalmerix.core.utils.BooleanUtils: reads a yes/no popup value.
package org.zalmerix.core.utils;

public final class BooleanUtils {

	private BooleanUtils() {
	}

	/** True for O, OUI, Y, YES, VRAI, TRUE or 1 (any case); false otherwise. */
	public static boolean toBoolean(String valeur) {
		return valeur != null && valeur.trim().toUpperCase().matches("O|OUI|Y|YES|VRAI|TRUE|1");
	}
}
