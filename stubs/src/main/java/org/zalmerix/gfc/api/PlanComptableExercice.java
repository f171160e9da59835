// Stand-in for the GFC API DTO PlanComptableExercice: an account of the chart of accounts for an exercise (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class PlanComptableExercice {

	private Long id;
	private Integer exercice;
	private String num;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/** The account code, i.e. its number. */
	public String getCode() {
		return num;
	}

	@Override
	public String toString() {
		return num + (libelle != null ? " - " + libelle : "");
	}
}
