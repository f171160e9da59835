/*
 * Holds one control result of a month's pay, with its type, label and count, and gives fetchAll to
 * load these rows through an editing context.
 */
package org.zalmerix.retourpaye.common.metier.jefy_paf;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Result of a control run on the pay of a month, table jefy_paf.PAF_CONTROLES.
 */
public class EOPafControles extends EOGenericRecord {
	public static final String ENTITY_NAME = "PafControles";
	public static final String ENTITY_TABLE_NAME = "jefy_paf.PAF_CONTROLES";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String MOIS_CODE_KEY = "moisCode";
	public static final String PAC_TYPE_CONTROLE_KEY = "pacTypeControle";
	public static final String PAC_LIBELLE_KEY = "pacLibelle";
	public static final String PAC_NB_KEY = "pacNb";

	/**
	 * The id attribute maps to PAC_ID.
	 */
	public static final String ID_COLKEY = "PAC_ID";
	public static final String MOIS_CODE_COLKEY = "MOIS_CODE";
	public static final String PAC_TYPE_CONTROLE_COLKEY = "PAC_TYPE_CONTROLE";
	public static final String PAC_LIBELLE_COLKEY = "PAC_LIBELLE";
	public static final String PAC_NB_COLKEY = "PAC_NB";

	/**
	 * A null qualifier fetches every control row, across all months.
	 */
	public static NSArray<EOPafControles> fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
