/*
 * Holds the current exposure time in seconds and notifies registered EtcChangedListeners when it
 * changes. A setter call stores the new value and, only when it differs from the stored one,
 * passes each listener a fresh EtcEvent carrying that value.
 */
package ch.nortetia.obs.ecamops.etc;

import javax.swing.event.EventListenerList;

public class EtcModel {
	private double expoTime_sec = 0.0;

	private EventListenerList etcResultChangedlistenersList = new EventListenerList();

	public void setExpoTime_sec(double expoTime_sec) {
		// Exact equality check: setting the value already held, including the initial 0.0, fires
		// no event, so listeners see only real changes.
		if (expoTime_sec == this.expoTime_sec) {
			return; // no change
		}

		this.expoTime_sec = expoTime_sec;
		fireEtcResultsChanged();
	}

	public double getExpoTime_sec() {
		return expoTime_sec;
	}

	public void addEtcResultsChangedListener(EtcChangedListener listener) {
		etcResultChangedlistenersList.add(EtcChangedListener.class, listener);
	}

	public void removeEtcResultsChangedListener(EtcChangedListener listener) {
		etcResultChangedlistenersList.remove(EtcChangedListener.class, listener);
	}

	private void fireEtcResultsChanged() {
		for (EtcChangedListener listener : etcResultChangedlistenersList.getListeners(EtcChangedListener.class)) {
			listener.etcChanged(new EtcEvent(this, expoTime_sec));
		}
	}

	@SuppressWarnings("unused")
	private void showTrace(String text) {
		Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
		
		System.out.println("+--------STACK-------- " + text + " ----------------+");
	    for (StackTraceElement trace : traces) {
			// Only frames from classes under the application's package prefix are printed, leaving
			// out JDK and library frames.
			if (trace.toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| " + trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
		
	}
}
