package ch.nortetia.obs.sphereops.etc;

import java.util.ArrayList;

/**
 * One curve of the exposure time calculator: x and y values at the same index.
 */
public class EtcArray {

	private ArrayList<Double> x = new ArrayList<Double>();
	private ArrayList<Double> y = new ArrayList<Double>();

	public ArrayList<Double> getX() {
		return x;
	}

	public ArrayList<Double> getY() {
		return y;
	}

	/**
	 * Clears both lists together so x and y keep the same length.
	 */
	public void clear() {
		x.clear();
		y.clear();
	}
}
