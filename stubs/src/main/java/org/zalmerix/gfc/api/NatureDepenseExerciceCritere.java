// Stand-in for the GFC API DTO NatureDepenseExerciceCritere: search criteria (exercise) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class NatureDepenseExerciceCritere {

	private Integer exercice;

	public NatureDepenseExerciceCritere() {
	}

	public NatureDepenseExerciceCritere(Integer exercice) {
		this.exercice = exercice;
	}

	public Integer getExercice() {
		return exercice;
	}

	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}
}
