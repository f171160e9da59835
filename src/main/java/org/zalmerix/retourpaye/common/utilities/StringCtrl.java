package org.zalmerix.retourpaye.common.utilities;

/**
 * Outils sur les chaines.
 */
public class StringCtrl {

	/** TRUE si la chaine est nulle ou ne contient que des blancs. */
	public static boolean chaineVide(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** La chaine sans les blancs de debut et de fin ; "" pour null. */
	public static String recupererChaine(String s) {
		return s == null ? "" : s.trim();
	}

	/** Remplace chaque occurrence de avant par apres ; null reste null. */
	public static String replace(String s, String avant, String apres) {
		return s == null ? null : s.replace(avant, apres);
	}

	/** TRUE si s contient partie, sans tenir compte de la casse. */
	public static boolean containsIgnoreCase(String s, String partie) {
		return s != null && partie != null && s.toLowerCase().contains(partie.toLowerCase());
	}

	/**
	 * Complete la chaine avec le motif jusqu'a la longueur voulue, a gauche ("G") ou a droite (sinon).
	 * Une chaine deja assez longue est rendue telle quelle.
	 */
	public static String stringCompletion(String s, int longueur, String motif, String cote) {
		StringBuilder resultat = new StringBuilder(s == null ? "" : s);
		while (resultat.length() < longueur) {
			if ("G".equals(cote)) {
				resultat.insert(0, motif);
			} else {
				resultat.append(motif);
			}
		}
		return resultat.toString();
	}
}
