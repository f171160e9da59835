/*
 * Maps one header record of an agent for a month: identifiers, pay period, post, budget imputation
 * codes, grade and index, name, address lines and bank details. Values are read through
 * stored-value accessors under the key constants, and only destination, sub-destination,
 * convention code and employment ceiling have setters here. Records are found with fetchAll or
 * fetchFirstByQualifier, which run a deep fetch on ENTITY_NAME in the given editing context, and
 * the related month object is reached through toMois.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;

/**
 * Base of EOKx05: the KX 05 record (pay slip header) of an agent for a month, table grh_paf.KX_05.
 */
public abstract class _EOKx05 extends EOGenericRecord {
	/**
	 * Entity name given to every fetch specification built in this class.
	 */
	public static final String ENTITY_NAME = "Kx05";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_05";
	public static final String ENTITY_PRIMARY_KEY = "id";

	/**
	 * Attribute keys used with storedValueForKey and takeStoredValueForKey; each one has a
	 * matching column name in the block below.
	 */
	public static final String ID_KEY = "id";
	public static final String ID_BS_KEY = "idBs";
	public static final String ID_MOIS_KEY = "idMois";
	public static final String NO_INSEE_KEY = "noInsee";
	public static final String NO_DOSSIER_KEY = "noDossier";
	public static final String C_MINISTERE_KEY = "cMinistere";
	public static final String MOIS_PAIE_KEY = "moisPaie";
	public static final String ANNEE_PAIE_KEY = "anneePaie";
	public static final String GESTION_KEY = "gestion";
	public static final String POSTE_KEY = "poste";
	public static final String LIB_POSTE_KEY = "libPoste";
	public static final String BUDGET_KEY = "budget";
	public static final String DESTINATION_KEY = "destination";
	public static final String SOUS_DESTINATION_KEY = "sousDestination";
	public static final String CODE_CONVENTION_KEY = "codeConvention";
	public static final String PLAFOND_EMPLOI_KEY = "plafondEmploi";
	public static final String C_GRADE_KEY = "cGrade";
	public static final String LIB_GRADE_KEY = "libGrade";
	public static final String C_ECHELON_KEY = "cEchelon";
	public static final String INDICE_MAJORE_KEY = "indiceMajore";
	public static final String NOM_USUEL_KEY = "nomUsuel";
	public static final String PRENOM_KEY = "prenom";
	public static final String LIG_ADR3_KEY = "ligAdr3";
	public static final String LIG_ADR4_KEY = "ligAdr4";
	public static final String LIG_ADR5_KEY = "ligAdr5";
	public static final String LIG_ADR6_KEY = "ligAdr6";
	public static final String IBAN_KEY = "iban";
	public static final String BIC_KEY = "bic";

	/**
	 * Column names can't be derived from the keys by plain renaming: for example the key ligAdr3
	 * maps to LIG_ADR_3, which has an underscore before the digit, and the key id maps to IDKX05.
	 */
	public static final String ID_COLKEY = "IDKX05";
	public static final String ID_BS_COLKEY = "ID_BS";
	public static final String ID_MOIS_COLKEY = "ID_MOIS";
	public static final String NO_INSEE_COLKEY = "NO_INSEE";
	public static final String NO_DOSSIER_COLKEY = "NO_DOSSIER";
	public static final String C_MINISTERE_COLKEY = "C_MINISTERE";
	public static final String MOIS_PAIE_COLKEY = "MOIS_PAIE";
	public static final String ANNEE_PAIE_COLKEY = "ANNEE_PAIE";
	public static final String GESTION_COLKEY = "GESTION";
	public static final String POSTE_COLKEY = "POSTE";
	public static final String LIB_POSTE_COLKEY = "LIB_POSTE";
	public static final String BUDGET_COLKEY = "BUDGET";
	public static final String DESTINATION_COLKEY = "DESTINATION";
	public static final String SOUS_DESTINATION_COLKEY = "SOUS_DESTINATION";
	public static final String CODE_CONVENTION_COLKEY = "CODE_CONVENTION";
	public static final String PLAFOND_EMPLOI_COLKEY = "PLAFOND_EMPLOI";
	public static final String C_GRADE_COLKEY = "C_GRADE";
	public static final String LIB_GRADE_COLKEY = "LIB_GRADE";
	public static final String C_ECHELON_COLKEY = "C_ECHELON";
	public static final String INDICE_MAJORE_COLKEY = "INDICE_MAJORE";
	public static final String NOM_USUEL_COLKEY = "NOM_USUEL";
	public static final String PRENOM_COLKEY = "PRENOM";
	public static final String LIG_ADR3_COLKEY = "LIG_ADR_3";
	public static final String LIG_ADR4_COLKEY = "LIG_ADR_4";
	public static final String LIG_ADR5_COLKEY = "LIG_ADR_5";
	public static final String LIG_ADR6_COLKEY = "LIG_ADR_6";
	public static final String IBAN_COLKEY = "IBAN";
	public static final String BIC_COLKEY = "BIC";

	public static final String TO_MOIS_KEY = "toMois";

	public String idBs() {
		// Every string accessor here casts the stored value to String, so a model attribute of
		// another type would fail with ClassCastException on read.
		return (String) storedValueForKey(ID_BS_KEY);
	}

	public String noInsee() {
		return (String) storedValueForKey(NO_INSEE_KEY);
	}

	public String noDossier() {
		return (String) storedValueForKey(NO_DOSSIER_KEY);
	}

	public String gestion() {
		return (String) storedValueForKey(GESTION_KEY);
	}

	public String poste() {
		return (String) storedValueForKey(POSTE_KEY);
	}

	public String libPoste() {
		return (String) storedValueForKey(LIB_POSTE_KEY);
	}

	public String budget() {
		return (String) storedValueForKey(BUDGET_KEY);
	}

	public String destination() {
		return (String) storedValueForKey(DESTINATION_KEY);
	}

	/**
	 * The new destination stays in the editing context and reaches the table only when that
	 * context is saved; the three setters after it behave the same way.
	 */
	public void setDestination(String value) {
		takeStoredValueForKey(value, DESTINATION_KEY);
	}

	public String sousDestination() {
		return (String) storedValueForKey(SOUS_DESTINATION_KEY);
	}

	public void setSousDestination(String value) {
		takeStoredValueForKey(value, SOUS_DESTINATION_KEY);
	}

	public String codeConvention() {
		return (String) storedValueForKey(CODE_CONVENTION_KEY);
	}

	public void setCodeConvention(String value) {
		takeStoredValueForKey(value, CODE_CONVENTION_KEY);
	}

	public String plafondEmploi() {
		return (String) storedValueForKey(PLAFOND_EMPLOI_KEY);
	}

	public void setPlafondEmploi(String value) {
		takeStoredValueForKey(value, PLAFOND_EMPLOI_KEY);
	}

	public String nomUsuel() {
		return (String) storedValueForKey(NOM_USUEL_KEY);
	}

	public String prenom() {
		return (String) storedValueForKey(PRENOM_KEY);
	}

	public String ligAdr3() {
		return (String) storedValueForKey(LIG_ADR3_KEY);
	}

	public String ligAdr4() {
		return (String) storedValueForKey(LIG_ADR4_KEY);
	}

	public String ligAdr6() {
		return (String) storedValueForKey(LIG_ADR6_KEY);
	}

	/**
	 * Bank identifiers are returned exactly as they were stored.
	 */
	public String iban() {
		return (String) storedValueForKey(IBAN_KEY);
	}

	public String bic() {
		return (String) storedValueForKey(BIC_KEY);
	}

	public EOMois toMois() {
		// The month is read from the stored to-one relationship, and the month object is loaded
		// from the database when it is first used if it is still a fault.
		return (EOMois) storedValueForKey(TO_MOIS_KEY);
	}

	public static NSArray<EOKx05> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch, which also returns rows of sub-entities.
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	/**
	 * With no sort orderings, the record returned is whichever the fetch lists first.
	 */
	public static EOKx05 fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** The first object of the sorted fetch, or null. */
	public static EOKx05 fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray<EOKx05> eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null, and when several records match, all but the first are
		// dropped.
		return eoObjects.count() > 0 ? eoObjects.objectAtIndex(0) : null;
	}
}
