/*
 * Holds one parameter row of key and value, typed through a relationship to a parameter type.
 * fetchAll loads rows through an editing context, and fetchFirstByQualifier builds on it to give
 * one row or null, which suits reading a single parameter by its key.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base of EOGrhumParametres: a GRHUM parameter (key, value), table grhum.GRHUM_PARAMETRES.
 */
public abstract class _EOGrhumParametres extends EOGenericRecord {
	public static final String ENTITY_NAME = "GrhumParametres";
	public static final String ENTITY_TABLE_NAME = "grhum.GRHUM_PARAMETRES";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String PARAM_KEY_KEY = "paramKey";
	public static final String PARAM_VALUE_KEY = "paramValue";
	public static final String PARAM_COMMENTAIRES_KEY = "paramCommentaires";
	public static final String PARAM_TYPE_ID_KEY = "paramTypeId";

	/**
	 * The id attribute maps to the PARAM_ORDRE column, not a column named ID.
	 */
	public static final String ID_COLKEY = "PARAM_ORDRE";
	public static final String PARAM_KEY_COLKEY = "PARAM_KEY";
	public static final String PARAM_VALUE_COLKEY = "PARAM_VALUE";
	public static final String PARAM_COMMENTAIRES_COLKEY = "PARAM_COMMENTAIRES";
	public static final String PARAM_TYPE_ID_COLKEY = "PARAM_TYPE_ID";

	/**
	 * Relationship to the parameter type row, through paramTypeId.
	 */
	public static final String TO_PARAMETRES_TYPE_KEY = "toParametresType";

	public String paramKey() {
		return (String) storedValueForKey(PARAM_KEY_KEY);
	}

	public String paramValue() {
		return (String) storedValueForKey(PARAM_VALUE_KEY);
	}

	public static NSArray<EOGrhumParametres> fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, (EOQualifier) null, null);
	}

	public static NSArray<EOGrhumParametres> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * With no orderings the first row is whichever the database returns first, so a qualifier
	 * matching several rows gives an unspecified one.
	 */
	public static EOGrhumParametres fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOGrhumParametres fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOGrhumParametres> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null rather than an exception, so callers must check for null.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
