// Stand-in for the GRH framework REST helper MoisHelper: GRHUM months.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.grh.api.grhum.Mois;

public final class MoisHelper {

	private static final MoisHelper INSTANCE = new MoisHelper();

	private MoisHelper() {
	}

	public static MoisHelper getInstance() {
		return INSTANCE;
	}


	public Mois rechercherParId(GrhClientRest client, Integer idMois) {
		return client.getHttpClientHolder().getWebTarget().path("/mois/" + idMois).request(MediaType.APPLICATION_JSON).get(Mois.class);
	}
}
