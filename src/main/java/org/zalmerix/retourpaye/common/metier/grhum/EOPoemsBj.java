/*
 * Holds one budget code row as a key and a label, with fetchAll overloads that load these rows
 * through an editing context.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * A POEMS budget code (BJ), table grhum.POEMS_BJ.
 */
public class EOPoemsBj extends EOGenericRecord {
	public static final String ENTITY_NAME = "PoemsBj";
	public static final String ENTITY_TABLE_NAME = "grhum.POEMS_BJ";
	public static final String ENTITY_PRIMARY_KEY = "pbjKey";

	public static final String PBJ_KEY_KEY = "pbjKey";
	public static final String PBJ_LIBELLE_KEY = "pbjLibelle";

	public static final String PBJ_KEY_COLKEY = "PBJ_KEY";
	public static final String PBJ_LIBELLE_COLKEY = "PBJ_LIBELLE";

	public String pbjKey() {
		return (String) storedValueForKey(PBJ_KEY_KEY);
	}

	public String pbjLibelle() {
		return (String) storedValueForKey(PBJ_LIBELLE_KEY);
	}

	public static NSArray<EOPoemsBj> fetchAll(EOEditingContext editingContext) {
		// A null qualifier and null orderings fetch every row, in whatever order the database
		// returns.
		return fetchAll(editingContext, (EOQualifier) null, null);
	}

	public static NSArray<EOPoemsBj> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch includes objects of sub-entities in the model.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
