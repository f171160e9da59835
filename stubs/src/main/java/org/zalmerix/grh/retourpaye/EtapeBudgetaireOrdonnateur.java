// Stand-in for the GRH retour paye DTO EtapeBudgetaireOrdonnateur: an entry of the ordonnateur history of a budget step (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.Date;

public class EtapeBudgetaireOrdonnateur {

	public static final String ETAT_ANNULATION_REJET_ORDO = "ANNULATION REJET ORDO";

	private Long id;
	private String etat;
	private Date dateHisto;
	private String motifRejet;
	private String motifAnnulationRejet;
	private String libelleAffichageIndividu;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}

	public Date getDateHisto() {
		return dateHisto;
	}

	public void setDateHisto(Date dateHisto) {
		this.dateHisto = dateHisto;
	}

	public String getMotifRejet() {
		return motifRejet;
	}

	public void setMotifRejet(String motifRejet) {
		this.motifRejet = motifRejet;
	}

	public String getMotifAnnulationRejet() {
		return motifAnnulationRejet;
	}

	public void setMotifAnnulationRejet(String motifAnnulationRejet) {
		this.motifAnnulationRejet = motifAnnulationRejet;
	}

	public String getLibelleAffichageIndividu() {
		return libelleAffichageIndividu;
	}

	public void setLibelleAffichageIndividu(String libelleAffichageIndividu) {
		this.libelleAffichageIndividu = libelleAffichageIndividu;
	}

	/** The motif that goes with the entry: the cancellation's for a cancelled rejection, else the rejection's. */
	public String getMotifRejetSelonEtat() {
		return ETAT_ANNULATION_REJET_ORDO.equals(etat) ? motifAnnulationRejet : motifRejet;
	}

	public String getLibelleEtatActuel() {
		return etat;
	}

	/** Same resource when the ids are equal (rows reloaded from the server are new instances). */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return id != null && o instanceof EtapeBudgetaireOrdonnateur && id.equals(((EtapeBudgetaireOrdonnateur) o).id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
