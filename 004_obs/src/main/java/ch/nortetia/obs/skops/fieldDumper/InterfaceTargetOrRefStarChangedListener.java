package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventListener;

/**
 * 
 * This interface describe the listener than are able to react to a change of reference star or target
 *
 */
public interface InterfaceTargetOrRefStarChangedListener extends EventListener {
	/**
	 * Called with the current target and the whole reference star list.
	 */
	public void targetOrRefStarChanged (TargetOrRefStarChangedEvent event);	
}
