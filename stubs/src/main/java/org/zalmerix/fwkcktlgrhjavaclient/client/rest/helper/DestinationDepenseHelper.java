// Stand-in for the GRH framework REST helper DestinationDepenseHelper: spending destinations of an exercise.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.DestinationDepense;

public final class DestinationDepenseHelper {

	private static final DestinationDepenseHelper INSTANCE = new DestinationDepenseHelper();

	private DestinationDepenseHelper() {
	}

	public static DestinationDepenseHelper getInstance() {
		return INSTANCE;
	}


	public List<DestinationDepense> rechercherParExercice(GrhClientRest client, Integer exercice) {
		return client.getHttpClientHolder().getWebTarget().path("/destinations_depense").queryParam("exercice", exercice)
				.request(MediaType.APPLICATION_JSON).get(client.getGenericListType(DestinationDepense.class));
	}

	/** Only the leaves of the destination tree (those an expense can be put on). */
	public List<DestinationDepense> rechercherFeuillesParExercice(GrhClientRest client, Integer exercice) {
		return client.getHttpClientHolder().getWebTarget().path("/destinations_depense").queryParam("exercice", exercice)
				.queryParam("feuilles", true).request(MediaType.APPLICATION_JSON).get(client.getGenericListType(DestinationDepense.class));
	}
}
