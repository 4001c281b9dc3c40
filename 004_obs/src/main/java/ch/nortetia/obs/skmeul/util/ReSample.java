package ch.nortetia.obs.skmeul.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Resamples a source series onto the time grid of a reference series by linear interpolation.
 * Reference times outside the time span of the source are left out, so getTunixTarget(), getyRef() and
 * getyTarget() always have the same length and pair up index by index.
 */
public class ReSample {

	private int[]	tunixTarget;
	private float[]	yTarget;
	private float[]	yRef;

	public ReSample(int[] tunixRef, float[] yRef, int[] tunixSrc, final float[] ySrc) {
		// source points in time order
		Integer[] order = new Integer[tunixSrc.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		final int[] tSrc = tunixSrc;
		// Indices are sorted instead of the arrays, so each time keeps its value and the caller's
		// arrays stay unchanged.
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Integer.compare(tSrc[a], tSrc[b]);
			}
		});
		int[] t = new int[order.length];
		float[] y = new float[order.length];
		for (int i = 0; i < order.length; i++) {
			t[i] = tunixSrc[order[i]];
			y[i] = ySrc[order[i]];
		}

		int n = 0;
		tunixTarget = new int[tunixRef.length];
		yTarget = new float[tunixRef.length];
		this.yRef = new float[tunixRef.length];
		for (int i = 0; i < tunixRef.length; i++) {
			// With duplicate source times, binarySearch may return any one of them.
			int k = Arrays.binarySearch(t, tunixRef[i]);
			float value;
			if (k >= 0) {
				value = y[k];
			} else {
				k = -k - 1; // t[k-1] < tunixRef[i] < t[k]
				if (k == 0 || k == t.length) {
					// Reference times before the first or after the last source time are skipped.
					// An empty source skips them all.
					continue;
				}
				// Example: (100, 1.0) and (200, 3.0) at time 150 give 1 + 2 * 50 / 100 = 2.0. The
				// float cast avoids integer division.
				value = y[k - 1] + (y[k] - y[k - 1]) * (float) (tunixRef[i] - t[k - 1]) / (t[k] - t[k - 1]);
			}
			tunixTarget[n] = tunixRef[i];
			yTarget[n] = value;
			this.yRef[n] = yRef[i];
			n++;
		}
		tunixTarget = Arrays.copyOf(tunixTarget, n);
		yTarget = Arrays.copyOf(yTarget, n);
		this.yRef = Arrays.copyOf(this.yRef, n);
	}

	public int[] getTunixTarget() {
		return tunixTarget;
	}

	public float[] getyTarget() {
		return yTarget;
	}

	public float[] getyRef() {
		return yRef;
	}
}
