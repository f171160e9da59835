/*
 * Drives the pay-slip element chooser end to end: it signs in, takes the current month, opens the
 * chooser and filters its agents by name. It then picks the one remaining slip and two of its
 * elements, and checks the list that getElements hands back.
 */
package org.zalmerix.retourpaye.client.select;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalmerix.retourpaye.Dialogues.fenetre;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.gui.select.BulletinSelectView;

/** The choice of elements of a pay slip of the month, as the charges à payer screen asks for it. */
class BulletinSelectCtrlTest {

	@Test
	void lesElementsChoisisDUnBulletinDuMoisSontRendus() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		EOMois mois = attendre(() -> AgentsCtrl.sharedInstance().getCurrentMois());
		AtomicReference<List<AgentElement>> choix = new AtomicReference<>();
		// getElements is started through lancer and its return value is stored in choix, which is
		// read only after the selection button has been clicked.
		lancer(() -> choix.set(BulletinSelectCtrl.sharedInstance().getElements(mois, false)));
		BulletinSelectView vue = fenetre(BulletinSelectView.class);
		assertEquals(3, vue.getMyEOTable().getRowCount());
		// Each change to the window goes through surEdt so that it runs on the Swing event thread;
		// the lambda has to return a value, hence the null.
		surEdt(() -> {
			vue.getTfNom().setText("mar");
			vue.getBtnFind().doClick();
			// Selecting the only slip left after the filter fills the elements table, which is
			// then expected to hold 9 rows.
			vue.getMyEOTable().setRowSelectionInterval(0, 0);
			return null;
		});
		assertEquals(1, vue.getMyEOTable().getRowCount());
		assertEquals(9, vue.getElementsJTable().getRowCount());
		surEdt(() -> {
			// setRowSelectionInterval is inclusive at both ends, so rows 0 and 1 are selected,
			// which gives the 2 elements expected.
			vue.getElementsJTable().setRowSelectionInterval(0, 1);
			vue.getBtnSelectionner().doClick();
			return null;
		});
		// The chosen list arrives after the click on another thread, so it is awaited instead of
		// being read at once.
		List<AgentElement> elements = attendre(choix::get);
		assertEquals(2, elements.size());
		assertEquals(Long.valueOf(1), elements.get(0).getAgent().getId());
	}
}
