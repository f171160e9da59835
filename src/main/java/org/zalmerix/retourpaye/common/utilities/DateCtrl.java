package org.zalmerix.retourpaye.common.utilities;

import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;

/**
 * Outils sur les dates.
 */
public class DateCtrl {

	/** Aujourd'hui a 0h00. */
	public static NSTimestamp today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new NSTimestamp(calendar.getTimeInMillis());
	}

	/**
	 * La date au format donne, ecrit avec les codes %d (jour), %m (mois), %Y (annee), %y (annee sur 2
	 * chiffres), %H (heure), %M (minutes), %S (secondes) ; par exemple "%d/%m/%Y". "" pour une date nulle.
	 */
	public static String dateToString(NSTimestamp date, String format) {
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c != '%' || i + 1 == format.length()) {
				resultat.append(c);
				continue;
			}
			char code = format.charAt(++i);
			switch (code) {
				case 'd': resultat.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))); break;
				case 'm': resultat.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)); break;
				case 'Y': resultat.append(String.format("%04d", calendar.get(Calendar.YEAR))); break;
				case 'y': resultat.append(String.format("%02d", calendar.get(Calendar.YEAR) % 100)); break;
				case 'H': resultat.append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))); break;
				case 'M': resultat.append(String.format("%02d", calendar.get(Calendar.MINUTE))); break;
				case 'S': resultat.append(String.format("%02d", calendar.get(Calendar.SECOND))); break;
				default: resultat.append('%').append(code);
			}
		}
		return resultat.toString();
	}
}
