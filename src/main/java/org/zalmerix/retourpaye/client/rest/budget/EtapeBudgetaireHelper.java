/*
 * Wraps the remote REST endpoints for EtapeBudgetaire records behind one lazily created shared
 * instance. Each method starts from the base web target of the inherited HTTP client holder,
 * appends a path, asks for JSON and either decodes the reply or sends a JSON body written by the
 * inherited mapper. Lookups use GET, searches and state changes POST, saves PUT and removal
 * DELETE. The list type is built once in the constructor and reused by every call that returns or
 * discards a list.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EtapeBudgetaireHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(EtapeBudgetaireHelper.class);
	/**
	 * Keeps the full generic type List<EtapeBudgetaire> so that JAX-RS can decode a JSON array
	 * into typed elements despite erasure; it is set once in the constructor.
	 */
	private GenericType<List<EtapeBudgetaire>> listeEtapeBudgetaireType;

	/**
	 * Private, so instances come only from the holder below.
	 */
	private EtapeBudgetaireHelper() {
		super();
		listeEtapeBudgetaireType = getGenericListType(EtapeBudgetaire.class);
	}

	/**
	 * Holder pour classe instance unique
	 */
    private static class EtapeBudgetaireHelperHolder {
        /**
         * Built on the first getInstance call; JVM class initialization runs this once, so all
         * callers share one instance and its list type.
         */
        private static final EtapeBudgetaireHelper INSTANCE = new EtapeBudgetaireHelper();
     }

    public static EtapeBudgetaireHelper getInstance() {
        return EtapeBudgetaireHelperHolder.INSTANCE;
    }


	public List<EtapeBudgetaire> rechercherTous() {
		List<EtapeBudgetaire> etapeBudgetaires = getHttpClientHolder().getWebTarget()
			.path("/etape_budgetaires")
			.request(MediaType.APPLICATION_JSON)
		   .get(listeEtapeBudgetaireType);

		   return etapeBudgetaires;
	}


	public EtapeBudgetaire rechercherParId(Long id) {
		// A null id throws NullPointerException here, before any request; id 42 gives
		// /etape_budgetaire/42.
		String path = "/etape_budgetaire/" + id.toString();
		EtapeBudgetaire etapeBudgetaire = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(EtapeBudgetaire.class);

		return etapeBudgetaire;
	}

	public List<EtapeBudgetaire> rechercherPourMois(Integer idMois) {

		// idMois 12 gives /mois/12/etape_budgetaires; a null idMois throws NullPointerException
		// before the request.
		String path = "/mois/" + idMois.toString() + "/etape_budgetaires";
		List<EtapeBudgetaire> etapeBudgetaires = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(listeEtapeBudgetaireType);

		return etapeBudgetaires;
	}

	public List<EtapeBudgetaire> rechercherParCriteres(EtapeBudgetaireCritere criteres) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// Same path as rechercherTous, but POST with the serialized criteria as the body, so the
		// two calls differ only by HTTP method.
		List<EtapeBudgetaire> etapeBudgetaires = getHttpClientHolder().getWebTarget()
				.path("/etape_budgetaires")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(criteres)), listeEtapeBudgetaireType);

		return etapeBudgetaires;

	}

	public EtapeBudgetaire rechercherEtapeGlobalePourMois(Integer idMois) {

		// Same month path scheme as rechercherPourMois, but the reply is decoded as a single step,
		// not a list.
		String path = "/mois/" + idMois.toString() + "/etape_budgetaire_globale";
		EtapeBudgetaire etapeBudgetaire = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(EtapeBudgetaire.class);

		return etapeBudgetaire;
	}

	public EtapeBudgetaire enregistrer(EtapeBudgetaire etapeBudgetaire, Long persId) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// persId goes as a query parameter, not in the body, and a null persId throws
		// NullPointerException before the PUT.
		EtapeBudgetaire etapeBudgetaireRetour = getHttpClientHolder().getWebTarget()
				.path("/etape_budgetaire")
				.queryParam("persId", persId.toString())
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(etapeBudgetaire)), EtapeBudgetaire.class);

		return etapeBudgetaireRetour;

	}

	public List<EtapeBudgetaire> enregistrer(List<EtapeBudgetaire> etapesBudgetaire, Long persId) {

       JavaObjectMapper mapper = getMapperPourDeserialisation();
       // Batch form of the save: the plural path takes the whole list as one JSON array and
       // returns the decoded list.
       List<EtapeBudgetaire> liquidationRetour = getHttpClientHolder().getWebTarget()
            .path("/etape_budgetaires")
            .queryParam("persId", persId.toString())
            .request(MediaType.APPLICATION_JSON)
            .put(Entity.json(mapper.writeValueAsString(etapesBudgetaire)), listeEtapeBudgetaireType);

       return liquidationRetour;

	}

	public void supprimerParId(String id) {

		// toString on a String returns it unchanged, so a null id throws NullPointerException.
		String url = "/etape_budgetaire/" + id.toString();
		// The reply is decoded as a step and dropped; the JAX-RS invoker throws on a non-success
		// status, which is all the caller sees.
		getHttpClientHolder().getWebTarget()
			.path(url)
			.request(MediaType.APPLICATION_JSON)
			.delete(EtapeBudgetaire.class);
	}

	/**
	 * Permet de mettre à jour les étapes budgétaires
	 * @param etapes : ensemble d'étapes budgétaires globales pour le mois du TrainPaye
	 * @param etat : passe en param l'etat actuel de l'étape
	 * @param persId : le persId de l'utilisateur
	 */
	public void mettreAJourEtat(List<EtapeBudgetaire> etapes, String etat, Long persId) {
		// étape qui concernent le mois en cours
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// Posts the given steps with the target state; the returned list is decoded and ignored,
		// so only exceptions reach the caller.
		getHttpClientHolder().getWebTarget()
				.path("/maj_etat_etapes")
				.queryParam("etat", etat)
				.queryParam("persId", persId.toString())
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(etapes)), listeEtapeBudgetaireType);
	}

	public void mettreAJourEtat(Mois currentMois, String etat, Long persId) {
		// étape qui concernent le mois en cours
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// Same state change as the list form, but the server gets the whole Mois as the body on
		// /maj_etat_etapes_mois instead of a list of steps.
		getHttpClientHolder().getWebTarget()
				.path("/maj_etat_etapes_mois")
				.queryParam("etat", etat)
				.queryParam("persId", persId.toString())
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(currentMois)), listeEtapeBudgetaireType);
	}


}
