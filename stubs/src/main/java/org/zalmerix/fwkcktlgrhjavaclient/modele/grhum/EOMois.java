// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois (table GRHUM.MOIS:
// one row per month, ID_MOIS = year * 100 + month).
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

public class EOMois extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Mois";
	public static final String ENTITY_TABLE_NAME = "grhum.MOIS";

	public static final String ID_MOIS_KEY = "idMois";
	public static final String ANNEE_KEY = "annee";
	public static final String NUMERO_KEY = "numero";
	public static final String LIBELLE_KEY = "libelle";
	public static final String LIBELLE_COMPLET_KEY = "libelleComplet";
	public static final String DATE_FIN_KEY = "dateFin";

	public Integer idMois() {
		return (Integer) storedValueForKey(ID_MOIS_KEY);
	}

	public Integer annee() {
		return (Integer) storedValueForKey(ANNEE_KEY);
	}

	public String libelle() {
		return (String) storedValueForKey(LIBELLE_KEY);
	}

	public String libelleComplet() {
		return (String) storedValueForKey(LIBELLE_COMPLET_KEY);
	}

	public NSTimestamp dateFin() {
		return (NSTimestamp) storedValueForKey(DATE_FIN_KEY);
	}

	/** Same month (same idMois); two nulls are equal. */
	public static boolean isEqualTo(EOMois mois1, EOMois mois2) {
		if (mois1 == null || mois2 == null) {
			return mois1 == mois2;
		}
		return mois1.idMois() != null && mois1.idMois().equals(mois2.idMois());
	}

	/** Shown in the month pop-ups, next to the exercise. */
	public String toString() {
		return libelle();
	}
}
