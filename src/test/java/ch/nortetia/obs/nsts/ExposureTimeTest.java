/*
 * Puts one science OB with magnitude 8.0 and a desired SNR of 80 into the list, selects its
 * observation template and runs the controller's three exposure time actions on it. The computed
 * time is checked by passing it back into ExposureTimeCalculator.computeSNR with the average
 * airmass and average seeing preferences, which must give 80 within 0.5.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.computations.ExposureTimeCalculator;
import ch.nortetia.obs.nsts.computations.SpectralData;
import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Compute, maximum and multiply exposure times of the selected templates.
 */
public class ExposureTimeTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void computesMaxAndMultipliesTexp() throws Exception {
		MainFrameController controller = NstsFixture.start();
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		// With this preference on, the computed time is expected to agree with an SNR taken at the
		// average airmass, as the check below uses.
		preferences.setPreference(Preference.COMPUTE_TEXP_FIXED_AIRMASS, "true");
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "10:00:00", "20:00:00");
		// scienceOb puts the acquisition at child 0 and the observation template at child 1.
		AbstractTemplate observation = (AbstractTemplate) obBloc.getChildAt(1);
		((AbstractTemplate) obBloc.getChildAt(0)).setKeywordValue(Parameter.MAGNITUDE.getKeywordMapping(), "8.0");
		observation.setDesiredSnr(80);
		NstsFixture.listModel.insertObservation(obBloc, 0);
		NstsFixture.select(observation);

		controller.computeTexpForSelectedTemplates();
		double texp = Double.parseDouble(observation.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
		int order = InstrumentConfiguration.DEFAULT_ORDER;
		double snr = ExposureTimeCalculator.computeSNR(order, SpectralData.getInstance().getLCent(order), "G0",
				preferences.getDoublePreference(Preference.AVERAGE_AIRMASS), 8.0, 14, texp, "Slow, 50kHz",
				preferences.getDoublePreference(Preference.AVERAGE_SEEING), false);
		assertTrue("texp " + texp, texp > 1 && texp < preferences.getDoublePreference(Preference.MAX_TEXP));
		assertEquals(80, snr, 0.5);

		// Max gives 900.0 here, and multiplying that value gives 1800.0.
		controller.computeMaxTexpForSelectedTemplates();
		assertEquals("900.0", observation.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
		controller.multiplyTexpForSelectedTemplates();
		assertEquals("1800.0", observation.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
	}
}
