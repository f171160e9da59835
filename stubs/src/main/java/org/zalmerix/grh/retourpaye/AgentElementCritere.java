// Stand-in for the GRH retour paye DTO AgentElementCritere: criteria of the agent elements search (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.ArrayList;
import java.util.List;

public class AgentElementCritere {

	private List<Long> ids;

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
