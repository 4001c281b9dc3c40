/*
 * Callback that EtcModel invokes with an EtcEvent whenever its exposure time changes.
 */
package ch.nortetia.obs.ecamops.etc;

import java.util.EventListener;

public interface EtcChangedListener extends EventListener {

	public void etcChanged(EtcEvent event);

}
