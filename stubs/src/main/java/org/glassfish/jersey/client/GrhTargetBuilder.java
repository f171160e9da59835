// Stand-in for the GRH framework's GrhTargetBuilder (placed in Jersey's package): the request builder of a
// GrhTarget. Typed get/post/put/delete work as in Jersey; an error answer of the server becomes a
// GRHClientApplicationException carrying the server's message, a transport failure a GRHClientRuntimeException,
// and the user is shown the message (the callers catch these exceptions and stay silent).
package org.glassfish.jersey.client;

import java.awt.GraphicsEnvironment;
import java.net.URI;
import java.util.function.Supplier;

import javax.swing.JOptionPane;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GRHClientApplicationException;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GRHClientRuntimeException;

public class GrhTargetBuilder extends JerseyInvocation.Builder {

	private static final Logger LOGGER = LoggerFactory.getLogger(GrhTargetBuilder.class);

	private final URI uri;

	protected GrhTargetBuilder(URI uri, ClientConfig configuration) {
		super(uri, configuration);
		this.uri = uri;
	}

	@Override
	public <T> T get(Class<T> responseType) {
		return appeler("GET", () -> super.get(responseType));
	}

	@Override
	public <T> T get(GenericType<T> responseType) {
		return appeler("GET", () -> super.get(responseType));
	}

	@Override
	public <T> T post(Entity<?> entity, Class<T> responseType) {
		return appeler("POST", () -> super.post(entity, responseType));
	}

	@Override
	public <T> T post(Entity<?> entity, GenericType<T> responseType) {
		return appeler("POST", () -> super.post(entity, responseType));
	}

	@Override
	public <T> T put(Entity<?> entity, Class<T> responseType) {
		return appeler("PUT", () -> super.put(entity, responseType));
	}

	@Override
	public <T> T put(Entity<?> entity, GenericType<T> responseType) {
		return appeler("PUT", () -> super.put(entity, responseType));
	}

	@Override
	public <T> T delete(Class<T> responseType) {
		return appeler("DELETE", () -> super.delete(responseType));
	}

	private <T> T appeler(String methode, Supplier<T> appel) {
		try {
			return appel.get();
		} catch (WebApplicationException e) {
			Response reponse = e.getResponse();
			String message = null;
			try {
				message = reponse.readEntity(String.class);
			} catch (RuntimeException lectureImpossible) {
				// no readable body: the status line is the message
			}
			if (message == null || message.isBlank()) {
				message = "HTTP " + reponse.getStatus() + " " + reponse.getStatusInfo().getReasonPhrase();
			}
			throw signaler(new GRHClientApplicationException(message, e), methode);
		} catch (ProcessingException e) {
			throw signaler(new GRHClientRuntimeException("Serveur REST injoignable ou réponse illisible : " + e.getMessage(), e), methode);
		}
	}

	private GRHClientRuntimeException signaler(GRHClientRuntimeException e, String methode) {
		LOGGER.error("{} {} : {}", methode, uri, e.getMessage());
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "Erreur", JOptionPane.ERROR_MESSAGE);
		}
		return e;
	}
}
