/*
 * Callback by which TplManagerModel pushes each count snapshot to listeners.
 */
package ch.nortetia.obs.nacoops.tplManager;

import java.util.EventListener;

public interface TplManagerListener extends EventListener 
{
	public void tplManagerChanged(TplManagerChangedEvent event);
}
