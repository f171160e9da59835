// Stand-in for the GRH retour paye DTO BudgetSauvegardeHolder: budget lines to save and to delete in one request (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye.holder;

import java.util.ArrayList;
import java.util.List;
import org.zalmerix.grh.retourpaye.Budget;

public class BudgetSauvegardeHolder {

	private List<Budget> budgetsAEnregistrer;
	private List<Budget> budgetsASupprimer;
	private boolean effectuerValidation;

	public List<Budget> getBudgetsAEnregistrer() {
		return budgetsAEnregistrer;
	}

	public void setBudgetsAEnregistrer(List<Budget> budgetsAEnregistrer) {
		this.budgetsAEnregistrer = budgetsAEnregistrer;
	}

	public List<Budget> getBudgetsASupprimer() {
		return budgetsASupprimer;
	}

	public void setBudgetsASupprimer(List<Budget> budgetsASupprimer) {
		this.budgetsASupprimer = budgetsASupprimer;
	}

	public boolean isEffectuerValidation() {
		return effectuerValidation;
	}

	public void setEffectuerValidation(boolean effectuerValidation) {
		this.effectuerValidation = effectuerValidation;
	}
}
