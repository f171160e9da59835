/*
 * Exercises the shared budget entry dialog from three places as admin: an agent's budget panel,
 * the pay slip window on one element, and the budget panel with several agents selected. demarrer
 * logs in once, waits for the three sample agents, and keeps the agents controller and its budget
 * view in static fields that every test uses. Each test sets its own agent selection, drives the
 * dialogs found by dialogue and checks PAF_BUDGET through SQL once the entry dialog has closed.
 * ajouterUneLigne holds the add, choose imputation and save sequence used by two tests.
 */
package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.retourpaye.Dialogues.bouton;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.Dialogues.selectionnerAgent;
import static org.zalmerix.retourpaye.Dialogues.valeur;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.chercher;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.gui.AgentBudgetView;
import org.zalmerix.retourpaye.client.gui.AgentBulletinView;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;

/**
 * Budget entry through the generic budget dialog: the lines of one agent (budget panel), of one element (pay slip
 * window) and of several agents at once (budget panel with several agents selected).
 */
class SaisieBudgetControllerTest {

	/**
	 * Set once in demarrer and shared by all tests of the class.
	 */
	private static AgentsCtrl agents;
	private static AgentBudgetView budget;

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		// The lambda returns the controller only once its agent list holds three agents, and null
		// before, so budget is read from a loaded controller.
		agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		budget = (AgentBudgetView) agents.getCtrlBudget().getView();
	}

	/** The two lines of DURAND (60 % + 40 %) become one line at 100 %. */
	@Test
	void lesLignesDUnAgentSontModifieesEtSupprimees() throws Exception {
		selectionnerAgent("DURAND");
		lancer(() -> budget.getButtonModifierBudget().doClick());
		JDialog saisie = dialogue("Enregistrer");
		JTable lignes = chercher(saisie, BeanJTable.class);
		// The dialog opens on DURAND's two existing lines.
		assertEquals(2, lignes.getRowCount());
		// Deletes the second line, then selects the first so that Modifier edits the one left.
		surEdt(() -> {
			lignes.setRowSelectionInterval(1, 1);
			bouton(saisie, "Supprimer").doClick();
			lignes.setRowSelectionInterval(0, 0);
			return null;
		});
		lancer(() -> bouton(saisie, "Modifier").doClick());
		JDialog ligne = dialogue("Valider");
		surEdt(() -> {
			// The second text field, in depth-first order of the line dialog, receives 100;
			// Valider and Enregistrer are then pressed in the same event-thread block.
			champs(ligne).get(1).setText("100");
			bouton(ligne, "Valider").doClick();
			bouton(saisie, "Enregistrer").doClick();
			return null;
		});
		attendre(() -> saisie.isShowing() ? null : true);
		// LISTAGG joins every quotité with a space, so two lines left would give two numbers;
		// "100" alone means one general line, with no element, for agent 2.
		assertEquals("100", valeur("SELECT LISTAGG(QUOTITE, ' ') FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = 2 AND ID_AGENT_ELEMENT IS NULL"));
		// The panel's table is polled until it shows the single remaining line.
		attendre(() -> budget.getBudgetJTable().getRowCount() == 1 ? true : null);
	}

	/**
	 * From the pay slip window: a line for the "indemnité de résidence" of MARTIN, on the imputation chosen. It is
	 * not the principal line of the slip.
	 */
	@Test
	void uneLigneEstAjouteeAUnElementDuBulletin() throws Exception {
		selectionnerAgent("MARTIN");
		surEdt(() -> {
			((AgentsInfosView) agents.getCtrlInfos().getView()).getButtonDetailBS().doClick();
			return null;
		});
		AgentBulletinView bulletin = attendre(() -> chercher(AgentBulletinView.class));
		surEdt(() -> {
			BeanJTable<AgentElement> elements = bulletin.getElementsJTable();
			// Selects the row of element code 102000; with several such rows the last one stays
			// selected, since setRowSelectionInterval replaces the selection.
			for (int i = 0; i < elements.getRowCount(); i++) {
				if ("102000".equals(elements.getObjectForRow(i).getKxElement().getCode())) {
					elements.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		lancer(() -> bulletin.getBtnGestionBudget().doClick());
		ajouterUneLigne(dialogue("Enregistrer"), 2);
		// ID_EB 3, quotité 100 and TEM_PRINCIPALE N are expected on the line of element 2, after
		// row index 2 was picked in the imputation list.
		assertEquals("3 100 N", valeur("SELECT ID_EB || ' ' || QUOTITE || ' ' || TEM_PRINCIPALE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT_ELEMENT = 2"));
		attendre(() -> bulletin.getBudgetJTable().getRowCount() == 1 ? true : null);
		surEdt(() -> {
			// Closes the pay slip window opened by this test.
			bulletin.getButtonClose().doClick();
			return null;
		});
	}

	/** MARTIN and BERNARD selected together get the same single line. */
	@Test
	void lesMemesLignesSontDonneesAPlusieursAgents() throws Exception {
		surEdt(() -> {
			BeanJTable<Agent> table = agents.getView().getAgentJTable();
			// Clears first so that addRowSelectionInterval builds a selection of every agent but
			// DURAND.
			table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (!"DURAND".equals(table.getObjectForRow(i).getNom())) {
					table.addRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		lancer(() -> budget.getButtonModifierBudget().doClick());
		JDialog saisie = dialogue("Enregistrer");
		// The entry dialog opens with no line for this pair of agents.
		assertEquals(0, chercher(saisie, BeanJTable.class).getRowCount());
		ajouterUneLigne(saisie, 1);
		// "1:2 3:2" reads agent 1 and agent 3, ordered by agent, each with ID_EB 2 from row index
		// 1 of the imputation list, at 100 % and as general lines only.
		assertEquals("1:2 3:2", valeur("SELECT LISTAGG(ID_AGENT || ':' || ID_EB, ' ') WITHIN GROUP (ORDER BY ID_AGENT) FROM grh_paf.PAF_BUDGET"
				+ " WHERE ID_AGENT IN (1, 3) AND ID_AGENT_ELEMENT IS NULL AND ID_REIMPUTATION IS NULL AND QUOTITE = 100"));
	}

	/** Ajouter, the imputation of this row of the list, the quotité proposed (the rest to 100 %), Enregistrer. */
	private static void ajouterUneLigne(JDialog saisie, int rangImputation) throws Exception {
		// Ajouter opens the line dialog, whose ... button opens the imputation list.
		lancer(() -> bouton(saisie, "Ajouter").doClick());
		JDialog ligne = dialogue("Valider");
		lancer(() -> bouton(ligne, "...").doClick());
		JDialog imputations = dialogue("Sélectionner");
		surEdt(() -> {
			chercher(imputations, BeanJTable.class).setRowSelectionInterval(rangImputation, rangImputation);
			bouton(imputations, "Sélectionner").doClick();
			return null;
		});
		surEdt(() -> {
			bouton(ligne, "Valider").doClick();
			return null;
		});
		JTable lignes = chercher(saisie, BeanJTable.class);
		// Enregistrer waits until the entry table holds exactly one line, so this helper expects a
		// dialog with no line before Ajouter.
		attendre(() -> lignes.getRowCount() == 1 ? true : null);
		surEdt(() -> {
			bouton(saisie, "Enregistrer").doClick();
			return null;
		});
		// Returns only once the entry dialog has closed, so callers can query the database right
		// after.
		attendre(() -> saisie.isShowing() ? null : true);
	}

	/** The dialog on screen that has a button of this text. */
	private static JDialog dialogue(String texteBouton) throws Exception {
		return attendre(() -> {
			for (Window w : Window.getWindows()) {
				// A showing JDialog qualifies as soon as bouton finds the text in it; the first
				// one met in Window.getWindows() is returned.
				if (w.isShowing() && w instanceof JDialog && bouton(w, texteBouton) != null) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	/**
	 * Collects the dialog's text fields in depth-first order of its content pane, so an index into
	 * the list follows the component tree.
	 */
	private static List<JTextField> champs(JDialog dialogue) {
		List<JTextField> champs = new ArrayList<>();
		ajouterChamps(dialogue.getContentPane(), champs);
		return champs;
	}

	/**
	 * Recurses into every container that is not itself a JTextField; a JTextField is added and not
	 * searched further.
	 */
	private static void ajouterChamps(java.awt.Container conteneur, List<JTextField> champs) {
		for (java.awt.Component c : conteneur.getComponents()) {
			if (c instanceof JTextField) {
				champs.add((JTextField) c);
			} else if (c instanceof java.awt.Container) {
				ajouterChamps((java.awt.Container) c, champs);
			}
		}
	}
}
