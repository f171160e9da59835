/*
 * Checks that chaining two paths on RetourPayeTarget yields one service prefix and one date query
 * parameter.
 */
package org.glassfish.jersey.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.ws.rs.core.UriBuilder;

import org.junit.jupiter.api.Test;

class RetourPayeTargetTest {

	/** A chained sub-path keeps one "/grh_retour_paye" prefix and one curr_date. */
	@Test
	void unSousCheminEnchaineGardeUnSeulPrefixe() {
		JerseyClient client = new JerseyClientBuilder().build();
		String racine = "http://127.0.0.1:8765/rest";

		// Two chained path calls, so the prefix and parameter must not be added again on the
		// second call.
		String uri = new RetourPayeTarget(client, UriBuilder.fromUri(racine), client.target(racine)).path("/agent").path("/3").getUri().toString();

		// The substring call throws if the URI has no query string, so this line also requires
		// one.
		assertEquals(racine + "/grh_retour_paye/agent/3", uri.substring(0, uri.indexOf('?')));
		// Fails when curr_date appears twice; with no occurrence at all, both indexes are -1 and
		// the check still passes.
		assertEquals(uri.indexOf("curr_date="), uri.lastIndexOf("curr_date="));
	}
}
