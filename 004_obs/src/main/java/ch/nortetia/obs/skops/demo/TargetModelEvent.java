/*
 * Carries alpha in hours, delta in degrees and both proper motions, all set only in the
 * constructor, with arg0 as the EventObject source. DemoViewerTarget.targetModelChanged reads all
 * four getters to refresh its controls.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventObject;

public class TargetModelEvent extends EventObject {
	private static final long serialVersionUID = 1406128544750022102L;

	private double alpha_hour;
	private double delta_deg;
	private double alphaPm_mas;
	private double deltaPm_mas;
	
	public TargetModelEvent(Object arg0, double alpha_hour, double delta_deg,
	                         double alphaPm_mas, double deltaPm_mas) {
		super(arg0);
		this.alpha_hour = alpha_hour;
		this.delta_deg = delta_deg;
		this.alphaPm_mas = alphaPm_mas;
		this.deltaPm_mas = deltaPm_mas;
	}

	public double getAlpha_hour() {
		return alpha_hour;
	}
	
	public double getDelta_deg() {
		return delta_deg;
	}
	
	public double getAlphaPm_mas() {
		return alphaPm_mas;
	}
	
	public double getDeltaPm_mas() {
		return deltaPm_mas;
	}
}
