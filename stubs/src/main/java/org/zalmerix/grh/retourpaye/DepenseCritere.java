// Stand-in for the GRH retour paye DTO DepenseCritere: criteria of the expenses search (unset = no criterion) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.ArrayList;
import java.util.List;
import org.zalmerix.grh.api.grhum.Mois;

public class DepenseCritere {

	private String filtreUb;
	private Mois moisDebut;
	private Mois moisFin;
	private String filtreCr;
	private String filtreSousCr;
	private String filtreDestination;
	private String filtreCodeAnalytique;
	private String filtreOperation;
	private List<String> listeUbs;
	private Boolean montant;
	private String filtreEtat;

	public String getFiltreUb() {
		return filtreUb;
	}

	public void setFiltreUb(String filtreUb) {
		this.filtreUb = filtreUb;
	}

	public Mois getMoisDebut() {
		return moisDebut;
	}

	public void setMoisDebut(Mois moisDebut) {
		this.moisDebut = moisDebut;
	}

	public Mois getMoisFin() {
		return moisFin;
	}

	public void setMoisFin(Mois moisFin) {
		this.moisFin = moisFin;
	}

	public String getFiltreCr() {
		return filtreCr;
	}

	public void setFiltreCr(String filtreCr) {
		this.filtreCr = filtreCr;
	}

	public String getFiltreSousCr() {
		return filtreSousCr;
	}

	public void setFiltreSousCr(String filtreSousCr) {
		this.filtreSousCr = filtreSousCr;
	}

	public String getFiltreDestination() {
		return filtreDestination;
	}

	public void setFiltreDestination(String filtreDestination) {
		this.filtreDestination = filtreDestination;
	}

	public String getFiltreCodeAnalytique() {
		return filtreCodeAnalytique;
	}

	public void setFiltreCodeAnalytique(String filtreCodeAnalytique) {
		this.filtreCodeAnalytique = filtreCodeAnalytique;
	}

	public String getFiltreOperation() {
		return filtreOperation;
	}

	public void setFiltreOperation(String filtreOperation) {
		this.filtreOperation = filtreOperation;
	}

	public List<String> getListeUbs() {
		return listeUbs;
	}

	public void setListeUbs(List<String> listeUbs) {
		this.listeUbs = listeUbs;
	}

	public Boolean getMontant() {
		return montant;
	}

	public void setMontant(Boolean montant) {
		this.montant = montant;
	}

	public String getFiltreEtat() {
		return filtreEtat;
	}

	public void setFiltreEtat(String filtreEtat) {
		this.filtreEtat = filtreEtat;
	}
}
