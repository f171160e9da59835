package org.zalmerix.retourpaye.common.factory;

import com.webobjects.eocontrol.EOEditingContext;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;

public class FactoryPafChargesAPayer {

	private static FactoryPafChargesAPayer sharedInstance;

	public static FactoryPafChargesAPayer sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new FactoryPafChargesAPayer();
		}
		return sharedInstance;
	}

	/**
	 * Creer une charge a payer (en attente) pour un element de bulletin : montant de l'element, quotite 100.
	 * @param edc
	 * @param agent le bulletin
	 * @param element l'element du bulletin
	 * @param mois le mois de la charge
	 * @return la nouvelle charge
	 */
	public EOPafChargesAPayer creer(EOEditingContext edc, EOPafAgent agent, EOPafAgentElements element, EOMois mois) {
		EOPafChargesAPayer charge = (EOPafChargesAPayer) EOPafChargesAPayer.createAndInsertInstance(edc, EOPafChargesAPayer.ENTITY_NAME);
		charge.setToAgentRelationship(agent);
		charge.setToAgentElementRelationship(element);
		charge.setToMoisRelationship(mois);
		charge.setMontant(element.montant());
		charge.setQuotite(new BigDecimal(100));
		charge.setEtat(EOPafChargesAPayer.ETAT_ATTENTE);
		return charge;
	}
}
