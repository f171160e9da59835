// Stand-in for the maker's framework interface
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.ISaisieBudgetCtrl: what an application gives the
// generic budget-entry dialog (SaisieBudgetGeneriqueCtrl): the lines to show, the saving of the edited lines, and
// the lists and defaults of the line fields.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget;

import java.util.List;

import org.zalmerix.gfc.api.CodeExercice;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.ModePaiement;
import org.zalmerix.gfc.api.PlanComptableExercice;

public interface ISaisieBudgetCtrl {

	/** The lines shown when the dialog opens. */
	List<BudgetDisplay> getListeBudgets();

	/** Saves the lines (new ones have a null id) and deletes the removed ones; throws on refusal. */
	void enregistrerBudgets(List<BudgetDisplay> budgets, List<BudgetDisplay> budgetsSupprimes);

	/** noIndividu of the connected user. */
	Long getIdUtilisateurConnecte();

	List<ModePaiement> getListeModePaiement();

	List<PlanComptableExercice> getListePlanComptable();

	List<CodeExercice> getListeCodeExercice();

	/** The destinations a line may take. */
	List<DestinationDepense> getListeDestinationDepense();

	PlanComptableExercice getPlanComptableParDefaut();

	ModePaiement getModePaiementParDefaut();

	/** The destination of a new line (may be null). */
	DestinationDepense getDestinationDepenseParDefaut();

	/** Code of the nature de dépense of the lines (limits the imputations offered). */
	String getCodeNatureDepenseAUtiliser();
}
