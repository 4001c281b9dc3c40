/*
 * Holds a plain boolean that is parsed from text and written back as "true" or "false".
 */
package ch.nortetia.obs.nsts.structures.keywords;

public class BooleanKeyword extends AbstractKeyword {

	/**
	 * Thanks to the (?i) flag, "T", "f" and "FALSE" all match as well.
	 */
	public static final String BOOLEAN_REGEXP = "(?i)(true|false|t|f)";

	private boolean currentValue;

	public BooleanKeyword(String name, String label, boolean defaultValue, boolean settable) {
		super(name, label, BOOLEAN_REGEXP, settable);
		this.currentValue = defaultValue;
	}

	public boolean getCurrentValue() {
		return currentValue;
	}

	@Override
	public String getCurrentValueToString() {
		// Gives lowercase "true" or "false", which matches the regexp, so the value reads back
		// unchanged.
		return "" + currentValue;
	}

	/**
	 * "true" or "T" in any case is true, anything else false.
	 */
	@Override
	public void setCurrentValueWithString(String newValue) {
		// A null text throws NullPointerException, and "yes" or "1" give false.
		currentValue = newValue.equalsIgnoreCase("true") || newValue.equalsIgnoreCase("t");
	}
}
