/*
 * Calibration template kind whose clone is a fresh CalibrationTemplate with the same name and
 * overhead, filled by copyInto.
 */
package ch.nortetia.obs.nsts.structures;

public class CalibrationTemplate extends AbstractTemplate {

	public CalibrationTemplate(String name, double overhead) {
		super(name, overhead);
	}

	@Override
	public CalibrationTemplate clone() {
		return copyInto(new CalibrationTemplate(name, overhead));
	}
}
