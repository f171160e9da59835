// Stand-in for the GRH retour paye DTO BudgetCritere: criteria of the budget lines search (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.ArrayList;
import java.util.List;

public class BudgetCritere {

	private List<Long> idsAgent;
	private List<Long> idsElement;

	public List<Long> getIdsAgent() {
		return idsAgent;
	}

	public void setIdsAgent(List<Long> idsAgent) {
		this.idsAgent = idsAgent;
	}

	public List<Long> getIdsElement() {
		return idsElement;
	}

	public void setIdsElement(List<Long> idsElement) {
		this.idsElement = idsElement;
	}
}
