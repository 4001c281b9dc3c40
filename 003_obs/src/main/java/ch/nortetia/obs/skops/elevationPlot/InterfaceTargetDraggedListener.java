package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

/**
 * Notified while a target is dragged on the plot and once when it is released.
 */
public interface InterfaceTargetDraggedListener extends EventListener {

	public void targetDragged(TargetEvent te);

	public void targetReleased(TargetEvent te);
}
