/*
 * Shared base for the edition controllers. Each subclass supplies a BudgetCtrl, and appendListeUbs
 * turns its UB list into an extra SQL condition on a column the caller names.
 */
package org.zalmerix.retourpaye.client.budget.editions;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CommonEditionsCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonEditionsCtrl.class);
	
	public abstract BudgetCtrl getCtrlBudget();

	/**
	 * Reads the UB list from the subclass's BudgetCtrl at call time.
	 */
	public void appendListeUbs(StringBuilder builder, String ubField) {
		List<String> listeUbs = getCtrlBudget().getListeUbs();
		appendListeUbs(builder, ubField, listeUbs);
	}

	/**
	 * Adds nothing for a null or empty list. For ubField e.ges_code and list [A, B], it appends
	 * AND (e.ges_code is null or e.ges_code IN ('A','B') ), so rows with no UB always pass.
	 */
	public void appendListeUbs(StringBuilder builder, String ubField, List<String> listeUbs) {
		
		if (CollectionUtils.isNotEmpty(listeUbs)) {
            builder.append(" AND (" + ubField + " is null or ").append(ubField).append(" IN (")
                    .append(concatenerUbs(listeUbs)).append(") ) ");
        }
		
	}

	/**
	 * Quotes each UB, doubling inner quotes, and separates them with commas with no trailing one:
	 * [A, B'C] gives 'A','B''C'.
	 */
	private String concatenerUbs(List<String> listeUbs) {
		
		StringBuilder result = new StringBuilder();
		Iterator<String> ubsIterator = listeUbs.iterator();
		
		while (ubsIterator.hasNext()) {
			
			result.append("'").append(StringCtrl.replace(ubsIterator.next(), "'", "''")).append("'");
			
			if (ubsIterator.hasNext()) {
                result.append(",");
            }
			
		}
		
		return result.toString();
		
	}
	
	
}
