/*
 * Represents a caisse element record that is ordered by code and displayed by its label. Insert
 * and update first run the two local hooks, which are empty here, and then the inherited
 * validation. Delete only delegates to the superclass.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOKxElementCaisse extends _EOKxElementCaisse {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOKxElementCaisse.class);

    public EOKxElementCaisse() {
        super();
    }
    
    /**
     * Ascending sort on the "code" attribute; SORT_ARRAY_CODE wraps it for APIs that take an array
     * of orderings.
     */
    public static EOSortOrdering SORT_CODE = new EOSortOrdering("code", EOSortOrdering.CompareAscending);
    public static NSArray<EOSortOrdering> SORT_ARRAY_CODE = new NSArray<EOSortOrdering>(SORT_CODE);
    
    
    /**
     * Returns only the label, so lists and pickers show libelle and never the code.
     */
    @Override
    public String toString() {
    	return libelle();
    }

    /**
     * Business hooks run first, so any rule they add is checked before the framework validation.
     */
    public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

    public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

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
