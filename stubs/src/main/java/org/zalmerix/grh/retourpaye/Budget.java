// Stand-in for the GRH retour paye DTO Budget: a budget line (imputation and quotité) of an agent, of one of his elements or of a reimputation (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.NatureDepense;
import org.zalmerix.gfc.api.Operation;

public class Budget {

	private Long id;
	private Long idAgent;
	private AgentElement agentElement;
	private Reimputation reimputation;
	private EntiteBudgetaire entiteBudgetaire;
	private NatureDepense natureDepense;
	private Operation operation;
	private CodeAnalytique codeAnalytique;
	private DestinationDepense destinationDepense;
	private BigDecimal quotite;
	private BigDecimal pourcentageCharges;
	private boolean lignePrincipaleBulletinSalaire;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdAgent() {
		return idAgent;
	}

	public void setIdAgent(Long idAgent) {
		this.idAgent = idAgent;
	}

	public AgentElement getAgentElement() {
		return agentElement;
	}

	public void setAgentElement(AgentElement agentElement) {
		this.agentElement = agentElement;
	}

	public Reimputation getReimputation() {
		return reimputation;
	}

	public void setReimputation(Reimputation reimputation) {
		this.reimputation = reimputation;
	}

	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}

	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
	}

	public NatureDepense getNatureDepense() {
		return natureDepense;
	}

	public void setNatureDepense(NatureDepense natureDepense) {
		this.natureDepense = natureDepense;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public CodeAnalytique getCodeAnalytique() {
		return codeAnalytique;
	}

	public void setCodeAnalytique(CodeAnalytique codeAnalytique) {
		this.codeAnalytique = codeAnalytique;
	}

	public DestinationDepense getDestinationDepense() {
		return destinationDepense;
	}

	public void setDestinationDepense(DestinationDepense destinationDepense) {
		this.destinationDepense = destinationDepense;
	}

	public BigDecimal getQuotite() {
		return quotite;
	}

	public void setQuotite(BigDecimal quotite) {
		this.quotite = quotite;
	}

	public BigDecimal getPourcentageCharges() {
		return pourcentageCharges;
	}

	public void setPourcentageCharges(BigDecimal pourcentageCharges) {
		this.pourcentageCharges = pourcentageCharges;
	}

	public boolean isLignePrincipaleBulletinSalaire() {
		return lignePrincipaleBulletinSalaire;
	}

	public void setLignePrincipaleBulletinSalaire(boolean lignePrincipaleBulletinSalaire) {
		this.lignePrincipaleBulletinSalaire = lignePrincipaleBulletinSalaire;
	}

	/** A line of one element rather than of the whole slip. */
	public Boolean getLigneBudgetaireSpecifique() {
		return agentElement != null;
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof Budget && id.equals(((Budget) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
