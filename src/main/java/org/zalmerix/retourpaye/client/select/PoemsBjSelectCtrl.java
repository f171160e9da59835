/*
 * Shows the BJ codes in a modal code and label list and returns the one the user picks. The codes
 * are fetched on the first call to getCodeBj and kept in the display group for all later calls.
 * The shared instance keeps the editing context of its first caller, and contexts passed on later
 * calls are ignored.
 */
package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;

import javax.swing.JFrame;

import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.finder.grhum.FinderPoemsBj;
import org.zalmerix.retourpaye.common.metier.grhum.EOPoemsBj;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a BJ code (POEMS) for a new pay element.
 */
public class PoemsBjSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(PoemsBjSelectCtrl.class);
	private static PoemsBjSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	/**
	 * Stays false until the first fetch; after that the same rows are offered again, even if the
	 * table has changed.
	 */
	private boolean listeChargee;

	public PoemsBjSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection d'un code BJ", "pbjKey", "Code", "pbjLibelle", "Libellé");
	}

	public static PoemsBjSelectCtrl sharedInstance(EOEditingContext edc) {
		if (sharedInstance == null) {
			sharedInstance = new PoemsBjSelectCtrl(edc);
		}
		return sharedInstance;
	}

	/**
	 * Renvoie le code BJ choisi, ou null si l'utilisateur annule.
	 */
	public EOPoemsBj getCodeBj() {
		if (!listeChargee) {
			eod.setObjectArray(FinderPoemsBj.rechercherCodesBjs(edc));
			listeChargee = true;
		}
		// No qualifier is passed here, unlike the plan comptable choice.
		return (EOPoemsBj) myView.choisir(null);
	}
}
