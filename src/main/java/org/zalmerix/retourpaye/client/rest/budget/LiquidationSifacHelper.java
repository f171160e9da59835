/*
 * Calls the remote LiquidationSifac and Depense endpoints: lookups, criteria searches, one save
 * and one delete, plus a set of month-wide processing calls. Each processing call posts the
 * serialized Mois as the JSON body, with ub, cr, codeGestion or the user id as query parameters.
 * It discards the decoded reply, so only failures reach the caller. Any order among preparation,
 * start, specific elements, amount checks and end is left to the callers. One lazily created
 * instance holds the list types.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.gfc.api.Utilisateur;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Depense;
import org.zalmerix.grh.retourpaye.LiquidationSifac;
import org.zalmerix.grh.retourpaye.LiquidationSifacCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiquidationSifacHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(LiquidationSifacHelper.class);
	private GenericType<List<LiquidationSifac>> listeLiquidationSifacType;
	/**
	 * Type for a JSON array of strings, used for the codes returned by rechercherCrDepensesPourUb.
	 */
	private GenericType<List<String>> listeCr;

	private LiquidationSifacHelper() {
		super();
		listeLiquidationSifacType = getGenericListType(LiquidationSifac.class);
		listeCr = getGenericListType(String.class);
	}

	/**
	 * Holder pour classe instance unique
	 */
    private static class LiquidationSifacHelperHolder {
        /**
         * Created once, on the first getInstance call, under JVM class initialization.
         */
        private static final LiquidationSifacHelper INSTANCE = new LiquidationSifacHelper();
     }

    public static LiquidationSifacHelper getInstance() {
        return LiquidationSifacHelperHolder.INSTANCE;
    }

	public List<LiquidationSifac> rechercherTous() {
		// A plain GET on /liquidations_sifac lists everything; rechercherSelonCritere posts to the
		// same path.
		List<LiquidationSifac> listeDepenses = getHttpClientHolder().getWebTarget()
			.path("/liquidations_sifac")
			.request(MediaType.APPLICATION_JSON)
		   .get(listeLiquidationSifacType);

		   return listeDepenses;
	}

	//Depense
	public LiquidationSifac rechercherParId(Long id) {
		// Reads under /depense/ and decodes the reply as a LiquidationSifac; id 3 gives
		// /depense/3, and a null id throws NullPointerException.
		String path = "/depense/" + id.toString();
		LiquidationSifac liquidation = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(LiquidationSifac.class);

		return liquidation;
	}

	public List<LiquidationSifac> rechercherSelonCritere(LiquidationSifacCritere beanRecherche) {

		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// The criteria bean travels as the JSON body of a POST, so the server tells this call from
		// rechercherTous by HTTP method.
		List<LiquidationSifac> etapes = getHttpClientHolder().getWebTarget()
			   .path("/liquidations_sifac")
			   .request(MediaType.APPLICATION_JSON)
			   .post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeLiquidationSifacType);

		   return etapes;
	}


	public List<String> rechercherCrDepensesPourUb(Mois currentMois, String ub) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// queryParam before path still yields /depenses_cr?ub=..., because path only extends the
		// path part of the target URI.
		List<String> codes = getHttpClientHolder().getWebTarget()
				.queryParam("ub", ub)
				.path("/depenses_cr")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(currentMois)), listeCr);

		return codes;
	}

	public void preparerDepenses(Mois currentMois, String codeGestion) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// codeGestion travels as a query parameter; the month is the body, and the decoded list
		// reply is dropped.
		getHttpClientHolder().getWebTarget()
			.queryParam("codeGestion", codeGestion)
			.path("/liq_preparation")
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(currentMois)), listeLiquidationSifacType);

	}

	public void debutTraitementDepenses(Mois mois) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// Reply decoded as a list and dropped; a non-success status surfaces as a JAX-RS
		// exception.
		getHttpClientHolder().getWebTarget()
			.path("/liq_debut_traitement")
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(mois)), listeLiquidationSifacType);
	}

	public void finTraitementDepenses(Mois mois) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		getHttpClientHolder().getWebTarget()
			.path("/liq_fin_traitement")
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(mois)), listeLiquidationSifacType);
	}

	public void traiterElementsSpecifiquesDepenses(Mois mois) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		getHttpClientHolder().getWebTarget()
			.path("/liq_elements_specifiques")
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(mois)), listeLiquidationSifacType);
	}

	public void controlerMontantsDepenses(Mois mois) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		getHttpClientHolder().getWebTarget()
			.path("/liq_controle_montants")
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(mois)), listeLiquidationSifacType);
	}

	public void controlerMontantsDepensesCR(Mois mois, String ub, String cr, Utilisateur utilisateur) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// utilisateur must be non-null; its id goes as idUtilisateur next to ub and cr.
		getHttpClientHolder().getWebTarget()
			.path("/verifier_liquidations_cr")
			.queryParam("ub", ub)
			.queryParam("cr", cr)
			.queryParam("idUtilisateur", utilisateur.getId())
			.request(MediaType.APPLICATION_JSON)
			.post(Entity.json(mapper.writeValueAsString(mois)), listeLiquidationSifacType);
	}


	public Depense enregistrer(Depense liquidation) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		// Saves a Depense, not a LiquidationSifac, through PUT on /depense and returns the decoded
		// reply.
		Depense liquidationRetour = getHttpClientHolder().getWebTarget()
				.path("/depense")
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(liquidation)), Depense.class);

		return liquidationRetour;
	}

	public void supprimerParId(String id) {

		// A null id throws NullPointerException; the decoded reply is dropped.
		String url = "/depense/" + id.toString();
		getHttpClientHolder().getWebTarget()
			.path(url)
			.request(MediaType.APPLICATION_JSON)
			.delete(LiquidationSifac.class);
	}


}
