/*
 * Keeps a list of drop listeners and hands each drop event to all of them in turn; the glass pane
 * is stored in a protected field.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Iterator;

public class SchedulerDropAdapter extends MouseAdapter {

	protected SchedulerGlassPane glassPane;
	private ArrayList<SchedulerDropListener> listeners;

   
   public SchedulerDropAdapter(SchedulerGlassPane glassPane)
   {
      this.glassPane = glassPane;
      listeners = new ArrayList<SchedulerDropListener>();
   }

   public void addSchedulerDropListener(SchedulerDropListener listener)
   {
      // A null listener is ignored; adding the same listener twice means it is called twice.
      if (listener != null)
    	  listeners.add(listener);
   }

   public void removeSchedulerDropListener(SchedulerDropListener listener)
   {
      if (listener != null)
    	  listeners.remove(listener);
   }

   protected boolean fireSchedulerDropEvent(SchedulerDropEvent evt)
   {
      boolean wasDropped = false;
      Iterator<SchedulerDropListener> it = listeners.iterator();
      while (it.hasNext()) {
         // Uses |= rather than a short-circuit, so every listener runs; the result is true if any
         // listener accepted the drop.
         wasDropped |= it.next().schedulerDropped(evt);
      }

      return wasDropped;
   }

}
