/*
 * Notified with a FieldRotationEvent whenever the rotator offset angle changes.
 */
package ch.nortetia.obs.skops.fieldRotationWidget;

import java.util.EventListener;

public interface FieldRotationModelListener extends EventListener {
	public void rotatorOffsetAngleChanged(FieldRotationEvent e);
}
