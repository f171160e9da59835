// Stand-in for the GRH retour paye DTO AgentCritere: criteria of the agents search (unset = no criterion) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.util.ArrayList;
import java.util.List;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.Operation;
import org.zalmerix.grh.api.grhum.Grade;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grhum.modele.Structure;

public class AgentCritere {

	private Mois mois;
	private String nom;
	private boolean bulletinSalaireNegatif;
	private CodeAnalytique codeAnalytique;
	private String codeCompteClasse6;
	private List<String> codeElementTG;
	private String codeGestion;
	private String codePoste;
	private Boolean comptaTer;
	private Boolean chargeAPayer;
	private String connex;
	private String cr;
	private String destination;
	private DestinationDepense destinationDepense;
	private boolean donneeBudgetaireErronees;
	private boolean elementNegatif;
	private boolean elementNull;
	private EntiteBudgetaire entiteBudgetaire;
	private Operation operation;
	private Grade grade;
	private String libelleComplement;
	private boolean ligneBudgetaireDisctincte;
	private String ministere;
	private List<String> plafondEmploi;
	private String sousCr;
	private String sousDestination;
	private Structure structureAffectation;
	private String ub;

	public Mois getMois() {
		return mois;
	}

	public void setMois(Mois mois) {
		this.mois = mois;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public boolean isBulletinSalaireNegatif() {
		return bulletinSalaireNegatif;
	}

	public void setBulletinSalaireNegatif(boolean bulletinSalaireNegatif) {
		this.bulletinSalaireNegatif = bulletinSalaireNegatif;
	}

	public CodeAnalytique getCodeAnalytique() {
		return codeAnalytique;
	}

	public void setCodeAnalytique(CodeAnalytique codeAnalytique) {
		this.codeAnalytique = codeAnalytique;
	}

	public String getCodeCompteClasse6() {
		return codeCompteClasse6;
	}

	public void setCodeCompteClasse6(String codeCompteClasse6) {
		this.codeCompteClasse6 = codeCompteClasse6;
	}

	public List<String> getCodeElementTG() {
		return codeElementTG;
	}

	public void setCodeElementTG(List<String> codeElementTG) {
		this.codeElementTG = codeElementTG;
	}

	public String getCodeGestion() {
		return codeGestion;
	}

	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}

	public String getCodePoste() {
		return codePoste;
	}

	public void setCodePoste(String codePoste) {
		this.codePoste = codePoste;
	}

	public Boolean getComptaTer() {
		return comptaTer;
	}

	public void setComptaTer(Boolean comptaTer) {
		this.comptaTer = comptaTer;
	}

	public Boolean getChargeAPayer() {
		return chargeAPayer;
	}

	public void setChargeAPayer(Boolean chargeAPayer) {
		this.chargeAPayer = chargeAPayer;
	}

	public String getConnex() {
		return connex;
	}

	public void setConnex(String connex) {
		this.connex = connex;
	}

	public String getCr() {
		return cr;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public DestinationDepense getDestinationDepense() {
		return destinationDepense;
	}

	public void setDestinationDepense(DestinationDepense destinationDepense) {
		this.destinationDepense = destinationDepense;
	}

	public boolean isDonneeBudgetaireErronees() {
		return donneeBudgetaireErronees;
	}

	public void setDonneeBudgetaireErronees(boolean donneeBudgetaireErronees) {
		this.donneeBudgetaireErronees = donneeBudgetaireErronees;
	}

	public boolean isElementNegatif() {
		return elementNegatif;
	}

	public void setElementNegatif(boolean elementNegatif) {
		this.elementNegatif = elementNegatif;
	}

	public boolean isElementNull() {
		return elementNull;
	}

	public void setElementNull(boolean elementNull) {
		this.elementNull = elementNull;
	}

	public EntiteBudgetaire getEntiteBudgetaire() {
		return entiteBudgetaire;
	}

	public void setEntiteBudgetaire(EntiteBudgetaire entiteBudgetaire) {
		this.entiteBudgetaire = entiteBudgetaire;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Grade getGrade() {
		return grade;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}

	public String getLibelleComplement() {
		return libelleComplement;
	}

	public void setLibelleComplement(String libelleComplement) {
		this.libelleComplement = libelleComplement;
	}

	public boolean isLigneBudgetaireDisctincte() {
		return ligneBudgetaireDisctincte;
	}

	public void setLigneBudgetaireDisctincte(boolean ligneBudgetaireDisctincte) {
		this.ligneBudgetaireDisctincte = ligneBudgetaireDisctincte;
	}

	public String getMinistere() {
		return ministere;
	}

	public void setMinistere(String ministere) {
		this.ministere = ministere;
	}

	public List<String> getPlafondEmploi() {
		return plafondEmploi;
	}

	public void setPlafondEmploi(List<String> plafondEmploi) {
		this.plafondEmploi = plafondEmploi;
	}

	public String getSousCr() {
		return sousCr;
	}

	public void setSousCr(String sousCr) {
		this.sousCr = sousCr;
	}

	public String getSousDestination() {
		return sousDestination;
	}

	public void setSousDestination(String sousDestination) {
		this.sousDestination = sousDestination;
	}

	public Structure getStructureAffectation() {
		return structureAffectation;
	}

	public void setStructureAffectation(Structure structureAffectation) {
		this.structureAffectation = structureAffectation;
	}

	public String getUb() {
		return ub;
	}

	public void setUb(String ub) {
		this.ub = ub;
	}

	/**
	 * True when no criterion narrows the search beyond the month, the name and the negative-slip box, which are
	 * always set.
	 */
	@JsonIgnore
	public boolean isEmpty() {
		return codeAnalytique == null && vide(codeCompteClasse6) && (codeElementTG == null || codeElementTG.isEmpty())
				&& vide(codeGestion) && vide(codePoste) && comptaTer == null && chargeAPayer == null && vide(connex) && vide(cr) && vide(destination)
				&& destinationDepense == null && !donneeBudgetaireErronees && !elementNegatif && !elementNull
				&& entiteBudgetaire == null && operation == null && grade == null && vide(libelleComplement)
				&& !ligneBudgetaireDisctincte && vide(ministere) && (plafondEmploi == null || plafondEmploi.isEmpty())
				&& vide(sousCr) && vide(sousDestination) && structureAffectation == null && vide(ub);
	}

	private static boolean vide(String s) {
		return s == null || s.trim().isEmpty();
	}
}
