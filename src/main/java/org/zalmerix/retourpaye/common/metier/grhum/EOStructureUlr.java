/*
 * Finds a structure's professional address. It combines four equality conditions on the address
 * link records: same persId, principal, professional type and valid. It then follows the first
 * matching link to its address. If the lookup or the conversion throws, the error is logged and
 * null is returned, so callers get null both when nothing is found and when a failure occurs.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOAdresse;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EORepartPersonneAdresse;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOTypeAdresse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe representant une structure
 */
public class EOStructureUlr extends _EOStructureUlr {
	
	/**
	 * Logger de la classe
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOStructureUlr.class);

	/**
	 * Retourne l'adresse du lieu de travail.
	 * 
	 * @return EOAdresse
	 */
	public EOAdresse adresseProfessionnelle() {
		try {
			NSMutableArray<EOQualifier> andQualifiers = new NSMutableArray<EOQualifier>();
			andQualifiers.addObject(CocktailFinder.getQualifierEqual("persId", persId()));
			andQualifiers.addObject(CocktailFinder.getQualifierEqual("rpaPrincipal", "O"));
			andQualifiers.addObject(CocktailFinder.getQualifierEqual("tadrCode", EOTypeAdresse.TYPE_PROFESSIONNELLE));
			andQualifiers.addObject(CocktailFinder.getQualifierEqual("rpaValide", "O"));
			// Only the first matching link is used. No sort order is given, so which link wins
			// when several match is not fixed here.
			return EORepartPersonneAdresse.fetchFirstByQualifier(editingContext(), new EOAndQualifier(andQualifiers)).toAdresse();
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche de l'adresse professionnelle", e);
			return null;
		}
	}

}
