/*
 * Callback for objects that react to each TimeChangedEvent the observer clock sends.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

public interface TimeListener extends EventListener {
	void timeChanged(TimeChangedEvent event);
}
