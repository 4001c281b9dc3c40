/*
 * Holds the screen coordinates of one trajectory as two separate point sets, A and B, each stored
 * as parallel x and y int arrays, plus a right-ascension/declination-style pair of angles in
 * radians. The constructor sizes all four arrays to the same resolution, but the setters replace
 * them by reference with no size check. The getters return the internal arrays themselves, so a
 * caller can fill them in place.
 */
package ch.nortetia.obs.skops.astro;

public class Trajectory {
	
	/**
	 * The x and y arrays of each set are parallel: index i of xCoordA goes with index i of
	 * yCoordA, and likewise for the B arrays.
	 */
	private int xCoordA[], yCoordA[], xCoordB[], yCoordB[];
	private int indexCoordMaxA, indexCoordMaxB;
	private double alpha_rad, delta_rad;
	

	public Trajectory(int resolution, double alpha_rad, double delta_rad) {
		
		xCoordA = new int[resolution];
		yCoordA = new int[resolution];
		xCoordB = new int[resolution];
		yCoordB = new int[resolution];
		
		// -1 is below every valid array index, so a caller can tell whether any index has been
		// recorded yet.
		indexCoordMaxA = -1;
		indexCoordMaxB = -1;
		
		this.alpha_rad = alpha_rad;
		this.delta_rad = delta_rad;
	}

	public int[] getXCoordA() {
		return xCoordA;
	}

	public int[] getYCoordA() {
		return yCoordA;
	}

	public int[] getXCoordB() {
		return xCoordB;
	}

	public int[] getYCoordB() {
		return yCoordB;
	}

	public int getIndexCoordMaxA() {
		return indexCoordMaxA;
	}

	public int getIndexCoordMaxB() {
		return indexCoordMaxB;
	}

	public double getAlpha_rad() {
		return alpha_rad;
	}

	public double getDelta_rad() {
		return delta_rad;
	}
	
	public void setXCoordA(int coordA[]) {
		xCoordA = coordA;
	}
	
	public void setYCoordA(int coordA[]) {
		yCoordA = coordA;
	}
	
	public void setXCoordB(int coordB[]) {
		xCoordB = coordB;
	}
	
	public void setYCoordB(int coordB[]) {
		yCoordB = coordB;
	}
	
	public void setIndexCoordMaxA(int indexCoordMaxA) {
		this.indexCoordMaxA = indexCoordMaxA;
	}

	public void setIndexCoordMaxB(int indexCoordMaxB) {
		this.indexCoordMaxB = indexCoordMaxB;
	}

	public void setAlpha_rad(double alpha_rad) {
		this.alpha_rad = alpha_rad;
	}

	public void setDelta_rad(double delta_rad) {
		this.delta_rad = delta_rad;
	}

}
