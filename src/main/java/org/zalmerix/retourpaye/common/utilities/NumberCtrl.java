package org.zalmerix.retourpaye.common.utilities;

/**
 * Outils sur les nombres.
 */
public class NumberCtrl {

	/** Le nombre en Integer ; null pour null. */
	public static Integer getInteger(Number nombre) {
		return nombre == null ? null : Integer.valueOf(nombre.intValue());
	}
}
