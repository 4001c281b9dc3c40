/*
 * Drop callback; true means handled, and SchedulerDropAdapter ORs the results of all listeners.
 */
package ch.nortetia.obs.skops.scheduler;

public interface SchedulerDropListener {
	
	public boolean schedulerDropped(SchedulerDropEvent e);

}
