/*
 * A checked exception that carries only a message, with no cause and no status code.
 */
package org.zalmerix.retourpaye.common.api.indicateurs.apiclient.invoker;

/**
 * Erreur d'appel de l'API indicateurs.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

}
