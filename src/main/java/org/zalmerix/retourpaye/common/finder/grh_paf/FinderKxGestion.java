package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxGestion;

public class FinderKxGestion extends CocktailFinder {

	/**
	 * Rechercher tous les codes gestion, tries par code.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOKxGestion> rechercherTous(EOEditingContext edc) {
		return EOKxGestion.fetchAll(edc, null, EOKxGestion.SORT_ARRAY_CODE);
	}
}
