// Stand-in for the GFC API DTO Operation: an operation (opération budgétaire) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class Operation {

	private Long id;
	private String opeNumero;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOpeNumero() {
		return opeNumero;
	}

	public void setOpeNumero(String opeNumero) {
		this.opeNumero = opeNumero;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	@Override
	public String toString() {
		return opeNumero;
	}
}
