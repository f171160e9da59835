/*
 * A plain bean of private fields with getters and setters; nothing is checked or derived, so any
 * field stays null until its setter is called, and setters accept null. One instance describes one
 * exported line, and the JSON field names follow the getter names, so renaming a getter changes
 * the export format.
 */
package org.zalmerix.retourpaye.common.reimputation;

import java.math.BigDecimal;

/**
 * Ligne d'export des reimputations d'un exercice (JSON des routes reimputations_bs_export et
 * reimputations_elem_export) : agent et mois, element (export par element), imputation budgetaire
 * (UB, CR, sous CR, operation, destination, code analytique), quotite, montants AE / CP et etat.
 */
public class ReimputationImpression {

	private Integer annee;
	private String moisLibelle;
	private String nom;
	private String prenom;
	/**
	 * Filled only for the export by element; left null otherwise.
	 */
	private String elementCode;
	private String elementLibelle;
	private String ub;
	private String cr;
	private String sousCr;
	private String numeroOperation;
	private String destinationLibelle;
	private String codeAnalytique;
	/**
	 * BigDecimal keeps the share and the amounts exact, with no binary rounding.
	 */
	private BigDecimal quotite;
	/**
	 * Commitment (AE) and payment (CP) debit amounts of the line.
	 */
	private BigDecimal aeDebit;
	private BigDecimal cpDebit;
	/**
	 * State of the reimputation as a text, stored as given.
	 */
	private String etat;

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public String getMoisLibelle() {
		return moisLibelle;
	}

	public void setMoisLibelle(String moisLibelle) {
		this.moisLibelle = moisLibelle;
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

	public String getElementCode() {
		return elementCode;
	}

	public void setElementCode(String elementCode) {
		this.elementCode = elementCode;
	}

	public String getElementLibelle() {
		return elementLibelle;
	}

	public void setElementLibelle(String elementLibelle) {
		this.elementLibelle = elementLibelle;
	}

	public String getUb() {
		return ub;
	}

	public void setUb(String ub) {
		this.ub = ub;
	}

	public String getCr() {
		return cr;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public String getSousCr() {
		return sousCr;
	}

	public void setSousCr(String sousCr) {
		this.sousCr = sousCr;
	}

	public String getNumeroOperation() {
		return numeroOperation;
	}

	public void setNumeroOperation(String numeroOperation) {
		this.numeroOperation = numeroOperation;
	}

	public String getDestinationLibelle() {
		return destinationLibelle;
	}

	public void setDestinationLibelle(String destinationLibelle) {
		this.destinationLibelle = destinationLibelle;
	}

	public String getCodeAnalytique() {
		return codeAnalytique;
	}

	public void setCodeAnalytique(String codeAnalytique) {
		this.codeAnalytique = codeAnalytique;
	}

	public BigDecimal getQuotite() {
		return quotite;
	}

	public void setQuotite(BigDecimal quotite) {
		this.quotite = quotite;
	}

	public BigDecimal getAeDebit() {
		return aeDebit;
	}

	public void setAeDebit(BigDecimal aeDebit) {
		this.aeDebit = aeDebit;
	}

	public BigDecimal getCpDebit() {
		return cpDebit;
	}

	public void setCpDebit(BigDecimal cpDebit) {
		this.cpDebit = cpDebit;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

}
