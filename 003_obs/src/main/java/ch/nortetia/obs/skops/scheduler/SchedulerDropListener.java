/*
 * Receiver for drop events sent out by SchedulerDropAdapter's fireSchedulerDropEvent.
 */
package ch.nortetia.obs.skops.scheduler;

public interface SchedulerDropListener {
	public void schedulerDropped(SchedulerDropEvent evt);
}
