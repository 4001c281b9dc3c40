/*
 * Single callback that receives each EphemerisChangedEvent with night limits and Moon position.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

public interface EphemerisListener extends EventListener {
	void ephemerisChanged(EphemerisChangedEvent event);
}
