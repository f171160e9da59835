/*
 * Static lookups of EOPafChargesAPayer records, by agent element, by agent id, by month, or by
 * month combined with an extra qualifier. The class keeps no state apart from its logger. Only
 * findChargeForElement and findChargesForAgent catch exceptions, logging them and returning null
 * or an empty array. The two month lookups let exceptions reach the caller.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPafChargesAPayer extends CocktailFinder {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPafChargesAPayer.class);

	/**
	 * Rechercher la charge d'un element d'agent
	 * @param edc
	 * @param element
	 * @return
	 */
	public static EOPafChargesAPayer findChargeForElement(EOEditingContext edc, EOPafAgentElements element) {
		try {
			// A failure is logged and returns null, like findChargesForAgent.
			return EOPafChargesAPayer.fetchFirstByQualifier(edc, getQualifierEqual("toAgentElement", element));
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			return null;
		}
	}

	public static NSArray<EOPafChargesAPayer> findChargesForAgent(EOEditingContext edc, Long id) {
		try {
			// The key path toAgent.id matches on the related agent's id without loading the agent
			// first, and no month filter applies. A failure is logged and gives an empty array.
			return EOPafChargesAPayer.fetchAll(edc, getQualifierEqual("toAgent.id", id));
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
		}
		return new NSArray();
	}

	public static NSArray<EOPafChargesAPayer> findForMois(EOEditingContext edc, EOMois mois) {
		// No try block and a null sort, so errors reach the caller and the order of results is not
		// fixed.
		return EOPafChargesAPayer.fetchAll(edc, getQualifierEqual("toMois", mois), null);
	}

	/**
	 * Rechercher les charges a payer pour un mois et un qualifier.
	 * @param ec
	 * @param leMois
	 * @param qual
	 * @return
	 */
	public static NSArray<EOPafChargesAPayer> findForMoisAndQualifier(EOEditingContext ec, EOMois leMois, EOQualifier qual) {
		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray();
		andQualifier.addObject(getQualifierEqual("toMois", leMois));
		// The caller's qualifier is ANDed with the month test, so both must hold for a charge to
		// be returned.
		andQualifier.addObject(qual);
	
		return EOPafChargesAPayer.fetchAll(ec, new EOAndQualifier(andQualifier), null);			
	}
}
