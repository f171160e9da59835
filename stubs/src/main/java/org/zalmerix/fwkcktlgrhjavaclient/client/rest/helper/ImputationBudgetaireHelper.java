// Stand-in for the GRH framework REST helper ImputationBudgetaireHelper: budget imputations with their available balance.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaireCritere;

public final class ImputationBudgetaireHelper {

	private static final ImputationBudgetaireHelper INSTANCE = new ImputationBudgetaireHelper();

	private ImputationBudgetaireHelper() {
	}

	public static ImputationBudgetaireHelper getInstance() {
		return INSTANCE;
	}


	public List<ImputationBudgetaire> rechercherPourCritere(GrhClientRest client, ImputationBudgetaireCritere critere) {
		return client.getHttpClientHolder().getWebTarget().path("/imputations_budgetaires").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(client.getHttpClientHolder().getMapper().writeValueAsString(critere)),
						client.getGenericListType(ImputationBudgetaire.class));
	}
}
