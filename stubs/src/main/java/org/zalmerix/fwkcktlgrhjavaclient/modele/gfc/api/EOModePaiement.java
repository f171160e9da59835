// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOModePaiement (table
// MARACUJA.MODE_PAIEMENT: the payment modes of each exercice).
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

public class EOModePaiement extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_ModePaiement";

	public static NSArray<EOModePaiement> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return editingContext.objectsWithFetchSpecification(new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings));
	}

	public static EOModePaiement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray<EOModePaiement> eoObjects = fetchAll(editingContext, qualifier, null);
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
