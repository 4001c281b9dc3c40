/*
 * Checks the rules under the NACO jobs by calling ConstraintsManager, the template classes and
 * ObBuilder directly instead of using the menus. setUp reloads the four demo targets before each
 * test, so ob returns newly built OBs. The seeing test changes global meteo, seeing and airmass
 * settings and restores the saved values in finally.
 */
package ch.nortetia.obs.nacoops.main;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.menu;
import static org.junit.Assert.*;

import ch.nortetia.obs.nacoops.data.TemplateEsoNaco;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import org.junit.Before;
import org.junit.Test;

/** Rules the NACO jobs rest on: exposure limit, priority weighting, seeing score, timing keywords and column */
public class NacoOpsRulesTest {

	@Before
	public void setUp() throws Exception {
		ops();
		clear();
		menu(ops(), "Quick Load target demo");
	}

	@Test
	public void exposureLimitIsTheOneNacoSetsAtStart() throws Exception {
		ObEso obEso = ob("HD 95086");
		TemplateEsoNaco targ = (TemplateEsoNaco) obEso.getTplList().get(2);
		// The duration is recomputed before the constraints, so the constraint sees the new 80000
		// s.
		edt(() -> {
			targ.setDit("2", 0);
			targ.setNdit("10000", 0);
			targ.computeExposureTime_utcSec();
			ConstraintsManager.computeOtuConstraintsFull(obEso);
		});
		// 2 s x 10000 x 4 offsets = 80000 s: above the default 14400 s, within NACO's 86400 s
		assertEquals(80000, targ.getExposureDuration_utcSec());
		// 1.0 is the full score, given because 80000 s stays under the 86400 s NACO limit.
		assertEquals(1.0, targ.getObsConstraint(EnumConstraints.TEXPO_MAX), 0.);
	}

	@Test
	public void priorityFactorFallsLinearlyFromFirstToLastPriority() {
		// NACO priorities go from 1 to 3
		assertEquals(1.0, ConstraintsManager.getPriorityFactor(1), 1e-12);
		// The three values fit factor = (3 - p) / 2: 1 gives 1, 2 gives 0.5 and 3 gives 0.
		assertEquals(0.5, ConstraintsManager.getPriorityFactor(2), 1e-12);
		assertEquals(0.0, ConstraintsManager.getPriorityFactor(3), 1e-12);
	}

	@Test
	public void scienceTemplateWithoutNexpoCountsOneExposure() throws Exception {
		TemplateEsoNaco targ = (TemplateEsoNaco) ob("HR 8799").getTplList().get(2);
		((MyTreeMap) targ.getTplTreeMap().get("param")).remove("SEQ.NEXPO");
		// With SEQ.NEXPO removed from the param map, the getter still reports 1.
		assertEquals("1", targ.getNexpo());
		// the timing table writes the shown value back
		targ.setNexpo(targ.getNexpo(), 0);
		// One exposure takes 2 s, both after the keyword was removed and after the shown value was
		// written back.
		assertEquals(2, targ.computeOneExposureTime_utcSec());
	}

	@Test
	public void seeingScoreFallsFromTheRequestedSeeingToTwoArcsec() throws Exception {
		ObEso obEso = ob("HR 8799");
		TemplateEso targ = obEso.getTplList().get(2);
		boolean meteo = ConstraintsManager.isMeteoEnable();
		double seeing = ConstraintsManager.getSeeing();
		double airmassLimit = OpsConstantsAndParams.getAirMassLimit();
		try {
			edt(() -> {
				targ.setTemplateConstraintParameter(EnumConstraints.SEEING_MAX.getAssociatedNameInTsf(), "1.2");
				ConstraintsManager.setMeteoEnable(true);
				ConstraintsManager.setSeeing(1.6);
				// an airmass limit, in other units, does not move the seeing score
				OpsConstantsAndParams.setAirMassLimit(1.5);
				ConstraintsManager.computeOtuConstraintsFull(obEso);
			});
			// A seeing of 1.6 lies between the requested 1.2 and 2 arcsec: (2.0 - 1.6) / (2.0 -
			// 1.2) = 0.5.
			assertEquals(0.5, targ.getObsConstraint(EnumConstraints.SEEING_MAX), 1e-9);
		} finally {
			edt(() -> {
				ConstraintsManager.setMeteoEnable(meteo);
				ConstraintsManager.setSeeing(seeing);
				OpsConstantsAndParams.setAirMassLimit(airmassLimit);
			});
		}
	}

	@Test
	public void timingColumnEntriesGoToTheSetupTemplates() throws Exception {
		// five AGPM templates, three timing entries
		ObEso obEso = onEdt(() -> ObBuilder.getInstance().getObEso().getNewInstanceObEso("T", "10:00:00.0",
				"-30:00:00.0", "J2000", "0", "0", "5", "5", "5", "G2V", "agpm", ";;20/1/2"));
		// Entries are split on semicolons. The two empty ones leave the acquisition and photometry
		// templates as built, and 20/1/2 gives NDIT 20 to the science template at index 2. The sky
		// template at index 3 gets no entry and has NDIT 10.
		assertEquals("20", ((TemplateEsoNaco) obEso.getTplList().get(2)).getNdit());
		assertEquals("10", ((TemplateEsoNaco) obEso.getTplList().get(3)).getNdit());

		// a setup of science templates: the acquisition added in front takes no timing entry
		ObEso listed = onEdt(() -> ObBuilder.getInstance().getObEso().getNewInstanceObEso("T", "10:00:00.0",
				"-30:00:00.0", "J2000", "0", "0", "5", "5", "5", "G2V", "AGPM_targ;AGPM_sky", "20/1/2;30/2/1"));
		// The acquisition goes in front at index 0, so the two entries land on indices 1 and 2.
		assertTrue(listed.getTplList().get(0).isAnAcquisitionTemplate());
		assertEquals("20", ((TemplateEsoNaco) listed.getTplList().get(1)).getNdit());
		assertEquals("30", ((TemplateEsoNaco) listed.getTplList().get(2)).getNdit());
	}
}
