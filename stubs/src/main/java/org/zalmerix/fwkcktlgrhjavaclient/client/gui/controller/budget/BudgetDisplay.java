// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget.BudgetDisplay:
// one budget line as the generic budget-entry dialog shows and edits it (entité budgétaire, opération,
// destination, code analytique, quotité); id null for a new line.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.budget;

import java.math.BigDecimal;

import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.Operation;

public class BudgetDisplay {

	private Long id;
	private EntiteBudgetaire entiteBudgetaire;
	private Operation operation;
	private DestinationDepense destinationDepense;
	private CodeAnalytique codeAnalytique;
	private BigDecimal quotite;

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}

	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public DestinationDepense getDestinationDepense() {
		return destinationDepense;
	}

	public void setDestinationDepense(DestinationDepense destinationDepense) {
		this.destinationDepense = destinationDepense;
	}

	public CodeAnalytique getCodeAnalytique() {
		return codeAnalytique;
	}

	public void setCodeAnalytique(CodeAnalytique codeAnalytique) {
		this.codeAnalytique = codeAnalytique;
	}

	public BigDecimal getQuotite() {
		return quotite;
	}

	public void setQuotite(BigDecimal quotite) {
		this.quotite = quotite;
	}
}
