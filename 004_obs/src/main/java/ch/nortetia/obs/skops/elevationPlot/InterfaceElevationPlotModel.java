/*
 * Contract for the shared state behind an elevation plot: sidereal and universal times, the start
 * of the night, the date as an MJD with bounds, the site, the target, exposure limits, template
 * arrays and station names. It also covers listener registration and explicit fire methods.
 * Setters and fire calls are separate, and setFireValueEnabled is part of the contract, so the
 * implementation decides when notifications go out. The suffixes _sec, _rad, _m and _hour are the
 * only unit information given.
 */
package ch.nortetia.obs.skops.elevationPlot;

public interface InterfaceElevationPlotModel {

	/**
	 * The add and remove methods are spelled differently (addElevationPLotModelListener and
	 * removeElevationPLotListener), and callers must use them exactly as spelled.
	 */
	public void addElevationPLotModelListener(
			ElevationPlotModelListener elevationPlotModelListener);

	public void removeElevationPLotListener(
			ElevationPlotModelListener elevationPlotModelListener);

	public double getSideralTime_sec();

	public double getUniversalTime_sec();

	public void setSideralTime_sec(double sideralTime_sec);

	public void setUniversalTime_sec(double universalTime_sec);

	public void setSideralTimeBeginOfTheNight_sec(
			double sideralTimeBeginOfTheNight_sec);

	public void setUniversalTimeBeginOfTheNight_sec(
			double universalTimeBeginOfTheNight_sec);

	public double getSideralTimeBeginOfTheNight_sec();

	public double getUniversalTimeBeginOfTheNight_sec();

	public void setFireValueEnabled(boolean fireValueEnabled);

	public void fireSideralTimeChanged();

	public void fireAdjustingEnded();

	public void fireBeginOfTheNightChanged();

	/**
	 * The MJD and its two limits have independent setters, and nothing in the contract orders the
	 * limits relative to the value.
	 */
	public double getMjd();

	public void setMjd(double mjd);

	public double getMjdLimitMini();

	public void setMjdLimitMini(double mjdLimitMini);

	public double getMjdLimitMaxi();

	public void setMjdLimitMaxi(double mjdLimitMaxi);

	public double getLongitude_rad();

	public void setLongitude_rad(double longitude_rad);

	public double getLatitude_rad();

	public void setLatitude_rad(double latitude_rad);

	public double getAltitude_m();

	public void setAltitude_m(double altitude_m);

	public double getAlpha_rad();

	public void setAlpha_rad(double alpha_rad);

	public double getDelta_rad();

	public void setDelta_rad(double delta_rad);

	public double getIntegrationTime_sec();

	public void setIntegrationTime_sec(double integrationTime_sec);

	public double getLimitUtegr_hour();

	public void setLimitUtegr_hour(double limitUtegr_hour);

	public double getLimitUting_hour();

	public void setLimitUting_hour(double limitUting_hour);

	public double getLimitUtmax_hour();

	public void setLimitUtmax_hour(double limitUtmax_hour);

	public double getLimitUtmid_hour();

	public void setLimitUtmid_hour(double limitUtmid_hour);

	public double getLimitUtmin_hour();

	public void setLimitUtmin_hour(double limitUtmin_hour);

	public double getMaxIntegrationTime_sec();

	public void setMaxIntegrationTime_sec(double maxIntegrationTime_sec);

	/**
	 * Arrays pass through this interface as references, and whether they are copied is left to the
	 * implementation, so callers cannot rely on either.
	 */
	public double[] getNormalizedValue();

	public void setNormalizedValue(double[] normalizedValue);

	public double[] getStartTpl();

	public void setStartTpl(double[] startTpl);

	public double[] getStopTpl();

	public void setStopTpl(double[] stopTpl);

	public int getLstMaxi();

	public void setLstMaxi(int lstMaxi);

	public int getLstMini();

	public void setLstMini(int lstMini);

	public String getFirstStationName();

	public void setFirstStationName(String firstStationName);

	public String getSecondStationName();

	public void setSecondStationName(String secondStationName);

}
