/*
 * Builds a curve of the overall constraint assessment of an ObEso across the civil night. A deep
 * copy of the object is stepped through start sidereal times. At each step its timing and fast
 * constraints are recomputed, and the result goes into three parallel arrays that the getters
 * return.
 */
package ch.nortetia.obs.tsfbasedops.data;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

public class LargeScoopConstraints {
	private int sideralTimeCentered_sec[];
	private int sideralTimeStartOtu_sec[];
	private double normalizedValue[];

	public void computeLargeScoopConstraints(ObEso parent) {
		int step = OpsConstantsAndParams.getStepForLargeScoopeConstraints_s();

		int dim;
		if (step <= 0) {
			dim = 1;
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING, "LargeScoopConstraints inhibed because OpsConstantsAndParams.step <= 0");
		}
		else {
			// The array leaves room for the leading point, the extra zero point added on the first
			// step and one slot for rounding up. A night of 3600 s with step 600 runs 6 steps and
			// fills 8 of the 9 slots.
			dim = (AstronomicalData.getLstEndCivilNight_sec() - AstronomicalData.getLstBegCivilNight_sec()) / step + 3;
		}
		sideralTimeCentered_sec = new int[dim];
		sideralTimeStartOtu_sec = new int[dim];
		normalizedValue = new double[dim];
		
		int index = 0;
		int start = AstronomicalData.getLstBegCivilNight_sec();
		sideralTimeCentered_sec[index] = start;
		sideralTimeStartOtu_sec[index] = start;
		normalizedValue[index] = 0;

		if (step <= 0)
			return;

		index++;
		
		// The loop works on a deep copy, so the parent's start, timing and constraints stay
		// unchanged.
		ObEso otuClone = parent.clone();
		for (int tsid = start; tsid < AstronomicalData.getLstEndCivilNight_sec(); tsid += step) {
			otuClone.setOtuStartQuiet_lstSec(tsid);
			otuClone.computeOtuTiming();
			ConstraintsManager.computeOtuConstraintsFast(otuClone);
			if (tsid == start) {
				sideralTimeCentered_sec[index] = (int) (otuClone.getOtuStart_lstSec() + otuClone.getOtuDuration_lstSec() / 2.);
				sideralTimeStartOtu_sec[index] = tsid;
				normalizedValue[index] = 0;
				index++;
			}
			sideralTimeCentered_sec[index] = (int) (otuClone.getOtuStart_lstSec() + otuClone.getOtuDuration_lstSec() / 2.);
			sideralTimeStartOtu_sec[index] = tsid;
			normalizedValue[index] = otuClone.getOverallAssessmentConstraint();
			index++;
		}
	}

	public int[] getExternalCurveCenteredSideralTime_sidsec() {
		return sideralTimeCentered_sec;
	}
	
	public int[] getExternalCurveStartOtuSideralTime_sidsec() {
		return sideralTimeStartOtu_sec;
	}

	public double[] getExternalCurveNormalizedValue() {
		return normalizedValue;
	}
}
