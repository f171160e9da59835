// Stand-in for the GRH framework's GRHClientRuntimeException: a REST call failed (server unreachable or
// unexpected answer). Unchecked: callers catch it around helper calls that declare nothing.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest;

public class GRHClientRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GRHClientRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
