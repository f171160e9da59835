/*
 * Starts a test server with its data once for the class and creates a charge à payer through the
 * factory for agent 1, element 11 and month 202402. After saving it, the test reads the charge
 * back in a fresh editing context to check its key, state, amount and the name of its agent.
 */
package org.zalmerix.retourpaye.common.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;

import java.math.BigDecimal;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderAgentElement;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafChargesAPayer;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;
import org.zalmerix.standin.Serveur;

class FactoryPafChargesAPayerTest {

	private static Serveur serveur;

	@BeforeAll
	static void demarrer() {
		// The server and its data are shared by every test of the class and are stopped once after
		// all of them.
		serveur = ServeurDeTest.demarrer();
		ServeurDeTest.donnees(serveur);
	}

	@AfterAll
	static void arreter() {
		serveur.arreter();
	}

	/** A new charge à payer is saved with a key from grh_paf.PAF_CHARGES_A_PAYER_SEQ and found again. */
	@Test
	void nouvelleChargeEnregistreeAvecUneNouvelleCle() {
		EOEditingContext ec = new EOEditingContext();
		FactoryPafChargesAPayer.sharedInstance().creer(ec, FinderPafAgent.findForKey(ec, 1L), FinderAgentElement.findForKey(ec, 11L),
				FinderMois.findForCode(ec, 202402));

		// saveChanges sends the insert to the server, and the new primary key comes back from the
		// server.
		ec.saveChanges();

		// A second editing context holds none of the first one's objects, so the charge has to
		// come from the server.
		EOEditingContext autre = new EOEditingContext();
		EOPafChargesAPayer charge = FinderPafChargesAPayer.findChargeForElement(autre, FinderAgentElement.findForKey(autre, 11L));
		assertNotNull(charge);
		// The key comes from a sequence, so only a lower bound of 1000 is checked, not an exact
		// value.
		assertTrue(((Number) charge.valueForKey(EOPafChargesAPayer.ID_KEY)).longValue() >= 1000);
		assertEquals(EOPafChargesAPayer.ETAT_ATTENTE, charge.etat());
		// compareTo ignores BigDecimal scale, so 2000 and 2000.00 compare as equal where equals
		// would not.
		assertEquals(0, new BigDecimal("2000").compareTo(charge.montant()));
		assertEquals("MARTIN", charge.valueForKeyPath("toAgent.nom"));
	}
}
