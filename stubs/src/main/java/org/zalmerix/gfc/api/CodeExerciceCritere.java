// Stand-in for the GFC API DTO CodeExerciceCritere: search criteria (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class CodeExerciceCritere {

	private boolean actif;
	private String codeMarcheDebut;
	private Long niveauMin;
	private Integer exercice;

	public boolean isActif() {
		return actif;
	}

	public void setActif(boolean actif) {
		this.actif = actif;
	}

	public String getCodeMarcheDebut() {
		return codeMarcheDebut;
	}

	public void setCodeMarcheDebut(String codeMarcheDebut) {
		this.codeMarcheDebut = codeMarcheDebut;
	}

	public Long getNiveauMin() {
		return niveauMin;
	}

	public void setNiveauMin(Long niveauMin) {
		this.niveauMin = niveauMin;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}
}
