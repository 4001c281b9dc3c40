/*
 * Keeps the value as an AlphaCoordinate parsed from text, which then writes it back in ESO or HMS
 * form; the regexp passed to the base class limits which texts are legal.
 */
package ch.nortetia.obs.nsts.structures.keywords;

import ch.nortetia.obs.nsts.utils.AlphaCoordinate;

/**
 * Right ascension keyword, written in ESO form (HHMMSS.s).
 */
public class AlphaKeyword extends AbstractKeyword {

	/**
	 * Accepts an optional sign and then one of three forms: up to six digits with decimals, as
	 * "123456.7"; three groups split by colons or spaces, as "12:34:56.7"; or letters, as
	 * "12h34m56.7s".
	 */
	public static final String ALPHA_REGEXP = "[+-]?(\\d{1,6}(\\.\\d*)?|\\d{1,2}([: ]\\d{1,2}){2}(\\.\\d*)?|\\d{1,2}h\\d{1,2}m\\d{1,2}(\\.\\d*)?s?)";

	private AlphaCoordinate currentValue;

	public AlphaKeyword(String name, String label, String defaultValue, boolean settable) {
		super(name, label, ALPHA_REGEXP, settable);
		currentValue = new AlphaCoordinate(defaultValue);
	}

	@Override
	public String getCurrentValueToString() {
		return currentValue.getDisplayedCoordinateInEso();
	}

	@Override
	public void setCurrentValueWithString(String newValue) {
		// The text goes to AlphaCoordinate without being matched against the regexp here.
		currentValue = new AlphaCoordinate(newValue);
	}

	public String getCurrentValueWithHMSFormat() {
		return currentValue.getDisplayedCoordinateInHMS();
	}
}
