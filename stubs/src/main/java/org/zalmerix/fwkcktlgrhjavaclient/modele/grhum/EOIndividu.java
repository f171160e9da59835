// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOIndividu (table
// GRHUM.INDIVIDU_ULR); the program uses it as a relationship type only.
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum;

import com.webobjects.eocontrol.EOGenericRecord;

public class EOIndividu extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Individu";
}
