package ch.nortetia.obs.skops.elevationPlot;

/**
 * Holds one shadowing value per x pixel and extracts the continuous valid run that contains a
 * chosen x position.
 */
public class ObservableTrajectory {

	/**
	 * A value equal to getInvalidValue() (500) marks a pixel where the trajectory is not valid.
	 */
	private int[] validTrajectory; // the value is the shadowing (pixels); invalid if set to getInvalidValue()
	private int[] xAxeIndex;
	private int resolution;
	private int[] subValidTrajectory; // sub array of validTrajectory containing continuous valid values
	private int[] subXAxeIndex;       // sub array of xAxeIndex containing the corresponding x increment
	private int subValidSize;
	
	/**
	 * A value of -1 means no sub-trajectory; this is reset on every computeSubTrajectory call.
	 */
	private int startXScreenPosition = -1; // not initialized
	private int stopXScreenPosition  = -1;
	
	
	// xSize == resolution
	public ObservableTrajectory (int xSize) {
		this.resolution = xSize;
		validTrajectory = new int [xSize];
		xAxeIndex       = new int [xSize];
		// Identity mapping from array index to x pixel, copied into subXAxeIndex for the extracted
		// run.
		for (int i=0;i<xSize;i++)
			xAxeIndex[i]=i;
	}
	
	public void setValidTrajectory(int xScreenPosition,int shadow) {
		// xScreenPosition must lie within 0..resolution-1, otherwise the array access throws.
		validTrajectory[xScreenPosition] = shadow;
	}
	

	public int[] getSubValidTrajectory() {
		return subValidTrajectory;
	}

	public int[] getSubXAxeIndex() {
		return subXAxeIndex;
	}
	
	
	/** Transforms the trajectory (array of x) in a sub-continuous vector (the invalid elements are just ignored)
	 * example
	 * initial validTrajectory  = {  500,  500,  500,  500,  500,  500,  500,  500,  500,  500,13.3,13.1,13.0, 13.0, 13.2,15.5,20.0, 500,  500,  500 };
	 * output subValidTrajectory= {13.3, 13.1,13.0, 13.0, 13.2,15.5,20.0};
	 * xScreenPosition = 12;    12 is in the range of subValidTrajectory
	 * then: startXScreenPosition= 10
	 *       stopXScreenPosition = 16   
	 *       resolution = 20  (resolution = size of validTrajectory)
	 *       subValidTrajectory and subXAxeIndex are the continuous vectors containing the valid values and the corresponding x indexes
	 * Algorithm: first search the invalid values from index 0 to xScreenPosition, and use the highest index as the start of
	 *            validTrajectory: index = 9, startXScreenPosition= 10.
	 *            The last xScreen position is then where the previously invalid value is found again.!
	 */
	public void computeSubTrajectory(int xScreenPosition) {
		
		startXScreenPosition = -1;
		stopXScreenPosition  = -1;
		
		subValidSize = 0;

		subXAxeIndex = null;
		subValidTrajectory = null;
		// -1 means no position is selected, so both sub-arrays stay null.
		if (xScreenPosition == -1) return;
		boolean positionReached = false;
		boolean stopIndexReached= false;
		// If the chosen position is itself invalid, start stays -1 and no sub-arrays are built.
		if (isTrajectoryValid(xScreenPosition)) {
			if (isTrajectoryValid(0)) startXScreenPosition = 0;
		for (int i = 0; i < resolution; i++) {
			// Before the position is reached, each invalid index pushes the start one past it.
			// Example: invalid at 0..9 and position 12 gives start 10.
			if (! isTrajectoryValid(i) && ! positionReached)
				startXScreenPosition = i + 1;
			// Only the first invalid index after the position counts. Example: invalid at 17 gives
			// stop 16, so the run holds 16 - 10 + 1 = 7 values.
			if (! isTrajectoryValid(i) &&   positionReached && ! stopIndexReached) {
				stopXScreenPosition = i - 1;
				stopIndexReached= true;
			}
			if (i == xScreenPosition)
				positionReached = true;
		}
		} // end of if (isTrajectoryValid(xScreenPosition))
		if (startXScreenPosition == resolution)
			startXScreenPosition = -1;
		// The valid run reaches the last pixel, so it ends at resolution - 1.
		if (startXScreenPosition != -1 && stopXScreenPosition == -1)
			stopXScreenPosition = resolution - 1;

		if (startXScreenPosition != -1) {
			subValidSize = stopXScreenPosition - startXScreenPosition + 1;

			subXAxeIndex = new int[subValidSize];
			subValidTrajectory = new int[subValidSize];
			
			for (int i = 0; i < subValidSize; i++) {
				subXAxeIndex[i] = xAxeIndex[startXScreenPosition + i];
				subValidTrajectory[i] = validTrajectory[startXScreenPosition + i];
			}
		}
	}
	
	
	/**
	 * An index past the end returns false; a negative index throws, and the exception is caught
	 * and also turns into false.
	 */
	private boolean isTrajectoryValid(int i) {
		try {
			if (i >= validTrajectory.length)
				return false;
			return validTrajectory[i] != getInvalidValue();
		} catch (Exception e) {
			return false;
		}
	}

	public int getInvalidValue() {
		return 500;
	}

	public int getStartXScreenPosition() {
		return startXScreenPosition;
	}

	public int getStopXScreenPosition() {
		return stopXScreenPosition;
	}
	
}
