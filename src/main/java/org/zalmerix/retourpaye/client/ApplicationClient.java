/*
 * Client application that sets up logging and a correlation id when constructed, then, in the
 * startup run by initMonApplication, registers login details with the server, loads GRHUM
 * parameters, creates the Manager that owns the editing context, loads budget years from both the
 * object store and a REST client, resolves the user and opens the budget window or the supervisor
 * window. Most getters read state filled during that startup, so they assume it has finished. A
 * static initializer opens module exports on Java above 8 before any instance exists. Remote
 * session calls serve the connection name, print directory and SQL-based lists.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.List;

import javax.swing.JFrame;

import org.burningwave.core.assembler.StaticComponentContainer;
import org.zalmerix.application.client.ApplicationClientWithLog;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.core.utils.DateUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.ApplicationCocktail;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNibCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.ExerciceBudgetaireHelper;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOExercice;
import org.zalmerix.fwkcktllogging.common.slf4j.CktlSlf4JConfigurator;
import org.zalmerix.gfc.api.ExerciceBudgetaire;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.UtilisateurHelper;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ApplicationClient extends ApplicationCocktail implements ApplicationClientWithLog {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationClient.class);

    static {
        // Runs once at class load, before the constructor, so exports are opened before any
        // instance is built.
        checkMajorJavaVersionAndConfigureModulesIfNecessary();
    }

    /**
     * Computed lazily from a fresh editing context and then cached; the constructor calls it, so
     * the value is set from construction on.
     */
    public String getCorrelationId() {
        if (correlationId == null) {
            correlationId = getCorrelationId(new EOEditingContext());
        }
        return correlationId;
    }

    public ApplicationClient() {
        // Logging is configured before the correlation id goes into the MDC, so later log lines
        // from this thread carry that id.
        CktlSlf4JConfigurator.enableBridgesAndConfigure(logClientProperties(new EOEditingContext()));

        MDC.put("correlationId", getCorrelationId());
        setWithLogs(true);
        setTYAPSTRID("GRHRETOURPAYE");
        setNAME_APP("GRH-RETOUR-PAYE");
    }

    public static File getLogFile() {
        return CktlSlf4JConfigurator.getLogFile();
    }

    private String correlationId;

    private static final String CORRELATION_ID_LOG_VAR_NAME = "correlationId";

    public static final String NOM_APPLICATION="GRH-RETOUR-PAYE";
	public static final String ID_FCT_ADMIN = "PAFADMIN";
	public final static String ID_FCT_ACCES_APP="GRHRETOURPAYE";
	public final static String ID_FCT_IMPORT="PAFIMP";
	public final static String ID_FCT_SAISIE_BUDGET="PAFSABUD";
	public final static String ID_FCT_BUDGET="PAFBUD";
	public final static String ID_FCT_SYNCHRO="PAFSYNC";
	public final static String ID_FCT_CONSULTATION="PAFCONS";
	public final static String ID_FCT_REIMPUTATION="PAFREIMP";
	public final static String ID_FCT_BORDEREAUX="PAFBDX";
	public final static String ID_FCT_DEPENSES="PAFDEP";
	public final static String ID_FCT_LIQUIDATION_ORDO="PAFVALOR";
	public final static String ID_FCT_LIQUIDATION_PAYE="PAFVALPA";
	public final static String ID_FCT_ECRITURES="PAFECR";

	private LogsErreursCtrl ctrlLogs;
	private Manager manager;
	private NSArray<EOExercice> listeExercices;
	private EOExercice exerciceCourant;
	public String temporaryDir;
	
	private RetourPayeHttpClientHolder httpClientHolder; 
	
	private List<ExerciceBudgetaire> listeAdmExercices;
	private ExerciceBudgetaire admExerciceCourant;

	public RetourPayeHttpClientHolder getHttpClientHolder() {
		return httpClientHolder;
	}

	public void refreshAllObjects() {
		CRICursor.setWaitCursor(mainFrame());
		// Objects are turned back into faults first so the refresh that follows fetches them
		// again; the wait cursor is shown meanwhile.
		getEdc().refaultAllObjects();
		getEdc().refreshAllObjects();
		CRICursor.setDefaultCursor(mainFrame());
	}
	
	public EOEditingContext getEdc() {
		// Needs the Manager, which is only set during initMonApplication; before that, manager is
		// null.
		return getManager().getEdc();
	}

	public Manager getManager() {
		return manager;
	}
	public void setManager(Manager manager) {
		this.manager = manager;
	}

	public NSArray<EOExercice> getListeEOExercices() {
		return listeExercices;
	}
	public NSArray<Integer> getListeExercices() {
		// Key-value coding over the list gives one year per exercise, in the same order as the
		// list.
		return (NSArray)getListeEOExercices().valueForKey("exeExercice");
	}
	public void setListeExercices(NSArray<EOExercice> listeExercices) {
		this.listeExercices = listeExercices;
	}

	public EOExercice getEOExerciceCourant() {
		return exerciceCourant;
	}
	public void setExerciceCourant(EOExercice exerciceCourant) {
		this.exerciceCourant = exerciceCourant;
	}

	public Integer getExerciceCourant() {
		// initMonApplication only gets past its check when a current exercise exists, so after
		// startup this field is non-null.
		return exerciceCourant.exeExercice();
	}
	
	public ExerciceBudgetaire getAdmExerciceCourant(){
		return admExerciceCourant;
	}
	
	public Integer getAnneeExerciceCourant() {
		// admExerciceCourant comes from the REST lookup for today's calendar year; if that lookup
		// returned null, this call throws.
		return admExerciceCourant.getExercice();
	}

	@Override
	public void initMonApplication() {
		super.initMonApplication();
		// Contournement d'un bug WebObjects (responseToMessage) sur certaines entites
		CocktailUtilities.fixWoBug_responseToMessage(getEntityList());
		// Initialisation de quelques parametres de connexion
		ServerProxy.clientSideRequestSetLoginParametres(getAppEditingContext(),getUserInfos().login(),getIpAdress());
		// Charge les parametres GRHUM
		EOGrhumParametres.initParametres(getAppEditingContext());
		LOGGER.error(" => Parametres : "+ EOGrhumParametres.getDicoParametres());
		setManager(new Manager(this));	// Toujours l'invoquer AVANT	
		// getEdc goes through the Manager, so this call has to follow setManager.
		ServerProxy.clientSideRequestSetAgent(getEdc(),getUserInfos().login(),getUserInfos().persId());
		httpClientHolder = new RetourPayeHttpClientHolder(getManager().getEdc());
		getManager().getWaitingFrame().open();
		getManager().getWaitingFrame().setMessages(NOM_APPLICATION+" - Démarrage", "Chargement de l'exercice ...");
		setListeExercices(EOExercice.findExercices(getEdc()));
		// With no current exercise the user is told, the waiting frame is closed and startup is
		// aborted by the throw, so nothing below runs.
		if (EOExercice.exerciceCourant(getEdc())==null) {
			EODialogs.runInformationDialog("ERREUR","L'exercice courant n'est pas créé ou ouvert.");
			getManager().getWaitingFrame().close();
			throw new NullPointerException("L'exercice courant n'est pas créé ou ouvert.");
		}
		setExerciceCourant(EOExercice.exerciceCourant(getEdc()));
		Superviseur.sharedInstance().setMenu();
		Superviseur.sharedInstance().init();		
		// Controleur des logs et warnings
		getManager().getWaitingFrame().toFront();
		ctrlLogs=new LogsErreursCtrl(getManager());
		// Récuperer l'utilisateur
		getManager().getWaitingFrame().setMessages(NOM_APPLICATION+" - Démarrage", "Récupération de l'utilisateur ...");
		
		// Chargement de listeAdmExercices et admExerciceCourant
		GrhClientRest grhClientRest = new RetourPayeClientRest();
		// The REST list is separate from listeExercices; the current REST exercise is the one
		// matching today's year, not exerciceCourant.
		setListeAdmExercice(ExerciceBudgetaireHelper.getInstance().rechercherTous(grhClientRest));
		setAdmExerciceCourant(ExerciceBudgetaireHelper.getInstance().rechercherParAnnee(grhClientRest, DateUtils.getYear(DateUtils.today())));

		// The user is looked up by the individual number from the Manager's user info, converted
		// to long.
		getManager().setUtilisateur(UtilisateurHelper.getInstance().rechercherParNoIndividu(getManager().getUserInfo().noIndividu().longValue()));
		getManager().getWaitingFrame().close();
		// Users for whom isOrdonnateur holds go straight to the budget window; all others get the
		// supervisor and a refreshed agent list.
		if (isOrdonnateur())
			BudgetCtrl.sharedInstance().open();
		else {
			Superviseur.sharedInstance().open();
			AgentsCtrl.sharedInstance().actualiser();
		}
		// Runs last, so temporaryDir stays null until startup ends, which matters for the fallback
		// in directoryImpression.
		initTemporaryDir();
	}

	private void initTemporaryDir() {
		try {
			temporaryDir = System.getProperty("java.io.tmpdir");
			// A trailing separator is added so callers can append a file name, e.g. /tmp becomes
			// /tmp/; any exception, such as a null property, is only logged and leaves
			// temporaryDir unchanged.
			if (!temporaryDir.endsWith(File.separator))
				temporaryDir = temporaryDir+File.separator;
		} catch (Exception e) {
			LOGGER.info("Impossible de recuperer le repertoire temporaire !");
		}

	}

	private void setListeAdmExercice(List<ExerciceBudgetaire> listeAdmExercices) {
		this.listeAdmExercices = listeAdmExercices;
	}
	
	public boolean utiliseLoginSecurise() {
		// Always true, so initLogin always asks for the secure login window.
		return true;
	}
	
	public void initLogin(ApplicationCocktail monApp,String title)	{
		monLoginNibCtrl = new LoginNibCtrl(monApp, 100,100,300,200,true);
		LoginNib monLoginNib = new LoginNib();

		boolean afficherFenetreLogin = false;
		if (utiliseLoginSecurise()) {
			afficherFenetreLogin =monLoginNibCtrl.afficherFenetreLoginSecurise();
		}
		else	{
			afficherFenetreLogin =monLoginNibCtrl.afficherFenetreLoginNonSecurise();
		}

		// When no login window is to be shown, access is granted directly through accesOk.
		if (afficherFenetreLogin)	{
			monLoginNibCtrl.creationFenetre(monLoginNib,title);
			monLoginNibCtrl.afficherFenetre();
			monLoginNibCtrl.setInfos("<html><body><center>" + getNomApplicationEtVersion(true) + "</center></body></html>");

			LOGGER.error(System.getenv("DEV_MODE"));
			// With DEV_MODE set to AUTOLOGIN, the user and password fields are filled from
			// environment variables and validation is clicked in code.
			if ("AUTOLOGIN".equals(System.getenv("DEV_MODE"))) {
				monLoginNib.getJTextFieldUtilisateur().setText(System.getenv("DEV_MODE_USER"));
				monLoginNib.getJPasswordFieldPasse().setText(System.getenv("DEV_MODE_PWD"));
				monLoginNib.getJButtonCocktailValider().doClick();
			}

		} else {
			accesOk();
		}
	}
	
	private final String[] getEntityList() {
		// Entities given to the responseToMessage workaround at startup.
		String[] entitiesName = { "PafAgent", "PafAgentHisto" };
		return entitiesName;
	}
	/**
	 * Recuperation l'adresse de la machine
	 */
	private final String getIpAdress() {
		try {
			String s = InetAddress.getLocalHost().getHostAddress();
			String s2 = InetAddress.getLocalHost().getHostName();
			return s + " / " + s2;
		} catch (UnknownHostException e) {
			return "Machine inconnue";
		}
	}
	
	public String getConnectionName() {
		// The server session is asked for the database connection name through the object store of
		// a new editing context, while the Manager's context is the one passed to the call.
		String bdConnexionName = (String) (((EODistributedObjectStore) new EOEditingContext().parentObjectStore())).invokeRemoteMethodWithKeyPath(getManager().getEdc(), "session",
				"clientSideRequestBdConnexionName", new Class[] {}, new Object[] {}, false);
		return bdConnexionName;
	}

	public String temporaryDir(){
		return temporaryDir;
	}

	public LogsErreursCtrl getCtrlLogs() {
		return ctrlLogs;
	}

	public void setCtrlLogs(LogsErreursCtrl ctrlLogs) {
		this.ctrlLogs = ctrlLogs;
	}
	
	
	public NSArray<String> getListeMinisteres() {
		NSArray<String> myListe=new NSArray();
		// Raw SQL runs on the server; CODE_MINISTERE is the alias the query gives the column, so
		// the key read below must match it; results are distinct and sorted.
		NSArray ministeres=ServerProxy.clientSideRequestSqlQuery(getEdc(), "SELECT DISTINCT c_ministere CODE_MINISTERE FROM grh_paf.kx_05 ORDER BY c_ministere");
		myListe=(NSArray)ministeres.valueForKey("CODE_MINISTERE");
		return myListe;
	}

	public boolean hasFonction(String idFonction) {
		// Collects the internal ids of all the user's functions through a key path and tests
		// membership.
		return ((NSArray)getMesUtilisateurFonction().valueForKey("toFonction.fonIdInterne")).containsObject(idFonction);
	}

	public boolean isOrdonnateur() {
		// True only when the user has exactly two functions and they are these two; any third
		// function makes it false.
		return getMesUtilisateurFonction().size()==2 && hasFonction(ID_FCT_LIQUIDATION_ORDO) && hasFonction(ID_FCT_ACCES_APP);
	}
	
	public String returnTempStringName() {
		Calendar currentTime = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added, and nothing is zero-padded, so day 5 of
		// January at 09:07:03 gives "-5.1.<year>-9h7m3".
		String lastModif = "-" + currentTime.get(Calendar.DAY_OF_MONTH) + "." + (currentTime.get(Calendar.MONTH) + 1) + "."
				+ currentTime.get(Calendar.YEAR) + "-" + currentTime.get(Calendar.HOUR_OF_DAY) + "h" + currentTime.get(Calendar.MINUTE) + "m"
				+ currentTime.get(Calendar.SECOND);
		return lastModif;
	}

	public JFrame mainFrame() {
		return Superviseur.sharedInstance();
	}
	
	public static ApplicationClient applicationClient() {
		return (ApplicationClient)sharedApplication();
	}

	public void setGlassPane(boolean bool) {
		Superviseur.sharedInstance().setGlassPane(bool);
	}


	public String directoryImpression() {
		String directory=null;
		EODistributedObjectStore store =(EODistributedObjectStore)getEdc().parentObjectStore();
		directory = (String)( store.invokeRemoteMethodWithKeyPath(getEdc(), "session", "clientSideRequestGetParam", new Class[] {String.class}, new Object[] {"DIRECTORY_IMPRESSION_CLIENT"}, false));
		// The server parameter wins when set; null or empty falls back to the temporary directory,
		// otherwise a missing trailing separator is added, e.g. /srv/print becomes /srv/print/.
		if (directory==null || directory.length()==0)
			directory=getTemporaryDir();
		else if (!directory.substring(directory.length()-1).equals(File.separator))
			directory+=File.separator;
		return directory;
	}

	public String getTemporaryDir() {
		return temporaryDir;
	}
	
	public List<ExerciceBudgetaire> getListeAdmExercices() {
		return listeAdmExercices;
	}
	
	public void setAdmExerciceCourant(ExerciceBudgetaire admExerciceCourant) {
		this.admExerciceCourant = admExerciceCourant;
	}
	
	@Override
	protected boolean isDroitsConnexionAppImpossible() {
		// Connection is refused unless the user holds the application access function.
		return !hasFonction(ID_FCT_ACCES_APP);
	}
	
	private static int getMajorJavaVersion() {
		String version = System.getProperty("java.version");
		// A legacy form like "1.8.0_x" gives the single digit after "1.", here 8; newer forms keep
		// the text before the first dot, else before a dash, e.g. "17.0.2" gives 17, "21-ea" gives
		// 21, and "11" is parsed whole.
		if (version.startsWith("1.")) {
			version = version.substring(2, 3);
		} else {
			int dotIndex = version.indexOf(".");
			int dashIndex = version.indexOf("-");
			if (dotIndex != -1) {
				version = version.substring(0, dotIndex);
			} else if (dashIndex != -1) {
				version = version.substring(0, dashIndex);
			}
		}
		return Integer.parseInt(version);
	}
	
	private static void enableModuleExports() {
		try {
			// Failures are logged and swallowed, so class loading goes on even if exports cannot
			// be opened.
			StaticComponentContainer.Modules.exportAllToAll();
			LOGGER.info("Successfully exported all modules to all modules using Burningwave Core.");
		} catch (Exception e) {
			LOGGER.error("Failed to export modules: " + e.getMessage());
		}
	}
	
	private static void checkMajorJavaVersionAndConfigureModulesIfNecessary() {
		// Java 8 and earlier have no module system, so nothing is done there.
		if (getMajorJavaVersion() > 8) {
			enableModuleExports(); // Use Burningwave Core to enable module exports
		}
	}
}
