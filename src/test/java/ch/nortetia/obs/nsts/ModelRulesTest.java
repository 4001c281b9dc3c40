package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Rules the list checks rest on: template kinds in OBs, and the night a clock time belongs to
 * (computed on the event thread, where the elevation plot shares the skops astro results).
 */
public class ModelRulesTest {

	@Test
	public void misplacedTemplatesAreWarned() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "04:00:00", "20:00:00");
		obBloc.remove(0);
		AbstractTemplate calibration = InstrumentConfiguration.getInstance().getTemplateByName("HARPN_ech_cal_thoAB");
		obBloc.add(calibration);
		NstsFixture.listModel.insertObservation(obBloc, 0);

		controller.checkAndRefresh();
		assertEquals(CheckState.WARNING, obBloc.getState());
		assertEquals(CheckState.WARNING, calibration.getState());
		assertEquals(CheckState.OK, ((AbstractTemplate) obBloc.getChildAt(0)).getState());
	}

	@Test
	public void earlyMorningBelongsToThePreviousNight() throws Exception {
		NstsFixture.start();
		long eveningBegin = NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis();
		Calendar morning = NstsFixture.date(2026, 12, 13);
		morning.set(Calendar.HOUR_OF_DAY, 3);
		boolean[] onEventThread = new boolean[1];
		NstsFixture.observerModel.addEphemerisListener(event -> onEventThread[0] = SwingUtilities.isEventDispatchThread());
		NstsFixture.observerModel.setLocalCalendar(morning);
		NstsFixture.observerModel.refreshEphemeris();
		assertEquals(eveningBegin, NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis());
		assertTrue(onEventThread[0]);
		NstsFixture.observerModel.setLocalCalendar(NstsFixture.date(2026, 12, 12));
		NstsFixture.observerModel.refreshEphemeris();
	}
}
