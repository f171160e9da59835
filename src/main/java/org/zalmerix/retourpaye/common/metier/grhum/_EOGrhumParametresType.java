/*
 * Declares the model names and keys for a parameter type row and reads its internal type id.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base of EOGrhumParametresType: the type of a GRHUM parameter, table grhum.GRHUM_PARAMETRES_TYPE.
 */
public abstract class _EOGrhumParametresType extends EOGenericRecord {
	public static final String ENTITY_NAME = "GrhumParametresType";
	public static final String ENTITY_TABLE_NAME = "grhum.GRHUM_PARAMETRES_TYPE";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String TYPE_ID_INTERNE_KEY = "typeIdInterne";
	public static final String TYPE_LIBELLE_KEY = "typeLibelle";

	/**
	 * The id attribute maps to the TYPE_ID column.
	 */
	public static final String ID_COLKEY = "TYPE_ID";
	public static final String TYPE_ID_INTERNE_COLKEY = "TYPE_ID_INTERNE";
	public static final String TYPE_LIBELLE_COLKEY = "TYPE_LIBELLE";

	public String typeIdInterne() {
		return (String) storedValueForKey(TYPE_ID_INTERNE_KEY);
	}
}
