package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.retourpaye.Dialogues.maj;
import static org.zalmerix.retourpaye.Dialogues.fenetre;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.Dialogues.selectionnerAgent;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.AgentDetailKxView;
import org.zalmerix.retourpaye.client.gui.AgentHistoView;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;

/** The buttons of the info panel of the agent selected in the main list: KX detail, history, cumuls computed again. */
class AgentsInfosCtrlTest {

	private static AgentsInfosView infos;

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		AgentsCtrl agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		infos = (AgentsInfosView) agents.getCtrlInfos().getView();
		selectionnerAgent("MARTIN");
	}

	@Test
	void lesBoutonsDuPanneauOuvrentLeKxLHistoriqueEtRecalculentLesCumuls() throws Exception {
		lancer(() -> infos.getButtonDetailAgent().doClick());
		AgentDetailKxView kx = fenetre(AgentDetailKxView.class);
		assertEquals("108", kx.getTfDestination().getText());
		surEdt(() -> {
			kx.getButtonAnnuler().doClick();
			return null;
		});

		// History: the slips of the same INSEE number in the exercice, the selected one with its elements.
		surEdt(() -> {
			infos.getButtonHistoAgent().doClick();
			return null;
		});
		AgentHistoView histo = fenetre(AgentHistoView.class);
		assertTrue(histo.getMyEOTableMois().getRowCount() >= 1);
		assertTrue(histo.getTfTitre().getText().startsWith("MARTIN Sophie - PAIE DE "), histo.getTfTitre().getText());
		assertTrue(histo.getBudgetJTable().getRowCount() > 0);
		surEdt(() -> {
			histo.getButtonClose().doClick();
			return null;
		});

		// Calcul: the server computes the cumuls again from the elements (brut = 2500 + 75 + 300).
		maj("UPDATE grh_paf.PAF_AGENT_HISTO SET BRUT = 0 WHERE ID_AGENT = 1");
		surEdt(() -> {
			infos.getButtonCalcul().doClick();
			return null;
		});
		assertEquals(0, new BigDecimal("2875").compareTo((BigDecimal) infos.getMyEOTable().getValueAt(0, 0)));
	}
}
