// Stand-in for the GRH retour paye helper AgentElementTransform: ids of a list of agent elements.
package org.zalmerix.grh.retourpaye.transform;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.grh.retourpaye.AgentElement;

public final class AgentElementTransform {

	private AgentElementTransform() {
	}

	public static List<Long> getIds(List<AgentElement> elements) {
		List<Long> ids = new ArrayList<>();
		if (elements != null) {
			for (AgentElement element : elements) {
				ids.add(element.getId());
			}
		}
		return ids;
	}
}
