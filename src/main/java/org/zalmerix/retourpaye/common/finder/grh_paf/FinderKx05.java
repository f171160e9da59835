package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKx05;

public class FinderKx05 extends CocktailFinder {

	/**
	 * Rechercher l'enregistrement KX 05 d'un bulletin.
	 * @param edc
	 * @param identifiantUnique identifiant du bulletin (id_bs)
	 * @return le KX 05 du bulletin, ou null
	 */
	public static EOKx05 findAgent(EOEditingContext edc, String identifiantUnique) {
		return EOKx05.fetchFirstByQualifier(edc, getQualifierEqual(EOKx05.ID_BS_KEY, identifiantUnique));
	}
}
