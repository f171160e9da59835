/*
 * Holds the agent fields of a KA 05 line at fixed positions, on top of the header fields inherited
 * from KAEnteteBean. The FixedFormatManager fills it from a model line through the annotated
 * getters and, on export, writes each property back into its span of the template line. @Record is
 * what lets the manager accept the class. GenerateurModele sets every property before export and
 * blanks complementAdresse, communeBureau and numeroInseeDefinitif.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Field;
import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Record
public class KA05Bean extends KAEnteteBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(KA05Bean.class);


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
	

	public KA05Bean() {
		super();
	}

	/**
	 * The layout lives on the getters; setters carry none. nom spans 271 to 290, and prenom
	 * follows directly from 291 to 305.
	 */
	@Field(offset=271, length=20)
	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	@Field(offset=291, length=15)
	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	/**
	 * Spans 327 to 367, leaving 306-326 before it and 368-376 after it to the template line.
	 */
	@Field(offset=327, length=41)
	public String getComplementAdresse() {
		return complementAdresse;
	}

	public void setComplementAdresse(String complementAdresse) {
		this.complementAdresse = complementAdresse;
	}

	@Field(offset=377, length=30)
	public String getNomVoie() {
		return nomVoie;
	}

	public void setNomVoie(String nomVoie) {
		this.nomVoie = nomVoie;
	}

	@Field(offset=407, length=40)
	public String getCommuneBureau() {
		return communeBureau;
	}

	public void setCommuneBureau(String communeBureau) {
		this.communeBureau = communeBureau;
	}

	/**
	 * Ends at 451 while commune starts at 453, so position 452, and 479-494 after commune, come
	 * from the template.
	 */
	@Field(offset=447, length=5)
	public String getCodePostal() {
		return codePostal;
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	@Field(offset=453, length=26)
	public String getCommune() {
		return commune;
	}

	public void setCommune(String commune) {
		this.commune = commune;
	}

	@Field(offset=495, length=24)
	public String getDomiciliation() {
		return domiciliation;
	}

	public void setDomiciliation(String domiciliation) {
		this.domiciliation = domiciliation;
	}

	@Field(offset=519, length=11)
	public String getCompteBancaire() {
		return compteBancaire;
	}

	public void setCompteBancaire(String compteBancaire) {
		this.compteBancaire = compteBancaire;
	}

	/**
	 * compteBancaire, this key and numeroInseeDefinitif are contiguous and cover 519 through 546.
	 */
	@Field(offset=530, length=2)
	public String getCleCompteBancaire() {
		return cleCompteBancaire;
	}

	public void setCleCompteBancaire(String cleCompteBancaire) {
		this.cleCompteBancaire = cleCompteBancaire;
	}

	@Field(offset=532, length=15)
	public String getNumeroInseeDefinitif() {
		return numeroInseeDefinitif;
	}

	public void setNumeroInseeDefinitif(String numeroInseeDefinitif) {
		this.numeroInseeDefinitif = numeroInseeDefinitif;
	}

	/**
	 * Positions 547 to 629 are not declared, so they keep the template's content.
	 */
	@Field(offset=630, length=40)
	public String getLibellePoste() {
		return libellePoste;
	}

	public void setLibellePoste(String libellePoste) {
		this.libellePoste = libellePoste;
	}

	/**
	 * Reads the inherited header fields directly, so they must stay visible to this subclass.
	 */
	@Override
	public String toString() {
		return "KA05Bean [anneePaie=" + anneePaie + ", moisPaie=" + moisPaie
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
