// Stand-in for the GFC API helper PlanComptableExerciceFiltre: picks an account out of a list already fetched.
package org.zalmerix.gfc.api.filtre;

import java.util.List;

import org.zalmerix.gfc.api.PlanComptableExercice;

public final class PlanComptableExerciceFiltre {

	private PlanComptableExerciceFiltre() {
	}

	/** The first account of the list with this number and this exercise, or null. */
	public static PlanComptableExercice getPlanComptableParNumEtAnnee(List<PlanComptableExercice> plans, String num, Integer annee) {
		if (plans == null || num == null) {
			return null;
		}
		for (PlanComptableExercice plan : plans) {
			if (num.equals(plan.getNum()) && (annee == null || annee.equals(plan.getExercice()))) {
				return plan;
			}
		}
		return null;
	}
}
