/*
 * Callback for views that react when any run date, limit or day count changes.
 */
package ch.nortetia.obs.elevationPlot.observationRunMjd;

public interface ListenerObservationRunMjd extends java.util.EventListener {
	
	public void observationRunMjdChanged(EventObservationRunMjd theEvent);
	
}
