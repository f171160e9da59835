/*
 * Signs in as the administrator, selects MARTIN once the list holds its three agents, and opens
 * the pay slip window with the info panel's detail button. The single test then works in that
 * window. It selects element 201500 and checks its one budget line. It sets a manual imputation
 * account and finds it in PAF_AGENT_ELEMENTS. Last, it enters a % charges value and waits until
 * PAF_BUDGET stores it.
 */
package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.retourpaye.Dialogues.fenetre;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.Dialogues.selectionnerAgent;
import static org.zalmerix.retourpaye.Dialogues.valeur;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.chercher;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.math.BigDecimal;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.AgentBulletinView;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;
import org.zalmerix.retourpaye.common.utilities.AskForValeurView;

/** The pay slip window, opened from the info panel: elements, their budget lines, manual imputation, % charges. */
class AgentBulletinCtrlTest {

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		// Polls until the list is loaded, so that the selection and the detail button act on a
		// filled list.
		AgentsCtrl agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		selectionnerAgent("MARTIN");
		surEdt(() -> {
			((AgentsInfosView) agents.getCtrlInfos().getView()).getButtonDetailBS().doClick();
			return null;
		});
	}

	@Test
	void leBulletinEnregistreLImputationManuelleEtLesCharges() throws Exception {
		// fenetre waits for the slip window opened by the detail button.
		AgentBulletinView vue = fenetre(AgentBulletinView.class);
		// The title starts with the first name, then the name.
		assertTrue(vue.getTitle().startsWith("Sophie MARTIN - Bulletin de "), vue.getTitle());
		BeanJTable<AgentElement> elements = vue.getElementsJTable();
		surEdt(() -> {
			for (int i = 0; i < elements.getRowCount(); i++) {
				// The last row whose KX element code is 201500 stays selected.
				if ("201500".equals(elements.getObjectForRow(i).getKxElement().getCode())) {
					elements.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		// The selected element has exactly one budget line.
		assertEquals(1, vue.getBudgetJTable().getRowCount());

		// Manual imputation: an account chosen in the list, then Enter.
		surEdt(() -> {
			// The account list is the first AutoCompleteComboBox inside its panel; posting an
			// action event on its editor stands for pressing Enter.
			AutoCompleteComboBox<?> comptes = chercher(vue.getPanelAutocompletePlanComptable(), AutoCompleteComboBox.class);
			comptes.setSelectedItem("6451");
			((JTextField) comptes.getEditor().getEditorComponent()).postActionEvent();
			return null;
		});
		// Element 3's manual imputation id is joined to the accounts view to read back the account
		// number.
		assertEquals("6451", valeur("SELECT p.PCO_NUM FROM grh_paf.PAF_AGENT_ELEMENTS e JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER p"
				+ " ON p.PCOE_ID = e.ID_PLAN_COMPTABLE_IMPUT_MANUEL WHERE e.ID_AGENT_ELEMENT = 3"));

		// % charges: the element's share of the gross pay is proposed (300 / 2875), the user's value is saved.
		lancer(() -> vue.getBtnCharges().doClick());
		AskForValeurView saisie = fenetre(AskForValeurView.class);
		// 300 / 2875 × 100 = 10.4348…, shown with two decimals as 10.43.
		assertEquals("10.43", saisie.getTfValeur().getText());
		surEdt(() -> {
			// A comma decimal is typed, as a French user would, and must be stored as 12.50.
			saisie.getTfValeur().setText("12,5");
			saisie.getButtonValider().doClick();
			return null;
		});
		// BigDecimal.equals also compares scale, so only 12.50 with two decimals matches, not
		// 12.5. Polling allows the save to land after the click.
		attendre(() -> new BigDecimal("12.50").equals(valeur("SELECT POURCENTAGE_CHARGES FROM grh_paf.PAF_BUDGET WHERE ID_BUDGET = 6")) ? true : null);
	}
}
