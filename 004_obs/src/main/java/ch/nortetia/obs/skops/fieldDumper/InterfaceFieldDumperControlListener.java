package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventListener;

/**
 * 
 * This interface define the listener of parameters passing to fieldDumper
 * methods
 * 
 *
 */
public interface InterfaceFieldDumperControlListener extends EventListener {
	/**
	 * Called with the full set of magMax, zoom and catalog on a change.
	 */
	public void fieldDumperControlChanged (FieldDumperControlEvent event);
}
