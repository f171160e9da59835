/*
 * Gives the client one shared object for charges-à-payer records on the server: listing, lookup by
 * id or month, save, delete, and a liquidation control step. Each method appends a path to the
 * inherited web target and exchanges JSON. Objects are turned into strings by the inherited mapper
 * before they are sent.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.ChargesAPayer;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChargesAPayerHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(ChargesAPayerHelper.class);
	
    /**
     * List type used by both list reads and, for its discarded reply, by liquidationControle.
     */
    private GenericType<List<ChargesAPayer>> listeChargesAPayerType = getGenericListType(ChargesAPayer.class);
	
	/**
	 * Reccupération de l'instance
	 * @return l'instance unique du helper
	 */
	public static ChargesAPayerHelper getInstance() {
		return ChargesAPayerHelperHolder.INSTANCE;
	}
	
	/**
	 * Classe interne fournissant l'instance (idiome)
	 */
	private static class ChargesAPayerHelperHolder {
		private static final ChargesAPayerHelper INSTANCE = new ChargesAPayerHelper();
	}

	/**
	 * Constructeur privé suite au pattern singleton
	 */
	private ChargesAPayerHelper() {
	}

    /**
     * GET /charges_a_payer, with the whole array read into one list.
     */
    public List<ChargesAPayer> rechercherTous() {
        return getHttpClientHolder().getWebTarget()
                .path("/charges_a_payer")
                .request(MediaType.APPLICATION_JSON)
                .get(listeChargesAPayerType);
    }
    
    public ChargesAPayer rechercherParId(Long id) {
        // Single records use the singular segment charge_a_payer, so id 5 gives /charge_a_payer/5,
        // while lists use charges_a_payer.
        String path = "/charge_a_payer/" + id.toString();
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(ChargesAPayer.class);
    }
    
    /**
     * Listing for one month keyed by its id, so idMois 12 gives /mois/12/charges_a_payer; a null
     * idMois throws NullPointerException.
     */
    public List<ChargesAPayer> rechercherParMois(Integer idMois) {
    	String path = "/mois/" + idMois.toString() + "/charges_a_payer";
    	
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(listeChargesAPayerType);
    }
    
    /**
     * PUT /charge_a_payer with the record as JSON, returning the record read back from the reply.
     */
    public ChargesAPayer enregistrer(ChargesAPayer chargesAPayer) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
        return getHttpClientHolder().getWebTarget()
                .path("/charge_a_payer")
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.json(mapper.writeValueAsString(chargesAPayer)), ChargesAPayer.class);
    }
    
    /**
     * DELETE /charge_a_payer/{id}; the reply is read as a ChargesAPayer and ignored.
     */
    public void supprimerParId(String id) {
        String path = "/charge_a_payer/" + id.toString();
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .delete(ChargesAPayer.class);
    }

    /**
     * Posts the month as JSON to /soumission_controle; the reply is read as a list and dropped, so
     * the caller gets no result.
     */
    public void liquidationControle(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
	        .path("/soumission_controle")
	        .request(MediaType.APPLICATION_JSON)
	        .post(Entity.json(mapper.writeValueAsString(mois)), listeChargesAPayerType);
    }
}
