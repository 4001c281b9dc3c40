/*
 * These tests validate preferences through a PreferencesController built on the started fixture
 * and its list and observer models, then check the PreferencesConfiguration singleton. The first
 * test validates, changes two values in memory, and re-reads the saved file through
 * PreferencesReadWrite; the re-read values must overwrite the in-memory ones. The second test
 * validates only a new column choice and counts the columns of the observations table. Both tests
 * share the singleton, so each one sets back what it changed before returning.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.nsts.controllers.PreferencesController;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.PreferencesReadWrite;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Preferences validated in the preferences frame are saved and read back at the next start;
 * a wrong number keeps the former value. The columns chosen there are shown in the list.
 */
public class PreferencesTest {

	/**
	 * Applies the fixture's onEventThread rule to every test of the class.
	 */
	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void preferencesAreReadBack() throws Exception {
		PreferencesController preferencesController = new PreferencesController(NstsFixture.start(), NstsFixture.listModel,
				NstsFixture.observerModel);
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		HashMap<Preference, Boolean> columns = new HashMap<Preference, Boolean>();
		columns.put(Preference.SHOW_NREP, false);

		// By the argument order in validColumns, "1.3" is the average airmass, "oops" the average
		// seeing and "3.0" the exposure-time factor. The column map holds only SHOW_NREP=false.
		preferencesController.validPreferences("2000", "2001", "1200", true, false, false, "1.3", "oops", "3.0", "/tmp", "/tmp",
				columns, true);
		// Changes both values in memory after the save, so the asserts below pass only if
		// readPreferences replaces them with the saved "1200" and "false".
		preferences.setPreference(Preference.MAX_TEXP, "1.0");
		preferences.setPreference(Preference.SHOW_NREP, "true");
		PreferencesReadWrite.getInstance().readPreferences();

		assertEquals("1200", preferences.getStringPreference(Preference.MAX_TEXP));
		assertEquals("false", preferences.getStringPreference(Preference.SHOW_NREP));
		// The seeing was validated as "oops", which is not a number, so the former 1.2 is what was
		// saved and read back.
		assertEquals("1.2", preferences.getStringPreference(Preference.AVERAGE_SEEING));
		// SCHEDULER_MODE is not an argument of validPreferences, so it comes back from the file
		// unchanged.
		assertEquals("Offline", preferences.getStringPreference(Preference.SCHEDULER_MODE));
		// The singleton outlives this test, so these three preferences are set to fixed values
		// before the next test reads them.
		preferences.setPreference(Preference.MAX_TEXP, "900.0");
		preferences.setPreference(Preference.SHOW_NREP, "true");
		preferences.setPreference(Preference.TEXP_MULTIPLICATION_FACTOR, "2.0");
	}

	@Test
	public void oneOptionalColumnCanBeShown() throws Exception {
		PreferencesController preferencesController = new PreferencesController(NstsFixture.start(), NstsFixture.listModel,
				NstsFixture.observerModel);
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		HashMap<Preference, Boolean> columns = new HashMap<Preference, Boolean>();
		HashMap<Preference, Boolean> shown = new HashMap<Preference, Boolean>();
		// For each SHOW_ preference, records its current flag in shown and puts true in columns
		// only for SHOW_ALPHA. Every other optional column is hidden.
		for (Preference preference : Preference.values()) {
			if (preference.name().startsWith("SHOW_")) {
				shown.put(preference, preferences.getBooleanPreference(preference));
				columns.put(preference, preference == Preference.SHOW_ALPHA);
			}
		}
		// With SHOW_ALPHA as the only optional column, the table must have 4 columns. The finally
		// block validates the recorded flags again, even when the assert fails.
		try {
			validColumns(preferencesController, columns);
			assertEquals(4, NstsFixture.observationsTable().getColumnCount());
		} finally {
			validColumns(preferencesController, shown);
		}
	}

	/**
	 * Passes every other preference back with its current value, so the column map is the only
	 * setting that changes.
	 */
	private static void validColumns(PreferencesController preferencesController, HashMap<Preference, Boolean> columns) {
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		preferencesController.validPreferences(preferences.getStringPreference(Preference.HARPN_LISTENING_PORT),
				preferences.getStringPreference(Preference.GIANO_LISTENING_PORT), preferences.getStringPreference(Preference.MAX_TEXP),
				preferences.getBooleanPreference(Preference.AUTHORIZE_WRONG_OB), preferences.getBooleanPreference(Preference.OPEN_LAST_LIST),
				preferences.getBooleanPreference(Preference.COMPUTE_TEXP_FIXED_AIRMASS), preferences.getStringPreference(Preference.AVERAGE_AIRMASS),
				preferences.getStringPreference(Preference.AVERAGE_SEEING), preferences.getStringPreference(Preference.TEXP_MULTIPLICATION_FACTOR),
				preferences.getStringPreference(Preference.CATALOG_FOLDER), preferences.getStringPreference(Preference.LIST_FOLDER), columns,
				preferences.getBooleanPreference(Preference.LARGE_FONT));
	}
}
