package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base of EOKx10: a KX 10 record (pay elements block of a 05 record, by CONEX), table grh_paf.KX_10.
 */
public abstract class _EOKx10 extends EOGenericRecord {
	public static final String ENTITY_NAME = "Kx10";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_10";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String ID_KX05_KEY = "idKx05";
	public static final String CONEX_KEY = "conex";

	public static final String ID_COLKEY = "IDKX10";
	public static final String ID_KX05_COLKEY = "IDKX05";
	public static final String CONEX_COLKEY = "CONEX";

	public static final String TO_KX05_KEY = "toKx05";
	public static final String TO_ELEMENTS_KEY = "toElements";
}
