/*
 * Signs in once as the budget-team user and checks the main window as it stands: the agents list
 * of the current month, the name filter, and the three panels filled when an agent is chosen. The
 * tests all read the singleton controllers reached through sharedInstance, so their state carries
 * from one test to the next. For that reason the filter test clears its filter before ending,
 * which leaves the list at its three agents for the others. JUnit fixes no order here.
 */
package org.zalmerix.retourpaye.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.gui.AgentBudgetView;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;

/** Start, sign in, main window and the agents list, as a user of the budget team (sample data). */
class DemarrageTest {

	private static ApplicationClient app;

	@BeforeAll
	static void demarrer() throws Exception {
		app = ProgrammeDeTest.demarrer("gestion", "gestion");
	}

	@Test
	void fenetrePrincipaleAvecLesAgentsDuMoisCourant() throws Exception {
		// The start-up may still be building the main window when demarrer returns, so this polls
		// until it is visible.
		Superviseur superviseur = ProgrammeDeTest.attendre(() -> Superviseur.sharedInstance().isVisible() ? Superviseur.sharedInstance() : null);
		AgentsCtrl agents = AgentsCtrl.sharedInstance();
		// An idMois is year times 100 plus month, as in 202402 % 100 = 2. Calendar.MONTH counts
		// from 0, hence the + 1.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, agents.getCurrentMois().idMois() % 100);
		assertEquals(3, agents.getListeAgents().size());
		assertTrue(superviseur.getTitle().startsWith("GRH-RETOUR-PAYE - "), superviseur.getTitle());
		assertTrue(superviseur.getJMenuBar() instanceof MainMenu);
		assertFalse(app.isOrdonnateur());
	}

	@Test
	void leFiltreSurLeNomRestreintLaListe() throws Exception {
		AgentsCtrl agents = AgentsCtrl.sharedInstance();
		// The find field is typed and the button clicked on the Swing thread, as user input would
		// be.
		ProgrammeDeTest.surEdt(() -> {
			agents.getView().getTfFindNom().setText("DUR");
			agents.getView().getBtnFiltre().doClick();
			return null;
		});
		// Of the three agents, only DURAND matches "DUR".
		assertEquals(1, agents.getListeAgents().size());
		assertEquals("DURAND", agents.getListeAgents().get(0).getNom());
		ProgrammeDeTest.surEdt(() -> {
			// An empty find field filters again to the full list, so the other tests find all
			// three agents.
			agents.getView().getTfFindNom().setText("");
			agents.getView().getBtnFiltre().doClick();
			return null;
		});
		assertEquals(3, agents.getListeAgents().size());
	}

	@Test
	void choisirUnAgentRemplitLesTroisPanneaux() throws Exception {
		AgentsCtrl agents = AgentsCtrl.sharedInstance();
		BeanJTable<Agent> table = agents.getView().getAgentJTable();
		ProgrammeDeTest.surEdt(() -> {
			// The loop does not stop at a match, so if several rows are MARTIN the last one found
			// stays selected.
			for (int i = 0; i < table.getRowCount(); i++) {
				if ("MARTIN".equals(table.getObjectForRow(i).getNom())) {
					table.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		// The table selection becomes the controller's current agent, which is read back here.
		String nom = agents.getAgent().getNom();
		assertEquals("MARTIN", nom);
		AgentsInfosView infos = (AgentsInfosView) agents.getCtrlInfos().getView();
		assertTrue(infos.getTfIdentite().getText().contains(nom), infos.getTfIdentite().getText());
		assertEquals("05 500", infos.getTfEchelon().getText() + " " + infos.getTfIndice().getText()); // KX05 C_ECHELON, INDICE_MAJORE
		AgentBudgetView budget = (AgentBudgetView) agents.getCtrlBudget().getView();
		// The elements view is not cast to a type, so its first JTable is found through chercher.
		assertTrue(budget.getBudgetJTable().getRowCount() > 0);
		assertTrue(ProgrammeDeTest.chercher(agents.getCtrlElements().getView(), javax.swing.JTable.class).getRowCount() > 0);
	}
}
