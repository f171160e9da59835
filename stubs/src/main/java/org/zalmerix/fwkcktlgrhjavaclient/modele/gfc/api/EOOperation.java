// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOOperation (table
// GFC_API.VAPI_OPE_OPERATION, an operation); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOOperation extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Operation";
}
