/*
 * Gives EOF access to the structures an agent is assigned to. It holds the key constants for
 * qualifiers with their column names, readers for the structure code and label, and a fetchAll
 * that returns every matching row. Each row points back to its agent both through the raw idAgent
 * value and through the toAgent relationship.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import java.math.BigDecimal;

/**
 * A structure an agent is assigned to, table grh_paf.PAF_AGENT_AFFECTATION.
 */
public class EOPafAgentAffectation extends EOGenericRecord {
	public static final String ENTITY_NAME = "PafAgentAffectation";
	public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_AGENT_AFFECTATION";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String ID_AGENT_KEY = "idAgent";
	public static final String C_STRUCTURE_KEY = "cStructure";
	public static final String LL_STRUCTURE_KEY = "llStructure";
	public static final String QUOTITE_KEY = "quotite";

	public static final String ID_COLKEY = "ID_AGENT_AFFECTATION";
	public static final String ID_AGENT_COLKEY = "ID_AGENT";
	public static final String C_STRUCTURE_COLKEY = "C_STRUCTURE";
	public static final String LL_STRUCTURE_COLKEY = "LL_STRUCTURE";
	public static final String QUOTITE_COLKEY = "QUOTITE";

	/**
	 * A relationship key for qualifying on the agent object rather than on the raw idAgent value.
	 */
	public static final String TO_AGENT_KEY = "toAgent";

	public String cStructure() {
		// Reads the stored value directly, so a null column gives null; the cast assumes the model
		// maps this key to a string.
		return (String) storedValueForKey(C_STRUCTURE_KEY);
	}

	public String llStructure() {
		return (String) storedValueForKey(LL_STRUCTURE_KEY);
	}

	public static NSArray<EOPafAgentAffectation> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also covers any sub-entities of PafAgentAffectation declared in the model.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
