// Stand-in for the GRH framework REST helper PlanComptableExerciceHelper: accounts of the chart of accounts of an exercise.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.gfc.api.PlanComptableExerciceCritere;

public final class PlanComptableExerciceHelper {

	private static final PlanComptableExerciceHelper INSTANCE = new PlanComptableExerciceHelper();

	private PlanComptableExerciceHelper() {
	}

	public static PlanComptableExerciceHelper getInstance() {
		return INSTANCE;
	}


	public List<PlanComptableExercice> rechercherPourCritere(GrhClientRest client, PlanComptableExerciceCritere critere) {
		return client.getHttpClientHolder().getWebTarget().path("/plans_comptables_exercice").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(client.getHttpClientHolder().getMapper().writeValueAsString(critere)),
						client.getGenericListType(PlanComptableExercice.class));
	}
}
