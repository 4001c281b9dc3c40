/*
 * Checks the night-limit and angular helpers of AstronomicalData against fixed reference values
 * for one site and one date, 6 June 2008. AstronomicalData is used only through static methods: a
 * compute call fills shared static state, and the getters then read it. Every getter assertion
 * must therefore come after the compute call that sets it. Each night is checked three ways,
 * through the Lst, Lct and Utc getters, all in whole seconds. The Lct and Utc values count from
 * midnight of the start date.
 */
package ch.nortetia.obs.skops.junit;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.util.TimeConversion;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AstronomicalDataTest {

  /**
   * Site coordinates in degrees, passed unchanged to both compute methods; every expected constant
   * below belongs to exactly this site, date and offset, so changing any one of them invalidates
   * all the literals.
   */
  private static double longitude_deg =  -70.40479659;
  private static double latitude_deg = -24.6279483;

  private static int year = 2008;
  private static int month = 6;
  private static int day = 6;
  /**
   * Offset in hours between Lct and Utc; the expectations convert with Utc = Lct - offset*3600, so
   * -4 adds 14400 s, e.g. Lct nautical begin 67993 becomes Utc 82393.
   */
  private static int offset = -4;

  /**
   * @throws java.lang.Exception
   */
  @BeforeClass
  public static void setUpBeforeClass() throws Exception {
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
   * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#computeNigthLimits(double, double, int, int, int, int)}.
   */
  @Test
  public void testComputeNigthLimits() {
    int answer;

    // Must run before any getter below, because the results live in static state of
    // AstronomicalData; the test ignores any return value.
    AstronomicalData. computeNigthLimits(longitude_deg, latitude_deg, year, month, day, offset);
    
    // The bands nest in Lst: civil 38766–83967 contains nautical 40468–82265, which contains
    // astronomical 42142–80589; sunset–sunrise 37278–85457 is the widest.
    answer = AstronomicalData.getLstBegCivilNight_sec();
    Assert.assertEquals("getLstBegAstroNight_sec",  38766, answer);
    answer = AstronomicalData.getLstEndCivilNight_sec();
    Assert.assertEquals("getLstEndAstroNight_sec",  83967, answer);

    answer = AstronomicalData.getLstBegNauticNight_sec();
    Assert.assertEquals("getLstBegAstroNight_sec",  40468, answer);
    answer = AstronomicalData.getLstEndNauticNight_sec();
    Assert.assertEquals("getLstEndAstroNight_sec",  82265, answer);

    answer = AstronomicalData.getLstBegAstroNight_sec();
    Assert.assertEquals("getLstBegAstroNight_sec",  42142, answer);
    answer = AstronomicalData.getLstEndAstroNight_sec();
    Assert.assertEquals("getLstEndAstroNight_sec",  80589, answer);

    answer = AstronomicalData.getLstSunset_sec();
    Assert.assertEquals("getLstSunset_sec", 37278, answer);
    answer = AstronomicalData.getLstSunrise_sec();
    Assert.assertEquals("getLstSunrise_sec", 85457, answer);

 
    // Lct values above 86400 fall after midnight on the following day: astronomical begin 69663 is
    // 19:21:03, and its end 108005 is 86400 + 21605, i.e. 06:00:05 next morning.
    answer = AstronomicalData.getLctBegAstroNight_sec();
    Assert.assertEquals("getLctBegAstroNight_sec", 69663, answer);
    // Span check: 108005 - 69663 = 38342 clock seconds maps to the Lst span 80589 - 42142 = 38447,
    // the ratio 86636.555/86400 that testGetNbSideralSecInAnUtcDay pins down.
    answer = AstronomicalData.getLctEndAstroNight_sec();
    Assert.assertEquals("getLctEndAstroNight_sec", 108005, answer);

    answer = AstronomicalData.getLctBegNauticNight_sec();
    Assert.assertEquals("getLctBegNauticNight_sec", 67993, answer);
    answer = AstronomicalData.getLctEndNauticNight_sec();
    Assert.assertEquals("getLctEndNauticNight_sec", 109676, answer);

    answer = AstronomicalData.getLctBegCivilNight_sec();
    Assert.assertEquals("getLctBegCivilNight_sec", 66296, answer);
    answer = AstronomicalData.getLctEndCivilNight_sec();
    Assert.assertEquals("getLctEndCivilNight_sec", 111374, answer);

    answer = AstronomicalData.getLctSunset_sec();
    Assert.assertEquals("getLctSunset_sec", 64812, answer);
    answer = AstronomicalData.getLctSunrise_sec();
    Assert.assertEquals("getLctSunrise_sec", 112859, answer);

    // Astronomical Utc values are derived inside the assertion, while the nautical, civil and sun
    // values below are literals equal to Lct + 14400, e.g. 64812 + 14400 = 79212 for sunset.
    answer = AstronomicalData.getUtcBegAstroNight_sec();
    Assert.assertEquals("getUtcBegAstroNight_sec", 69663 - offset*3600, answer);
    answer = AstronomicalData.getUtcEndAstroNight_sec();
    Assert.assertEquals("getUtcEndAstroNight_sec", 108005 - offset*3600, answer);

    answer = AstronomicalData.getUtcBegNauticNight_sec();
    Assert.assertEquals("getUtcBegNauticNight_sec", 82393, answer);
    answer = AstronomicalData.getUtcEndNauticNight_sec();
    Assert.assertEquals("getUtcEndNauticNight_sec", 124076, answer);

    answer = AstronomicalData.getUtcBegCivilNight_sec();
    Assert.assertEquals("getUtcBegCivilNight_sec", 80696, answer);
    answer = AstronomicalData.getUtcEndCivilNight_sec();
    Assert.assertEquals("getUtcEndCivilNight_sec", 125774, answer);

    answer = AstronomicalData.getUtcSunset_sec();
    Assert.assertEquals("getUtcSunset_sec", 79212, answer);
    answer = AstronomicalData.getUtcSunrise_sec();
    Assert.assertEquals("getUtcSunrise_sec", 127259, answer);

    // Mid values are integer midpoints of the matching Lct pair: (69663 + 108005) / 2 = 88834,
    // (67993 + 109676) / 2 truncates 88834.5 to 88834, (66296 + 111374) / 2 = 88835, and the
    // sunset–sunrise pair gives (64812 + 112859) / 2 = 88835 for mid-night.
    answer = AstronomicalData.getLctMidAstroNight_sec();
    Assert.assertEquals("getLctMidAstroNight_sec", 88834, answer);
    answer = AstronomicalData.getLctMidNauticNight_sec();
    Assert.assertEquals("getLctMidNauticNight_sec", 88834, answer);
    answer = AstronomicalData.getLctMidCivilNight_sec();
    Assert.assertEquals("getLctMidCivilNight_sec", 88835, answer);
    // Printed only for inspection; 88835 is 86400 + 2435, i.e. 00:40:35 after the start date's
    // midnight.
    System.out.println( "getLctMidCivilNight_sec = " + TimeConversion.convertSecToFormattedHMS(answer));
    answer =AstronomicalData.getLctMidNight_sec();
    Assert.assertEquals("getLctMidNight_sec", 88835, answer);

    // Same midpoints shifted by -offset*3600 = 14400 s into Utc.
    answer = AstronomicalData.getUtcMidAstroNight_sec();
    Assert.assertEquals("getUtcMidAstroNight_sec", 88834 - offset*3600, answer);
    answer = AstronomicalData.getUtcMidNauticNight_sec();
    Assert.assertEquals("getUtcMidNauticNight_sec", 88834 - offset*3600, answer);
    answer = AstronomicalData.getUtcMidCivilNight_sec();
    Assert.assertEquals("getUtcMidCivilNight_sec", 88835 - offset*3600, answer);
    System.out.println("getUtcMidCivilNight_sec = " + TimeConversion.convertSecToFormattedHMS(answer));
    answer = AstronomicalData.getUtcMidNight_sec();
    Assert.assertEquals("getUtcMidNight_sec", 88835 - offset*3600, answer);
    
    answer = AstronomicalData.getLstAtCanvasMiddle_sec();
    // These Lst expectations are built from the getters themselves, so they pin relations rather
    // than absolute values: the astronomical midpoint is (42142 + 80589) / 2 = 61365, canvas
    // middle is expected one second later and mid-night two seconds later.
    Assert.assertEquals("getLstAtCanvasMiddle_sec", (AstronomicalData.getLstBegAstroNight_sec() + AstronomicalData.getLstEndAstroNight_sec())/2+1, answer);
    answer = AstronomicalData.getLstMidAstroNight_sec();
    Assert.assertEquals("getLstMidAstroNight_sec", (AstronomicalData.getLstBegAstroNight_sec() + AstronomicalData.getLstEndAstroNight_sec())/2, answer);
    answer = AstronomicalData.getLstMidNight_sec();
    Assert.assertEquals("getLstMidNight_sec", (AstronomicalData.getLstBegAstroNight_sec() + AstronomicalData.getLstEndAstroNight_sec())/2+2, answer);
    answer = AstronomicalData.getLstMidNauticNight_sec();
    Assert.assertEquals("getLstMidNauticNight_sec", (AstronomicalData.getLstBegNauticNight_sec() + AstronomicalData.getLstEndNauticNight_sec())/2, answer);
    answer = AstronomicalData.getLstMidCivilNight_sec();
    Assert.assertEquals("getLstMidCivilNight_sec", (AstronomicalData.getLstBegCivilNight_sec() + AstronomicalData.getLstEndCivilNight_sec())/2, answer);
    answer = AstronomicalData.getLstAtCanvasLeftSide_sec();
    // Canvas left side is pinned by bare literals in both Lst and Utc, so these two lines must be
    // recomputed whenever site, date or offset change.
    Assert.assertEquals("getLstAtCanvasLeftSide_sec", 18048, answer);
    answer = AstronomicalData.getUtcAtCanvasLeftSide_sec();
    Assert.assertEquals("getUtcAtCanvasLeftSide_sec",60035, answer);

  }

  /**
   * Recomputes the limits over an MJD range instead of a calendar date: MJD 54623 is 6 June 2008,
   * the same night as testComputeNigthLimits, so element 0 of each array must equal the
   * single-date results, e.g. 82393 for the Utc nautical begin.
   */
  @Test
  public void testComputeRangeNightLimits() {
    int[] values;

    double mjdbeg= 54623d;
    double mjdend = 54624d;

    // Fills the static arrays read below; only element 0, the first night of the range, is
    // checked.
    AstronomicalData. computeRangeNightLimits(longitude_deg, latitude_deg, mjdbeg, mjdend, offset);

    values = AstronomicalData.getBegAstroUtcArray_sec();
    Assert.assertEquals("getBegAstroUtcArray_sec", 69663 - offset*3600, values[0]);
    
    values = AstronomicalData.getEndAstroUtcArray_sec();
    Assert.assertEquals("getEndAstroUtcArray_sec", 108005 - offset*3600, values[0]);

    values = AstronomicalData.getBegNauticUtcArray_sec();
    Assert.assertEquals("getBegNauticUtcArray_sec", 82393, values[0]);
    values = AstronomicalData.getEndNauticUtcArray_sec();
    Assert.assertEquals("getEndNauticUtcArray_sec", 124076, values[0]);

    values = AstronomicalData.getBegCivilUtcArray_sec();
    Assert.assertEquals("getBegCivilUtcArray_sec", 80696, values[0]);
    values = AstronomicalData.getEndCivilUtcArray_sec();
    Assert.assertEquals("getEndCivilUtcArray_sec", 125774, values[0]);

    values = AstronomicalData.getBegCivilLstArray_sec();
    Assert.assertEquals("getBegCivilLstArray_sec", 38766, values[0]);
    values = AstronomicalData.getEndCivilLstArray_sec();
    Assert.assertEquals("getEndCivilLstArray_sec", 83967, values[0]);

    values = AstronomicalData.getBegNauticLstArray_sec();
    Assert.assertEquals("getBegNauticLstArray_sec", 40468, values[0]);
    values = AstronomicalData.getEndNauticLstArray_sec();
    Assert.assertEquals("getEndNauticLstArray_sec", 82265, values[0]);
    values = AstronomicalData.getBeginAstroLstArray_sec();
    Assert.assertEquals("getBeginAstroLstArray_sec", 42142, values[0]);

    values = AstronomicalData.getEndAstroLstArray_sec();
    Assert.assertEquals("getEndAstroLstArray_sec", 80589, values[0]);
  }

  /**
   * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#isFullNight()}.
   */
  @Test
  public void testIsFullNight() {
    boolean result=false;
    // No compute call precedes this read, so the flag reflects whatever static state an earlier
    // compute call in the same JVM left; JUnit 4 guarantees no method order.
    result = AstronomicalData.isFullNight();
    Assert.assertFalse("isFullNight", result);
  }

  /**
   * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#isFullDay()}.
   */
  @Test
  public void testIsFullDay() {
    boolean result=false;
    // Same dependence on prior static state as testIsFullNight.
    result = AstronomicalData.isFullDay();
    Assert.assertFalse("isFullNDay", result);
  }

  /**
   * Test method for {@link ch.nortetia.obs.skops.astro.AstronomicalData#getSeparationAngle(double, double, double, double)}.
   */
  @Test
  public void testGetSeparationAngle() {
    double alpha1, delta1, alpha2, delta2;
    alpha1 = 0; delta1 = 0; alpha2= 0; delta2 = 0;
    // All angles in degrees with a tolerance of 1E-5; identical points give 0.
    Assert.assertEquals("getSeparationAngle (1)", 0d, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 1E-5);

    alpha1 = 0; delta1 = 90; alpha2= 0; delta2 = 0;
    // Equator to pole along one meridian spans 90.
    Assert.assertEquals("getSeparationAngle (2)", 90d, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 1E-5);


    alpha1 = 0; delta1 = 45; alpha2= 180; delta2 = 45;
    // Taking alpha in degrees, 0 and 180 are opposite meridians, so the shortest arc passes over
    // the pole: 45 up plus 45 down gives 90.
    Assert.assertEquals("getSeparationAngle (3)", 90d, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 1E-5);

    alpha1 = 0; delta1 = 90; alpha2= 180; delta2 = 90;
    // At the pole right ascension no longer matters, so differing alpha still yields 0.
    Assert.assertEquals("getSeparationAngle (4)", 0d, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 1E-5);

    alpha1 = 0; delta1 = -90; alpha2= 0; delta2 = 90;
    // Pole to pole is the largest possible separation, 180.
    Assert.assertEquals("getSeparationAngle (5)", 180d, AstronomicalData.getSeparationAngle(alpha1, delta1, alpha2, delta2), 1E-5);

  }


  @Test
  public void testGetNbSideralSecInAnUtcDay() {
    // 86636.55535970378 is 86400 scaled by the sidereal-to-solar rate; the expected value is that
    // figure rounded to the nearest whole second, 86637, so a truncated 86636 would fail, and both
    // arguments are compared as doubles.
    Assert.assertEquals("getNbSideralSecInAnUtcDay", 86637, AstronomicalData.getNbSideralSecInAnUtcDay(), 1E-5);
    Assert.assertEquals("getNbSideralSecInAnUtcDay", (int)Math.round(86636.55535970378), AstronomicalData.getNbSideralSecInAnUtcDay(), 1E-5);
  }
}
