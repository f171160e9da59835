// Stand-in for the GRH framework REST helper ExerciceBudgetaireHelper: budget exercises, read through the REST client given by the caller.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.ExerciceBudgetaire;

public final class ExerciceBudgetaireHelper {

	private static final ExerciceBudgetaireHelper INSTANCE = new ExerciceBudgetaireHelper();

	private ExerciceBudgetaireHelper() {
	}

	public static ExerciceBudgetaireHelper getInstance() {
		return INSTANCE;
	}


	public List<ExerciceBudgetaire> rechercherTous(GrhClientRest client) {
		return client.getHttpClientHolder().getWebTarget().path("/exercices_budgetaires").request(MediaType.APPLICATION_JSON)
				.get(client.getGenericListType(ExerciceBudgetaire.class));
	}

	/** The exercise of that year, or null. */
	public ExerciceBudgetaire rechercherParAnnee(GrhClientRest client, Integer annee) {
		return client.getHttpClientHolder().getWebTarget().path("/exercice_budgetaire").queryParam("annee", annee)
				.request(MediaType.APPLICATION_JSON).get(ExerciceBudgetaire.class);
	}
}
