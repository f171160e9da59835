// Stand-in for the GFC API DTO CodeAnalytique: an analytic code (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class CodeAnalytique {

	private Long id;
	private String codeCodeAnalytique;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodeCodeAnalytique() {
		return codeCodeAnalytique;
	}

	public void setCodeCodeAnalytique(String codeCodeAnalytique) {
		this.codeCodeAnalytique = codeCodeAnalytique;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	@Override
	public String toString() {
		return codeCodeAnalytique + (libelle != null ? " - " + libelle : "");
	}
}
