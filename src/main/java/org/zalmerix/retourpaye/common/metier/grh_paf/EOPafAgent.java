package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOSortOrdering;

/**
 * A pay slip (bulletin) of an agent for a month, table grh_paf.PAF_AGENT.
 */
public class EOPafAgent extends _EOPafAgent {

	/** Latest exercice first. */
	public static final EOSortOrdering SORT_EXERCICE_DESC = new EOSortOrdering(ID_EXERCICE_KEY, EOSortOrdering.CompareDescending);
	/** Latest month first. */
	public static final EOSortOrdering SORT_MOIS_DESC = new EOSortOrdering(ID_MOIS_KEY, EOSortOrdering.CompareDescending);

	public EOPafAgent() {
		super();
	}
}
