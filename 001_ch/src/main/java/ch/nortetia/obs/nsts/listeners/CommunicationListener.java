/*
 * Listener whose single callback, communicationChanged, carries the new running flag.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

public interface CommunicationListener extends EventListener {
	void communicationChanged(boolean running);
}
