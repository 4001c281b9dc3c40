package ch.nortetia.obs.nsts.utils;

/**
 * Signed sexagesimal value held in seconds (of time for alpha, of arc for delta), with the parsing
 * and display rules shared by AlphaCoordinate and DeltaCoordinate.
 */
abstract class SexagesimalCoordinate {

	protected final double totalSeconds;

	protected SexagesimalCoordinate(double totalSeconds) {
		this.totalSeconds = totalSeconds;
	}

	/**
	 * A negative value in any field makes the whole value negative.
	 */
	protected static double toSeconds(int first, int minutes, double seconds) {
		double total = Math.abs(first) * 3600.0 + Math.abs(minutes) * 60.0 + Math.abs(seconds);
		// (0, -30, 0) gives -1800. Seconds of -0.0 do not make the value negative, since -0.0 < 0
		// is false.
		return (first < 0 || minutes < 0 || seconds < 0) ? -total : total;
	}

	/**
	 * Reads "230204.3" (ESO), "23:02:04.3", "23h02m04.3", "23d02m04.3" or "23 02 04.3", each with an
	 * optional sign.
	 */
	protected static double parse(String text) {
		String value = text.trim();
		boolean negative = value.startsWith("-");
		if (negative || value.startsWith("+")) {
			value = value.substring(1).trim();
		}
		int first;
		int minutes = 0;
		double seconds = 0;
		// Any h, d, m, colon or space means separated fields. Otherwise the compact digit form is
		// read by position.
		if (value.matches(".*[hdm: ].*")) {
			// The trailing s is dropped so "23h02m04.3s" splits into three fields, and a run of
			// separators counts as one.
			String[] fields = value.replaceAll("s$", "").split("[hdm: ]+");
			first = Integer.parseInt(fields[0]);
			if (fields.length > 1) {
				minutes = Integer.parseInt(fields[1]);
			}
			if (fields.length > 2) {
				seconds = Double.parseDouble(fields[2]);
			}
		} else {
			String integerPart = value.contains(".") ? value.substring(0, value.indexOf('.')) : value;
			String decimalPart = value.substring(integerPart.length());
			// Left-padding to six digits keeps the last four as minutes and seconds: "20204.3"
			// gives 2, 02 and 04.3. Any digits beyond six go to the first field.
			while (integerPart.length() < 6) {
				integerPart = "0" + integerPart;
			}
			int length = integerPart.length();
			first = Integer.parseInt(integerPart.substring(0, length - 4));
			minutes = Integer.parseInt(integerPart.substring(length - 4, length - 2));
			seconds = Double.parseDouble(integerPart.substring(length - 2) + decimalPart);
		}
		double total = first * 3600.0 + minutes * 60.0 + seconds;
		return negative ? -total : total;
	}

	public double getTotalSeconds() {
		return totalSeconds;
	}

	/**
	 * Formats with one decimal on the seconds, e.g. ("", "", "") gives "230204.3" and ("h", "m",
	 * "") gives "23h02m04.3".
	 */
	protected String format(String firstSeparator, String secondSeparator, boolean withSeconds) {
		// Rounding to tenths before splitting carries 59.96 s into the next minute rather than
		// printing 60.0. A value that rounds to zero, such as -0.04, prints without a minus.
		long tenths = Math.round(Math.abs(totalSeconds) * 10);
		String sign = totalSeconds < 0 && tenths > 0 ? "-" : "";
		long first = tenths / 36000;
		long minutes = (tenths % 36000) / 600;
		long secondsTenths = tenths % 600;
		if (!withSeconds) {
			return String.format("%s%02d%s%02d%s", sign, first, firstSeparator, minutes, secondSeparator);
		}
		return String.format("%s%02d%s%02d%s%02d.%d", sign, first, firstSeparator, minutes, secondSeparator,
				secondsTenths / 10, secondsTenths % 10);
	}

	public String getDisplayedCoordinateInEso() {
		return format("", "", true);
	}

	public String getDisplayedCoordinateWithColon() {
		return format(":", ":", true);
	}
}
