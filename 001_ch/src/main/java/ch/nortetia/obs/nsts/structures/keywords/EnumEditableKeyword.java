package ch.nortetia.obs.nsts.structures.keywords;

import java.util.ArrayList;

/**
 * A text keyword: the possible values are suggestions and any text matching the legal regular
 * expression is accepted.
 */
public class EnumEditableKeyword extends AbstractKeyword {

	private String currentValue;
	private ArrayList<String> possibleValues;

	public EnumEditableKeyword(String name, String label, String defaultValue, ArrayList<String> possibleValues, String legalRegexp,
			boolean settable) {
		super(name, label, legalRegexp, settable);
		this.currentValue = defaultValue;
		this.possibleValues = possibleValues;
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
		// Stores the text as given, without comparing it to the possible values, so a value
		// outside that list is kept.
		currentValue = newValue;
	}
}
