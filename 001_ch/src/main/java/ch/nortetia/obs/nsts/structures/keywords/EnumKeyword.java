/*
 * Holds a keyword restricted to a list of values. The parent's legal pattern is an alternation
 * built from that list, so only a listed value matches. The current value is stored and returned
 * as plain text.
 */
package ch.nortetia.obs.nsts.structures.keywords;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A keyword that takes one of a fixed list of values.
 */
public class EnumKeyword extends AbstractKeyword {

	private String currentValue;
	private ArrayList<String> possibleValues;

	public EnumKeyword(String name, String label, String defaultValue, ArrayList<String> possibleValues, boolean settable) {
		super(name, label, valuesRegexp(possibleValues), settable);
		this.currentValue = defaultValue;
		this.possibleValues = possibleValues;
	}

	/**
	 * Static because it runs as the argument to super(), before any field exists. Each value is
	 * wrapped by Pattern.quote so characters like "." or "+" match literally, and "|" goes between
	 * values: ["A","B.C"] gives \QA\E|\QB.C\E. An empty list gives "".
	 */
	static String valuesRegexp(ArrayList<String> values) {
		StringBuilder regexp = new StringBuilder();
		for (String value : values) {
			regexp.append(regexp.length() == 0 ? "" : "|").append(Pattern.quote(value));
		}
		return regexp.toString();
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public ArrayList<String> getPossibleValues() {
		return possibleValues;
	}

	@Override
	public String getCurrentValueToString() {
		return currentValue;
	}

	@Override
	public void setCurrentValueWithString(String newValue) {
		currentValue = newValue;
	}
}
