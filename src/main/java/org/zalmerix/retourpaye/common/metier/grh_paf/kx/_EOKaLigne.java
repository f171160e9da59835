/*
 * Declares the entity, table and key names for one stored line of an imported file: its month, its
 * line number and its raw text, with the column name for each key. No accessors are declared here,
 * so values are read and written by key through the generic methods of EOGenericRecord.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base of EOKaLigne: a raw line of an imported KA file, table grh_paf.KA_LIGNE.
 */
public abstract class _EOKaLigne extends EOGenericRecord {
	public static final String ENTITY_NAME = "KaLigne";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KA_LIGNE";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String ID_MOIS_KEY = "idMois";
	public static final String NUMERO_LIGNE_KEY = "numeroLigne";
	public static final String LIGNE_KEY = "ligne";

	public static final String ID_COLKEY = "ID_KA_LIGNE";
	public static final String ID_MOIS_COLKEY = "ID_MOIS";
	public static final String NUMERO_LIGNE_COLKEY = "NUMERO_LIGNE";
	public static final String LIGNE_COLKEY = "LIGNE";
}
