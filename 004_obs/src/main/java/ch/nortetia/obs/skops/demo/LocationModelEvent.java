/*
 * A snapshot of a site's latitude and longitude in degrees, altitude in metres, site name and time
 * zone, handed to LocationModelListener.locationModelChanged. The values are set only in the
 * constructor and only read afterwards, with arg0 becoming the EventObject source. Unlike
 * InterfaceLocationModel, it carries no time offset.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventObject;

public class LocationModelEvent extends EventObject {
	private static final long serialVersionUID = -9188280855732615535L;

	private double latitude_deg;
	private double longitude_deg;
	private double altitude_m;
	private String siteName;
	private String timeZone;

	public LocationModelEvent(Object arg0, double latitude_deg, double longitude_deg,
	                         double altitude_m, String siteName, String timeZone) {
		super(arg0);
		this.latitude_deg = latitude_deg;
		this.longitude_deg = longitude_deg;
		this.altitude_m = altitude_m;
		this.siteName = siteName;
		this.timeZone = timeZone;
	}

	public double getLatitude_deg() {
	    return latitude_deg;
	}

	public double getLongitude_deg() {
		return longitude_deg;
	}

	public double getAltitude_m() {
		return altitude_m;
	}

	public String getSiteName() {
		return siteName;
	}
	
	public String getTimeZone() {
		return timeZone;
	}
}
