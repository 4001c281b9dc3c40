/*
 * Receives the send commands raised from a target selection table.
 */
package ch.nortetia.obs.skops.ioSwing;

import java.util.EventListener;

public interface InterfaceRdbTableListener extends EventListener {

	void valueChanged(RdbTableSendEvent event);
}
