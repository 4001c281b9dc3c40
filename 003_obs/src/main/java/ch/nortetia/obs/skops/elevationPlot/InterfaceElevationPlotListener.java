/*
 * Callbacks telling a component what an elevation plot should show: sidereal time, baseline,
 * exposure parameters, observatory location, date, target, trajectory and an optional external
 * curve. Several callbacks come as overload families in which each variant adds arguments, such as
 * a local sidereal time window or modified Julian date bounds. An implementer must therefore
 * handle every overload. Location and target angles are in radians; times are in seconds or hours,
 * as each parameter name states.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

public interface InterfaceElevationPlotListener extends EventListener {

	public void sideralTimeChanged(double sideralTime_sec);

	public void baseLineChanged(String firstStationName, String secondStationName);
	
	public void expositionParametersChanged(final double integrationTime_sec, final double maxIntegrationTime_sec);

	/**
	 * Fullest exposure variant: it adds the current local sidereal time and the window from
	 * lstMini to lstMaxi to the two integration times.
	 */
	public void expositionParametersChanged(final int localSideralTime_sec, final double integrationTime_sec, final double maxIntegrationTime_sec, final int lstMini, final int lstMaxi);

	public void expositionParametersChanged(final double integrationTime_sec, final double maxIntegrationTime_sec, final int lstMini, final int lstMaxi);

	public void expositionParametersChanged(final int lstMini, final int lstMaxi);

	public void observatoryLocationChanged(final double longitude_rad, final double latitude_rad, final double altitude_meter);

	public void dateChanged(final int day, final int month, final int year, final int offsetHour);

	/**
	 * Extends the plain date callback with the modified Julian date and its lower and upper
	 * bounds.
	 */
	public void dateChanged(final int day, final int month, final int year, final int offsetHour, final double mjd, final double mjdLimitMini, final double mjdLimitMaxi);

	public void targetParametersChanged(double alpha_rad, double delta_rad, double sideralTime_sec, double integrationTime_sec, double maxIntegrationTime_sec);
	
	/**
	 * Counterpart of trajectoryChanged; it takes no arguments.
	 */
	public void trajectoryRemoved();
	
	public void trajectoryChanged(double alpha_rad, double delta_rad);
	
	/**
	 * External curve given as sidereal time in seconds paired with a normalized value.
	 */
	public void externalCurveChanged(int[] sideralTime_sec, double[] normalizedValue);
	
	/**
	 * Counterpart of externalCurveChanged; it takes no arguments.
	 */
	public void externalCurveRemoved();
	
	/**
	 * Overloads add the UT limits of the observation (min, [ingress,] [mid,] [egress,] max) in turn.
	 */
	public void targetChanged(double alpha_rad, double delta_rad);
	
	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, double limitTuMid_hour, double limitTuMax_hour);

	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, double limitTuIng_hour, double limitTuEgr_hour, double limitTuMax_hour);
	
	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, double limitTuIng_hour, double limitTuMid_hour, double limitTuEgr_hour, double limitTuMax_hour);
}
