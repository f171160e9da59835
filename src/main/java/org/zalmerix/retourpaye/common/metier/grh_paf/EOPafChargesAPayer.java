/*
 * Maps one row of the charges-to-pay table to an enterprise object whose attributes are read and
 * written through the stored-value methods of EOGenericRecord, under the key constants declared
 * here. A caller creates a row with createAndInsertInstance, sets amount, quotité and state, and
 * attaches the agent, agent element and month through the relationship setters, which keep both
 * sides of each relationship in step within the editing context. Reads go through fetchAll and
 * fetchFirstByQualifier, which build a deep fetch specification on ENTITY_NAME and return the
 * objects registered in the given editing context.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import java.math.BigDecimal;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;

/**
 * A charge à payer: an amount of a pay element carried to a later month, table grh_paf.PAF_CHARGES_A_PAYER.
 */
public class EOPafChargesAPayer extends EOGenericRecord {
	/**
	 * Every fetch specification built below names the entity by this string, so it has to match
	 * the model entry or no fetch of this class can run.
	 */
	public static final String ENTITY_NAME = "PafChargesAPayer";
	public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_CHARGES_A_PAYER";
	public static final String ENTITY_PRIMARY_KEY = "id";

	/**
	 * Attribute keys passed to storedValueForKey and takeStoredValueForKey; the COLKEY constants
	 * below give the matching column of each in the table.
	 */
	public static final String ID_KEY = "id";
	public static final String ID_AGENT_KEY = "idAgent";
	public static final String ID_AGENT_ELEMENT_KEY = "idAgentElement";
	public static final String ID_MOIS_KEY = "idMois";
	public static final String MONTANT_KEY = "montant";
	public static final String QUOTITE_KEY = "quotite";
	public static final String ETAT_KEY = "etat";

	public static final String ID_COLKEY = "ID_CAP";
	public static final String ID_AGENT_COLKEY = "ID_AGENT";
	public static final String ID_AGENT_ELEMENT_COLKEY = "ID_AGENT_ELEMENT";
	public static final String ID_MOIS_COLKEY = "ID_MOIS";
	public static final String MONTANT_COLKEY = "MONTANT";
	public static final String QUOTITE_COLKEY = "QUOTITE";
	public static final String ETAT_COLKEY = "ETAT";

	/**
	 * Relationship keys that the relationship setters hand to the both-sides methods, so the
	 * inverse side is updated too where the model defines one.
	 */
	public static final String TO_AGENT_KEY = "toAgent";
	public static final String TO_AGENT_ELEMENT_KEY = "toAgentElement";
	public static final String TO_MOIS_KEY = "toMois";

	/** State of a charge not yet taken into the budget. */
	public static final String ETAT_ATTENTE = "ATTENTE";

	public BigDecimal montant() {
		// The value is read straight from the record's stored values, bypassing any overriding
		// accessor; it is null until an amount is set or fetched.
		return (BigDecimal) storedValueForKey(MONTANT_KEY);
	}

	public void setMontant(BigDecimal value) {
		takeStoredValueForKey(value, MONTANT_KEY);
	}

	public void setQuotite(BigDecimal value) {
		takeStoredValueForKey(value, QUOTITE_KEY);
	}

	public String etat() {
		return (String) storedValueForKey(ETAT_KEY);
	}

	public void setEtat(String value) {
		takeStoredValueForKey(value, ETAT_KEY);
	}

	/**
	 * A null value detaches the stored agent, if there is one, from both sides, and does nothing
	 * when no agent is stored. A non-null value is linked on both sides and takes the place of the
	 * previous agent for this to-one key.
	 */
	public void setToAgentRelationship(EOPafAgent value) {
		if (value == null) {
			EOPafAgent oldValue = (EOPafAgent) storedValueForKey(TO_AGENT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_AGENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_AGENT_KEY);
		}
	}

	public EOPafAgentElements toAgentElement() {
		return (EOPafAgentElements) storedValueForKey(TO_AGENT_ELEMENT_KEY);
	}

	/**
	 * Same null and non-null handling as the agent setter, applied to the agent element key.
	 */
	public void setToAgentElementRelationship(EOPafAgentElements value) {
		if (value == null) {
			EOPafAgentElements oldValue = (EOPafAgentElements) storedValueForKey(TO_AGENT_ELEMENT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_AGENT_ELEMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_AGENT_ELEMENT_KEY);
		}
	}

	public void setToMoisRelationship(EOMois value) {
		if (value == null) {
			EOMois oldValue = (EOMois) storedValueForKey(TO_MOIS_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_MOIS_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_MOIS_KEY);
		}
	}

	/**
	 * Looks up the class description registered for entityName and creates the object with no
	 * global ID, then inserts it, so it becomes a new row at the next save of that context. An
	 * unknown entity name throws IllegalArgumentException before anything is inserted.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(object);
		return object;
	}

	public static NSArray<EOPafChargesAPayer> fetchAll(EOEditingContext editingContext, EOQualifier qualifier) {
		// With null sort orderings the result comes back in whatever order the fetch returns it.
		return fetchAll(editingContext, qualifier, null);
	}

	public static NSArray<EOPafChargesAPayer> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns rows of sub-entities of this entity.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOPafChargesAPayer fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOPafChargesAPayer fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOPafChargesAPayer> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result yields null rather than an exception from objectAtIndex; with several
		// matches only the first is kept.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
