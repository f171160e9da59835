package org.zalmerix.retourpaye.client;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSTimestamp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.common.utilities.StringCtrl;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.DateCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class controleur gerant l'envoi des logs d'erreurs serveur et la connection au serveur.
 *
 * @see ApplicationClient
 */
public class LogsErreursCtrl {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogsErreursCtrl.class);

	public static final String DESTINATAIRES_LOGS_ERREUR = "logs-erreurs@support.example";

	/**
	 * Delai par defaut (en millisecondes) entre deux tests de connection vers le serveur
	 */
	private static final long DELAY_TEST_CONNECTION_SERVEUR = 50000;
	// PARAMETRE DU DELAI DE TEST EN MILLISECONDES
	private static final String PARAM_DELAY_TEST_SERVEUR = "cocktail.delay.serverAlive";
	// PARAM BOOLEEN POUR ACTIVER LE TEST DE CONNECTION AU SERVEUR
	private static final String PARAM_TEST_SERVEUR = "cocktail.testServerAlive";

	private Manager manager;
	public String destinatairesLogs;
	private Timer currentTimer;		//Timer pour les taches périodiques

	private boolean testServeur;
	private String stringLogClient;
	private String logClientEverChecked;
	private String stringLogServer;

	/** Constructeur
	 * @param parentController controleur global.
	 */
	public LogsErreursCtrl(final Manager parentController) {

		LOGGER.info(">>> Gestion des erreurs et de la connection serveur :");

		ApplicationClient client = (ApplicationClient) ApplicationClient.sharedApplication();

		// The baseline is taken at construction, so errors already in the log before this
		// controller existed are never reported.
		logClientEverChecked = fileToString(ApplicationClient.getLogFile());
		// Must come before setDestinatairesLogs, which reads manager to query the server.
		setManager(parentController);

		final EOGrhumParametres paramEnvoiLog = EOGrhumParametres.findParametre(getManager().getEdc(), "org.zalmerix.grh-retour-paye.logs.envoyer");
		if (paramEnvoiLog != null && paramEnvoiLog.isParametreVrai()) {
			setDestinatairesLogs(DESTINATAIRES_LOGS_ERREUR);
		} else {
			setDestinatairesLogs("");
		}

		/* Active ou non le test de connection au serveur */
		try {
			// Any failure while reading the parameter turns the connection test off.
			setTestServeur(ServerProxy.clientSideRequestGetBooleanParam(parentController.getEdc(), PARAM_TEST_SERVEUR));
		} catch (Exception e) {
			setTestServeur(false);
		}

		/* Lancer la tache periodique avec le delai parametre ou le delai par defaut */
		try {
			String paramDelay = ServerProxy.clientSideRequestGetParam(parentController.getEdc(), PARAM_DELAY_TEST_SERVEUR);
			// A daemon timer does not keep the JVM alive. The first run happens 5000 ms after
			// scheduling.
			currentTimer = new Timer(true);
			if (paramDelay == null) {
				LOGGER.info("\t > Delai des tests de connection au serveur : " + DELAY_TEST_CONNECTION_SERVEUR);
				currentTimer.scheduleAtFixedRate(new TestServerTask(), 5000, DELAY_TEST_CONNECTION_SERVEUR);
			} else {
				LOGGER.info("\t > Delai des tests de connection au serveur : " + paramDelay);
				// A non-numeric or non-positive value throws here. The catch below logs it, and no
				// task is scheduled.
				currentTimer.scheduleAtFixedRate(new TestServerTask(), 5000, new Long(paramDelay).longValue());
			}

		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}

	}

	public Manager getManager() {
		return manager;
	}

	public void setManager(final Manager manager) {
		this.manager = manager;
	}

	public boolean isTestServeur() {
		return testServeur;
	}

	public void setTestServeur(final boolean testServeur) {
		LOGGER.info("\t > Test connection serveur : " + testServeur);
		this.testServeur = testServeur;
	}

	public String getDestinatairesLogs() {
		return destinatairesLogs;
	}

	public void setDestinatairesLogs(final String destintairesLogs) {
		this.destinatairesLogs = destintairesLogs;
		// Extra recipients are appended with a comma, e.g. base "a@x" and parameter "b@y" give
		// "a@x,b@y"; with an empty base the parameter alone.
		final String  param = ServerProxy.clientSideRequestGetParam(manager.getEdc(), "MAIL_LOGS_ERREURS");
		if(param!=null && !"".equals(param)){
			this.destinatairesLogs = StringUtils.isEmpty(this.destinatairesLogs) ? param : this.destinatairesLogs + "," + param;
		}
		LOGGER.info(">> Destinataires logs erreurs : " + this.destinatairesLogs);
	}

	/** Lit le fichier de log client et le retourne sous forme de chaine */
	private final String fileToString(final File file) {

		// A missing or non-regular file returns "" and leaves stringLogClient unchanged.
		if (file==null || file.isFile()==false) {
			return "";
		}

		final StringBuilder logBuffer = new StringBuilder();
		try {

			final InputStream is = new FileInputStream(file);
			final BufferedReader br = new BufferedReader(new InputStreamReader(is));

			// Lines are rejoined with "\n", so every line, including the last, ends with a
			// newline. The default charset is used.
			String str = br.readLine();
			while (str != null) {
				logBuffer.append(str);
				logBuffer.append("\n");
				str = br.readLine();
			}

			is.close();

		} catch (FileNotFoundException e) {
			LOGGER.error("Le fichier " + file.getAbsolutePath() + " n'a pas pu être lu.", e);
		} catch (Exception e1) {
			LOGGER.error("Le fichier " + file.getAbsolutePath() + " n'a pas pu être lu.", e1);
		}

		// Side effect: each read also replaces the cached client log.
		stringLogClient = logBuffer.toString();

		return logBuffer.toString();
	}

	/** Recuperer le log client actuel */
	public String getFreshLogClient() {
		ApplicationClient client = (ApplicationClient) ApplicationClient.sharedApplication();
		stringLogClient = fileToString(ApplicationClient.getLogFile());
		return stringLogClient;
	}

	/** Recuperer le log serveur actuel */
	public String getFreshLogServer() {
		stringLogServer = ServerProxy.clientSideRequestGetCurrentServerLog(manager.getEdc());
		return stringLogServer;
	}

	/** Demande le log client en cours, s'il a ete recupere */
	public String getLogClient() {
		return stringLogClient;
	}
	/** Demande le log serveur en cours, s'il a ete recupere */
	public String getLogServer() {
		return stringLogServer;
	}

	/** Envoyer un mail avec les deux logs
	 * @param type COUPURE, EXCEPTION, etc.
	 * @param destinataires destinataires du mail
	 */
	public void sendLog(final String type, final String destinataires) {

		final String emetteur = manager.getUserInfo().email();
		try {
			String sujet = "GRH-RETOUR-PAYE LOGS - ";
			if (type != null)
				sujet = sujet + "(" + type + ") - ";

			sujet = sujet + ServerProxy.clientSideRequestAppVersion(manager.getEdc());
			sujet = sujet + " (" + DateCtrl.dateToString(new NSTimestamp(), "%d/%m/%Y %H:%M") + ")";

			String message = "LOGS CLIENT ET SERVEUR.";
			message = message + "\nINDIVIDU CONNECTE : " + manager.getUserInfo().nom() + " " + manager.getUserInfo().prenom();
			message = message + "\n\n************* LOGS CLIENT *****************";
			// Uses the cached client log from the last read. The file is not read again here.
			message = message + "\nOUTPUT log :\n\n" + stringLogClient;
			message = message + "\n\n************* LOGS SERVER *****************";
			message = message + "\n*****************************************";

			// If the server cannot be reached, these calls throw and the catch only logs the
			// error. No dialog is shown.
			final String outLog = (String)((EODistributedObjectStore)manager.getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(manager.getEdc(), "session", "clientSideRequestOutLog", new Class[] {}, new Object[] {}, false);
			final String errLog = (String)((EODistributedObjectStore)manager.getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(manager.getEdc(), "session", "clientSideRequestErrLog", new Class[] {}, new Object[] {}, false);

			message = message + "\nOUTPUT log SERVER :\n\n" + outLog + "\n\n" + "ERROR log SERVER :\n\n" + errLog;

			final StringBuffer mail = new StringBuffer();

			mail.append(message);

			((EODistributedObjectStore)manager.getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(manager.getEdc(), "session", "clientSideRequestSendMail",
					new Class[] {String.class, String.class, String.class, String.class, String.class},
					new Object[] {emetteur, destinataires, null, sujet, mail.toString()}, false);

			// Reached only if the remote send call returned without throwing.
			EODialogs.runInformationDialog("ENVOI MAIL","Le mail a bien été envoyé.");

		} catch (Exception e) {
			LOGGER.info("Erreur : " + e);
		}
	}

	/** Forcer brutalement la fermeture de l'application */
	private void forceQuit() {
		((ApplicationClient)ApplicationClient.sharedApplication()).quit();
	}

	/** Tache periodique de test de connection au serveur et de controle du log client */
	public class TestServerTask extends java.util.TimerTask {
		@Override
		public void run() {
			// Only a failed reply triggers the shutdown.
			if (isTestServeur() && !ServerProxy.clientSideRequestMsgToServer(manager.getEdc(), " ")) {
				EODialogs.runInformationDialog("ERREUR", ">>> Le serveur GRH-RETOUR-PAYE a été coupé ou redémarré.\nL'application va se fermer !");
				sendLog("COUPURE", getDestinatairesLogs());
				forceQuit();
			}

			// Only text added since the last check is examined. If the previous snapshot is empty,
			// the whole log is examined. If the previous text no longer appears in the new log,
			// substringAfter returns an empty string and nothing is examined this round.
			final String logClientLastVersion = getFreshLogClient();
			// seule la partie du log ajoutee depuis le dernier controle est examinee
			final String logsToCheck = StringUtils.substringAfter(logClientLastVersion, logClientEverChecked);

			// A NullPointerException triggers the report only if the new section has none of the
			// excluded markers. One "IOException" anywhere in that section suppresses it.
			if ( StringCtrl.containsIgnoreCase(logsToCheck, "java.lang.NullPointerException")
					&& (!StringCtrl.containsIgnoreCase(logsToCheck, "SunToolkit")
							&& !StringCtrl.containsIgnoreCase(logsToCheck, "com.sun.java.swing.plaf.windows.WindowsTableHeaderUI")
							&& !StringCtrl.containsIgnoreCase(logsToCheck, "IOException"))) {
				EODialogs.runInformationDialog("ERREUR", ">>> Une erreur est survenue !\n Un message a été envoyé aux développeurs pour correction.\nVeuillez relancer l'application !");
				sendLog("EXCEPTION", getDestinatairesLogs());
				forceQuit();
			}

			// Both texts must appear in the same new section. This path quits without sending a
			// mail.
			if (StringCtrl.containsIgnoreCase(logsToCheck, "No instance available")) {
				if (StringCtrl.containsIgnoreCase(logsToCheck, "java.io.IOException")) {
					EODialogs.runInformationDialog("ERREUR", "Le serveur a été stoppé. Merci de relancer l'application une fois que celui-ci aura été redémarré. \n");
					forceQuit();
				}
			}

			// The baseline moves forward only after every check has run, so each new log line is
			// examined exactly once.
			logClientEverChecked = logClientLastVersion;
		}
	}

}
