// Stand-in for the GFC API DTO ImputationBudgetaireCritere: search criteria (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class ImputationBudgetaireCritere {

	private Integer annee;
	private Long idEb;
	private Long idNatureDep;
	private Long idOperation;

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public Long getIdEb() {
		return idEb;
	}

	public void setIdEb(Long idEb) {
		this.idEb = idEb;
	}

	public Long getIdNatureDep() {
		return idNatureDep;
	}

	public void setIdNatureDep(Long idNatureDep) {
		this.idNatureDep = idNatureDep;
	}

	public Long getIdOperation() {
		return idOperation;
	}

	public void setIdOperation(Long idOperation) {
		this.idOperation = idOperation;
	}
}
