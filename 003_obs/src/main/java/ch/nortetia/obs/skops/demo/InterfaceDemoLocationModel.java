/*
 * Contract for an observing-site model covering name, latitude, longitude, altitude, time zone and
 * hour offset. It also provides listener registration, a switch for event firing, and an explicit
 * fireLocationChanged.
 */
package ch.nortetia.obs.skops.demo;

public interface InterfaceDemoLocationModel {
	
	// Listeners
	public void addLocationModelListener(DemoLocationModelListener l);
	public void removeLocationModelListener(DemoLocationModelListener l);
	
	// Getters
	public double getLatitude_deg();
	public double getLongitude_deg();
	public double getAltitude_m();
	public int getOffsetTime_hour();
	public String getSiteName();
	public String getTimeZone();
	
	// Setters
	public void setLatitude_deg(double latitude_deg);
	public void setLongitude_deg(double longitude_deg);
	public void setAltitude_m(double altitude_m);
	public void setOffsetTime_hour(double offsetTime_hour);
	public void setSiteName(String siteName);
	public void setTimeZone(String timeZone);
	
	// Method
	public void setFireValueEnabled(boolean b);
	public void fireLocationChanged();
	/**
	 * Two ways to refresh the whole model: by site name, or by a latitude and longitude pair.
	 */
	public void updateModel(String siteName);
	public void updateModel(double latitude_deg, double longitude_deg);
	
}
