/*
 * Exercises the shared sensor configuration singleton in three ways: the printout of the packaged
 * configs, a user file read from SensorConfigs under the user home, and the debug menu that
 * extracts and re-reads those files. Tests that change user.home point it at a JUnit temporary
 * folder and restore it in finally. Since the singleton outlives each test, they also undo their
 * own changes, either by removing the added sensor or by re-reading the packaged files, so later
 * tests see the packaged state.
 */
package ch.nortetia.obs.skmeul.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.meulplot.main.UifMenus;
import ch.nortetia.obs.skmeul.swing.SensorSlider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SensorConfigUtilTest {

	/**
	 * A new folder for each test, deleted afterwards, used as the user home.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * Every packaged sensor prints as "Table.sensor Table = Table", and each table is an entity name, the
	 * name the HQL queries use.
	 */
	@Test
	public void testReadSensorsConfigsMain() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			TestReadSensorsConfigs.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		// Output before "map size:" is dropped. What remains is one header line plus one line per
		// sensor, hence size + 1 lines.
		String[] lines = printed.substring(printed.indexOf("map size:")).split(System.lineSeparator());
		int size = SensorConfigUtil.getInstance().getSensorConfigMap().size();
		assertEquals("map size:" + size, lines[0]);
		assertEquals(size + 1, lines.length);
		for (int i = 1; i < lines.length; i++) {
			// Each line splits into full id and table, and the id must start with the table
			// followed by a dot.
			String[] fullIdTable = lines[i].split(" Table = ");
			assertTrue(lines[i], fullIdTable[0].startsWith(fullIdTable[1] + "."));
		}
		// All 29 tables must load as classes of the entities package; otherwise Class.forName
		// throws and the test fails.
		assertEquals(29, SensorConfigUtil.getInstance().getAllTables().size());
		for (String table : SensorConfigUtil.getInstance().getAllTables()) {
			Class.forName("ch.nortetia.obs.skmeul.entities." + table);
		}
	}

	/** A sensor is found under TABLE.sensor, whatever the name of its file. */
	@Test
	public void testSensorKeyedByTableNotFileName() throws Exception {
		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		String userHome = System.getProperty("user.home");
		File dir = home.newFolder("SensorConfigs");
		// The file is named Vibrations but declares the table Accelerometre, so a lookup by file
		// name would not find the sensor. The fourth SLIDER value, 5, is the maximum checked
		// below.
		Files.write(new File(dir, "Vibrations.cfg").toPath(),
				Arrays.asList("BDD \"meul\"", "TABLE \"Accelerometre\"", "SENSOR \"accelerometre\"", "ACCELEROMETRE.SLIDER \"0, 10, 0, 5\""));
		// user.home changes only after the folder exists, and readSensorConfigFiles then reads
		// from it.
		System.setProperty("user.home", home.getRoot().getPath());
		try {
			sensorConfigUtil.readSensorConfigFiles();
			assertEquals(Arrays.asList("accelerometre"), sensorConfigUtil.getAllSensorsNameFromTable("Accelerometre"));
			assertEquals(5, new SensorSlider("Accelerometre.accelerometre").getMaxValue(), 0);
		} finally {
			System.setProperty("user.home", userHome);
			// Removing the added key returns the shared map to its packaged size.
			sensorConfigUtil.getSensorConfigMap().remove("Accelerometre.accelerometre");
		}
	}

	/** Debug menu: extract the packaged files to ~/SensorConfigs (made if missing), edit one, re-read it. */
	@Test
	public void testDebugExtractAndReRead() throws Exception {
		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		try {
			UifMenus menus = new UifMenus();
			((JMenuItem) menus.getMenu(0).getMenuComponent(0)).doClick();
			File dir = new File(home.getRoot(), "SensorConfigs");
			// 29 files, the same count as the tables checked in the first test.
			assertEquals(29, dir.list().length);

			File cfg = new File(dir, "Climatisation.cfg");
			String text = new String(Files.readAllBytes(cfg.toPath()));
			assertTrue(text.contains("SONDE1.VALUEEXPECTED \"18\""));
			// sonde1's expected value is changed from 18 to 16 so the re-read can be seen.
			Files.write(cfg.toPath(), text.replace("SONDE1.VALUEEXPECTED \"18\"", "SONDE1.VALUEEXPECTED \"16\"").getBytes());
			((JMenuItem) menus.getMenu(0).getMenuComponent(1)).doClick();
			assertEquals(16, sensorConfigUtil.getSensorConfig("Climatisation.sonde1").getValueExpected(), 0);
		} finally {
			System.setProperty("user.home", userHome);
			// Re-reading with the real home restores the packaged value, and the asserts below
			// check that sonde1 is back at 18.
			sensorConfigUtil.readSensorConfigFiles();
		}
		SensorConfig sc = sensorConfigUtil.getSensorConfig("Climatisation.sonde1");
		assertNotNull(sc);
		assertEquals(18, sc.getValueExpected(), 0);
	}
}
