/*
 * Edits the list through MainFrameController as its menu actions do: inserting an OB and a
 * template, swapping the acquisition, then sorting, copying, colouring and removing OBs. Each test
 * starts from the fixture's shared program with an emptied list. The colour action blocks in a
 * modal chooser, so a helper thread answers it while the test waits.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Insert OB, insert template, change acquisition; duplicate, colour, delete, alpha sort.
 */
public class ListEditingTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	/**
	 * Holds the same controller in every test, since the fixture builds the program once per JVM.
	 */
	private MainFrameController controller;

	@Before
	public void setUp() throws Exception {
		controller = NstsFixture.start();
	}

	@Test
	public void insertObTemplateAndChangeAcquisition() {
		controller.insertNewObservation(InstrumentConfiguration.getInstance().getObservationBlocByName("Science OB"));
		AbstractObservationBloc obBloc = NstsFixture.observations().get(0);
		// A freshly inserted OB is expected in warning state before any template is added.
		assertEquals(CheckState.WARNING, obBloc.getState());

		NstsFixture.select(obBloc);
		controller.insertNewTemplate("HARPN_ech_obs_all");
		// Changing to the thosim acquisition is expected to switch the observation template to its
		// thosim counterpart as well.
		controller.changeAcquisition("HARPN_ech_acq_thosim");
		assertTrue(obBloc.getChildAt(0) instanceof AcquisitionTemplate);
		assertTrue(obBloc.getChildAt(1) instanceof ObservationTemplate);
		assertEquals("HARPN_ech_obs_thosim", ((ObservationTemplate) obBloc.getChildAt(1)).getKeywordValue("TPL.NAME"));

		((AcquisitionTemplate) obBloc.getChildAt(0)).setKeywordValue(Parameter.ALPHA.getKeywordMapping(), "12:30:00");
		NstsFixture.select(obBloc);
		controller.changeAcquisition("HARPN_ech_acq_objsky");
		AcquisitionTemplate acquisition = (AcquisitionTemplate) obBloc.getChildAt(0);
		assertEquals("HARPN_ech_acq_objsky", acquisition.getName());
		assertEquals("123000.0", acquisition.getKeywordValue(Parameter.ALPHA.getKeywordMapping()));
		// The acquisition is replaced, not added, so the OB keeps two children.
		assertEquals(2, obBloc.getChildCount());
		assertEquals("HARPN_ech_obs_objsky", ((ObservationTemplate) obBloc.getChildAt(1)).getKeywordValue("TPL.NAME"));
	}

	/**
	 * Starts a daemon thread that polls every 100 ms for a showing window with a JColorChooser,
	 * then sets the colour and clicks OK on the event thread. It must start before the action that
	 * opens the chooser, because that action blocks until the dialog closes. The modal dialog
	 * keeps handling events, so invokeAndWait still runs.
	 */
	private static void pickColorInNextChooser(Color color) {
		Thread thread = new Thread(() -> {
			try {
				JColorChooser chooser = null;
				Window dialog = null;
				while (chooser == null) {
					Thread.sleep(100);
					for (Window window : Window.getWindows()) {
						if (window.isShowing() && NstsFixture.find((Container) window, JColorChooser.class, c -> true) != null) {
							dialog = window;
							chooser = NstsFixture.find((Container) window, JColorChooser.class, c -> true);
						}
					}
				}
				JColorChooser found = chooser;
				JButton ok = NstsFixture.find((Container) dialog, JButton.class, b -> b.getText().equals("OK"));
				SwingUtilities.invokeAndWait(() -> {
					found.setColor(color);
					ok.doClick();
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@Test
	public void duplicateColorDeleteAndSort() {
		NstsFixture.listModel.insertObservation(NstsFixture.scienceOb("late", "10:00:00", "20:00:00"), 0);
		NstsFixture.listModel.insertObservation(NstsFixture.scienceOb("early", "02:00:00", "20:00:00"), 1);
		controller.sortAlpha();
		assertEquals("early", NstsFixture.observations().get(0).toString());

		AbstractObservationBloc early = NstsFixture.observations().get(0);
		NstsFixture.select(early);
		// The copy is expected right after the original, at index 1, under the same name.
		controller.copySelectedItem();
		assertEquals(3, NstsFixture.observations().size());
		AbstractObservationBloc copy = NstsFixture.observations().get(1);
		assertNotSame(early, copy);
		assertEquals("early", copy.toString());
		copy.setKeywordValue(Parameter.OBSNAME.getKeywordMapping(), "copy");
		((AcquisitionTemplate) copy.getChildAt(0)).setKeywordValue(Parameter.ALPHA.getKeywordMapping(), "03:00:00");
		// Renaming the copy and changing its acquisition leave the original untouched, so the copy
		// holds templates of its own.
		assertEquals("early", early.toString());
		assertEquals("020000.0", ((AcquisitionTemplate) early.getChildAt(0)).getKeywordValue(Parameter.ALPHA.getKeywordMapping()));

		NstsFixture.select(copy);
		pickColorInNextChooser(Color.RED);
		controller.setColor();
		assertEquals(Color.RED, copy.getDisplayedColor());
		assertEquals(Color.BLACK, early.getDisplayedColor());

		NstsFixture.select(early);
		// After early is removed, the list holds the renamed copy first, then late.
		controller.removeSelectedItems();
		assertEquals(2, NstsFixture.observations().size());
		assertEquals("copy", NstsFixture.observations().get(0).toString());
	}
}
