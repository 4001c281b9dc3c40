/*
 * Technical template kind whose clone is a fresh TechnicalTemplate with the same name and
 * overhead, filled by copyInto.
 */
package ch.nortetia.obs.nsts.structures;

public class TechnicalTemplate extends AbstractTemplate {

	public TechnicalTemplate(String name, double overhead) {
		super(name, overhead);
	}

	@Override
	public TechnicalTemplate clone() {
		return copyInto(new TechnicalTemplate(name, overhead));
	}
}
