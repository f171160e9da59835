// Stand-in for the maker's framework class org.zalmerix.core.utils.DateUtils: the date helpers the program calls.
package org.zalmerix.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

	private DateUtils() {
	}

	public static Date today() {
		return new Date();
	}

	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/** Formats with the given SimpleDateFormat pattern; null gives an empty string. */
	public static String dateToString(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format).format(date);
	}
}
