package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOKxGestion extends _EOKxGestion {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOKxGestion.class);


	public EOKxGestion() {
		super();
	}

	/**
	 * Final ascending ordering on code, so every caller shares the same instance and none can
	 * replace it.
	 */
	public static final EOSortOrdering SORT_CODE = new EOSortOrdering("code", EOSortOrdering.CompareAscending);
	public static final NSArray<EOSortOrdering> SORT_ARRAY_CODE = new NSArray<EOSortOrdering>(SORT_CODE);

	/**
	 * Returns the code alone, so the result is null when the code is null.
	 */
	public String toString() {
		return code();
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
