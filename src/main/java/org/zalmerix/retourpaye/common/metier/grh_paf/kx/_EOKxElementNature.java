/*
 * Holds one KX element nature row as a code and a label, read with storedValueForKey, and gives
 * fetchAll to load these rows through an editing context.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base of EOKxElementNature: the nature of a KX element (P rémunération, O salarial, I patronal), table grh_paf.KX_ELEMENT_NATURE.
 */
public abstract class _EOKxElementNature extends EOGenericRecord {
	public static final String ENTITY_NAME = "KxElementNature";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_ELEMENT_NATURE";
	public static final String ENTITY_PRIMARY_KEY = "code";

	/**
	 * Attribute keys for key-value coding; the accessors below read through them.
	 */
	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";

	/**
	 * Column names paired with CODE_KEY and LIBELLE_KEY.
	 */
	public static final String CODE_COLKEY = "C_NATURE";
	public static final String LIBELLE_COLKEY = "L_NATURE";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public static NSArray<EOKxElementNature> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch includes objects of sub-entities in the model.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
