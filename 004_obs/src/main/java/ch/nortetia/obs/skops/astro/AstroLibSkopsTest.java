/*
 * JUnit 4 tests that check static angle and time conversions in AstroLibSkops against fixed
 * expected values, each within a tolerance of 0.0001 in the unit being compared. The
 * parallactic-angle tests share one southern latitude. The hour-angle tests write their inputs and
 * expectations in seconds of a day, and two private helpers turn those seconds into radians or
 * degrees. No test changes shared state, so the tests can run in any order.
 */
package ch.nortetia.obs.skops.astro;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AstroLibSkopsTest {

    /**
     * Converted once from degrees because the methods under test take radians. It is negative, so
     * it places the site south of the equator, and both parallactic-angle tests pass it as the
     * first argument.
     */
    private static double latitude_rad = Math.toRadians(-24.6279483); // Paranal
    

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

    @Test
    public void testGetParallacticAngle_rad() {
        // With all three arguments zero the angle is expected to be zero. A first argument of π/2
        // also gives zero, but the negative latitude gives π, so a half-turn change rests on that
        // first value alone.
        Assert.assertEquals("", 0.0, AstroLibSkops.getParallacticAngle_rad( 0.0, 0.0, 0.0), 0.0001);
        Assert.assertEquals("", 0.0, AstroLibSkops.getParallacticAngle_rad( Math.PI/2.0, 0.0, 0.0), 0.0001);
        Assert.assertEquals("", Math.PI, AstroLibSkops.getParallacticAngle_rad( latitude_rad, 0.0, 0.0), 0.0001);
    }

    @Test
    public void testGetDeltaParallacticAngle_deg() {
        // The third argument equals the first and both trailing arguments are zero, so the delta
        // must be zero. The next two cases keep it at zero when the third argument moves 0.1 rad
        // either way.
        Assert.assertEquals("", 0.0, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad, 0, 0), 0.0001);
        Assert.assertEquals("", 0.0, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad+0.1, 0, 0), 0.0001);
        Assert.assertEquals("", 0.0, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad-0.1, 0, 0), 0.0001);
        // Setting the fifth argument to 1, or the fourth to -1, must both give 90.0008 degrees.
        // The method must therefore treat these two shifts alike, and the tight tolerance makes
        // the fourth decimal count.
        Assert.assertEquals("", 90.0008, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad, 0, 1), 0.0001);
        Assert.assertEquals("", 90.0008, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad, -1, 0), 0.0001);
        // Offsetting the third argument by 0.1 rad shrinks the delta to 0.0379 degrees. The four
        // cases demand that same value for both signs of the offset and for both kinds of shift.
        Assert.assertEquals("", 0.0379, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad-0.1, 0, 1), 0.0001);
        Assert.assertEquals("", 0.0379, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad-0.1, -1, 0), 0.0001);
        Assert.assertEquals("", 0.0379, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad+0.1, 0, 1), 0.0001);
        Assert.assertEquals("", 0.0379, AstroLibSkops.getDeltaParallacticAngle_deg( latitude_rad, 0.0, latitude_rad+0.1, -1, 0), 0.0001);
    }

    @Test
    public void testComputeNexpo() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testIsObservable() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetHourAnglesObservabilityLimits_rad() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testConvertAirmassDecRadToHaRad() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testConvertHaRadDecRadToElevationRad() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testConvertElevationDegToAirmass() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testConvertAlphaRadLstSecToHourAngleRad() {
        // The expected values are the lst argument minus alpha, shifted by whole days into a
        // half-day window around zero. For example, alpha 86399 s with lst 1 gives 1 − 86399 =
        // −86398, plus 86400 = 2 s.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(0), 0), secTimeToRad(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(0), 3600), secTimeToRad(3600), 0.0001);
        // A negative lst is accepted and stays at −3600 s, since it already lies inside the
        // window.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(0), -3600), secTimeToRad(-3600), 0.0001);
        // Alpha one second before the end of the day, with lst 0, must wrap to +1 s rather than
        // −86399 s.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86399), 0), secTimeToRad(1), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86399), 1), secTimeToRad(2), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86399), 86398), secTimeToRad(-1), 0.0001);
        // Alpha 86400 s must act like alpha 0, because a full day is one full turn.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86400), 0), secTimeToRad(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86400), 3600), secTimeToRad(3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(86400), -3600), secTimeToRad(-3600), 0.0001);
        // Alpha 43200 s sets the window edges. Lst 0 must give −43200 s and lst 86399 must give
        // +43199 s, so the lower edge is part of the window.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(43200), 43200), secTimeToRad(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(43200), 46800), secTimeToRad(3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(43200), 39600), secTimeToRad(-3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(43200), 86399), secTimeToRad(43199), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(secTimeToRad(43200), 0), secTimeToRad(-43200), 0.0001);
    }

    @Test
    public void testConvertAlphaRadLstSecToHourAngleDeg() {
        // These are the same cases as the radian test: alpha is still passed in radians, and only
        // the unit of the expected result changes to degrees.
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(0), 0), secTimeToDeg(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(0), 3600), secTimeToDeg(3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(0), -3600), secTimeToDeg(-3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86399), 0), secTimeToDeg(1), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86399), 1), secTimeToDeg(2), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86399), 86398), secTimeToDeg(-1), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86400), 0), secTimeToDeg(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86400), 3600), secTimeToDeg(3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(86400), -3600), secTimeToDeg(-3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(43200), 43200), secTimeToDeg(0), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(43200), 46800), secTimeToDeg(3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(43200), 39600), secTimeToDeg(-3600), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(43200), 86399), secTimeToDeg(43199), 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(secTimeToRad(43200), 0), secTimeToDeg(-43200), 0.0001);
    }
    
    /**
     * Scales seconds of an 86400 s day onto one full turn, so 3600 s gives 2π/24 ≈ 0.2618 rad.
     */
    private double secTimeToRad(double sec) {
    	return sec / 86400 * Math.PI * 2;
    }
    
    /**
     * Same scaling onto 360 degrees, so 3600 s gives 15 degrees and −43200 s gives −180.
     */
    private double secTimeToDeg(double sec) {
    	return sec / 86400 * 360;
    }

    @Test
    public void testConvertAlphaSecLstSecToHourAngleSec() {
        // Seconds go in and come out, so each expected value is plain lst-minus-alpha arithmetic
        // with the day wrap and no unit scaling. For example, alpha 86399 with lst 86398 gives −1
        // s.
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(0, 0), 0, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(0, 3600), 3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(0, -3600), -3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86399, 0), 1, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86399, 1), 2, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86399, 86398), -1, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86400, 0), 0, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86400, 3600), 3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(86400, -3600), -3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(43200, 43200), 0, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(43200, 46800), 3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(43200, 39600), -3600, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(43200, 86399), 43199, 0.0001);
        Assert.assertEquals("", AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(43200, 0), -43200, 0.0001);
    }

}
