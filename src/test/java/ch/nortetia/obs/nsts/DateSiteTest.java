/*
 * Changes the night date, the start offset into the night and the observing site through
 * PreferencesController and the shared observer model. It then checks that OB start times, the
 * horizon constraint and the elevation plot follow each change. backToLaPalma resets site, date
 * and ephemeris after each test because the observer model in NstsFixture outlives a single test.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.controllers.PreferencesController;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotPanel;

import java.awt.Container;
import java.awt.Frame;
import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Set calendar, set beginning time, change site: the night, the OB start times, the constraints
 * and the elevation plot follow.
 */
public class DateSiteTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@After
	public void backToLaPalma() {
		NstsFixture.observerModel.setLocation(Location.LA_PALMA);
		NstsFixture.observerModel.setLocalCalendar(NstsFixture.date(2026, 12, 12));
		NstsFixture.observerModel.refreshEphemeris();
	}

	@Test
	public void obsFollowDateSiteAndBeginningTime() throws Exception {
		MainFrameController controller = NstsFixture.start();
		PreferencesController preferencesController = new PreferencesController(controller, NstsFixture.listModel, NstsFixture.observerModel);
		AbstractObservationBloc high = NstsFixture.scienceOb("high", "04:00:00", "20:00:00");
		AbstractObservationBloc south = NstsFixture.scienceOb("south", "04:00:00", "-80:00:00");
		NstsFixture.listModel.insertObservation(high, 0);
		NstsFixture.listModel.insertObservation(south, 1);

		// With (0, 0), OB starts fall exactly on the night begin.
		preferencesController.validTimePreferences(0, 0);
		preferencesController.validCalendar(NstsFixture.date(2026, 12, 12));
		Calendar winterBegin = NstsFixture.observerModel.getNightBeginUTCalendar();
		long winterNight = NstsFixture.observerModel.getNightEndLocalCalendar().getTimeInMillis() - winterBegin.getTimeInMillis();
		assertEquals(winterBegin.getTimeInMillis(), high.getUTStartedCalendar().getTimeInMillis());
		assertEquals(12, winterBegin.get(Calendar.DAY_OF_MONTH));
		// On 12 December the night at La Palma begins at 19 h UT.
		assertTrue(winterBegin.get(Calendar.HOUR_OF_DAY) == 19);
		assertTrue(high.getConstraint(Constraint.HORIZON));
		// high at +20 clears the horizon from La Palma; south at -80 does not.
		assertFalse(south.getConstraint(Constraint.HORIZON));

		double[] zoneOffset = new double[1];
		// The listener keeps the zone offset of the latest location event, which is 1.0 hour after
		// the June date.
		NstsFixture.observerModel.addLocationListener(event -> zoneOffset[0] = event.getLocationZoneOffest());
		preferencesController.validCalendar(NstsFixture.date(2026, 6, 21));
		assertEquals(1.0, zoneOffset[0], 0.0);
		long summerNight = NstsFixture.observerModel.getNightEndLocalCalendar().getTimeInMillis()
				- NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis();
		// The June night must be more than two hours shorter than the December one.
		assertTrue(summerNight + 2 * 3600000L < winterNight);
		// The OB start moves into June with the date; Calendar.MONTH counts from 0.
		assertEquals(6, high.getUTStartedCalendar().get(Calendar.MONTH) + 1);

		preferencesController.validTimePreferences(2, 30);
		// After (2, 30), the start is expected exactly 30 minutes after the night begin.
		assertEquals(NstsFixture.observerModel.getNightBeginUTCalendar().getTimeInMillis() + 30 * 60000L,
				high.getUTStartedCalendar().getTimeInMillis());

		// After the site moves to La Silla, the ephemeris and the controller are refreshed so that
		// the -80 target is rechecked and clears the horizon.
		NstsFixture.observerModel.setLocation(Location.LA_SILLA);
		NstsFixture.observerModel.refreshEphemeris();
		controller.checkAndRefresh();
		assertTrue(south.getConstraint(Constraint.HORIZON));
		preferencesController.validTimePreferences(0, 0);

		NstsFixture.select(high);
		ElevationPlotPanel plot = null;
		for (Frame frame : Frame.getFrames()) {
			// Keeps the first ElevationPlotPanel found across all frames.
			plot = plot != null ? plot : NstsFixture.find((Container) frame, ElevationPlotPanel.class, p -> true);
		}
		// Selecting an OB shows its alpha in the plot.
		assertEquals(new AlphaCoordinate("04:00:00").getValueInRadian(), plot.getAlpha_rad(), 1e-9);
		// Selecting a template of an OB shows that OB's delta.
		NstsFixture.select((AbstractTemplate) south.getChildAt(1));
		assertEquals(Math.toRadians(-80), plot.getDelta_rad(), 1e-9);
	}
}
