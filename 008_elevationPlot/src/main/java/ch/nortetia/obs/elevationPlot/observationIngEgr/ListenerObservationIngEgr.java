/*
 * Callback a view implements to hear when any of the five hour limits changes.
 */
package ch.nortetia.obs.elevationPlot.observationIngEgr;

public interface ListenerObservationIngEgr extends java.util.EventListener {
	
	public void observationIngEgrChanged(EventObservationIngEgr theEvent);
	
}
