/*
 * Holds the settings of the pay integration file: an establishment code, a supplier code and an
 * analytic perimeter, each a string stored under the key constants declared here. findParametre
 * reads a row back through fetchFirstByQualifier, and creer makes a new one through
 * createAndInsertInstance, so a caller can fetch the row and create it when null comes back. Both
 * work in the editing context passed in, and nothing reaches the database until that context is
 * saved.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Parameters of the SIFAC pay integration file (INTEGPAIE), table grh_paf.PARAM_FICHIER_INTEGPAIE.
 */
public class EOParamFichierIntegpaie extends EOGenericRecord {
	/**
	 * Entity name used both by the fetch specification and by creer to find the class description.
	 */
	public static final String ENTITY_NAME = "ParamFichierIntegpaie";
	public static final String ENTITY_TABLE_NAME = "grh_paf.PARAM_FICHIER_INTEGPAIE";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String PFI_CODE_ETAB_KEY = "pfiCodeEtab";
	public static final String PFI_CODE_FOURNISSEUR_KEY = "pfiCodeFournisseur";
	public static final String PFI_PERIMETRE_ANALYTIQUE_KEY = "pfiPerimetreAnalytique";

	/**
	 * Column names in the table, one for each attribute key above.
	 */
	public static final String ID_COLKEY = "PFI_ID";
	public static final String PFI_CODE_ETAB_COLKEY = "PFI_CODE_ETAB";
	public static final String PFI_CODE_FOURNISSEUR_COLKEY = "PFI_CODE_FOURNISSEUR";
	public static final String PFI_PERIMETRE_ANALYTIQUE_COLKEY = "PFI_PERIMETRE_ANALYTIQUE";

	/** The parameters of the SIFAC pay integration file (the table holds one row), or null. */
	public static EOParamFichierIntegpaie findParametre(EOEditingContext editingContext) {
		// A null qualifier fetches every row with no sort order, so if more than one row exists,
		// the one returned is whichever the fetch lists first.
		return fetchFirstByQualifier(editingContext, null);
	}

	/** A new parameters row, inserted in the editing context. */
	public static EOParamFichierIntegpaie creer(EOEditingContext editingContext) {
		// The cast holds only when the model maps this entity to this class; otherwise it throws
		// ClassCastException.
		return (EOParamFichierIntegpaie) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public String pfiCodeEtab() {
		return (String) storedValueForKey(PFI_CODE_ETAB_KEY);
	}

	public void setPfiCodeEtab(String value) {
		takeStoredValueForKey(value, PFI_CODE_ETAB_KEY);
	}

	public String pfiCodeFournisseur() {
		return (String) storedValueForKey(PFI_CODE_FOURNISSEUR_KEY);
	}

	public void setPfiCodeFournisseur(String value) {
		takeStoredValueForKey(value, PFI_CODE_FOURNISSEUR_KEY);
	}

	public String pfiPerimetreAnalytique() {
		return (String) storedValueForKey(PFI_PERIMETRE_ANALYTIQUE_KEY);
	}

	public void setPfiPerimetreAnalytique(String value) {
		takeStoredValueForKey(value, PFI_PERIMETRE_ANALYTIQUE_KEY);
	}

	/**
	 * An unknown entity name throws IllegalArgumentException. Otherwise the new object has no
	 * global ID yet and stays a pending insert of the context until it is saved.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(object);
		return object;
	}

	public static NSArray<EOParamFichierIntegpaie> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch, so rows of sub-entities are included.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOParamFichierIntegpaie fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOParamFichierIntegpaie fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOParamFichierIntegpaie> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty fetch gives null, which is the case findParametre passes back when the table
		// has no row.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
