// Stand-in for the GRH framework's JavaObjectMapper: the Jackson mapper shared by the REST client (bodies written
// with writeValueAsString, answers read by Jersey) and by the stand-in REST server.
package org.zalmerix.fwkcktlgrhjavaclient.common.utilities;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JavaObjectMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	public JavaObjectMapper() {
		// Computed getters (libellés, états) travel in the JSON; the reading side ignores them.
		configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/** Same as Jackson's, without the checked exception (callers neither catch nor declare it). */
	@Override
	public String writeValueAsString(Object value) {
		try {
			return super.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Sérialisation JSON impossible : " + e.getOriginalMessage(), e);
		}
	}
}
