// Stand-in for the GRHUM model DTO Structure: a structure (service, or supplier when fournisseurValide), by code cStructure.
package org.zalmerix.grhum.modele;

public class Structure {

	private String cStructure;
	private String llStructure;
	private boolean fournisseurValide;

	public Structure() {
	}

	public Structure(String cStructure) {
		this.cStructure = cStructure;
	}

	public String getCStructure() {
		return cStructure;
	}

	public void setCStructure(String cStructure) {
		this.cStructure = cStructure;
	}

	public String getLlStructure() {
		return llStructure;
	}

	public void setLlStructure(String llStructure) {
		this.llStructure = llStructure;
	}

	public boolean isFournisseurValide() {
		return fournisseurValide;
	}

	public void setFournisseurValide(boolean fournisseurValide) {
		this.fournisseurValide = fournisseurValide;
	}
}
