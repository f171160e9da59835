package org.zalmerix.retourpaye.common.finder.grhum;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grhum.EOStructureUlr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderStructure extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderStructure.class);


	/**
	 * Rechercher les structures via un persId.
	 * @param edc
	 * @param persId
	 * @return
	 */
	public static EOStructureUlr findStructureForPersId(EOEditingContext edc, Number persId) {
		try {
			// Returns the first structure with this persId, or null if there is none. A failed fetch
			// is logged and rethrown.
			return EOStructureUlr.fetchFirstByQualifier(edc, getQualifierEqual("persId", persId));
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche de la structure pour le persId " + persId, e);
			throw new IllegalStateException("Erreur lors de la recherche de la structure pour le persId " + persId, e);
		}
	}
}
