/*
 * A mouse adapter bound to a glass pane that keeps an ordered list of drop listeners; subclasses
 * call fireSchedulerDropEvent, which hands the event to each listener in the order they were
 * added.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Iterator;

public class SchedulerDropAdapter extends MouseAdapter {

    protected SchedulerGlassPane      glassPane;

    private ArrayList<SchedulerDropListener>   listeners;

    public SchedulerDropAdapter(SchedulerGlassPane glassPane) {
    	this.glassPane = glassPane;
        listeners = new ArrayList<SchedulerDropListener>();
    }
    
    public void addSchedulerDropListener(SchedulerDropListener listener) {
		// Null is ignored; duplicates are kept and receive each event once per registration, and
		// remove drops only the first match.
		if (listener != null)
			listeners.add(listener);
	}

	public void removeSchedulerDropListener(SchedulerDropListener listener) {
		if (listener != null)
			listeners.remove(listener);
	}
	
    protected void fireSchedulerDropEvent(SchedulerDropEvent evt) {
		Iterator<SchedulerDropListener> it = listeners.iterator();
		while (it.hasNext()) {
			System.out.println("\nfireSchedulerDropEvent");
			it.next().schedulerDropped(evt);
		}
	}
}
