/*
 * Callback that receives the parameters model's change events, each carrying a snapshot of its
 * values.
 */
package ch.nortetia.obs.ecamops.etcParameters;

import java.util.EventListener;

public interface EtcParametersChangedListener extends EventListener {

	public void etcParametersChanged( EtcParametersEvent event);
}
