// Stands in for the maker's framework class org.zalmerix.fwkcktlwebapp.common.util.DateCtrl (date helpers).
package org.zalmerix.fwkcktlwebapp.common.util;

import java.time.LocalDate;

public class DateCtrl {

	/** The calendar year of today. */
	public static int getCurrentYear() {
		return LocalDate.now().getYear();
	}
}
