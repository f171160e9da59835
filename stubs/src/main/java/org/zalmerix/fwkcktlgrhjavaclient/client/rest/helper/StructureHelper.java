// Stand-in for the GRH framework REST helper StructureHelper: GRHUM structures.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.grhum.modele.Structure;

public final class StructureHelper {

	private static final StructureHelper INSTANCE = new StructureHelper();

	private StructureHelper() {
	}

	public static StructureHelper getInstance() {
		return INSTANCE;
	}


	/** The legal-person supplier structure with that supplier code, or null. */
	public Structure rechercherFournisseurPersonneMoraleParCode(GrhClientRest client, String code) {
		return client.getHttpClientHolder().getWebTarget().path("/structure_fournisseur").queryParam("code", code)
				.request(MediaType.APPLICATION_JSON).get(Structure.class);
	}
}
