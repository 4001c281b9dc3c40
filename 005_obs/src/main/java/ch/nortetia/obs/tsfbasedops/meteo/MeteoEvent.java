/*
 * Immutable snapshot of the meteo settings (constraint check flag, seeing, sky transparency and
 * tau) passed to listeners along with the source object. MeteoPanel builds one from its current
 * selections on each control change, so receivers read the values from the event rather than
 * querying the panel.
 */
package ch.nortetia.obs.tsfbasedops.meteo;

import javax.swing.event.ChangeEvent;

public class MeteoEvent extends ChangeEvent {
	
	private static final long serialVersionUID = -2926534322075078698L;
	
	private boolean isMeteoEnable;
	private double seeing;
	private EnumSkyTransparency skyTransparency;
	private double tau;
	
	public MeteoEvent(Object paramObject,
			boolean isMeteoEnable, double seeing, EnumSkyTransparency skyTransparency, double tau) {
		super(paramObject);
		
		this.isMeteoEnable = isMeteoEnable;
		this.seeing = seeing;
		this.skyTransparency = skyTransparency;
		this.tau = tau;
	}

	/**
	 * @return the isMeteoEnable
	 */
	public boolean isMeteoEnable() {
		return isMeteoEnable;
	}

	/**
	 * @return the seeing
	 */
	public double getSeeing() {
		return seeing;
	}

	/**
	 * @return the skyTransparency
	 */
	public EnumSkyTransparency getSkyTransparency() {
		return skyTransparency;
	}

	/**
	 * @return the tau
	 */
	public double getTau() {
		return tau;
	}
}
