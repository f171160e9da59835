// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.client.ApplicationCocktail: the client
// application of the GRH frameworks. It drives the sign-in (initLogin, then accesOk once the login and password are
// checked by the server against the users of jefy_admin.UTILISATEUR), loads the user's functions for the
// application type TYAPSTRID (entity UtilisateurFonction, key path toFonction.fonIdInterne), refuses the access when
// isDroitsConnexionAppImpossible(), and otherwise runs initMonApplication().
package org.zalmerix.fwkcktlgrhjavaclient.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zalmerix.application.client.ServerProxyCocktail;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNibCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.tools.ToolsCocktailExcel;
import org.zalmerix.fwkcktllogging.common.slf4j.CktlSlf4JConfigurator;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;

public abstract class ApplicationCocktail extends EOApplication {

	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationCocktail.class);

	private static final String SESSION = "session";
	private static final String ENTITE_UTILISATEUR_FONCTION = "UtilisateurFonction";

	/** The sign-in window's controller (set by initLogin). */
	protected LoginNibCtrl monLoginNibCtrl;

	private String tyapStrId;
	private String nameApp;
	private boolean withLogs;
	private EOEditingContext appEditingContext;
	private UserInfoCocktail userInfos;
	private NSArray mesUtilisateurFonction = NSArray.EmptyArray;
	private ToolsCocktailExcel toolsCocktailExcel;

	protected ApplicationCocktail() {
		super();
	}

	/** True to log the sign-in (user, functions) in the client log. */
	public void setWithLogs(boolean withLogs) {
		this.withLogs = withLogs;
	}

	/** The application type (jefy_admin.TYPE_APPLICATION.TYAP_STRID) whose functions the user gets. */
	public void setTYAPSTRID(String tyapStrId) {
		this.tyapStrId = tyapStrId;
	}

	public void setNAME_APP(String nameApp) {
		this.nameApp = nameApp;
	}

	/** The application's own editing context. */
	public EOEditingContext getAppEditingContext() {
		if (appEditingContext == null) {
			appEditingContext = new EOEditingContext();
		}
		return appEditingContext;
	}

	/** The connected user, null before the sign-in. */
	public UserInfoCocktail getUserInfos() {
		return userInfos;
	}

	/** The user's functions (UtilisateurFonction EOs) for this application type. */
	public NSArray getMesUtilisateurFonction() {
		return mesUtilisateurFonction;
	}

	/** The application name, followed with {@code avecVersion} by " - " and the server's version. */
	public String getNomApplicationEtVersion(boolean avecVersion) {
		String nom = nameApp != null ? nameApp : getClass().getSimpleName();
		if (!avecVersion) {
			return nom;
		}
		return nom + " - " + ServerProxyCocktail.clientSideRequestAppVersion(getAppEditingContext());
	}

	/**
	 * The client logging configuration for CktlSlf4JConfigurator: a new log file of this run in the temporary
	 * directory.
	 */
	public Properties logClientProperties(EOEditingContext ec) {
		Properties proprietes = new Properties();
		try {
			File fichier = File.createTempFile("client-" + getClass().getSimpleName() + "-", ".log");
			proprietes.setProperty(CktlSlf4JConfigurator.PROPRIETE_FICHIER, fichier.getPath());
		} catch (IOException e) {
			throw new IllegalStateException("Fichier de log client impossible à créer : " + e.getMessage(), e);
		}
		return proprietes;
	}

	/** The id of this client's session on the server. */
	public String getCorrelationId(EOEditingContext ec) {
		return (String) ec.parentObjectStore().invokeRemoteMethodWithKeyPath(ec, SESSION, "clientSideRequestGetSessionId", null, null, true);
	}

	/** Shows the sign-in window. */
	public void initLogin(ApplicationCocktail monApp, String title) {
		monLoginNibCtrl = new LoginNibCtrl(monApp, 100, 100, 300, 200, true);
		monLoginNibCtrl.creationFenetre(new LoginNib(), title);
		monLoginNibCtrl.afficherFenetre();
		monLoginNibCtrl.setInfos("<html><body><center>" + getNomApplicationEtVersion(true) + "</center></body></html>");
	}

	/**
	 * Checks the login and password with the server (jefy_admin.UTILISATEUR, open accounts); on success the user is
	 * the connected user.
	 *
	 * @return null when they are right, otherwise the message to show
	 */
	public String verifierIdentifiants(String login, String motDePasse) {
		NSDictionary reponse;
		try {
			EOEditingContext ec = getAppEditingContext();
			reponse = (NSDictionary) ec.parentObjectStore().invokeRemoteMethodWithKeyPath(ec, SESSION, "clientSideRequestCheckPassword",
					new Class[] { String.class, String.class }, new Object[] { login, motDePasse }, false);
		} catch (RuntimeException e) {
			LOGGER.error("Vérification du mot de passe impossible", e);
			return "Serveur injoignable : " + CocktailUtilities.getErrorDialog(e);
		}
		Object erreur = valeur(reponse, "erreur");
		if (erreur != null) {
			return erreur.toString();
		}
		userInfos = new UserInfoCocktail(entier(reponse, "UTL_ORDRE"), texte(reponse, "UTL_LOGIN"), entier(reponse, "PERS_ID"),
				entier(reponse, "NO_INDIVIDU"), texte(reponse, "UTL_NOM"), texte(reponse, "UTL_PRENOM"), texte(reponse, "UTL_EMAIL"));
		return null;
	}

	/**
	 * The user is signed in: loads the user's functions, refuses the access (message, then quit) when
	 * isDroitsConnexionAppImpossible(), otherwise runs initMonApplication() (a failure there is shown, then quit).
	 */
	public void accesOk() {
		mesUtilisateurFonction = chargerFonctions();
		if (withLogs && userInfos != null) {
			LOGGER.info("Connexion de " + userInfos.login() + " (persId " + userInfos.persId() + "), fonctions "
					+ NSKeyValueCodingAdditions.Utility.valueForKeyPath(mesUtilisateurFonction, "toFonction.fonIdInterne"));
		}
		if (isDroitsConnexionAppImpossible()) {
			EODialogs.runErrorDialog("ACCÈS REFUSÉ", "Vous n'avez pas les droits d'accès à l'application " + getNomApplicationEtVersion(false) + ".");
			quit();
			return;
		}
		try {
			initMonApplication();
		} catch (RuntimeException e) {
			LOGGER.error("Démarrage de l'application impossible", e);
			EODialogs.runErrorDialog("ERREUR", "Démarrage de l'application impossible :\n" + CocktailUtilities.getErrorDialog(e));
			quit();
		}
	}

	/** True when the signed-in user may not use the application (the sign-in is then refused). */
	protected boolean isDroitsConnexionAppImpossible() {
		return false;
	}

	/** The application's start-up, once the user is accepted. */
	public void initMonApplication() {
		LOGGER.info("Démarrage de " + getNomApplicationEtVersion(false) + " pour " + (userInfos != null ? userInfos.login() : "?"));
	}

	/** The Excel export tool. */
	public ToolsCocktailExcel getToolsCocktailExcel() {
		if (toolsCocktailExcel == null) {
			toolsCocktailExcel = new ToolsCocktailExcel(this);
		}
		return toolsCocktailExcel;
	}

	private NSArray chargerFonctions() {
		if (userInfos == null) {
			return NSArray.EmptyArray;
		}
		EOQualifier qualifier = new EOKeyValueQualifier("utlOrdre", EOQualifier.QualifierOperatorEqual, userInfos.utlOrdre());
		NSArray toutes = getAppEditingContext().objectsWithFetchSpecification(new EOFetchSpecification(ENTITE_UTILISATEUR_FONCTION, qualifier, null));
		List<Object> retenues = new ArrayList<Object>();
		for (Object fonction : toutes) {
			if (tyapStrId == null
					|| tyapStrId.equals(NSKeyValueCodingAdditions.Utility.valueForKeyPath(fonction, "toFonction.toTypeApplication.tyapStrid"))) {
				retenues.add(fonction);
			}
		}
		return new NSArray<Object>(retenues);
	}

	private static Object valeur(NSDictionary dictionnaire, String cle) {
		Object valeur = dictionnaire == null ? null : dictionnaire.objectForKey(cle);
		return valeur == NSKeyValueCoding.NullValue ? null : valeur;
	}

	private static Integer entier(NSDictionary dictionnaire, String cle) {
		Object valeur = valeur(dictionnaire, cle);
		return valeur instanceof Number ? Integer.valueOf(((Number) valeur).intValue()) : null;
	}

	private static String texte(NSDictionary dictionnaire, String cle) {
		Object valeur = valeur(dictionnaire, cle);
		return valeur == null ? null : valeur.toString();
	}
}
