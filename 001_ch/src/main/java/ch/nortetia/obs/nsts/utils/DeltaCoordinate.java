/*
 * Holds a declination as signed seconds of arc. The seconds-only constructor is private, so
 * outside code builds one from text or from degrees, minutes and seconds, while subtraction uses
 * it internally.
 */
package ch.nortetia.obs.nsts.utils;

/**
 * Declination, held in seconds of arc and signed.
 */
public class DeltaCoordinate extends SexagesimalCoordinate {

	public DeltaCoordinate(String coordinate) {
		super(parse(coordinate));
	}

	public DeltaCoordinate(int degrees, int minutes, double seconds) {
		super(toSeconds(degrees, minutes, seconds));
	}

	private DeltaCoordinate(double totalSeconds) {
		super(totalSeconds);
	}

	/**
	 * 3600 arcseconds make one degree: -1800 gives -0.5°.
	 */
	public double getValueInDegrees() {
		return totalSeconds / 3600.0;
	}

	public double getValueInRadian() {
		return Math.toRadians(getValueInDegrees());
	}

	/**
	 * A straight difference of arcsecond totals, with no clamping to ±90°.
	 */
	public DeltaCoordinate subtractCoordinate(DeltaCoordinate other) {
		return new DeltaCoordinate(totalSeconds - other.totalSeconds);
	}

	public String getDisplayedCoordinateInDMS() {
		return format("d", "m", true);
	}

	public String getDisplayedCoordinateInDM() {
		return format("d", "m", false);
	}
}
