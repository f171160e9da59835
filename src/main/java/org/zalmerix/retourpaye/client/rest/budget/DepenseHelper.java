/*
 * Gives the client one shared object for the server's depense resources and for the month-based
 * liquidation steps. Plain record access uses GET, PUT and DELETE on depense paths, and searches
 * POST a DepenseCritere to /depenses. Each step method POSTs the Mois as JSON to a liq_ or
 * verification path, adds ub, cr, codeGestion or the user id as query parameters where needed, and
 * drops the list the server returns. Credit commitment for a month is a GET on
 * /mois/{id}/engager_credit, with a flag telling the two variants apart.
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
import org.zalmerix.grh.retourpaye.DepenseCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepenseHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(DepenseHelper.class);
	
    /**
     * List type for every reply read as depenses, whether it is returned or dropped.
     */
    private GenericType<List<Depense>> listeDepenseType = getGenericListType(Depense.class);
    /**
     * List type for the strings returned by rechercherCrDepensesPourUb.
     */
    private GenericType<List<String>> listeCr = getGenericListType(String.class);
	
	/**
	 * Reccupération de l'instance
	 * @return l'instance unique du helper
	 */
	public static DepenseHelper getInstance() {
		return DepensenHelperHolder.INSTANCE;
	}
	
	/**
	 * Classe interne fournissant l'instance (idiome)
	 */
	private static class DepensenHelperHolder {
		private static final DepenseHelper INSTANCE = new DepenseHelper();
	}

	/**
	 * Constructeur privé suite au pattern singleton
	 */
	private DepenseHelper() {
	}

    /**
     * GET /depenses returns every depense; a POST to the same path is the filtered search.
     */
    public List<Depense> rechercherTous() {
        return getHttpClientHolder().getWebTarget()
                .path("/depenses")
                .request(MediaType.APPLICATION_JSON)
                .get(listeDepenseType);
    }
    
    public Depense rechercherParId(Long id) {
        // Id 9 gives /depense/9; a null id throws NullPointerException before the request.
        String path = "/depense/" + id.toString();
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(Depense.class);
    }
    
    /**
     * Sends the criteria as a JSON string and reads back the matching depenses.
     */
    public List<Depense> rechercherSelonCritere(DepenseCritere beanRecherche) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        return getHttpClientHolder().getWebTarget()
                .path("/depenses")
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeDepenseType);
    }
    
    /**
     * Reads a list of strings from /depenses_cr for one month and one uniteBudgetaire value. The
     * month is the JSON body and the value goes as the ub query parameter, so U1 gives
     * /depenses_cr?ub=U1.
     */
    public List<String> rechercherCrDepensesPourUb(Mois mois, String uniteBudgetaire) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
    	// queryParam comes before path here, and the parameter stays on the target when path
    	// appends /depenses_cr.
    	return getHttpClientHolder().getWebTarget()
                .queryParam("ub", uniteBudgetaire)
                .path("/depenses_cr")
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.json(mapper.writeValueAsString(mois)), listeCr);
    }

    /**
     * Preparation step for the month, with codeGestion sent as a query parameter next to the month
     * body.
     */
    public void preparerDepenses(Mois mois, String codeGestion) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
	        .queryParam("codeGestion", codeGestion)
	        .path("/liq_preparation")
	        .request(MediaType.APPLICATION_JSON)
	        .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }
    
    /**
     * Start step for the month; unlike debutTraitementBordereau, it sends no persId.
     */
    public void debutTraitementDepenses(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/liq_debut_traitement")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }
    
    /**
     * End-step counterpart of debutTraitementDepenses, posting the month to /liq_fin_traitement.
     */
    public void finTraitementDepenses(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/liq_fin_traitement")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }
    
    /**
     * Posts the month to /liq_elements_specifiques; nothing is returned to the caller.
     */
    public void traiterElementsSpecifiquesDepenses(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/liq_elements_specifiques")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }

    /**
     * Runs the amount checks for the month and sends the user's id as idUtilisateur; a null
     * utilisateur throws NullPointerException before the request.
     */
    public void controlerMontantsDepenses(Mois mois, Utilisateur utilisateur) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/liq_controle_montants")
            .queryParam("idUtilisateur", utilisateur.getId())
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }
    
    /**
     * Check limited to one ub and cr pair, with the same idUtilisateur parameter as
     * controlerMontantsDepenses. With ub U1, cr C2 and user id 4, the request goes to
     * /verifier_liquidations_cr?ub=U1&cr=C2&idUtilisateur=4.
     */
    public void controlerMontantsDepensesCR(Mois mois, String ub, String cr, Utilisateur utilisateur) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/verifier_liquidations_cr")
            .queryParam("ub", ub)
            .queryParam("cr", cr)
            .queryParam("idUtilisateur", utilisateur.getId())
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeDepenseType);
    }
    
    /**
     * PUT /depense with the record as JSON; the object read back from the reply is returned.
     */
    public Depense enregistrer(Depense liquidation) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
        return getHttpClientHolder().getWebTarget()
                .path("/depense")
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.json(mapper.writeValueAsString(liquidation)), Depense.class);
    }
    
    /**
     * DELETE /depense/{id} with a String id; the reply is read as a Depense and ignored.
     */
    public void supprimerParId(String id) {
        String path = "/depense/" + id.toString();
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .delete(Depense.class);
    }
    
    /**
     * Commits credit for the month through a GET with rienFaireSiDejaEngage=false, so month 12
     * with persId 3 gives /mois/12/engager_credit?persId=3&rienFaireSiDejaEngage=false. The id is
     * joined by string concatenation, so a null idMois gives the segment null rather than an
     * exception.
     */
    public void engagerCreditPourMois(Integer idMois, Long persId) {
        String path = "/mois/" + idMois + "/engager_credit";
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .queryParam("persId", persId)
                .queryParam("rienFaireSiDejaEngage", false)
                .request(MediaType.APPLICATION_JSON)
                .get(listeDepenseType);
    }
    
    /**
     * Same request as engagerCreditPourMois except that it sends rienFaireSiDejaEngage=true, so
     * the two methods share one endpoint and differ only in this flag.
     */
    public void engagerCreditPourMoisSiPasDejaFait(Integer idMois, Long persId) {
        String path = "/mois/" + idMois + "/engager_credit";
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .queryParam("persId", persId)
                .queryParam("rienFaireSiDejaEngage", true)
                .request(MediaType.APPLICATION_JSON)
                .get(listeDepenseType);
        
    }
}
