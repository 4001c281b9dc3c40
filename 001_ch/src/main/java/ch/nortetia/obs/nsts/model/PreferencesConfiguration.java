/*
 * Holds the application's preferences as text in one lazily created shared instance, keyed by the
 * Preference enum and seeded with defaults in the constructor. Callers change values with
 * setPreference and read them back through typed getters that parse the stored text on every call,
 * so a malformed value is only detected when it is read.
 */
package ch.nortetia.obs.nsts.model;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.LogWriter;

import java.util.HashMap;

public class PreferencesConfiguration {
	
	
	/**
	 * Created on the first getInstance call; every later call returns this same object, so all
	 * callers share one map.
	 */
	private static PreferencesConfiguration instance;

	private HashMap<Preference, String> preferencesMap;

	private PreferencesConfiguration() {
		// Every value is stored as a string and converted only on read, so each default must be
		// written in the format of the getter used to read it.
		preferencesMap = new HashMap<Preference, String>();

		//Instance related preferences.
		preferencesMap.put(Preference.HARPN_LISTENING_PORT, "2000");
		preferencesMap.put(Preference.GIANO_LISTENING_PORT, "2001");
		preferencesMap.put(Preference.SOPHIE_ADDRESS, "localhost");
		preferencesMap.put(Preference.MAX_TEXP, "900.0");
		preferencesMap.put(Preference.SCHEDULER_MODE, "Online");
		preferencesMap.put(Preference.INSTRUMENT, "HARPS-N");

		//Open Preferences
		preferencesMap.put(Preference.OPEN_LAST_LIST, "false");
		preferencesMap.put(Preference.START_TIME, "NIGHTBEGIN");
		preferencesMap.put(Preference.AUTHORIZE_WRONG_OB, "false");
		preferencesMap.put(Preference.AVERAGE_AIRMASS, "1.2");
		preferencesMap.put(Preference.COMPUTE_TEXP_FIXED_AIRMASS, "false");
		// Both folders default to the JVM's user.home system property, read once when the instance
		// is built.
		preferencesMap.put(Preference.CATALOG_FOLDER, System.getProperty("user.home"));
		preferencesMap.put(Preference.LIST_FOLDER, System.getProperty("user.home"));
		//Advanced Tools
		preferencesMap.put(Preference.AVERAGE_SEEING, "1.2");
		preferencesMap.put(Preference.TEXP_MULTIPLICATION_FACTOR, "2.0");

		//Columns Preferences
		preferencesMap.put(Preference.SHOW_ALPHA, "true");
		preferencesMap.put(Preference.SHOW_DELTA, "true");
		preferencesMap.put(Preference.SHOW_MAGNITUDE, "true");
		preferencesMap.put(Preference.SHOW_START_SIDERAL_TIME, "true");
		preferencesMap.put(Preference.SHOW_START_UNIVERSAL_TIME, "false");
		preferencesMap.put(Preference.SHOW_START_LOCAL_TIME, "false");
		preferencesMap.put(Preference.SHOW_EXECUTION_TIME, "false");
		preferencesMap.put(Preference.SHOW_EXPOSURE_TIME, "true");
		preferencesMap.put(Preference.SHOW_AIRMASS, "true");
		preferencesMap.put(Preference.SHOW_COMPUTED_SNR, "true");
		preferencesMap.put(Preference.SHOW_NREP, "true");

		//Other preferences
		preferencesMap.put(Preference.LARGE_FONT, "false");

	}

	public static PreferencesConfiguration getInstance() {
		if (instance == null) {
			instance = new PreferencesConfiguration();
		}
		return instance;
	}

	public Preference[] getPreferencesKeys() {
		// Sized to the map so toArray fills this array in place; key order follows HashMap
		// iteration and is not fixed.
		Preference[] toReturn = new Preference[preferencesMap.size()];
		return preferencesMap.keySet().toArray(toReturn);
	}

	public void setPreference(Preference preferencesEnum, String newValue) {
		// No validation happens here: any string replaces the previous value, and a bad value only
		// surfaces when a typed getter reads it.
		preferencesMap.put(preferencesEnum, newValue);
	}

	public Boolean getBooleanPreference(Preference prefencesEnum) {
		try {
			// Boolean.parseBoolean does not throw; any text other than "true" ignoring case,
			// including null for an absent key, gives false.
			return Boolean.parseBoolean(preferencesMap.get(prefencesEnum));
		} catch (Exception e) {
			LogWriter.getInstance().printErrorLog("Error while trying to parse Boolean preference -> " + prefencesEnum.toString());
			return null;
		}
	}

	public Integer getIntegerPreference(Preference prefencesEnum) {
		try {
			// An absent key (null) or non-integer text throws NumberFormatException, which is
			// logged and turned into null; for example the MAX_TEXP default "900.0" gives null
			// here but 900.0 from getDoublePreference.
			return Integer.parseInt(preferencesMap.get(prefencesEnum));
		} catch (Exception e) {
			LogWriter.getInstance().printErrorLog("Error while trying to parse Integer preference -> " + prefencesEnum.toString());
			return null;
		}
	}

	public Double getDoublePreference(Preference prefencesEnum) {
		try {
			return Double.parseDouble(preferencesMap.get(prefencesEnum));
		} catch (Exception e) {
			LogWriter.getInstance().printErrorLog("Error while trying to parse Double preference -> " + prefencesEnum.toString());
			return null;
		}
	}

	public String getStringPreference(Preference prefencesEnum) {
		return preferencesMap.get(prefencesEnum);
	}

}
