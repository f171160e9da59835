/*
 * Maps the export documents table for EOF. It holds the entity and table names, the attribute keys
 * used in qualifiers with their column names, a ready-made code sort, and the fetch helpers.
 * fetchFirstByQualifier runs fetchAll and keeps the first object, so without a sort order the row
 * it returns depends on the order the database gives.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

/**
 * An export document (Excel template) offered to the user, table grh_paf.EXPORT_DOCUMENTS.
 */
public class EOExportDocuments extends EOGenericRecord {
	public static final String ENTITY_NAME = "ExportDocuments";
	public static final String ENTITY_TABLE_NAME = "grh_paf.EXPORT_DOCUMENTS";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String CODE_KEY = "code";
	public static final String OBSERVATIONS_KEY = "observations";
	public static final String TEMPLATE_KEY = "template";
	public static final String TEM_VALIDE_KEY = "temValide";

	public static final String ID_COLKEY = "ID_EXPORT_DOCUMENT";
	public static final String CODE_COLKEY = "CODE";
	/**
	 * The attribute key "observations" maps to the LIBELLE column, not to a column of the same
	 * name.
	 */
	public static final String OBSERVATIONS_COLKEY = "LIBELLE";
	public static final String TEMPLATE_COLKEY = "TEMPLATE";
	public static final String TEM_VALIDE_COLKEY = "TEM_VALIDE";

	/**
	 * Ascending code order, ready to pass as the sortOrderings of fetchAll or
	 * fetchFirstByQualifier.
	 */
	public static final NSArray<EOSortOrdering> SORT_ARRAY_CODE = new NSArray<EOSortOrdering>(new EOSortOrdering(CODE_KEY, EOSortOrdering.CompareAscending));

	public static NSArray<EOExportDocuments> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns objects of any sub-entities of ExportDocuments that the model
		// declares.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOExportDocuments fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort order is given, so when several rows match, which one comes first is not fixed.
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOExportDocuments fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOExportDocuments> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null; with several matches, only the first is returned and no
		// error is raised.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
