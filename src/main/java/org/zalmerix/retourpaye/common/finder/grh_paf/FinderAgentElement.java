package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;

public class FinderAgentElement extends CocktailFinder {

	/**
	 * Rechercher un element de bulletin par son id.
	 * @param edc
	 * @param key id de l'element
	 * @return l'element, ou null
	 */
	public static EOPafAgentElements findForKey(EOEditingContext edc, Long key) {
		NSArray<EOPafAgentElements> elements = EOPafAgentElements.fetchAll(edc, getQualifierEqual(EOPafAgentElements.ID_KEY, key));
		return elements.count() > 0 ? elements.objectAtIndex(0) : null;
	}

	/**
	 * Rechercher les elements patronaux (charges) d'un bulletin.
	 * @param edc
	 * @param agent le bulletin
	 * @return
	 */
	public static NSArray<EOPafAgentElements> findChargesForBulletin(EOEditingContext edc, EOPafAgent agent) {
		NSMutableArray<EOQualifier> andQualifiers = new NSMutableArray<EOQualifier>();
		andQualifiers.addObject(getQualifierEqual(EOPafAgentElements.TO_AGENT_KEY, agent));
		andQualifiers.addObject(getQualifierEqual(EOPafAgentElements.TO_KX_ELEMENT_KEY + ".toNature.code", EOKxElement.TYPE_ELEMENT_PATRONAL));
		return EOPafAgentElements.fetchAll(edc, new EOAndQualifier(andQualifiers));
	}
}
