// Stand-in for the GRH retour paye DTO Agent: the pay slip (bulletin) of an agent for a month (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import org.zalmerix.grh.api.grhum.Mois;

public class Agent {

	private Long id;
	private String nom;
	private String prenom;
	private String identifiantUnique;
	private String noInsee;
	private String noDossier;
	private String codeMinistere;
	private Mois mois;
	private boolean priseEnChargeBudgetaireEtComptable;
	private boolean chargeAPayer;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getIdentifiantUnique() {
		return identifiantUnique;
	}

	public void setIdentifiantUnique(String identifiantUnique) {
		this.identifiantUnique = identifiantUnique;
	}

	public String getNoInsee() {
		return noInsee;
	}

	public void setNoInsee(String noInsee) {
		this.noInsee = noInsee;
	}

	public String getNoDossier() {
		return noDossier;
	}

	public void setNoDossier(String noDossier) {
		this.noDossier = noDossier;
	}

	public String getCodeMinistere() {
		return codeMinistere;
	}

	public void setCodeMinistere(String codeMinistere) {
		this.codeMinistere = codeMinistere;
	}

	public Mois getMois() {
		return mois;
	}

	public void setMois(Mois mois) {
		this.mois = mois;
	}

	public boolean isPriseEnChargeBudgetaireEtComptable() {
		return priseEnChargeBudgetaireEtComptable;
	}

	public void setPriseEnChargeBudgetaireEtComptable(boolean priseEnChargeBudgetaireEtComptable) {
		this.priseEnChargeBudgetaireEtComptable = priseEnChargeBudgetaireEtComptable;
	}

	public boolean isChargeAPayer() {
		return chargeAPayer;
	}

	public void setChargeAPayer(boolean chargeAPayer) {
		this.chargeAPayer = chargeAPayer;
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof Agent && id.equals(((Agent) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
