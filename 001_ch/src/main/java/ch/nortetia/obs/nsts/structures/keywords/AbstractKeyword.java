package ch.nortetia.obs.nsts.structures.keywords;

/**
 * A named keyword of a template or an observation bloc. The legal regular expression decides
 * which texts can be set; a keyword that is not settable is shown read-only.
 */
public abstract class AbstractKeyword implements Cloneable {

	protected String name;
	protected String label;
	protected String legalRegexp;
	protected boolean settable;

	protected AbstractKeyword(String name, String label, String legalRegexp, boolean settable) {
		this.name = name;
		// A null or empty label falls back to the name.
		this.label = (label == null || label.isEmpty()) ? name : label;
		this.legalRegexp = legalRegexp;
		this.settable = settable;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public boolean isSettable() {
		return settable;
	}

	public boolean matchLegalRegexp(String value) {
		// Null never matches. String.matches needs the whole text to match, not just a part.
		return value != null && value.matches(legalRegexp);
	}

	public abstract String getCurrentValueToString();

	public abstract void setCurrentValueWithString(String newValue);

	@Override
	public AbstractKeyword clone() {
		try {
			// Object.clone gives a shallow copy: the value objects of subclasses are shared until
			// a setter replaces them.
			return (AbstractKeyword) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
