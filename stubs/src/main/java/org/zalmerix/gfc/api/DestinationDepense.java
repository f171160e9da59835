// Stand-in for the GFC API DTO DestinationDepense: a spending destination (LOLF) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class DestinationDepense {

	private Long id;
	private String codeDestinationDepense;
	private String abreviation;
	private String libelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodeDestinationDepense() {
		return codeDestinationDepense;
	}

	public void setCodeDestinationDepense(String codeDestinationDepense) {
		this.codeDestinationDepense = codeDestinationDepense;
	}

	public String getAbreviation() {
		return abreviation;
	}

	public void setAbreviation(String abreviation) {
		this.abreviation = abreviation;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String getCodeEtAbreviation() {
		return codeDestinationDepense + (abreviation != null ? " - " + abreviation : "");
	}

	@Override
	public String toString() {
		return getCodeEtAbreviation();
	}
}
