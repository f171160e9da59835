/*
 * Instance-based proxy for report printing calls, which invokes methods on the object the server
 * reaches through "session.remoteCallEditions" rather than on the session itself. The editing
 * context is fetched from the Manager on every call, so the manager given to the constructor must
 * stay usable. imprimer wraps its parameters into a one-argument NSDictionary call and passes it
 * to callMethodeServerDictionary, which shows the manager's waiting frame while the call runs. All
 * three call helpers push pending changes first and log any exception; on failure they return
 * nothing or null.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.application.client.ServerProxyCocktail;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerProxyEditions extends ServerProxyCocktail {
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerProxyEditions.class);

	private Manager manager;
	/**
	 * Key path of the server-side object that handles print requests.
	 */
	private static final String SESSION_STR = "session.remoteCallEditions";

	/**
	 * Remote print method names, used as the methodeImpression argument of imprimer.
	 */
	public static final String PRINT_BORDEREAU_MANDAT = "clientSideRequestImprimerBorderauMandat";
	public static final String PRINT_MANDAT = "clientSideRequestImprimerMandat";
	public static final String PRINT_BORDEREAU_LIQUIDATION = "clientSideRequestImprimerBorderauLiquidation";
	public static final String PRINT_BORDEREAU_LIQUIDATIF = "clientSideRequestImprimerBorderauLiquidatif";
	public static final String PRINT_DEPENSES = "clientSideRequestImprimerDepenses";
	public static final String PRINT_ECRITURES = "clientSideRequestImprimerEcritures";
	public static final String PRINT_REVERSEMENTS = "clientSideRequestImprimerReversements";
	public static final String PRINT_REVERSEMENTS_MANUELS = "clientSideRequestImprimerReversementsManuels";
	public static final String PRINT_PIECES_MANDATS = "clientSideRequestImprimerPiecesMandats";
	public static final String PRINT_AGENT_HISTO = "clientSideRequestImprimerAgentHisto";
	public static final String PRINT_CAP_AGENT = "clientSideRequestImprimerCapAgent";
	public static final String PRINT_CAP_IMPUTATION = "clientSideRequestImprimerCapImputation";
	public static final String PRINT_CAP_EXT_IMPUTATION = "clientSideRequestImprimerCapExtImputation";
	public static final String PRINT_CAP_EXT_IMPUTATION_LIQ = "clientSideRequestImprimerCapExtImputationLiq";
	public static final String PRINT_BS_KA = "clientSideRequestImprimerBsKa";
	public static final String PRINT_BS_KX = "clientSideRequestImprimerBsKx";
	
	
	

	public ServerProxyEditions(Manager manager) {
		setManager(manager);
	}

	public EOEditingContext getEdc() {
		return getManager().getEdc();
	}

	public Manager getManager() {
		return this.manager;
	}

	public void setManager(Manager manager) {
		this.manager = manager;
	}

	/**
	 * Fire-and-forget call: pending changes are pushed because the last argument is true, the
	 * reply is dropped and exceptions are only logged.
	 */
	public void callMethodeServer(String methode, Class[] classes, Object[] objects) {
		try {
			((EODistributedObjectStore) getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(getEdc(), SESSION_STR, methode, classes, objects, true);
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Returns the reply cast to String, or null when the call fails, so a failure looks the same
	 * as a null reply from the server.
	 */
	public String callMethodeServerString(String methode, Class[] classes, Object[] objects) {
		try {

			return (String) ((EODistributedObjectStore) getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(getEdc(), SESSION_STR, methode, classes, objects,
					true);
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * The waiting frame is shown before the remote call and closed in finally, so it goes away
	 * whether the call succeeds, throws or returns null.
	 */
	public NSDictionary callMethodeServerDictionary(String methode, Class[] classes, Object[] objects) {
		try {
			getManager().getWaitingFrame().setVisible(true);
			getManager().getWaitingFrame().setMessages("Préparation de l'édition", "Veuillez patienter ...");

			NSDictionary dicoRetour = (NSDictionary) ((EODistributedObjectStore) getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(getEdc(), SESSION_STR,
					methode, classes, objects,
					true);

			return dicoRetour;
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
		finally {
			getManager().getWaitingFrame().close();
		}
	}

	/**
	 * Example: imprimer(PRINT_MANDAT, params) invokes clientSideRequestImprimerMandat with params
	 * as its single NSDictionary argument, and returns the server's dictionary or null on failure.
	 */
	public NSDictionary imprimer(String methodeImpression, NSDictionary parametres) {
		Class[] classes = new Class[] {
				NSDictionary.class };
		Object[] objects = new Object[] { parametres };
		return callMethodeServerDictionary(methodeImpression, classes, objects);
	}

}
