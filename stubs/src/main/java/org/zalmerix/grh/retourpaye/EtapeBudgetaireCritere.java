// Stand-in for the GRH retour paye DTO EtapeBudgetaireCritere: criteria of the budget steps search (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.ArrayList;
import java.util.List;

public class EtapeBudgetaireCritere {

	private Integer idMois;
	private List<String> codesGestion;

	public Integer getIdMois() {
		return idMois;
	}

	public void setIdMois(Integer idMois) {
		this.idMois = idMois;
	}

	public List<String> getCodesGestion() {
		return codesGestion;
	}

	public void setCodesGestion(List<String> codesGestion) {
		this.codesGestion = codesGestion;
	}
}
