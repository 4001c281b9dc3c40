/*
 * Checks MoonTool's moon-phase computation for one instant against an independent ephemeris. The
 * test sets the JVM default time zone, builds a Calendar for the instant and passes it to
 * getMoonPhaseDetails as epoch milliseconds. It then asserts the fields of the returned
 * PhaseDetails, each within its own tolerance.
 */
package ch.nortetia.obs.skops.junit;

import ch.nortetia.obs.skops.astro.MoonTool;
import ch.nortetia.obs.skops.astro.PhaseDetails;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MoonToolTest {

  private static MoonTool moonTool;

  private static int year = 2008;
  private static int month = 6;
  private static int day = 6;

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
   * Test method for {@link ch.nortetia.obs.skops.astro.MoonTool#MoonTool()}.
   */
  @Test
  public void testMoonTool() {
    Assert.fail("Not yet implemented"); // TODO
  }

  /**
   * Test method for {@link ch.nortetia.obs.skops.astro.MoonTool#getMoonPhaseDetails(long)}.
   */
  @Test
  public void testGetMoonPhaseDetails() {

    // TimeZone.setDefault changes the zone for the whole JVM, including other tests run later; the
    // last call wins, leaving GMT.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT-4")); 
    TimeZone.setDefault(TimeZone.getTimeZone("GMT")); 
    Calendar calendar=Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());

    System.out.println("time zone = " + calendar.getTimeZone());

    // Calendar months count from 0, so month-1 = 5 means June; the fields end at 7 June 2008
    // 04:41:00 GMT, the ephemeris instant, while milliseconds keep the value Calendar.getInstance
    // gave them.
    calendar.set(year, month-1, 3, 19, 34, 34);
    calendar.set(year, month-1, 7, 4, 41, 0);

    // JD = MJD + 2400000.5 for day+1 = 7 June; it is only printed, not passed on.
    double jd =  TimeConversion.convertDayMonthYearToMjd(day+1, month, year) +2400000.5d;
    System.out.println("Print my jd= " + jd);

    moonTool = new MoonTool();
    PhaseDetails phaseDetails = moonTool.getMoonPhaseDetails( calendar.getTimeInMillis());


 double answer; 

 answer = phaseDetails.getMoonAge();
 // Moon age in days, accepted within ±0.1.
 Assert.assertEquals("getMoonAge", 3.4d, answer, 0.1d);

 // An independent ephemeris for 2008-06-07 04:41 UT: Moon 368848 km away and 16.1 % lit, Sun
 // 1.01497 AU (151837432 km) away and 0.525 deg across.
 answer = phaseDetails.getMoonAngularDiameter();
 answer = phaseDetails.getMoonDistance();
 // Distance in km within ±100 km.
 Assert.assertEquals("getMoonDistance", 368848d, answer, 100d);
 answer = phaseDetails.getMoonPhase();
 // Lit fraction: the ephemeris's 16.1 % becomes 0.161 ± 0.002.
 Assert.assertEquals("getMoonPhase", 0.161d, answer, 0.002d);
 answer = phaseDetails.getSunAngularDiameter();
 // Sun diameter in degrees within ±0.001, then distance in km within ±1000.
 Assert.assertEquals("getSunAngularDiameter", 0.525d, answer, 0.001d);
 answer = phaseDetails.getSunDistance();
 Assert.assertEquals("getSunDistance", 151837432d, answer, 1000d);

  }

  @Test
  public void testToHtml() {
    Assert.fail("Not yet implemented"); // TODO
  }

}
