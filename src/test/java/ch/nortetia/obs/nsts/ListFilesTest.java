/*
 * Writes lists and OBD files through MainFrameController into temporary folders and reads them
 * back. Each save or open blocks in a modal file chooser, so NstsFixture.answerDialogs is started
 * just before the call to pick the file from another thread. The round trip checks name, colour,
 * maximum airmass and keyword values, including coordinates given in colon form and stored without
 * separators.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Save list, open list, open the auto-saved list, save OBD.
 */
public class ListFilesTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void savedListOpensWithItsValues() throws Exception {
		MainFrameController controller = NstsFixture.start();
		// Alpha 05:35:17.3 is expected back as 053517.3, and delta -05:23:28 as -052328.0.
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("saved", "05:35:17.3", "-05:23:28");
		obBloc.setDisplayedColor(new Color(10, 20, 30));
		obBloc.setMaxAirmass(1.8);
		((AbstractTemplate) obBloc.getChildAt(1)).setKeywordValue(Parameter.TEXP.getKeywordMapping(), "600");
		NstsFixture.listModel.insertObservation(obBloc, 0);
		// A temporary folder keeps this list apart from any other.
		File listFile = new File(Files.createTempDirectory("nsts-list").toFile(), "list.xml");
		PreferencesConfiguration.getInstance().setPreference(Preference.LIST_FOLDER, listFile.getParent());

		// One helper thread per dialog: each answers only the next file chooser.
		NstsFixture.answerDialogs(listFile);
		controller.saveObservationsList();
		// Emptied so the OB checked below can only come from the file.
		NstsFixture.clearList();
		NstsFixture.answerDialogs(listFile);
		controller.openObservationList(false);

		AbstractObservationBloc read = NstsFixture.observations().get(0);
		assertEquals("saved", read.toString());
		assertEquals(new Color(10, 20, 30), read.getDisplayedColor());
		assertEquals(1.8, read.getMaxAirmass(), 0);
		assertEquals("053517.3", ((AbstractTemplate) read.getChildAt(0)).getKeywordValue(Parameter.ALPHA.getKeywordMapping()));
		assertEquals("-052328.0", ((AbstractTemplate) read.getChildAt(0)).getKeywordValue(Parameter.DELTA.getKeywordMapping()));
		assertEquals("600.0", ((AbstractTemplate) read.getChildAt(1)).getKeywordValue(Parameter.TEXP.getKeywordMapping()));

		// opening the list saved it again as the auto-saved list
		NstsFixture.clearList();
		// No chooser is answered for this call, so with true it is expected to read the auto-saved
		// list by itself.
		controller.openObservationList(true);
		assertEquals(1, NstsFixture.observations().size());
		assertEquals("saved", NstsFixture.observations().get(0).toString());
	}

	@Test
	public void obdFileHoldsTheSelectedOb() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("obd", "05:35:17.3", "-05:23:28");
		NstsFixture.listModel.insertObservation(obBloc, 0);
		NstsFixture.select(obBloc);
		File obdFile = new File(Files.createTempDirectory("nsts-obd").toFile(), "star.obd");

		NstsFixture.answerDialogs(obdFile);
		controller.saveObdFile();

		String obd = new String(Files.readAllBytes(obdFile.toPath()));
		// The whole file text serves as the failure message.
		assertTrue(obd, obd.contains("TEL.TARG.ALPHA") && obd.contains("053517.3") && obd.contains("HARPN_ech_obs_all"));
	}
}
