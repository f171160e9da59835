package org.zalmerix.retourpaye.client.rest.indicateurs;

import java.io.IOException;
import java.io.InputStream;

import org.zalmerix.grh.retourpaye.Dpg;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.common.api.indicateurs.apiclient.invoker.ApiException;
import org.zalmerix.retourpaye.common.api.indicateurs.apiclient.model.PageDpgDto;
import org.glassfish.jersey.client.GrhTargetBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client rest pour appeler service backend rest indicateurs
 */
public class IndicateursHelper extends RetourPayeClientRest {
	private static final Logger LOGGER = LoggerFactory.getLogger(IndicateursHelper.class);

	@FunctionalInterface
	public interface ReadDpgDataHandler {

		/**
		 * Traite les données fournies par le stream.
		 *
		 * @param dpg le descripteur de ce qui a été demandé
		 * @param dpgIs l'inputStream de la requête http vers le backend
		 */
		void handle(Dpg dpg, InputStream dpgIs) throws IOException;
	}

	/**
	 * Le pattern "Initialization on Demand Holder" assure que la déclaration et l'instanciation
	 * d'un objet statique de la classe se fait une et une seule fois, même dans un environnement multithread.
	 */
	private static class IndicateursHelperHolder {
		private static final IndicateursHelper INSTANCE = new IndicateursHelper();
	}

	/**
	 * Private, so the only instance is the one created in the holder.
	 */
	private IndicateursHelper () {}

	public static IndicateursHelper getInstance() {
		// The holder class is loaded on the first call, which creates the instance once.
		return IndicateursHelper.IndicateursHelperHolder.INSTANCE;
	}

	/**
	 * Appel le service rest /indicateurs/dpgs
	 *
	 * @return La liste des DPG disponibles
	 */
	public PageDpgDto listerDpgs() throws ApiException {
		return getHttpClientHolder()
			.getWebTarget()
			.path("/indicateurs/dpgs")
			.request("application/json")
			.get(PageDpgDto.class);
	}

	/**
	 * Appel le service rest /indicateurs/dpgs/exporter
	 *
	 * @param dpg le descripteur de ce qui a été demandé
	 * @param handler traitement pour récupérer le flux de données
	 */
	public void exporterDpg(Dpg dpg, ReadDpgDataHandler handler) throws IOException {
		// The year, type and ministry code of the DPG are sent as query parameters, so dpg must
		// not be null.
		GrhTargetBuilder request = getHttpClientHolder()
			.getWebTarget()
			.path("/indicateurs/dpgs/exporter")
			.queryParam("year", dpg.getAnnee())
			.queryParam("type", dpg.getTypeDpg())
			.queryParam("codeMinistere", dpg.getCodeMinistere())
			.request("application/octet-stream");

		LOGGER.info("[WO CLIENT] Début du téléchargement du DPG");
		// The stream is closed as soon as the handler returns, so the handler must read everything
		// it needs inside handle() and must not keep the stream. If the request or the handler
		// throws, the end log line is skipped.
		try (InputStream is = request.get(InputStream.class)) {
			handler.handle(dpg, is);
		}
		LOGGER.info("[WO CLIENT] FIN du téléchargement du DPG");
	}

}
