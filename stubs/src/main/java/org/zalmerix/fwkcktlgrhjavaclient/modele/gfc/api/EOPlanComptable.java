// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable (table
// GFC_API.VAPI_PLAN_COMPTABLE_EXER: the accounts of each exercice).
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class EOPlanComptable extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_PlanComptable";
	public static final String ID_EXERCICE_KEY = "idExercice";
	public static final String PCO_NUM_KEY = "pcoNum";
	public static final String PCO_LIBELLE_KEY = "pcoLibelle";
	public static final String PCO_VALIDITE_KEY = "pcoValidite";

	public String pcoNum() {
		return (String) storedValueForKey(PCO_NUM_KEY);
	}

	public String pcoLibelle() {
		return (String) storedValueForKey(PCO_LIBELLE_KEY);
	}

	public static EOPlanComptable fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray<EOPlanComptable> eoObjects = editingContext.objectsWithFetchSpecification(new EOFetchSpecification(ENTITY_NAME, qualifier, null));
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
