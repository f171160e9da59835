/*
 * Holds the agent fields of a KX 05 line on top of the header fields inherited from KXEnteteBean,
 * and is loaded and exported by the FixedFormatManager in GenerateurModele. Every offset is eight
 * higher than its KA05Bean counterpart, and complementAdresse is one character wider (42). Spans
 * with no field keep the template line's characters on export. @Record is required for the manager
 * to handle the class.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Field;
import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Record
public class KX05Bean extends KXEnteteBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(KX05Bean.class);




	private String nom;
	private String prenom;
	private String complementAdresse;
	private String nomVoie;
	private String communeBureau;
	private String codePostal;
	private String commune;
	private String domiciliation;
	private String compteBancaire;
	private String cleCompteBancaire;
	private String numeroInseeDefinitif;
	private String libellePoste;
	

	public KX05Bean() {
		super();
	}

	/**
	 * nom spans 279 to 298, and prenom follows directly from 299 to 313.
	 */
	@Field(offset=279, length=20)
	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	@Field(offset=299, length=15)
	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	/**
	 * Spans 335 to 376, leaving 314-334 before it and 377-384 after it to the template line.
	 */
	@Field(offset=335, length=42)
	public String getComplementAdresse() {
		return complementAdresse;
	}

	public void setComplementAdresse(String complementAdresse) {
		this.complementAdresse = complementAdresse;
	}

	@Field(offset=385, length=30)
	public String getNomVoie() {
		return nomVoie;
	}

	public void setNomVoie(String nomVoie) {
		this.nomVoie = nomVoie;
	}

	@Field(offset=415, length=40)
	public String getCommuneBureau() {
		return communeBureau;
	}

	public void setCommuneBureau(String communeBureau) {
		this.communeBureau = communeBureau;
	}

	/**
	 * Ends at 459 while commune starts at 461, so position 460, and 487-502 after commune, come
	 * from the template.
	 */
	@Field(offset=455, length=5)
	public String getCodePostal() {
		return codePostal;
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	@Field(offset=461, length=26)
	public String getCommune() {
		return commune;
	}

	public void setCommune(String commune) {
		this.commune = commune;
	}

	@Field(offset=503, length=24)
	public String getDomiciliation() {
		return domiciliation;
	}

	public void setDomiciliation(String domiciliation) {
		this.domiciliation = domiciliation;
	}

	@Field(offset=527, length=11)
	public String getCompteBancaire() {
		return compteBancaire;
	}

	public void setCompteBancaire(String compteBancaire) {
		this.compteBancaire = compteBancaire;
	}

	/**
	 * compteBancaire, this key and numeroInseeDefinitif are contiguous and cover 527 through 554.
	 */
	@Field(offset=538, length=2)
	public String getCleCompteBancaire() {
		return cleCompteBancaire;
	}

	public void setCleCompteBancaire(String cleCompteBancaire) {
		this.cleCompteBancaire = cleCompteBancaire;
	}

	@Field(offset=540, length=15)
	public String getNumeroInseeDefinitif() {
		return numeroInseeDefinitif;
	}

	public void setNumeroInseeDefinitif(String numeroInseeDefinitif) {
		this.numeroInseeDefinitif = numeroInseeDefinitif;
	}

	/**
	 * Positions 555 to 637 are not declared, so they keep the template's content.
	 */
	@Field(offset=638, length=40)
	public String getLibellePoste() {
		return libellePoste;
	}

	public void setLibellePoste(String libellePoste) {
		this.libellePoste = libellePoste;
	}

	@Override
	public String toString() {
		return "KX05Bean [anneePaie=" + anneePaie + ", moisPaie=" + moisPaie
				+ ", numeroInsee=" + numeroInsee + ", cleInsee=" + cleInsee
				+ ", code=" + code + ", nom=" + nom + ", prenom=" + prenom
				+ ", complementAdresse=" + complementAdresse + ", nomVoie="
				+ nomVoie + ", communeBureau=" + communeBureau + ", codePostal="
				+ codePostal + ", commune=" + commune + ", domiciliation="
				+ domiciliation + ", compteBancaire=" + compteBancaire
				+ ", cleCompteBancaire=" + cleCompteBancaire
				+ ", numeroInseeDefinitif=" + numeroInseeDefinitif
				+ ", libellePoste=" + libellePoste + "]";
	}		
	


}
