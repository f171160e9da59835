package org.zalmerix.retourpaye.common.metier.grh_paf;

/**
 * A budget line of a pay slip or of one of its elements, table grh_paf.PAF_BUDGET.
 */
public class EOPafBudget extends _EOPafBudget {

	public EOPafBudget() {
		super();
	}
}
