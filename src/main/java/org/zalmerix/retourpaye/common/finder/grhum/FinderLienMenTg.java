/*
 * Returns the grade links that are still open: links with no closing date, or whose closing date
 * is now or later. They come back in EOLienGradeMenTg.SORT_ARRAY_GRADE order, with their grade
 * relationship prefetched.
 */
package org.zalmerix.retourpaye.common.finder.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grhum.EOLienGradeMenTg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderLienMenTg extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderLienMenTg.class);
	
	/**
	 * Rechercher les grades GRHUM
	 * @param edc
	 * @return
	 */
	public static NSArray<EOLienGradeMenTg> findGrades(EOEditingContext edc) {
		// The current time is read once, when the method is called, and bound to %@. A link closed
		// yesterday is excluded, while one with a null dateFermeture is kept.
		EOQualifier qual = EOQualifier.qualifierWithQualifierFormat("dateFermeture = nil or dateFermeture >= %@", new NSArray(new NSTimestamp()));	
		
		NSMutableArray<String> prefetches = new NSMutableArray();
		// Prefetching grade loads each link's grade together with the links, so reading it on
		// every result does not cost one fetch per link.
		prefetches.addObject("grade");
		
		return EOLienGradeMenTg.fetchAll(edc, qual, EOLienGradeMenTg.SORT_ARRAY_GRADE, prefetches);		
	}
}
