/*
 * Represents a pay element record and adds helpers on top of the generated accessors. It
 * classifies the element by comparing its nature's code with three one-letter constants, tests for
 * one fixed element code, and exposes two account fields under accounting names. Insert and update
 * run validateObjectMetier and then validateBeforeTransactionSave before the inherited validation,
 * so an exception from either hook stops the save before the superclass check runs.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOKxElement extends _EOKxElement {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOKxElement.class);

    public EOKxElement() {
        super();
    }

    /** Trie des Items selon le code */
    public static EOSortOrdering SORT_IDELT = new EOSortOrdering("code", EOSortOrdering.CompareAscending);
    /**
     * Wraps SORT_IDELT in an array, so results are ordered by "code" ascending.
     */
    public static NSArray<EOSortOrdering> SORT_ARRAY_IDELT = new NSArray<EOSortOrdering>(SORT_IDELT);

    // types d'éléments
    public static String TYPE_ELEMENT_REMUNERATION = "P";
    public static String TYPE_ELEMENT_SALARIAL = "O";
    public static String TYPE_ELEMENT_PATRONAL = "I";




    /**
     * Needs a non-null nature with a non-null code, or this throws NullPointerException; a nature
     * code of "P" gives true here and false in the two checks below.
     */
    public boolean estRemuneration() {
    	return (toNature().code().equals(EOKxElement.TYPE_ELEMENT_REMUNERATION));
    }
    
    public boolean estPatronal() {
    	return (toNature().code().equals(EOKxElement.TYPE_ELEMENT_PATRONAL));
    }   
    
    public boolean estSalarial() {
    	return (toNature().code().equals(EOKxElement.TYPE_ELEMENT_SALARIAL));
    }
    
    public static String CODE_ELEMENT_TRANSPORT = "200039";
    public static String CODE_DEFISCALISATION = "453000";

    /**
     * True only when code() equals "200039"; a null code throws.
     */
    public boolean estElementTransport() {
    	return (code().equals(CODE_ELEMENT_TRANSPORT));
    }

    /**
     * Returns the pcoNum6 attribute unchanged.
     */
    public String compteImputation() {
        return pcoNum6();
    }

    /**
     * Returns the pcoNum4 attribute unchanged.
     */
    public String compteVentilation() {
        return pcoNum4();
    }
    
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
