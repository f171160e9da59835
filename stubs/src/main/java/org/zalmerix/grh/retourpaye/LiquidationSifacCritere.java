// Stand-in for the GRH retour paye DTO LiquidationSifacCritere: month range of the SIFAC liquidations search (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import org.zalmerix.grh.api.grhum.Mois;

public class LiquidationSifacCritere {

	private Mois moisDebut;
	private Mois moisFin;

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
}
