// Stands in for the framework finder org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois
// (fetches of the GRHUM months).
package org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;

public class FinderMois {

	private static final NSArray<EOSortOrdering> SORT_ID_MOIS = new NSArray<EOSortOrdering>(new EOSortOrdering(EOMois.ID_MOIS_KEY, EOSortOrdering.CompareAscending));

	/** The twelve months of a year, in order. */
	public static NSArray<EOMois> findForAnnee(EOEditingContext edc, Integer annee) {
		return fetch(edc, EOQualifier.qualifierWithQualifierFormat("annee = %@", new NSArray<Object>(annee)));
	}

	/** The month holding the given date, or null. */
	public static EOMois moisCourant(EOEditingContext edc, NSTimestamp date) {
		ZonedDateTime jour = date.toInstant().atZone(ZoneId.systemDefault());
		NSArray<EOMois> mois = fetch(edc, EOQualifier.qualifierWithQualifierFormat("annee = %@ and numero = %@",
				new NSArray<Object>(new Object[] {jour.getYear(), jour.getMonthValue()})));
		return mois.count() > 0 ? mois.objectAtIndex(0) : null;
	}

	/** The month of the given code (idMois), or null. */
	public static EOMois findForCode(EOEditingContext edc, Integer code) {
		NSArray<EOMois> mois = fetch(edc, EOQualifier.qualifierWithQualifierFormat("idMois = %@", new NSArray<Object>(code)));
		return mois.count() > 0 ? mois.objectAtIndex(0) : null;
	}

	/** The given month and the later months of its year; none for no month. */
	public static NSArray<EOMois> rechercherMoisSuivants(EOEditingContext edc, EOMois mois) {
		if (mois == null)
			return new NSArray<EOMois>();
		return fetch(edc, EOQualifier.qualifierWithQualifierFormat("annee = %@ and idMois >= %@",
				new NSArray<Object>(new Object[] {mois.annee(), mois.idMois()})));
	}

	private static NSArray<EOMois> fetch(EOEditingContext edc, EOQualifier qualifier) {
		return edc.objectsWithFetchSpecification(new EOFetchSpecification(EOMois.ENTITY_NAME, qualifier, SORT_ID_MOIS));
	}
}
