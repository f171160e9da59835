/*
 * Fetches every CONEX code in ascending code order through the entity's fetchAll.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxConex;

public class FinderKxConex extends CocktailFinder {

	/**
	 * Rechercher tous les codes CONEX, tries par code.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOKxConex> rechercherTous(EOEditingContext edc) {
		// The null qualifier selects every row; the single sort ordering is on CODE_KEY, and an
		// empty table gives an empty array.
		return EOKxConex.fetchAll(edc, null, new NSArray<EOSortOrdering>(new EOSortOrdering(EOKxConex.CODE_KEY, EOSortOrdering.CompareAscending)));
	}
}
