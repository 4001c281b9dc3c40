/*
 * Declares JUnit 4 tests named after day lengths, twilight lengths, sunrise, sunset, twilight
 * times and rise/set getters. Each test body consists of a single Assert.fail call, so every test
 * reports a failure when run. No production code is called. The four lifecycle hooks have empty
 * bodies, so they set up and release nothing.
 */
package ch.nortetia.obs.skops.junit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SunrisetTest {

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

  @Test
  public void testDayLength() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testDayCivilTwilightLength() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testDayNauticalTwilightLength() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testDayAstronomicalTwilightLength() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testSunRiseSet() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testCivilTwilight() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testNauticalTwilight() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testAstronomicalTwilight() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testSunriset() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testGetTrise() {
    Assert.fail("Not yet implemented"); // TODO
  }

  @Test
  public void testGetTset() {
    Assert.fail("Not yet implemented"); // TODO
  }

}
