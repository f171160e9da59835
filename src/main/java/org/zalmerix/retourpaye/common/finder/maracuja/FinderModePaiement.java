/*
 * Looks up EOModePaiement records scoped to one exercice. One method finds a single mode by code
 * and the other lists the valid modes. The public sort and code constants are shared by both
 * methods, and other classes can read them too.
 */
package org.zalmerix.retourpaye.common.finder.maracuja;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOExercice;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOModePaiement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderModePaiement extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderModePaiement.class);
	public static final EOSortOrdering SORT_CODE_ASC = new EOSortOrdering("code", EOSortOrdering.CompareAscending);
	/**
	 * This single-ordering array is built once and reused by findModesPaiements.
	 */
	public static final NSArray<EOSortOrdering> SORT_ARRAY_CODE = new NSArray(SORT_CODE_ASC);

	/**
	 * This value is compared with the validite attribute to select valid modes.
	 */
	public static final String CODE_MODE_VALIDE = "VALIDE";

	public static final String CODE_DOMAINE_INTERNE = "INTERNE";
	public static final String CODE_DOMAINE_VIREMENT = "VIREMENT";
	public static final String CODE_DOMAINE_EXTOURNE = "A EXTOURNER";

	/**
	 * Rechercher le mode de paiement codé code.
	 * @param edc
	 * @param code
	 * @param exercice
	 * @return
	 */
	public static EOModePaiement findForCode(EOEditingContext edc, String code, EOExercice exercice) {
		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray();
		andQualifier.addObject(getQualifierEqual("code", code));
		// The code is matched within the given exercice only, so a mode with the same code in
		// another exercice is not returned.
		andQualifier.addObject(getQualifierEqual("toExercice", exercice));

		// Only the first match is returned, and any fetch exception reaches the caller.
		return EOModePaiement.fetchFirstByQualifier(edc, new EOAndQualifier(andQualifier));
	}

	/**
	 * Rechercher les modes paiements valides d'un exercice.
	 * 
	 * @param edc
	 * @param exercice
	 * @return
	 */
	public static NSArray<EOModePaiement> findModesPaiements(EOEditingContext edc, EOExercice exercice) {
		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray();
		andQualifier.addObject(getQualifierEqual("validite", CODE_MODE_VALIDE));
		andQualifier.addObject(getQualifierEqual("toExercice", exercice));

		// Results are sorted by ascending code.
		return EOModePaiement.fetchAll(edc, new EOAndQualifier(andQualifier), SORT_ARRAY_CODE);
	}
}
