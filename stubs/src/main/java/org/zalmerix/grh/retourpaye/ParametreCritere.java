// Stand-in for the GRH retour paye DTO ParametreCritere: criteria of the parameters search (year, key) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

public class ParametreCritere {

	private Integer annee;
	private String paramKey;

	public ParametreCritere() {
	}

	public ParametreCritere(Integer annee) {
		this.annee = annee;
	}

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}
}
