// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EORepartPersonneAdresse
// (table GRHUM.REPART_PERSONNE_ADRESSE: the addresses of a person, by type).
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class EORepartPersonneAdresse extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_RepartPersonneAdresse";
	public static final String TO_ADRESSE_KEY = "toAdresse";

	public EOAdresse toAdresse() {
		return (EOAdresse) storedValueForKey(TO_ADRESSE_KEY);
	}

	public static EORepartPersonneAdresse fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray<EORepartPersonneAdresse> eoObjects = editingContext.objectsWithFetchSpecification(new EOFetchSpecification(ENTITY_NAME, qualifier, null));
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
