/*
 * Returns every EOPoemsBj row.
 */
package org.zalmerix.retourpaye.common.finder.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grhum.EOPoemsBj;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPoemsBj extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPoemsBj.class);

	/**
	 * Rechercher tous les codes BJ.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOPoemsBj> rechercherCodesBjs(EOEditingContext edc) {
		// No qualifier is passed, so all rows are fetched.
		return EOPoemsBj.fetchAll(edc);
	}
}
