/*
 * Maps a pay element: its code and labels, nature, caisse and budget category, periodicity, two
 * account numbers, several flag strings and a validity span given by a start month and an end
 * month. Plain attributes are read and written through the stored-value methods under the key
 * constants. The nature, caisse, budget category and both months are to-one relationships whose
 * setters keep both sides in step in the editing context. New elements come from
 * createAndInsertInstance and existing ones from fetchAll or fetchFirstByQualifier, all tied to
 * the editing context passed in.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;

/**
 * Base of EOKxElement: a KX pay element (code, nature, caisse, accounts, validity months), table grh_paf.KX_ELEMENT.
 */
public abstract class _EOKxElement extends EOGenericRecord {
	/**
	 * Entity name that every fetch specification in this class names.
	 */
	public static final String ENTITY_NAME = "KxElement";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_ELEMENT";
	public static final String ENTITY_PRIMARY_KEY = "id";

	/**
	 * Nature, caisse, budget category and both months appear here as attribute keys and again
	 * below as relationship keys; in this class only the relationships have setters.
	 */
	public static final String ID_KEY = "id";
	public static final String CODE_KEY = "code";
	public static final String LIBELLE_KEY = "libelle";
	public static final String LIBELLE_COURT_KEY = "libelleCourt";
	public static final String C_NATURE_KEY = "cNature";
	public static final String C_CAISSE_KEY = "cCaisse";
	public static final String C_CAT_BUDGETAIRE_KEY = "cCatBudgetaire";
	public static final String C_CATEGORIE_KEY = "cCategorie";
	public static final String C_PERIODICITE_KEY = "cPeriodicite";
	public static final String PCO_NUM6_KEY = "pcoNum6";
	public static final String PCO_NUM4_KEY = "pcoNum4";
	public static final String TEM_VALIDE_KEY = "temValide";
	public static final String TEM_RAFP_KEY = "temRafp";
	public static final String TEM_COT_RAFP_KEY = "temCotRafp";
	public static final String TEM_PRIME_INDEMNITE_KEY = "temPrimeIndemnite";
	public static final String ID_MOIS_DEBUT_KEY = "idMoisDebut";
	public static final String ID_MOIS_FIN_KEY = "idMoisFin";

	/**
	 * Column names: for example the keys pcoNum6 and pcoNum4 map to PCO_NUM_6 and PCO_NUM_4, which
	 * add an underscore before the digit.
	 */
	public static final String ID_COLKEY = "ID_KX_ELEMENT";
	public static final String CODE_COLKEY = "CODE";
	public static final String LIBELLE_COLKEY = "LIBELLE";
	public static final String LIBELLE_COURT_COLKEY = "LIBELLE_COURT";
	public static final String C_NATURE_COLKEY = "C_NATURE";
	public static final String C_CAISSE_COLKEY = "C_CAISSE";
	public static final String C_CAT_BUDGETAIRE_COLKEY = "C_CAT_BUDGETAIRE";
	public static final String C_CATEGORIE_COLKEY = "C_CATEGORIE";
	public static final String C_PERIODICITE_COLKEY = "C_PERIODICITE";
	public static final String PCO_NUM6_COLKEY = "PCO_NUM_6";
	public static final String PCO_NUM4_COLKEY = "PCO_NUM_4";
	public static final String TEM_VALIDE_COLKEY = "TEM_VALIDE";
	public static final String TEM_RAFP_COLKEY = "TEM_RAFP";
	public static final String TEM_COT_RAFP_COLKEY = "TEM_COT_RAFP";
	public static final String TEM_PRIME_INDEMNITE_COLKEY = "TEM_PRIME_INDEMNITE";
	public static final String ID_MOIS_DEBUT_COLKEY = "ID_MOIS_DEBUT";
	public static final String ID_MOIS_FIN_COLKEY = "ID_MOIS_FIN";

	public static final String TO_NATURE_KEY = "toNature";
	public static final String TO_CAISSE_KEY = "toCaisse";
	/**
	 * TO_BUDGET_KEY leads to a budget category object, as the type returned by toBudget shows.
	 */
	public static final String TO_BUDGET_KEY = "toBudget";
	public static final String TO_MOIS_DEBUT_KEY = "toMoisDebut";
	public static final String TO_MOIS_FIN_KEY = "toMoisFin";

	public String code() {
		return (String) storedValueForKey(CODE_KEY);
	}

	public void setCode(String value) {
		takeStoredValueForKey(value, CODE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public void setLibelle(String value) {
		takeStoredValueForKey(value, LIBELLE_KEY);
	}

	public String libelleCourt() {
		return (String) storedValueForKey(LIBELLE_COURT_KEY);
	}

	public void setLibelleCourt(String value) {
		takeStoredValueForKey(value, LIBELLE_COURT_KEY);
	}

	/**
	 * The category has a setter but no getter here, so it is read by key with C_CATEGORIE_KEY.
	 */
	public void setCCategorie(String value) {
		takeStoredValueForKey(value, C_CATEGORIE_KEY);
	}

	/**
	 * The only Integer accessor of this class; the cast fails if the model stores another type.
	 */
	public Integer cPeriodicite() {
		return (Integer) storedValueForKey(C_PERIODICITE_KEY);
	}

	public void setCPeriodicite(Integer value) {
		takeStoredValueForKey(value, C_PERIODICITE_KEY);
	}

	public String pcoNum6() {
		return (String) storedValueForKey(PCO_NUM6_KEY);
	}

	public void setPcoNum6(String value) {
		takeStoredValueForKey(value, PCO_NUM6_KEY);
	}

	public String pcoNum4() {
		return (String) storedValueForKey(PCO_NUM4_KEY);
	}

	public void setPcoNum4(String value) {
		takeStoredValueForKey(value, PCO_NUM4_KEY);
	}

	/**
	 * Each tem attribute is a flag string, stored and returned exactly as given.
	 */
	public String temValide() {
		return (String) storedValueForKey(TEM_VALIDE_KEY);
	}

	public void setTemValide(String value) {
		takeStoredValueForKey(value, TEM_VALIDE_KEY);
	}

	public String temRafp() {
		return (String) storedValueForKey(TEM_RAFP_KEY);
	}

	public void setTemRafp(String value) {
		takeStoredValueForKey(value, TEM_RAFP_KEY);
	}

	public String temCotRafp() {
		return (String) storedValueForKey(TEM_COT_RAFP_KEY);
	}

	public void setTemCotRafp(String value) {
		takeStoredValueForKey(value, TEM_COT_RAFP_KEY);
	}

	public String temPrimeIndemnite() {
		return (String) storedValueForKey(TEM_PRIME_INDEMNITE_KEY);
	}

	public void setTemPrimeIndemnite(String value) {
		takeStoredValueForKey(value, TEM_PRIME_INDEMNITE_KEY);
	}

	public EOKxElementNature toNature() {
		return (EOKxElementNature) storedValueForKey(TO_NATURE_KEY);
	}

	/**
	 * A null value removes the current nature from both sides when one is stored, and does nothing
	 * when none is stored. A non-null nature is linked on both sides and takes the place of the
	 * previous one.
	 */
	public void setToNatureRelationship(EOKxElementNature value) {
		if (value == null) {
			EOKxElementNature oldValue = (EOKxElementNature) storedValueForKey(TO_NATURE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_KEY);
		}
	}

	public EOKxElementCaisse toCaisse() {
		return (EOKxElementCaisse) storedValueForKey(TO_CAISSE_KEY);
	}

	/**
	 * Same both-sides handling as the nature setter, applied to the caisse.
	 */
	public void setToCaisseRelationship(EOKxElementCaisse value) {
		if (value == null) {
			EOKxElementCaisse oldValue = (EOKxElementCaisse) storedValueForKey(TO_CAISSE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_CAISSE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_CAISSE_KEY);
		}
	}

	public EOKxElementCatBudgetaire toBudget() {
		return (EOKxElementCatBudgetaire) storedValueForKey(TO_BUDGET_KEY);
	}

	/**
	 * Same both-sides handling, applied to the budget category.
	 */
	public void setToBudgetRelationship(EOKxElementCatBudgetaire value) {
		if (value == null) {
			EOKxElementCatBudgetaire oldValue = (EOKxElementCatBudgetaire) storedValueForKey(TO_BUDGET_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_BUDGET_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_BUDGET_KEY);
		}
	}

	public EOMois toMoisDebut() {
		return (EOMois) storedValueForKey(TO_MOIS_DEBUT_KEY);
	}

	/**
	 * Sets the first month of validity; a null value detaches the stored start month if there is
	 * one.
	 */
	public void setToMoisDebutRelationship(EOMois value) {
		if (value == null) {
			EOMois oldValue = (EOMois) storedValueForKey(TO_MOIS_DEBUT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_MOIS_DEBUT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_MOIS_DEBUT_KEY);
		}
	}

	public EOMois toMoisFin() {
		return (EOMois) storedValueForKey(TO_MOIS_FIN_KEY);
	}

	/**
	 * Sets the end month the same way. Start and end are separate keys, so changing one leaves the
	 * other as it was.
	 */
	public void setToMoisFinRelationship(EOMois value) {
		if (value == null) {
			EOMois oldValue = (EOMois) storedValueForKey(TO_MOIS_FIN_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_MOIS_FIN_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_MOIS_FIN_KEY);
		}
	}

	/**
	 * An unknown entity name throws IllegalArgumentException before anything is inserted.
	 * Otherwise the new object has no global ID yet and becomes a pending insert that is saved
	 * with the context.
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

	public static NSArray<EOKxElement> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch, so rows of sub-entities are returned too.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOKxElement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// With no sort orderings, the element returned is whichever the fetch lists first.
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOKxElement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOKxElement> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null rather than an index exception.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
