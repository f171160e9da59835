// Stand-in for the GRH retour paye DTO Ecriture: an accounting entry of the month (visa or payment, debit or credit) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;
import org.zalmerix.gfc.api.Operation;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.grh.api.grhum.Mois;

public class Ecriture {

	private Long id;
	private Mois mois;
	private String codeGestion;
	private Operation operation;
	private PlanComptableExercice planComptable;
	private BigDecimal montant;
	private Sens sens;
	private Type type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Mois getMois() {
		return mois;
	}

	public void setMois(Mois mois) {
		this.mois = mois;
	}

	public String getCodeGestion() {
		return codeGestion;
	}

	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public PlanComptableExercice getPlanComptable() {
		return planComptable;
	}

	public void setPlanComptable(PlanComptableExercice planComptable) {
		this.planComptable = planComptable;
	}

	public BigDecimal getMontant() {
		return montant;
	}

	public void setMontant(BigDecimal montant) {
		this.montant = montant;
	}

	public Sens getSens() {
		return sens;
	}

	public void setSens(Sens sens) {
		this.sens = sens;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public enum Sens {
		DEBIT, CREDIT
	}

	public enum Type {
		VISA, PAIEMENT
	}
}
