/*
 * Base for the REST helpers: each call resolves the HTTP client holder and its JSON mapper from
 * the shared ApplicationClient, so the subclasses keep no connection state of their own.
 */
package org.zalmerix.retourpaye.client.rest;

import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.RetourPayeHttpClientHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetourPayeClientRest extends GrhClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(RetourPayeClientRest.class);
	
	@Override
	public RetourPayeHttpClientHolder getHttpClientHolder() {
		// Throws ClassCastException if the shared application is not an ApplicationClient.
		ApplicationClient monApplication = (ApplicationClient) ApplicationClient.sharedApplication();
		return monApplication.getHttpClientHolder();
	}
	
	public JavaObjectMapper getMapperPourDeserialisation() {
		ApplicationClient app = (ApplicationClient) ApplicationClient.sharedApplication();
		return app.getHttpClientHolder().getMapper();
	}
	
}
