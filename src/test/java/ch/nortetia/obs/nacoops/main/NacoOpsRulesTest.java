package ch.nortetia.obs.nacoops.main;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.menu;
import static org.junit.Assert.*;

import ch.nortetia.obs.nacoops.data.TemplateEsoNaco;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.data.ObEso;

import org.junit.Before;
import org.junit.Test;

/** Rules the NACO jobs rest on: exposure limit, priority weighting, timing keywords */
public class NacoOpsRulesTest {

	@Before
	public void setUp() throws Exception {
		ops();
		clear();
		// Every test starts from the four demo targets.
		menu(ops(), "Quick Load target demo");
	}

	@Test
	public void exposureLimitIsTheOneNacoSetsAtStart() throws Exception {
		ObEso obEso = ob("HD 95086");
		TemplateEsoNaco targ = (TemplateEsoNaco) obEso.getTplList().get(2);
		edt(() -> {
			targ.setDit("2", 0);
			targ.setNdit("10000", 0);
			// The exposure time is computed before the constraints that read it.
			targ.computeExposureTime_utcSec();
			ConstraintsManager.computeOtuConstraintsFull(obEso);
		});
		// 2 s x 10000 x 4 offsets = 80000 s: above the default 14400 s, within NACO's 86400 s
		assertEquals(80000, targ.getExposureDuration_utcSec());
		assertEquals(1.0, targ.getObsConstraint(EnumConstraints.TEXPO_MAX), 0.);
	}

	@Test
	public void priorityFactorFallsLinearlyFromFirstToLastPriority() {
		// NACO priorities go from 1 to 3
		assertEquals(1.0, ConstraintsManager.getPriorityFactor(1), 1e-12);
		assertEquals(0.5, ConstraintsManager.getPriorityFactor(2), 1e-12);
		// The factor is (3 - p) / (3 - 1), so priority 2 gives 0.5.
		assertEquals(0.0, ConstraintsManager.getPriorityFactor(3), 1e-12);
	}

	@Test
	public void scienceTemplateWithoutNexpoCountsOneExposure() throws Exception {
		TemplateEsoNaco targ = (TemplateEsoNaco) ob("HR 8799").getTplList().get(2);
		((MyTreeMap) targ.getTplTreeMap().get("param")).remove("SEQ.NEXPO");
		assertEquals("1", targ.getNexpo());
		// the timing table writes the shown value back
		targ.setNexpo(targ.getNexpo(), 0);
		assertEquals(2, targ.computeOneExposureTime_utcSec());
	}
}
