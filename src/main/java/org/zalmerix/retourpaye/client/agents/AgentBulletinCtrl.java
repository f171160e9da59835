/*
 * Shows an agent's payslip elements in a table. For the selected element, the user can set a
 * manual accounting imputation, open budget entry, delete its budget lines and change a budget
 * line's charges percentage. actualiser loads an agent: it fetches the month's global budget stage
 * and fills the imputation autocomplete with accounts for the agent's year. It then loads the
 * agent's elements through AgentElementHelper and selects the first. Each change of element
 * selection redisplays that element's imputation and budget lines and refreshes the AgentsCtrl
 * element list. Edits are saved at once through the REST helpers, and updateInterface sets button
 * states from the selections and the budget stage.
 */
package org.zalmerix.retourpaye.client.agents;

import com.google.common.collect.Lists;
import com.webobjects.eoapplication.EODialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayPlanComptableHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.PlanComptableExerciceHelper;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.gfc.api.PlanComptableExerciceCritere;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.budget.SaisieBudgetSimpleController;
import org.zalmerix.retourpaye.client.gui.AgentBulletinView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.agent.AgentElementHelper;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.AskForValeur;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentBulletinCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentBulletinCtrl.class);
	private static AgentBulletinCtrl sharedInstance;
	private AgentBulletinView myView;
	private Agent agent;
	private PlanComptableExercice imputationManuelle;
	/**
	 * Both listeners are created as field initializers, so they already exist when the constructor
	 * registers them.
	 */
	private ListenerImputation listenerImputation = new ListenerImputation();
	private GrhClientRest grhClientRest;
	private ListenerElement listenerElement = new ListenerElement();
	/**
	 * Created in the constructor; its choices are reloaded for the agent's year on every
	 * actualiser call.
	 */
	private AutoCompleteComboBox<DisplayPlanComptableHolder> autoCompleteImputation = null;
	private boolean useCharges;
	private EtapeBudgetaire etapeBudgetaire;

	public AgentBulletinCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		grhClientRest = new RetourPayeClientRest();
		// The SIFAC parameter is read only here, so the shared instance keeps the value it had
		// when first built.
		myView = new AgentBulletinView(EOGrhumParametres.isUseSifac());

		myView.getButtonClose().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anAction) {
				fermer();
			}
		});

		myView.getBtnGestionBudget().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anAction) {
				allerVersSaisieBudget();
			}
		});

		myView.getBtnSupprimerBudget().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anAction) {
				supprimerBudget();
			}
		});
		// The delete button is built hidden, and updateInterface only changes whether it is
		// enabled.
		myView.getBtnSupprimerBudget().setVisible(false);

		myView.getBtnCharges().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anAction) {
				modifierQuotiteCharges();
			}
		});

		myView.getElementsJTable().addListener(listenerElement);
		autoCompleteImputation = new AutoCompleteComboBox<DisplayPlanComptableHolder>(null, myView.getPanelAutocompletePlanComptable());
		autoCompleteImputation.setLargeur(400);
		// The imputation is saved both on the editor's action event and when the editor loses
		// focus, so pressing Enter and then leaving the field saves the same choice twice.
		autoCompleteImputation.getEditor().addActionListener(listenerImputation);
		autoCompleteImputation.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				associerImputation();
			}
		});

	}
	public boolean isUseCharges() {
		return useCharges;
	}
	public void setUseCharges(boolean useCharges) {
		this.useCharges = useCharges;
	}

	public static AgentBulletinCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new AgentBulletinCtrl();
		return sharedInstance;
	}

	/**
	 * @return the myView
	 */
	public AgentBulletinView getView() {
		return myView;
	}

	public Budget getBudgetElement() {
		// Returns null when no budget line is selected, and the callers below check for that.
		return (Budget) myView.getBudgetJTable().getSelectedObject();
	}

	public AgentElement getAgentElement() {
		return (AgentElement) myView.getElementsJTable().getSelectedObject();
	}
	public PlanComptableExercice getImputationManuelle() {
		return imputationManuelle;
	}


	public Agent getAgent() {
		return agent;
	}
	public void setAgent(Agent agent) {
		this.agent = agent;
	}
	/**
	 * Prepare la liste deroulante des comptes bud autorises
	 */
	private void initialiserListeDeroulantePlanComptable() {

		List<DisplayPlanComptableHolder> holders;
		holders = Lists.newArrayList();
		// A holder wrapping null comes first so the list offers an empty choice for the element's
		// imputation.
		holders.add(new DisplayPlanComptableHolder(null));

		PlanComptableExerciceCritere critere = new PlanComptableExerciceCritere();
		critere.setAnnee(getAgent().getMois().getAnnee());
		List<String> classes = new ArrayList<String>();
		classes.add("63");
		classes.add("64");
		critere.setClasses(classes);
		// Only accounts of classes 63 and 64, at level 4 or deeper, for the year of the agent's
		// month are offered.
		critere.setNiveauMin(4);

		List<PlanComptableExercice> imputations = PlanComptableExerciceHelper.getInstance().rechercherPourCritere(grhClientRest, critere);
		for (PlanComptableExercice imputation : imputations) {

			DisplayPlanComptableHolder holder = new DisplayPlanComptableHolder(imputation);
			// Duplicates are skipped by the holder's equality, so an account returned twice
			// appears once.
			if (!holders.contains(holder)) {
				holders.add(holder);
			}

		}

		autoCompleteImputation.actualizeAutoCompleteValues(holders);
	}
	
	private class ListenerImputation implements ActionListener {
		public ListenerImputation() {
			super();
		}

		public void actionPerformed(ActionEvent anAction) {
			associerImputation();
		}
	}

	private void associerImputation() {
		// With no selected element, nothing is changed or saved.
		if (getAgentElement() != null) {
			DisplayPlanComptableHolder planComptableHolder = ((DisplayPlanComptableHolder) autoCompleteImputation.getSelectedItem());
			if (planComptableHolder != null) {
				getAgentElement().setImputationManuelle((PlanComptableExercice) planComptableHolder.getData());
			}
			else {
				getAgentElement().setImputationManuelle(null);
			}

			// The choice is saved to the server immediately, then the table is repainted to show
			// it.
			AgentElementHelper.getInstance().enregistrer(getAgentElement());
			myView.getElementsJTable().updateUI();
			updateInterface();
		}
	}

	public void actualiser(Agent agent) {

		try {
			setAgent(agent);
			
			// The budget stage is fetched first so that the updateInterface call at the end uses
			// the stage for this agent's month.
			updateEtapeBudgetaire();
			
			// Liste des imputations
			initialiserListeDeroulantePlanComptable();
			// The previous agent's imputation selection is cleared before the new elements are
			// loaded.
			autoCompleteImputation.setSelectedItem(null);

			// Les Elements
			myView.updateElementsJTable(AgentElementHelper.getInstance().rechercherPourAgent(getAgent().getId()));
			myView.getElementsJTable().forceNewSelectionFirstObject();

			// Le titre
			myView.setTitle(agent.getPrenom() + " " + getAgent().getNom() + " - Bulletin de " + getAgent().getMois().getLibelleMoisAnnee());

			updateInterface();

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Erreur d'affichage du bulletin de salaire.");
		}

	}

	private void actualiserImputation() {
		if (getAgentElement() != null) {
			// The element's imputation, null included, is wrapped in a holder so that it can match
			// an entry of the list built earlier.
			autoCompleteImputation.setSelectedItem(new DisplayPlanComptableHolder(getAgentElement().getImputationManuelle()));
		}

	}

	private void actualiserBudget() {
		if (getAgentElement() != null) {
			// Loads the selected element's budget lines and selects the first one; with no element
			// the budget table is emptied.
			myView.updateBudgetJTable(BudgetHelper.getInstance().rechercherPourAgentElement(getAgentElement().getId()));
			myView.getBudgetJTable().forceNewSelectionFirstObject();
		}
		else {
			myView.updateBudgetJTable(new ArrayList<Budget>());
		}
		// AgentsCtrl's element list is refreshed as well, since budget lines can change after each
		// reload.
		AgentsCtrl.sharedInstance().refreshElements();
		updateInterface();
	}

	public void fermer() {
		myView.dispose();
	}

	public void open()	{		
		myView.setVisible(true);
	}
	
	public void updateEtapeBudgetaire() {
		setEtapeBudgetaire(EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(getAgent().getMois().getId()));
	}
	
	private void setEtapeBudgetaire(EtapeBudgetaire etapeBudgetaire) {
		this.etapeBudgetaire = etapeBudgetaire;
	}
	
	/**
	 * Sums the amounts of elements that are budgetary, are remuneration and are not exempt from
	 * charges; for example, 2000 and 500 qualifying plus 300 exempt give 2500.
	 */
	private BigDecimal getBrutTotal() {
		BigDecimal brut = new BigDecimal(0);

		for (AgentElement element : myView.getElementsJTable().getBeanTableModel().getData()) {

			if (element.isBudgetaire() && element.getKxElement().isRemuneration() && !element.isElementExonereDeCharges()) {
				brut = brut.add(element.getMontant());
			}

		}

		return brut;
	}

	private void modifierQuotiteCharges() {

		try {
			BigDecimal quotite = new BigDecimal(0);
			// The element's share of gross is amount times 100 divided by the gross total, at 2
			// decimals rounded half-down; 500 of 2500 gives 20.00. A zero total or a missing
			// selection throws and ends in the error dialog.
			quotite = getAgentElement().getMontant().multiply(new BigDecimal(100)).divide(getBrutTotal(), 2, BigDecimal.ROUND_HALF_DOWN);
			quotite = CocktailUtils.appliquerPourcentage(quotite, getBudgetElement().getQuotite());
			quotite = quotite.setScale(2, BigDecimal.ROUND_HALF_DOWN);
			// The computed share is offered as the default, and a null answer leaves the budget
			// line unchanged.
			BigDecimal pourcentage = AskForValeur.sharedInstance().getMontant("Pourcentage des charges", quotite);
			if (pourcentage != null) {
				getBudgetElement().setPourcentageCharges(pourcentage);
				BudgetHelper.getInstance().enregistrer(getBudgetElement());
				myView.getBudgetJTable().updateUI();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Erreur de calcul de la quotité !");
		}

	}

	private void allerVersSaisieBudget() {

		// The budget table is reloaded right after the entry controller's constructor returns,
		// with the month's year passed to it.
		new SaisieBudgetSimpleController(getManager(), getAgent(), getAgentElement(), null, getAgent().getMois().getAnnee());
		actualiserBudget();

	}
	private void supprimerBudget() {
		// After confirmation, every budget line shown, which means all lines of the selected
		// element, is deleted one by one by id.
		if (JOptionPane.showConfirmDialog(myView, "Confirmez-vous cette suppression ?", "Attention", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			CRICursor.setWaitCursor(myView);
			for (Budget budget : myView.getBudgetJTable().getBeanTableModel().getData()) {
				BudgetHelper.getInstance().supprimerParId(budget.getId().toString());
			}
			actualiserBudget();
			CRICursor.setDefaultCursor(myView);
		}
	}

	private class ListenerElement implements BeanJTable.BeanTableListener {

		public void onDbClick() {
		}

		public void onSelectionChanged() {
			CRICursor.setWaitCursor(myView);
			actualiserImputation();
			actualiserBudget();
			CRICursor.setDefaultCursor(myView);
		}
	}

	@Override
	protected void updateInterface() {
		// Budget entry and imputation need a budgetary element, charges need a selected budget
		// line, and delete needs an element.
		myView.getBtnGestionBudget().setEnabled(getAgentElement() != null && getAgentElement().isBudgetaire());
		myView.getBtnCharges().setEnabled(getBudgetElement() != null);
		myView.getBtnSupprimerBudget().setEnabled(getAgentElement() != null);
		autoCompleteImputation.setEnabled(getAgentElement() != null && getAgentElement().isBudgetaire());
		// When a budget stage exists and is no longer in preparation, budget entry is disabled
		// whatever the line above set; a null stage leaves it as set.
		if (getEtapeBudgetaire() != null && !getEtapeBudgetaire().estEnPreparation()) {
			myView.getBtnGestionBudget().setEnabled(false);
		}
	}
	public EtapeBudgetaire getEtapeBudgetaire() {
		return etapeBudgetaire;
	}
	/**
	 * No date-driven processing is needed for this view, so the hook stays empty.
	 */
	@Override
	protected void traitementsChangementDate() {
	}

}
