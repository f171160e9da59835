/*
 * Drives the sign-in window without ever completing a sign-in. The login panel is opened once for
 * the class, and both tests use it in a fixed order. The first test submits a wrong password and
 * expects the panel to stay up with an error label and no manager set. The second test submits a
 * user without access from a launched action, then checks the refusal dialog and the application's
 * refusal flag. The order matters because the second test leaves the panel off screen, which the
 * first test needs showing.
 */
package org.zalmerix.retourpaye.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;

import com.webobjects.eoapplication.EOApplication;

/**
 * The sign-in refuses a wrong password (the window stays, with an error) and a user without the function
 * GRHRETOURPAYE (message, then quit). The refusal dialog is left open: answering it quits the JVM.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConnexionRefuseeTest {

	/**
	 * Set once in ouvrir and shared by both tests, so each test sees the panel as the previous one
	 * left it.
	 */
	private static LoginNib nib;

	@BeforeAll
	static void ouvrir() throws Exception {
		nib = ProgrammeDeTest.ouvrirLogin();
	}

	@Test
	@Order(1)
	void unMauvaisMotDePasseGardeLaFenetreAvecUneErreur() throws Exception {
		// valider types and clicks through surEdt, so the wrong-password handling has run by the
		// time the checks below read the panel.
		ProgrammeDeTest.valider(nib, "gestion", "faux");
		assertTrue(nib.isShowing());
		// texteDe walks the live component tree, so it runs on the Swing thread through surEdt.
		assertTrue(ProgrammeDeTest.surEdt(() -> texteDe(nib).contains("Identifiant ou mot de passe incorrect.")));
		// A refused sign-in must leave the application without a manager.
		assertNull(((ApplicationClient) EOApplication.sharedApplication()).getManager());
	}

	@Test
	@Order(2)
	void unUtilisateurSansLaFonctionDAccesEstRefuse() throws Exception {
		// the refusal dialog is modal and would block a call that waits for the click
		Dialogues.lancer(() -> {
			nib.getJTextFieldUtilisateur().setText("visiteur");
			nib.getJPasswordFieldPasse().setText("visiteur");
			nib.getJButtonCocktailValider().doClick();
		});
		// attendre polls until a showing window holds a JDialog, and chercher returns the first
		// one found.
		JDialog refus = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JDialog.class));
		assertEquals("ACCÈS REFUSÉ", refus.getTitle());
		ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
		assertTrue(app.isDroitsConnexionAppImpossible());
		// After the refusal the login panel is no longer on screen.
		assertFalse(nib.isShowing());
		assertNull(app.getManager());
	}

	/**
	 * Appends the text of each JLabel in the tree, one per line, depth-first. A label is never
	 * searched for children, while any other container is. For example, a panel holding label A
	 * and a sub-panel with label B gives "A\nB\n".
	 */
	private static String texteDe(Container conteneur) {
		StringBuilder texte = new StringBuilder();
		for (Component enfant : conteneur.getComponents()) {
			if (enfant instanceof JLabel) {
				texte.append(((JLabel) enfant).getText()).append('\n');
			} else if (enfant instanceof Container) {
				texte.append(texteDe((Container) enfant));
			}
		}
		return texte.toString();
	}
}
