/*
 * Declares the model names, keys and columns of a manual reversal linking two expense ids, with
 * one accessor for the source expense.
 */
package org.zalmerix.retourpaye.common.metier.jefy_paf;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;
import java.math.BigDecimal;

/**
 * A manual reversal order of an expense, table jefy_paf.PAF_REVERSEMENTS_MANUELS.
 */
public class EOPafReversementsManuels extends EOGenericRecord {
	public static final String ENTITY_NAME = "PafReversementsManuels";
	public static final String ENTITY_TABLE_NAME = "jefy_paf.PAF_REVERSEMENTS_MANUELS";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	/**
	 * DEP_ID is the expense reversed; DEP_ID_REVERSEMENT is the expense created by the reversal.
	 */
	public static final String DEP_ID_KEY = "depId";
	public static final String DEP_ID_REVERSEMENT_KEY = "depIdReversement";
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String MONTANT_KEY = "montant";
	public static final String LIBELLE_KEY = "libelle";
	public static final String DATE_CREATION_KEY = "dateCreation";

	public static final String ID_COLKEY = "PRM_ID";
	public static final String DEP_ID_COLKEY = "DEP_ID";
	public static final String DEP_ID_REVERSEMENT_COLKEY = "DEP_ID_REVERSEMENT";
	public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
	public static final String MONTANT_COLKEY = "MONTANT";
	public static final String LIBELLE_COLKEY = "LIBELLE";
	public static final String DATE_CREATION_COLKEY = "D_CREATION";

	/**
	 * Returned as Long, so it is null when the column is empty.
	 */
	public Long depId() {
		return (Long) storedValueForKey(DEP_ID_KEY);
	}
}
