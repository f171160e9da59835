// Stand-in for the GFC API DTO ExerciceBudgetaire: a budget exercise (year) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

import java.util.Objects;

public class ExerciceBudgetaire {

	private Long id;
	private Integer exercice;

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

	/** Two instances of the same year are equal (combo selection across searches). */
	@Override
	public boolean equals(Object o) {
		return o instanceof ExerciceBudgetaire && Objects.equals(exercice, ((ExerciceBudgetaire) o).exercice);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(exercice);
	}

	@Override
	public String toString() {
		return String.valueOf(exercice);
	}
}
