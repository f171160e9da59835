package org.zalmerix.retourpaye;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.client.Superviseur;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;

/**
 * For the tests whose actions open modal dialogs: the action is launched on the Swing thread without waiting, the
 * test then finds the dialog on screen and answers it as the user does.
 */
public final class Dialogues {

	private Dialogues() {
	}

	/** Runs the action on the Swing thread without waiting for it (it may open a modal dialog). */
	public static void lancer(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Opens a screen through the item of the main window's menu bar, as the user does. */
	public static void menu(String libelle) throws Exception {
		JMenuItem item = ProgrammeDeTest.attendre(() -> {
			for (Component menu : Superviseur.sharedInstance().getJMenuBar().getComponents()) {
				for (Component c : ((JMenu) menu).getMenuComponents()) {
					if (c instanceof JMenuItem && libelle.equals(((JMenuItem) c).getText())) {
						return (JMenuItem) c;
					}
				}
			}
			return null;
		});
		lancer(item::doClick);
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

	/** The window of this class once it is on screen. */
	public static <T extends Window> T fenetre(Class<T> classe) throws Exception {
		return ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(classe));
	}

	/**
	 * Waits for a message or confirmation box, clicks its button of that text (the first button when null) and
	 * returns the message it showed.
	 */
	public static String repondre(String bouton) throws Exception {
		JOptionPane boite = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JOptionPane.class));
		String message = String.valueOf(boite.getMessage());
		ProgrammeDeTest.surEdt(() -> {
			bouton(boite, bouton).doClick();
			return null;
		});
		ProgrammeDeTest.attendre(() -> boite.isShowing() ? null : Boolean.TRUE);
		return message;
	}

	/** Closes the message box that may still come within 3 seconds (a file the desktop cannot open, say). */
	public static void fermerMessageEventuel() throws Exception {
		long fin = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < fin) {
			if (ProgrammeDeTest.surEdt(() -> ProgrammeDeTest.chercher(JOptionPane.class)) != null) {
				repondre(null);
				return;
			}
			Thread.sleep(100);
		}
	}

	/** Clicks the button of that text in the window (launched, for a button that opens a modal dialog). */
	public static void cliquer(Container fenetre, String texte) {
		AbstractButton b = bouton(fenetre, texte);
		lancer(b::doClick);
	}

	/** The first button of that text in the container (the first button at all when texte is null). */
	public static AbstractButton bouton(Container conteneur, String texte) {
		for (Component c : conteneur.getComponents()) {
			if (c instanceof AbstractButton && (texte == null || texte.equals(((AbstractButton) c).getText()))) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton trouve = bouton((Container) c, texte);
				if (trouve != null) {
					return trouve;
				}
			}
		}
		return null;
	}

	/** Saves under this file in the save dialog on screen, or cancels the dialog when the file is null. */
	public static void enregistrerSous(File fichier) throws Exception {
		JFileChooser choix = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JFileChooser.class));
		ProgrammeDeTest.surEdt(() -> {
			if (fichier == null) {
				choix.cancelSelection();
			} else {
				choix.setSelectedFile(fichier);
				choix.approveSelection();
			}
			return null;
		});
	}

	/** A double click on a row of the table, launched (a double click may open a modal dialog). */
	public static void doubleClic(JTable table, int ligne) {
		lancer(() -> {
			java.awt.Rectangle r = table.getCellRect(ligne, 0, true);
			table.setRowSelectionInterval(ligne, ligne);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false,
					MouseEvent.BUTTON1));
		});
	}

	/** Waits until the Swing thread has run every pending action (and no modal dialog holds it). */
	public static void finir() throws Exception {
		ProgrammeDeTest.surEdt(() -> null);
	}

	/** The first column of the first row of the query on the server's database (null when no row). */
	public static Object valeur(String sql, Object... parametres) {
		return ServeurDeTest.valeur(ProgrammeDeTest.serveur(), sql, parametres);
	}

	/** Runs an insert, update or delete on the server's database. */
	public static void maj(String sql, Object... parametres) {
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), sql, parametres);
	}
}
