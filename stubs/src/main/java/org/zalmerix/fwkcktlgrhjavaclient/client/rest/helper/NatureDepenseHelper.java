// Stand-in for the GRH framework REST helper NatureDepenseHelper: spending natures.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.NatureDepense;

public final class NatureDepenseHelper {

	private static final NatureDepenseHelper INSTANCE = new NatureDepenseHelper();

	private NatureDepenseHelper() {
	}

	public static NatureDepenseHelper getInstance() {
		return INSTANCE;
	}


	/** The nature with that code, or null. */
	public NatureDepense rechercherParCode(GrhClientRest client, String code) {
		return client.getHttpClientHolder().getWebTarget().path("/nature_depense").queryParam("code", code)
				.request(MediaType.APPLICATION_JSON).get(NatureDepense.class);
	}
}
