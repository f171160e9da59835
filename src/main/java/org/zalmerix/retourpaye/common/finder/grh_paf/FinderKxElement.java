package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;

public class FinderKxElement extends CocktailFinder {

	/**
	 * Rechercher tous les elements KX, tries par code.
	 * @param edc
	 * @return
	 */
	public static NSArray<EOKxElement> rechercherTous(EOEditingContext edc) {
		return EOKxElement.fetchAll(edc, null, EOKxElement.SORT_ARRAY_IDELT);
	}

	/**
	 * Rechercher l'element KX d'un code qui commence au mois donne.
	 * @param edc
	 * @param code code de l'element
	 * @param idMois code du mois de debut de validite
	 * @return l'element, ou null
	 */
	public static EOKxElement rechercherPourCode(EOEditingContext edc, String code, Integer idMois) {
		NSMutableArray<EOQualifier> andQualifiers = new NSMutableArray<EOQualifier>();
		andQualifiers.addObject(getQualifierEqual(EOKxElement.CODE_KEY, code));
		andQualifiers.addObject(getQualifierEqual(EOKxElement.ID_MOIS_DEBUT_KEY, idMois));
		return EOKxElement.fetchFirstByQualifier(edc, new EOAndQualifier(andQualifiers));
	}
}
