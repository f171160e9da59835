/*
 * Holds one structure row, with its person id, labels, RNE code, type and validity flag. fetchAll
 * loads rows through an editing context and fetchFirstByQualifier returns the first of them or
 * null.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base of EOStructureUlr: a structure (establishment, service), table grhum.STRUCTURE_ULR.
 */
public abstract class _EOStructureUlr extends EOGenericRecord {
	public static final String ENTITY_NAME = "StructureUlr";
	public static final String ENTITY_TABLE_NAME = "grhum.STRUCTURE_ULR";
	/**
	 * The primary key is the structure code string, not a numeric id.
	 */
	public static final String ENTITY_PRIMARY_KEY = "cStructure";

	public static final String C_STRUCTURE_KEY = "cStructure";
	public static final String PERS_ID_KEY = "persId";
	public static final String LL_STRUCTURE_KEY = "llStructure";
	public static final String LC_STRUCTURE_KEY = "lcStructure";
	public static final String C_RNE_KEY = "cRne";
	public static final String C_TYPE_STRUCTURE_KEY = "cTypeStructure";
	public static final String TEM_VALIDE_KEY = "temValide";

	public static final String C_STRUCTURE_COLKEY = "C_STRUCTURE";
	public static final String PERS_ID_COLKEY = "PERS_ID";
	public static final String LL_STRUCTURE_COLKEY = "LL_STRUCTURE";
	public static final String LC_STRUCTURE_COLKEY = "LC_STRUCTURE";
	public static final String C_RNE_COLKEY = "C_RNE";
	public static final String C_TYPE_STRUCTURE_COLKEY = "C_TYPE_STRUCTURE";
	public static final String TEM_VALIDE_COLKEY = "TEM_VALIDE";

	/**
	 * Returned as Integer, so it is null when the column is empty.
	 */
	public Integer persId() {
		return (Integer) storedValueForKey(PERS_ID_KEY);
	}

	public static NSArray<EOStructureUlr> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * With no orderings, a qualifier matching several structures gives whichever row the database
	 * returns first.
	 */
	public static EOStructureUlr fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOStructureUlr fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOStructureUlr> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty fetch gives null; callers must check before use.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
