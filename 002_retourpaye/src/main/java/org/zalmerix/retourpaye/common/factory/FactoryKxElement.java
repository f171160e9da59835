package org.zalmerix.retourpaye.common.factory;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;

public class FactoryKxElement {

	/**
	 * Creer un nouvel element KX (valide) dans l'editing context.
	 * @param edc
	 * @return le nouvel element
	 */
	public static EOKxElement creerKxElement(EOEditingContext edc) {
		EOKxElement element = (EOKxElement) EOKxElement.createAndInsertInstance(edc, EOKxElement.ENTITY_NAME);
		element.setTemValide("O");
		return element;
	}
}
