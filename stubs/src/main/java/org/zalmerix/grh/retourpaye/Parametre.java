// Stand-in for the GRH retour paye DTO Parametre: a parameter of the application for a budget exercise (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import org.zalmerix.gfc.api.ExerciceBudgetaire;

public class Parametre {

	private Long id;
	private String paramKey;
	private String paramValue;
	private String commentaires;
	private ExerciceBudgetaire exerciceBudgetaire;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getCommentaires() {
		return commentaires;
	}

	public void setCommentaires(String commentaires) {
		this.commentaires = commentaires;
	}

	public ExerciceBudgetaire getExerciceBudgetaire() {
		return exerciceBudgetaire;
	}

	public void setExerciceBudgetaire(ExerciceBudgetaire exerciceBudgetaire) {
		this.exerciceBudgetaire = exerciceBudgetaire;
	}
}
