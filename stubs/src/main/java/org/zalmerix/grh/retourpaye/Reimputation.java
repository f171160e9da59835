// Stand-in for the GRH retour paye DTO Reimputation: a reimputation of a slip (or of one of its elements) on other budget lines (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;

public class Reimputation {

	public static final String ETAT_VALIDE = "VALIDE";
	public static final String ETAT_TRAITEE = "TRAITEE";

	private Long id;
	private Agent agent;
	private AgentElement agentElement;
	private Integer idExercice;
	private BigDecimal montant;
	private BigDecimal montantReimpute;
	private BigDecimal quotite;
	private String etat;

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

	public AgentElement getAgentElement() {
		return agentElement;
	}

	public void setAgentElement(AgentElement agentElement) {
		this.agentElement = agentElement;
	}

	public Integer getIdExercice() {
		return idExercice;
	}

	public void setIdExercice(Integer idExercice) {
		this.idExercice = idExercice;
	}

	public BigDecimal getMontant() {
		return montant;
	}

	public void setMontant(BigDecimal montant) {
		this.montant = montant;
	}

	public BigDecimal getMontantReimpute() {
		return montantReimpute;
	}

	public void setMontantReimpute(BigDecimal montantReimpute) {
		this.montantReimpute = montantReimpute;
	}

	public BigDecimal getQuotite() {
		return quotite;
	}

	public void setQuotite(BigDecimal quotite) {
		this.quotite = quotite;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public boolean isValide() {
		return ETAT_VALIDE.equals(etat);
	}

	public boolean isTraitee() {
		return ETAT_TRAITEE.equals(etat);
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof Reimputation && id.equals(((Reimputation) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
