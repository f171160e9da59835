/*
 * Keeps one lazily created picker that lists agent affectations, reduced to one row per structure
 * code, in a CodeLibelleSelectView over its own display group. The list is fetched and
 * deduplicated only on the first getAffectation call; each call then opens the modal dialog with
 * no fixed qualifier and returns its choice.
 */
package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.eocontrol.EOSortOrdering;

import javax.swing.JFrame;

import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentAffectation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a structure of affectation among those of the agents (one row per structure).
 */
public class AffectationSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(AffectationSelectCtrl.class);
	/**
	 * Created on the first sharedInstance call with the application's editing context, and reused
	 * afterwards.
	 */
	private static AffectationSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	/**
	 * Set once the list is loaded; later calls reuse it, so affectations added since then are not
	 * shown.
	 */
	private boolean listeChargee;

	public AffectationSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		// The dialog is built once, over eod, with cStructure as the code column and llStructure
		// as the label column.
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection d'une affectation", "cStructure", "Code", "llStructure", "Structure");
	}

	public static AffectationSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AffectationSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Renvoie l'affectation choisie, ou null si l'utilisateur annule.
	 */
	public EOPafAgentAffectation getAffectation() {
		if (!listeChargee) {
			// Fetched sorted by llStructure, so the kept rows stay in that order.
			NSArray<EOPafAgentAffectation> affectations = EOPafAgentAffectation.fetchAll(edc, (EOQualifier) null,
					new NSArray(new EOSortOrdering("llStructure", EOSortOrdering.CompareAscending)));
			// Several agents share a structure: only its first affectation is listed.
			NSMutableArray<EOPafAgentAffectation> structures = new NSMutableArray<EOPafAgentAffectation>();
			NSMutableArray<String> codes = new NSMutableArray<String>();
			for (EOPafAgentAffectation affectation : affectations) {
				// Keeps the first row of each code: rows (a1, S1), (a2, S1), (a3, S2) give [a1,
				// a3].
				if (!codes.containsObject(affectation.cStructure())) {
					codes.addObject(affectation.cStructure());
					structures.addObject(affectation);
				}
			}
			eod.setObjectArray(structures);
			listeChargee = true;
		}
		// With no fixed qualifier, only the two fields filter the list; the result is null when
		// the user cancels.
		return (EOPafAgentAffectation) myView.choisir(null);
	}
}
