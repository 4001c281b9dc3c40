/*
 * Callback that receives a MeteoEvent whenever a meteo panel control changes.
 */
package ch.nortetia.obs.tsfbasedops.meteo;

import java.util.EventListener;

public interface InterfaceMeteoChangedListener extends EventListener {
	public void meteoChanged(MeteoEvent ev);
}
