// Stand-in for the GRH retour paye DTO Dpg: a DPG export file (year, type, ministry) and its state (JSON bean of the /grh_retour_paye REST resources, served by the
// stand-in REST server).
package org.zalmerix.grh.retourpaye;

public class Dpg {

	private EtatDpg etat;
	private String nomFichier;
	private Integer annee;
	private TypeDpg typeDpg;
	private String codeMinistere;

	public EtatDpg getEtat() {
		return etat;
	}

	public void setEtat(EtatDpg etat) {
		this.etat = etat;
	}

	public String getNomFichier() {
		return nomFichier;
	}

	public void setNomFichier(String nomFichier) {
		this.nomFichier = nomFichier;
	}

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public TypeDpg getTypeDpg() {
		return typeDpg;
	}

	public void setTypeDpg(TypeDpg typeDpg) {
		this.typeDpg = typeDpg;
	}

	public String getCodeMinistere() {
		return codeMinistere;
	}

	public void setCodeMinistere(String codeMinistere) {
		this.codeMinistere = codeMinistere;
	}

	public enum EtatDpg {
		EN_COURS("En cours"), DISPONIBLE("Disponible"), EN_ECHEC("En échec");

		private final String libelle;

		EtatDpg(String libelle) {
			this.libelle = libelle;
		}

		public String getLibelle() {
			return libelle;
		}
	}

	public enum TypeDpg {
		PREVISIONNEL, REALISE
	}
}
