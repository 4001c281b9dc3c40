/*
 * Holds one double per EnumConstraints constant, indexed by ordinal, where 1.0 counts as
 * respected, plus a separately set overall assessment value. Any value other than 1.0 makes the
 * product of all values differ from 1, which is what unrespectedConstraintsExist tests.
 */
package ch.nortetia.obs.tsfbasedops.constraints;

/**
 * holds the observational constraint values of an OB, one per EnumConstraints
 */
public class ObsConstraints implements Cloneable{

	private double[] constraints = new double[EnumConstraints.values().length];
	/**
	 * Not derived from the array; it stays 0.0 until the setter is called.
	 */
	private double overallAssessmentConstraint;
	
	public ObsConstraints(){
		// Every constraint starts at 1.0, meaning all are respected.
		for(int i=0 ; i<constraints.length ; i++)
			constraints[i] = 1.0d;
	}
	
	/**
	 * @param constraints
	 */
	public ObsConstraints(double[] constraints){
		// Copies exactly as many values as there are constants; a shorter input array makes
		// System.arraycopy throw IndexOutOfBoundsException, and extra values are ignored.
		System.arraycopy(constraints, 0, this.constraints, 0, this.constraints.length);
	}

	public double getObsConstraint(EnumConstraints enumConstraint){
		return constraints[enumConstraint.ordinal()];
	}
	
	public void setObsConstraint(EnumConstraints enumConstraint, double value){
		constraints[enumConstraint.ordinal()] = value;
	}
	
	public boolean unrespectedConstraintsExist(){
		double globalResult = 1.0d;
		for(int i=0 ; i<constraints.length ; i++){
			// Example: {1, 0.5, 1, ...} multiplies to 0.5, so the method returns true.
			globalResult *= constraints[i];
		}

		if(globalResult!=1.0)
			return true;
		else
			return false;
	}

	/**
	 * @return the clone of this object
	 */
	public ObsConstraints clone(){
		double clonedObsConstraints[] = new double[constraints.length];
		System.arraycopy(constraints, 0, clonedObsConstraints, 0, constraints.length);

		// Only the constraint values are carried over; the copy's overallAssessmentConstraint
		// starts at 0.0.
		return new ObsConstraints(clonedObsConstraints);
	}
	
	/**
	 * @return the constraint values
	 */
	public double[] getConstraints(){
		// Returns the internal array itself, so writes by the caller change this object.
		return constraints;
	}
	
	/**
	 * @return the product of all constraints
	 */
	public double getGlobalConstraint(){
		double globalConstraint = 1.0d;

		for(int i=0 ; i<constraints.length ; i++){
			globalConstraint*=constraints[i];
		}
		
		return globalConstraint;
	}

	public double getOverallAssessmentConstraint() {
		return overallAssessmentConstraint;
	}

	public void setOverallAssessmentConstraint(double overallAssessmentConstraint) {
		this.overallAssessmentConstraint = overallAssessmentConstraint;
	}
	
}
