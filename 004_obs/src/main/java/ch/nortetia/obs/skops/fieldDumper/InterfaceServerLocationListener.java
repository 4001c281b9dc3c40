package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventListener;

/**
 * 
 * This interface describe the listener than are able to react to a location change
 * for instance to recalculate skyfield
 * 
 *
 */
public interface InterfaceServerLocationListener extends EventListener {

	/**
	 * Called with the new server location so the field can be worked out again.
	 */
	public void serverLocationChanged (ServerLocationEvent event);	

}
