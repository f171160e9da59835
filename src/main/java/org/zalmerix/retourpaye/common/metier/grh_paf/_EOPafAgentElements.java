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

import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;

// DO NOT EDIT.  Make changes to EOPafAgentElements.java instead.
@SuppressWarnings("all")
public abstract class _EOPafAgentElements extends  EOGenericRecord {

  public static final String ENTITY_NAME = "PafAgentElements";
  public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_AGENT_ELEMENTS";
  public static final String ENTITY_PRIMARY_KEY = "id";

  //Attribute Keys
  public static final String CONEX_KEY = "conex";
  public static final String MONTANT_KEY = "montant";
  public static final String OBSERVATIONS_KEY = "observations";
  //Attributs non visibles
  public static final String ID_KEY = "id";
  public static final String ID_AGENT_KEY = "idAgent";
  public static final String ID_IMPUTATION_MANUELLE_KEY = "idImputationManuelle";
  public static final String ID_IMPUTATION_TG_KEY = "idImputationTg";
  public static final String ID_KX_ELEMENT_KEY = "idKxElement";
  //Colonnes dans la base de donnees
  public static final String CONEX_COLKEY = "C_CONEX";
  public static final String MONTANT_COLKEY = "MONTANT";
  public static final String OBSERVATIONS_COLKEY = "OBSERVATIONS";
  public static final String ID_COLKEY = "ID_AGENT_ELEMENT";
  public static final String ID_AGENT_COLKEY = "ID_AGENT";
  public static final String ID_IMPUTATION_MANUELLE_COLKEY = "ID_PLAN_COMPTABLE_IMPUT_MANUEL";
  public static final String ID_IMPUTATION_TG_COLKEY = "ID_PLAN_COMPTABLE_IMPUT_TG";
  public static final String ID_KX_ELEMENT_COLKEY = "ID_KX_ELEMENT";


  // Relationships
  public static final String TO_AGENT_KEY = "toAgent";
  public static final String TO_IMPUTATION_MANUELLE_KEY = "toImputationManuelle";
  public static final String TO_IMPUTATION_TG_KEY = "toImputationTg";
  public static final String TO_KX_ELEMENT_KEY = "toKxElement";



  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
    return createAndInsertInstance(editingContext, entityName, null);
  }

  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
    EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
    if (classDescription == null) {
      throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
    }
    EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
    editingContext.insertObject(object);
    return object;
  }

  public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject object) {
    if (object == null) {
      return null;
    }
    EOEditingContext objectEditingContext = object.editingContext();
    if (objectEditingContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + object + " is not in an EOEditingContext.");
    }
    if (objectEditingContext.equals(editingContext)) {
      return object;
    }
    EOGlobalID globalID = objectEditingContext.globalIDForObject(object);
    return editingContext.faultForGlobalID(globalID, editingContext);
  }

  public EOPafAgentElements localInstanceIn(EOEditingContext editingContext) {
                return (EOPafAgentElements)localInstanceOfObject(editingContext, (EOPafAgentElements)this);
  }
  public static EOPafAgentElements creerInstance(EOEditingContext editingContext) {
		return creerInstance(editingContext, null);
  }
  public static EOPafAgentElements creerInstance(EOEditingContext editingContext, NSArray specificites) {
		  EOPafAgentElements object = (EOPafAgentElements)createAndInsertInstance(editingContext, _EOPafAgentElements.ENTITY_NAME, specificites);
    		  return object;
		}
  public static EOPafAgentElements localInstanceIn(EOEditingContext editingContext, EOPafAgentElements eo) {
    EOPafAgentElements localInstance = (eo == null) ? null : (EOPafAgentElements)localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance "+eo+", which has not yet committed.");
    }
    return localInstance;
  }
  public static EOPafAgentElements localInstanceOf(EOEditingContext editingContext, EOPafAgentElements eo) {
    return EOPafAgentElements.localInstanceIn(editingContext, eo);
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext) {
    return fetchAll(editingContext, (EOQualifier) null);
  }

  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    return fetchAll(editingContext, null, sortOrderings);
  }

  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchAll(editingContext, qualifier, null, false);
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
    EOQualifier qualifier = new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value);
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
    NSArray eoObjects;
    EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);
    eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects;
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, NSArray prefetchs) {
    return fetchAll(editingContext, qualifier, sortOrderings, false, prefetchs);
  }
  public static NSArray<EOPafAgentElements> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct, NSArray prefetchs) {

	        EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);

	        fetchSpec.setIsDeep(true);
	        fetchSpec.setUsesDistinct(distinct);
	        if (prefetchs != null) {
	        	fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
	        }

	        NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);

	        return eoObjects;

	        }
  public static EOPafAgentElements fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }


  public static EOPafAgentElements fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOPafAgentElements eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    switch(count) {
    	case 0 :  eoObject = null; break;
    	case 1 :  eoObject = (EOPafAgentElements)eoObjects.objectAtIndex(0);  break;
    	default : throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }
  public static EOPafAgentElements fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  public static EOPafAgentElements fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    EOPafAgentElements eoObject = null;
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    int count = eoObjects.count();
    if (count == 0) {
    	eoObject = null;
    }
    else {
    	eoObject = (EOPafAgentElements)eoObjects.objectAtIndex(0);
    }
    return eoObject;
  }

  public static EOPafAgentElements fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOPafAgentElements eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject == null) {
      throw new NoSuchElementException("Aucun objet EOPafAgentElements ne correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }

  public static EOPafAgentElements fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
  /////////////////////////////////////////////////////
  //
  //	Creation d'un objet
  //
  /////////////////////////////////////////////////////

    public static EOPafAgentElements createEOPafAgentElements(EOEditingContext editingContext, BigDecimal montant
, String observations
, org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent toAgent, org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable toImputationManuelle, org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable toImputationTg, org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement toKxElement
) {
    EOPafAgentElements eo = (EOPafAgentElements) createAndInsertInstance(editingContext, _EOPafAgentElements.ENTITY_NAME);    
		eo.setMontant(montant);
		eo.setObservations(observations);
    eo.setToAgentRelationship(toAgent);
    eo.setToImputationManuelleRelationship(toImputationManuelle);
    eo.setToImputationTgRelationship(toImputationTg);
    eo.setToKxElementRelationship(toKxElement);
    return eo;
  }

	public String conex() {
    return (String) storedValueForKey(_EOPafAgentElements.CONEX_KEY);
  }

  public void setConex(String value) {
    takeStoredValueForKey(value, _EOPafAgentElements.CONEX_KEY);
  }

  public BigDecimal montant() {
    return (BigDecimal) storedValueForKey(_EOPafAgentElements.MONTANT_KEY);
  }

  public void setMontant(BigDecimal value) {
    takeStoredValueForKey(value, _EOPafAgentElements.MONTANT_KEY);
  }

  public String observations() {
    return (String) storedValueForKey(_EOPafAgentElements.OBSERVATIONS_KEY);
  }

  public void setObservations(String value) {
    takeStoredValueForKey(value, _EOPafAgentElements.OBSERVATIONS_KEY);
  }

  public org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent toAgent() {
    return (org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent)storedValueForKey(_EOPafAgentElements.TO_AGENT_KEY);
  }
  
  public void setToAgentRelationship(org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent value) {
    if (value == null) {
    	org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent oldValue = toAgent();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, _EOPafAgentElements.TO_AGENT_KEY);
  		}
    }
    else {
    	addObjectToBothSidesOfRelationshipWithKey(value, _EOPafAgentElements.TO_AGENT_KEY);
    }
  }
  
  public org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable toImputationManuelle() {
    return (org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable)storedValueForKey(_EOPafAgentElements.TO_IMPUTATION_MANUELLE_KEY);
  }
  
  public void setToImputationManuelleRelationship(org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable value) {
    if (value == null) {
    	org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable oldValue = toImputationManuelle();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, _EOPafAgentElements.TO_IMPUTATION_MANUELLE_KEY);
  		}
    }
    else {
    	addObjectToBothSidesOfRelationshipWithKey(value, _EOPafAgentElements.TO_IMPUTATION_MANUELLE_KEY);
    }
  }
  
  public org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable toImputationTg() {
    return (org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable)storedValueForKey(_EOPafAgentElements.TO_IMPUTATION_TG_KEY);
  }
  
  public void setToImputationTgRelationship(org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable value) {
    if (value == null) {
    	org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable oldValue = toImputationTg();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, _EOPafAgentElements.TO_IMPUTATION_TG_KEY);
  		}
    }
    else {
    	addObjectToBothSidesOfRelationshipWithKey(value, _EOPafAgentElements.TO_IMPUTATION_TG_KEY);
    }
  }
  
  public org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement toKxElement() {
    return (org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement)storedValueForKey(_EOPafAgentElements.TO_KX_ELEMENT_KEY);
  }
  
  public void setToKxElementRelationship(org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement value) {
    if (value == null) {
    	org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement oldValue = toKxElement();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, _EOPafAgentElements.TO_KX_ELEMENT_KEY);
  		}
    }
    else {
    	addObjectToBothSidesOfRelationshipWithKey(value, _EOPafAgentElements.TO_KX_ELEMENT_KEY);
    }
  }
  

}
