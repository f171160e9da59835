// Stands in for the framework EO org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOExercice (table
// GFC_API.VAPI_ADM_EXERCICE: the budget exercices, EXE_STAT 'O' = open).
package org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.time.LocalDate;

public class EOExercice extends EOGenericRecord {
	public static final String ENTITY_NAME = "FwkGRHJavaClient_Exercice";
	public static final String EXE_EXERCICE_KEY = "exeExercice";
	public static final String EXE_STAT_KEY = "exeStat";
	public static final String EXE_STAT_OUVERT = "O";

	public Integer exeExercice() {
		return (Integer) storedValueForKey(EXE_EXERCICE_KEY);
	}

	/** All exercices, the latest first. */
	public static NSArray<EOExercice> findExercices(EOEditingContext edc) {
		return edc.objectsWithFetchSpecification(new EOFetchSpecification(ENTITY_NAME, null,
				new NSArray<EOSortOrdering>(new EOSortOrdering(EXE_EXERCICE_KEY, EOSortOrdering.CompareDescending))));
	}

	/** The exercice of the current calendar year if it is open, else null. */
	public static EOExercice exerciceCourant(EOEditingContext edc) {
		EOQualifier qualifier = EOQualifier.qualifierWithQualifierFormat("exeExercice = %@ and exeStat = %@",
				new NSArray<Object>(new Object[] {LocalDate.now().getYear(), EXE_STAT_OUVERT}));
		NSArray<EOExercice> exercices = edc.objectsWithFetchSpecification(new EOFetchSpecification(ENTITY_NAME, qualifier, null));
		return exercices.count() > 0 ? exercices.objectAtIndex(0) : null;
	}
}
