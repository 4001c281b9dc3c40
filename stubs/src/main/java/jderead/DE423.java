package jderead;

/**
 * Stand-in for the JPL DE423 ephemeris header of the jderead reader (not served by any registry):
 * where the ephemeris file ascp2000.423 is found.
 */
public class DE423 {

	private String pathEph = "";

	public void setPathEph(String pathEph) {
		this.pathEph = pathEph;
	}

	String getPathEph() {
		return pathEph;
	}
}
