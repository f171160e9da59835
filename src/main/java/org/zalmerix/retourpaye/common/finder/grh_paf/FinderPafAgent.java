/*
 * Static lookups of EOPafAgent records, each built from CocktailFinder's getQualifierEqual and the
 * entity's fetch helpers. The class keeps no state apart from its logger. Error handling differs
 * between methods: findForKey and findForInsee catch any exception, log it and return null or an
 * empty array. findForIdBs and findForMoisAndQualifier let exceptions reach the caller.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPafAgent extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPafAgent.class);

	/**
	 * 
	 * @param edc editingContext de travail
	 * @param key id de l'agent à retourner
	 * @return {@link EOPafAgent} d'id = key
	 */
	public static EOPafAgent findForKey(EOEditingContext edc, Long key) {
		try {
			// Only the first match is returned. A failed fetch also ends in null, so a null result
			// does not tell the caller whether the agent is missing or the fetch failed.
			return EOPafAgent.fetchFirstByQualifier(edc, getQualifierEqual("id", key));
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Rechercher les agents pour un mois donné et un qualifier.
	 * @param ec
	 * @param leMois
	 * @param qual
	 * @return
	 */
	public static NSArray<EOPafAgent> findForMoisAndQualifier(EOEditingContext ec, EOMois leMois, EOQualifier qual) {
		NSMutableArray<EOQualifier> andQualifiers = new NSMutableArray();
		andQualifiers.addObject(getQualifierEqual("toMois", leMois));
		// The caller's qualifier is ANDed with the month test, so an agent is returned only if it
		// belongs to leMois and also matches qual.
		andQualifiers.addObject(qual);

		NSMutableArray<EOSortOrdering> mySort = new NSMutableArray(new EOSortOrdering("nom", EOSortOrdering.CompareAscending));
		// The second ordering only breaks ties, so agents who share a nom come out in prenom
		// order.
		mySort.addObject(new EOSortOrdering("prenom", EOSortOrdering.CompareAscending));
		
		// Prefetching the toIndividu relationship loads each agent's individu together with the
		// agents, so reading it on every result does not trigger a separate fetch per agent.
		return EOPafAgent.fetchAll(ec, new EOAndQualifier(andQualifiers), mySort, new NSArray("toIndividu"));
	}

	public static EOPafAgent findForIdBs(EOEditingContext edc, String key) {
		// There is no try block here, so any fetch exception goes to the caller instead of being
		// logged.
		return EOPafAgent.fetchFirstByQualifier(edc, getQualifierEqual("idBs", key));
	}

	public static NSArray<EOPafAgent> findForInsee(EOEditingContext ec, String insee, Number exercice) {
		try {
			NSMutableArray<EOQualifier> andQualifiers = new NSMutableArray();
			andQualifiers.addObject(getQualifierEqual("noInsee", insee));
			andQualifiers.addObject(getQualifierEqual("idExercice", exercice));

			// Results follow EOPafAgent.SORT_EXERCICE_DESC first, then SORT_MOIS_DESC.
			NSMutableArray<EOSortOrdering> mySort = new NSMutableArray(EOPafAgent.SORT_EXERCICE_DESC);
			mySort.addObject(EOPafAgent.SORT_MOIS_DESC);

			return EOPafAgent.fetchAll(ec, new EOAndQualifier(andQualifiers), mySort);
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
		}
		// If the fetch throws, the error is logged and an empty array is returned.
		return new NSArray();
	}
}
