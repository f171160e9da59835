package org.zalmerix.retourpaye.client.templates;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.application.client.tools.CktlWaitingFrame;
import org.zalmerix.fwkcktlgrhjavaclient.client.UserInfoCocktail;
import org.zalmerix.gfc.api.Utilisateur;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxyEditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds what the controllers share once the user is signed in: the application, its editing
 * context, the waiting window, the connected user and the editions proxy.
 */
public class Manager {

	private static final Logger LOGGER = LoggerFactory.getLogger(Manager.class);

	private ApplicationClient app;
	private EOEditingContext edc;
	private CktlWaitingFrame waitingFrame;
	private ServerProxyEditions proxyEditions;
	private Utilisateur utilisateur;

	/**
	 * Built by the application after the sign-in; every controller then works in the application's
	 * editing context.
	 */
	public Manager(ApplicationClient app) {
		this.app = app;
		this.edc = app.getAppEditingContext();
		this.waitingFrame = new CktlWaitingFrame(ApplicationClient.NOM_APPLICATION, "");
		this.proxyEditions = new ServerProxyEditions(this);
	}

	public ApplicationClient getApp() {
		return app;
	}

	public EOEditingContext getEdc() {
		return edc;
	}

	public CktlWaitingFrame getWaitingFrame() {
		return waitingFrame;
	}

	/**
	 * Individu connecte (login, persId, noIndividu, nom, prenom, email).
	 */
	public UserInfoCocktail getUserInfo() {
		return app.getUserInfos();
	}

	/**
	 * Utilisateur REST de l'individu connecte, charge au demarrage.
	 */
	public Utilisateur getUtilisateur() {
		return utilisateur;
	}

	public void setUtilisateur(Utilisateur utilisateur) {
		this.utilisateur = utilisateur;
	}

	public ServerProxyEditions getProxyEditions() {
		return proxyEditions;
	}
}
