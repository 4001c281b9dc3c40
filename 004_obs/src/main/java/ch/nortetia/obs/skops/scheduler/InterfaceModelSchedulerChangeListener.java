package ch.nortetia.obs.skops.scheduler;

import java.util.EventListener;

/**
 * Listener notified by the model when the list has been updated. 
 *
 */
public interface InterfaceModelSchedulerChangeListener extends EventListener {
    /**
     * Called when the OTU list changes.
     */
    public void modelSchedulerChanged(ModelSchedulerChangeEvent e);
    
    /**
     * Called when only the sidereal time changes.
     */
    public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent e);
}
