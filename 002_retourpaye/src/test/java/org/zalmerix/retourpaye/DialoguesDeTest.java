package org.zalmerix.retourpaye;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.standin.Serveur;

/**
 * For the tests that drive a screen of the program started by ProgrammeDeTest: an action that opens a modal dialog is
 * started on the Swing thread without waiting, then the dialog is found on screen and answered as the user does; an
 * agent is selected in the main list; the server's database is read or changed.
 */
public final class DialoguesDeTest {

	private DialoguesDeTest() {
	}

	/** Selects the agent of this name in the agents list of the main window (the three panels are filled). */
	public static void selectionnerAgent(String nom) throws Exception {
		ProgrammeDeTest.surEdt(() -> {
			BeanJTable<Agent> table = AgentsCtrl.sharedInstance().getView().getAgentJTable();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (nom.equals(table.getObjectForRow(i).getNom())) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}

	/** The first column of the first row of the query, in the server's database. */
	public static Object valeur(String sql) throws Exception {
		Serveur serveur = ProgrammeDeTest.serveur();
		synchronized (serveur) {
			try (PreparedStatement ps = serveur.connexion().prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** Runs the statement in the server's database (test data). */
	public static void executer(String sql, Object... valeurs) throws Exception {
		Serveur serveur = ProgrammeDeTest.serveur();
		synchronized (serveur) {
			try (PreparedStatement ps = serveur.connexion().prepareStatement(sql)) {
				for (int i = 0; i < valeurs.length; i++) {
					ps.setObject(i + 1, valeurs[i]);
				}
				ps.executeUpdate();
			}
		}
	}

	/** Starts the action on the Swing thread and returns at once (the action may block in a modal dialog). */
	public static void lancer(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Waits for a window of this class on screen. */
	public static <T extends Window> T fenetre(Class<T> classe) throws Exception {
		return ProgrammeDeTest.attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && classe.isInstance(w)) {
					return classe.cast(w);
				}
			}
			return null;
		});
	}

	/** Waits for a message or confirmation on screen, clicks the button of this text and returns the message. */
	public static String repondre(String texteBouton) throws Exception {
		JOptionPane question = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JOptionPane.class));
		String message = String.valueOf(question.getMessage());
		ProgrammeDeTest.surEdt(() -> {
			bouton(question, texteBouton).doClick();
			return null;
		});
		return message;
	}

	/** The button (or check box) of this text in the component, or null. */
	public static AbstractButton bouton(Component composant, String texte) {
		if (composant instanceof AbstractButton && texte.equals(((AbstractButton) composant).getText())) {
			return (AbstractButton) composant;
		}
		if (composant instanceof Container) {
			for (Component enfant : ((Container) composant).getComponents()) {
				AbstractButton trouve = bouton(enfant, texte);
				if (trouve != null) {
					return trouve;
				}
			}
		}
		return null;
	}
}
