// Stand-in for the maker's framework class org.zalmerix.application.common.utilities.CocktailFormats: the shared
// display formats (French amounts, date and time) used by tables, labels and exports.
package org.zalmerix.application.common.utilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;

public final class CocktailFormats {

	/** Amounts: "1 234,50". */
	public static final Format FORMAT_DECIMAL = decimal("#,##0.00");
	/** Amounts without grouping: "1234,50". */
	public static final Format FORMAT_DECIMAL_NO_SEPARATOR = decimal("0.00");
	/** Date and time: "31/01/2024 14:05". */
	public static final Format FORMAT_DATE_DDMMYYYY_HHMM = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	private CocktailFormats() {
	}

	private static Format decimal(String pattern) {
		DecimalFormatSymbols symboles = new DecimalFormatSymbols();
		symboles.setDecimalSeparator(',');
		symboles.setGroupingSeparator(' ');
		return new DecimalFormat(pattern, symboles);
	}
}
