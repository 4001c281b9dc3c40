/*
 * Holds an integer keyword: text is parsed into currentValue, and the minimum and maximum are
 * stored for callers.
 */
package ch.nortetia.obs.nsts.structures.keywords;

public class IntegerKeyword extends AbstractKeyword {

	/**
	 * An optional sign followed by one or more digits: "+12" and "-0" match, "1.0" does not.
	 */
	public static final String INTEGER_REGEXP = "[+-]?\\d+";

	private int currentValue;
	private int minValue;
	private int maxValue;

	public IntegerKeyword(String name, String label, int defaultValue, int minValue, int maxValue, boolean settable) {
		super(name, label, INTEGER_REGEXP, settable);
		this.currentValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	@Override
	public String getCurrentValueToString() {
		return "" + currentValue;
	}

	@Override
	public void setCurrentValueWithString(String newValue) {
		// Integer.parseInt throws NumberFormatException on numbers outside the int range even when
		// the pattern matches, for example "3000000000".
		currentValue = Integer.parseInt(newValue);
	}
}
