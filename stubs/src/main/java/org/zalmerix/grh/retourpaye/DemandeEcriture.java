// Stand-in for the GRH retour paye DTO DemandeEcriture: the write request of a month’s budget step to the accounting (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

public class DemandeEcriture {

	private Long id;
	private TypeEtat typeEtat;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public TypeEtat getTypeEtat() {
		return typeEtat;
	}

	public void setTypeEtat(TypeEtat typeEtat) {
		this.typeEtat = typeEtat;
	}
}
