// Stand-in for the maker's framework interface org.zalmerix.application.client.ApplicationClientWithLog: a client
// application whose log lines carry a correlation id.
package org.zalmerix.application.client;

public interface ApplicationClientWithLog {

	/** The id put in the logging context of this client's log lines. */
	String getCorrelationId();
}
