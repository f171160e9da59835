/*
 * Signs in as the administrator, waits until the main list holds its three agents, then drives the
 * budget panel of the agent picked with selectionnerAgent. It covers fetching the automatic and
 * last budget lines, generating and deleting charges à payer, and the accounting and main-line
 * check boxes. Clicks that ask a question are launched and answered with repondre; the others run
 * on the Swing thread through cliquer. Rows of PAF_BUDGET, PAF_AGENT and PAF_CHARGES_A_PAYER are
 * changed through the panel or with maj, and read back with valeur.
 */
package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.retourpaye.Dialogues.maj;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.Dialogues.repondre;
import static org.zalmerix.retourpaye.Dialogues.selectionnerAgent;
import static org.zalmerix.retourpaye.Dialogues.valeur;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.AgentBudgetView;

/** The actions of the budget panel of the agent selected in the main list (sample data). */
class AgentBudgetCtrlTest {

	private static AgentsCtrl agents;
	private static AgentBudgetView budget;

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		// The list may still be loading after sign-in, so this polls until all three agents are
		// there before reading the budget view.
		agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		budget = (AgentBudgetView) agents.getCtrlBudget().getView();
	}

	/**
	 * Without budget line, the automatic line (the entity whose UB is the slip's code gestion; BERNARD has no earlier
	 * slip), then the copy of the last lines (MARTIN's previous slip).
	 */
	@Test
	void lesLignesBudgetairesAutomatiqueEtDerniereSontRecuperees() throws Exception {
		// Removes the slip-level lines (no element) of agent 3, which these queries treat as
		// BERNARD, so the panel starts empty.
		maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = 3 AND ID_AGENT_ELEMENT IS NULL");
		selectionnerAgent("BERNARD");
		assertEquals(0, budget.getBudgetJTable().getRowCount());
		// With no line the total quotité is 0, which the label reports as differing from 100.
		assertEquals("ERREUR - Quotité Totale ( 0 ) <> 100 !", budget.getLblDisponible().getText());
		// The automatic line button adds a single line, after which the label shows the available
		// amount instead of the error.
		cliquer(() -> budget.getButtonLbudAuto().doClick());
		assertEquals(1, budget.getBudgetJTable().getRowCount());
		assertEquals("30400.00  €", budget.getLblDisponible().getText());

		// The same reset for agent 1, MARTIN, before copying the lines of the previous slip.
		maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = 1 AND ID_AGENT_ELEMENT IS NULL");
		selectionnerAgent("MARTIN");
		assertEquals(0, budget.getBudgetJTable().getRowCount());
		cliquer(() -> budget.getButtonLastLbud().doClick());
		assertEquals(1, budget.getBudgetJTable().getRowCount());
	}

	/** Generating the charges à payer marks the slip CAP and accounted; unchecking CAP deletes them and unmarks it. */
	@Test
	void lesChargesAPayerSontGenereesPuisSupprimees() throws Exception {
		selectionnerAgent("BERNARD");
		// Generating the charges asks for confirmation, hence lancer followed by the OUI answer.
		lancer(() -> budget.getButtonChargesAPayer().doClick());
		repondre("OUI");
		// Polls until the CAP box is checked, since the work may end after repondre returns.
		attendre(() -> budget.getTemCap().isSelected() ? true : null);
		assertEquals("O O", valeur("SELECT TEM_CAP || ' ' || TEM_COMPTA FROM grh_paf.PAF_AGENT WHERE ID_AGENT = 3"));
		// Five charges à payer are expected for slip 3.
		assertEquals(5L, ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_CHARGES_A_PAYER WHERE ID_AGENT = 3")).longValue());

		// Unchecking CAP also asks for confirmation.
		lancer(() -> budget.getTemCap().doClick());
		repondre("OUI");
		// Polls until every charge of slip 3 is gone.
		attendre(() -> ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_CHARGES_A_PAYER WHERE ID_AGENT = 3")).intValue() == 0 ? true : null);
		assertEquals("N", valeur("SELECT TEM_CAP FROM grh_paf.PAF_AGENT WHERE ID_AGENT = 3"));
		// The list is refreshed and BERNARD selected again so the box is read from the stored
		// slip, where TEM_CAP is N.
		cliquer(() -> agents.actualiser());
		selectionnerAgent("BERNARD");
		assertFalse(budget.getTemCap().isSelected());
	}

	@Test
	void lesIndicateursComptableEtLignePrincipaleSontEnregistres() throws Exception {
		selectionnerAgent("DURAND");
		assertTrue(budget.getCheckCompta().isSelected());
		// Unchecking the accounting box stores TEM_COMPTA N for agent 2 at once.
		cliquer(() -> budget.getCheckCompta().doClick());
		assertEquals("N", valeur("SELECT TEM_COMPTA FROM grh_paf.PAF_AGENT WHERE ID_AGENT = 2"));

		cliquer(() -> {
			BeanJTable<Budget> lignes = budget.getBudgetJTable();
			for (int i = 0; i < lignes.getRowCount(); i++) {
				// The last line that is not main is selected, then made main by the click.
				if (!lignes.getObjectForRow(i).isLignePrincipaleBulletinSalaire()) {
					lignes.setRowSelectionInterval(i, i);
				}
			}
			assertFalse(budget.getCheckPrincipale().isSelected());
			budget.getCheckPrincipale().doClick();
		});
		// LISTAGG joins the flags in ID_BUDGET order: two slip-level lines, both ending as main.
		assertEquals("O O", valeur("SELECT LISTAGG(TEM_PRINCIPALE, ' ') WITHIN GROUP (ORDER BY ID_BUDGET) FROM grh_paf.PAF_BUDGET"
				+ " WHERE ID_AGENT = 2 AND ID_AGENT_ELEMENT IS NULL"));
	}

	/**
	 * surEdt takes a Callable, so the Runnable is wrapped and null returned. An assertion failing
	 * inside is an Error, not an Exception, so it reaches the test as an InvocationTargetException
	 * from invokeAndWait rather than through surEdt's rethrow.
	 */
	private static void cliquer(Runnable action) throws Exception {
		surEdt(() -> {
			action.run();
			return null;
		});
	}
}
