// Stand-in for the GRH retour paye DTO LigneValiderOrdoCritere: month and UBs of the ordonnateur validation export (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye.editions;

import java.util.ArrayList;
import java.util.List;

public class LigneValiderOrdoCritere {

	private Integer mois;
	private List<String> ubs;

	public Integer getMois() {
		return mois;
	}

	public void setMois(Integer mois) {
		this.mois = mois;
	}

	public List<String> getUbs() {
		return ubs;
	}

	public void setUbs(List<String> ubs) {
		this.ubs = ubs;
	}
}
