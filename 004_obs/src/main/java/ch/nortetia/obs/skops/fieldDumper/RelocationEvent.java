/*
 * Carries two doubles, alpha_deg and delta_deg, fixed at construction along with the source passed
 * to EventObject; there are no setters.
 */
package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventObject;

/** A new field center, in degrees */
public class RelocationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private double alpha_deg;
	private double delta_deg;

	public RelocationEvent(Object source, double alpha_deg, double delta_deg) {
		super(source);
		this.alpha_deg = alpha_deg;
		this.delta_deg = delta_deg;
	}

	public double getAlpha_deg() {
		return alpha_deg;
	}

	public double getDelta_deg() {
		return delta_deg;
	}
}
