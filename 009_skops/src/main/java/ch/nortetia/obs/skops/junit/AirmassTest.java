package ch.nortetia.obs.skops.junit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AirmassTest {

	private static Trajectory trajectory;

	private static double longitude_deg = -70.732952778;
	private static double latitude_deg = -29.259497222;
	private static double altitude_m = 2378.;
	private static int day = 21;
	private static int month = 12;
	private static int year = 2012;
	private static int offsetTime_hour = 0;

	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {

		// set the default locale to en_US
		Locale.setDefault(new Locale("en", "US")); 
		
		// compute night limit to have a display done
		AstronomicalData.computeNigthLimits(longitude_deg, latitude_deg, year, month, day, offsetTime_hour);

		// get the LST at the left side of the canvas
		double lstAtCanvasLeftSide_sec = AstronomicalData.getLstAtCanvasLeftSide_sec();
		// The canvas spans one full day of sidereal seconds (86400) starting at the left-side LST.
		double lstCanvasWidth_sec = lstAtCanvasLeftSide_sec + 86400.;

		// init the geographical position and the display area
		Airmass.initGeographicalPosition(Math.toRadians(latitude_deg), altitude_m);
		Airmass.initDisplayAreaSize(1000., 200., lstAtCanvasLeftSide_sec, lstCanvasWidth_sec);

		// set the scaling
		Airmass.setVerticalScaling(true, 2., 1.);

		double alpha_deg = 0.;
		// Declination equal to the site latitude puts the star through the zenith at the meridian.
		double delta_deg =  latitude_deg ;
		trajectory = Airmass.computeTrajectory(alpha_deg,delta_deg);
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#computeTrajectory(double, double)}.
	 */
	@Test
	public void testComputeTrajectory() {

		// number of computed values for both sides is the same
		assertEquals("size of both sides:", trajectory.getIndexCoordMaxA(), trajectory.getIndexCoordMaxB());

		// that the X amplitude is the same on both sides
		assertEquals("length of both sides:", trajectory.getXCoordA()[trajectory.getIndexCoordMaxA()] - trajectory.getXCoordA()[0],
				trajectory.getXCoordB()[0] - trajectory.getXCoordB()[trajectory.getIndexCoordMaxB()]);

		// first X values are equal
		assertEquals("X first values:", trajectory.getXCoordA()[0], trajectory.getXCoordB()[0]);

		// first and last Y values are equal
		assertEquals("Y first values:", trajectory.getYCoordA()[0], trajectory.getYCoordB()[0]);
		// Trajectory sides A and B are expected to mirror each other, sharing start and end Y
		// values.
		assertEquals("Y last values:", trajectory.getYCoordA()[trajectory.getIndexCoordMaxA()], trajectory.getYCoordB()[trajectory.getIndexCoordMaxB()]);
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#checkTrajectory(double, double, double)}.
	 */
	@Test
	public void testCheckTrajectory() {
		// With right ascension 0 the star is expected outside the night window, while at 60
		// degrees it is expected inside it, for an airmass limit of 1.1.
		assertFalse("Off nigth", Airmass.checkTrajectory(0.,latitude_deg,1.1));
		assertTrue("On night", Airmass.checkTrajectory(60.,latitude_deg,1.1));
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertAirmassDecRadToHaRad(double, double)}.
	 */
	@Test
	public void testConvertAirmassDecRadToHaRad() {

		for (int index = 0; index < 100; index++) {
			
			System.out.println("");
			System.out.println("");
			// Steps of 72 seconds over 100 iterations cover 7200 seconds of LST, i.e. two hours.
			double lst_sec = index * 72.;
			String lst_fmt = TimeConversion.convertSecToFormattedSimpleHMS(lst_sec);
			// Prints only, with no assertion; it lists hour angles recovered from airmass for
			// declinations -89 to 20 degrees.
			for (int delta_deg = -89; delta_deg <= 20; delta_deg++) {

				double delta_rad = Math.toRadians(delta_deg);
				double airmass = Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0., delta_rad, lst_sec);

				// compute the H.A. from airmass
				double ahComputed_rad = Airmass.convertAirmassDecRadToHaRad(airmass, delta_rad);

				// display H.A. (in sec)
				double ahComputed_sec = (Math.toDegrees(ahComputed_rad) / 15.0) * 3600.0;
				String ahComputed_fmt = TimeConversion.convertSecToFormattedSimpleHMS(ahComputed_sec);

				//	display all
				System.out.println( " lst_sec=" + lst_fmt +
						" ah_computed=" + ahComputed_fmt +
						" delta_lst_ah_= " + TimeConversion.convertSecToFormattedSimpleHMS(Math.abs(lst_sec - ahComputed_sec)) +
						" lst_rad=" + Math.toRadians((lst_sec / 3600) * 15.) + 
						" delta=" + delta_deg +
						" airmass=" + airmass + 
						" ah=" + ahComputed_rad);
			}
		}
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertHaRadDecRadToAzimutRad(double, double)}.
	 */
	@Test
	public void testConvertHaRadDecRadToAzimutRad() {
		// Tiny hour angles of plus or minus 1e-06 rad pick each side of the meridian; a star just
		// north of the zenith at this southern site sits at azimuth pi.
		assertEquals("azimuth at meridien (0[d]+epsi):", Math.PI, Airmass.convertHaRadDecRadToAzimutRad(1e-06, Math.toRadians(latitude_deg+1)), 0.01);
		assertEquals("azimuth at meridien (0[d]-epsi):", Math.PI, Airmass.convertHaRadDecRadToAzimutRad(-1e-06, Math.toRadians(latitude_deg+1)), 0.01);
		// Just south of the zenith the azimuth is near 0 or 2 pi depending on the hour angle sign,
		// so both ends of the range are checked.
		assertEquals("azimuth at +180[d]+epsi:", 2. * Math.PI, Airmass.convertHaRadDecRadToAzimutRad(1e-06, Math.toRadians(latitude_deg-1)), 0.01);
		assertEquals("azimuth at +180[d]-epsi:", 0., Airmass.convertHaRadDecRadToAzimutRad(-1e-06, Math.toRadians(latitude_deg-1)), 0.01);
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertHaRadDecRadToElevationRad(double, double)}.
	 */
	@Test
	public void testConvertHaRadDecRadToElevationRad() {
		// Declinations within 0.0001 degree of the latitude give an elevation near pi/2 on either
		// side.
		assertEquals("elevation at zenith at meridien (0[d]+epsi):", 0.5 * Math.PI, Airmass.convertHaRadDecRadToElevationRad(1e-06, Math.toRadians(latitude_deg+0.0001)), 0.01);
		assertEquals("elevation at zenith at meridien (0[d]-epsi):", 0.5 * Math.PI, Airmass.convertHaRadDecRadToElevationRad(-1e-06, Math.toRadians(latitude_deg+0.0001)), 0.01);
		assertEquals("elevation at zenith at +180[d]+epsi:", 0.5 * Math.PI, Airmass.convertHaRadDecRadToElevationRad(1e-06, Math.toRadians(latitude_deg-0.0001)), 0.01);
		assertEquals("elevation at zenith at +180[d]-epsi:", 0.5 * Math.PI, Airmass.convertHaRadDecRadToElevationRad(-1e-06, Math.toRadians(latitude_deg-0.0001)), 0.01);

		// Adding a quarter turn to the latitude puts the star 90 degrees from the zenith, i.e. on
		// the horizon.
		assertEquals("elevation at horizon at meridien (0[d]+epsi):", 0., Airmass.convertHaRadDecRadToElevationRad(1e-06, Math.toRadians(latitude_deg) + 0.5*Math.PI), 0.01);
		assertEquals("elevation at horizon at meridien (0[d]-epsi):", 0., Airmass.convertHaRadDecRadToElevationRad(-1e-06, Math.toRadians(latitude_deg) + 0.5*Math.PI), 0.01);
		assertEquals("elevation at horizon at +180[d]+epsi:", 0., Airmass.convertHaRadDecRadToElevationRad(1e-06, Math.toRadians(latitude_deg) - 0.5*Math.PI), 0.01);
		assertEquals("elevation at horizon at +180[d]-epsi:", 0., Airmass.convertHaRadDecRadToElevationRad(-1e-06, Math.toRadians(latitude_deg) - 0.5*Math.PI), 0.01);
	}


	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertEleDegToAltitude(double)}.
	 */
	@Test
	public void testConvertEleDegToAltitude() {
		// Airmass scaling is set again here because tests may run in any order and the scaling is
		// shared static state.
		Airmass.setVerticalScaling(true, 2., 1.);
		assertEquals("airmass at zenith:", 1.0, Airmass.convertEleDegToAltitude(90.), 0.01);
		// An elevation of 30 degrees gives airmass 1/sin(30) = 2.
		assertEquals("airmass at +30[deg]:", 2.0, Airmass.convertEleDegToAltitude(30.), 0.01);

		// switch to elevation
		Airmass.setVerticalScaling(false, 0., 90.);
		assertEquals("elevation at zenith:", 90.0, Airmass.convertEleDegToAltitude(90.), 0.01);
		assertEquals("elevation at horizon:", 0.0, Airmass.convertEleDegToAltitude(0.), 0.01);

		// reset to airmass
		Airmass.setVerticalScaling(true, 2., 1.);
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertAlphaRadDeltaRadLstSecToAirmass(double, double, double)}.
	 */
	@Test
	public void testConvertAlphaRadDeltaRadLstSecToAirmass() {

		// do tests
		assertEquals("airmass at delta=latitude at meridien:", 1., Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0., Math.toRadians(latitude_deg), 0.), 0.001);
		// Sixty degrees away from the latitude at the meridian leaves 30 degrees of elevation,
		// hence airmass 2.
		assertEquals("airmass at delta for elevation=30[d] at meridien:", 2.0, Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0., Math.toRadians(latitude_deg-60.), 0.), 0.01);
		assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", 2.0, Airmass.convertAlphaRadDeltaRadLstSecToAirmass(0., Math.toRadians(latitude_deg+60.), 0.), 0.01);
	}


	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertAlphaRadDeltaRadLstSecToFormattedAirmass(double, double, int)}.
	 */
	@Test
	public void testConvertAlphaRadDeltaRadLstSecToFormattedAirmass() {

		// do tests
		assertEquals("airmass at delta=latitude at meridien:", "1.00", Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0., Math.toRadians(latitude_deg), 0));
		assertEquals("airmass at delta for elevation=30[d] at meridien:", "2.00", Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0., Math.toRadians(latitude_deg-60.), 0));
		assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", "2.00", Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(0., Math.toRadians(latitude_deg+60.), 0));
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectoryLstSecToAirmass(ch.nortetia.obs.skops.astro.Trajectory, int)}.
	 */
	@Test
	public void testConvertTrajectoryLstSecToAirmass() {
		// for delta=latitude, airmass should be 1
		trajectory = Airmass.computeTrajectory(0., latitude_deg);
		assertEquals("airmass at delta=latitude at meridien:", 1.0, Airmass.convertTrajectoryLstSecToAirmass(trajectory,0), 0.01);

		// airmass is 2 when elevation is 30
		trajectory = Airmass.computeTrajectory(0., latitude_deg-60.);
		assertEquals("airmass at delta for elevation=30[d] at meridien:", 2.0, Airmass.convertTrajectoryLstSecToAirmass(trajectory,0), 0.01);

		// same airmass on the other side of the zenith
		trajectory = Airmass.computeTrajectory(0., latitude_deg+60.);
		assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", 2.0, Airmass.convertTrajectoryLstSecToAirmass(trajectory,0), 0.01);
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectorySideralTimeSecToFormattedAirmass(ch.nortetia.obs.skops.astro.Trajectory, int)}.
	 */
	@Test
	public void testConvertSideralTimeSecToFormattedAirmass() {
		// for delta=latitude, airmass should be 1
		trajectory = Airmass.computeTrajectory(0., latitude_deg);
		assertEquals("airmass at delta=latitude at meridien:", "1.00", Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory,0));

		// airmass is 2 when elevation is 30
		trajectory = Airmass.computeTrajectory(0., latitude_deg+60.);
		assertEquals("airmass at delta for elevation=30[d] at meridien:", "2.00", Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory,0));

		// same airmass on the other side of the zenith
		trajectory = Airmass.computeTrajectory(0., latitude_deg+60.);
		assertEquals("airmass at delta for elevation=30[d] at oposite meridien:", "2.00", Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory,0));
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectorySideralTimeSecToElevationRad(ch.nortetia.obs.skops.astro.Trajectory, int)}.
	 */
	@Test
	public void testConvertTrajectorySideralTimeSecToElevationDeg() {
		// place star at zenith at meridian.
		trajectory = Airmass.computeTrajectory(1e-06, latitude_deg+0.0001);
		assertEquals("elevation at zenith at meridien (0[d]+epsi):", 0.5 * Math.PI, Airmass.convertTrajectorySideralTimeSecToElevationRad(trajectory,0), 0.01);
	}

	/**
	 * Test method for {@link ch.nortetia.obs.skops.astro.Airmass#convertTrajectoryLstSecToAzimuthDeg(ch.nortetia.obs.skops.astro.Trajectory, int)}.
	 */
	@Test
	public void testConvertTrajectoryLstSecToAzimuthDeg() {
		// place star at zenith and on the meridian.
		trajectory = Airmass.computeTrajectory(1e-08, latitude_deg+0.0001);
		assertEquals("azimuth at meridien (0[d]+epsi):", 180., Airmass.convertTrajectoryLstSecToAzimuthDeg(trajectory,0), 0.01);
	}

}
