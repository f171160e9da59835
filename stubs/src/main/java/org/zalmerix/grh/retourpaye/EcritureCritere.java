// Stand-in for the GRH retour paye DTO EcritureCritere: criteria of the entries search (unset = no criterion) (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

import java.util.ArrayList;
import java.util.List;
import org.zalmerix.grh.api.grhum.Mois;

public class EcritureCritere {

	private String ub;
	private List<Ecriture.Type> types;
	private Mois moisDebutPeriode;
	private Mois moisFinPeriode;
	private List<String> listeUbs;
	private Ecriture.Sens sens;
	private String numeroPlanComptable;

	public String getUb() {
		return ub;
	}

	public void setUb(String ub) {
		this.ub = ub;
	}

	public List<Ecriture.Type> getTypes() {
		return types;
	}

	public void setTypes(List<Ecriture.Type> types) {
		this.types = types;
	}

	public Mois getMoisDebutPeriode() {
		return moisDebutPeriode;
	}

	public void setMoisDebutPeriode(Mois moisDebutPeriode) {
		this.moisDebutPeriode = moisDebutPeriode;
	}

	public Mois getMoisFinPeriode() {
		return moisFinPeriode;
	}

	public void setMoisFinPeriode(Mois moisFinPeriode) {
		this.moisFinPeriode = moisFinPeriode;
	}

	public List<String> getListeUbs() {
		return listeUbs;
	}

	public void setListeUbs(List<String> listeUbs) {
		this.listeUbs = listeUbs;
	}

	public Ecriture.Sens getSens() {
		return sens;
	}

	public void setSens(Ecriture.Sens sens) {
		this.sens = sens;
	}

	public String getNumeroPlanComptable() {
		return numeroPlanComptable;
	}

	public void setNumeroPlanComptable(String numeroPlanComptable) {
		this.numeroPlanComptable = numeroPlanComptable;
	}

	public void addType(Ecriture.Type type) {
		if (types == null) {
			types = new ArrayList<>();
		}
		types.add(type);
	}
}
