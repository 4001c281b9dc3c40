package ch.nortetia.obs.skops.elevationPlot;

/**
 * A plot panel giving the vertical pixel of an altitude, as the dome shadowing curves need.
 */
public interface InterfaceAltitudeToYPixel {

	public int convertAltitudeToYPixel(double altitude_deg);
}
