package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOExportDocuments;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPafExports extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPafExports.class);
	
	/**
	 * Rechercher un document export via son code
	 * @param edc
	 * @param code
	 * @return
	 */
	public static EOExportDocuments findForCode(EOEditingContext edc, String code) {
		try {
			// Returns null both when no document has this code and when the fetch fails, and the
			// error is logged.
			return EOExportDocuments.fetchFirstByQualifier(edc, getQualifierEqual("code", code));
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche du document export de code " + code, e);
		}
		return null;
	}
	
	/**
	 * Rechercher les documents valides.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOExportDocuments> findDocuments(EOEditingContext edc) {
		try {
			// Only documents with temValide "O" are returned, sorted by code. Failures go to
			// stderr rather than the logger.
			return EOExportDocuments.fetchAll(edc, getQualifierEqual("temValide", "O"), EOExportDocuments.SORT_ARRAY_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new NSArray();
	}
}
