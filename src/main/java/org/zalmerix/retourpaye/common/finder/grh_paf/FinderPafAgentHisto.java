package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentHisto;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPafAgentHisto extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPafAgentHisto.class);
	
	/**
	 * Rechercher l'historique d'un agent donné.
	 * @param edc
	 * @param id
	 * @return
	 */
	public static NSArray<EOPafAgentHisto> findForIdAgent(EOEditingContext edc, Long id) {
		try {
			// Exceptions are logged, and the caller gets an empty array.
			return EOPafAgentHisto.fetchAll(edc, getQualifierEqual("toAgent.id", id), null);			
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche de l'historique de l'agent " + id, e);
		}
		return new NSArray();
	}
	
	/**
	 * Rechercher l'historique d'un agent donné.
	 * @param edc
	 * @param id
	 * @return
	 */
	public static EOPafAgentHisto findHistoForIdAgent(EOEditingContext edc, Long id) {
		try {
			// No sort is given, so when an agent has several history rows, which one comes first
			// is not defined.
			return EOPafAgentHisto.fetchFirstByQualifier(edc, getQualifierEqual("toAgent.id", id), null);			
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche de l'historique de l'agent " + id, e);
		}
		return null;
	}
	
	/**
	 * Rechercher l'historique d'un agent donné.
	 * @param ec
	 * @param agent
	 * @return
	 */
	public static EOPafAgentHisto findForAgent(EOEditingContext ec, EOPafAgent agent) {
		try {
			// Matches on the agent object rather than its id. Returns null when nothing matches or
			// the fetch fails.
			return EOPafAgentHisto.fetchFirstByQualifier(ec, getQualifierEqual("toAgent", agent));			
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche de l'historique de l'agent " + agent, e);
		}
		return null;
	}
}
