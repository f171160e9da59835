/*
 * Opens an agent's KX05 detail window from the main agents list by a synthetic double-click,
 * checks the fields it shows, edits and validates it, then reads the latest KX_05 row back over
 * JDBC to confirm what was saved. The setup logs in as admin, waits for the three sample agents
 * and clears BERNARD's plafond d'emploi so the second half of the test has a record without one.
 * ouvrir selects the row and double-clicks it, and kx05 reads the stored codes in the order the
 * view shows them.
 */
package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.zalmerix.retourpaye.Dialogues.maj;
import static org.zalmerix.retourpaye.Dialogues.fenetre;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.AgentDetailKxView;
import org.zalmerix.standin.Serveur;

/** The KX05 record of an agent, opened by a double-click in the main list: shown, and its four codes saved. */
class AgentDetailKxCtrlTest {

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? true : null);
		// Without this reset BERNARD's record would carry a plafond, and the null checks at the
		// end of the test would prove nothing.
		maj("UPDATE grh_paf.KX_05 SET PLAFOND_EMPLOI = NULL WHERE NOM_USUEL = 'BERNARD'");
	}

	@Test
	void leDoubleClicMontreLeKx05EtEnregistreSesCodes() throws Exception {
		AgentDetailKxView vue = ouvrir("MARTIN");
		// Only the first 24 characters are compared, which is exactly "MARTIN Sophie - Paye de ";
		// the rest of the title depends on the month.
		assertEquals("MARTIN Sophie - Paye de ", vue.getTfTitre().getText().substring(0, 24));
		assertEquals("108", vue.getTfDestination().getText());
		assertEquals("12 rue des Lilas 75011 PARIS", vue.getTfAdresse().getText() + " " + vue.getTfCodePostal().getText());
		assertEquals("1", vue.getPlafondEmploi().getSelectedItem());
		surEdt(() -> {
			vue.getTfDestination().setText("205");
			vue.getTfSousDestination().setText("07");
			vue.getTfConvention().setText("C123");
			vue.getPlafondEmploi().setSelectedItem("2");
			vue.getButtonValider().doClick();
			return null;
		});
		// The lambda gives null while the window still shows, so the database is only read once
		// validation has closed it.
		attendre(() -> vue.isShowing() ? null : true);
		assertEquals(Arrays.asList("205", "07", "C123", "2"), kx05("MARTIN"));

		// A record without plafond d'emploi shows none, and keeps none, whatever the record shown before.
		AgentDetailKxView autre = ouvrir("BERNARD");
		// MARTIN's window was last set to "2", so a null here shows the combo is not left on the
		// previous record's value.
		assertNull(autre.getPlafondEmploi().getSelectedItem());
		surEdt(() -> {
			autre.getButtonValider().doClick();
			return null;
		});
		attendre(() -> autre.isShowing() ? null : true);
		// Index 3 is PLAFOND_EMPLOI, the fourth column of the query in kx05.
		assertNull(kx05("BERNARD").get(3));
	}

	/** Selects the agent in the main list and double-clicks it, as the user does. */
	private static AgentDetailKxView ouvrir(String nom) throws Exception {
		BeanJTable<Agent> table = AgentsCtrl.sharedInstance().getView().getAgentJTable();
		// The search runs on the event thread and gives -1 when no row bears the name.
		int ligne = surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (nom.equals(table.getObjectForRow(i).getNom())) {
					table.setRowSelectionInterval(i, i);
					return i;
				}
			}
			return -1;
		});
		lancer(() -> {
			Rectangle cellule = table.getCellRect(ligne, 0, true);
			// A click count of 2 makes the table take this as a double-click; the point 2 pixels
			// inside the cell keeps it within column 0 of that row.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cellule.x + 2, cellule.y + 2, 2, false));
		});
		return fenetre(AgentDetailKxView.class);
	}

	private static List<String> kx05(String nom) throws Exception {
		Serveur serveur = ProgrammeDeTest.serveur();
		// The connection is used while holding the server object's lock.
		synchronized (serveur) {
			try (PreparedStatement ps = serveur.connexion().prepareStatement(
					"SELECT DESTINATION, SOUS_DESTINATION, CODE_CONVENTION, PLAFOND_EMPLOI FROM grh_paf.KX_05 WHERE NOM_USUEL = ? ORDER BY ID_MOIS DESC")) {
				ps.setString(1, nom);
				try (ResultSet rs = ps.executeQuery()) {
					// With no row at all, the getString calls throw SQLException rather than
					// returning nulls.
					rs.next();
					return Arrays.asList(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
				}
			}
		}
	}
}
