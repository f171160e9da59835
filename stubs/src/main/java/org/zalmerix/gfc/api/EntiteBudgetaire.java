// Stand-in for the GFC API DTO EntiteBudgetaire: a budget entity (UB / CR / sous-CR) (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class EntiteBudgetaire {

	private Long id;
	private String uniteBudgetaire;
	private String centreResponsabilite;
	private String sousCR;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUniteBudgetaire() {
		return uniteBudgetaire;
	}

	public void setUniteBudgetaire(String uniteBudgetaire) {
		this.uniteBudgetaire = uniteBudgetaire;
	}

	public String getCentreResponsabilite() {
		return centreResponsabilite;
	}

	public void setCentreResponsabilite(String centreResponsabilite) {
		this.centreResponsabilite = centreResponsabilite;
	}

	public String getSousCR() {
		return sousCR;
	}

	public void setSousCR(String sousCR) {
		this.sousCR = sousCR;
	}

	/** "UB / CR / sous-CR", the levels that are set. */
	public String getUbCrSousCr() {
		StringBuilder s = new StringBuilder();
		for (String niveau : new String[] { uniteBudgetaire, centreResponsabilite, sousCR }) {
			if (niveau != null && !niveau.isEmpty()) {
				s.append(s.length() > 0 ? " / " : "").append(niveau);
			}
		}
		return s.toString();
	}

	@Override
	public String toString() {
		return getUbCrSousCr();
	}
}
