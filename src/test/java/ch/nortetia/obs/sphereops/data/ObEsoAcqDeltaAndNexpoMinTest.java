package ch.nortetia.obs.sphereops.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.sphereops.io.IoSphereLibrary;
import ch.nortetia.obs.sphereops.main.OpsMain;

import java.awt.Robot;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The acquisition target of a SPHERE OB in the P2PP export, and the NEXPO raised to the minimum exposure time.
 */
public class ObEsoAcqDeltaAndNexpoMinTest {

	@BeforeClass
	public static void startSphere() throws Exception {
		// Set before OpsMain starts, so the library path is decided under the temporary home.
		System.setProperty("user.home", Files.createTempDirectory("sphereops").toFile().getAbsolutePath());	// no ~/Templates: the packaged library is read
		OpsMain.main(new String[0]);	// reads the template library and sets the site and the night
		// Waits until the events queued at startup have been handled, so the library and site are
		// ready before the tests run.
		new Robot().waitForIdle();
	}

	private static ObEso ob(String code, String delta, String timing, int texpoMin_s) {
		// texpoMin_s is the minimum exposure time the NEXPO is raised to reach.
		return new ObEso(code, "10:00:00.0", delta, "J2000", "0", "0", "5", "6", "irdifs", timing, texpoMin_s, 14400);
	}

	/** Exports the OB to its .obx as "Export to P2PP (direct)" does and returns the quoted value of the line. */
	private static String obxValue(ObEso ob, String key) throws Exception {
		// The export writes to the working directory under this name. Deleting the file before and
		// after keeps an old file from passing the test.
		File obx = new File("sphere_irdifs_" + ob.getObjectCode() + ".obx");
		obx.delete();
		try {
			ArrayList<ObEso> list = new ArrayList<ObEso>();
			list.add(ob);
			IoSphereLibrary.exportToP2PPDirect(list);
			List<String> lines = Files.readAllLines(obx.toPath());
			for (String line : lines)
				if (line.startsWith(key + " \""))
					return line.substring(key.length() + 2, line.length() - 1);
			// null when no line holds the key.
			return null;
		} finally {
			obx.delete();
		}
	}

	@Test
	public void p2ppAcquisitionDeltaIsTheDeclinationInDms() throws Exception {
		ObEso south = ob("DELTA_TEST_M45", "-45:00:00.0", "", 60);
		assertEquals("-45:00:00.000", obxValue(south, "TEL.TARG.DELTA"));
		// The acquisition target's declination is the same text as the OB's dec line.
		assertEquals(obxValue(south, "dec"), obxValue(south, "TEL.TARG.DELTA"));
		assertEquals("+75:00:00.000", obxValue(ob("DELTA_TEST_P75", "+75:00:00.0", "", 60), "TEL.TARG.DELTA"));
		// -12:15:00 is -12.25 h, or -44100 s, given to the formatter in seconds.
		assertEquals(TimeConversion.convertSecToFormattedSimpleDMSMilli(-12.25 * 3600),
				obxValue(ob("DELTA_TEST_M12", "-12:15:00.0", "", 60), "TEL.TARG.DELTA"));
	}

	@Test
	public void irdisNexpoBelowTheMinimumIsRaisedJustToReachIt() {
		// NEXPO 20 of 28 s (NDIT 8, DIT 2 s) is 560 s, below a 3600 s minimum
		ObEso ob = ob("NEXPO_TEST", "-30:00:00.0", ";irdis:8/2.0/20", 3600);
		TemplateEso obs = ob.getTpl(1);
		// One IRDIS exposure of NDIT 8 at DIT 2 s lasts 28 s, as worked out in OpsJobsTest.
		assertEquals(28, obs.getIrdisOneExpoDuration_utcSec(), 0);
		// 3600 / 28 = 128.57, raised to 129. 129 x 28 = 3612 s reaches the minimum, while 128 x 28
		// = 3584 s falls short.
		assertEquals("" + (int) Math.ceil(3600 / 28.), obs.getCurrentValue("SEQ.IRDIS.NEXPO", null));	// 129
		assertEquals(129 * 28, obs.getIrdisExposureDuration_utcSec());
		// The OTU adds the acquisition and the overheads to these 3612 s, and stays under 3600 +
		// 2000 s.
		assertTrue(ob.getOtuDuration_utcSec() < 3600 + 2000);

		// a NEXPO whose total already reaches the minimum stays
		assertEquals("200", ob("NEXPO_TEST", "-30:00:00.0", ";irdis:8/2.0/200", 3600).getTpl(1).getCurrentValue("SEQ.IRDIS.NEXPO", null));
	}
}
