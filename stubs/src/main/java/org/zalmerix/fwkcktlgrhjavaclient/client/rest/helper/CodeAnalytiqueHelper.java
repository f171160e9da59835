// Stand-in for the GRH framework REST helper CodeAnalytiqueHelper: analytic codes.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper;

import java.util.Date;
import java.util.List;
import javax.ws.rs.core.MediaType;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.gfc.api.CodeAnalytique;

public final class CodeAnalytiqueHelper {

	private static final CodeAnalytiqueHelper INSTANCE = new CodeAnalytiqueHelper();

	private CodeAnalytiqueHelper() {
	}

	public static CodeAnalytiqueHelper getInstance() {
		return INSTANCE;
	}


	/**
	 * Analytic codes usable on the entity (all when idEb is null) for the exercise, not cancelled, and open over the
	 * period when one is given.
	 */
	public List<CodeAnalytique> rechercherUtilisablesNonAnnulesParEbEtExerEtPeriode(GrhClientRest client, Long idEb, Integer exercice,
			Date debut, Date fin) {
		return client.getHttpClientHolder().getWebTarget().path("/codes_analytiques").queryParam("idEb", idEb)
				.queryParam("exercice", exercice).queryParam("debut", debut == null ? null : debut.getTime())
				.queryParam("fin", fin == null ? null : fin.getTime()).request(MediaType.APPLICATION_JSON)
				.get(client.getGenericListType(CodeAnalytique.class));
	}
}
