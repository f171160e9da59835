// Stand-in for the GRH API DTO Mois: a GRHUM month (id = month code) (JSON bean of the GRH REST resources, served by the stand-in REST server).
package org.zalmerix.grh.api.grhum;

public class Mois {

	private Integer id;
	private Integer annee;
	private Integer numeroMois;
	private String libelleMoisAnnee;

	public Mois() {
	}

	public Mois(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public Integer getNumeroMois() {
		return numeroMois;
	}

	public void setNumeroMois(Integer numeroMois) {
		this.numeroMois = numeroMois;
	}

	public String getLibelleMoisAnnee() {
		return libelleMoisAnnee;
	}

	public void setLibelleMoisAnnee(String libelleMoisAnnee) {
		this.libelleMoisAnnee = libelleMoisAnnee;
	}
}
