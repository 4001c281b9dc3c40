/*
 * Loads and saves the PreferencesConfiguration singleton as a Java properties file in the user's
 * home directory, keyed by Preference enum names. Reading overwrites only the preferences found in
 * the file. Writing stores every preference that has a value. Both log I/O errors instead of
 * throwing.
 */
package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Persists every preference of PreferencesConfiguration in ~/.NSTS/preferences.properties, one
 * "KEY=value" line per Preference name. Unknown keys in the file are ignored.
 */
public class PreferencesReadWrite {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static PreferencesReadWrite instance;

	private PreferencesReadWrite() {
	}

	public static PreferencesReadWrite getInstance() {
		if (instance == null) {
			instance = new PreferencesReadWrite();
		}
		return instance;
	}

	/**
	 * Rebuilt on each call from the user.home system property.
	 */
	private File getPreferencesFile() {
		return new File(System.getProperty("user.home") + "/.NSTS/preferences.properties");
	}

	/**
	 * Keeps the defaults when no file was written yet.
	 */
	public void readPreferences() {
		File preferencesFile = getPreferencesFile();
		if (!preferencesFile.exists()) {
			LogWriter.getInstance().printInformationLog("No preferences file, default preferences used.");
			return;
		}
		// A read error returns before any preference is set, so a partly read file changes
		// nothing.
		Properties properties = new Properties();
		try (FileInputStream inputStream = new FileInputStream(preferencesFile)) {
			properties.load(inputStream);
		} catch (IOException e) {
			LogWriter.getInstance().printErrorLog("Error while reading the preferences file -> " + preferencesFile);
			return;
		}
		// Walks the enum rather than the file, so only keys that match a Preference name are
		// applied.
		for (Preference preference : Preference.values()) {
			String value = properties.getProperty(preference.name());
			if (value != null) {
				PreferencesConfiguration.getInstance().setPreference(preference, value);
			}
		}
	}

	public void writePreferences() {
		Properties properties = new Properties();
		PreferencesConfiguration preferencesConfiguration = PreferencesConfiguration.getInstance();
		for (Preference preference : preferencesConfiguration.getPreferencesKeys()) {
			String value = preferencesConfiguration.getStringPreference(preference);
			// Preferences without a value are left out, because Properties rejects null values.
			if (value != null) {
				properties.setProperty(preference.name(), value);
			}
		}
		File preferencesFile = getPreferencesFile();
		// Creates the .NSTS folder on the first save. If it cannot be created, opening the stream
		// fails and the error is logged.
		preferencesFile.getParentFile().mkdirs();
		try (FileOutputStream outputStream = new FileOutputStream(preferencesFile)) {
			properties.store(outputStream, "NSTS preferences");
		} catch (IOException e) {
			LogWriter.getInstance().printErrorLog("Error while writing the preferences file -> " + preferencesFile);
		}
	}
}
