/*
 * Maps a grade code to its pay grade code over a view that also carries the grade's short and long
 * labels. fetchAll loads these rows through an editing context and can prefetch relationships in
 * the same call. SORT_ARRAY_GRADE gives a ready ordering on the flattened long label.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Link between a GRHUM grade and its pay (TG) grade, read through the view grhum.V_LIEN_GRADE_MEN_TG
 * (table grhum.LIEN_GRADE_MEN_TG plus the flattened grade labels grade_lcGrade and grade_llGrade).
 */
public class EOLienGradeMenTg extends EOGenericRecord {
	public static final String ENTITY_NAME = "LienGradeMenTg";
	public static final String ENTITY_TABLE_NAME = "grhum.V_LIEN_GRADE_MEN_TG";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String C_GRADE_KEY = "cGrade";
	public static final String C_GRADE_TG_KEY = "cGradeTg";
	public static final String LIBELLE_KEY = "libelle";
	public static final String DATE_OUVERTURE_KEY = "dateOuverture";
	public static final String DATE_FERMETURE_KEY = "dateFermeture";
	/**
	 * These two keys read the labels copied into the view, so no fetch of the grade itself is
	 * needed to show or sort them.
	 */
	public static final String GRADE_LC_GRADE_KEY = "grade_lcGrade";
	public static final String GRADE_LL_GRADE_KEY = "grade_llGrade";

	public static final String ID_COLKEY = "ID_LIEN";
	public static final String C_GRADE_COLKEY = "C_GRADE";
	public static final String C_GRADE_TG_COLKEY = "C_GRADE_TG";
	public static final String LIBELLE_COLKEY = "LIBELLE";
	public static final String DATE_OUVERTURE_COLKEY = "D_OUVERTURE";
	public static final String DATE_FERMETURE_COLKEY = "D_FERMETURE";
	public static final String GRADE_LC_GRADE_COLKEY = "GRADE_LC_GRADE";
	public static final String GRADE_LL_GRADE_COLKEY = "GRADE_LL_GRADE";

	/**
	 * Relationship key, usable as a prefetch path in fetchAll.
	 */
	public static final String GRADE_KEY = "grade";

	/**
	 * Sorts ascending on the long grade label, for example to fill a list in alphabetical order.
	 */
	public static final NSArray<EOSortOrdering> SORT_ARRAY_GRADE = new NSArray<EOSortOrdering>(new EOSortOrdering(GRADE_LL_GRADE_KEY, EOSortOrdering.CompareAscending));

	public String cGradeTg() {
		return (String) storedValueForKey(C_GRADE_TG_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public static NSArray<EOLienGradeMenTg> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, NSArray prefetchs) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		// Prefetching is set only when paths are given; null leaves the fetch loading
		// relationships on demand.
		if (prefetchs != null) {
			fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
		}
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
