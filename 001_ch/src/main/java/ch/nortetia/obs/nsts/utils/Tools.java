/*
 * Static helpers that cannot be instantiated because the constructor is private: decimal
 * truncation, AU/day to km/s conversion and angle conversion.
 */
package ch.nortetia.obs.nsts.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Tools {

	private static final double KILOMETERS_PER_AU = 149597870.7;

	private Tools() {
	}

	/**
	 * Cuts the value after the given number of decimals (no rounding): 23.23456 with 3 gives 23.234.
	 */
	public static double truncateDouble(double value, int digits) {
		// BigDecimal cannot represent NaN or infinity, so these are returned as they are.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// Building from Double.toString uses the double's shortest decimal text, so 23.23456 cuts
		// cleanly to 23.234. RoundingMode.DOWN moves toward zero: -1.99 with 1 digit gives -1.9.
		return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.DOWN).doubleValue();
	}

	public static double convertAUPerDayToKilometersPerSeconds(double auPerDay) {
		// Multiply by kilometres per AU, then divide by 86400 s per day: 1 AU/day is about 1731.46
		// km/s.
		return auPerDay * KILOMETERS_PER_AU / 86400.0;
	}

	public static double convertAngleDegToRad(double angleDeg) {
		return Math.toRadians(angleDeg);
	}

	public static double convertAngleRadToDeg(double angleRad) {
		return Math.toDegrees(angleRad);
	}
}
