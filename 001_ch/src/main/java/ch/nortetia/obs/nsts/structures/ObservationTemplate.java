/*
 * Observation template kind whose clone is a fresh ObservationTemplate with the same name and
 * overhead, filled by copyInto.
 */
package ch.nortetia.obs.nsts.structures;

public class ObservationTemplate extends AbstractTemplate {

	public ObservationTemplate(String name, double overhead) {
		super(name, overhead);
	}

	@Override
	public ObservationTemplate clone() {
		return copyInto(new ObservationTemplate(name, overhead));
	}
}
