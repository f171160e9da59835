// Stand-in for the GRH framework's HTTP client holder: builds one Jersey client (Jackson through the shared
// JavaObjectMapper) for a REST root URL and keeps the root web target. Applications subclass it to give their
// own root target type (see rootTarget).
package org.zalmerix.fwkcktlgrhjavaclient.client.rest;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.GrhTarget;
import org.glassfish.jersey.client.JerseyClient;
import org.glassfish.jersey.client.JerseyClientBuilder;
import org.glassfish.jersey.client.JerseyWebTarget;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;

public abstract class GrhHttpClientHolder {

	private final JavaObjectMapper mapper = new JavaObjectMapper();
	private GrhTarget webTarget;

	/** Builds the client and the root target; called by the subclass once it knows the root URL. */
	protected void initialiser(String urlRacine) {
		ClientConfig config = new ClientConfig();
		config.register(JacksonFeature.class);
		config.register(new ContextResolver<com.fasterxml.jackson.databind.ObjectMapper>() {
			@Override
			public com.fasterxml.jackson.databind.ObjectMapper getContext(Class<?> type) {
				return mapper;
			}
		});
		JerseyClient client = new JerseyClientBuilder().withConfig(config).build();
		webTarget = rootTarget(client, UriBuilder.fromUri(urlRacine), client.target(urlRacine));
	}

	protected GrhTarget rootTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
		return new GrhTarget(client, uriBuilder, that);
	}

	public GrhTarget getWebTarget() {
		return webTarget;
	}

	public JavaObjectMapper getMapper() {
		return mapper;
	}
}
