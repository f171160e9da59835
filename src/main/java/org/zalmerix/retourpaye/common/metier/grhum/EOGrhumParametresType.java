package org.zalmerix.retourpaye.common.metier.grhum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* classe representant un parametre de l'application
*/
public class EOGrhumParametresType extends _EOGrhumParametresType {
	/**
	 * Logger de la classe
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOGrhumParametresType.class);

	private static final long serialVersionUID = 1L;

	private static final String TYPE_CODE_ACTIVATION = "CODE_ACTIVATION";
	private static final String TYPE_VALEUR_NUMERIQUE = "VALEUR_NUMERIQUE";

	/**
	 * TRUE si le type est un code d'activation
	 * @return boolean
	 */
	public boolean isCodeActivation() {
		// Comparison is exact and case-sensitive. A null internal type id gives false.
		return typeIdInterne() != null && typeIdInterne().equals(TYPE_CODE_ACTIVATION);
	}

	/**
	 * TRUE si le type est une valeur numerique
	 * @return boolean
	 */
	public boolean isValeurNumerique() {
		// Same rule as isCodeActivation, for type VALEUR_NUMERIQUE.
		return typeIdInterne() != null && typeIdInterne().equals(TYPE_VALEUR_NUMERIQUE);
	}
}
