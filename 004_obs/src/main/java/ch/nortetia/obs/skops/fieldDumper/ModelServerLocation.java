package ch.nortetia.obs.skops.fieldDumper;

/**
 * Base URL of the field server (the host serving ~fieldsrv/fielddumper.cgi), read from the
 * setting skops.fieldDumper.serverLocation (default http://localhost)
 */
public class ModelServerLocation {

	private static ModelServerLocation instance;

	/**
	 * Read once, when the single instance is built, so later changes to the system property are
	 * not seen.
	 */
	private String serverLocation = System.getProperty("skops.fieldDumper.serverLocation", "http://localhost");

	public static synchronized ModelServerLocation getInstance() {
		if (instance == null) instance = new ModelServerLocation();
		return instance;
	}

	public String getServerLocation() {
		return serverLocation;
	}
}
