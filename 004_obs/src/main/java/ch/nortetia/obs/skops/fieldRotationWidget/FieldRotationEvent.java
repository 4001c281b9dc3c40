/*
 * Event carrying a rotator offset angle to FieldRotationModelListener.rotatorOffsetAngleChanged.
 * Its source is whatever object raised it.
 */
package ch.nortetia.obs.skops.fieldRotationWidget;

import java.util.EventObject;

public class FieldRotationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private double rotatorOffsetAngle;

	public FieldRotationEvent(Object source, double rotatorOffsetAngle) {
		super(source);
		this.rotatorOffsetAngle = rotatorOffsetAngle;
	}

	public double getRotatorOffsetAngle() {
		return rotatorOffsetAngle;
	}
}
