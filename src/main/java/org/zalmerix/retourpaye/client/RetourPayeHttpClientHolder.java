package org.zalmerix.retourpaye.client;

import javax.ws.rs.core.UriBuilder;

import org.glassfish.jersey.client.GrhTarget;
import org.glassfish.jersey.client.JerseyClient;
import org.glassfish.jersey.client.JerseyWebTarget;
import org.glassfish.jersey.client.RetourPayeTarget;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhHttpClientHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Client HTTP du serveur REST de GRH-RETOUR-PAYE : la racine REST est un paramètre du serveur
 * d'application, lu par la session ; toutes les cibles dérivent d'une RetourPayeTarget, qui ajoute
 * "/grh_retour_paye" et curr_date au premier chemin.
 */
public class RetourPayeHttpClientHolder extends GrhHttpClientHolder {

	private static final Logger LOGGER = LoggerFactory.getLogger(RetourPayeHttpClientHolder.class);

	/** Paramètre du serveur donnant la racine des services REST (sans "/grh_retour_paye"). */
	public static final String PARAM_URL_REST = "GRH_RETOUR_PAYE_REST_URL";

	public RetourPayeHttpClientHolder(EOEditingContext edc) {
		String urlRest = ServerProxy.clientSideRequestGetParam(edc, PARAM_URL_REST);
		if (urlRest == null || urlRest.trim().isEmpty()) {
			throw new IllegalStateException("Le paramètre " + PARAM_URL_REST + " (racine des services REST) n'est pas renseigné sur le serveur.");
		}
		LOGGER.info("Services REST : " + urlRest.trim());
		initialiser(urlRest.trim());
	}

	@Override
	protected GrhTarget rootTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
		return new RetourPayeTarget(client, uriBuilder, that);
	}

}
