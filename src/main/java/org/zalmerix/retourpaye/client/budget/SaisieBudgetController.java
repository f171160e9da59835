/*
 * Abstract base for the budget-entry controllers of the payroll return client. Subclasses store
 * the manager, the exercice and their own target fields, then call openGenerique, which hands this
 * object to the generic budget screen as its callback. It converts stored budgets into display
 * rows. For the screen's lookups, destinations come from a REST call for the exercice and the
 * nature code is fixed. Three other lists come back empty and the three default getters return
 * null.
 */
package org.zalmerix.retourpaye.client.budget;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.BudgetDisplay;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.ISaisieBudgetCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.SaisieBudgetGeneriqueCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.SaisieBudgetGeneriqueModeAffichage;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.DestinationDepenseHelper;
import org.zalmerix.gfc.api.CodeExercice;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.ModePaiement;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SaisieBudgetController implements ISaisieBudgetCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieBudgetController.class);
	/**
	 * Read only by getIdUtilisateurConnecte; each subclass constructor assigns it.
	 */
	protected Manager manager;
	/**
	 * Passed to the generic screen and to the destination lookup, so it must be set before
	 * openGenerique runs.
	 */
	protected Integer exercice;
	/**
	 * Budgets from the most recent getListeBudgets call; the simple controller looks up edited
	 * rows by id in this list.
	 */
	protected List<Budget> budgetsDerniereRecherche;

	@Override
	public abstract List<BudgetDisplay> getListeBudgets();
	
	/**
	 * Converts the budgets one by one, keeping their order, so an empty input gives an empty list
	 * and a null entry gives a null row at the same position.
	 */
	protected List<BudgetDisplay> transformerBudgetsConcretEnAbstraits(List<Budget> budgets) {
		List<BudgetDisplay> budgetsDisplay;
		budgetsDisplay = Lists.newArrayList();
		for (Budget budget : budgets) {
			BudgetDisplay budgetDisplay = transformerBudgetConcretEnAbstrait(budget);
			budgetsDisplay.add(budgetDisplay);
		}
		return budgetsDisplay;
	}
	
	private BudgetDisplay transformerBudgetConcretEnAbstrait(Budget budget) {
		if (budget == null) {
			return null;
		}
		BudgetDisplay budgetDisplay = new BudgetDisplay();
		budgetDisplay.setCodeAnalytique(budget.getCodeAnalytique());
		budgetDisplay.setDestinationDepense(budget.getDestinationDepense());
		budgetDisplay.setEntiteBudgetaire(budget.getEntiteBudgetaire());
		// The budget must carry an id, because longValue is called on it directly.
		budgetDisplay.setId(budget.getId().longValue());
		budgetDisplay.setOperation(budget.getOperation());
		budgetDisplay.setQuotite(budget.getQuotite());
		return budgetDisplay;
	}
	
	/**
	 * Subclass constructors call this last, after every field is assigned, because this controller
	 * itself is passed in as the screen's callback.
	 */
	protected void openGenerique() {
		SaisieBudgetGeneriqueCtrl generiqueController = new SaisieBudgetGeneriqueCtrl(this, new RetourPayeClientRest(), EOGrhumParametres.isUseSifac(), exercice);
		generiqueController.setModeAffichage(SaisieBudgetGeneriqueModeAffichage.MODE_RETOUR_PAYE);
		generiqueController.open();
	}
	
	@Override
	public Long getIdUtilisateurConnecte() {
		return manager.getUserInfo().noIndividu().longValue();
	}
	
	@Override
	public List<ModePaiement> getListeModePaiement() {
		return new ArrayList<ModePaiement>();
	}
	
	@Override
	public List<PlanComptableExercice> getListePlanComptable() {
		return new ArrayList<>();
	}
	
	/**
	 * Non géré par le retour paye
	 */
	@Override
	public List<CodeExercice> getListeCodeExercice() {
		return new ArrayList<>();
	}
	
	
	@Override
	public List<DestinationDepense> getListeDestinationDepense() {
		// Leaf destinations for the current exercice, fetched through a new REST client on each
		// call.
		return DestinationDepenseHelper.getInstance().rechercherFeuillesParExercice(new RetourPayeClientRest(), exercice);
	}
	
	@Override
	public PlanComptableExercice getPlanComptableParDefaut() {
		return null;
	}
	
	@Override
	public ModePaiement getModePaiementParDefaut() {
		return null;
	}
	
	/**
	 * Non utilisé par le retour paye
	 */
	@Override
	public DestinationDepense getDestinationDepenseParDefaut() {
		return null;
	}
	
	@Override
	public String getCodeNatureDepenseAUtiliser() {
		// Subclasses look up the NatureDepense set on every new budget by this fixed code.
		return "PRS";
	}
	
}
