/*
 * Callback that hands every value of the data model to the listener in one call, so it sees the
 * whole set at once and never one field at a time.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

public interface XTCDataModelListener extends EventListener {
	void inputDataChanged(String objectId, String spectralType, double magnitude, double airmass, String ccdReadMode,
			double exposureTime, double snr, int daysFromNewMoon, double seeing, double rvPrecision);
}
