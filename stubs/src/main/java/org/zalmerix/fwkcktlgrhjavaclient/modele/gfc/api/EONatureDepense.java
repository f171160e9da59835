// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EONatureDepense (table
// GFC_API.VAPI_ADM_NATURE_DEPENSE, an expense nature); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOGenericRecord;

public class EONatureDepense extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_NatureDepense";
}
