// Stand-in for the GRH framework REST helper NatureDepenseExerciceHelper: spending natures open on an exercise.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.NatureDepenseExercice;
import org.zalmerix.gfc.api.NatureDepenseExerciceCritere;

public final class NatureDepenseExerciceHelper {

	private static final NatureDepenseExerciceHelper INSTANCE = new NatureDepenseExerciceHelper();

	private NatureDepenseExerciceHelper() {
	}

	public static NatureDepenseExerciceHelper getInstance() {
		return INSTANCE;
	}


	public List<NatureDepenseExercice> rechercherSelonCritere(GrhClientRest client, NatureDepenseExerciceCritere critere) {
		return client.getHttpClientHolder().getWebTarget().path("/natures_depense_exercice").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(client.getHttpClientHolder().getMapper().writeValueAsString(critere)),
						client.getGenericListType(NatureDepenseExercice.class));
	}
}
