// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOCodeAnalytique (table
// GFC_API.VAPI_ADM_CODE_ANALYTIQUE, an analytic code); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOCodeAnalytique extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_CodeAnalytique";
}
