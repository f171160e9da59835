/*
 * Signs in once as the budget-team user and checks the main window. It covers which menu items are
 * enabled for that user and that one of them opens its screen. It also covers the error-log mail
 * sent to the recipients from the parameters, and that buttons showing only an icon paint it
 * opaque. Clicks that open a modal window go through Dialogues.lancer, which does not wait for the
 * click, so the test thread can still find and answer that window. The helpers item and
 * boutonsSansTexte walk the menu bar and the component tree.
 */
package org.zalmerix.retourpaye.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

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

	/**
	 * Kept to reach the application's log controller.
	 */
	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() throws Exception {
		app = ProgrammeDeTest.demarrer("gestion", "gestion");
	}

	@Test
	void leMenuOuvreLesEcransSelonLesFonctionsDeLUtilisateur() throws Exception {
		JMenuBar menu = Superviseur.sharedInstance().getJMenuBar();
		// This user lacks the administration function, so Paramétrage is disabled.
		assertFalse(item(menu, "Paramétrage").isEnabled());
		JMenuItem reimputations = item(menu, "Réimputations budgétaires");
		assertTrue(reimputations.isEnabled());
		// The click is launched so that Dialogues.fenetre can wait for the screen it opens.
		Dialogues.lancer(reimputations::doClick);
		Window ecran = Dialogues.fenetre(ReimputationView.class);
		ProgrammeDeTest.surEdt(() -> {
			// The screen is hidden on the Swing thread so it stays out of the other tests' window
			// lookups.
			ecran.setVisible(false);
			return null;
		});
	}

	@Test
	void leMailDesLogsVaAuxDestinatairesDuParametreAvecLaVersionEtLaDate() throws Exception {
		LogsErreursCtrl logs = app.getCtrlLogs();
		// sample data: logs.envoyer = N, MAIL_LOGS_ERREURS = paye.support@univ-exemple.fr
		assertEquals("paye.support@univ-exemple.fr", logs.getDestinatairesLogs());
		// sendLog shows a confirmation dialog, so it is launched; repondre clicks OK and returns
		// the dialog's message for the check.
		Dialogues.lancer(() -> logs.sendLog("TEST", logs.getDestinatairesLogs()));
		assertEquals("Le mail a bien été envoyé.", Dialogues.repondre("OK"));
		// The server's log must record the send with the recipient, a subject carrying the tag
		// passed to sendLog in parentheses, the version, and a dd/MM/yyyy HH:mm timestamp. (?s)
		// lets .* cross line ends, so that record may sit anywhere in the log.
		String journal = logs.getFreshLogServer();
		assertTrue(journal.matches("(?s).* à paye\\.support@univ-exemple\\.fr - sujet : GRH-RETOUR-PAYE LOGS - \\(TEST\\) - 1\\.0\\.0 \\(stand-in\\)"
				+ " \\(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\\)\n.*"), journal);
	}

	/** The main window's buttons that show only an icon can be seen: their placeholder icons were transparent (mended). */
	@Test
	void lesBoutonsSansTexteMontrentLeurIcone() throws Exception {
		// Buttons are collected on the Swing thread because isShowing and the tree are read live.
		List<AbstractButton> boutons = ProgrammeDeTest.surEdt(() -> boutonsSansTexte(Superviseur.sharedInstance().getContentPane(), new ArrayList<>()));
		// Requiring more than five buttons keeps the loop below from passing on an empty list.
		assertTrue(boutons.size() > 5, boutons.toString());
		for (AbstractButton bouton : boutons) {
			// Each icon is painted into a transparent ARGB image of its own size. The alpha of the
			// top-left pixel (bits 24 to 31) must be 0xFF, so a see-through corner fails with the
			// button's tooltip as the message.
			BufferedImage image = new BufferedImage(bouton.getIcon().getIconWidth(), bouton.getIcon().getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			bouton.getIcon().paintIcon(bouton, image.getGraphics(), 0, 0);
			assertEquals(0xFF, image.getRGB(0, 0) >>> 24, bouton.getToolTipText());
		}
	}

	/**
	 * Adds, depth-first, each showing button that has an icon and null or empty text. A matching
	 * button is not searched further, while other buttons and containers are recursed into.
	 */
	private static List<AbstractButton> boutonsSansTexte(Container conteneur, List<AbstractButton> boutons) {
		for (Component c : conteneur.getComponents()) {
			if (c instanceof AbstractButton && c.isShowing() && ((AbstractButton) c).getIcon() != null
					&& (((AbstractButton) c).getText() == null || ((AbstractButton) c).getText().isEmpty())) {
				boutons.add((AbstractButton) c);
			} else if (c instanceof Container) {
				boutonsSansTexte((Container) c, boutons);
			}
		}
		return boutons;
	}

	/**
	 * Looks only at the direct items of each top-level menu, in bar order, and returns the first
	 * whose text equals the label. A missing label fails the test instead of returning null.
	 */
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
