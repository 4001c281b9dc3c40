/*
 * Names the observing constraints, each carrying a minimum, a maximum, a check state and a set
 * flag that callers can change at run time; the name lookup ignores case and returns null when
 * nothing matches.
 */
package ch.nortetia.obs.nsts.enums;

public enum Constraint {
	HORIZON(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	POLE(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	MERIDIAN(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	ZENITH(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	STARTNIGHT(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	ENDNIGHT(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	MOONPOSITION(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	MOONVELOCITY(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false), 
	AIRMASS(Double.MIN_VALUE, Integer.MAX_VALUE, CheckState.WRONG, false);

	/**
	 * These fields are not final and enum constants are single shared instances, so a setter call
	 * changes the value seen by every user of that constant for the rest of the run.
	 */
	private double minValue;
	private double maxValue;
	private CheckState stateType;
	private boolean isSet;

	Constraint(double min, double max, CheckState type, boolean isSet) {
		this.minValue = min;
		this.maxValue = max;
		this.stateType = type;
		this.isSet = isSet;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMin(double min) {
		this.minValue = min;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double max) {
		this.maxValue = max;
	}

	public CheckState getStateType() {
		return stateType;
	}

	public void setStateType(CheckState newState) {
		this.stateType = newState;
	}

	public boolean isSet() {
		return isSet;
	}

	public void setIsSet(boolean newValue) {
		this.isSet = newValue;
	}
	
	/**
	 * For example "moonPosition" lowers to "moonposition" and matches MOONPOSITION; constraintName
	 * must not be null because toLowerCase is called on it.
	 */
	public static Constraint getConstraintFromName(String constraintName) {
		for(Constraint constraint:values()) {
			if (constraintName.toLowerCase().equals(constraint.toString().toLowerCase())) {
				return constraint;
			}
		}
		
		return null;
	}

}
