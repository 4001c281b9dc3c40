/*
 * Event carrying the source model and a copy of the minimum and maximum exposure limits, in
 * seconds, as they were when it was fired.
 */
package ch.nortetia.obs.tsfbasedops.limits;

import java.util.EventObject;

public class LimitsModelEvent extends EventObject {

	/**
	 * default serial UID
	 */
	private static final long serialVersionUID = 637120560265154269L;

	private int texpo_min;
	private int texpo_max;


	public LimitsModelEvent(Object source, int texpo_min, int texpo_max) {
		super(source);
		this.texpo_min=texpo_min;
		this.texpo_max=texpo_max;
	}

	public int getTexpo_min() {
		return texpo_min;
	}

	public int getTexpo_max() {
		return texpo_max;
	}
}
