// Stand-in for the GRH retour paye helper AgentTransform: ids of a list of agents.
package org.zalmerix.grh.retourpaye.transform;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.grh.retourpaye.Agent;

public final class AgentTransform {

	private AgentTransform() {
	}

	public static List<Long> getIds(List<Agent> agents) {
		List<Long> ids = new ArrayList<>();
		if (agents != null) {
			for (Agent agent : agents) {
				ids.add(agent.getId());
			}
		}
		return ids;
	}
}
