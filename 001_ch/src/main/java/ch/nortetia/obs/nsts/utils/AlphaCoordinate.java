/*
 * Holds a right ascension as signed seconds of time. It can be built from text, from a seconds
 * total or from hours, minutes and seconds, and it converts to degrees, radians or formatted
 * strings.
 */
package ch.nortetia.obs.nsts.utils;

/**
 * Right ascension (or hour angle), held in seconds of time and signed.
 */
public class AlphaCoordinate extends SexagesimalCoordinate {

	public AlphaCoordinate(String coordinate) {
		super(parse(coordinate));
	}

	public AlphaCoordinate(double totalSeconds) {
		super(totalSeconds);
	}

	public AlphaCoordinate(int hours, int minutes, double seconds) {
		super(toSeconds(hours, minutes, seconds));
	}

	/**
	 * 24 h (86400 s) span 360°, so 240 s of time make one degree: 3600 s gives 15°.
	 */
	public double getValueInDegrees() {
		return totalSeconds / 240.0;
	}

	public double getValueInRadian() {
		return Math.toRadians(getValueInDegrees());
	}

	/**
	 * A plain difference with no wrap into 0–24 h, so the result may be negative.
	 */
	public AlphaCoordinate subtractCoordinate(AlphaCoordinate other) {
		return new AlphaCoordinate(totalSeconds - other.totalSeconds);
	}

	public String getDisplayedCoordinateInHMS() {
		return format("h", "m", true);
	}

	public String getDisplayedCoordinateInHM() {
		return format("h", "m", false);
	}
}
