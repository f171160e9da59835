package org.zalmerix.retourpaye.common.finder.maracuja;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOOrQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinderPlanComptableExer extends CocktailFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(FinderPlanComptableExer.class);
	
	/**
	 * Rechercher les planco dans les classes citées.
	 * @param edc
	 * @param classes
	 * @return
	 */
	public static NSArray<EOPlanComptable> findPlancosPourClasses(EOEditingContext edc, NSArray<String> classes) {

		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray();

		NSMutableArray<EOQualifier> qualifsPcoNum = new NSMutableArray();
		// Each class becomes a prefix match. For example "6" gives pcoNum like "6*", which matches
		// 6, 60 and 641.
		for (int i = 0; i < classes.count(); i++) {
			// la classe est passee comme valeur et non concatenee au format du qualifier
			qualifsPcoNum.addObject(new EOKeyValueQualifier(
					"pcoNum", EOQualifier.QualifierOperatorLike, (String) classes.objectAtIndex(i) + "*"));
		}
		// An account is kept if it matches any one of the given classes.
		andQualifier.addObject(new EOOrQualifier(qualifsPcoNum));
		// Only accounts with validity VALIDE. No exercice condition is applied here, unlike in
		// findCompte.
		andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("pcoValidite = 'VALIDE'", null));

		NSArray<EOSortOrdering> mySort = new NSArray(new EOSortOrdering("pcoNum", EOSortOrdering.CompareAscending));

		// The entity is named by a string, which must match the model's entity name exactly.
		EOFetchSpecification fs = new EOFetchSpecification("FwkGRHJavaClient_PlanComptable", new EOAndQualifier(andQualifier), mySort);
		return edc.objectsWithFetchSpecification(fs);
	}
	
	/**
	 * Rechercher un compte comptable via son numero.
	 * @param edc
	 * @param compte
	 * @param annee
	 * @return
	 */
	public static EOPlanComptable findCompte(EOEditingContext edc, String compte, Integer annee) {
		try {
			NSMutableArray<EOQualifier> andQualifier = new NSMutableArray();
			// annee is compared to idExercice. The method returns null on no match or on failure,
			// and a failure is logged.
			andQualifier.addObject(getQualifierEqual("idExercice", annee));
			andQualifier.addObject(getQualifierEqual("pcoNum", compte));
			
			return EOPlanComptable.fetchFirstByQualifier(edc, new EOAndQualifier(andQualifier));
		} catch (Exception e) {
			LOGGER.error("Erreur lors de la recherche du compte " + compte + " pour l'exercice " + annee, e);
		}
		return null;
	}
}
