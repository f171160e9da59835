package org.zalmerix.retourpaye;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.zalmerix.standin.Serveur;

/**
 * For the tests: the stand-in server started in-process on a free port, without the sample data, installed
 * as the default object store of new editing contexts, and a small data set of their own.
 */
public final class ServeurDeTest {

	private ServeurDeTest() {
	}

	public static Serveur demarrer() {
		String avant = System.getProperty("standin.sansDonnees");
		System.setProperty("standin.sansDonnees", "true");
		try {
			Serveur serveur = Serveur.demarrer(0);
			EOEditingContext.setDefaultParentObjectStore(new EODistributedObjectStore(serveur.url()));
			return serveur;
		} finally {
			if (avant == null) {
				System.clearProperty("standin.sansDonnees");
			} else {
				System.setProperty("standin.sansDonnees", avant);
			}
		}
	}

	/** Runs one parameterised statement on the server's database. */
	public static void sql(Serveur serveur, String sql, Object... valeurs) {
		synchronized (serveur) {
			try (PreparedStatement st = serveur.connexion().prepareStatement(sql)) {
				for (int i = 0; i < valeurs.length; i++) {
					st.setObject(i + 1, valeurs[i]);
				}
				st.execute();
			} catch (SQLException e) {
				throw new IllegalStateException(sql + " : " + e.getMessage(), e);
			}
		}
	}

	/** The first column of the first row of a query. */
	public static Object valeur(Serveur serveur, String sql, Object... valeurs) {
		synchronized (serveur) {
			try (PreparedStatement st = serveur.connexion().prepareStatement(sql)) {
				for (int i = 0; i < valeurs.length; i++) {
					st.setObject(i + 1, valeurs[i]);
				}
				try (ResultSet rs = st.executeQuery()) {
					return rs.next() ? rs.getObject(1) : null;
				}
			} catch (SQLException e) {
				throw new IllegalStateException(sql + " : " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Two months of 2024; KX elements 101000 (pay), 501000 and 502000 (employer charges); pay slips 1 (BS1,
	 * February) and 2 (BS0, January) of one INSEE number, 3 (BS3, February) of another; elements 11, 12, 13 of
	 * slip 1 and 31 of slip 3; charges à payer 21 and 22 of slip 1, 23 of slip 3; the KX 05 record of BS1.
	 */
	public static void donnees(Serveur serveur) {
		String mois = "INSERT INTO grhum.MOIS (ID_MOIS, ANNEE, NUMERO, LIBELLE, LIBELLE_COMPLET) VALUES (?, 2024, ?, ?, ?)";
		sql(serveur, mois, 202401, 1, "Janvier", "Janvier 2024");
		sql(serveur, mois, 202402, 2, "Février", "Février 2024");
		String nature = "INSERT INTO grh_paf.KX_ELEMENT_NATURE (C_NATURE, L_NATURE) VALUES (?, ?)";
		sql(serveur, nature, "P", "Rémunération");
		sql(serveur, nature, "I", "Charge patronale");
		String element = "INSERT INTO grh_paf.KX_ELEMENT (ID_KX_ELEMENT, CODE, LIBELLE, C_NATURE, TEM_VALIDE, ID_MOIS_DEBUT) VALUES (?, ?, ?, ?, 'O', 202401)";
		sql(serveur, element, 1, "101000", "TRAITEMENT BRUT", "P");
		sql(serveur, element, 2, "501000", "CONTRIBUTION PATRONALE PC", "I");
		sql(serveur, element, 3, "502000", "COTISATION PATRONALE MALADIE", "I");
		String agent = "INSERT INTO grh_paf.PAF_AGENT (ID_AGENT, ID_BS, ID_MOIS, ID_EXERCICE, NOM, PRENOM, NO_INSEE, TEM_CAP, TEM_COMPTA) VALUES (?, ?, ?, 2024, ?, ?, ?, 'N', 'O')";
		sql(serveur, agent, 1, "BS1", 202402, "MARTIN", "Sophie", "2850375123456");
		sql(serveur, agent, 2, "BS0", 202401, "MARTIN", "Sophie", "2850375123456");
		sql(serveur, agent, 3, "BS3", 202402, "DURAND", "Paul", "1721169012345");
		String agentElement = "INSERT INTO grh_paf.PAF_AGENT_ELEMENTS (ID_AGENT_ELEMENT, ID_AGENT, ID_KX_ELEMENT, C_CONEX, MONTANT) VALUES (?, ?, ?, '01', ?)";
		sql(serveur, agentElement, 11, 1, 1, 2000);
		sql(serveur, agentElement, 12, 1, 2, 1500);
		sql(serveur, agentElement, 13, 1, 3, 300);
		sql(serveur, agentElement, 31, 3, 3, 400);
		String charge = "INSERT INTO grh_paf.PAF_CHARGES_A_PAYER (ID_CAP, ID_AGENT, ID_AGENT_ELEMENT, ID_MOIS, MONTANT, QUOTITE, ETAT) VALUES (?, ?, ?, 202402, ?, 100, 'ATTENTE')";
		sql(serveur, charge, 21, 1, 12, 1500);
		sql(serveur, charge, 22, 1, 13, 300);
		sql(serveur, charge, 23, 3, 31, 400);
		sql(serveur, "INSERT INTO grh_paf.KX_05 (IDKX05, ID_BS, ID_MOIS, NOM_USUEL, PRENOM, DESTINATION) VALUES (1, 'BS1', 202402, 'MARTIN', 'Sophie', '101')");
	}
}
