/*
 * Returns the EOPafControles rows whose moisCode equals the given code, sorted by control type.
 */
package org.zalmerix.retourpaye.common.finder.jefy_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.jefy_paf.EOPafControles;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPafControles extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPafControles.class);
	
	public static NSArray<EOPafControles> findControles(EOEditingContext edc, Integer moisCode) {
		// Ascending pacTypeControle order groups the controls of the same type together.
		NSArray mySort = new NSArray(new EOSortOrdering("pacTypeControle", EOSortOrdering.CompareAscending));
		return EOPafControles.fetchAll(edc, getQualifierEqual("moisCode", moisCode), mySort);
	}
}
