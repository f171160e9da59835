// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOEb (table
// GFC_API.VAPI_ADM_EB, a budget entity (UB / CR / sous-CR)); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOEb extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Eb";
}
