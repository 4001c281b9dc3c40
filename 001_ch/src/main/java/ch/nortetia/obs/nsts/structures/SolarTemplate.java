/*
 * Solar template kind whose clone is a fresh SolarTemplate with the same name and overhead, filled
 * by copyInto.
 */
package ch.nortetia.obs.nsts.structures;

public class SolarTemplate extends AbstractTemplate {

	public SolarTemplate(String name, double overhead) {
		super(name, overhead);
	}

	@Override
	public SolarTemplate clone() {
		return copyInto(new SolarTemplate(name, overhead));
	}
}
