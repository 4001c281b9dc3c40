/*
 * Carries the location zone name and its offset from UT, in hours at the current date.
 * getLocationZoneOffest, spelled as it stands, returns that offset.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventObject;

public class LocationChangedEvent extends EventObject {

	private String locationZone;
	private double locationZoneOffset;

	/**
	 * @param locationZoneOffset hours from UT at the current date
	 */
	public LocationChangedEvent(Object source, String locationZone, double locationZoneOffset) {
		super(source);
		this.locationZone = locationZone;
		this.locationZoneOffset = locationZoneOffset;
	}

	public String getLocationZone() {
		return locationZone;
	}

	public double getLocationZoneOffest() {
		return locationZoneOffset;
	}
}
