// Stand-in for the GFC API DTO NatureDepenseExercice: a spending nature open on an exercise (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class NatureDepenseExercice {

	private Long id;
	private String codeNatureDepense;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodeNatureDepense() {
		return codeNatureDepense;
	}

	public void setCodeNatureDepense(String codeNatureDepense) {
		this.codeNatureDepense = codeNatureDepense;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	@Override
	public String toString() {
		return codeNatureDepense + (libelle != null ? " - " + libelle : "");
	}
}
