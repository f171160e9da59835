/*
 * Gives the rest of the client one shared object for reaching the server's bordereau endpoints
 * over HTTP with JSON. Each method asks the inherited holder for a web target and appends a fixed
 * or id-based path. It then either reads the JSON reply back into Bordereau objects or posts a
 * Mois for one processing step. Request bodies are made by turning the argument into a JSON string
 * with the inherited mapper and wrapping that string with Entity.json. Apart from the list type
 * built once for the single instance, nothing is kept between calls.
 */
package org.zalmerix.retourpaye.client.rest.bordereau;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Bordereau;
import org.zalmerix.grh.retourpaye.BordereauCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BordereauHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(BordereauHelper.class);
	
    /**
     * Captures List<Bordereau> as a runtime type so the JAX-RS client can read a JSON array into a
     * typed list. It is built once, when the single instance is constructed, and reused by every
     * list read and by the processing posts.
     */
    private GenericType<List<Bordereau>> listeBordereauType = getGenericListType(Bordereau.class);
	
	/**
	 * Reccupération de l'instance
	 * @return l'instance unique du helper
	 */
	public static BordereauHelper getInstance() {
		// The JVM initializes the holder class only on the first call here, so the one instance is
		// created lazily and exactly once, even when several threads call this at the same time.
		return BordereauHelperHolder.INSTANCE;
	}
	
	/**
	 * Classe interne fournissant l'instance (idiome)
	 */
	private static class BordereauHelperHolder {
		private static final BordereauHelper INSTANCE = new BordereauHelper();
	}

	/**
	 * Constructeur privé suite au pattern singleton
	 */
	private BordereauHelper() {
	}

    /**
     * GET /bordereaux with no filter; the JSON array in the reply is read into a list through
     * listeBordereauType, and a non-success status makes the typed get throw instead of returning.
     */
    public List<Bordereau> rechercherTous() {
        return getHttpClientHolder().getWebTarget()
                .path("/bordereaux")
                .request(MediaType.APPLICATION_JSON)
                .get(listeBordereauType);
    }
    
    public Bordereau rechercherParId(Long id) {
        // The id goes straight into the path, so id 42 gives /bordereau/42 under the base target;
        // a null id throws NullPointerException before any request is sent.
        String path = "/bordereau/" + id.toString();
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(Bordereau.class);
    }
    
    /**
     * Sends the criteria as a JSON body to POST /bordereaux, the same path rechercherTous reads
     * with GET, so the HTTP verb alone separates the filtered search from the full listing.
     */
    public List<Bordereau> rechercherSelonFiltre(BordereauCritere beanRecherche) {
        // The mapper writes beanRecherche to a JSON string, and that string, not the object, is
        // what Entity.json wraps.
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        return getHttpClientHolder().getWebTarget()
                .path("/bordereaux")
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeBordereauType);
    }

    /**
     * Prepares bordereaux for one month and management code: the month is the JSON body and
     * codeGestion is a query parameter, so a code X gives /bdx_preparation?codeGestion=X. The
     * reply is read as a bordereau list and then dropped.
     */
    public void preparerBordereau(Mois mois, String codeGestion) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        // A query parameter set on the target is kept when path appends a segment after it, so
        // calling queryParam before path still puts codeGestion on /bdx_preparation.
        getHttpClientHolder().getWebTarget()
	        .queryParam("codeGestion", codeGestion)
	        .path("/bdx_preparation")
	        .request(MediaType.APPLICATION_JSON)
	        .post(Entity.json(mapper.writeValueAsString(mois)), listeBordereauType);
    }
    
    /**
     * Marks the start of bordereau processing for a month, with persId as a query parameter and
     * the month as JSON. A null persId throws NullPointerException at its toString, before the
     * request goes out.
     */
    public void debutTraitementBordereau(Mois mois, Long persId) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/bdx_debut_traitement")
            .queryParam("persId", persId.toString())
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeBordereauType);
    }
    
    /**
     * End-of-processing counterpart of debutTraitementBordereau; the returned list is ignored, so
     * the caller learns of an error status only through the exception the client throws.
     */
    public void finTraitementBordereau(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/bdx_fin_traitement")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeBordereauType);
    }
    
    /**
     * Posts the month to /bdx_controles to run the amount checks; like the other step methods, it
     * gives the caller nothing back.
     */
    public void controlerMontantsBordereau(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/bdx_controles")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeBordereauType);
    }
    
    /**
     * Posts the month to /bdx_elements_specifiques with the same body, media type and discarded
     * reply as the other month-based steps.
     */
    public void traiterElementsSpecifiquesBordereau(Mois mois) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
            .path("/bdx_elements_specifiques")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.json(mapper.writeValueAsString(mois)), listeBordereauType);
    }
    
    /**
     * Creates or updates through PUT /bordereau with the whole object as JSON. It returns the
     * Bordereau read from the reply, which is a separate object from the argument.
     */
    public Bordereau enregistrer(Bordereau bordereau) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
        return getHttpClientHolder().getWebTarget()
                .path("/bordereau")
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.json(mapper.writeValueAsString(bordereau)), Bordereau.class);
    }
    
    /**
     * Takes the id as a String, unlike rechercherParId, which takes a Long; "42" gives DELETE
     * /bordereau/42. Any reply body is read as a Bordereau and ignored, and a null id throws
     * NullPointerException.
     */
    public void supprimerParId(String id) {
        String path = "/bordereau/" + id.toString();
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .delete(Bordereau.class);
    }
}
