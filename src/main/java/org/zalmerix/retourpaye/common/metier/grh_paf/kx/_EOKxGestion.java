package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.NoSuchElementException;

/**
 * Generic record base for entity "KxGestion" on table grh_paf.KX_GESTION. All attributes are read
 * and written through stored key-value access under the *_KEY names below.
 */
public abstract class _EOKxGestion extends  EOGenericRecord {
	public static final String ENTITY_NAME = "KxGestion";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_GESTION";
	public static final String ENTITY_PRIMARY_KEY = "code";


// Attribute Keys
  public static final String CODE_KEY = "code";
  /**
   * These keys are model property names. The *_COLKEY constants give the matching database
   * columns: code is C_GESTION and libelle is L_GESTION. Both sets must change together with the
   * model.
   */
  public static final String COMPTABLE_ASSIGN_KEY = "comptableAssign";
  public static final String LIBELLE_KEY = "libelle";
  public static final String SIRET_KEY = "siret";
  public static final String TEM_ENSEIGNANT_KEY = "temEnseignant";
  public static final String TYPE_POPULATION_KEY = "typePopulation";

// Attributs non visibles
  public static final String CODE_COLKEY = "C_GESTION";
  public static final String COMPTABLE_ASSIGN_COLKEY = "COMPTABLE_ASSIGN";
  public static final String LIBELLE_COLKEY = "L_GESTION";
  public static final String SIRET_COLKEY = "SIRET";
  public static final String TEM_ENSEIGNANT_COLKEY = "TEM_ENSEIGNANT";
  public static final String TYPE_POPULATION_COLKEY = "TYPE_POPULATION";



// Utilities
    public static EOEnterpriseObject createAndInsertInstance(EOEditingContext ec,
                                              String entityName)
    {    	
      // Passes null for specificites.
      return createAndInsertInstance(ec, entityName,null);
    }

    public static EOEnterpriseObject createAndInsertInstance(EOEditingContext ec,
                                              String entityName,NSArray specificites)
    {    	
	// The entity must be known to a loaded model. Otherwise this throws IllegalArgumentException
	// before anything is created or inserted.
	EOClassDescription classDesc = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDesc == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}

		// create a new enterprise object
		EOEnterpriseObject eo = classDesc.createInstanceWithEditingContext(ec,null);
		// After insertion the object is a pending insert in ec and is written on the next
		// saveChanges of that context.
		ec.insertObject(eo);
		return eo;
	}

    /**
     * Gives the copy of eo that lives in ec. Null input returns null. An object attached to no
     * context throws. An object already in ec is returned as is.
     */
    public static EOEnterpriseObject localInstanceOfObject(EOEditingContext ec, EOEnterpriseObject eo) {
    	if (eo == null) {
    		return null;
    	}
    	EOEditingContext localContext = eo.editingContext();
    	if (localContext == null) {
    		throw new IllegalArgumentException("The EOEnterpriseObject " + eo + " is not in an EOEditingContext.");
    	}
    	if (localContext.equals(ec)) {
    		return eo;
    	}
    	EOGlobalID globalID = localContext.globalIDForObject(eo);
    	// For another context the result is a fault looked up by global ID in ec, so its data is
    	// loaded on first access.
    	return ec.faultForGlobalID(globalID,ec);
    }

  public String code() {
  return (String) storedValueForKey(CODE_KEY);
}

  public void setCode(String value) {
    takeStoredValueForKey(value,CODE_KEY);
}
  public String comptableAssign() {
  return (String) storedValueForKey(COMPTABLE_ASSIGN_KEY);
}

  public void setComptableAssign(String value) {
    takeStoredValueForKey(value,COMPTABLE_ASSIGN_KEY);
}
  public String libelle() {
  return (String) storedValueForKey(LIBELLE_KEY);
}

  public void setLibelle(String value) {
    takeStoredValueForKey(value,LIBELLE_KEY);
}
  public String siret() {
  return (String) storedValueForKey(SIRET_KEY);
}

  public void setSiret(String value) {
    takeStoredValueForKey(value,SIRET_KEY);
}
  public String temEnseignant() {
  return (String) storedValueForKey(TEM_ENSEIGNANT_KEY);
}

  public void setTemEnseignant(String value) {
    takeStoredValueForKey(value,TEM_ENSEIGNANT_KEY);
}
  public String typePopulation() {
  return (String) storedValueForKey(TYPE_POPULATION_KEY);
}

  public void setTypePopulation(String value) {
    takeStoredValueForKey(value,TYPE_POPULATION_KEY);
}

/**
 * Créer une instance de EOKxGestion avec tous les attributs du métier<BR>
 * liste des attributs obligatoires : <BR> * code
 * * comptableAssign
 * * libelle
 * * siret
 * * temEnseignant
 * * typePopulation
 */
public static EOKxGestion createEOKxGestion(EOEditingContext editingContext
																							, String code
																							, String comptableAssign
																							, String libelle
																							, String siret
																							, String temEnseignant
																							, String typePopulation
																							)
{
	// The cast needs the model to map entity KxGestion to class EOKxGestion.
	EOKxGestion eo = (EOKxGestion) createAndInsertInstance(editingContext,_EOKxGestion.ENTITY_NAME);    
							// Values are stored as given. Nothing here checks them against the
							// mandatory list above.
							eo.setCode(code);
								eo.setComptableAssign(comptableAssign);
								eo.setLibelle(libelle);
								eo.setSiret(siret);
								eo.setTemEnseignant(temEnseignant);
								eo.setTypePopulation(typePopulation);
					return eo;
}

  public EOKxGestion localInstanceIn(EOEditingContext editingContext)
  {
  			return (EOKxGestion) localInstanceOfObject(editingContext, this);
  }
  public static EOKxGestion creerInstance(EOEditingContext editingContext)
  {
    return creerInstance(editingContext,null);
  }
  public static EOKxGestion creerInstance(EOEditingContext editingContext, NSArray specificites)
  {
  		EOKxGestion object = (EOKxGestion) createAndInsertInstance(editingContext, _EOKxGestion.ENTITY_NAME, specificites);
  		return object;
  }
	public static EOKxGestion localInstanceIn(EOEditingContext editingContext, EOKxGestion eo) {
		// A null eo gives null. A non-null eo with no local instance in editingContext throws
		// IllegalStateException.
		EOKxGestion localInstance = (eo == null) ? null : (EOKxGestion) localInstanceOfObject(editingContext, eo);
		if (localInstance == null && eo != null) {
			throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
		}
		return localInstance;
	}
	/**
	 * Idem localInstance en
	 * @param editingContext	editingContext utilise.
	 * @param eo	EO
	 * @return	retourne l'objet traite appartenant a l'editingcontext passee en param.
	 */
	public static EOKxGestion localInstanceOf(EOEditingContext editingContext, EOKxGestion eo) {
	return EOKxGestion.localInstanceIn(editingContext, eo);
	}
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
*/
  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext) {
    return fetchAll(editingContext, (EOQualifier)null);
  }
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param sortOrderings	arrayof<EOSortOrdering>
*/
  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    return fetchAll(editingContext, null, sortOrderings);
  }
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param qualifier	(optionnel) EOQualifier à utiliser (null si pas de restriction pour le filtrage)
*/

  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchAll(editingContext, qualifier, null, false);
  }
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param qualifier	(optionnel) EOQualifier à utiliser (null si pas de restriction pour le filtrage)
 *	@param sortOrderings	arrayof<EOSortOrdering>
*/
  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param keyName (Optionnel) permet de definir une restriction sur une clef particulière
 *	@param value (Optionnel) valeur qui permet de definir une restriction sur une clef particulière. Permettre null pour aucune restriction
 *	@param sortOrderings (Optionnel) EOSortOrdering array<EOSortOrdering>
*/
  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
   	// A qualifier is always built here, even when value is null.
   	return fetchAll(editingContext,new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value),sortOrderings, false);
  }
/**
 *	Trouve tous les objets de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param qualifier (optionnel) EOQualifier à utiliser 
 *	@param sortOrderings (Optionnel) EOSortOrdering array<EOSortOrdering>
 * @param distinct si un filtrage est applique sur les reponses pour ne pas avoir de doublon
*/
  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch also returns instances of sub-entities of KxGestion.
		fetchSpec.setIsDeep(true);
		// When true the fetch asks for distinct rows.
		fetchSpec.setUsesDistinct(distinct);

		// The returned objects are registered in editingContext.
		NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects;
  }
  
  /**
   *	Trouve tous les objets de type EOKxGestion
   *	@param editingContext editingContext utilise 
   *	@param qualifier (optionnel) EOQualifier à utiliser 
   *	@param sortOrderings (Optionnel) EOSortOrdering array<EOSortOrdering>
   * @param prefetchs la liste des chemins de relations a precharger sous forme d'un {@link com.webobjects.foundation.NSArray} 
   *	@return Liste des objets selon les differentes restrictions de la methode
  */
    public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, NSArray prefetchs) {
      return fetchAll(editingContext, qualifier, sortOrderings, false, prefetchs);
    }
    
    
    /**
     *	Trouve tous les objets de type EOKxGestion
     *	@param editingContext editingContext utilise 
     *	@param qualifier (optionnel) EOQualifier à utiliser 
     *	@param sortOrderings (Optionnel) EOSortOrdering array<EOSortOrdering>
     * @param distinct si un filtrage est applique sur les reponses pour ne pas avoir de doublon
     * @param prefetchs la liste des chemins de relations a precharger sous forme d'un {@link com.webobjects.foundation.NSArray} 
     * 			(utilise via {@link com.webobjects.eocontrol.EOFetchSpecification#setPrefetchingRelationshipKeyPaths(com.webobjects.foundation.NSArray)})
     *	@return Liste des objets selon les differentes restrictions de la methode
    */
	  public static NSArray<EOKxGestion> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct, NSArray prefetchs) {
			EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
			fetchSpec.setIsDeep(true);
			fetchSpec.setUsesDistinct(distinct);
			// Prefetching is only configured when a path list is given. Null keeps the fetch
			// without prefetch.
			if (prefetchs!=null) {
				fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
			}
			NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
			return eoObjects;
		  }
	
	
/**
 *	Trouve un objet de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param keyName (Optionnel) permet de definir une restriction sur une clef particulière
 *	@param value (Optionnel) valeur qui permet de definir une restriction sur une clef particulière. Permettre null pour aucune restriction
*/
   	public static EOKxGestion fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext,
				new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
/**
 *	Trouve un objet de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param qualifier (optionnel) EOQualifier à utiliser 
*/
  public static EOKxGestion fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    // All matches are fetched so they can be counted. No match gives null, exactly one gives that
    // object, and two or more throw IllegalStateException.
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
	EOKxGestion eoObject;
	int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
	    } else if (count == 1) {
	      eoObject = (EOKxGestion)eoObjects.objectAtIndex(0);
      } else {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
	    }
    return eoObject;
  }
 
/**
 *	Trouve le premier objet de type EOKxGestion
 *	@param editingContext editingContext utilise 
*/
	public static EOKxGestion fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
	return fetchFirstByQualifier(editingContext, qualifier, null);
  }
/**
 *	Trouve le premier objet de type EOKxGestion
 *	@param editingContext editingContext utilise 
 *	@param qualifier (optionnel) EOQualifier à utiliser 
 *	@param sortOrderings (Optionnel) EOSortOrdering array<EOSortOrdering>
*/
public static EOKxGestion fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
	// Without sort orderings the first element is whichever row the fetch returns first.
	NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
	EOKxGestion eoObject;
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    } else {
      eoObject = (EOKxGestion)eoObjects.objectAtIndex(0);
    }
        return eoObject;
  }
	/**
 *	Trouve le premier objet de type EOKxGestion requis
 *	@param editingContext editingContext utilise 
*/
	public static EOKxGestion fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {

		// Unlike fetchByQualifier, several matches raise no error. Only an empty result throws
		// NoSuchElementException.
		EOKxGestion eoObject = fetchFirstByQualifier(editingContext, qualifier);
		if (eoObject == null) {
			throw new NoSuchElementException("Aucun objet EOKxGestion ne correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}
/**
 *	Trouve un objet de type EOKxGestion requis
 *	@param editingContext editingContext utilise 
 *	@param keyName (Optionnel) permet de definir une restriction sur une clef particulière
 *	@param value (Optionnel) valeur qui permet de definir une restriction sur une clef particulière. Permettre null pour aucune restriction
*/
	public static EOKxGestion fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		// Goes through the first-match path, so duplicate rows for keyName/value are not reported.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}
}
