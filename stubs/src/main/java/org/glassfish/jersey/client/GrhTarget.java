// Stand-in for the GRH framework's GrhTarget (placed in Jersey's package): a JerseyWebTarget whose path() and
// queryParam() build every derived target through instanciateConcreteTarget(), so subclasses (RetourPayeTarget)
// keep their type and their path rule along a chain, and whose request() gives a GrhTargetBuilder.
package org.glassfish.jersey.client;

import javax.ws.rs.core.UriBuilder;

public class GrhTarget extends JerseyWebTarget {

	private final JerseyClient client;

	public GrhTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
		super(uriBuilder, that);
		this.client = client;
	}

	public JerseyClient getClient() {
		return client;
	}

	protected GrhTarget instanciateConcreteTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
		return new GrhTarget(client, uriBuilder, that);
	}

	@Override
	public GrhTarget path(String path) {
		return instanciateConcreteTarget(getClient(), getUriBuilder().path(path), this);
	}

	/** A single null value drops the parameter, as Jersey does. */
	@Override
	public GrhTarget queryParam(String name, Object... values) {
		UriBuilder builder = getUriBuilder();
		if (values == null || values.length == 0 || (values.length == 1 && values[0] == null)) {
			builder.replaceQueryParam(name, (Object[]) null);
		} else {
			builder.queryParam(name, values);
		}
		return instanciateConcreteTarget(getClient(), builder, this);
	}

	@Override
	public GrhTargetBuilder request(String... acceptedResponseTypes) {
		GrhTargetBuilder builder = new GrhTargetBuilder(getUri(), getConfiguration().snapshot());
		builder.accept(acceptedResponseTypes);
		return builder;
	}
}
