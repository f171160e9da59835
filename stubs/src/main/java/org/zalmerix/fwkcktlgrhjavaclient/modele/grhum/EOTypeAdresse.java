// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOTypeAdresse (table
// GRHUM.TYPE_ADRESSE): address type codes.
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOTypeAdresse extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_TypeAdresse";

	/** Code of the professional address type. */
	public static final String TYPE_PROFESSIONNELLE = "PRO";
}
