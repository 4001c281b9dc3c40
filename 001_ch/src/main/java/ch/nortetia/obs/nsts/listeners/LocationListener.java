/*
 * Single callback that receives the zone name and UT offset in a LocationChangedEvent.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

public interface LocationListener extends EventListener {
	void locationChanged(LocationChangedEvent event);
}
