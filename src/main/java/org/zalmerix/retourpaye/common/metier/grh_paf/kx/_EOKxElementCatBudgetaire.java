/*
 * Holds one budget category row of a KX element as a code and a label, read with
 * storedValueForKey, and gives fetchAll to load these rows through an editing context.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base of EOKxElementCatBudgetaire: the budget category of a KX element, table grh_paf.KX_ELEMENT_CAT_BUDGETAIRE.
 */
public abstract class _EOKxElementCatBudgetaire extends EOGenericRecord {
	/**
	 * Entity name looked up in the EOF model; fetchAll passes it to the fetch specification.
	 */
	public static final String ENTITY_NAME = "KxElementCatBudgetaire";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_ELEMENT_CAT_BUDGETAIRE";
	public static final String ENTITY_PRIMARY_KEY = "code";

	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";

	/**
	 * Database column names matching the KEY constants above, in the same order.
	 */
	public static final String CODE_COLKEY = "C_CAT_BUDGETAIRE";
	public static final String LIBELLE_COLKEY = "L_CAT_BUDGETAIRE";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public static NSArray<EOKxElementCatBudgetaire> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns objects of sub-entities of this entity in the model.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
