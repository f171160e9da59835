/*
 * Declares the entity, table, attribute, column and relationship key names for one element line of
 * a block: its parent block, the element it refers to, an element code, observations, an amount
 * and a budget imputation. No accessors appear here, so callers pass these constants to the
 * key-value methods.
 */
package org.zalmerix.retourpaye.common.metier.grh_paf.kx;

import com.webobjects.eocontrol.EOGenericRecord;
import java.math.BigDecimal;

/**
 * Base of EOKx10ElementImput: one pay element of a KX 10 record with its budget imputation, table grh_paf.KX_10_ELEMENT.
 */
public abstract class _EOKx10ElementImput extends EOGenericRecord {
	/**
	 * The entity name does not follow the table name, so lookups by entity have to use this string
	 * and not the table.
	 */
	public static final String ENTITY_NAME = "Kx10ElementImput";
	public static final String ENTITY_TABLE_NAME = "grh_paf.KX_10_ELEMENT";
	public static final String ENTITY_PRIMARY_KEY = "id";

	public static final String ID_KEY = "id";
	public static final String ID_KX10_KEY = "idKx10";
	public static final String ID_KX_ELEMENT_KEY = "idKxElement";
	public static final String CODE_ELEMENT_KEY = "codeElement";
	public static final String OBSERVATIONS_KEY = "observations";
	public static final String MT_ELEMENT_KEY = "mtElement";
	public static final String IMPUT_BUDGET_KEY = "imputBudget";

	public static final String ID_COLKEY = "IDKX10ELT";
	public static final String ID_KX10_COLKEY = "IDKX10";
	public static final String ID_KX_ELEMENT_COLKEY = "ID_KX_ELEMENT";
	public static final String CODE_ELEMENT_COLKEY = "CODE_ELEMENT";
	public static final String OBSERVATIONS_COLKEY = "OBSERVATIONS";
	public static final String MT_ELEMENT_COLKEY = "MT_ELEMENT";
	public static final String IMPUT_BUDGET_COLKEY = "IMPUT_BUDGET";

	public static final String TO_KX10_KEY = "toKx10";
	public static final String TO_KX_ELEMENT_KEY = "toKxElement";
}
