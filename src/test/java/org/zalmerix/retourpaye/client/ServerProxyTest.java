/*
 * Calls ServerProxy methods directly, with no window, against a server started in-process with the
 * small ServeurDeTest data set. New editing contexts reach that server because
 * ServeurDeTest.demarrer makes it their default object store. Reading back through a fresh context
 * therefore sees what the server stored. The setup adds one KX 10 record on KX 05 record 1 with
 * two element amounts: one for a known code and one for a code absent from KX_ELEMENT. The server
 * is stopped after all tests.
 */
package org.zalmerix.retourpaye.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafChargesAPayer;
import org.zalmerix.standin.Serveur;

class ServerProxyTest {

	private static Serveur serveur;

	@BeforeAll
	static void demarrer() {
		serveur = ServeurDeTest.demarrer();
		ServeurDeTest.donnees(serveur);
		// IDKX05 1 is the KX 05 record of slip BS1 inserted by donnees.
		ServeurDeTest.sql(serveur, "INSERT INTO grh_paf.KX_10 (IDKX10, IDKX05, CONEX) VALUES (1, 1, '01')");
		// 101000 is a valid KX element in donnees; 777700 is in no KX_ELEMENT row.
		ServeurDeTest.sql(serveur, "INSERT INTO grh_paf.KX_10_ELEMENT (IDKX10ELT, IDKX10, CODE_ELEMENT, MT_ELEMENT) VALUES (1, 1, '101000', 2000), (2, 1, '777700', 12.5)");
	}

	@AfterAll
	static void arreter() {
		serveur.arreter();
	}

	/** Passing a slip into charges à payer (AgentBudgetCtrl) creates a charge for each element that lacks one. */
	@Test
	void passageEnChargesAPayer() throws Exception {
		EOEditingContext ec = new EOEditingContext();

		NSMutableDictionary<String, Object> parametres = new NSMutableDictionary<String, Object>();
		// Agent 1 is slip BS1: elements 11, 12 and 13, with charges 21 and 22 for elements 12 and
		// 13 only.
		parametres.setObjectForKey(1L, "idAgent");

		String resultat = ServerProxy.passerEnChargesAPayer(ec, parametres);

		assertEquals("OK", resultat);
		EOEditingContext autre = new EOEditingContext();
		// 3 = the two existing charges plus one new charge for element 11. A second context reads
		// the server's rows rather than objects held by ec.
		assertEquals(3, FinderPafChargesAPayer.findChargesForAgent(autre, 1L).count());
		// TEM_CAP of slip 1 goes from N in donnees to O.
		assertEquals("O", FinderPafAgent.findForKey(autre, 1L).temCap());
	}

	/** The KX elements analysis SQL of KxElementsCtrl (Oracle NVL and MINUS) lists the unknown element codes. */
	@Test
	void requeteSqlDesElementsInconnus() {
		// NVL turns a null code into _BLANC_, and MINUS removes every valid element code. Of
		// 101000 and 777700, only 777700 is left.
		String sql = "Select distinct nvl(CODE_ELEMENT, '_BLANC_') CODE_ELEMENT from grh_paf.KX_10_ELEMENT  minus select CODE from grh_paf.KX_ELEMENT where tem_Valide = 'O'";

		NSArray<NSDictionary> lignes = ServerProxy.clientSideRequestSqlQuery(new EOEditingContext(), sql);

		assertEquals(1, lignes.count());
		assertEquals("777700", lignes.objectAtIndex(0).objectForKey("CODE_ELEMENT"));
	}
}
