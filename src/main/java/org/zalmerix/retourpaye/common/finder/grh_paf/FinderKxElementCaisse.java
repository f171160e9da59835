/*
 * Fetches every caisse of the KX elements in ascending code order through the entity's fetchAll.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCaisse;

public class FinderKxElementCaisse extends CocktailFinder {

	/**
	 * Rechercher tous les caisses des elements KX, tries par code.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOKxElementCaisse> rechercherTous(EOEditingContext edc) {
		// The null qualifier selects all rows; the sort is on CODE_KEY ascending, and an empty
		// table gives an empty array.
		return EOKxElementCaisse.fetchAll(edc, null, new NSArray<EOSortOrdering>(new EOSortOrdering(EOKxElementCaisse.CODE_KEY, EOSortOrdering.CompareAscending)));
	}
}
