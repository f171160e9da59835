// Stand-in for the GFC API DTO CodeExercice: a procurement code open on an exercise (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class CodeExercice {

	private Long id;
	private CodeMarche codeMarche;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public CodeMarche getCodeMarche() {
		return codeMarche;
	}

	public void setCodeMarche(CodeMarche codeMarche) {
		this.codeMarche = codeMarche;
	}

	@Override
	public String toString() {
		return codeMarche == null ? "" : codeMarche.getCode() + (codeMarche.getLibelle() != null ? " - " + codeMarche.getLibelle() : "");
	}
}
