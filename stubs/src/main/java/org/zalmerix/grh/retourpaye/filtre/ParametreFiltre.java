// Stand-in for the GRH retour paye helper ParametreFiltre: picks a parameter out of a list already fetched.
package org.zalmerix.grh.retourpaye.filtre;

import java.util.List;

import org.zalmerix.grh.retourpaye.Parametre;
import org.zalmerix.grh.retourpaye.ParametreEnum;

public final class ParametreFiltre {

	private ParametreFiltre() {
	}

	/** The first parameter of the list with this key and this exercise year, or null. */
	public static Parametre getParametreParKeyEtAnnee(List<Parametre> parametres, ParametreEnum cle, Integer annee) {
		if (parametres == null) {
			return null;
		}
		for (Parametre parametre : parametres) {
			if (cle.getParamKey().equals(parametre.getParamKey()) && parametre.getExerciceBudgetaire() != null
					&& annee != null && annee.equals(parametre.getExerciceBudgetaire().getExercice())) {
				return parametre;
			}
		}
		return null;
	}
}
