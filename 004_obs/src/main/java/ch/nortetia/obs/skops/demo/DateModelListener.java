/*
 * Callback through which DefaultDateModel delivers a DateModelEvent after a date change.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventListener;

public interface DateModelListener extends EventListener {

    public void dateModelChanged(DateModelEvent event);
}
