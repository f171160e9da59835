package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOKx10 extends _EOKx10 {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOKx10.class);

    public EOKx10() {
        super();
    }

    /**
     * Both hooks run before the inherited validation, so an exception thrown by either one stops
     * the insert before the inherited checks run.
     */
    public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

    /**
     * Same order on update, so a rule placed in either hook covers both kinds of save.
     */
    public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 * Delete runs neither hook, only the inherited checks.
	 */
	public void validateForDelete() throws NSValidation.ValidationException {
		super.validateForDelete();
	}

    /**
     * Validations faites juste avant le update et la creation de la ligne dans l'EC
     */
	public void validateObjectMetier() throws NSValidation.ValidationException {
	}
	
	/**
	 * Regles de validation metier a definir pour chaque java qui herite de EOGenericRecord. 
	 * 
	 * Non obligatoire.
	 */
	public void validateBeforeTransactionSave() throws NSValidation.ValidationException  {
	}
}
