/*
 * Gives EOF access to the monthly cumuls of a pay slip. It holds the key constants with their
 * column names, readers for brut and cout, and fetch helpers. fetchFirstByQualifier goes through
 * fetchAll and keeps the first object. A qualifier on idAgent and idMois, or a sort order such as
 * idMois descending, therefore decides which row comes back. Rows link to their agent and month
 * through toAgent and toMois.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import java.math.BigDecimal;

/**
 * Cumuls of a pay slip (brut, net, patronal, salarial, coût total), table grh_paf.PAF_AGENT_HISTO.
 */
public class EOPafAgentHisto extends EOGenericRecord {
	public static final String ENTITY_NAME = "PafAgentHisto";
	public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_AGENT_HISTO";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String ID_AGENT_KEY = "idAgent";
	/**
	 * The month key; qualify on it together with idAgent to narrow the fetch to one agent and one
	 * month.
	 */
	public static final String ID_MOIS_KEY = "idMois";
	public static final String BRUT_KEY = "brut";
	public static final String NET_KEY = "net";
	public static final String PATRONAL_KEY = "patronal";
	public static final String SALARIAL_KEY = "salarial";
	public static final String COUT_KEY = "cout";

	public static final String ID_COLKEY = "ID_AGENT_HISTO";
	public static final String ID_AGENT_COLKEY = "ID_AGENT";
	public static final String ID_MOIS_COLKEY = "ID_MOIS";
	public static final String BRUT_COLKEY = "BRUT";
	public static final String NET_COLKEY = "NET";
	public static final String PATRONAL_COLKEY = "PATRONAL";
	public static final String SALARIAL_COLKEY = "SALARIAL";
	public static final String COUT_COLKEY = "COUT";

	public static final String TO_AGENT_KEY = "toAgent";
	public static final String TO_MOIS_KEY = "toMois";

	/**
	 * Amounts are read as BigDecimal straight from the stored values; a null column gives null, so
	 * callers that add amounts must check for it.
	 */
	public BigDecimal brut() {
		return (BigDecimal) storedValueForKey(BRUT_KEY);
	}

	public BigDecimal cout() {
		return (BigDecimal) storedValueForKey(COUT_KEY);
	}

	public static NSArray<EOPafAgentHisto> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also covers any sub-entities of PafAgentHisto declared in the model.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOPafAgentHisto fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Without sort orderings, which of several matching rows comes first is not fixed.
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOPafAgentHisto fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOPafAgentHisto> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty fetch yields null rather than an exception; the other matches are dropped.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
