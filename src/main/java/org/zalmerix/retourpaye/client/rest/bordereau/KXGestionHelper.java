/*
 * Gives the client one shared object for the server's kx_gestion resources, with listing, lookup
 * by id, save and delete over JSON. Each method appends its path to the inherited web target. Save
 * turns the object into a JSON string before sending it with PUT.
 */
package org.zalmerix.retourpaye.client.rest.bordereau;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.kx.KXGestion;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KXGestionHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(KXGestionHelper.class);
	
    /**
     * Runtime list type used only by rechercherTous to read the JSON array into List<KXGestion>.
     */
    private GenericType<List<KXGestion>> listeKXGestionType = getGenericListType(KXGestion.class);
	
	/**
	 * Reccupération de l'instance
	 * @return l'instance unique du helper
	 */
	public static KXGestionHelper getInstance() {
		return KXGestionHelperHolder.INSTANCE;
	}
	
	/**
	 * Classe interne fournissant l'instance (idiome)
	 */
	private static class KXGestionHelperHolder {
		private static final KXGestionHelper INSTANCE = new KXGestionHelper();
	}

	/**
	 * Constructeur privé suite au pattern singleton
	 */
	private KXGestionHelper() {
	}

    /**
     * GET /kx_gestions; the whole array comes back in one list, with no paging or filter.
     */
    public List<KXGestion> rechercherTous() {
        return getHttpClientHolder().getWebTarget()
                .path("/kx_gestions")
                .request(MediaType.APPLICATION_JSON)
                .get(listeKXGestionType);
    }
    
    public KXGestion rechercherParId(String id) {
        // The id is a String here, so a value such as A1 gives /kx_gestion/A1; a null id throws
        // NullPointerException before the request.
        String path = "/kx_gestion/" + id.toString();
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(KXGestion.class);
    }
    
    /**
     * PUT /kx_gestion with the object as JSON; the result is the KXGestion read back from the
     * reply body.
     */
    public KXGestion enregistrer(KXGestion kXGestion) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
        return getHttpClientHolder().getWebTarget()
                .path("/kx_gestion")
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.json(mapper.writeValueAsString(kXGestion)), KXGestion.class);
    }
    
    /**
     * DELETE on the same path as rechercherParId; any reply body is read as a KXGestion and
     * dropped.
     */
    public void supprimerParId(String id) {
        String path = "/kx_gestion/" + id.toString();
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .delete(KXGestion.class);
    }
}
