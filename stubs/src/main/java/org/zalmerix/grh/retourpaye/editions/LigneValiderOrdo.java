// Stand-in for the GRH retour paye DTO LigneValiderOrdo: one amount of the ordonnateur validation export, for an
// agent line (key: agent and imputation) and an account (JSON bean of the /valider_ordo_edition REST resource).
package org.zalmerix.grh.retourpaye.editions;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

/**
 * Only the nested key defines equality here: it compares all ten fields in order through
 * Arrays.equals. Lines for one agent and imputation but different accounts therefore share a key.
 */
public class LigneValiderOrdo {

	private Long idAgent;
	private LigneValiderOrdoKey key;
	private String compte;
	private BigDecimal montant;

	public Long getIdAgent() {
		return idAgent;
	}

	public void setIdAgent(Long idAgent) {
		this.idAgent = idAgent;
	}

	public LigneValiderOrdoKey getKey() {
		return key;
	}

	public void setKey(LigneValiderOrdoKey key) {
		this.key = key;
	}

	public String getCompte() {
		return compte;
	}

	public void setCompte(String compte) {
		this.compte = compte;
	}

	public BigDecimal getMontant() {
		return montant;
	}

	public void setMontant(BigDecimal montant) {
		this.montant = montant;
	}

	/** What makes one line of the export: the agent and his imputation. */
	public static class LigneValiderOrdoKey {

		private String nom;
		private String prenom;
		private Long idIndividu;
		private String conex;
		private String ub;
		private String cr;
		private String souscr;
		private String destination;
		private String analytique;
		private String operation;

		public String getNom() {
			return nom;
		}

		public void setNom(String nom) {
			this.nom = nom;
		}

		public String getPrenom() {
			return prenom;
		}

		public void setPrenom(String prenom) {
			this.prenom = prenom;
		}

		public Long getIdIndividu() {
			return idIndividu;
		}

		public void setIdIndividu(Long idIndividu) {
			this.idIndividu = idIndividu;
		}

		public String getConex() {
			return conex;
		}

		public void setConex(String conex) {
			this.conex = conex;
		}

		public String getUb() {
			return ub;
		}

		public void setUb(String ub) {
			this.ub = ub;
		}

		public String getCr() {
			return cr;
		}

		public void setCr(String cr) {
			this.cr = cr;
		}

		public String getSouscr() {
			return souscr;
		}

		public void setSouscr(String souscr) {
			this.souscr = souscr;
		}

		public String getDestination() {
			return destination;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public String getAnalytique() {
			return analytique;
		}

		public void setAnalytique(String analytique) {
			this.analytique = analytique;
		}

		public String getOperation() {
			return operation;
		}

		public void setOperation(String operation) {
			this.operation = operation;
		}

		private Object[] valeurs() {
			return new Object[] { nom, prenom, idIndividu, conex, ub, cr, souscr, destination, analytique, operation };
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof LigneValiderOrdoKey && Arrays.equals(valeurs(), ((LigneValiderOrdoKey) o).valeurs());
		}

		@Override
		public int hashCode() {
			return Objects.hash(valeurs());
		}
	}
}
