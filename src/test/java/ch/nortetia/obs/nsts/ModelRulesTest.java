/*
 * Checks what controller.checkAndRefresh reports in three cases: a calibration template inside a
 * science OB, an acquisition ending just before the target culminates, and a target near the Moon
 * across 0h of right ascension. One test also checks that a clock time after midnight keeps the
 * previous evening's night and that the ephemeris listener runs on the event thread. The fixture
 * is shared, so tests that move the observer's date set it back to 12 December 2026.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.utils.Time;

import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Rules the list checks rest on: template kinds in OBs, and the night a clock time belongs to
 * (computed on the event thread, where the elevation plot shares the skops astro results).
 */
public class ModelRulesTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void misplacedTemplatesAreWarned() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "04:00:00", "20:00:00");
		// The acquisition is removed and a calibration template added at the end, so the
		// observation template becomes child 0 and the calibration becomes child 1.
		obBloc.remove(0);
		AbstractTemplate calibration = InstrumentConfiguration.getInstance().getTemplateByName("HARPN_ech_cal_thoAB");
		obBloc.add(calibration);
		NstsFixture.listModel.insertObservation(obBloc, 0);

		controller.checkAndRefresh();
		assertEquals(CheckState.WARNING, obBloc.getState());
		assertEquals(CheckState.WARNING, calibration.getState());
		// Of the two templates, only the calibration is warned; the observation template stays OK.
		assertEquals(CheckState.OK, ((AbstractTemplate) obBloc.getChildAt(0)).getState());
	}

	@Test
	public void earlyMorningBelongsToThePreviousNight() throws Exception {
		NstsFixture.start();
		long eveningBegin = NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis();
		// 03:00 on 13 December, thirteen hours after the 14:00 of 12 December that the fixture
		// uses.
		Calendar morning = NstsFixture.date(2026, 12, 13);
		morning.set(Calendar.HOUR_OF_DAY, 3);
		// A one-element array lets the listener lambda record its result.
		boolean[] onEventThread = new boolean[1];
		NstsFixture.observerModel.addEphemerisListener(event -> onEventThread[0] = SwingUtilities.isEventDispatchThread());
		NstsFixture.observerModel.setLocalCalendar(morning);
		NstsFixture.observerModel.refreshEphemeris();
		assertEquals(eveningBegin, NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis());
		assertTrue(onEventThread[0]);
		NstsFixture.observerModel.setLocalCalendar(NstsFixture.date(2026, 12, 12));
		NstsFixture.observerModel.refreshEphemeris();
	}

	@Test
	public void acquisitionEndingNearZenithIsWarned() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "10:00:00", "28:45:00");
		AbstractTemplate acquisition = (AbstractTemplate) obBloc.getChildAt(0);
		NstsFixture.listModel.insertObservation(obBloc, 0);
		controller.checkAndRefresh();
		// the target culminates 10 minutes (2.5 degrees) after the 5-minute acquisition ends
		double alphaSeconds = (acquisition.getSideralEndTime().getTotalSeconds() + 600) % 86400;
		acquisition.setKeywordValue(Parameter.ALPHA.getKeywordMapping(), new Time(alphaSeconds).getTimeInHMS());

		controller.checkAndRefresh();
		assertTrue(acquisition.getInformationMessages(), acquisition.getInformationMessages().contains("End at Zenith!"));
	}

	@Test
	public void moonAcrossZeroHoursIsClose() throws Exception {
		MainFrameController controller = NstsFixture.start();
		// the Moon is at about 0h15m, +5 degrees
		NstsFixture.observerModel.setLocalCalendar(NstsFixture.date(2026, 12, 17));
		NstsFixture.observerModel.refreshEphemeris();
		try {
			// 23h45m lies 30 minutes of right ascension, 7.5 degrees, from the Moon's 0h15m when
			// counted across 0h rather than as 23.5 hours.
			AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "23:45:00", "05:00:00");
			AbstractTemplate observation = (AbstractTemplate) obBloc.getChildAt(1);
			NstsFixture.listModel.insertObservation(obBloc, 0);

			controller.checkAndRefresh();
			assertTrue(observation.getInformationMessages(), observation.getInformationMessages().contains("Moon's position constraint!"));
			assertFalse(obBloc.getConstraint(Constraint.MOONPOSITION));
		} finally {
			NstsFixture.observerModel.setLocalCalendar(NstsFixture.date(2026, 12, 12));
			NstsFixture.observerModel.refreshEphemeris();
		}
	}
}
