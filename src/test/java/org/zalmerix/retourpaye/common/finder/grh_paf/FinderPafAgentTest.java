/*
 * Checks that findForInsee, for one INSEE number and exercise 2024, returns that person's two
 * slips with the latest month first, and that a slip's month resolves to its full label.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.standin.Serveur;

class FinderPafAgentTest {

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

	/** The slips of an INSEE number come latest month first (SORT_EXERCICE_DESC, SORT_MOIS_DESC). */
	@Test
	void bulletinsDUnInseeDuPlusRecentAuPlusAncien() {
		NSArray<EOPafAgent> bulletins = FinderPafAgent.findForInsee(new EOEditingContext(), "2850375123456", 2024);

		assertEquals(2, bulletins.count());
		// BS1 comes before BS0 because the sort is descending on exercise, then on month; both
		// slips are in 2024, so the month decides.
		assertEquals("BS1", bulletins.objectAtIndex(0).idBs());
		assertEquals("BS0", bulletins.objectAtIndex(1).idBs());
		// toMois is a to-one relationship that the editing context resolves through the model when
		// it is first followed.
		assertEquals("Janvier 2024", bulletins.objectAtIndex(1).toMois().libelleComplet());
	}
}
