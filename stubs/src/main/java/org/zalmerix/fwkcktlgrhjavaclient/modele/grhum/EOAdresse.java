// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOAdresse (table
// GRHUM.ADRESSE); the program uses it as a return type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOAdresse extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Adresse";
}
