// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EODestinationDepense (table
// GFC_API.VAPI_ADM_DESTINATION_DEPENSE, an expense destination); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOGenericRecord;

public class EODestinationDepense extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_DestinationDepense";
}
