/*
 * Lets the user pick one plan comptable account from a modal code and label list. The view and the
 * controller share one display group, so every call to getPlanComptable replaces the whole list
 * before the dialog opens. An idExercice equality qualifier is handed to the view's choisir
 * together with the list, and the selected object comes back as the result. The shared instance
 * takes the application's editing context the first time it is asked for.
 */
package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import javax.swing.JFrame;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.finder.maracuja.FinderPlanComptableExer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of an account of the plan comptable of one exercice, among the given classes.
 */
public class PlanComptableExerSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(PlanComptableExerSelectCtrl.class);
	private static PlanComptableExerSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();

	public PlanComptableExerSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		// The view is bound to eod, so the setObjectArray calls made later change what the dialog
		// shows; pcoNum fills the "Compte" column and pcoLibelle fills "Libellé".
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection Plan Comptable", "pcoNum", "Compte", "pcoLibelle", "Libellé");
	}

	public static PlanComptableExerSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			// Built on first use with the editing context of the running ApplicationClient; later
			// calls return the same controller.
			sharedInstance = new PlanComptableExerSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Comptes valides de l'exercice dont le numero commence par l'une des classes ; renvoie le
	 * compte choisi, ou null si l'utilisateur annule.
	 */
	public EOPlanComptable getPlanComptable(Integer exercice, NSArray<String> classes) {
		// The list is refetched and replaced on every call, so rows from an earlier call with
		// other classes are not kept.
		eod.setObjectArray(FinderPlanComptableExer.findPlancosPourClasses(edc, classes));
		// Classes "64" and "65" give a title ending in "Classe(s) 64, 65".
		myView.setTitle("Sélection Plan Comptable - Exercice " + exercice + " - Classe(s) " + String.join(", ", classes));
		return (EOPlanComptable) myView.choisir(CocktailFinder.getQualifierEqual("idExercice", exercice));
	}
}
