// Stand-in for the maker's framework enum
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.SaisieBudgetGeneriqueModeAffichage: the kind of
// screen the generic budget-entry dialog is shown for (its title).
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget;

public enum SaisieBudgetGeneriqueModeAffichage {

	/** Budget lines of pay (retour paye): entité budgétaire, opération, destination, code analytique, quotité. */
	MODE_RETOUR_PAYE("Saisie des lignes budgétaires - Retour paye");

	private final String titre;

	SaisieBudgetGeneriqueModeAffichage(String titre) {
		this.titre = titre;
	}

	String getTitre() {
		return titre;
	}
}
