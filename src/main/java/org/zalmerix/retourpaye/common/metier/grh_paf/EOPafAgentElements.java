package org.zalmerix.retourpaye.common.metier.grh_paf;

/**
 * A pay element of a pay slip (amount, KX element, accounts), table grh_paf.PAF_AGENT_ELEMENTS.
 */
public class EOPafAgentElements extends _EOPafAgentElements {

	public EOPafAgentElements() {
		super();
	}
}
