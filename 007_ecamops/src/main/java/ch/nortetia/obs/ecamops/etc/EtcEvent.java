/*
 * Change event carrying the exposure time, in seconds, that EtcModel hands to each registered
 * EtcChangedListener after its stored value changes.
 */
package ch.nortetia.obs.ecamops.etc;

import javax.swing.event.ChangeEvent;

public class EtcEvent extends ChangeEvent {

	private static final long serialVersionUID = 1034496115435244505L;

	private double expoTime_sec = 0;

	public EtcEvent(Object source, double expoTime_sec) {
		super(source);
		this.expoTime_sec = expoTime_sec;
	}

	public double getExpoTime_sec() {
		return expoTime_sec;
	}

}
