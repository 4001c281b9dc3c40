package ch.nortetia.obs.skops.demo;

/**
 * Model for the observing site: position, altitude, time offset, name and time zone.
 */
public interface InterfaceLocationModel {

	/**
	 * Adds a listener to the model.
	 * @param l listener.
	 */
	void addLocationModelListener(LocationModelListener l);

	/**
	 * Removes a listener from the model.
	 * @param l listener.
	 */
	void removeLocationModelListener(LocationModelListener l);

	double getLatitude_deg();

	double getLongitude_deg();

	double getAltitude_m();

	/**
	 * Returns int while the setter takes double.
	 */
	int getOffsetTime_hour();

	String getSiteName();
	
	String getTimeZone();

	void setLatitude_deg(double latitude_deg);

	void setLongitude_deg(double longitude_deg);

	void setAltitude_m(double altitude_m);

	void setOffsetTime_hour(double offsetTime_hour);

	void setSiteName(String siteName);

	void setTimeZone(String timeZone);

	/**
	 * Turns notification on or off; fireLocationChanged sends it explicitly.
	 */
	void setFireValueEnabled(boolean b);
	
	void fireLocationChanged();

	void updateModel(String loc);

	void updateModel(double alt, double az);

}
