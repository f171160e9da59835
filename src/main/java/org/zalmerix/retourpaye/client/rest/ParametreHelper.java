/*
 * Wraps the server's paramètre resource in blocking JSON calls. Single lookups and searches return
 * Parametre objects, while bulk save, bulk removal, single removal and creation from a previous
 * year send requests and keep no reply. The criteria search and the bulk save share the
 * "/parametres" path and differ only by verb, POST against PUT. The web target and JSON mapper
 * come from RetourPayeClientRest on every call.
 */
package org.zalmerix.retourpaye.client.rest;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.Parametre;
import org.zalmerix.grh.retourpaye.ParametreCritere;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParametreHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(ParametreHelper.class);
	private GenericType<List<Parametre>> listeParametreType = getGenericListType(Parametre.class);

	private ParametreHelper() {
	}

	public static ParametreHelper getInstance() {
		return ParametreHelperHolder.INSTANCE;
	}

	public List<Parametre> rechercherTous() {
		return getHttpClientHolder().getWebTarget().path("/parametres").request(MediaType.APPLICATION_JSON)
				.get(listeParametreType);
	}

	public Parametre rechercherParId(Long id) {
		String path = "/parametre/" + id.toString();
		return getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).get(Parametre.class);
	}

	public List<Parametre> rechercherSelonCritere(ParametreCritere criteres) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget().path("/parametres").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(criteres)), listeParametreType);
	}

	public Parametre enregistrer(Parametre parametre) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget().path("/parametre").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(parametre)), Parametre.class);
	}

	public void enregistrerParametres(List<Parametre> parametres) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		getHttpClientHolder().getWebTarget().path("/parametres").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(parametres)), listeParametreType);
	}

	public void supprimerParametres(List<Parametre> parametres) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// Removing a list goes through PUT, with the list as the body, on its own path, since the
		// JAX-RS delete verb sends no entity.
		getHttpClientHolder().getWebTarget().path("/suppression_parametres").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(parametres)), listeParametreType);
	}

	public void supprimerParId(String id) {
		String path = "/parametre/" + id.toString();
		getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).delete(Parametre.class);
	}
	
	public void creerParametresSelonAncienExercice(Integer anneeCourante) {
		// The query parameter set before path() is kept on the derived target, so the request goes
		// to "/creer_parametres_sur_ancien?annee=" followed by the year.
		getHttpClientHolder().getWebTarget().queryParam("annee", anneeCourante).path("/creer_parametres_sur_ancien").request(MediaType.APPLICATION_JSON).get(Parametre.class);
	}

	/**
	 * The JVM initializes this holder class once, on the first getInstance call, so the private
	 * constructor runs a single time and every later call returns the same helper.
	 */
	private static class ParametreHelperHolder {
		private static final ParametreHelper INSTANCE = new ParametreHelper();
	}

}
