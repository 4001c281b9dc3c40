package ch.nortetia.obs.skmeul.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class MeulLibTest {

	/** 7h-12h UTC over the 4 days before 2015-08-06 08:07:48 UTC: cut at both ends of the span. */
	@Test
	public void testGetCheckableUtcPeriodsMain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The test main prints its result, so stdout is captured and restored in finally.
		System.setOut(new PrintStream(buffer));
		try {
			TestGetCheckableUtcPeriods.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String n = System.lineSeparator();
		// The span is 345600 s, four days; whole days give 18000 s periods, and the first and last
		// are cut to the span ends.
		assertEquals("from 1438502868       to 1438516800" + n + "from 1438585200       to 1438603200" + n
				+ "from 1438671600       to 1438689600" + n + "from 1438758000       to 1438776000" + n
				+ "from 1438844400       to 1438848468" + n, buffer.toString());
	}

	/** A window whose begin is after its end runs past midnight. */
	@Test
	public void testWindowOverMidnight() {
		int day = 999993600; // 00:00 UTC
		// The 22h to 6h window over one day from midnight gives 00:00 to 06:00 and 22:00 to 24:00.
		ArrayList<Integer[]> periods = MeulLib.getNoCheckableUtcPeriods(22, 6, day, day + 86400);
		assertEquals(2, periods.size());
		assertEquals(day, (int) periods.get(0)[0]);
		assertEquals(day + 6 * 3600, (int) periods.get(0)[1]);
		assertEquals(day + 22 * 3600, (int) periods.get(1)[0]);
		assertEquals(day + 86400, (int) periods.get(1)[1]);
	}
}
