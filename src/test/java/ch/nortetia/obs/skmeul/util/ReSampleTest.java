package ch.nortetia.obs.skmeul.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.meulplot.main.TestReSample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ReSampleTest {

	/** The test main resamples y = t + 100 onto the reference grid: linear interpolation gives t + 100 exactly. */
	@Test
	public void testReSampleMain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			TestReSample.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		StringBuilder expected = new StringBuilder();
		for (int t = 10; t <= 100; t += 10) {
			// The float cast makes the expected text print as "110.0", as the main does.
			expected.append(t + " " + (float) (t + 100) + System.lineSeparator());
		}
		assertEquals(expected.toString(), buffer.toString());
	}

	/** Reference times outside the source span are left out of all three arrays; the source may come unordered. */
	@Test
	public void testReferenceOutsideSourceLeftOut() {
		// The target times come reversed; the reference times 0 and 30 lie outside 10..20 and are
		// dropped, 15 interpolates to 150.
		ReSample reSample = new ReSample(new int[] { 0, 10, 15, 20, 30 }, new float[] { 1, 2, 3, 4, 5 },
				new int[] { 20, 10 }, new float[] { 200, 100 });
		assertArrayEquals(new int[] { 10, 15, 20 }, reSample.getTunixTarget());
		assertArrayEquals(new float[] { 100, 150, 200 }, reSample.getyTarget(), 1e-6f);
		assertArrayEquals(new float[] { 2, 3, 4 }, reSample.getyRef(), 1e-6f);
	}
}
