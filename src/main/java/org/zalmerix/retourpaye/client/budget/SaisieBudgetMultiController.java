/*
 * Applies the same budget lines to a selection of several agent elements, agents, or both. The
 * screen opens with no lines, because getListeBudgets always returns an empty list. Saving follows
 * fixed steps: look up the nature once, validate a sample, expand every line across the whole
 * selection, and gather all existing budgets of the selection for deletion. Both lists are then
 * sent in a single holder.
 */
package org.zalmerix.retourpaye.client.budget;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.BudgetDisplay;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.NatureDepenseHelper;
import org.zalmerix.gfc.api.NatureDepense;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.holder.BudgetSauvegardeHolder;
import org.zalmerix.grh.retourpaye.transform.AgentElementTransform;
import org.zalmerix.grh.retourpaye.transform.AgentTransform;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaisieBudgetMultiController extends SaisieBudgetController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieBudgetMultiController.class);

	private List<AgentElement> listeElements;
	private List<Agent> listeAgents;
	private boolean supprimerAnciensBudgets;

	/**
	 * Either list may be null or empty; each loop below checks with isNotEmpty before use. The
	 * fields are assigned before openGenerique because the base class reads exercice there.
	 */
	public SaisieBudgetMultiController(Manager manager, List<AgentElement> listeElements, 
			List<Agent> listeAgents, Integer exercice) {
		this.manager = manager;
		this.exercice= exercice;
		this.listeElements = listeElements;
		this.listeAgents = listeAgents;
		openGenerique();
	}

	/**
	 * Validation runs on the sample before any budget is expanded or saved. The same NatureDepense
	 * instance is shared by every budget built here.
	 */
	public void enregistrerBudgets(List<BudgetDisplay> budgets, List<BudgetDisplay> budgetsSupprimes) {
		//Il faut convertir les display en concrets
		List<Budget> budgetsConcrets = Lists.newArrayList();
		List<Budget> budgetsConcretsASupprimer = Lists.newArrayList();
		NatureDepense natureDepense = NatureDepenseHelper.getInstance().rechercherParCode(new RetourPayeClientRest(), getCodeNatureDepenseAUtiliser());
	
		// The sample pairs each line with only the first element and the first agent. For example,
		// 2 lines with 3 elements and 1 agent give 2 + 2 = 4 budgets to validate.
		List<Budget> budgetsToValidate = creerEchantillonPourValidation(budgets, natureDepense);
		BudgetHelper.getInstance().validerBudgets(budgetsToValidate);
		
		// Each line becomes one budget per element plus one per agent. For example, 2 lines, 3
		// elements and 1 agent give 2 × (3 + 1) = 8 budgets. A null line yields null, which
		// isNotEmpty skips.
		for (BudgetDisplay budgetDisplay : budgets) {
			List<Budget> budgetACreer = creerBudgetSelonListe(budgetDisplay, natureDepense);
			if (CollectionUtils.isNotEmpty(budgetACreer)) {
				budgetsConcrets.addAll(budgetACreer);
			}
		}
				
		// The lookup does not depend on budgetDisplay, so the existing budgets of the selection
		// are listed once, for the first display line. With no display line, nothing is deleted
		// and nothing is saved.
		if (CollectionUtils.isNotEmpty(budgets)) {
			budgetsConcretsASupprimer.addAll(listerBudgetASupprimer(budgets.get(0), natureDepense));
		}
		

		BudgetSauvegardeHolder holder = new BudgetSauvegardeHolder();
		holder.setBudgetsAEnregistrer(budgetsConcrets);
		holder.setBudgetsASupprimer(budgetsConcretsASupprimer);
		// The lines were already validated through the sample above, so the save is asked not to
		// validate again.
		holder.setEffectuerValidation(false);
		BudgetHelper.getInstance().enregistrer(holder);
	}

	/**
	 * Builds only representative budgets, one per line for each non-empty selection list. The
	 * result is empty when both lists are empty.
	 */
	private List<Budget> creerEchantillonPourValidation(
			List<BudgetDisplay> budgets, NatureDepense natureDepense) {
		List<Budget> budgetsToValidate = Lists.newArrayList(); 
		
		if (CollectionUtils.isNotEmpty(listeElements)) {
			for (BudgetDisplay budgetDisplay : budgets) {
				budgetsToValidate.add(creerBudgetPourElement(budgetDisplay, natureDepense, listeElements.get(0)));
			}
		}
		
		//S'il y a au moins un agent
		if (CollectionUtils.isNotEmpty(listeAgents)) {
			for (BudgetDisplay budgetDisplay : budgets) {
				budgetsToValidate.add(creerBudgetPourAgent(budgetDisplay, natureDepense, listeAgents.get(0)));
			}
		}
		return budgetsToValidate;
	}
	
	/**
	 * Collects the stored budgets found for the ids of every selected element, then those found
	 * for the ids of every selected agent. The result depends only on the selection, not on the
	 * line passed in.
	 */
	private List<Budget> listerBudgetASupprimer(BudgetDisplay budgetDisplay, NatureDepense natureDepense) {
		List<Budget> listeASupprimer = Lists.newArrayList();
		//S'il y a au moins un élément
		if (CollectionUtils.isNotEmpty(listeElements)) {
			listeASupprimer.addAll(BudgetHelper.getInstance().rechercherParIdsElement(AgentElementTransform.getIds(listeElements)));
		}
		
		//S'il y a au moins un agent
		if (CollectionUtils.isNotEmpty(listeAgents)) {
			listeASupprimer.addAll(BudgetHelper.getInstance().rechercherParIdsAgent(AgentTransform.getIds(listeAgents)));
		}
		
		return listeASupprimer;
	}
	
	/**
	 * Returns null for a null line. Otherwise it returns a list, empty if neither selection list
	 * has entries: elements are added first, then agents.
	 */
	private List<Budget> creerBudgetSelonListe(BudgetDisplay budgetDisplay, NatureDepense natureDepense) {
		
		List<Budget> budgets = Lists.newArrayList();
		//On crée un budget pour chaque individu sélectionné
		if (budgetDisplay == null) {
			return null;
		}
		
		//S'il y a au moins un élément
		if (CollectionUtils.isNotEmpty(listeElements)) {
			for (AgentElement agentElement : listeElements) {
				Budget budget = creerBudgetPourElement(budgetDisplay, natureDepense, agentElement);
				budgets.add(budget);
			}
		}
		
		//S'il y a au moins un agent
		if (CollectionUtils.isNotEmpty(listeAgents)) {
			for (Agent agent: listeAgents) {
				Budget budget = creerBudgetPourAgent(budgetDisplay, natureDepense, agent);
				budgets.add(budget);
			}
		}
		
		return budgets;
	}

	/**
	 * Builds a budget tied to the agent id alone, with no element. Charges are set to zero and it
	 * is not the main payslip line. The five editable fields are copied from the line.
	 */
	private Budget creerBudgetPourAgent(BudgetDisplay budgetDisplay,
			NatureDepense natureDepense, Agent agent) {
		Budget budget = new Budget();
		budget.setIdAgent(agent.getId());
		budget.setNatureDepense(natureDepense);
		budget.setPourcentageCharges(new BigDecimal(0));
		budget.setLignePrincipaleBulletinSalaire(false);
		budget.setEntiteBudgetaire(budgetDisplay.getEntiteBudgetaire());
		budget.setCodeAnalytique(budgetDisplay.getCodeAnalytique());
		budget.setDestinationDepense(budgetDisplay.getDestinationDepense());
		budget.setOperation(budgetDisplay.getOperation());
		budget.setQuotite(budgetDisplay.getQuotite());
		return budget;
	}

	/**
	 * Same as the agent case, but the budget also carries the element. The agent id is taken from
	 * the element's agent, which must therefore be non-null.
	 */
	private Budget creerBudgetPourElement(BudgetDisplay budgetDisplay,
			NatureDepense natureDepense, AgentElement agentElement) {
		Budget budget = new Budget();
		budget.setAgentElement(agentElement);
		budget.setNatureDepense(natureDepense);
		budget.setPourcentageCharges(new BigDecimal(0));
		budget.setLignePrincipaleBulletinSalaire(false);
		budget.setEntiteBudgetaire(budgetDisplay.getEntiteBudgetaire());
		budget.setCodeAnalytique(budgetDisplay.getCodeAnalytique());
		budget.setDestinationDepense(budgetDisplay.getDestinationDepense());
		budget.setOperation(budgetDisplay.getOperation());
		budget.setQuotite(budgetDisplay.getQuotite());
		budget.setIdAgent(agentElement.getAgent().getId());
		return budget;
	}

	@Override
	public List<BudgetDisplay> getListeBudgets() {
		List<BudgetDisplay> budgetsDisplay;
		
		// The last search is reset to an empty list, so no earlier rows are carried over for a
		// multiple selection.
		budgetsDerniereRecherche = Lists.newArrayList();
		//Il faut aussi convertir les concrets en display
		budgetsDisplay = transformerBudgetsConcretEnAbstraits(budgetsDerniereRecherche);
		
		return budgetsDisplay;
	}

	public List<AgentElement> getListeElements() {
		return listeElements;
	}

	public boolean isSupprimerAnciensBudgets() {
		return supprimerAnciensBudgets;
	}

}
