package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOKxConex extends _EOKxConex {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOKxConex.class);

    public EOKxConex() {
        super();
    }
    
    /**
     * Joins code and label with " - ", for example "A1" and "X" give "A1 - X"; a null part appears
     * as "null".
     */
    public String toString() {
    	return code() + " - " + libelle();
    }

    /**
     * Both hooks run before the inherited validation, so an exception from either one stops the
     * insert early.
     */
    public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

    /**
     * Same order on update.
     */
    public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 * Delete runs neither hook.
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
