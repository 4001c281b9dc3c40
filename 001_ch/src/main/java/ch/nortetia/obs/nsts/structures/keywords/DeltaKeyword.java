/*
 * Keeps the value as a DeltaCoordinate parsed from text, which then writes it back in ESO or DMS
 * form; the regexp passed to the base class limits which texts are legal.
 */
package ch.nortetia.obs.nsts.structures.keywords;

import ch.nortetia.obs.nsts.utils.DeltaCoordinate;

/**
 * Declination keyword, written in ESO form (DDMMSS.s).
 */
public class DeltaKeyword extends AbstractKeyword {

	/**
	 * Accepts an optional sign and then one of three forms: up to six digits with decimals, as
	 * "-123456.7"; three groups split by colons or spaces, as "12 34 56"; or letters, as
	 * "12d34m56.7s".
	 */
	public static final String DELTA_REGEXP = "[+-]?(\\d{1,6}(\\.\\d*)?|\\d{1,2}([: ]\\d{1,2}){2}(\\.\\d*)?|\\d{1,2}d\\d{1,2}m\\d{1,2}(\\.\\d*)?s?)";

	private DeltaCoordinate currentValue;

	public DeltaKeyword(String name, String label, String defaultValue, boolean settable) {
		super(name, label, DELTA_REGEXP, settable);
		currentValue = new DeltaCoordinate(defaultValue);
	}

	@Override
	public String getCurrentValueToString() {
		return currentValue.getDisplayedCoordinateInEso();
	}

	@Override
	public void setCurrentValueWithString(String newValue) {
		// The text goes to DeltaCoordinate without being matched against the regexp here.
		currentValue = new DeltaCoordinate(newValue);
	}

	public String getCurrentValueWithDMSFormat() {
		return currentValue.getDisplayedCoordinateInDMS();
	}
}
