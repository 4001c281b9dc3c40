/*
 * Holds a floating-point keyword that is read and written as text. The parent receives
 * DOUBLE_REGEXP as the legal pattern, and the minimum and maximum are stored beside the value for
 * callers to read.
 */
package ch.nortetia.obs.nsts.structures.keywords;

public class DoubleKeyword extends AbstractKeyword {

	/**
	 * An optional sign comes first. Then either digits with an optional fraction, or a point
	 * followed by digits. An optional exponent may end it: "-1.", ".5" and "2e-3" match, but "."
	 * alone does not.
	 */
	public static final String DOUBLE_REGEXP = "[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?";

	private double currentValue;
	private double minValue;
	private double maxValue;

	public DoubleKeyword(String name, String label, double defaultValue, double minValue, double maxValue, boolean settable) {
		super(name, label, DOUBLE_REGEXP, settable);
		this.currentValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public double getCurrentValue() {
		return currentValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	@Override
	public String getCurrentValueToString() {
		return "" + currentValue;
	}

	@Override
	public void setCurrentValueWithString(String newValue) {
		// Double.parseDouble throws NumberFormatException on unreadable text, and currentValue
		// then keeps its old value.
		currentValue = Double.parseDouble(newValue);
	}
}
