/*
 * Maps a code table keyed by its code string, with a label for each code, and lists its rows
 * through fetchAll, which runs a deep fetch in the given editing context.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base of EOKxConex: a CONEX code of the KX 10 records, table grh_paf.KX_CONEX.
 */
public abstract class _EOKxConex extends EOGenericRecord {
	public static final String ENTITY_NAME = "KxConex";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_CONEX";
	/**
	 * The primary key is the code attribute itself rather than a generated id, so each code
	 * appears at most once in the table.
	 */
	public static final String ENTITY_PRIMARY_KEY = "code";

	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";

	public static final String CODE_COLKEY = "C_CONEX";
	public static final String LIBELLE_COLKEY = "L_CONEX";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public static NSArray<EOKxConex> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// A null qualifier returns every code; pass sort orderings to get them in a set order.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
