package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventListener;

/**
 * 
 * This interface describe the listener than can be notified by field dumper
 * methods to realign its ref stars and target
 * 
 *
 */
public interface InterfaceCenterOfFieldChangeListener extends EventListener {
	/**
	 * Fired when the requested field center changes.
	 */
	public void centerOfFieldChanged (RelocationEvent event);	
	/**
	 * Fired when the dragged, modified field center changes.
	 */
	public void modifiedCenterOfFieldChanged (RelocationEvent event);	
}
