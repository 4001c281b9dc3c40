/*
 * The callback that a location model calls with a LocationModelEvent.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventListener;

public interface LocationModelListener extends EventListener {
	void locationModelChanged(LocationModelEvent e);
}
