/*
 * Acquisition template kind whose clone is a fresh AcquisitionTemplate with the same name and
 * overhead, filled by copyInto.
 */
package ch.nortetia.obs.nsts.structures;

public class AcquisitionTemplate extends AbstractTemplate {

	public AcquisitionTemplate(String name, double overhead) {
		super(name, overhead);
	}

	@Override
	public AcquisitionTemplate clone() {
		return copyInto(new AcquisitionTemplate(name, overhead));
	}
}
