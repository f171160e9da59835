// Stand-in for the GRH retour paye DTO TypeEtat: state of a demande d'écriture (write request) sent to the accounting (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

public class TypeEtat {

	private String code;
	private String libelle;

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

	public static final String VISE = "VISE";

	public boolean estVise() {
		return VISE.equals(code);
	}
}
