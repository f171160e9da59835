/*
 * Checks two outcomes of editing the KX 05 record of slip BS1. Reverting restores the value read
 * from the server. Saving writes a changed field that a new editing context then reads back.
 */
package org.zalmerix.retourpaye.common.finder.grh_paf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.webobjects.eocontrol.EOEditingContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKx05;
import org.zalmerix.standin.Serveur;

class FinderKx05Test {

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

	/** Cancelling the KX detail dialog reverts the edited record. */
	@Test
	void revertRendLaValeurLue() {
		EOEditingContext ec = new EOEditingContext();
		EOKx05 kx = FinderKx05.findAgent(ec, "BS1");
		kx.setDestination("999");

		// revert copies each object's snapshot back into its values, so the destination set just
		// above is dropped and no change is left.
		ec.revert();

		assertEquals("101", kx.destination());
		assertFalse(ec.hasChanges());
		// A new context confirms that the server still holds 101, since nothing was sent.
		assertEquals("101", FinderKx05.findAgent(new EOEditingContext(), "BS1").destination());
	}

	/** Validating the KX detail dialog saves the edited fields. */
	@Test
	void modificationEnregistree() {
		EOEditingContext ec = new EOEditingContext();
		FinderKx05.findAgent(ec, "BS1").setPlafondEmploi("2");

		ec.saveChanges();

		// The field is read through a fresh context so that the value comes from the server and
		// not from the object that was edited.
		assertEquals("2", FinderKx05.findAgent(new EOEditingContext(), "BS1").plafondEmploi());
	}
}
