// Stand-in for the GRH retour paye DTO ReimputationCritere: criteria of the reimputations search (unset = no criterion) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

public class ReimputationCritere {

	private Integer annee;
	private String nom;
	private String etat;
	private String mois;
	private boolean avecElements;

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public String getMois() {
		return mois;
	}

	public void setMois(String mois) {
		this.mois = mois;
	}

	public boolean isAvecElements() {
		return avecElements;
	}

	public void setAvecElements(boolean avecElements) {
		this.avecElements = avecElements;
	}
}
