/*
 * Static client-side gateway that forwards requests to methods on the server's session object
 * through the editing context's distributed object store, and returns the server's reply, which is
 * most often String status text. Most operations that take a parameter dictionary go through
 * callMethodeServeur, which logs the call and casts the reply to String. The others build the
 * remote call inline with their own argument types. Every method casts the editing context's
 * parent store to EODistributedObjectStore, so the context passed in must be backed by one. No
 * state is kept between calls apart from the logger and the method-name constants.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import org.zalmerix.application.client.ServerProxyCocktail;
import org.zalmerix.retourpaye.common.utilities.NumberCtrl;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerProxy extends ServerProxyCocktail {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerProxy.class);

	/**
	 * Names of remote methods on the server session; each must match a server-side method that
	 * accepts the argument types sent with it.
	 */
	private static final String CLIENT_SIDE_REQUEST_SYNCHRONISER_AGENT_ELEMENTS = "clientSideRequestSynchroniserAgentElements";
	private static final String CLIENT_SIDE_REQUEST_RECONSTRUCTION_INDEX = "clientSideRequestReconstructionIndex";
	private static final String CLIENT_SIDE_REQUEST_SYNCHRONISER_INDIVIDUS = "clientSideRequestSynchroniserIndividus";
	private static final String CLIENT_SIDE_REQUEST_MAJ_LBUDS_GESTION = "clientSideRequestMajLbudsGestion";
	private static final String CLIENT_SIDE_REQUEST_SYNCHRONISER_CODES_GESTION = "clientSideRequestSynchroniserCodesGestion";
	private static final String CLIENT_SIDE_REQUEST_SYNCHRONISER_KX_ELEMENTS = "clientSideRequestSynchroniserKxElements";
	private static final String CLIENT_SIDE_REQUEST_CLEAN_BASE_PAF = "clientSideRequestCleanBasePaf";
	private static final String CLIENT_SIDE_REQUEST_CONTROLE_ELEMENTS = "clientSideRequestControleElements";
	private static final String CLIENT_SIDE_REQUEST_MSG_TO_SERVER = "clientSideRequestMsgToServer";
	private static final String CLIENT_SIDE_REQUEST_SYNCHRO_KX_GESTION = "clientSideRequestSynchroKxGestion";
	private static final String CLIENT_SIDE_REQUEST_SET_AGENT = "clientSideRequestSetAgent";

	/**
	 * Key path the server resolves to find the object whose method is invoked, here the session of
	 * this client.
	 */
	private static final String SESSION_STR = "session";

	/**
	 * Sends a free-text message to the server without pushing pending changes. It returns true
	 * when the call completes, and also when the failure mentions java.io.IOException in its
	 * message or class name, so an I/O failure is still reported as success. Any other exception
	 * is logged and yields false.
	 */
	public static boolean clientSideRequestMsgToServer(EOEditingContext ec, String msg) {
		try {
			((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, CLIENT_SIDE_REQUEST_MSG_TO_SERVER, new Class[] {
					String.class }, new Object[] { msg }, false);
			return true;
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// For example, a wrapped exception whose message contains "java.io.IOException: ..."
			// matches the first test, and a plain IOException matches through its class name
			// "class java.io.IOException".
			if (StringCtrl.containsIgnoreCase(e.getMessage(), "java.io.IOException") || StringCtrl.containsIgnoreCase(e.getClass().toString(),
					"java.io.IOException")) {
				return true;
			}
			return false;
		}

	}

	/**
	 * Shared path for the dictionary-based operations: it invokes the named method on the session
	 * with a single NSDictionary argument and does not push pending changes, since the last
	 * argument is false. The reply is cast to String, so a non-String reply throws
	 * ClassCastException, and remote failures propagate to the caller. Each call is logged with
	 * its method name, parameters and editing context.
	 */
	private static String callMethodeServeur(EOEditingContext edc, String methode, NSDictionary parametres) {
		LOGGER.error(" Appel methode " + methode + " , PARAMS : " + parametres + ", EDC : " + edc);

		return (String) ((EODistributedObjectStore) edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, SESSION_STR, methode, new Class[] {
				NSDictionary.class }, new Object[] { parametres }, false);
	}

	/**
	 * Reads a boolean parameter from the server; the reply must be a non-null Boolean, since it is
	 * cast and then unboxed to the primitive return type.
	 */
	public static boolean clientSideRequestGetBooleanParam(EOEditingContext edc, String paramKey) {
		return (Boolean) ((EODistributedObjectStore) edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, SESSION_STR, "clientSideRequestGetBooleanParam",
				new Class[] { String.class }, new Object[] { paramKey }, false);
	}

	/**
	 * Reads a parameter value from the server as text, looked up by key.
	 */
	public static String clientSideRequestGetParam(EOEditingContext edc, String paramKey) {
		return (String) ((EODistributedObjectStore) edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, SESSION_STR, "clientSideRequestGetParam", new Class[] {
				String.class }, new Object[] {
				paramKey }, false);
	}

	/**
	 * This wrapper and the similar ones below differ only in the remote method name; the parameter
	 * dictionary is passed through unchanged and the server's String reply is returned.
	 */
	public static String cleanBasePaf(EOEditingContext edc, NSDictionary parametres) {
		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_CLEAN_BASE_PAF, parametres);
	}

	public static String synchroniserKxGestion(EOEditingContext edc, NSDictionary parametres) {
		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_SYNCHRO_KX_GESTION, parametres);
	}

	public static String controlerElements(EOEditingContext edc, NSDictionary parametres) {
		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_CONTROLE_ELEMENTS, parametres);

	}

	public static String synchroniserKxElements(EOEditingContext edc, NSDictionary parametres) {
		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_SYNCHRONISER_KX_ELEMENTS, parametres);
	}

	/**
	 * Same call shape as callMethodeServeur, but built inline, so this request is not logged.
	 */
	public static String clientSideRequestControleDatas(EOEditingContext edc, NSDictionary parametres) {

		return (String) ((EODistributedObjectStore) edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, SESSION_STR, "clientSideRequestControleDatas", new Class[] {
				NSDictionary.class }, new Object[] { parametres }, false);

	}

	public static String synchroniserCodesGestion(EOEditingContext edc, NSDictionary parametres) {

		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_SYNCHRONISER_CODES_GESTION, parametres);

	}

	public static String synchroniserIndividus(EOEditingContext edc, NSDictionary parametres) {

		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_SYNCHRONISER_INDIVIDUS, parametres);

	}

	public static String synchroniserAgentElements(EOEditingContext edc, NSDictionary parametres) {

		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_SYNCHRONISER_AGENT_ELEMENTS, parametres);

	}

	/**
	 * Takes no parameters from the caller; an empty dictionary is sent so that the remote method
	 * still receives its one NSDictionary argument.
	 */
	public static String reconstructionIndex(EOEditingContext edc) {

		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_RECONSTRUCTION_INDEX, new NSMutableDictionary());

	}

	public static String majLbudsGestion(EOEditingContext edc, NSDictionary parametres) {

		return callMethodeServeur(edc, CLIENT_SIDE_REQUEST_MAJ_LBUDS_GESTION, parametres);

	}

	public static String rechercherDernierBudget(EOEditingContext edc, NSDictionary parametres) {

		return callMethodeServeur(edc, "clientSideRequestGetLastLigneBudgetaire", parametres);

	}

	/**
	 * Calls the transfer method directly; any exception from the remote call is rethrown
	 * unchanged, so the caller must handle the checked Exception.
	 */
	public static String clientSideRequestTransfertKaKx(EOEditingContext ec, NSDictionary parametres) throws Exception {
		try {
			return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestTransfertKaKx", new Class[] {
					NSDictionary.class }, new Object[] { parametres }, false);
		}
		catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Same pattern as the transfer call, aimed at a different remote delete method; failures reach
	 * the caller unchanged.
	 */
	public static String clientSideRequestDeleteKx(EOEditingContext ec, NSDictionary parametres) throws Exception {
		try {
			return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestDeleteKx", new Class[] {
					NSDictionary.class }, new Object[] { parametres }, false);
		}
		catch (Exception ex) {
			throw ex;
		}
	}

	public static String clientSideRequestDeleteKa(EOEditingContext ec, NSDictionary parametres) throws Exception {
		try {
			return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestDeleteKa", new Class[] {
					NSDictionary.class }, new Object[] { parametres }, false);
		}
		catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Sends login and password as two String arguments and returns the server's NSDictionary reply
	 * as it is. There is no exception handling here, so remote failures propagate to the caller.
	 */
	public static NSDictionary clientSideRequestCheckPassword(EOEditingContext ec, String login, String password) {
		return (NSDictionary) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestCheckPassword", new Class[] {
				String.class, String.class }, new Object[] { login,
						password }, false);
	}

	/**
	 * Empty argument-type and argument arrays describe a no-argument remote method; the reply is
	 * cast to NSArray.
	 */
	public static NSArray clientSideRequestGetConnectedUsers(EOEditingContext ec) {
		return (NSArray) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestGetConnectedUsers", new Class[] {},
				new Object[] {}, false);
	}

	/**
	 * These wrappers declare throws Exception, but the body goes through callMethodeServeur, which
	 * declares no checked exception, so failures arrive as runtime exceptions from the remote
	 * call.
	 */
	public static String calculerCumulsBs(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestCalculCumulsBs", parametres);
	}

	public static String synchroniserBudgetAgent(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestSynchroniserAgentBudget", parametres);
	}

	public static String passerEnChargesAPayer(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestSetChargesAPayer", parametres);
	}

	public static String clientSideRequestGenererOr(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestGenererOr", parametres);
	}

	public static String reimputer(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestReimputer", parametres);
	}

	public static String supprimerReversementManuel(EOEditingContext edc, NSDictionary parametres)
			throws Exception {
		return callMethodeServeur(edc, "clientSideRequestDelReversementManuel", parametres);
	}

	public static String reimputerElement(EOEditingContext edc, NSDictionary parametres) throws Exception {
		return callMethodeServeur(edc, "clientSideRequestReimputerElement", parametres);
	}
	
	/**
	 * Passes the month id and the management code as typed Integer and String arguments, matching
	 * the remote signature, and returns the reply as String.
	 */
	public static String supprimerDepenses(EOEditingContext ec, Integer idMois, String gesCode) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestDelDepenses", new Class[] {
				Integer.class, String.class }, new Object[] { idMois, gesCode }, false);
	}

	
	/**
	 * Null type and argument arrays invoke a no-argument method, and true makes the store push the
	 * editing context's pending changes to the server before the call.
	 */
	public static String clientSideRequestGetSessionId(EOEditingContext ec) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestGetSessionId", null, null, true);
	}

	/**
	 * Registers the agent's login and person id on the server session. persId is converted to
	 * Integer first because the remote signature declares Integer.class. Failures are only logged,
	 * so the caller gets no signal that the call failed.
	 */
	public static void clientSideRequestSetAgent(EOEditingContext ec, String login, Number persId) {
		Integer persIdAsInt = NumberCtrl.getInteger(persId);
		try {
			((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, CLIENT_SIDE_REQUEST_SET_AGENT, new Class[] {
					String.class, Integer.class }, new Object[] { login, persIdAsInt }, false);

		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

	}
	
	/**
	 * Like the session-id request, this pushes pending changes first, then fetches the server's
	 * current log as text.
	 */
	public static String clientSideRequestGetCurrentServerLog(EOEditingContext ec) {
		return (String) ((EODistributedObjectStore) ec.parentObjectStore()).invokeRemoteMethodWithKeyPath(ec, SESSION_STR, "clientSideRequestGetCurrentServerLog", null, null, true);
	}

}
