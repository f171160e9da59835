package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.rest.trainpaye.TrainPayeConsultation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayeHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(PayeHelper.class);
	private GenericType<List<EtapeBudgetaire>> listeEtapeBudgetaireType;

	private PayeHelper() {
		super();
		listeEtapeBudgetaireType = getGenericListType(EtapeBudgetaire.class);
	}

	/**
	 * Holder pour classe instance unique
	 */
    private static class ReimputationHelperHolder {
        /**
         * Single instance, created on the first getInstance call when the holder class is
         * initialised.
         */
        private static final PayeHelper INSTANCE = new PayeHelper();
     }

    public static PayeHelper getInstance() {
        return ReimputationHelperHolder.INSTANCE;
    }


	/**
	 * Appel pour valider le paye
	 * @param persId : le persId de l'utilisateur ayant effectué l'action
	 * @param mois : le mois actuellement sélectionné
	 */
	public void validerPaye(List<EtapeBudgetaire> etapesBudgetaires, Long persId, Mois mois) {
		// Read from local parameters for the month's year and passed to the server as
		// isTrainPayeDemarre.
		boolean isTrainPayeDemarre = EOGrhumParametres.isComptaDeLaPayeLanceePourAnnee(mois.getAnnee());
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// persId, the flag and the month id go in the query, and the steps go in the body. The
		// returned list is discarded.
		getHttpClientHolder().getWebTarget()
				   .path("/valider_paye")
				   .queryParam("persId", persId)
				   .queryParam("isTrainPayeDemarre", isTrainPayeDemarre)
				   .queryParam("codeMois", mois.getId())
				   .request(MediaType.APPLICATION_JSON)
				   .post(Entity.json(mapper.writeValueAsString(etapesBudgetaires)), listeEtapeBudgetaireType);
	}

	/**
	 * Allez chercher le Paye du mois défini dans le train paye
	 * @param codeMois Le code mois sélectionné dans budget
	 * @return Un object de consultation du train paye avec les informations nécessaires dans budget
	 */
	public TrainPayeConsultation consulterTrainPaye(Integer codeMois) {
		// The month code is year * 100 + month. When the compta of the pay is not started for
		// its year, no request is sent and null is returned, so callers must handle null.
		boolean isTrainPayeDemarre = EOGrhumParametres.isComptaDeLaPayeLanceePourAnnee(codeMois / 100);

		if (isTrainPayeDemarre) {
			TrainPayeConsultation trainPayeConsultation = getHttpClientHolder().getWebTarget()
					.path("/train_paye/" + codeMois)
					.request(MediaType.APPLICATION_JSON)
					.get(TrainPayeConsultation.class);

			return trainPayeConsultation;
		} else {
			return null;
		}

	}

	/**
	 * Lancer la réimputation des réimputations fournies
	 * @param reimputations les réimputations concernées par la réimputation
	 * @param persId l'id de la personne ayant lancé la réimputation
	 */
	public Boolean reimputer(List<Reimputation> reimputations, Long persId) {

		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// Returned boxed. Unlike the boolean checks in the other helpers, a null answer is passed
		// to the caller rather than unboxed.
		Boolean reimputationEffectuee = getHttpClientHolder().getWebTarget()
				.path("/reimputer")
				.queryParam("persId", persId)
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(reimputations)), Boolean.class);

		return reimputationEffectuee;

	}

}
