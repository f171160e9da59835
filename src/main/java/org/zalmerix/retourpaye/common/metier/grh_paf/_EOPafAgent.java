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

import java.util.NoSuchElementException;

/**
 * Entite Paf Agent<BR>
 * <BR>
 *
 */

@SuppressWarnings("all")
public abstract class _EOPafAgent extends  EOGenericRecord {
	public static final String ENTITY_NAME = "PafAgent";

	// Attributes

	public static final String ENTITY_TABLE_NAME = "grh_paf.PAF_AGENT";

	
	/**
	 * This names the attribute key, not the column. The column is ID_COLKEY.
	 */
	public static final String ENTITY_PRIMARY_KEY = "id";

	
	public static final String ASSOCIATION_MANUELLE_LIBELLE_KEY = "associationManuelleLibelle";
	public static final String ASSOCIATION_MANUELLE_KEY = "associationManuelle";
	public static final String CODE_GESTION_KEY = "codeGestion";
	public static final String CODE_MINISTERE_KEY = "codeMinistere";
	public static final String ID_KEY = "id";
	public static final String ID_BS_KEY = "idBs";
	public static final String ID_EXERCICE_KEY = "idExercice";
	public static final String NO_DOSSIER_KEY = "noDossier";
	public static final String NO_INSEE_KEY = "noInsee";
	public static final String NOM_KEY = "nom";
	public static final String PRENOM_KEY = "prenom";
	public static final String TEM_CAP_KEY = "temCap";
	public static final String TEM_COMPTA_KEY = "temCompta";
	public static final String ID_INDIVIDU_KEY = "idIndividu";
	public static final String ID_MOIS_KEY = "idMois";

	//Colonnes dans la base de donnees
	public static final String ASSOCIATION_MANUELLE_COLKEY = "TEM_ASSO_MANUELLE";
	public static final String CODE_GESTION_COLKEY = "CODE_GESTION";
	public static final String CODE_MINISTERE_COLKEY = "CODE_MINISTERE";
	/**
	 * The key "id" maps to column ID_AGENT. Attribute keys and column names differ, so they must
	 * not be swapped when building raw SQL.
	 */
	public static final String ID_COLKEY = "ID_AGENT";
	public static final String ID_BS_COLKEY = "ID_BS";
	public static final String ID_EXERCICE_COLKEY = "ID_EXERCICE";
	public static final String NO_DOSSIER_COLKEY = "NO_DOSSIER";
	public static final String NO_INSEE_COLKEY = "NO_INSEE";
	public static final String NOM_COLKEY = "NOM";
	public static final String PRENOM_COLKEY = "PRENOM";
	public static final String TEM_CAP_COLKEY = "TEM_CAP";
	public static final String TEM_COMPTA_COLKEY = "TEM_COMPTA";
	/**
	 * The key "idIndividu" is stored in column NO_INDIVIDU.
	 */
	public static final String ID_INDIVIDU_COLKEY = "NO_INDIVIDU";
	public static final String ID_MOIS_COLKEY = "ID_MOIS";


	// Relationships
	public static final String TO_INDIVIDU_KEY = "toIndividu";
	public static final String TO_MOIS_KEY = "toMois";


	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * Cree une instance de l'entite donnee et l'insere dans l'editingContext.
	 * Les specificites ne sont pas utilisees.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			// An entity name that the model does not know fails here, before anything is inserted.
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// The new object is inserted right away, so the next saveChanges on this context will try
		// to persist it.
		EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(object);
		return object;
	}

	/**
	 * Retourne l'instance de l'objet dans l'editingContext donne (fault si l'objet provient d'un autre contexte).
	 */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject object) {
		if (object == null) {
			return null;
		}
		EOEditingContext objectEditingContext = object.editingContext();
		// An object outside any editing context has no global ID to fault from, so this is
		// rejected rather than returning null.
		if (objectEditingContext == null) {
			throw new IllegalArgumentException("The EOEnterpriseObject " + object + " is not in an EOEditingContext.");
		}
		// Within the same context the object itself is returned. Any other context gets a fault
		// built from the global ID, so the two copies stay separate instances.
		if (objectEditingContext.equals(editingContext)) {
			return object;
		}
		EOGlobalID globalID = objectEditingContext.globalIDForObject(object);
		return editingContext.faultForGlobalID(globalID, editingContext);
	}

	public String associationManuelle() {
		// The accessors use string literals equal to the *_KEY constants. Renaming a key means
		// changing both places and the model.
		return (String) storedValueForKey("associationManuelle");
	}

	public void setAssociationManuelle(String value) {
		takeStoredValueForKey(value, "associationManuelle");
	}

	public String codeGestion() {
		return (String) storedValueForKey("codeGestion");
	}

	public void setCodeGestion(String value) {
		takeStoredValueForKey(value, "codeGestion");
	}

	public String codeMinistere() {
		return (String) storedValueForKey("codeMinistere");
	}

	public void setCodeMinistere(String value) {
		takeStoredValueForKey(value, "codeMinistere");
	}

	/**
	 * PK
	 *
	 */
	public Long id() {
		return (Long) storedValueForKey("id");
	}

	/**
	 * PK
	 *
	 */
	public void setId(Long value) {
		takeStoredValueForKey(value, "id");
	}

	public String idBs() {
		return (String) storedValueForKey("idBs");
	}

	public void setIdBs(String value) {
		takeStoredValueForKey(value, "idBs");
	}

	public Integer idExercice() {
		return (Integer) storedValueForKey("idExercice");
	}

	public void setIdExercice(Integer value) {
		takeStoredValueForKey(value, "idExercice");
	}

	public String noDossier() {
		return (String) storedValueForKey("noDossier");
	}

	public void setNoDossier(String value) {
		takeStoredValueForKey(value, "noDossier");
	}

	public String noInsee() {
		return (String) storedValueForKey("noInsee");
	}

	public void setNoInsee(String value) {
		takeStoredValueForKey(value, "noInsee");
	}

	public String nom() {
		return (String) storedValueForKey("nom");
	}

	public void setNom(String value) {
		takeStoredValueForKey(value, "nom");
	}

	public String prenom() {
		return (String) storedValueForKey("prenom");
	}

	public void setPrenom(String value) {
		takeStoredValueForKey(value, "prenom");
	}

	public String temCap() {
		return (String) storedValueForKey("temCap");
	}

	public void setTemCap(String value) {
		takeStoredValueForKey(value, "temCap");
	}

	public String temCompta() {
		return (String) storedValueForKey("temCompta");
	}

	public void setTemCompta(String value) {
		takeStoredValueForKey(value, "temCompta");
	}

	public org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOIndividu toIndividu() {
		return (org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOIndividu) storedValueForKey("toIndividu");
	}

	public void setToIndividuRelationship(org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOIndividu value) {
		// Passing null clears the link: the current value, if any, is detached on both sides. With
		// no current value, nothing happens.
		if (value == null) {
			org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOIndividu oldValue = toIndividu();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "toIndividu");
			}
		}
		else {
			// Both sides are kept in step, so the inverse relationship on EOIndividu sees this
			// agent too, if one is modelled.
			addObjectToBothSidesOfRelationshipWithKey(value, "toIndividu");
		}
	}

	public org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois toMois() {
		return (org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois) storedValueForKey("toMois");
	}

	public void setToMoisRelationship(org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois value) {
		if (value == null) {
			org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois oldValue = toMois();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "toMois");
			}
		}
		else {
			addObjectToBothSidesOfRelationshipWithKey(value, "toMois");
		}
	}


	/**
	 * Créer une instance de EOPafAgent avec tous les attributs obligatoires
	 * et la relation vers le mois.
	 *
	 * @param editingContext le contexte dans lequel sera créé la nouvelle instance
	 * @return EOPafAgent
	 */
	public static EOPafAgent createEOPafAgent(EOEditingContext editingContext, String associationManuelle
, String codeGestion
, String codeMinistere
, Long id
, String idBs
, Integer idExercice
, String noDossier
, String noInsee
, String nom
, String prenom
, String temCap
, String temCompta
, org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois toMois			) {
		// The cast assumes the class description for "PafAgent" builds EOPafAgent instances. Any
		// other class mapping fails with ClassCastException.
		EOPafAgent eo = (EOPafAgent) createAndInsertInstance(editingContext, _EOPafAgent.ENTITY_NAME);    
		eo.setAssociationManuelle(associationManuelle);
		eo.setCodeGestion(codeGestion);
		eo.setCodeMinistere(codeMinistere);
		// The primary key is supplied by the caller here, not generated by this method.
		eo.setId(id);
		eo.setIdBs(idBs);
		eo.setIdExercice(idExercice);
		eo.setNoDossier(noDossier);
		eo.setNoInsee(noInsee);
		eo.setNom(nom);
		eo.setPrenom(prenom);
		eo.setTemCap(temCap);
		eo.setTemCompta(temCompta);
    // Only toMois is set by this factory. toIndividu stays empty until setToIndividuRelationship
    // is called. A null toMois leaves the relationship unset.
    eo.setToMoisRelationship(toMois);
		return eo;
	}

	public EOPafAgent localInstanceIn(EOEditingContext editingContext) {
		return (EOPafAgent) localInstanceOfObject(editingContext, this);
	}

	public static EOPafAgent creerInstance(EOEditingContext editingContext) {
		return creerInstance(editingContext, null);
	}

public static EOPafAgent creerInstance(EOEditingContext editingContext, NSArray specificites) {
    // specificites is passed on but never read by createAndInsertInstance.
    EOPafAgent object = (EOPafAgent) createAndInsertInstance(editingContext, _EOPafAgent.ENTITY_NAME, specificites);    		
    return object;
	}

	public static EOPafAgent localInstanceIn(EOEditingContext editingContext, EOPafAgent eo) {
		// A null eo gives null back. A non-null eo that cannot be localized throws instead, so
		// callers never get null for a real object.
		EOPafAgent localInstance = (eo == null) ? null : (EOPafAgent) localInstanceOfObject(editingContext, eo);
		if (localInstance == null && eo != null) {
			throw new IllegalStateException("You attempted to localInstance " +  eo +", which has not yet committed.");
		}
		return localInstance;
	}

	public static EOPafAgent localInstanceOf(EOEditingContext editingContext, EOPafAgent eo) {
		return EOPafAgent.localInstanceIn(editingContext, eo);
	}
	
	/**
	 * retourne une liste d'enregistrement en particulier tous les enregistrements de l'objet.
	 * @param editingContext
	 * @return Tous les objets PafAgent
	 */
	public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext) {
		// The cast picks the EOQualifier overload. A bare null would be ambiguous with
		// fetchAll(EOEditingContext, NSArray).
		return fetchAll(editingContext, (EOQualifier) null);
	}

	/**
	 * retourne une liste triée d'enregistrement en particulier tous les enregistrements de l'objet.
	 * @param editingContext
	 * @param sortOrderings tri spécifié
	 *
	 * @return Tous les objets PafAgent
	 */
	public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * retourne une liste d'enregistrement en particulier tous les enregistrements de l'objet.
	 * @param editingContext
	 * @param qualifier pour filtrer les résultats
	 *
	 * @return Tous les objets PafAgent
	 */
	public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext, EOQualifier qualifier) {
		// Defaults to no sort and no distinct. A null qualifier fetches every PafAgent row.
		return fetchAll(editingContext, qualifier, null, false);
	}

	/**
	 * retourne une liste d'enregistrement en particulier tous les enregistrements de l'objet.
	 * @param editingContext
	 * @param qualifier pour filtrer les résultats
	 * @param sortOrderings tri spécifié
	 *
	 * @return Tous les objets PafAgent
	 */
	public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Rechercher sur des valeurs de clé/valeur avec une liste triée.
	 * @param editingContext
	 * @param keyName clé de l'objet à filtrer
	 * @param value valeur de la clé à rechercher
	 * @param sortOrderings tri spécifié.
	 *
	 * @return liste ordonné des EOPafAgent
	 */
	public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		// The key/value fetch only does an equality match. The value is used as given, so null
		// turns into an "is null" comparison.
		return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}

	/** Recherche sur un qualifier avec une liste triée, avec ou sans doublons (distinct). */
  public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {  
    EOFetchSpecification fetchSpec =  new EOFetchSpecification(EOPafAgent.ENTITY_NAME, qualifier, sortOrderings);
    // Deep fetch also returns rows of sub-entities of PafAgent, if the model has any.
    fetchSpec.setIsDeep(true);
    // When distinct is true, duplicate rows are dropped in the fetch itself, which is useful when
    // the qualifier crosses a to-many relationship.
    fetchSpec.setUsesDistinct(distinct);
    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects; 
  }
  
  /**
   * Rechercher sur un qualifier avec une liste triée et avec relation
   * à préfetcher.
   * 
   * @param editingContext 
   * @param qualifier 
   * @param sortOrderings 
   * @param prefetchs : liste des relation à récupérer en même temps.
   */
  public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext,
      EOQualifier qualifier, NSArray sortOrderings, NSArray prefetchs) {
    return _EOPafAgent.fetchAll(editingContext, qualifier, sortOrderings, false, prefetchs);
  }
  
  /**
   * Rechercher sur un qualifier avec une liste triée, avec ou sans doublons (distinct) et avec relation
   * à préfetcher.
   * 
   * @param editingContext
   * @param qualifier
   * @param sortOrderings
   * @param prefetchs : liste des relation à récupérer en même temps.
   */
  public static NSArray<EOPafAgent> fetchAll(EOEditingContext editingContext,
      EOQualifier qualifier, NSArray sortOrderings, boolean distinct, NSArray prefetchs) {
    EOFetchSpecification fetchSpec =  new EOFetchSpecification(EOPafAgent.ENTITY_NAME, qualifier, sortOrderings);
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);
    // With null prefetchs, relationships are left as faults and loaded on first access.
    if (prefetchs != null) {
      fetchSpec.setPrefetchingRelationshipKeyPaths(prefetchs);
    }
    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects; 
  }

  /** Recherche la premiere instance PafAgent correspondant au qualifier */
  public static EOPafAgent fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier){
  		return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  /** Recherche sur un qualifier avec une liste triée, return first object of list */  
	public static EOPafAgent fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOPafAgent eoObject = null;
		// With no sort orderings, which matching row lands at index 0 is not fixed by this code.
		// Pass orderings when the choice matters.
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		int count = eoObjects.count();
		if (count != 0) {
			eoObject = (EOPafAgent) eoObjects.objectAtIndex(0);
		} 
		return eoObject; 
	}

	/**
	 * Rechercher obligatoirement la premiere instance correspondant au qualifier.
	 * @param editingContext
	 * @param qualifier pour filtrer les résultats
	 *
	 * @return EOPafAgent
	 */
	public static EOPafAgent fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOPafAgent eoObject = fetchFirstByQualifier(editingContext, qualifier);
		if (eoObject == null) {
			throw new NoSuchElementException("Aucun objet EOPafAgent ne correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	/**
   * Rechercher sur des valeurs clé/valeur
   * @param editingContext
   * @param qualifier
   */
  public static EOPafAgent fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOPafAgent eoObject = null;
    // A null qualifier matches every row, so this throws as soon as the table holds more than one
    // agent.
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    } else if (count == 1) {
      eoObject = (EOPafAgent)eoObjects.objectAtIndex(0);
    } else {
      // Two or more matches are an error here, never a silent pick. Use fetchFirstByQualifier when
      // duplicates are acceptable.
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '"+ qualifier + "'.");
    }
    return eoObject;
  }  

	/**
	 * Recherche sur des valeurs de clé/valeur
	 * @param editingContext
	 * @param keyName clé de l'objet à filtrer
	 * @param value valeur de la clé à rechercher.
	 */
	public static EOPafAgent fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * Rechercher obligatoirement la premiere instance sur des valeurs de clé/valeur.
	 * @param editingContext
	 * @param keyName clé de l'objet à filtrer
	 * @param value valeur de la clé à rechercher.
	 */
	public static EOPafAgent fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		// Unlike fetchByKeyValue, this goes through the "first" lookup, so several matching rows
		// do not raise an error: the first one is returned. Only zero matches throws, with
		// NoSuchElementException.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}
}
