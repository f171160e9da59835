/*
 * Base record class for the PafBudget entity, mapped to table grh_paf.PAF_BUDGET. All of its state
 * lives in the EOGenericRecord key-value store. Three attributes are read and written through
 * storedValueForKey and takeStoredValueForKey, and seven to-one relationships are kept consistent
 * on both sides by the relationship setters. Creation helpers build an instance from the entity's
 * class description and insert it into an editing context. The local-instance helpers move an
 * object into another editing context through its global ID. Every fetch helper ends in one of two
 * fetchAll overloads that build a deep EOFetchSpecification on ENTITY_NAME and run it in the given
 * editing context.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOCodeAnalytique;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EODestinationDepense;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOEb;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EONatureDepense;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOOperation;

public abstract class _EOPafBudget extends  EOGenericRecord {


    /**
     * Entity name used both to look up the class description when creating instances and as the
     * entity of every fetch specification built below.
     */
    public static final String ENTITY_NAME = "PafBudget";
    public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_BUDGET";
    public static final String ENTITY_PRIMARY_KEY = "id";


    // Attribute Keys
    public static final String POURCENTAGE_CHARGES_KEY = "pourcentageCharges";
    /**
     * Attribute keys are the names used by the key-value accessors and by qualifiers built with
     * EOKeyValueQualifier.
     */
    public static final String QUOTITE_KEY = "quotite";
    public static final String TEM_PRINCIPALE_KEY = "temPrincipale";
    public static final String ID_KEY = "id";
    public static final String ID_AGENT_KEY = "idAgent";
    public static final String ID_CODE_ANALYTIQUE_KEY = "idCodeAnalytique";
    public static final String ID_DESTINATION_KEY = "idDestination";
    public static final String ID_EB_KEY = "idEb";
    public static final String ID_ELEMENT_KEY = "idElement";
    public static final String ID_NATURE_DEPENSE_KEY = "idNatureDepense";
    public static final String ID_OPERATION_KEY = "idOperation";
    // Colonnes dans la base de donnees
    public static final String POURCENTAGE_CHARGES_COLKEY = "pourcentage_charges";
    /**
     * Column keys name the database columns, which are not always the attribute names. For
     * example, attribute id maps to ID_BUDGET and idElement maps to ID_AGENT_ELEMENT.
     */
    public static final String QUOTITE_COLKEY = "QUOTITE";
    public static final String TEM_PRINCIPALE_COLKEY = "TEM_PRINCIPALE";
    public static final String ID_COLKEY = "ID_BUDGET";
    public static final String ID_AGENT_COLKEY = "ID_AGENT";
    public static final String ID_CODE_ANALYTIQUE_COLKEY = "ID_CODE_ANALYTIQUE";
    public static final String ID_DESTINATION_COLKEY = "ID_DESTINATION";
    public static final String ID_EB_COLKEY = "ID_EB";
    public static final String ID_ELEMENT_COLKEY = "ID_AGENT_ELEMENT";
    public static final String ID_NATURE_DEPENSE_COLKEY = "ID_NATURE_DEPENSE";
    public static final String ID_OPERATION_COLKEY = "ID_OPERATION";


    // Relationships
    public static final String TO_AGENT_KEY = "toAgent";
    public static final String TO_CODE_ANALYTIQUE_KEY = "toCodeAnalytique";
    public static final String TO_DESTINATION_KEY = "toDestination";
    public static final String TO_EB_KEY = "toEb";
    public static final String TO_ELEMENT_KEY = "toElement";
    public static final String TO_NATURE_DEPENSE_KEY = "toNatureDepense";
    public static final String TO_OPERATION_KEY = "toOperation";


  /**
   * Passes null specificites, so this behaves exactly like the three-argument form.
   */
  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
    return createAndInsertInstance(editingContext, entityName, null);
  }

  // Les specificites ne sont pas utilisees ici
  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
    // Returns null when no class description is registered for the name, which is turned into an
    // IllegalArgumentException below instead of a later NullPointerException.
    EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
    if (classDescription == null) {
      throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
    }
    // The null global ID lets the class description create a fresh object. Inserting it right
    // after means the editing context tracks it and includes it in its next save.
    EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
    editingContext.insertObject(object);
    return object;
  }

  /**
   * Returns null for null input and returns the object itself when it already belongs to the
   * target context. Otherwise it returns the target context's fault for the same global ID, so
   * both contexts refer to the same stored row.
   */
  public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject object) {
    if (object == null) {
      return null;
    }
    EOEditingContext objectContext = object.editingContext();
    if (objectContext == null) {
      // An object outside any editing context has no global ID to look up, so it is rejected here.
      throw new IllegalArgumentException("The EOEnterpriseObject " + object + " is not in an EOEditingContext.");
    }
    if (objectContext.equals(editingContext)) {
      return object;
    }
    EOGlobalID globalID = objectContext.globalIDForObject(object);
    // The fault is resolved on first access in the target context, not at this call.
    return editingContext.faultForGlobalID(globalID, editingContext);
  }


    // Accessors methods
  public BigDecimal pourcentageCharges() {
    // Reads the value kept by the record for this key; the result is null when the attribute has
    // not been set.
    return (BigDecimal) storedValueForKey(POURCENTAGE_CHARGES_KEY);
  }

  public void setPourcentageCharges(BigDecimal value) {
    // Stores the value under the key, which the editing context records as a change to this
    // object.
    takeStoredValueForKey(value, POURCENTAGE_CHARGES_KEY);
  }

  public BigDecimal quotite() {
    return (BigDecimal) storedValueForKey(QUOTITE_KEY);
  }

  public void setQuotite(BigDecimal value) {
    takeStoredValueForKey(value, QUOTITE_KEY);
  }

  public String temPrincipale() {
    return (String) storedValueForKey(TEM_PRINCIPALE_KEY);
  }

  public void setTemPrincipale(String value) {
    takeStoredValueForKey(value, TEM_PRINCIPALE_KEY);
  }

  public org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent toAgent() {
    return (org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent)storedValueForKey(TO_AGENT_KEY);
  }
  
  /**
   * For null, removes the current agent from both sides only when one is set, so clearing an unset
   * relationship does nothing. For non-null, adds the value on both sides, which also updates the
   * inverse relationship when the model defines one.
   */
  public void setToAgentRelationship(org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent value) {
    if (value == null) {
    	org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent oldValue = toAgent();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_AGENT_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_AGENT_KEY);
    }
  }
  public EOCodeAnalytique toCodeAnalytique() {
    return (EOCodeAnalytique)storedValueForKey(TO_CODE_ANALYTIQUE_KEY);
  }
  
  /**
   * Follows the same null/non-null pattern as setToAgentRelationship; the later relationship
   * setters use it as well.
   */
  public void setToCodeAnalytiqueRelationship(EOCodeAnalytique value) {
    if (value == null) {
    	EOCodeAnalytique oldValue = toCodeAnalytique();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_CODE_ANALYTIQUE_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_CODE_ANALYTIQUE_KEY);
    }
  }
  public EODestinationDepense toDestination() {
    return (EODestinationDepense)storedValueForKey(TO_DESTINATION_KEY);
  }
  
  public void setToDestinationRelationship(EODestinationDepense value) {
    if (value == null) {
    	EODestinationDepense oldValue = toDestination();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_DESTINATION_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_DESTINATION_KEY);
    }
  }
  public EOEb toEb() {
    return (EOEb)storedValueForKey(TO_EB_KEY);
  }
  
  public void setToEbRelationship(EOEb value) {
    if (value == null) {
    	EOEb oldValue = toEb();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_EB_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_EB_KEY);
    }
  }
  public org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements toElement() {
    return (org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements)storedValueForKey(TO_ELEMENT_KEY);
  }
  
  public void setToElementRelationship(org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements value) {
    if (value == null) {
    	org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements oldValue = toElement();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_ELEMENT_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_ELEMENT_KEY);
    }
  }
  public EONatureDepense toNatureDepense() {
    return (EONatureDepense)storedValueForKey(TO_NATURE_DEPENSE_KEY);
  }
  
  public void setToNatureDepenseRelationship(EONatureDepense value) {
    if (value == null) {
    	EONatureDepense oldValue = toNatureDepense();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_DEPENSE_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_DEPENSE_KEY);
    }
  }
  public EOOperation toOperation() {
    return (EOOperation)storedValueForKey(TO_OPERATION_KEY);
  }
  
  public void setToOperationRelationship(EOOperation value) {
    if (value == null) {
    	EOOperation oldValue = toOperation();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_OPERATION_KEY);
      }
    }
    else {
      addObjectToBothSidesOfRelationshipWithKey(value, TO_OPERATION_KEY);
    }
  }

  

  /**
   * Créer une instance de EOPafBudget avec et l'insère dans l'editingContext
   */

  public static EOPafBudget createEOPafBudget(EOEditingContext editingContext, BigDecimal pourcentageCharges
, BigDecimal quotite
, org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent toAgent, EOCodeAnalytique toCodeAnalytique, EODestinationDepense toDestination, EOEb toEb, org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements toElement, EONatureDepense toNatureDepense, EOOperation toOperation) {
      // The cast assumes the entity's class description creates EOPafBudget instances; if it
      // creates another class, a ClassCastException is thrown here.
      EOPafBudget eo = (EOPafBudget) createAndInsertInstance(editingContext, _EOPafBudget.ENTITY_NAME);    
		  // Only the two attributes passed in are set; temPrincipale stays unset until
		  // setTemPrincipale is called.
		  eo.setPourcentageCharges(pourcentageCharges);
		  eo.setQuotite(quotite);
    // A null relationship argument leaves that relationship empty, because on a new object there
    // is no old value to remove.
    eo.setToAgentRelationship(toAgent);
    eo.setToCodeAnalytiqueRelationship(toCodeAnalytique);
    eo.setToDestinationRelationship(toDestination);
    eo.setToEbRelationship(toEb);
    eo.setToElementRelationship(toElement);
    eo.setToNatureDepenseRelationship(toNatureDepense);
    eo.setToOperationRelationship(toOperation);
    return eo;
  }

  
	  	  
  public EOPafBudget localInstanceIn(EOEditingContext editingContext) {
	  		// Instance form of the static helper, using this object as the source.
	  		return (EOPafBudget)localInstanceOfObject(editingContext, this);
	  	}



  	/**
	* Créer une instance de EOPafBudget et l'insère dans l'editingContext
	*/
	public static EOPafBudget creerInstance(EOEditingContext editingContext) {
	  	  // Delegates with null specificites, which createAndInsertInstance does not use.
	  	  return creerInstance(editingContext, null);
	}

	public static EOPafBudget creerInstance(EOEditingContext editingContext, NSArray specificites) {
	  		  // Inserts the new object into the editing context and sets no attributes, so callers
	  		  // must fill in required values before saving.
	  		  EOPafBudget object = (EOPafBudget)createAndInsertInstance(editingContext, _EOPafBudget.ENTITY_NAME, specificites);
	  				  		  return object;
	}

	

  		  /**
	    * Cherche l'instance de l'EO passé en parametre dans l'edc donné.
	    *
	    * @param editingContext
	                edc cible de la recherche
	    * @param eo
	                objet recherché
	    * @return instance qui reside dans l'edc editingContext
	    */
	  public static EOPafBudget localInstanceIn(EOEditingContext editingContext, EOPafBudget eo) {
	    // A null eo gives null without touching the editing context.
	    EOPafBudget localInstance = (eo == null) ? null : (EOPafBudget) localInstanceOfObject(editingContext, eo);
	    // Throws IllegalStateException when a non-null eo yields no local instance, so callers get
	    // either a local object or an exception.
	    if (localInstance == null && eo != null) {
	      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
	    }
	    return localInstance;
	  }

	  public static EOPafBudget localInstanceOf(EOEditingContext editingContext, EOPafBudget eo) {
	    // Alias for localInstanceIn(editingContext, eo), with the same null and exception
	    // behaviour.
	    return EOPafBudget.localInstanceIn(editingContext, eo);
	  }

	    

  /**
	* Recherche de tous les objets EOPafBudget
	*
	* @param editingContext editingContext
	* @return tableau d'objets
	*/
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext) {
    // The cast picks the qualifier overload; a null qualifier puts no restriction on the fetch, so
    // every PafBudget row is returned.
    return fetchAll(editingContext, (EOQualifier)null);
  }

  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    // Same as above, but with the given sort orderings.
    return fetchAll(editingContext, null, sortOrderings);
  }
  
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchAll(editingContext, qualifier, null, false);
  }
  
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }
  
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
  	// Builds an equality test on one key. For example, keyName "idAgent" with value 42 fetches the
  	// budgets whose idAgent equals 42.
  	return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
  }

  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
    // A null qualifier or null sort orderings is passed straight to the fetch specification.
    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOPafBudget.ENTITY_NAME, qualifier, sortOrderings);
    // A deep fetch also returns objects of sub-entities of PafBudget, if the model defines any.
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);
    // The unchecked array is returned as NSArray<EOPafBudget>; the elements are whatever objects
    // the editing context yields for the entity.
    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects;
  }
  
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, NSArray prefetchs) {
	    return fetchAll(editingContext, qualifier, sortOrderings, false, prefetchs);
	  }  
  
  public static NSArray<EOPafBudget> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct, NSArray prefetchs) {
	    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOPafBudget.ENTITY_NAME, qualifier, sortOrderings);
	    fetchSpec.setIsDeep(true);
	    fetchSpec.setUsesDistinct(distinct);
	    // Prefetching is applied only when key paths are given, loading the named relationships
	    // together with the budgets instead of one at a time later.
	    if(prefetchs != null)
	      fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
	    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	    return eoObjects;
	  }
  
  public static EOPafBudget fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
  
  /**
   * Fetches all matches to count them. Zero gives null, one gives that object, and two or more
   * throw. For example, a qualifier matching three rows raises IllegalStateException.
   */
  public static EOPafBudget fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOPafBudget eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    if(count == 0)
      eoObject = null;
    else if(count == 1)
      eoObject = (EOPafBudget) eoObjects.objectAtIndex(0);
    else {
      throw new IllegalStateException((new StringBuilder()).append("Il y a plus d'un objet qui correspond au qualifier '").append(qualifier).append("'.").toString());
    }
    return eoObject;
  }
  
  public static EOPafBudget fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  
  /**
   * Returns the first element after sorting. Without sort orderings, the first element is whatever
   * the editing context returns first, so it is not guaranteed to be the same each time.
   */
  public static EOPafBudget fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    EOPafBudget eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    if(eoObjects.count() == 0)
      eoObject = null;
    else
     eoObject = (EOPafBudget) eoObjects.objectAtIndex(0);
    return eoObject;
  }
  
  /**
   * Same as fetchFirstByQualifier without sort orderings, but an empty result raises
   * NoSuchElementException instead of returning null.
   */
  public static EOPafBudget fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOPafBudget eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if(eoObject == null)
      throw new NoSuchElementException((new StringBuilder()).append("Aucun objet EOPafBudget ne correspond au qualifier '").append(qualifier).append("'.").toString());
    else
      return eoObject;
  }


  public static EOPafBudget fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    // Unlike fetchByKeyValue, several matches do not raise an error: the first one returned is
    // used, and only an empty result throws.
    return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }


  	
  
}
