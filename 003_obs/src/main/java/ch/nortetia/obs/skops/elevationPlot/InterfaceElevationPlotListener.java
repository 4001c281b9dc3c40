package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

/**
 * Callbacks for changes to time, site, date, target and plotted curves; implementers must provide
 * every overload.
 */
public interface InterfaceElevationPlotListener extends EventListener {

	public void sideralTimeChanged(double sTime);

	public void baseLineChanged(String baseline1, String baseline2);
	
	public void expositionParametersChanged(final double azimuth_deg, final double elevation_deg);

	/**
	 * The arrays hold curves that presumably align with each other point by point.
	 */
	public void expositionParametersChanged(final double azimuth_deg, final double elevation_deg, double[] azimuthCurve_deg, double[] airmass);

	public void expositionParametersChanged(final int year, final double latitude_deg, final double longitude_deg, final int month, final int day);

	public void expositionParametersChanged(final int year, final double latitude_deg, final double longitude_deg, final int month, final int day, final double[] parallacticAngleCurve_deg, final double[] airmass);
	
	public void expositionParametersChanged(final double azimuth_deg, final double elevation_deg, final int month, final int day);

	public void expositionParametersChanged(final int month, final int day);

	public void observatoryLocationChanged(final double latitude_deg, final double longitude_deg, final double altitude_m);

	public void dateChanged(final int year, final int month, final int day, final int hour);

	/**
	 * Offset accompanies the time fields; its unit is not fixed by this interface.
	 */
	public void dateChanged(final int year, final int month, final int day, final int hour, final double minute, final double second, final double offset);

	public void targetParametersChanged(double ra_hour, double dec_deg, double alphaProperMotion_masyear, double deltaProperMotion_masyear, double parallaxes_mas);
	
	public void trajectoryRemoved();
	
	public void trajectoryChanged(double ra_hour, double dec_deg);
	
	/**
	 * External curve given as time in seconds paired with elevation in degrees.
	 */
	public void externalCurveChanged(int[] time_sec, double[] elevation_deg);
	
	public void externalCurveRemoved();
	
	/**
	 * Overloads add proper motion, parallax, radial velocity and epoch in turn.
	 */
	public void targetChanged(double alpha_hour, double delta_deg);
	
	public void targetChanged(double alpha_hour, double delta_deg, double ra_pm, double dec_pm, double parallax_mas);

	public void targetChanged(double alpha_hour, double delta_deg, double ra_pm, double dec_pm, double parallax_mas, double rv);
	
	public void targetChanged(double alpha_hour, double delta_deg, double ra_pm, double dec_pm, double parallax_mas, double rv, double epoch);
}
