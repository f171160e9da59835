package org.zalmerix.retourpaye.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.ReimputationView;

/** The main window's menu and its error-log watch, as a user of the budget team without PAFADMIN (sample data). */
class FenetrePrincipaleTest {

	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() throws Exception {
		app = ProgrammeDeTest.demarrer("gestion", "gestion");
	}

	@Test
	void leMenuOuvreLesEcransSelonLesFonctionsDeLUtilisateur() throws Exception {
		JMenuBar menu = Superviseur.sharedInstance().getJMenuBar();
		assertFalse(item(menu, "Paramétrage").isEnabled());
		JMenuItem reimputations = item(menu, "Réimputations budgétaires");
		assertTrue(reimputations.isEnabled());
		Dialogues.lancer(reimputations::doClick);
		Window ecran = Dialogues.fenetre(ReimputationView.class);
		ProgrammeDeTest.surEdt(() -> {
			ecran.setVisible(false);
			return null;
		});
	}

	@Test
	void leMailDesLogsVaAuxDestinatairesDuParametreAvecLaVersionEtLaDate() throws Exception {
		LogsErreursCtrl logs = app.getCtrlLogs();
		// sample data: logs.envoyer = N, MAIL_LOGS_ERREURS = paye.support@univ-exemple.fr
		assertEquals("paye.support@univ-exemple.fr", logs.getDestinatairesLogs());
		Dialogues.lancer(() -> logs.sendLog("TEST", logs.getDestinatairesLogs()));
		assertEquals("Le mail a bien été envoyé.", Dialogues.repondre("OK"));
		String journal = logs.getFreshLogServer();
		assertTrue(journal.matches("(?s).* à paye\\.support@univ-exemple\\.fr - sujet : GRH-RETOUR-PAYE LOGS - \\(TEST\\) - 1\\.0\\.0 \\(stand-in\\)"
				+ " \\(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\\)\n.*"), journal);
	}

	private static JMenuItem item(JMenuBar barre, String libelle) {
		for (int m = 0; m < barre.getMenuCount(); m++) {
			JMenu menu = barre.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (libelle.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError("pas d'élément de menu " + libelle);
	}
}
