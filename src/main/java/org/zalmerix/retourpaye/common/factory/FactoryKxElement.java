package org.zalmerix.retourpaye.common.factory;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;

public class FactoryKxElement {

	/**
	 * Creer un nouvel element KX (valide, mensuel, valable a partir du mois courant) dans
	 * l'editing context. La saisie lit le mois de debut et la periodicite sans controle.
	 * @param edc
	 * @return le nouvel element
	 */
	public static EOKxElement creerKxElement(EOEditingContext edc) {
		EOKxElement element = (EOKxElement) EOKxElement.createAndInsertInstance(edc, EOKxElement.ENTITY_NAME);
		element.setTemValide("O");
		element.setToMoisDebutRelationship(FinderMois.moisCourant(edc, new NSTimestamp()));
		element.setCPeriodicite(1);
		return element;
	}
}
