// Stand-in for the GFC API helper NatureDepenseExerciceFiltre: picks a spending nature out of a list already fetched.
package org.zalmerix.gfc.api.filtre;

import java.util.List;

import org.zalmerix.gfc.api.NatureDepenseExercice;

public final class NatureDepenseExerciceFiltre {

	private NatureDepenseExerciceFiltre() {
	}

	/** The first nature of the list whose code is the one given, or null. */
	public static NatureDepenseExercice getNatureDepenseParCode(List<NatureDepenseExercice> natures, String code) {
		if (natures == null || code == null) {
			return null;
		}
		for (NatureDepenseExercice nature : natures) {
			if (code.equals(nature.getCodeNatureDepense())) {
				return nature;
			}
		}
		return null;
	}
}
