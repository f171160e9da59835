/*
 * Fetches every budget category of the KX elements in ascending code order through the entity's
 * fetchAll.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCatBudgetaire;

public class FinderKxElementCatBudgetaire extends CocktailFinder {

	/**
	 * Rechercher tous les categories budgetaires des elements KX, tries par code.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOKxElementCatBudgetaire> rechercherTous(EOEditingContext edc) {
		// The null qualifier selects all rows; they are ordered by CODE_KEY ascending, and an
		// empty table gives an empty array.
		return EOKxElementCatBudgetaire.fetchAll(edc, null, new NSArray<EOSortOrdering>(new EOSortOrdering(EOKxElementCatBudgetaire.CODE_KEY, EOSortOrdering.CompareAscending)));
	}
}
