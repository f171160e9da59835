// Stand-in for the GFC API DTO ImputationBudgetaire: an imputation (entité budgétaire, nature, opération) with its available balance (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

import java.math.BigDecimal;

public class ImputationBudgetaire {

	private Long id;
	private EntiteBudgetaire entiteBudgetaire;
	private NatureDepense natureDepense;
	private Operation operation;
	private BigDecimal soldeLimitatif;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}

	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
	}

	public NatureDepense getNatureDepense() {
		return natureDepense;
	}

	public void setNatureDepense(NatureDepense natureDepense) {
		this.natureDepense = natureDepense;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public BigDecimal getSoldeLimitatif() {
		return soldeLimitatif;
	}

	public void setSoldeLimitatif(BigDecimal soldeLimitatif) {
		this.soldeLimitatif = soldeLimitatif;
	}
}
