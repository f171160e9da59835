// Stand-in for the GFC API DTO NatureDepense: a spending nature (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class NatureDepense {

	private Long id;
	private String code;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
