package org.zalmerix.retourpaye.common.api.indicateurs.apiclient.model;

/**
 * DPG disponible auprès de l'API indicateurs : nom du fichier, année, type, ministère et état.
 */
public class DpgDto {

	/** Même noms que Dpg.EtatDpg. */
	public enum EtatEnum {
		EN_COURS, DISPONIBLE, EN_ECHEC
	}

	/** Même noms que Dpg.TypeDpg. */
	public enum TypeEnum {
		PREVISIONNEL, REALISE
	}

	private String nom;
	private Integer annee;
	private TypeEnum type;
	private String codeMinistere;
	private EtatEnum etat;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public Integer getAnnee() {
		return annee;
	}

	public void setAnnee(Integer annee) {
		this.annee = annee;
	}

	public TypeEnum getType() {
		return type;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}

	public String getCodeMinistere() {
		return codeMinistere;
	}

	public void setCodeMinistere(String codeMinistere) {
		this.codeMinistere = codeMinistere;
	}

	public EtatEnum getEtat() {
		return etat;
	}

	public void setEtat(EtatEnum etat) {
		this.etat = etat;
	}

}
