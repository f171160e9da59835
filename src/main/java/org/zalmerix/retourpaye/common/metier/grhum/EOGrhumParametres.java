/*
 * Keeps parameter records in a static dictionary keyed by parameter key, and answers yes/no and
 * numeric questions from it. initParametres must run first: it replaces the dictionary with one
 * filled from a fetch of all parameters, so isUseSifac, isUseMangue and
 * isComptaDeLaPayeLanceePourAnnee see only what the last load held. The finders taking an editing
 * context query the database on every call instead. A value counts as true only when it equals one
 * of the listed strings.
 */
package org.zalmerix.retourpaye.common.metier.grhum;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import org.zalmerix.application.common.utilities.CocktailFinder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOGrhumParametres extends _EOGrhumParametres {
	/**
	 * Logger de la classe
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(EOGrhumParametres.class);

	public static EOSortOrdering SORT_KEY = new EOSortOrdering("paramKey", EOSortOrdering.CompareAscending);
	/**
	 * Matching is by exact string, so "oui" or "Vrai" are not true values.
	 */
	public static NSArray<String> VALEURS_PARAMETRE_VRAI = new NSArray<String>(new String[] {"VRAI", "1", "O", "OUI", "Y", "YES"});

	public static final String[] LISTE_PARAMS_SYNCHRO_LBUD = { "D", "M", "L" };

	private static NSMutableDictionary dicoParametres = new NSMutableDictionary();

	public static NSMutableDictionary getDicoParametres() {
		return dicoParametres;
	}

	public static void setDicoParametres(NSMutableDictionary dico) {
		dicoParametres = dico;
	}

	/** Initialise les parametres stockes en local */
	public static void initParametres(EOEditingContext edc) {
		// A fresh dictionary is installed before the fetch, so keys from an earlier load do not
		// survive a reload.
		setDicoParametres(new NSMutableDictionary());
		NSArray<EOGrhumParametres> parametres = EOGrhumParametres.fetchAll(edc);

		for (EOGrhumParametres parametre : parametres) {
			if(parametre.paramKey() == null || parametre.paramValue() == null) {
				// Records with a null key or value never enter the cache, so later lookups treat
				// them as absent.
				continue;
			}
			// If two records share a key, the one met later in the fetch replaces the earlier one.
			getDicoParametres().setObjectForKey(parametre, parametre.paramKey());
		}
	}

	public static Boolean isUseSifac() {
		// A missing key gives FALSE, so the feature is off until the parameter is loaded.
		return dicoParametres.objectForKey("org.zalmerix.grh-retour-paye.use_sifac") != null ? ((EOGrhumParametres) dicoParametres.objectForKey("org.zalmerix.grh-retour-paye.use_sifac")).isParametreVrai() : Boolean.FALSE;
	}

	public static Boolean isUseMangue() {
		return dicoParametres.objectForKey("org.zalmerix.grh-retour-paye.use_mangue") != null ? ((EOGrhumParametres) dicoParametres.objectForKey("org.zalmerix.grh-retour-paye.use_mangue")).isParametreVrai() : Boolean.FALSE;
	}

	public static boolean isComptaDeLaPayeLanceePourAnnee(int annee) {
		EOGrhumParametres param = (EOGrhumParametres) dicoParametres.objectForKey("org.zalmerix.grh-retour-paye.annee.demarrage.train_paye");
		// With no parameter the default is Integer.MAX_VALUE, so the check is false for every
		// year. With value "2021", annee 2022 gives true and 2020 gives false. A non-numeric value
		// makes Integer.valueOf throw NumberFormatException.
		int anneeDemarrageTrain = Integer.MAX_VALUE;

		if (param != null) {
			anneeDemarrageTrain = Integer.valueOf(param.paramValue());
		}

		return anneeDemarrageTrain <= annee;
	}

	/**
	 * Trouve les parametres pour une application
	 *
	 * @param edc
	 * @param app nom de l'app
	 * @return EOGrhumParametres
	 */
	public static NSArray<EOGrhumParametres> findParametresForApplication(EOEditingContext edc, String app) {
		// Matches keys that start with app, followed by anything, sorted by key ascending.
		return fetchAll(edc, CocktailFinder.getQualifierLike("paramKey", app + "*"), new NSArray(SORT_KEY));
	}

	public static EOGrhumParametres findParametre(EOEditingContext edc, String cle) {
		EOGrhumParametres parametre = null;
		try {
			// When several records match, the first one fetched is used.
			parametre = fetchFirstByQualifier(edc, CocktailFinder.getQualifierEqual("paramKey", cle));
		} catch (Exception e) {
			// en cas d'erreur, aucun parametre n'est retourne
			LOGGER.error("Erreur lors de la recherche du parametre " + cle, e);
		}
		// Null here means either that no parameter exists or that the search failed.
		return parametre;
	}

	public static String getValueParam(EOEditingContext edc, String paramKey) {
		String valeurParam = null;

		EOGrhumParametres parametre = findParametre(edc, paramKey);

		if (parametre != null) {
			valeurParam = parametre.paramValue();
		}

		return valeurParam;
	}

	public static boolean isParametreVrai(EOEditingContext edc, String paramKey) {
		EOGrhumParametres parametre = findParametre(edc, paramKey);

		if (parametre == null) {
			// A missing parameter is read as false.
			return false;
		}

		return parametre.isParametreVrai();
	}

	/**
	 *
	 * @return TRUE si le parametre est vrai
	 */
	public boolean isParametreVrai() {
		return VALEURS_PARAMETRE_VRAI.contains(paramValue());
	}
}
