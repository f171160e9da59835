/*
 * Reads and saves EtapeBudgetaireOrdonnateur records through the remote REST service. The reads
 * build a path from the id of an EtapeBudgetaire and GET JSON. The reject check and the save send
 * JSON bodies written by the inherited mapper, through POST and PUT. One shared, lazily created
 * instance builds its generic list types once in the constructor.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireOrdonnateur;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EtapeBudgetaireOrdonnateurHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(EtapeBudgetaireOrdonnateurHelper.class);
	/**
	 * Lets JAX-RS decode a JSON array into a typed List<EtapeBudgetaireOrdonnateur>.
	 */
	private GenericType<List<EtapeBudgetaireOrdonnateur>> listeEtapeBudgetaireOrdonnateurType;
	private GenericType<List<EtapeBudgetaire>> listeEtapeBudgetaireType;

	private EtapeBudgetaireOrdonnateurHelper() {
		super();
		listeEtapeBudgetaireOrdonnateurType = getGenericListType(EtapeBudgetaireOrdonnateur.class);
		listeEtapeBudgetaireType = getGenericListType(EtapeBudgetaire.class);
	}

	/**
	 * Holder pour classe instance unique
	 */
    private static class EtapeBudgetaireOrdonnateurHelperHolder {
        /**
         * Created once, on the first getInstance call, under JVM class initialization.
         */
        private static final EtapeBudgetaireOrdonnateurHelper INSTANCE = new EtapeBudgetaireOrdonnateurHelper();
     }

    public static EtapeBudgetaireOrdonnateurHelper getInstance() {
        return EtapeBudgetaireOrdonnateurHelperHolder.INSTANCE;
    }

	public List<EtapeBudgetaireOrdonnateur> rechercherParEtapeBudgetaire(EtapeBudgetaire etapeBudgetaire) {
		// etapeBudgetaire and its id must be non-null, or NullPointerException is thrown; a step
		// with id 7 gives /etape_budgetaire/7/etape_budgetaire_ordonnateurs.
		String path = "/etape_budgetaire/" + etapeBudgetaire.getId().toString() + "/etape_budgetaire_ordonnateurs";
		List<EtapeBudgetaireOrdonnateur> etapeBudgetaireOrdonnateurs = getHttpClientHolder().getWebTarget()
			.path(path)
			.request(MediaType.APPLICATION_JSON)
		   .get(listeEtapeBudgetaireOrdonnateurType);

		   return etapeBudgetaireOrdonnateurs;
	}

	public EtapeBudgetaireOrdonnateur rechercherDernierHistoriqueParEtapeBudgetaire(EtapeBudgetaire etapeBudgetaire) {
		// Same step-id path scheme, but the _derniere endpoint returns a single record instead of
		// the list.
		String path = "/etape_budgetaire/" + etapeBudgetaire.getId().toString() + "/etape_budgetaire_ordonnateur_derniere";
		EtapeBudgetaireOrdonnateur etapeBudgetaireOrdonnateur = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(EtapeBudgetaireOrdonnateur.class);

		return etapeBudgetaireOrdonnateur;
	}

	/**
	 * Indique s'il existe une ou plusieurs étapes qui ont fait l'objet d'un rejet
	 * @param etapesBudgetaires : les étapes budgétaires à contrôler
	 * @return vrai s'il y a au moins une étape qui a fait l'objet d'un rejet, autrement faux.
	 */
	public boolean existeRejetPourEtapes(List<EtapeBudgetaire> etapesBudgetaires) {

		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// The Boolean reply is unboxed into the primitive, so a reply decoded as null would throw
		// NullPointerException.
		boolean existeRejet = getHttpClientHolder().getWebTarget()
			   .path("/etape_budgetaire/etape_budgetaire_existe_rejet")
			   .request(MediaType.APPLICATION_JSON)
			   .post(Entity.json(mapper.writeValueAsString(etapesBudgetaires)), Boolean.class);

		   return existeRejet;

	}

	public EtapeBudgetaireOrdonnateur enregistrer(EtapeBudgetaireOrdonnateur etapeBudgetaireOrdonnateur) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// Unlike the EtapeBudgetaire saves, no persId query parameter is sent; the decoded reply
		// is returned.
		EtapeBudgetaireOrdonnateur etapeBudgetaireOrdonnateurRetour = getHttpClientHolder().getWebTarget()
				.path("/etape_budgetaire_ordonnateur")
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(etapeBudgetaireOrdonnateur)), EtapeBudgetaireOrdonnateur.class);

		return etapeBudgetaireOrdonnateurRetour;

	}


}
