package ch.nortetia.obs.sphereops.data;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

/**
 * Target position given in hours of right ascension and degrees of declination, with equinox and
 * proper motions [mas/y].
 */
public class Coordinates extends RaDecCoordinates implements Cloneable {

	public Coordinates(double alpha_hour, double delta_deg, double equinox, double alphaPm_mas, double deltaPm_mas) {
		// The superclass receives degrees at 15 per hour, so 23.5 h is passed as 352.5.
		super(alpha_hour * 15., delta_deg, equinox, alphaPm_mas, deltaPm_mas);
	}

	public double getAlpha_hour() {
		return getAlpha_deg() / 15.;
	}

	public void setAlpha_hour(double alpha_hour) {
		setAlpha_deg(alpha_hour * 15.);
	}

	@Override
	public Coordinates clone() {
		// Builds a new object through the constructor rather than Object.clone, converting degrees
		// to hours and back.
		return new Coordinates(getAlpha_hour(), getDelta_deg(), getEquinox(), getAlphaPm_mas(), getDeltaPm_mas());
	}
}
