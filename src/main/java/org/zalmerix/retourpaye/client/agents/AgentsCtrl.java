/*
 * Drives the screen that lists agents for one pay month. The exercise and month popups choose the
 * period, and the budget step loaded for that month decides which actions are enabled. Selecting a
 * row in the agent table cleans and reloads three sub-controllers (infos, budget, elements).
 * Buttons start the KX synchronisation, a chain of server calls that each answer "OK" or an error
 * text, as well as a re-import of budget lines per management code, deletion of the month's data
 * and pay slip printing. Every reload of the agent list goes through the finder controller, and
 * one shared instance is created on first call to sharedInstance.
 */
package org.zalmerix.retourpaye.client.agents;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.Parametre;
import org.zalmerix.grh.retourpaye.ParametreCritere;
import org.zalmerix.grh.retourpaye.ParametreEnum;
import org.zalmerix.grh.retourpaye.filtre.ParametreFiltre;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.Superviseur;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.gui.AgentsView;
import org.zalmerix.retourpaye.client.rest.ParametreHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKx05;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxGestion;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.zalmerix.retourpaye.common.utilities.DateCtrl;
import org.zalmerix.retourpaye.common.utilities.EditionBSUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentsCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsCtrl.class);
	private static final long serialVersionUID = 1L;
	private static AgentsCtrl sharedInstance;

	private AgentsView myView;

	private PopupExerciceListener listenerExercice = new PopupExerciceListener();
	private PopupMoisListener listenerMois = new PopupMoisListener();

	/**
	 * Budget step of the selected month, reloaded on each month change. A null value means no step
	 * was found, and isPayeDuMoisNonCommencee then treats the pay as not started.
	 */
	private EtapeBudgetaire etapeBudgetaire;

	private AgentBudgetCtrl ctrlBudget;
	private AgentsElementsCtrl ctrlElements;
	private AgentsInfosCtrl ctrlInfos;
	private AgentsFinderCtrl ctrlFinder;

	/**
	 * The superclass gets the application's manager, then setManager installs the one passed in.
	 * The sub-controllers receive this controller, so they are built after myView exists. The
	 * popup listeners are attached only at the end.
	 */
	public AgentsCtrl(Manager manager) {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		
		myView = new AgentsView();
		setManager(manager);

		ctrlBudget = new AgentBudgetCtrl(this);
		ctrlElements = new AgentsElementsCtrl(this);
		ctrlInfos = new AgentsInfosCtrl(this);
		ctrlFinder = new AgentsFinderCtrl(this);

		// Actions sur les boutons de l'interface
		myView.getButtonImport().addActionListener(evt -> synchroniser());
		myView.getButtonSuppressionDonneesDuMois().addActionListener(evt -> supprimerDonneesDuMois());
		myView.getButtonPrintBS().addActionListener(evt -> imprimerBS(getAgent()));
		myView.getButtonFind().addActionListener(evt -> ctrlFinder.open());
		myView.getBtnFiltre().addActionListener(evt -> ctrlFinder.find());
		myView.getBtnSynchroBudget().addActionListener(evt -> synchroniserBudget());
		
		// The import button stays visible only when the user has both the PAFSYNC and PAFADMIN
		// functions, because lacking either one hides it.
		if (!getApp().hasFonction("PAFSYNC"))	{
			myView.getButtonImport().setVisible(false);
		}
		
		if (!getApp().hasFonction("PAFADMIN"))	{
			myView.getButtonImport().setVisible(false);
		}

		myView.getTfFindNom().addActionListener(new FiltreNomActionListener());

		// Initialisation des popups
		CocktailUtilities.initPopupAvecListe(myView.getListeExercices(), getApp().getListeExercices(), false);
		myView.getListeExercices().setSelectedItem(getApp().getExerciceCourant());

		// The month popup is filled with the months of the exercise selected just above, so the
		// exercise must be set first.
		CocktailUtilities.initPopupAvecListe(myView.getListeMois(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);
		myView.getListeMois().setSelectedItem(FinderMois.moisCourant(getEdc(), DateCtrl.today()));

		// Initialisation de la date
		myView.getListeExercices().setSelectedItem(getCurrentExercice());
		myView.getListeMois().setSelectedItem(getCurrentMois());
		
		// getCurrentMois() must return a month here, since idMois() is called on it.
		updateEtapeBudgetaire();

		myView.getAgentJTable().addListener(new ListenerAgent());
		
		// Attaching the listeners after the initial selections keeps setup from firing budget-step
		// lookups and searches.
		myView.getListeExercices().addActionListener(listenerExercice);
		myView.getListeMois().addActionListener(listenerMois);
	}

	public static AgentsCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AgentsCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		}
		return sharedInstance;
	}

	public AgentsView getView() {
		return myView;
	}

	public AgentBudgetCtrl getCtrlBudget() {
		return ctrlBudget;
	}

	public void setCtrlBudget(AgentBudgetCtrl ctrlBudget) {
		this.ctrlBudget = ctrlBudget;
	}

	public AgentsElementsCtrl getCtrlElements() {
		return ctrlElements;
	}

	public void setCtrlElements(AgentsElementsCtrl ctrlElements) {
		this.ctrlElements = ctrlElements;
	}

	public AgentsInfosCtrl getCtrlInfos() {
		return ctrlInfos;
	}

	public void setCtrlInfos(AgentsInfosCtrl ctrlInfos) {
		this.ctrlInfos = ctrlInfos;
	}

	/**
	 * Returns null when nothing is selected in the popup, and likewise for getCurrentMois.
	 */
	public Integer getCurrentExercice() {
		return (Integer) myView.getListeExercices().getSelectedItem();
	}

	public EOMois getCurrentMois() {
		return (EOMois) myView.getListeMois().getSelectedItem();
	}

	public Agent getAgent() {
		return (Agent) myView.getAgentJTable().getSelectedObject();
	}

	public List<Agent> getSelectedAgents() {
		return myView.getAgentJTable().getSelectedObjects();
	}

	public List<Agent> getListeAgents() {
		return myView.getAgentJTable().getBeanTableModel().getData();
	}

	public EtapeBudgetaire getEtapeBudgetaire() {
		return etapeBudgetaire;
	}

	/**
	 * Button states depend on the step, so setting it also refreshes the interface.
	 */
	public void setEtapeBudgetaire(EtapeBudgetaire etapeBudgetaire) {
		this.etapeBudgetaire = etapeBudgetaire;
		updateInterface();
	}

	public void updateEtapeBudgetaire() {
		setEtapeBudgetaire(EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(getCurrentMois().idMois()));
	}

	/**
	 * The count shown is read back from the table model after the update, not taken from the
	 * argument.
	 */
	public void setListeAgents(List<Agent> agents) {
		myView.updateAgentsJTable(agents);
		Superviseur.sharedInstance().setMessage(getListeAgents().size() + " Agents");
	}

	/**
	 * Listener pour le filtre Nom
	 */
	private class FiltreNomActionListener implements ActionListener {

		public FiltreNomActionListener()	{
		}

		public void actionPerformed(ActionEvent anAction) {
			ctrlFinder.find();
		}
	}

	/**
	 * Lorsqu'on change d'exercice, on doit actualiser la liste des mois
	 */
	private class PopupExerciceListener implements ActionListener	{
		public PopupExerciceListener() {
		}
		
		/**
		 * The month listener is detached while the month popup is refilled with the new year's
		 * months, so the refill does not trigger step lookups. The previous position is then
		 * restored with the listener attached again. Because JComboBox fires an action event on
		 * selection, the step is reloaded for the new year's month before find runs.
		 */
		public void actionPerformed(ActionEvent anAction) {
			myView.getListeMois().removeActionListener(listenerMois);
			int indexMois = myView.getListeMois().getSelectedIndex();
			CocktailUtilities.initPopupAvecListe(myView.getListeMois(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);
			myView.getListeMois().addActionListener(listenerMois);
			myView.getListeMois().setSelectedIndex(indexMois);
			ctrlFinder.find();
		}
	}
	
	/**
	 * Lorsqu'on change de mois, on actualise l'étape budgétaire et la liste des agents
	 */
	private class PopupMoisListener implements ActionListener	{
		public PopupMoisListener() {
		}
		
		public void actionPerformed(ActionEvent anAction) {
			updateEtapeBudgetaire();
			ctrlFinder.find();
		}
	}

	/**
	 * Listener de changement de selection de la TableView
	 */
	private class ListenerAgent implements BeanJTable.BeanTableListener {

		/**
		 * The glass pane blocks input while the KX detail of the selected agent is fetched. The
		 * finally block removes it even if the lookup or opening fails.
		 */
		public void onDbClick() {
			getApp().setGlassPane(true);
			try {
				AgentDetailKxCtrl.sharedInstance().open(FinderKx05.findAgent(getEdc(), getAgent().getIdentifiantUnique()));
			} finally {
				getApp().setGlassPane(false);
			}
		}

		/**
		 * The three detail panels are always emptied first. They are reloaded only when exactly
		 * one agent is selected, so with several selected they stay empty. With no selection they
		 * only refresh their own controls. The pay slip is refreshed only if its window is already
		 * shown.
		 */
		public void onSelectionChanged() {
			// Actualisation des détails de l'agent sélectionné
			CRICursor.setWaitCursor(myView);
			ctrlInfos.clean();
			ctrlBudget.clean();
			ctrlElements.clean();
			if (getAgent() != null) {
				if (getSelectedAgents().size() == 1) {
					ctrlInfos.actualiser();
					ctrlBudget.actualiser();
					ctrlElements.actualiser();
					if( AgentBulletinCtrl.sharedInstance().getView().isVisible() )	{
						ctrlInfos.rafraichirBs();
					}
				}
			}
			else {
				ctrlInfos.updateInterface();
				ctrlBudget.updateInterface();
				ctrlElements.updateInterface();
			}
			CRICursor.setDefaultCursor(myView);

			updateInterface();
		}
	}

	/**
	 * Listener des TextField de l'interface. La methode de filtrage est appellee sur tout changement dans un des TF.
	 */
	private class ADocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e) {
			ctrlFinder.find();
		}

		public void insertUpdate(DocumentEvent e) {
			ctrlFinder.find();
		}

		public void removeUpdate(DocumentEvent e) {
			ctrlFinder.find();
		}
	}

	/**
	 * Imprime le bulletin de salaire de l'agent.
	 * @param agent
	 */
	public void imprimerBS(Agent agent) {
		CRICursor.setWaitCursor(myView);
		try {
			// The agent must not be null; the print button is enabled only with a selection.
			// Failures are reported to the user, and the cursor is restored either way.
			NSMutableDictionary parametres = EditionBSUtils.genererMapDeParamsPourEditionBulletinSalaire(agent);
			NSDictionary dico = getManager().getProxyEditions().imprimer("clientSideRequestImprimerBsKx", parametres);
			CocktailEditions.manageDicoEdition(dico,
					"BS_" + agent.getNom() + "_" + agent.getMois().getLibelleMoisAnnee().replaceAll(" ", "_"));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
		}
		CRICursor.setDefaultCursor(myView);
	}

	/**
	 * The steps run in a fixed order: control the elements, refresh the management codes and sync
	 * KX for each code, then sync individuals and elements. After that, budget lines are filled if
	 * allowed, the index is rebuilt and the list is reloaded. Any server reply other than "OK" is
	 * thrown as an exception, which skips every later step and shows the text in an error dialog.
	 * The finally block closes the waiting frame whether the run succeeds, fails or is cancelled.
	 */
	private void synchroniser() {
		try {
			String messageAdditionnelSynchroBudgetaire = "";
			// A non-empty agent list means the month was already synchronised, so the confirmation
			// also warns that budget line entries will be overwritten.
			if (CollectionUtils.isNotEmpty(getListeAgents())) {
				messageAdditionnelSynchroBudgetaire = "\n\nLa synchronisation de " + getCurrentMoisLibelleComplet() + " a déjà été effectuée et toutes les saisies de lignes budgétaires de ce mois vont être écrasées.\n\nVoulez-vous continuer ?";
			}

			boolean dialog = EODialogs.runConfirmOperationDialog("Synchronisation KX ...",
					"Voulez-vous vraiment synchroniser la liste des agents avec le(s) fichier(s) KX de " + getCurrentMoisLibelleComplet() + " ? "+ messageAdditionnelSynchroBudgetaire, "OUI", "NON");

			if (dialog) {
				CRICursor.setWaitCursor(myView);
				getWaitingFrame().open();
				
				// 0 - Contrôle des sources d'éléments
				controlerElements();

				getWaitingFrame().setMessages("Synchronisation des agents", "Mise à jour des codes gestion ... ");
				// Codes are refreshed on the server before fetchAll, so the loop below and the
				// later budget step see the current list.
				ServerProxy.synchroniserCodesGestion(getEdc(), null);
				NSArray<EOKxGestion> codesGestion = EOKxGestion.fetchAll(getEdc()); 
				for (EOKxGestion gestion : codesGestion) {
					getWaitingFrame().setMessages("Synchronisation des agents", "Synchro code gestion : " + gestion.code());
					NSMutableDictionary parametres = new NSMutableDictionary();
					parametres.setObjectForKey(getCurrentMois().idMois(), "moisCode");
					parametres.setObjectForKey(gestion.code(), "codeGestion");
					String msg = ServerProxy.synchroniserKxGestion(getEdc(), parametres);
					// msg must be non-null, since equals is called on it. Throwing here stops the
					// loop at the first failing code.
					if (!msg.equals("OK")) {
						throw new Exception(msg);
					}
				}
					
				// 2- Synchronisation des Individus
				getWaitingFrame().setMessages("Synchronisation des agents", "Synchro agents MANGUE / GRH-RETOUR-PAYE... ");
				synchroniserIndividus();

				// 3- Synchronisation des éléments
				getWaitingFrame().setMessages("Synchronisation des éléments", "Récupération des données ... ");
				synchroniserElements();

				// 4- Remplir LBUDS si la paye du mois n'a pas été commencée
				ParametreCritere criteres = new ParametreCritere(getCurrentMois().annee());
				criteres.setParamKey(ParametreEnum.LBUD_AUTO.getParamKey());
				List<Parametre> parametres = ParametreHelper.getInstance().rechercherSelonCritere(criteres);
				Parametre paramLbudAuto = ParametreFiltre.getParametreParKeyEtAnnee(parametres, ParametreEnum.LBUD_AUTO, getCurrentMois().annee());
				// Budget lines are filled only when all three conditions hold: the pay has not
				// started, an LBUD_AUTO parameter exists for the month's year, and its value is
				// "O". The pay check uses the step loaded at the last month change, not a fresh
				// lookup.
				if (isPayeDuMoisNonCommencee() && paramLbudAuto != null && "O".equals(paramLbudAuto.getParamValue())) {
					for (EOKxGestion gestion : codesGestion) {
						majDonneesBudgetaires(gestion);
					}
				}

				// 5- Reconstruction de l'index
				getWaitingFrame().setMessages("Synchronisation des agents", "Reconstruction des index");
				reconstruireIndex();
				
				// 6- Refresh
				getWaitingFrame().setMessages("Synchronisation des agents", "Actualisation des données");
				ctrlFinder.find();

			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
			EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
		} finally {
			getWaitingFrame().close();
			CRICursor.setDefaultCursor(myView);
		}
	}

	private String getCurrentMoisLibelleComplet() {
		return getCurrentMois().libelleComplet();
	}
	
	private void synchroniserElements() throws Exception {
		NSMutableDictionary parametres = new NSMutableDictionary();
		parametres.setObjectForKey(getCurrentMois().idMois(), "idMois");
		String msg = ServerProxy.synchroniserAgentElements(getEdc(), parametres);
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}
	
	private void reconstruireIndex() throws Exception {
		String msg = ServerProxy.reconstructionIndex(getEdc());
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}
	
	private void synchroniserIndividus() throws Exception {
		NSMutableDictionary parametres = new NSMutableDictionary();
		parametres.setObjectForKey(getCurrentMois().idMois(), "idMois");
		String msg = ServerProxy.synchroniserIndividus(getEdc(), parametres);
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}

	/**
	 * Sends the month id and the management code, and turns any reply other than "OK" into an
	 * exception. This lets callers looping over codes stop at the first failure.
	 */
	private void majDonneesBudgetaires(EOKxGestion gestion) throws Exception {
		getWaitingFrame().setMessages("Synchronisation KX", "Mise à jour des données budgétaires : " + gestion.code());
		NSMutableDictionary parametres = new NSMutableDictionary();
		parametres.setObjectForKey(getCurrentMois().idMois(), "moisCode");
		parametres.setObjectForKey(gestion.code(), "codeGestion");
		String msg = ServerProxy.majLbudsGestion(getEdc(), parametres);
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}
	
	/**
	 * Asks the server to delete all stored data of the selected month. In this class it is called
	 * only from supprimerDonneesDuMois.
	 */
	private void nettoyerBasePaf() throws Exception {
		getWaitingFrame().setMessages("Synchronisation des agents", "Suppression des anciennes données du mois " + getCurrentMoisLibelleComplet() + " ... ");
		NSMutableDictionary parametres = new NSMutableDictionary();
		parametres.setObjectForKey(getCurrentMois().idMois(), "moisCode");
		String msg = ServerProxy.cleanBasePaf(getEdc(), parametres);
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}

	protected void refreshElements() {
		ctrlElements.actualiser();
	}
	
	private void controlerElements() throws Exception {
		getWaitingFrame().setMessages("Synchronisation des agents", "Contrôle des éléments ... ");
		NSMutableDictionary parametres = new NSMutableDictionary();
		parametres.setObjectForKey(getCurrentMois().idMois(), "moisCode");
		String msg = ServerProxy.controlerElements(getEdc(), parametres);
		if (!msg.equals("OK")) {
			throw new Exception(msg);
		}
	}
	
	/**
	 * Print is enabled only when an agent is selected. Budget sync and month deletion are enabled
	 * only when the month has agents and its pay has not started. For example, a month with 12
	 * agents and a step in preparation enables both, while a step that exists but is no longer in
	 * preparation disables them. The deletion button is visible only with the PAFADMIN function.
	 */
	public void updateInterface() {
		boolean isAgentsPresentsSurMoisDePaye = getListeAgents().size() > 0;
		boolean isPayeDuMoisNonCommencee = isPayeDuMoisNonCommencee();
		myView.getButtonPrintBS().setEnabled(getAgent() != null);
		myView.getBtnSynchroBudget().setEnabled(isAgentsPresentsSurMoisDePaye && isPayeDuMoisNonCommencee);
		myView.getButtonSuppressionDonneesDuMois().setVisible(getApp().hasFonction("PAFADMIN"));
		myView.getButtonSuppressionDonneesDuMois().setEnabled(isAgentsPresentsSurMoisDePaye && isPayeDuMoisNonCommencee);
		myView.getButtonSuppressionDonneesDuMois().setToolTipText("Suppression de toutes les données du mois de " + getCurrentMoisLibelleComplet());
	}

	/**
	 * A missing step counts as not started, so a month without any step allows re-import and
	 * deletion.
	 */
	private boolean isPayeDuMoisNonCommencee() {
		return getEtapeBudgetaire() == null || getEtapeBudgetaire().estEnPreparation();
	}

	/**
	 * Synchroniser une étape donnée : tenter d'importer à nouveau toutes les lignes budgétaires. Chaque ligne déjà présente dans l'import sera écrasée.
	 * UNIQUEMENT SI LA PAYE DU MOIS N'A PAS ÉTÉ LANCÉE
	 */
	public void synchroniserBudget() {
		
		if (getCurrentMois() == null) {
			return;
		} else {
			// The step is fetched again from the server rather than read from the field, so the
			// check reflects the current state even if the pay moved on after the month was
			// selected.
			EtapeBudgetaire etape = EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(getCurrentMois().idMois());
			if (etape != null && !etape.estEnPreparation()) {
				EODialogs.runErrorDialog("ERREUR", "La paye est terminée, vous ne pouvez donc plus importer les lignes budgétaires !");
				return;
			}
		}
		
		// The popups' selected items are shown through their string form.
		boolean dialog = EODialogs.runConfirmOperationDialog("Lignes budgétaires",
				"Voulez-vous vraiment ré-importer toutes les lignes budgétaires du mois de " + myView.getListeMois().getSelectedItem() + " " + myView.getListeExercices().getSelectedItem() + " ?",
				"OUI", "NON");

		if (dialog) {
			try {
				CRICursor.setWaitCursor(myView);
				getWaitingFrame().open();
				
				// Each management code is processed in turn, and the first failing code stops the
				// rest through the exception.
				NSArray<EOKxGestion> codesGestion = EOKxGestion.fetchAll(getEdc()); 
				for (EOKxGestion gestion : codesGestion) {
					majDonneesBudgetaires(gestion);
				}
				
				getWaitingFrame().setMessages("OK", "La mise à jour des lignes budgétaires est terminée.");
				ctrlFinder.find();
			}
			catch (Exception ex) {
				EODialogs.runErrorDialog("ERREUR", "Erreur de traitement des lignes budgétaires.\n\n" + CocktailUtilities.getErrorDialog(ex));
			} finally {
				getWaitingFrame().close();
				CRICursor.setDefaultCursor(myView);
			}
		} else {
			return;
		}
	}
	
	private void supprimerDonneesDuMois() {
		boolean dialog = EODialogs.runConfirmOperationDialog("Suppression des données du mois.",
				"Toutes les données de " + getCurrentMoisLibelleComplet() + " vont être effacées (bulletins de salaire et données budgétaires et comptables) !\n\nVoulez-vous continuer ?", "OUI", "NON");

		if (dialog) {
			CRICursor.setWaitCursor(myView);
			getWaitingFrame().open();
			try {
				nettoyerBasePaf();
				ctrlFinder.find();
			} 
			catch (Exception ex) {
				EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
			}

			getWaitingFrame().close();
			CRICursor.setDefaultCursor(myView);
		}
	}
	
	protected void traitementsChangementDate() {
	}

	public void actualiser() {
		ctrlFinder.find();
	}

	public void actualiserEtRevenirSurPrecedenteSelection()	{
		// The current agent is kept before the reload so it can be selected again in the refreshed
		// table. Nothing is re-selected when there was no selection.
		Agent selectAgent = getAgent();
		actualiser();
		if( selectAgent != null )	{
			myView.getAgentJTable().forceNewSelectionOfObject(selectAgent);
		}
	}
}
