// Stand-in for the GRH retour paye DTO ChargesAPayer: a charge à payer (element of a slip carried over) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;
import org.zalmerix.grh.api.grhum.Mois;

public class ChargesAPayer {

	private Long id;
	private Agent agent;
	private AgentElement agentElement;
	private Mois mois;
	private BigDecimal montant;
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

	public Mois getMois() {
		return mois;
	}

	public void setMois(Mois mois) {
		this.mois = mois;
	}

	public BigDecimal getMontant() {
		return montant;
	}

	public void setMontant(BigDecimal montant) {
		this.montant = montant;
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
}
