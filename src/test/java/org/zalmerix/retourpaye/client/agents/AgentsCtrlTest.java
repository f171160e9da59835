package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.retourpaye.Dialogues.maj;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.Dialogues.repondre;
import static org.zalmerix.retourpaye.Dialogues.selectionnerAgent;
import static org.zalmerix.retourpaye.Dialogues.valeur;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;

/** The actions of the agents list of the main window: import KX, budget lines again, BS print, month deleted. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AgentsCtrlTest {

	@TempDir
	static Path impressions;

	private static AgentsCtrl agents;

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		maj("UPDATE grhum.GRHUM_PARAMETRES SET PARAM_VALUE = ? WHERE PARAM_KEY = 'DIRECTORY_IMPRESSION_CLIENT'", impressions.toString());
	}

	/** A KX 05 record of the month without pay slip (a copy of MARTIN's as PETIT) becomes an agent of the list. */
	@Test
	@Order(1)
	void lImportKxAjouteLesAgentsDesFichiersDuMois() throws Exception {
		maj("INSERT INTO grh_paf.KX_05 (IDKX05, ID_BS, ID_MOIS, NO_INSEE, NO_DOSSIER, C_MINISTERE, MOIS_PAIE, ANNEE_PAIE, GESTION, BUDGET, NOM_USUEL, PRENOM)"
				+ " SELECT 99, SUBSTR(ID_BS, 1, 10) || '0099', ID_MOIS, '1990175000099', '000999', C_MINISTERE, MOIS_PAIE, ANNEE_PAIE, GESTION, BUDGET,"
				+ " 'PETIT', 'Louis' FROM grh_paf.KX_05 WHERE IDKX05 = 1");
		lancer(() -> agents.getView().getButtonImport().doClick());
		assertTrue(repondre("OUI").contains("a déjà été effectuée"));
		attendre(() -> agents.getListeAgents().size() == 4 ? true : null);
		assertEquals(List.of("BERNARD", "DURAND", "MARTIN", "PETIT"), noms());
	}

	/** MARTIN's budget lines deleted are found again (copied from its previous slip). */
	@Test
	@Order(2)
	void lesLignesBudgetairesSontReimportees() throws Exception {
		maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = 1 AND ID_AGENT_ELEMENT IS NULL");
		lancer(() -> agents.getView().getBtnSynchroBudget().doClick());
		repondre("OUI");
		attendre(() -> ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = 1 AND ID_AGENT_ELEMENT IS NULL")).intValue() == 1 ? true : null);
	}

	/** The duplicate pay slip of the selected agent is written as a PDF in the print directory. */
	@Test
	@Order(3)
	void leBulletinEstImprimeEnPdf() throws Exception {
		selectionnerAgent("MARTIN");
		lancer(() -> agents.getView().getButtonPrintBS().doClick());
		File pdf = attendre(() -> {
			File[] fichiers = impressions.toFile().listFiles((d, nom) -> nom.startsWith("BS_MARTIN_") && nom.endsWith(".pdf"));
			return fichiers != null && fichiers.length == 1 && fichiers[0].length() > 0 ? fichiers[0] : null;
		});
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		// Without a PDF viewer on this display the program says where the file is.
		for (int i = 0; i < 50 && ProgrammeDeTest.chercher(JOptionPane.class) == null; i++) {
			Thread.sleep(100);
		}
		if (ProgrammeDeTest.chercher(JOptionPane.class) != null) {
			repondre("OK");
		}
	}

	@Test
	@Order(4)
	void lesDonneesDuMoisSontSupprimees() throws Exception {
		lancer(() -> agents.getView().getButtonSuppressionDonneesDuMois().doClick());
		repondre("OUI");
		attendre(() -> agents.getListeAgents().isEmpty() ? true : null);
		assertEquals(0L, ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_AGENT WHERE ID_MOIS = " + agents.getCurrentMois().idMois())).longValue());
	}

	/**
	 * The month imported again: a slip's costs show on its first selection (the new slip was not resolved); "Lignes
	 * budgétaires" gives every slip of the month a budget line again (the entity of its code gestion).
	 */
	@Test
	@Order(5)
	void leMoisReimporteMontreSesCoutsEtRetrouveSesLignesBudgetaires() throws Exception {
		lancer(() -> agents.getView().getButtonImport().doClick());
		repondre("OUI");
		attendre(() -> agents.getListeAgents().size() == 4 ? true : null);
		selectionnerAgent("BERNARD");
		assertEquals(1, surEdt(() -> ((AgentsInfosView) agents.getCtrlInfos().getView()).getMyEOTable().getRowCount()));

		String sansLigne = "SELECT COUNT(*) FROM grh_paf.PAF_AGENT a WHERE a.ID_MOIS = ? AND NOT EXISTS"
				+ " (SELECT 1 FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = a.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL)";
		Integer mois = agents.getCurrentMois().idMois();
		maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT_ELEMENT IS NULL AND ID_AGENT IN (SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE ID_MOIS = ?)", mois);
		assertEquals(4, ((Number) valeur(sansLigne, mois)).intValue());
		lancer(() -> agents.getView().getBtnSynchroBudget().doClick());
		repondre("OUI");
		attendre(() -> ((Number) valeur(sansLigne, mois)).intValue() == 0 ? true : null);
	}

	private static List<String> noms() throws Exception {
		return surEdt(() -> {
			List<String> noms = new ArrayList<>();
			for (Agent agent : agents.getListeAgents()) {
				noms.add(agent.getNom());
			}
			return noms;
		});
	}
}
