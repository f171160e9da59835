// Stand-in for the GRH retour paye DTO EtapeBudgetaire: the budget step of a month for one code gestion (or the month’s global step), with
// its state, amounts and ordonnateur history entries to add (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EtapeBudgetaire {

	public static final String ETAT_PREPARATION = "PREPARATION";
	public static final String ETAT_A_VALIDER = "A VALIDER";
	public static final String ETAT_REJET_ORDO = "REJET (ORDONNATEUR)";
	public static final String ETAT_REJET_ORDO_CONFIRME = "REJET ORDO CONFIRMÉ";
	public static final String ETAT_VALIDE_ORDO = "VALIDE (ORDONNATEUR)";
	public static final String ETAT_VALIDE = "VALIDE";
	public static final String ETAT_REJET = "REJET";

	private Long id;
	private Integer idMois;
	private String codeGestion;
	private String etat;
	private Date dateImpression;
	private BigDecimal montantBordereaux;
	private BigDecimal montantDepenses;
	private BigDecimal montantEcritures;
	private BigDecimal montantReversements;
	private Boolean montantModifie;
	private Boolean validationOrdoManquante;
	private DemandeEcriture demandeEcriture;
	private List<EtapeBudgetaireOrdonnateur> nouvellesEtapesBudgetaireOrdonnateur;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIdMois() {
		return idMois;
	}

	public void setIdMois(Integer idMois) {
		this.idMois = idMois;
	}

	public String getCodeGestion() {
		return codeGestion;
	}

	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public Date getDateImpression() {
		return dateImpression;
	}

	public void setDateImpression(Date dateImpression) {
		this.dateImpression = dateImpression;
	}

	public BigDecimal getMontantBordereaux() {
		return montantBordereaux;
	}

	public void setMontantBordereaux(BigDecimal montantBordereaux) {
		this.montantBordereaux = montantBordereaux;
	}

	public BigDecimal getMontantDepenses() {
		return montantDepenses;
	}

	public void setMontantDepenses(BigDecimal montantDepenses) {
		this.montantDepenses = montantDepenses;
	}

	public BigDecimal getMontantEcritures() {
		return montantEcritures;
	}

	public void setMontantEcritures(BigDecimal montantEcritures) {
		this.montantEcritures = montantEcritures;
	}

	public BigDecimal getMontantReversements() {
		return montantReversements;
	}

	public void setMontantReversements(BigDecimal montantReversements) {
		this.montantReversements = montantReversements;
	}

	public Boolean getMontantModifie() {
		return montantModifie;
	}

	public void setMontantModifie(Boolean montantModifie) {
		this.montantModifie = montantModifie;
	}

	public Boolean getValidationOrdoManquante() {
		return validationOrdoManquante;
	}

	public void setValidationOrdoManquante(Boolean validationOrdoManquante) {
		this.validationOrdoManquante = validationOrdoManquante;
	}

	public DemandeEcriture getDemandeEcriture() {
		return demandeEcriture;
	}

	public void setDemandeEcriture(DemandeEcriture demandeEcriture) {
		this.demandeEcriture = demandeEcriture;
	}

	public List<EtapeBudgetaireOrdonnateur> getNouvellesEtapesBudgetaireOrdonnateur() {
		return nouvellesEtapesBudgetaireOrdonnateur;
	}

	public void setNouvellesEtapesBudgetaireOrdonnateur(List<EtapeBudgetaireOrdonnateur> nouvellesEtapesBudgetaireOrdonnateur) {
		this.nouvellesEtapesBudgetaireOrdonnateur = nouvellesEtapesBudgetaireOrdonnateur;
	}

	/** History entry saved with this step by the next PUT. */
	public void ajouterNouvelleEtapeBudgetaireOrdonnateur(EtapeBudgetaireOrdonnateur etape) {
		if (nouvellesEtapesBudgetaireOrdonnateur == null) {
			nouvellesEtapesBudgetaireOrdonnateur = new ArrayList<>();
		}
		nouvellesEtapesBudgetaireOrdonnateur.add(etape);
	}

	public boolean estEnPreparation() {
		return ETAT_PREPARATION.equals(etat);
	}

	public boolean estAValider() {
		return ETAT_A_VALIDER.equals(etat);
	}

	public boolean estRejetOrdo() {
		return ETAT_REJET_ORDO.equals(etat);
	}

	public boolean estRejetOrdoConfirme() {
		return ETAT_REJET_ORDO_CONFIRME.equals(etat);
	}

	public boolean estValideOrdo() {
		return ETAT_VALIDE_ORDO.equals(etat);
	}

	public boolean estValide() {
		return ETAT_VALIDE.equals(etat);
	}

	public boolean estRejet() {
		return ETAT_REJET.equals(etat);
	}

	/** The amounts have not changed since the step was last submitted. */
	public boolean estMontantsValides() {
		return !Boolean.TRUE.equals(montantModifie);
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof EtapeBudgetaire && id.equals(((EtapeBudgetaire) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
