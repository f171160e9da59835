package org.zalmerix.retourpaye.client.rest.edition;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdo;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdoCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.common.rest.Routes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client de l'edition "etat des depenses" de la validation ordonnateur : les lignes (agent,
 * imputation, compte, montant) du mois et des UB donnes par le critere.
 */
public class ValiderOrdoEditionHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValiderOrdoEditionHelper.class);

	private GenericType<List<LigneValiderOrdo>> listeLigneValiderOrdoType = getGenericListType(LigneValiderOrdo.class);

	private ValiderOrdoEditionHelper() {
	}

	public static ValiderOrdoEditionHelper getInstance() {
		return ValiderOrdoEditionHelperHolder.INSTANCE;
	}

	/**
	 * Le critere est envoye en JSON dans le corps du POST.
	 */
	public List<LigneValiderOrdo> rechercherSelonCritere(LigneValiderOrdoCritere critere) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget()
				.path(Routes.VALIDER_ORDO_EDITION)
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(critere)), listeLigneValiderOrdoType);
	}

	/**
	 * Holder : l'instance est creee au premier appel de getInstance.
	 */
	private static class ValiderOrdoEditionHelperHolder {
		private static final ValiderOrdoEditionHelper INSTANCE = new ValiderOrdoEditionHelper();
	}

}
