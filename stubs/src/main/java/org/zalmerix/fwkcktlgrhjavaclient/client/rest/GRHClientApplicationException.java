// Stand-in for the GRH framework's GRHClientApplicationException: the REST server refused the request and said
// why (HTTP error status with a message). Unchecked, like the runtime one it specialises.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest;

public class GRHClientApplicationException extends GRHClientRuntimeException {

	private static final long serialVersionUID = 1L;

	public GRHClientApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
