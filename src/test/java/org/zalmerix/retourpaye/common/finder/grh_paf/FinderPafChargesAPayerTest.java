/*
 * Checks two uses of the charges à payer finders against the test data. The first filters a
 * month's charges with a qualifier that follows two relationships down to the element code. The
 * second deletes every charge of agent 3 and confirms it through a fresh editing context and a
 * direct SQL count.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;
import org.zalmerix.standin.Serveur;

class FinderPafChargesAPayerTest {

	private static Serveur serveur;

	@BeforeAll
	static void demarrer() {
		serveur = ServeurDeTest.demarrer();
		ServeurDeTest.donnees(serveur);
	}

	@AfterAll
	static void arreter() {
		serveur.arreter();
	}

	/** The charges à payer screen's filter: a format qualifier through toAgentElement.toKxElement. */
	@Test
	void filtreSurLeCodeElementATraversLesRelations() {
		EOEditingContext ec = new EOEditingContext();
		// With * wildcards on both sides, like matches any code containing 5010; %@ is replaced by
		// the array's single argument.
		EOQualifier filtre = EOQualifier.qualifierWithQualifierFormat("toAgentElement.toKxElement.code like %@", new NSArray<Object>("*5010*"));

		// The editing context reads every row of the entity and applies the qualifier locally, so
		// the key path is evaluated on each object through its relationships.
		NSArray<EOPafChargesAPayer> charges = FinderPafChargesAPayer.findForMoisAndQualifier(ec, FinderMois.findForCode(ec, 202402), filtre);

		assertEquals(1, charges.count());
		assertEquals(0, new BigDecimal("1500").compareTo(charges.objectAtIndex(0).montant()));
		assertEquals("CONTRIBUTION PATRONALE PC", charges.objectAtIndex(0).valueForKeyPath("toAgentElement.toKxElement.libelle"));
	}

	/** Unchecking CAP on a slip deletes its charges à payer (AgentBudgetCtrl). */
	@Test
	void suppressionDesChargesDUnAgent() {
		EOEditingContext ec = new EOEditingContext();
		NSArray<EOPafChargesAPayer> charges = FinderPafChargesAPayer.findChargesForAgent(ec, 3L);
		assertEquals(1, charges.count());

		// deleteObject only marks each charge as deleted; nothing reaches the server until
		// saveChanges sends the deletes together.
		for (EOPafChargesAPayer charge : charges) {
			ec.deleteObject(charge);
		}
		ec.saveChanges();

		assertTrue(FinderPafChargesAPayer.findChargesForAgent(new EOEditingContext(), 3L).isEmpty());
		// The SQL count checks the table itself, not only what the finder returns.
		assertEquals(0, ((Number) ServeurDeTest.valeur(serveur, "SELECT COUNT(*) FROM grh_paf.PAF_CHARGES_A_PAYER WHERE ID_AGENT = 3")).intValue());
	}
}
