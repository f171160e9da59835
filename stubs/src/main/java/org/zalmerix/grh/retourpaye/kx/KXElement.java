// Stand-in for the GRH retour paye DTO KXElement: a KX pay element (code, label, nature P/O/I, account) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye.kx;

public class KXElement {

	private Long id;
	private String code;
	private String libelle;
	private String idNature;
	private String compteImputation;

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

	public String getIdNature() {
		return idNature;
	}

	public void setIdNature(String idNature) {
		this.idNature = idNature;
	}

	public String getCompteImputation() {
		return compteImputation;
	}

	public void setCompteImputation(String compteImputation) {
		this.compteImputation = compteImputation;
	}

	/** Nature P: remuneration element. */
	public boolean isRemuneration() {
		return "P".equals(idNature);
	}

	/** Nature O: employee contribution. */
	public boolean isSalarial() {
		return "O".equals(idNature);
	}

	/** Nature I: employer contribution. */
	public boolean isPatronal() {
		return "I".equals(idNature);
	}
}
