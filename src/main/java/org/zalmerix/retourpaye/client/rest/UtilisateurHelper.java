/*
 * Looks up one Utilisateur by individual number through a blocking JSON GET, exposed through a
 * lazily created single instance.
 */
package org.zalmerix.retourpaye.client.rest;

import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.api.Utilisateur;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilisateurHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(UtilisateurHelper.class);
	private GenericType<List<Utilisateur>> listeUtilisateurType = getGenericListType(Utilisateur.class);

	private UtilisateurHelper() {
	}

	public static UtilisateurHelper getInstance() {
		return UtilisateurHelperHolder.INSTANCE;
	}

	public Utilisateur rechercherParNoIndividu(Long noIndividu) {
		// The number travels as a query parameter, so 7 yields "/utilisateur?noIndividu=7"; a
		// non-success status raises a JAX-RS WebApplicationException instead of returning null.
		return getHttpClientHolder().getWebTarget()
				.path("/utilisateur")
				.queryParam("noIndividu", noIndividu)
				.request(MediaType.APPLICATION_JSON).get(Utilisateur.class);
	}


	private static class UtilisateurHelperHolder {
		private static final UtilisateurHelper INSTANCE = new UtilisateurHelper();
	}

}
