/*
 * Checks the night-limit, separation-angle and sidereal-day results of AstronomicalData for one
 * fixed site and date. The night-limit test first calls computeNigthLimits, and the range test
 * first calls computeRangeNightLimits; their static getters or arrays are only read afterwards, so
 * each test must run its compute call before any getter. Expected values are whole seconds in
 * Local Sidereal Time, Local Civil Time and UTC. The UTC values follow from the local ones by
 * subtracting offset*3600.
 */
package ch.nortetia.obs.skops.junit;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.util.TimeConversion;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AstronomicalDataTest {

    /**
     * Site longitude in degrees, negative, with latitude below it negative too; both are passed
     * unchanged to each compute call.
     */
    private static double longitude_deg=-70.40479659;
    private static double latitude_deg=-24.6279483;
    /**
     * The calendar date 2008-06-06, the same day as MJD 54623 used by the range test, so both
     * tests expect identical first-day values.
     */
    private static int year=2008;
    private static int month=6;
    private static int day=6;
    /**
     * Hours from UTC to local civil time; with -4, UTC = LCT - offset*3600 = LCT + 14400.
     */
    private static int offset=-4;
    
    /**
     * The four lifecycle hooks are empty, so nothing resets AstronomicalData between tests; each
     * test sets the state it reads by calling a compute method first.
     */
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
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

    /**
     * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#computeNigthLimits(double, double, int, int, int, int)}.
     */
    @Test
    public void testComputeNigthLimits() {
      // Reused for every getter result so each value can be boxed and compared with an Integer
      // expectation.
      int answer;
      
      // compute the night limits in both UTC and LMST
      AstronomicalData.computeNigthLimits(longitude_deg,latitude_deg,year,month,day,offset);
      
      // Local Sideral Time (LST)
      answer = AstronomicalData.getLstBegCivilNight_sec();
      // The six LST limits nest: the civil night spans 38766 to 83967, the nautical night 40468 to
      // 82265 and the astronomical night 42142 to 80589, each darker night lying inside the
      // lighter one.
      assertEquals("getLstBegAstroNight_sec", Integer.valueOf(38766), Integer.valueOf(answer));
      answer = AstronomicalData.getLstEndCivilNight_sec();
      assertEquals("getLstEndAstroNight_sec", Integer.valueOf(83967), Integer.valueOf(answer));
      answer = AstronomicalData.getLstBegNauticNight_sec();
      assertEquals("getLstBegAstroNight_sec", Integer.valueOf(40468), Integer.valueOf(answer));
      answer = AstronomicalData.getLstEndNauticNight_sec();
      assertEquals("getLstEndAstroNight_sec", Integer.valueOf(82265), Integer.valueOf(answer));
      answer = AstronomicalData.getLstBegAstroNight_sec();
      assertEquals("getLstBegAstroNight_sec", Integer.valueOf(42142), Integer.valueOf(answer));
      answer = AstronomicalData.getLstEndAstroNight_sec();
      assertEquals("getLstEndAstroNight_sec", Integer.valueOf(80589), Integer.valueOf(answer));
      // Note: the LST Sunset and Sunrise are in the range 0 to 24 hours
      answer = AstronomicalData.getLstSunset_sec();
      // Sunset 37278 and sunrise 85457 lie outside the civil limits, closing the nesting, and both
      // are below 86400.
      assertEquals("getLstSunset_sec", Integer.valueOf(37278), Integer.valueOf(answer));
      answer = AstronomicalData.getLstSunrise_sec();
      assertEquals("getLstSunrise_sec", Integer.valueOf(85457), Integer.valueOf(answer));
      
      // Local Civil Time (i.e. time at local time zone (LCT))
      answer = AstronomicalData.getLctBegAstroNight_sec();
      // LCT values count seconds from the start of the given date, so values above 86400 fall on
      // the next morning: 108005 - 86400 = 21605 s, about 06:00.
      assertEquals("getLctBegAstroNight_sec", Integer.valueOf(69663), Integer.valueOf(answer));
      answer = AstronomicalData.getLctEndAstroNight_sec();
      // The astronomical night lasts 108005 - 69663 = 38342 civil seconds, while its LST span is
      // 80589 - 42142 = 38447 seconds, a ratio of about 1.00274, the sidereal rate.
      assertEquals("getLctEndAstroNight_sec", Integer.valueOf(108005), Integer.valueOf(answer));
      answer = AstronomicalData.getLctBegNauticNight_sec();
      assertEquals("getLctBegNauticNight_sec", Integer.valueOf(67993), Integer.valueOf(answer));
      answer = AstronomicalData.getLctEndNauticNight_sec();
      assertEquals("getLctEndNauticNight_sec", Integer.valueOf(109676), Integer.valueOf(answer));
      answer = AstronomicalData.getLctBegCivilNight_sec();
      assertEquals("getLctBegCivilNight_sec", Integer.valueOf(66296), Integer.valueOf(answer));
      answer = AstronomicalData.getLctEndCivilNight_sec();
      assertEquals("getLctEndCivilNight_sec", Integer.valueOf(111374), Integer.valueOf(answer));
      answer = AstronomicalData.getLctSunset_sec();
      assertEquals("getLctSunset_sec", Integer.valueOf(64812), Integer.valueOf(answer));
      answer = AstronomicalData.getLctSunrise_sec();
      assertEquals("getLctSunrise_sec", Integer.valueOf(112859), Integer.valueOf(answer));

      
      // Universal Time (UTC)
      answer = AstronomicalData.getUtcBegAstroNight_sec();
      // Expected as LCT minus offset*3600: 69663 + 14400 = 84063.
      assertEquals("getUtcBegAstroNight_sec", Integer.valueOf(69663-offset*3600), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcEndAstroNight_sec();
      assertEquals("getUtcEndAstroNight_sec", Integer.valueOf(108005-offset*3600), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcBegNauticNight_sec();
      // The remaining UTC values are literal but match the same rule, for example 67993 + 14400 =
      // 82393 and 112859 + 14400 = 127259.
      assertEquals("getUtcBegNauticNight_sec", Integer.valueOf(82393), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcEndNauticNight_sec();
      assertEquals("getUtcEndNauticNight_sec", Integer.valueOf(124076), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcBegCivilNight_sec();
      assertEquals("getUtcBegCivilNight_sec", Integer.valueOf(80696), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcEndCivilNight_sec();
      assertEquals("getUtcEndCivilNight_sec", Integer.valueOf(125774), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcSunset_sec();
      assertEquals("getUtcSunset_sec", Integer.valueOf(79212), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcSunrise_sec();
      assertEquals("getUtcSunrise_sec", Integer.valueOf(127259), Integer.valueOf(answer));
      
      // Local Civil Time at the middle of the night
      answer = AstronomicalData.getLctMidAstroNight_sec();
      // The expected mid-values are integer halves of the matching LCT limits: (69663 + 108005) /
      // 2 = 88834.
      assertEquals("getLctMidAstroNight_sec", Integer.valueOf(88834), Integer.valueOf(answer));
      answer = AstronomicalData.getLctMidNauticNight_sec();
      // (67993 + 109676) / 2 = 177669 / 2, truncated to 88834 by integer division, so it equals
      // the astronomical midpoint.
      assertEquals("getLctMidNauticNight_sec", Integer.valueOf(88834), Integer.valueOf(answer));
      answer = AstronomicalData.getLctMidCivilNight_sec();
      // (66296 + 111374) / 2 = 88835, one second later than the two darker nights.
      assertEquals("getLctMidCivilNight_sec", Integer.valueOf(88835), Integer.valueOf(answer));
      // Printed only for inspection, not asserted; 88835 is 2435 s past the next midnight.
      System.out.println("getLctMidCivilNight_sec = "+TimeConversion.convertSecToFormattedHMS(answer));
      answer = AstronomicalData.getLctMidNight_sec();
      // The sunset-to-sunrise midpoint (64812 + 112859) / 2 = 177671 / 2 also truncates to 88835.
      assertEquals("getLctMidNight_sec", Integer.valueOf(88835), Integer.valueOf(answer));
      
      /* For comparison, Universal times (at middle of the night) */
      answer = AstronomicalData.getUtcMidAstroNight_sec();
      // Same offset shift as the limits: 88834 + 14400 = 103234.
      assertEquals("getUtcMidAstroNight_sec", Integer.valueOf(88834-offset*3600), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcMidNauticNight_sec();
      assertEquals("getUtcMidNauticNight_sec", Integer.valueOf(88834-offset*3600), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcMidCivilNight_sec();
      assertEquals("getUtcMidCivilNight_sec", Integer.valueOf(88835-offset*3600), Integer.valueOf(answer));
      System.out.println("getUtcMidCivilNight_sec = "+TimeConversion.convertSecToFormattedHMS(answer));
      answer = AstronomicalData.getUtcMidNight_sec();
      assertEquals("getUtcMidNight_sec", Integer.valueOf(88835-offset*3600), Integer.valueOf(answer));
      
      // LST ranges
      answer = AstronomicalData.getLstAtCanvasMiddle_sec();
      // The astronomical LST midpoint is (42142 + 80589) / 2 = 61365, so the canvas middle is
      // expected at 61366, the same value as the nautical and civil LST midpoints.
      assertEquals("getLstAtCanvasMiddle_sec", Integer.valueOf((AstronomicalData.getLstBegAstroNight_sec()+AstronomicalData.getLstEndAstroNight_sec())/2+1), Integer.valueOf(answer));
      answer = AstronomicalData.getLstMidAstroNight_sec();
      assertEquals("getLstMidAstroNight_sec", Integer.valueOf((AstronomicalData.getLstBegAstroNight_sec()+AstronomicalData.getLstEndAstroNight_sec())/2), Integer.valueOf(answer));
      answer = AstronomicalData.getLstMidNight_sec();
      // Expected two seconds above the astronomical LST midpoint, at 61367.
      assertEquals("getLstMidNight_sec", Integer.valueOf((AstronomicalData.getLstBegAstroNight_sec()+AstronomicalData.getLstEndAstroNight_sec())/2+2), Integer.valueOf(answer));
      answer = AstronomicalData.getLstMidNauticNight_sec();
      assertEquals("getLstMidNauticNight_sec", Integer.valueOf((AstronomicalData.getLstBegNauticNight_sec()+AstronomicalData.getLstEndNauticNight_sec())/2), Integer.valueOf(answer));
      answer = AstronomicalData.getLstMidCivilNight_sec();
      assertEquals("getLstMidCivilNight_sec", Integer.valueOf((AstronomicalData.getLstBegCivilNight_sec()+AstronomicalData.getLstEndCivilNight_sec())/2), Integer.valueOf(answer));

      // LST and UTC at canvas left side
      answer = AstronomicalData.getLstAtCanvasLeftSide_sec();
      // 61366 - 18048 = 43318 sidereal seconds, which is 43200 UTC seconds times 86636.56 / 86400.
      assertEquals("getLstAtCanvasLeftSide_sec", Integer.valueOf(18048), Integer.valueOf(answer));
      answer = AstronomicalData.getUtcAtCanvasLeftSide_sec();
      // 60035 lies 43200 s (12 h) before the UTC civil midpoint 88835 + 14400 = 103235.
      assertEquals("getUtcAtCanvasLeftSide_sec", Integer.valueOf(60035), Integer.valueOf(answer));

    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#computeRangeNightLimits(double, double, double, double, int)}.
     */
    @Test
    public void testComputeRangeNightLimits() {
      // Holds each per-day array returned by the range getters; only element 0, the first day, is
      // checked.
      int[] values;
      
      // compute the night limits in both UTC and LMST for range of days
      int fistJD=54623; // first day (MJD) to compute data for
      // MJD 54623 is 2008-06-06, the date used above, so values[0] must equal the single-day
      // results.
      int lastJD=54624; // last day (MJD) to compute data for
      AstronomicalData.computeRangeNightLimits(longitude_deg, latitude_deg, fistJD, lastJD, offset);
      
      // UTC
      values = AstronomicalData.getBegAstroUtcArray_sec();
      // Same LCT-plus-14400 rule as in the single-day test.
      assertEquals("getBegAstroUtcArray_sec", Integer.valueOf(69663-offset*3600), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndAstroUtcArray_sec();
      assertEquals("getEndAstroUtcArray_sec", Integer.valueOf(108005-offset*3600), Integer.valueOf(values[0]));
      values = AstronomicalData.getBegNauticUtcArray_sec();
      assertEquals("getBegNauticUtcArray_sec", Integer.valueOf(82393), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndNauticUtcArray_sec();
      assertEquals("getEndNauticUtcArray_sec", Integer.valueOf(124076), Integer.valueOf(values[0]));
      values = AstronomicalData.getBegCivilUtcArray_sec();
      assertEquals("getBegCivilUtcArray_sec", Integer.valueOf(80696), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndCivilUtcArray_sec();
      assertEquals("getEndCivilUtcArray_sec", Integer.valueOf(125774), Integer.valueOf(values[0]));
      
      // Local Sideral Time
      values = AstronomicalData.getBegCivilLstArray_sec();
      // The per-day LST arrays must match the single-day LST limits exactly, including the 38766
      // to 83967 civil span.
      assertEquals("getBegCivilLstArray_sec", Integer.valueOf(38766), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndCivilLstArray_sec();
      assertEquals("getEndCivilLstArray_sec", Integer.valueOf(83967), Integer.valueOf(values[0]));
      values = AstronomicalData.getBegNauticLstArray_sec();
      assertEquals("getBegNauticLstArray_sec", Integer.valueOf(40468), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndNauticLstArray_sec();
      assertEquals("getEndNauticLstArray_sec", Integer.valueOf(82265), Integer.valueOf(values[0]));
      values = AstronomicalData.getBeginAstroLstArray_sec();
      assertEquals("getBeginAstroLstArray_sec", Integer.valueOf(42142), Integer.valueOf(values[0]));
      values = AstronomicalData.getEndAstroLstArray_sec();
      assertEquals("getEndAstroLstArray_sec", Integer.valueOf(80589), Integer.valueOf(values[0]));

    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#getSeparationAngle(double, double, double, double)}.
     */
    @Test
    public void testGetSeparationAngle() {
      double alpha1=0., delta1=0., alpha2=0., delta2=0.;
      // Identical points give zero separation; all expectations allow 0.00001 of error.
      assertEquals("getSeparationAngle (1)", 0., AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 0.00001);
      
      alpha1=0.; delta1=90.; alpha2=0.; delta2=0.;
      // A declination of 90 is the pole and 0 the equator, so the angle between them is 90.
      assertEquals("getSeparationAngle (2)", 90., AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 0.00001);
      
      alpha1=0.; delta1=45.; alpha2=180.; delta2=45.;
      // Right ascensions 0 and 180 put the points on opposite meridians, so the shortest path
      // crosses the pole: 45 + 45 = 90.
      assertEquals("getSeparationAngle (3)", 90., AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 0.00001);

      alpha1=0.; delta1=90.; alpha2=180.; delta2=90.;
      // At declination 90 both points are the pole itself, so a right ascension difference must
      // not change the result.
      assertEquals("getSeparationAngle (4)", 0.0, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 0.00001);

      alpha1=0.; delta1=-90.; alpha2=0.; delta2=90.;
      // South pole to north pole is the largest possible separation, 180.
      assertEquals("getSeparationAngle (5)", 180.0, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 0.00001);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#getNbSideralSecInAnUtcDay()}.
     */
    @Test
    public void testGetNbSideralSecInAnUtcDay() {
      // 86400*(366.2422/365.2422) = 86636.56 sideral seconds in a UTC day
      assertEquals("getNbSideralSecInAnUtcDay", 86637., AstronomicalData.getNbSideralSecInAnUtcDay(), 0.00001);
      // Math.round(86636.55535970378) gives 86637, widened back to double here; the exact-match
      // tolerance shows the method returns the rounded whole number rather than the fractional
      // count.
      assertEquals("getNbSideralSecInAnUtcDay", (int)Math.round(86636.55535970378), AstronomicalData.getNbSideralSecInAnUtcDay(), 0.00001);

    }

}
