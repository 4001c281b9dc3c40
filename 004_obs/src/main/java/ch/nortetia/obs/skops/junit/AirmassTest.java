/*
 * Checks the Airmass conversions for one observing site and date: sky position to airmass,
 * elevation and azimuth, airmass back to hour angle, and the symmetric screen trajectory of a
 * target. The one-time setup must call the night-limit, position, display-size and
 * vertical-scaling initialisers in that order before any Airmass computation, because later calls
 * use that static state. Several tests reassign the shared trajectory or change the vertical
 * scaling, so they restore or rebuild the state they rely on.
 */
package ch.nortetia.obs.skops.junit;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit test for the conversion of coordinates from astronomical to
 * display.
 */
public class AirmassTest {

	/** static trajectory for the maximum elevation. */
	private static Trajectory trajectory;

	/**
	 * Site coordinates in degrees, negative for west and south; the latitude is converted to
	 * radians before it reaches Airmass.
	 */
	private static double longitude_deg = -70.732952778;

	private static double latitude_deg = -29.259497222;
	private static double altitude_m = 2378.0;
	/**
	 * Calendar date and hour offset used only once, to compute the night limits in the one-time
	 * setup.
	 */
	private static int day = 21;
	private static int month = 12;
	private static int year = 2012;
	private static int offsetTime_hour = 0; // [h]


	@BeforeClass
	public static void setUpBeforeClass() throws Exception {

		// Fixes the default locale so any locale-dependent number formatting gives the
		// "1.00"-style strings that the formatted-airmass tests compare against.
		Locale.setDefault(new Locale("en", "US"));

		// Must run first: it computes the night limits that give the LST read on the next line.
		AstronomicalData.computeNigthLimits(longitude_deg, latitude_deg, year, month, day, offsetTime_hour);
		double lstAtCanvasLeftSide_sec = AstronomicalData.getLstAtCanvasLeftSide_sec();
		// Left-side LST plus one sidereal-seconds day; for example, a left edge of 3600 s gives
		// 90000 s, and this is passed as the fourth display-area argument.
		double lstCanvasWidth_sec = lstAtCanvasLeftSide_sec + 86400.0;

		Airmass.initGeographicalPosition(Math.toRadians(latitude_deg), altitude_m);
		// Display area of 1000 by 200, spanning from the left-side LST for one full day.
		Airmass.initDisplayAreaSize(1000.0, 200.0, lstAtCanvasLeftSide_sec, lstCanvasWidth_sec);
		// Airmass mode with the vertical range running from 2.0 to 1.0;
		// testConvertEleDegToAltitude shows that false switches to elevation degrees instead.
		Airmass.setVerticalScaling(true, 2.0, 1.0);

		double alpha_deg = 0.0;
		// A declination equal to the latitude puts the target through the zenith at the meridian,
		// so its curve peaks at airmass 1.
		double delta_deg = latitude_deg;
		trajectory = Airmass.computeTrajectory(alpha_deg, delta_deg);
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {

	}

	@After
	public void tearDown() throws Exception {

	}

	// Test methods ----------------------------------------------------------
	//

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#computeTrajectory(double, double)}.
	 */
	@Test
	public void testComputeTrajectory() {

		// Sides A and B are the two halves of the curve; equal last indices mean both halves have
		// the same number of points.
		Assert.assertEquals("size of both sides:", Integer.valueOf(trajectory.getIndexCoordMaxA()),
				Integer.valueOf(trajectory.getIndexCoordMaxB()));
		// Side A's x values rise from index 0 and side B's fall, so equal spans show that the
		// curve is mirrored about its common first point.
		Assert.assertEquals("length of both sides:", Integer.valueOf(trajectory.getXCoordA()[trajectory.getIndexCoordMaxA()]
				- trajectory.getXCoordA()[0]), Integer.valueOf(trajectory.getXCoordB()[0]
				- trajectory.getXCoordB()[trajectory.getIndexCoordMaxB()]));

		Assert.assertEquals("X first values:", Integer.valueOf(trajectory.getXCoordA()[0]),
				Integer.valueOf(trajectory.getXCoordB()[0]));

		// Both halves start from the same point, which is where they join.
		Assert.assertEquals("Y first values:", Integer.valueOf(trajectory.getYCoordA()[0]),
				Integer.valueOf(trajectory.getYCoordB()[0]));

		// bottom of the curve
		Assert.assertEquals("Y last values:", Integer.valueOf(trajectory.getYCoordA()[trajectory.getIndexCoordMaxA()]),
				Integer.valueOf(trajectory.getYCoordB()[trajectory.getIndexCoordMaxB()]));

	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#checkTrajectory(double, double, double)}.
	 */
	@Test
	public void testCheckTrajectory() {

		// Alpha 0 is rejected and alpha 60 is accepted for the same declination and an airmass
		// limit of 1.1, which depends on the night limits set up for the chosen date.
		Assert.assertFalse("Off nigth", Airmass.checkTrajectory(0.0, latitude_deg, 1.1));
		Assert.assertTrue("On night", Airmass.checkTrajectory(60.0, latitude_deg, 1.1));
	}

	/**
	 * Prints diagnostics and asserts nothing; with alpha 0 the hour angle equals LST, so the
	 * printed difference shows how closely the hour angle recovered from airmass matches the one
	 * used.
	 */
	@Test
	public void testConvertAirmassDecRadToHaRad() {

		for (int index = 0; index < 100; index++) {
			System.out.println("");
			System.out.println("");
			// 100 steps of 72 s cover LST from 0 to 7128 s, just under two hours.
			double lst_sec = index * 72.0;
			String lst_fmt = TimeConversion.convertSecToFormattedSimpleHMS(lst_sec);
			// 110 declinations, from -89 to 20 degrees inclusive.
			for (int delta_deg = -89; delta_deg <= 20; delta_deg++) {
				double delta_rad = Math.toRadians(delta_deg);

				double airmass = Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0.0, delta_rad, lst_sec);

				double ahComputed_rad = Airmass.convertAirmassDecRadToHaRad(airmass, delta_rad);
				// Radians to seconds of time: for example, 0.1309 rad is 7.5 degrees, which is 0.5
				// h or 1800 s.
				double ahComputed_sec = Math.toDegrees(ahComputed_rad) / 15.0 * 3600.0;
				String ahComputed_fmt = TimeConversion.convertSecToFormattedSimpleHMS(ahComputed_sec);
				// Absolute value, because the recovered hour angle carries no sign for east or
				// west.
				System.out.println(" " + "lst_sec=" + lst_fmt + " ah_computed=" + ahComputed_fmt + " delta_lst_ah_= "
						+ TimeConversion.convertSecToFormattedSimpleHMS(Math.abs(lst_sec - ahComputed_sec)) + " "
						+ "lst_rad=" + Math.toRadians(lst_sec / 3600.0 * 15.0) + " " + "delta=" + delta_deg + " "
						+ "airmass=" + airmass + " " + "ah=" + ahComputed_rad);

			}
		}
	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertHaRadDecRadToAzimutRad(double, double)}
	 * .
	 */
	@Test
	public void testConvertHaRadDecRadToAzimutRad() {

		// A declination 1 degree north of the zenith at a tiny hour angle of either sign gives
		// azimuth PI.
		Assert.assertEquals("azimuth at meridien (0[d]+epsi):", Math.PI,
				Airmass.convertHaRadDecRadToAzimutRad(1e-6, Math.toRadians(latitude_deg + 1.0)), 0.01);

		Assert.assertEquals("azimuth at meridien (0[d]-epsi):", Math.PI,
				Airmass.convertHaRadDecRadToAzimutRad(-1e-6, Math.toRadians(latitude_deg + 1.0)), 0.01);

		// South of the zenith the azimuth sits at the 0/2PI wrap, so the sign of the hour angle
		// selects 2PI or 0.
		Assert.assertEquals("azimuth at +180[d]+epsi:", 2 * Math.PI,
				Airmass.convertHaRadDecRadToAzimutRad(1e-6, Math.toRadians(latitude_deg - 1.0)), 0.01);

		Assert.assertEquals("azimuth at +180[d]-epsi:", 0.0,
				Airmass.convertHaRadDecRadToAzimutRad(-1e-6, Math.toRadians(latitude_deg - 1.0)), 0.01);
	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertHaRadDecRadToElevationRad(double, double)}
	 * .
	 */
	@Test
	public void testConvertHaRadDecRadToElevationRad() {
		// A declination within 0.0001 degrees of the latitude at near-zero hour angle is
		// essentially at the zenith, PI/2.
		Assert.assertEquals("elevation at zenith at meridien (0[d]+epsi):", 0.5 * Math.PI,
				Airmass.convertHaRadDecRadToElevationRad(1e-6, Math.toRadians(latitude_deg + 0.0001)), 0.01);

		Assert.assertEquals("elevation at zenith at meridien (0[d]-epsi):", 0.5 * Math.PI,
				Airmass.convertHaRadDecRadToElevationRad(-1e-6, Math.toRadians(latitude_deg + 0.0001)), 0.01);

		Assert.assertEquals("elevation at zenith at +180[d]+epsi:", 0.5 * Math.PI,
				Airmass.convertHaRadDecRadToElevationRad(1e-6, Math.toRadians(latitude_deg - 0.0001)), 0.01);

		Assert.assertEquals("elevation at zenith at +180[d]-epsi:", 0.5 * Math.PI,
				Airmass.convertHaRadDecRadToElevationRad(-1e-6, Math.toRadians(latitude_deg - 0.0001)), 0.01);

		// A declination a quarter turn from the latitude puts the target on the horizon at the
		// meridian, elevation 0.
		Assert.assertEquals("elevation at horizon at meridien (0[d]+epsi):", 0.0,
				Airmass.convertHaRadDecRadToElevationRad(1e-6, Math.toRadians(latitude_deg) + 0.5 * Math.PI), 0.01);

		Assert.assertEquals("elevation at horizon at meridien (0[d]-epsi):", 0.0,
				Airmass.convertHaRadDecRadToElevationRad(-1e-6, Math.toRadians(latitude_deg) + 0.5 * Math.PI), 0.01);

		Assert.assertEquals("elevation at horizon at +180[d]+epsi:", 0.0,
				Airmass.convertHaRadDecRadToElevationRad(1e-6, Math.toRadians(latitude_deg) - 0.5 * Math.PI), 0.01);

		Assert.assertEquals("elevation at horizon at +180[d]-epsi:", 0.0,
				Airmass.convertHaRadDecRadToElevationRad(-1e-6, Math.toRadians(latitude_deg) - 0.5 * Math.PI), 0.01);

	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertEleDegToAltitude(double)}.
	 */
	@Test
	public void testConvertEleDegToAltitude() {

		// Sets the mode explicitly because the scaling is static and shared between tests.
		Airmass.setVerticalScaling(true, 2.0, 1.0);

		Assert.assertEquals("airmass at zenith:", 1.0, Airmass.convertEleDegToAltitude(90.0), 0.01);
		// In airmass mode 30 degrees maps to 2.0, that is 1/sin(30 degrees), and the zenith maps
		// to 1.0.
		Assert.assertEquals("airmass at +30[deg]:", 2.0, Airmass.convertEleDegToAltitude(30.0), 0.01);

		// Elevation mode maps degrees onto themselves over the range 0 to 90.
		Airmass.setVerticalScaling(false, 0.0, 90.0);

		Assert.assertEquals("elevation at zenith:", 90.0, Airmass.convertEleDegToAltitude(90.0), 0.01);
		Assert.assertEquals("elevation at horizon:", 0.0, Airmass.convertEleDegToAltitude(0.0), 0.01);

		// Restores the scaling from the one-time setup so later tests see airmass mode again.
		Airmass.setVerticalScaling(true, 2.0, 1.0);

	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertAlphaRadDeltaRadLstSecToAirmass(double, double, double)}
	 * .
	 */
	@Test
	public void testConvertAlphaRadDeltaRadLstSecToAirmass() {

		// With alpha 0 and LST 0 the hour angle is 0, so declination alone sets the meridian
		// elevation.
		Assert.assertEquals("airmass at delta=latitude at meridien:", 1.0,
				Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0.0, Math.toRadians(latitude_deg), 0.0), 0.001);

		// A declination 60 degrees south of the latitude gives a zenith distance of 60 degrees, an
		// elevation of 30 degrees and an airmass of 2.
		Assert.assertEquals("airmass at delta for elevation=30[d] at meridien:", 2.0,
				Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0.0, Math.toRadians(latitude_deg - 60.0), 0.0), 0.01);

		// 60 degrees north of the latitude crosses the meridian on the other side, at the same
		// airmass of 2.
		Assert.assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", 2.0,
				Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0.0, Math.toRadians(latitude_deg + 60.0), 0.0), 0.01);

	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertAlphaRadDeltaRadLstSecToFormattedAirmass(double, double, double)}
	 * .
	 */
	@Test
	public void testConvertAlphaRadDeltaRadLstSecToFormattedAirmass() {
		// The same three cases as above, compared as strings with two decimals.
		Assert.assertEquals("airmass at delta=latitude at meridien:", "1.00",
				Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0.0, Math.toRadians(latitude_deg), 0));

		Assert.assertEquals("airmass at delta for elevation=30[d] at meridien:", "2.00",
				Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0.0, Math.toRadians(latitude_deg - 60.0), 0));

		Assert.assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", "2.00",
				Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0.0, Math.toRadians(latitude_deg + 60.0), 0));
	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectoryLstSecToAirmass(ch.nortetia.obs.skops.astro.Trajectory, double)}
	 * .
	 */
	@Test
	public void testConvertTrajectoryLstSecToAirmass() {
		// Rebuilds the shared trajectory for each case; declinations are given in degrees here and
		// in radians in the direct conversions.
		trajectory = Airmass.computeTrajectory(0.0, latitude_deg);
		Assert.assertEquals("airmass at delta=latitude at meridien:", 1.0,
				Airmass.convertTrajectoryLstSecToAirmass(trajectory, 0), 0.01);

		trajectory = Airmass.computeTrajectory(0.0, latitude_deg - 60.0);
		Assert.assertEquals("airmass at delta for elevation=30[d] at meridien:", 2.0,
				Airmass.convertTrajectoryLstSecToAirmass(trajectory, 0), 0.01);

		trajectory = Airmass.computeTrajectory(0.0, latitude_deg + 60.0);
		Assert.assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", 2.0,
				Airmass.convertTrajectoryLstSecToAirmass(trajectory, 0), 0.01);

	}

	/**
	 * Test method for
	 * {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectorySideralTimeSecToFormattedAirmass(ch.nortetia.obs.skops.astro.Trajectory, double)}
	 * .
	 */
	@Test
	public void testConvertSideralTimeSecToFormattedAirmass() {
		// The second and third cases both use a declination 60 degrees north of the latitude and
		// both expect "2.00".
		trajectory = Airmass.computeTrajectory(0.0, latitude_deg);
		Assert.assertEquals("airmass at delta=latitude at meridien:", "1.00",
				Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory, 0));

		trajectory = Airmass.computeTrajectory(0.0, latitude_deg + 60.0);
		Assert.assertEquals("airmass at delta for elevation=30[d] at meridien:", "2.00",
				Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory, 0));

		trajectory = Airmass.computeTrajectory(0.0, latitude_deg + 60.0);
		Assert.assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", "2.00",
				Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory, 0));
	}

	@Test
	public void testConvertTrajectorySideralTimeSecToElevationDeg() {

		// An alpha of 1e-6 and a declination 0.0001 degrees from the latitude put LST 0 almost
		// exactly at the zenith transit.
		trajectory = Airmass.computeTrajectory(1e-6, latitude_deg + 0.0001);
		// The expected value is in radians (PI/2), tolerance 0.01.
		Assert.assertEquals("elevation at zenith at meridien (0[d]+epsi):", 0.5 * Math.PI,
				Airmass.convertTrajectorySideralTimeSecToElevationRad(trajectory, 0), 0.01);
	}

	@Test
	public void testConvertTrajectoryLstSecToAzimuthDeg() {

		trajectory = Airmass.computeTrajectory(1e-8, latitude_deg + 0.0001);
		// Unlike the radian azimuth tests, this result is compared in degrees: 180, tolerance
		// 0.01.
		Assert.assertEquals("azimuth at meridien (0[d]+epsi):", 180.0,
				Airmass.convertTrajectoryLstSecToAzimuthDeg(trajectory, 0), 0.01);

	}
}
