// Stand-in for the GFC API DTO PlanComptableExerciceCritere: search criteria (year, account classes, minimum level) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

import java.util.ArrayList;
import java.util.List;

public class PlanComptableExerciceCritere {

	private Integer annee;
	private List<String> classes;
	private int niveauMin;

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public List<String> getClasses() {
		return classes;
	}

	public void setClasses(List<String> classes) {
		this.classes = classes;
	}

	public int getNiveauMin() {
		return niveauMin;
	}

	public void setNiveauMin(int niveauMin) {
		this.niveauMin = niveauMin;
	}

	public void addClasse(String classe) {
		if (classes == null) {
			classes = new ArrayList<>();
		}
		classes.add(classe);
	}
}
