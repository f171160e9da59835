// Stand-in for the GRH retour paye DTO AgentElement: one pay element of an agent's slip, with its imputations (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.grh.retourpaye.kx.KXConex;
import org.zalmerix.grh.retourpaye.kx.KXElement;

public class AgentElement {

	private Long id;
	private Agent agent;
	private KXElement kxElement;
	private KXConex kxConex;
	private String libelleAffichage;
	private BigDecimal montant;
	private boolean budgetaire;
	private boolean elementExonereDeCharges;
	private String compteTg;
	private PlanComptableExercice imputationTg;
	private PlanComptableExercice imputationManuelle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Agent getAgent() {
		return agent;
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	public KXElement getKxElement() {
		return kxElement;
	}

	public void setKxElement(KXElement kxElement) {
		this.kxElement = kxElement;
	}

	public KXConex getKxConex() {
		return kxConex;
	}

	public void setKxConex(KXConex kxConex) {
		this.kxConex = kxConex;
	}

	public String getLibelleAffichage() {
		return libelleAffichage;
	}

	public void setLibelleAffichage(String libelleAffichage) {
		this.libelleAffichage = libelleAffichage;
	}

	public BigDecimal getMontant() {
		return montant;
	}

	public void setMontant(BigDecimal montant) {
		this.montant = montant;
	}

	public boolean isBudgetaire() {
		return budgetaire;
	}

	public void setBudgetaire(boolean budgetaire) {
		this.budgetaire = budgetaire;
	}

	public boolean isElementExonereDeCharges() {
		return elementExonereDeCharges;
	}

	public void setElementExonereDeCharges(boolean elementExonereDeCharges) {
		this.elementExonereDeCharges = elementExonereDeCharges;
	}

	public String getCompteTg() {
		return compteTg;
	}

	public void setCompteTg(String compteTg) {
		this.compteTg = compteTg;
	}

	public PlanComptableExercice getImputationTg() {
		return imputationTg;
	}

	public void setImputationTg(PlanComptableExercice imputationTg) {
		this.imputationTg = imputationTg;
	}

	public PlanComptableExercice getImputationManuelle() {
		return imputationManuelle;
	}

	public void setImputationManuelle(PlanComptableExercice imputationManuelle) {
		this.imputationManuelle = imputationManuelle;
	}

	/** The KX account without its padding zeros on the right ("00000000", no account, stays as it is). */
	public String getCompteTgFormatte() {
		if (compteTg == null) {
			return null;
		}
		String compte = compteTg.trim().replaceAll("0+$", "");
		return compte.isEmpty() ? compteTg.trim() : compte;
	}

	public BigDecimal getMontantRemuneration() {
		return kxElement != null && kxElement.isRemuneration() ? montant : null;
	}

	public BigDecimal getMontantSalarial() {
		return kxElement != null && kxElement.isSalarial() ? montant : null;
	}

	public BigDecimal getMontantPatronal() {
		return kxElement != null && kxElement.isPatronal() ? montant : null;
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof AgentElement && id.equals(((AgentElement) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
