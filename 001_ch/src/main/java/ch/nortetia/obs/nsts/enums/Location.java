/*
 * Fixes the observatory sites the scheduler can use, each with a display name, geographic
 * coordinates, an altitude, a time zone ID and a short zone label; a site is looked up by its
 * display name.
 */
package ch.nortetia.obs.nsts.enums;

public enum Location {
	GENEVA("Geneva", 6.1345556, 46.309444, 455, "Europe/Paris", "CET"),
	LA_PALMA("La Palma", -17.8784944, 28.7624, 2333, "Atlantic/Canary", "WET"),
	LA_SILLA("La Silla", -70.732952778, -29.259497222, 2378, "Chile/Continental", "CLT"),
	OHP("OHP", 5.7127778, 43.931389, 665, "Europe/Paris", "CET"),
	PARANAL("Paranal", -70.40479659, -24.6279483, 2635, "Chile/Continental", "CLT");

	private String name;
	private double longitude;
	private double latitude;
	private int altitude;
	private String timezone;
	private String shortTimeZone;

	Location(String name, double longitude, double latitude, int altitude, String timezone, String shortTimeZone) {
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.timezone = timezone;
		this.shortTimeZone = shortTimeZone;
	}
	
	
	public String getName() {
		return name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getAltitude() {
		return altitude;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getShortTimeZone() {
		return shortTimeZone;
	}
	
	/**
	 * Matches the display name exactly, case included: "La Palma" returns LA_PALMA, while
	 * "LA_PALMA" or "la palma" return null; a null name throws because equals is called on it.
	 */
	public static Location getLocationByName(String name) {
		for(Location location:values()) {
			if (name.equals(location.getName())) {
				return location;
			}
		}

		return null;
	}

}
