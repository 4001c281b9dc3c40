/*
 * Contract for the elevation plot's time model. It covers current and begin-of-night sidereal and
 * universal times in seconds, listener registration, a setter that skips notification, and
 * explicit fire methods for sidereal-time change, end of adjustment and begin-of-night change.
 */
package ch.nortetia.obs.skops.elevationPlot;

public interface InterfaceElevationPlotModel {

	/*****************************************************************/
	// EVENT MANAGEMENT
	/*****************************************************************/	  
	
	  public void addElevationPLotModelListener(ElevationPlotModelListener l);
	  public void removeElevationPLotListener(ElevationPlotModelListener l);
	  
	/*****************************************************************/
	// SETTERS / GETTERS
	/*****************************************************************/	  

	public double getSideralTime_sec();
	public double getUniversalTime_sec();
	public void setSideralTime_sec(double time_sec);
	/**
	 * In DefaultElevationPlotModel this stores the value like setSideralTime_sec but fires no
	 * event.
	 */
	public void setSideralTime_secQuiet(double time_sec);
	public void setUniversalTime_sec(double time_sec);
	public void setSideralTimeBeginOfTheNight_sec(double time_sec);
	public void setUniversalTimeBeginOfTheNight_sec(double time_sec);
	public double getSideralTimeBeginOfTheNight_sec();
	public double getUniversalTimeBeginOfTheNight_sec();
	
	/*****************************************************************/
	// Methods		
	/*****************************************************************/	  
	public void setFireValueEnabled(boolean b);
	  public void fireSideralTimeChanged();
	  public void fireAdjustingEnded();
	  public void fireBeginOfTheNightChanged();
}
