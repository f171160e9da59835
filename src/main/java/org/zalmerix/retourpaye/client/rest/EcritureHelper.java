/*
 * Client-side access to the server's écriture resource: each method builds a request from the
 * shared web target of RetourPayeClientRest, sends JSON, and maps the JSON reply to Ecriture
 * objects or a list of them. Reads use GET, the criteria search and month preparation use POST,
 * saving uses PUT and removal uses DELETE. The single instance is reached through getInstance.
 */
package org.zalmerix.retourpaye.client.rest;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Ecriture;
import org.zalmerix.grh.retourpaye.EcritureCritere;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcritureHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(EcritureHelper.class);
	/**
	 * Carries the full List<Ecriture> type to the JAX-RS reader, which a plain class literal loses
	 * to erasure; the list-returning calls and preparerEcritures all use it.
	 */
	private GenericType<List<Ecriture>> listeEcritureType = getGenericListType(Ecriture.class);

	private EcritureHelper() {
	}

	public static EcritureHelper getInstance() {
		return EcritureHelperHolder.INSTANCE;
	}

	public List<Ecriture> rechercherTous() {
		return getHttpClientHolder().getWebTarget().path("/ecritures").request(MediaType.APPLICATION_JSON)
				.get(listeEcritureType);
	}

	public Ecriture rechercherParId(Long id) {
		// A null id throws NullPointerException here, before any request is sent; id 42 gives
		// "/ecriture/42".
		String path = "/ecriture/" + id.toString();
		return getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).get(Ecriture.class);
	}

	public List<Ecriture> rechercherSelonCritere(EcritureCritere beanRecherche) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget().path("/ecritures").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeEcritureType);
	}

	public Ecriture enregistrer(Ecriture ecritures) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget().path("/ecriture").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(ecritures)), Ecriture.class);
	}

	public void supprimerParId(String id) {
		String path = "/ecriture/" + id.toString();
		getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).delete(Ecriture.class);
	}
	
	public void preparerEcritures(Mois mois) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// The list read back is discarded, so callers learn of a failure only through the
		// exception JAX-RS raises on a non-success status.
		getHttpClientHolder().getWebTarget().path("/preparer_ecritures").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(mois)), listeEcritureType);
	}

	private static class EcritureHelperHolder {
		private static final EcritureHelper INSTANCE = new EcritureHelper();
	}

}
