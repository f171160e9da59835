// Stand-in for the GRH framework REST helper CodeExerciceHelper: procurement codes open on an exercise.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.List;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.CodeExercice;
import org.zalmerix.gfc.api.CodeExerciceCritere;

public final class CodeExerciceHelper {

	private static final CodeExerciceHelper INSTANCE = new CodeExerciceHelper();

	private CodeExerciceHelper() {
	}

	public static CodeExerciceHelper getInstance() {
		return INSTANCE;
	}


	public List<CodeExercice> rechercherSelonCritere(GrhClientRest client, CodeExerciceCritere critere) {
		return client.getHttpClientHolder().getWebTarget().path("/codes_exercice").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(client.getHttpClientHolder().getMapper().writeValueAsString(critere)),
						client.getGenericListType(CodeExercice.class));
	}
}
