/*
 * Edits the budgets of a single target: an agent on its own, an agent element, or a reimputation.
 * getListeBudgets picks the target, loads its budgets and remembers them in
 * budgetsDerniereRecherche. enregistrerBudgets then maps each display row back to a Budget. A row
 * with an id reuses the loaded object; a row without one becomes a new budget for the target.
 * Saving edits therefore depends on getListeBudgets having loaded the current budgets first.
 */
package org.zalmerix.retourpaye.client.budget;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.BudgetDisplay;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.NatureDepenseHelper;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.grh.retourpaye.holder.BudgetSauvegardeHolder;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaisieBudgetSimpleController extends SaisieBudgetController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieBudgetSimpleController.class);

	/**
	 * Required in every case, because agent.getId() is read both for the agent-only search and for
	 * each new budget.
	 */
	private Agent agent;
	private AgentElement agentElement;
	private Reimputation reimputation;
	
	public SaisieBudgetSimpleController(Manager manager, Agent agent,
			AgentElement agentElement, Reimputation reimputation, Integer exercice) {
		this.manager = manager;
		this.exercice = exercice;
		this.agentElement = agentElement;
		this.reimputation = reimputation;
		this.agent = agent;
		openGenerique();
	}

	@Override
	public List<BudgetDisplay> getListeBudgets() {
	
		List<BudgetDisplay> budgetsDisplay;
		//S'il s'agit d'une imputation à un agent, sans élément et reimputation associé, 
		//l'agent est donné et les id de l'élément et de cette reimputation sont null
		if (agentElement == null && reimputation == null ) {
			
			budgetsDerniereRecherche = BudgetHelper.getInstance().rechercherSansElementPourAgent(agent.getId(), false);
			//Il faut convertir les concrets en display
			budgetsDisplay = transformerBudgetsConcretEnAbstraits(budgetsDerniereRecherche);
		} else if (agentElement != null){
			
			budgetsDerniereRecherche = BudgetHelper.getInstance().rechercherPourAgentElement(agentElement.getId());
			budgetsDisplay = transformerBudgetsConcretEnAbstraits(budgetsDerniereRecherche);
		} else if (reimputation != null) {
			
			budgetsDerniereRecherche = BudgetHelper.getInstance().rechercherPourReimputation(reimputation.getId());
			budgetsDisplay = transformerBudgetsConcretEnAbstraits(budgetsDerniereRecherche);
		} else {
			budgetsDisplay = new ArrayList<>();
		}
			
		return budgetsDisplay;
	}
	
	/**
	 * Deleted rows go through the same mapping as kept rows. A deleted row with an id therefore
	 * resolves to the loaded Budget object, and a null row gives a null entry in either list.
	 */
	public void enregistrerBudgets(List<BudgetDisplay> budgets, List<BudgetDisplay> budgetsSupprimes) {
		//Il faut convertir les display en concrets
		List<Budget> budgetsConcrets = Lists.newArrayList();
		for (BudgetDisplay budgetDisplay : budgets) {
			budgetsConcrets.add(transformerBudgetAbstraitEnConcret(budgetDisplay));
		}
		
		List<Budget> budgetsConcretsASupprimer = Lists.newArrayList();
		for (BudgetDisplay budgetDisplay : budgetsSupprimes) {
			budgetsConcretsASupprimer.add(transformerBudgetAbstraitEnConcret(budgetDisplay));
		}
		
		BudgetSauvegardeHolder holder = new BudgetSauvegardeHolder();
		holder.setBudgetsAEnregistrer(budgetsConcrets);
		holder.setBudgetsASupprimer(budgetsConcretsASupprimer);
		BudgetHelper.getInstance().enregistrer(holder);
	}

	/**
	 * Maps a display row back to a Budget. An id not found in the last search by equals leaves the
	 * budget null; null is then returned with nothing copied.
	 */
	private Budget transformerBudgetAbstraitEnConcret(BudgetDisplay budgetDisplay) {
		if (budgetDisplay == null) {
			return null;
		}
		Budget budget = null;
		
			//S'il s'agit de la modification d'un budget déjà existant
			if (budgetDisplay.getId() != null) {
				for (Budget currentBudget : budgetsDerniereRecherche) {
					if (budgetDisplay.getId().equals(currentBudget.getId())) {
						budget = currentBudget;
						break;
					}
				}
			//Création d'un nouveau budget
			} else {
				// The element may be null here, and the reimputation is attached only when
				// present. Each new budget triggers its own REST lookup of the nature by the fixed
				// code.
				budget = new Budget();
				budget.setAgentElement(agentElement);
				if (reimputation != null) {
					budget.setReimputation(reimputation);
				}
				budget.setIdAgent(agent.getId());
				budget.setNatureDepense(NatureDepenseHelper.getInstance().rechercherParCode(new RetourPayeClientRest(), getCodeNatureDepenseAUtiliser()));
				budget.setPourcentageCharges(new BigDecimal(0));
				budget.setLignePrincipaleBulletinSalaire(false);
			}
		
		// Copies the edited fields onto the budget. For an existing budget, this modifies the
		// object held in budgetsDerniereRecherche directly.
		if (budget != null) {
			budget.setEntiteBudgetaire(budgetDisplay.getEntiteBudgetaire());
			budget.setCodeAnalytique(budgetDisplay.getCodeAnalytique());
			budget.setDestinationDepense(budgetDisplay.getDestinationDepense());
			budget.setOperation(budgetDisplay.getOperation());
			budget.setQuotite(budgetDisplay.getQuotite());
		}
		return budget;
	}

}
