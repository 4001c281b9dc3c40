/*
 * Pins down, with JUnit 4 assertions, how TimeConversion turns seconds of time or arc into several
 * fixed string layouts, turns angle, hour and date strings into numbers, and maps day/month/year
 * dates to day-of-year and modified Julian day numbers and back. Each formatting test walks one
 * method through the same ladder of values around second, minute, ten-minute and hour boundaries,
 * positive and then negative. It repeats each ladder shifted by a whole day or a whole turn to
 * show that whole periods are dropped. A class setup sets the JVM default locale to en-US first,
 * and the empty teardown leaves it set.
 */
package ch.nortetia.obs.skops.junit;

import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JUnit4 test for class TimeConversion
 */
public class TimeConversionTest {


    /**
     * @throws java.lang.Exception
     */
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {

        // set a fixed default locale
        Locale.setDefault(new Locale("en", "US"));
    }

    /**
     * @throws java.lang.Exception
     */
    @AfterClass
    public static void tearDownAfterClass() throws Exception {}

    /**
     * @throws java.lang.Exception
     */
    @Before
    public void setUp() throws Exception {}

    /**
     * @throws java.lang.Exception
     */
    @After
    public void tearDown() throws Exception {}


    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToSignedFormattedHM(double)}.
     */
    @Test
    public void testConvertSecToSignedFormattedHM() {

        // Both locals are overwritten before every assertion, so their starting values are never
        // checked. This test covers convertSecToSignedFormattedHM. The assertions show that it
        // prints a sign, then two-digit hours and minutes rounded to the nearest minute. The sign
        // comes from the input, and the magnitude is reduced modulo one day.
        double sec = 0;
        String result = "";

        // There are two passes: j = 0 checks the raw values, and j = 1 adds exactly one day. Every
        // expectation inside the loop is the same for both passes, so the loop requires that
        // adding a whole day to a positive input never changes the output. For example, 3600 s and
        // 90000 s must both give +01h 00m.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // Zero is the bottom of the ladder. On the second pass sec is 86400.0, and it must
            // still print +00h 00m, so a full day wraps to zero instead of reading 24h.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);

            // Everything from 0.001 s to 29.999 s is under half a minute, so rounding to whole
            // minutes leaves 00m. 29.999 s is 0.49998 min, the largest value in this group that
            // must still round down.
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
            sec = 1 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
            sec = 29.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);

            // Exactly 30 s is 0.5 min, the rounding tie. The expected 01m shows that a positive
            // half minute rounds up, and together with the 29.999 s case it pins the threshold at
            // 30 s.
            sec = 30 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);
            // The inputs from 59.001 s to 60.999 s all lie within half a minute of one minute, so
            // each rounds to 01m. 60.999 s is 1.01665 min, which is still nearer 1 than 2.
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);
            sec = 60 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 01m", result);

            // 599.001 s is 9.98335 min and 600.999 s is 10.01665 min, and both round to 10. This
            // group checks the second digit of the minute field, and that seconds just below a
            // ten-minute mark carry up into it.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 10m", result);
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 10m", result);
            sec = 600 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 10m", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 10m", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 10m", result);

            // 3599.001 s is 59.98 min. It rounds to 60 min, which must carry into the hour field
            // as +01h 00m and never appear as +00h 60m. So the carry from minutes into hours has
            // to follow the rounding.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 00m", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 00m", result);
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 00m", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 00m", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 00m", result);

            // 3659.001 s is 60.98 min and rounds to 61 min, which is 1 h 1 min. The values near
            // 3660 s check that the hour and minute fields are both nonzero at the same time.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 01m", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 01m", result);
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 01m", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 01m", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+01h 01m", result);

            // 86399.001 s is 1439.98 min and rounds to 1440 min, which is 24 h. The expected +00h
            // 00m shows the rounded total wraps modulo one day instead of printing 24h. On the
            // second pass, 172799.001 s gives the same result.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("+00h 00m", result);
        }

        // This loop mirrors the positive ladder with every input negated. onDay now subtracts a
        // day, so the second pass checks that a whole negative day is also dropped while the minus
        // sign is kept.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // Here -0 is the int literal 0, so the expression is int arithmetic. sec becomes +0.0
            // on the first pass and -86400.0 on the second, so a negative-zero double never
            // reaches the method. The branch below therefore expects +00h 00m for exact zero and
            // -00h 00m for -86400. A negative whole day keeps its sign even though its magnitude
            // wraps to zero.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            if (sec == 0) {
                Assert.assertEquals("+00h 00m", result);
            } else {
                Assert.assertEquals("-00h 00m", result);
            }

            // Small negative values keep the minus sign even when the rounded magnitude is zero.
            // -0.001 s prints -00h 00m, so the sign follows the input, not the rounded result.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
            sec = -1 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
            sec = -29.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);

            // -30 s gives -00h 01m, just as +30 s gives +00h 01m. In this signed format the
            // half-minute tie rounds the magnitude away from zero. The unsigned format tested
            // below keeps -30 s at 00h 00m instead.
            sec = -30 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);
            // These are the negative counterparts of 59.001 s to 60.999 s. Each magnitude rounds
            // to one minute, and the minus sign is put in front.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);
            sec = -60 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 01m", result);

            // Magnitudes from 9.98 to 10.02 minutes round to 10. This checks the two-digit minute
            // field when the minus sign is present.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 10m", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 10m", result);
            sec = -600 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 10m", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 10m", result);
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 10m", result);

            // A negative magnitude carries from 59.98 minutes up to a full hour exactly as on the
            // positive side, giving -01h 00m.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 00m", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 00m", result);
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 00m", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 00m", result);
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 00m", result);

            // Magnitudes around 61 minutes give one hour and one minute, with a minus sign.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 01m", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 01m", result);
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 01m", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 01m", result);
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-01h 01m", result);

            // A magnitude of 86399.001 s rounds to 24 h, which wraps to zero while the sign is
            // kept, so -86399.001 s prints -00h 00m. On the second pass the input is -172799.001
            // s, with the same result.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToSignedFormattedHM(sec);
            Assert.assertEquals("-00h 00m", result);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedHM(double)}.
     */
    @Test
    public void testConvertSecToFormattedHM() {

        // This test covers convertSecToFormattedHM, the unsigned variant. The assertions require a
        // result with no sign, from 00h 00m to 23h 59m, with negative inputs counted back from
        // midnight.
        double sec = 0;
        String result = "";

        // The positive ladder matches the signed test apart from the missing +. j = 1 shifts every
        // input by 86400 s and must not change any result.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // 0 s and 86400 s both give 00h 00m, so one whole day is treated the same as zero.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);

            // Values below 30 s round down to zero minutes.
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = 29.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);

            // Exactly 30 s rounds up to one minute, the same tie rule as the signed format uses
            // for positive input.
            sec = 30 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);
            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 01m", result);

            // Inputs within half a minute of 600 s round to ten minutes.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 10m", result);
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 10m", result);
            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 10m", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 10m", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 10m", result);

            // Rounding 3599.001 s up to 60 minutes carries into the hour field, giving 01h 00m.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 00m", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 00m", result);
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 00m", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 00m", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 00m", result);

            // Inputs near 3660 s give one hour and one minute.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 01m", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 01m", result);
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 01m", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 01m", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("01h 01m", result);

            // 86399.001 s rounds to 1440 minutes, a whole day, so it wraps to 00h 00m. 24h never
            // appears in this format.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
        }

        // Negative inputs are placed on the clock by counting back from midnight instead of
        // getting a sign. For example, -600 s gives 23h 50m, which is 86400 - 600 = 85800 s into
        // the day.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // With j = 0 the int expression gives 0.0, and with j = 1 it gives -86400.0. Both must
            // read 00h 00m because a whole negative day wraps to midnight. So unlike the signed
            // test, no branch on the sign is needed here.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);

            // Negative values down to -29.999 s are less than half a minute before midnight, so
            // they round to 00h 00m rather than 23h 59m.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -29.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);

            // This is the tie point: -30 s is -0.5 min and must give 00h 00m, yet -30.001 s, one
            // millisecond earlier, gives 23h 59m. So in this format half-minute ties round toward
            // positive infinity. The signed format instead rounded -30 s away from zero, to -00h
            // 01m.
            sec = -30 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -30.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);
            // The inputs from -59.001 s to -60.999 s all lie within half a minute of one minute
            // before midnight, so each reads 23h 59m.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 59m", result);

            // About ten minutes before midnight gives 23h 50m. -599.001 s is -9.98 min and rounds
            // to -10 min, the same as -600.999 s, which is -10.02 min.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 50m", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 50m", result);
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 50m", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 50m", result);
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 50m", result);

            // One hour before midnight: -3599.001 s is -59.98 min and rounds to -60 min, which is
            // 23h 00m.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 00m", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 00m", result);
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 00m", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 00m", result);
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("23h 00m", result);

            // -3660 s is 61 minutes before midnight, 86400 - 3660 = 82740 s, which is 22h 59m. The
            // neighbouring values round to the same minute.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("22h 59m", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("22h 59m", result);
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("22h 59m", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("22h 59m", result);
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("22h 59m", result);

            // -86399.001 s is 0.999 s after the previous midnight. It rounds to zero minutes, so
            // it reads 00h 00m. -86399.999 s is 0.001 s after that midnight and gives the same
            // result.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHM(sec);
            Assert.assertEquals("00h 00m", result);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleHM(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleHM() {

        // This test covers convertSecToFormattedSimpleHM. The assertions show it uses the same
        // rounding and day wrap as convertSecToFormattedHM but separates hours and minutes with a
        // colon, so 3660 s gives 01:01.
        double sec = 0;
        String result = "";

        // The positive ladder runs once raw and once shifted by a day, and each expected string
        // must hold on both passes.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // Zero and one whole day both give 00:00.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);

            // Values under half a minute round down to 00:00.
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = 29.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);

            // 30 s is the half-minute tie and rounds up to 00:01.
            sec = 30 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);
            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:01", result);

            // Values within half a minute of ten minutes give 00:10.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:10", result);
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:10", result);
            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:10", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:10", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:10", result);

            // Rounding carries 59.98 minutes up into the hour field, giving 01:00.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:00", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:00", result);
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:00", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:00", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:00", result);

            // Values near 3660 s give 01:01.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:01", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:01", result);
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:01", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:01", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("01:01", result);

            // 86399.001 s rounds to a whole day and wraps to 00:00, so 24:00 is never produced.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
        }

        // Negative inputs wrap back from midnight in exactly the same way as in the unsigned h/m
        // format.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // sec is 0.0 on the first pass and -86400.0 on the second, and both are midnight.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);

            // Down to -29.999 s, the rounded time is still midnight.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -29.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);

            // -30 s is the tie and stays at 00:00, while -30.001 s crosses to 23:59. So ties round
            // toward positive infinity here too.
            sec = -30 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -30.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);
            // Values within half a minute of one minute before midnight read 23:59.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:59", result);

            // Ten minutes before midnight reads 23:50.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:50", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:50", result);
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:50", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:50", result);
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:50", result);

            // One hour before midnight reads 23:00.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:00", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:00", result);
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:00", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:00", result);
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("23:00", result);

            // 61 minutes before midnight reads 22:59.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("22:59", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("22:59", result);
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("22:59", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("22:59", result);
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("22:59", result);

            // -86399.001 s and -86399.999 s lie less than a second after the previous midnight, so
            // they round to 00:00.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHM(sec);
            Assert.assertEquals("00:00", result);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedHMS(double)}.
     */
    @Test
    public void testConvertSecToFormattedHMS() {

        // This test covers convertSecToFormattedHMS. The assertions show it rounds to the nearest
        // whole second, wraps into a single day, and prints hours, minutes and seconds as
        // two-digit fields marked h, m and s, with no spaces.
        double sec = 0;
        String result = "";

        // j = 1 shifts every input by one day, and both passes expect identical strings.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // Inputs from zero up to 0.499 s round down to 00h00m00s. 0.499 s is the largest
            // tested value below the half-second tie.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);
            sec = 0.499 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);

            // 0.5 s is the tie and rounds up to 01s. The inputs from 0.999 s to 1.001 s also round
            // to one second.
            sec = 0.5 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m01s", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m01s", result);
            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m01s", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m01s", result);

            // 59.001 s rounds to 59 s and leaves the minutes at zero.
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m59s", result);

            // 59.999 s rounds to 60 s, which must carry into the minute field as 00h01m00s. So the
            // carry from seconds into minutes has to follow the rounding, never leaving 60 in the
            // seconds field.
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h01m00s", result); // cannot reach 0m60s!
            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h01m00s", result);
            // 60.001 s rounds down to 00h01m00s and 60.999 s rounds up to 00h01m01s, so the
            // half-second rule applies inside every minute, not only the first.
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h01m00s", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h01m01s", result);

            // 599.001 s rounds to 599 s, which is 9 min 59 s.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h09m59s", result);

            // 599.999 s rounds to 600 s, which carries into 10 minutes.
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h10m00s", result); // cannot reach 0m60s!
            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h10m00s", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h10m00s", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h10m01s", result);

            // 3599.001 s stays at 59 min 59 s. 3599.999 s rounds to 3600 s, which carries through
            // both seconds and minutes into 01h00m00s.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h59m59s", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h00m00s", result); // cannot reach 0h60m00s!
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h00m00s", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h00m00s", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h00m01s", result);

            // 3659.001 s rounds to 3659 s, which is 1 h 0 min 59 s. 3659.999 s rounds to 3660 s,
            // which is 1 h 1 min.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h00m59s", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h01m00s", result); // cannot reach 0h60m00s!
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h01m00s", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h01m00s", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("01h01m01s", result);

            // 86399.001 s rounds to 86399 s, the last second of the day, 23h59m59s. 86399.999 s
            // rounds to 86400 s and wraps to 00h00m00s.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m59s", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result); // cannot reach 24h in this format!
        }

        // Negative inputs count back from midnight: each result is the time of day that many
        // seconds before the next midnight, after rounding to whole seconds.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // 0.0 and -86400.0 both map to midnight.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);
            // -0.001 s and -0.499 s are within half a second of midnight, so they round to it.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);
            sec = -0.499 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);

            // -0.5 s is the half-second tie and stays at 00h00m00s, but -0.501 s gives 23h59m59s,
            // which is 86400 - 1 = 86399 s. Ties round toward positive infinity, as in the
            // unsigned h/m formats.
            sec = -0.5 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result);
            sec = -0.501 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m59s", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m59s", result);
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m59s", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m59s", result);

            // -59.001 s rounds to -59 s, which is second 86341 of the day, 23h59m01s. -59.999 s
            // rounds to -60 s, which is 23h59m00s.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m01s", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m00s", result);
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m00s", result);
            // -60.001 s rounds to -60 s and stays at 23h59m00s. -60.999 s rounds to -61 s, which
            // is second 86339, or 23h58m59s.
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h59m00s", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h58m59s", result);

            // -599.001 s rounds to -599 s, and 86400 - 599 = 85801 s, which is 23h50m01s. -599.999
            // s and -600 s both give 85800 s, which is 23h50m00s.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h50m01s", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h50m00s", result);
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h50m00s", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h50m00s", result);
            // -600.999 s rounds to -601 s, which is second 85799, or 23h49m59s.
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h49m59s", result);

            // -3599.001 s rounds to -3599 s, which is second 82801, or 23h00m01s. The next three
            // inputs all round to -3600 s, which is 23h00m00s.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h00m01s", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h00m00s", result);
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h00m00s", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("23h00m00s", result);
            // -3600.999 s rounds to -3601 s, which is second 82799, or 22h59m59s.
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h59m59s", result);

            // -3659.001 s rounds to -3659 s, which is second 82741, or 22h59m01s. The inputs from
            // -3659.999 s to -3660.001 s all round to -3660 s, which is 22h59m00s.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h59m01s", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h59m00s", result);
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h59m00s", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h59m00s", result);
            // -3660.999 s rounds to -3661 s, which is second 82739, or 22h58m59s.
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("22h58m59s", result);

            // -86399.001 s rounds to -86399 s, one second after the previous midnight, so it reads
            // 00h00m01s. -86399.999 s rounds to -86400 s, a whole day, and wraps to midnight.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m01s", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMS(sec);
            Assert.assertEquals("00h00m00s", result); // cannot reach 23h60m60s!
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedHMSMilli(double)}.
     */
    @Test
    public void testConvertSecToFormattedHMSMilli() {

        // This test covers convertSecToFormattedHMSMilli. The assertions show it keeps
        // milliseconds, so values are never rounded to whole seconds and nothing carries: 59.999 s
        // stays 00h00m59.999s. Values wrap into one day and print with three decimals, with '.' as
        // the separator that the class-level en-US locale keeps fixed.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one day. Decimal fractions such as .999 have
        // no exact binary double, and adding 86400 changes their error. So for both passes to
        // match, the method must land on the nearest millisecond, whichever side of the decimal
        // value the double falls on.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // Zero and one whole day both print 00h00m00.000s, with the millisecond field padded
            // to three digits.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.000s", result);
            // The smallest and largest sub-second steps, 0.001 s and 0.999 s, appear unchanged in
            // the fraction.
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.001s", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.999s", result);

            // Whole seconds print a .000 fraction.
            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m01.000s", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m01.001s", result);

            // 59.999 s stays below the minute because milliseconds are kept. In the whole-second
            // format the same input rounds up to 00h01m00s.
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m59.001s", result);
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m59.999s", result);

            // These check the minute boundary and the millisecond just after it.
            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h01m00.000s", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h01m00.001s", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h01m00.999s", result);

            // 599.999 s is 9 min 59.999 s, so the ten-minute mark is reached only at exactly 600
            // s.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h09m59.001s", result);
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h09m59.999s", result);

            // These check the ten-minute boundary and the milliseconds just after it.
            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h10m00.000s", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h10m00.001s", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h10m00.999s", result);

            // These are the last milliseconds of the first hour: 3599.999 s prints 00h59m59.999s
            // without carrying into the hour.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h59m59.001s", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h59m59.999s", result);

            // At the hour boundary, exactly 3600 s gives 01h00m00.000s.
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h00m00.000s", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h00m00.001s", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h00m00.999s", result);

            // 3659.999 s is 1 h 0 min 59.999 s.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h00m59.001s", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h00m59.999s", result);

            // 3660 s starts the second minute of the second hour, 01h01m00.000s.
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h01m00.000s", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h01m00.001s", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("01h01m00.999s", result);

            // The last millisecond of the day, 86399.999 s, still prints 23h59m59.999s. Because
            // milliseconds are kept, nothing rounds up to 24h, and on the second pass 172799.999 s
            // gives the same.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m59.001s", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m59.999s", result); // cannot reach 24h00m00.000s!
        }

        // Negative inputs count back from midnight at millisecond resolution, so each result is
        // 86400 s minus the magnitude. For example, -1.001 s gives 86398.999 s, which is
        // 23h59m58.999s.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // 0.0 and -86400.0 both print midnight. Here only an exact whole day lands on
            // midnight, whereas in the rounding formats small negative offsets also round to it.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.000s", result);
            // -0.001 s is second 86399.999 of the day, 23h59m59.999s. -0.999 s is 86399.001 s,
            // 23h59m59.001s.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m59.999s", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m59.001s", result);

            // -1 s is exactly 23h59m59.000s. -1.001 s reaches back into second 58.
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m59.000s", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m58.999s", result);

            // -59.001 s gives 86340.999 s, which is 23h59m00.999s. -59.999 s gives 86340.001 s,
            // which is 23h59m00.001s.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m00.999s", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m00.001s", result);

            // -60 s is exactly one minute before midnight. -60.001 s crosses into the minute
            // before, 23h58m59.999s.
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h59m00.000s", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h58m59.999s", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h58m59.001s", result);

            // -599.001 s is 85800.999 s into the day, 23h50m00.999s. -599.999 s is 85800.001 s.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h50m00.999s", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h50m00.001s", result);

            // -600.001 s gives 85799.999 s, which is 23h49m59.999s.
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h50m00.000s", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h49m59.999s", result);
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h49m59.001s", result);

            // -3599.001 s is 82800.999 s, which is 23h00m00.999s.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h00m00.999s", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h00m00.001s", result);

            // -3600.001 s is 82799.999 s, which is 22h59m59.999s.
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("23h00m00.000s", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h59m59.999s", result);
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h59m59.001s", result);

            // -3659.001 s is 82740.999 s, which is 22h59m00.999s.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h59m00.999s", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h59m00.001s", result);

            // -3660.001 s is 82739.999 s, which is 22h58m59.999s.
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h59m00.000s", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h58m59.999s", result);
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("22h58m59.001s", result);

            // -86399.001 s is 0.999 s after the previous midnight, 00h00m00.999s. -86399.999 s is
            // 0.001 s after it, so 24h never appears.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.999s", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedHMSMilli(sec);
            Assert.assertEquals("00h00m00.001s", result); // cannot reach 23h60m60.000s!
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleHMS(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleHMS() {

        // This test covers convertSecToFormattedSimpleHMS. It uses the same whole-second rounding
        // and day wrap as convertSecToFormattedHMS, but joins the fields with colons, so 3660.999
        // s reads 01:01:01.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one day, and both passes expect the same
        // strings.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // Inputs up to 0.499 s round down to 00:00:00.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);
            sec = 0.499 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);

            // 0.5 s is the tie and rounds up to 00:00:01.
            sec = 0.5 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:01", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:01", result);
            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:01", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:01", result);

            // 59.001 s rounds to 59 s.
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:59", result);

            // 59.999 s rounds to 60 s, which carries into 00:01:00.
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:01:00", result); // cannot reach 00:00:60!
            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:01:00", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:01:00", result);
            // 60.999 s rounds to 61 s, giving 00:01:01.
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:01:01", result);

            // 599.001 s rounds to 599 s, giving 00:09:59, and the next input carries to 00:10:00.
            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:09:59", result);

            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:10:00", result); // cannot reach 00:00:60!
            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:10:00", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:10:00", result);
            // 600.999 s rounds to 601 s.
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:10:01", result);

            // 3599.999 s rounds to 3600 s and carries through seconds and minutes into 01:00:00.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:59:59", result);
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:00:00", result); // cannot reach 00:00:60!
            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:00:00", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:00:00", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:00:01", result);

            // 3659.999 s rounds to 3660 s, giving 01:01:00.
            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:00:59", result);
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:01:00", result); // cannot reach 00:00:60!
            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:01:00", result);
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:01:00", result);
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("01:01:01", result);

            // 86399.001 s rounds to 86399 s, giving 23:59:59. 86399.999 s rounds to 86400 s and
            // wraps to 00:00:00.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:59", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result); // cannot reach 23:60:60!
        }

        // Negative inputs count back from midnight after rounding to whole seconds.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // 0.0 and -86400.0 both give midnight.
            sec = -0 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);
            // Within half a second before midnight, rounding lands on midnight.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);
            sec = -0.499 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);

            // -0.5 s is the tie and stays at 00:00:00, while -0.501 s rounds to -1 s, giving
            // 23:59:59. Ties round toward positive infinity.
            sec = -0.5 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result);
            sec = -0.501 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:59", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:59", result);
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:59", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:59", result);

            // -59.001 s rounds to -59 s, which is second 86341, or 23:59:01. -59.999 s rounds to
            // -60 s, which is 23:59:00.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:01", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:00", result);
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:00", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:59:00", result);
            // -60.999 s rounds to -61 s, which is second 86339, or 23:58:59.
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:58:59", result);

            // -599.001 s rounds to -599 s, which is second 85801, or 23:50:01.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:50:01", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:50:00", result);
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:50:00", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:50:00", result);
            // -600.999 s rounds to -601 s, which is second 85799, or 23:49:59.
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:49:59", result);

            // -3599.001 s rounds to -3599 s, which is second 82801, or 23:00:01.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:00:01", result);
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:00:00", result);
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:00:00", result);
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("23:00:00", result);
            // -3600.999 s rounds to -3601 s, which is second 82799, or 22:59:59.
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:59:59", result);

            // -3659.001 s rounds to -3659 s, which is second 82741, or 22:59:01.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:59:01", result);
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:59:00", result);
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:59:00", result);
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:59:00", result);
            // -3660.999 s rounds to -3661 s, which is second 82739, or 22:58:59.
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("22:58:59", result);

            // -86399.001 s rounds to -86399 s, one second after the previous midnight, giving
            // 00:00:01. -86399.999 s rounds to a whole negative day and wraps to 00:00:00.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:01", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMS(sec);
            Assert.assertEquals("00:00:00", result); // cannot reach 23:60:60!
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedDegre(double)}.
     */
    @Test
    public void testConvertSecToFormattedDegre() {

        // This test covers convertSecToFormattedDegre, which takes seconds of arc. The assertions
        // show it prints a sign, then two-digit degrees and minutes of arc rounded to the nearest
        // minute. The magnitude is reduced modulo a full turn of 360 × 3600 arcsec.
        double sec = 0;
        String result = "";

        // This uses the same two-pass pattern as the time tests, but the shift is one full turn,
        // and every expectation is the same on both passes.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = j * 1296000; // i.e., 0 for offset 0°, and 1296000 for offset 360°

            // Zero and exactly one turn both read +00d 00m.
            sec = 0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);

            // Anything under half a minute of arc rounds to zero minutes.
            sec = 0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
            sec = 0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
            sec = 1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
            sec = 1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
            sec = 29.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);

            // 30 arcsec is the tie and rounds up to 01m.
            sec = 30 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);
            sec = 59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);
            sec = 59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);
            sec = 60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);
            sec = 60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);
            sec = 60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 01m", result);

            // Values within half a minute of 600 arcsec give 10 minutes of arc.
            sec = 599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 10m", result);
            sec = 599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 10m", result);
            sec = 600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 10m", result);
            sec = 600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 10m", result);
            sec = 600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 10m", result);

            // 3599.001 arcsec rounds to 60 minutes and carries into one degree.
            sec = 3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 00m", result);
            sec = 3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 00m", result);
            sec = 3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 00m", result);
            sec = 3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 00m", result);
            sec = 3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 00m", result);

            // Values near 3660 arcsec give one degree and one minute.
            sec = 3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 01m", result);
            sec = 3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 01m", result);
            sec = 3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 01m", result);
            sec = 3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 01m", result);
            sec = 3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+01d 01m", result);

            // 323999.001 arcsec is 89 deg 59 min 59.001 arcsec. Rounding to minutes gives 5400
            // min, which is 90 deg, so +90d 00m.
            sec = 323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+90d 00m", result);
            sec = 323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+90d 00m", result);

            // 1295999.001 arcsec rounds to 21600 minutes of arc, a full 360 degrees, which wraps
            // to +00d 00m. On the second pass the input is almost two turns and gives the same.
            sec = 1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
            sec = 1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("+00d 00m", result);
        }

        // This is the negative mirror, and ontwoRev subtracts a whole turn on the second pass.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = -j * 1296000; // i.e., 0 for offset 0°, and -1296000 for offset -360°

            // This is int arithmetic again: sec is 0.0 on the first pass and -1296000.0 on the
            // second. So the branch expects +00d 00m for zero, and -00d 00m for a negative whole
            // turn, whose magnitude wraps but keeps its sign.
            sec = -0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            if (sec == 0) {
                Assert.assertEquals("+00d 00m", result);
            } else {
                Assert.assertEquals("-00d 00m", result);
            }

            // Small negative angles keep the minus sign even though the rounded magnitude is zero.
            sec = -0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
            sec = -0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
            sec = -1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
            sec = -1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
            sec = -29.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);

            // -30 arcsec gives -00d 01m, so the signed degree format rounds the half-minute tie of
            // the magnitude away from zero, as the signed hour format does.
            sec = -30 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);
            sec = -59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);
            sec = -59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);
            sec = -60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);
            sec = -60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);
            sec = -60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 01m", result);

            // Negative magnitudes near 600 arcsec give -00d 10m.
            sec = -599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 10m", result);
            sec = -599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 10m", result);
            sec = -600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 10m", result);
            sec = -600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 10m", result);
            sec = -600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 10m", result);

            // Negative magnitudes near 3600 arcsec carry into -01d 00m.
            sec = -3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 00m", result);
            sec = -3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 00m", result);
            sec = -3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 00m", result);
            sec = -3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 00m", result);
            sec = -3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 00m", result);

            // Negative magnitudes near 3660 arcsec give -01d 01m.
            sec = -3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 01m", result);
            sec = -3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 01m", result);
            sec = -3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 01m", result);
            sec = -3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 01m", result);
            sec = -3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-01d 01m", result);

            // A magnitude of 323999.001 arcsec rounds to 90 degrees, giving -90d 00m.
            sec = -323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-90d 00m", result);
            sec = -323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-90d 00m", result);

            // A magnitude just under one turn rounds to 360 degrees and wraps to zero while
            // keeping its sign, giving -00d 00m.
            sec = -1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
            sec = -1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedDegre(sec);
            Assert.assertEquals("-00d 00m", result);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleDegre(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleDegre() {

        // This test covers convertSecToFormattedSimpleDegre. It uses the same rounding, wrap and
        // sign rules as convertSecToFormattedDegre, with degrees and minutes joined by a colon, so
        // 3660 arcsec gives +01:01.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one full turn.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = j * 1296000; // i.e., 0 for offset 0°, and 1296000 for offset 360°

            // Zero and one turn both give +00:00.
            sec = 0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);

            // Below 30 arcsec the minutes round to zero.
            sec = 0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
            sec = 0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
            sec = 1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
            sec = 1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
            sec = 29.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);

            // 30 arcsec rounds up to +00:01.
            sec = 30 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);
            sec = 59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);
            sec = 59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);
            sec = 60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);
            sec = 60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);
            sec = 60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:01", result);

            // Values around 600 arcsec give +00:10.
            sec = 599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:10", result);
            sec = 599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:10", result);
            sec = 600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:10", result);
            sec = 600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:10", result);
            sec = 600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:10", result);

            // Around 3600 arcsec the minutes carry into one degree, giving +01:00.
            sec = 3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:00", result);
            sec = 3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:00", result);
            sec = 3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:00", result);
            sec = 3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:00", result);
            sec = 3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:00", result);

            // Values around 3660 arcsec give +01:01.
            sec = 3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:01", result);
            sec = 3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:01", result);
            sec = 3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:01", result);
            sec = 3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:01", result);
            sec = 3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+01:01", result);

            // Values just under 324000 arcsec round to 90 degrees, giving +90:00.
            sec = 323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+90:00", result);
            sec = 323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+90:00", result);

            // Values just under a full turn round to 360 degrees and wrap to +00:00.
            sec = 1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
            sec = 1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("+00:00", result);
        }

        // This is the negative mirror, and the second pass subtracts one turn.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = -j * 1296000; // i.e., 0 for offset 0°, and -1296000 for offset -360°

            // 0.0 expects +00:00 and -1296000.0 expects -00:00. The expression is int arithmetic,
            // so no negative-zero double occurs.
            sec = -0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            if (sec == 0) {
                Assert.assertEquals("+00:00", result);
            } else {
                Assert.assertEquals("-00:00", result);
            }

            // Small negative angles print -00:00.
            sec = -0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
            sec = -0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
            sec = -1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
            sec = -1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
            sec = -29.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);

            // -30 arcsec rounds away from zero to -00:01.
            sec = -30 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);
            sec = -59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);
            sec = -59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);
            sec = -60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);
            sec = -60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);
            sec = -60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:01", result);

            // Negative magnitudes near ten minutes give -00:10.
            sec = -599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:10", result);
            sec = -599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:10", result);
            sec = -600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:10", result);
            sec = -600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:10", result);
            sec = -600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:10", result);

            // Negative magnitudes near one degree give -01:00.
            sec = -3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:00", result);
            sec = -3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:00", result);
            sec = -3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:00", result);
            sec = -3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:00", result);
            sec = -3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:00", result);

            // Negative magnitudes near 3660 arcsec give -01:01.
            sec = -3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:01", result);
            sec = -3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:01", result);
            sec = -3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:01", result);
            sec = -3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:01", result);
            sec = -3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-01:01", result);

            // A magnitude that rounds to 90 degrees gives -90:00.
            sec = -323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-90:00", result);
            sec = -323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-90:00", result);

            // A magnitude just under one turn wraps to -00:00 and keeps its sign.
            sec = -1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
            sec = -1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDegre(sec);
            Assert.assertEquals("-00:00", result);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleDMS(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleDMS() {

        // This test covers convertSecToFormattedSimpleDMS. It rounds arcsec to whole seconds and
        // prints a sign, then degrees, minutes and seconds joined by colons, with the rounded
        // magnitude reduced modulo one turn. The degree field has at least two digits and grows to
        // three when needed, as in +359:59:59.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one turn.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = j * 1296000; // i.e., 0 for offset 0°, and 1296000 for offset 360°

            // Inputs from 0 to 0.499 arcsec round down to +00:00:00.
            sec = 0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:00", result);
            sec = 0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:00", result);
            sec = 0.499 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:00", result);

            // 0.5 arcsec is the tie and rounds up to +00:00:01.
            sec = 0.5 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:01", result);
            sec = 0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:01", result);
            sec = 1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:01", result);
            sec = 1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:01", result);

            // 59.001 arcsec rounds to 59.
            sec = 59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:59", result);

            // 59.999 arcsec rounds to 60, which carries into one minute of arc.
            sec = 59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:01:00", result); // cannot reach 00:00:60!
            sec = 60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:01:00", result);
            sec = 60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:01:00", result);
            // 60.999 arcsec rounds to 61, giving +00:01:01.
            sec = 60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:01:01", result);

            // 599.001 arcsec rounds to 599, which is 9 min 59 arcsec.
            sec = 599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:09:59", result);

            // 599.999 arcsec rounds to 600 and carries into ten minutes.
            sec = 599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:10:00", result); // cannot reach 00:00:60!
            sec = 600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:10:00", result);
            sec = 600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:10:00", result);
            sec = 600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:10:01", result);

            // 3599.999 arcsec rounds to 3600 and carries through to one degree.
            sec = 3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:59:59", result);
            sec = 3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:00:00", result); // cannot reach 00:00:60!
            sec = 3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:00:00", result);
            sec = 3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:00:00", result);
            sec = 3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:00:01", result);

            // 3659.999 arcsec rounds to 3660, one degree and one minute.
            sec = 3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:00:59", result);
            sec = 3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:01:00", result); // cannot reach 00:00:60!
            sec = 3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:01:00", result);
            sec = 3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:01:00", result);
            sec = 3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+01:01:01", result);

            // 323999.001 rounds to 323999 arcsec, which is 89 deg 59 min 59 arcsec. 323999.999
            // rounds to 324000, exactly 90 deg.
            sec = 323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+89:59:59", result);
            sec = 323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+90:00:00", result); // cannot reach 90:00:60!

            // 1295999.001 rounds to 1295999 arcsec, printed with a three-digit degree field as
            // +359:59:59. 1295999.999 rounds to 1296000, a full turn, and wraps to +00:00:00.
            sec = 1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+359:59:59", result);
            sec = 1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("+00:00:00", result); // cannot reach 360:60:60!
        }

        // This is the negative mirror, with one turn subtracted on the second pass. The magnitude
        // is rounded and wrapped, and the minus sign is put in front.
        for (int j = 0; j <= 1; j++) {

            // i.e., 0 for offset 0°, and -1296000 for offset -360°
            int ontwoRev = -j * 1296000;

            // 0.0 expects a plus sign, and -1296000.0 expects a minus sign with a zero magnitude.
            sec = -0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            if (sec == 0) {
                Assert.assertEquals("+00:00:00", result);
            } else {
                Assert.assertEquals("-00:00:00", result);
            }
            // -0.001 and -0.499 arcsec round to a zero magnitude but keep the minus sign.
            sec = -0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:00", result);
            sec = -0.499 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:00", result);

            // -0.5 arcsec gives -00:00:01, so the magnitude tie rounds away from zero. In the
            // unsigned time formats, -0.5 s stays at midnight instead.
            sec = -0.5 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:01", result);
            sec = -0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:01", result);
            sec = -1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:01", result);
            sec = -1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:01", result);

            // A magnitude of 59.001 rounds to 59 arcsec.
            sec = -59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:59", result);

            // A magnitude of 59.999 rounds to 60 and carries into the minute.
            sec = -59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:01:00", result); // cannot reach 00:00:60!
            sec = -60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:01:00", result);
            sec = -60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:01:00", result);
            // A magnitude of 60.999 rounds to 61, giving -00:01:01.
            sec = -60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:01:01", result);

            // A magnitude of 599.001 rounds to 599, giving -00:09:59.
            sec = -599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:09:59", result);

            // A magnitude of 599.999 rounds to 600, giving -00:10:00.
            sec = -599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:10:00", result); // cannot reach 00:00:60!
            sec = -600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:10:00", result);
            sec = -600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:10:00", result);
            sec = -600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:10:01", result);

            // A magnitude of 3599.001 stays at -00:59:59, while 3599.999 rounds to 3600 and
            // carries to -01:00:00.
            sec = -3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:59:59", result);
            sec = -3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:00:00", result); // cannot reach 00:00:60!
            sec = -3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:00:00", result);
            sec = -3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:00:00", result);
            sec = -3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:00:01", result);

            // A magnitude of 3659.999 rounds to 3660, giving -01:01:00.
            sec = -3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:00:59", result);
            sec = -3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:01:00", result); // cannot reach 00:00:60!
            sec = -3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:01:00", result);
            sec = -3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:01:00", result);
            sec = -3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-01:01:01", result);

            // A magnitude of 323999.001 rounds to 89 deg 59 min 59 arcsec, and 323999.999 rounds
            // to 90 degrees.
            sec = -323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-89:59:59", result);
            sec = -323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-90:00:00", result); // cannot reach 90:00:60!

            // A magnitude of 1295999.001 gives three degree digits, -359:59:59. 1295999.999 rounds
            // to a full turn and wraps to -00:00:00 with the sign kept.
            sec = -1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-359:59:59", result);
            sec = -1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMS(sec);
            Assert.assertEquals("-00:00:00", result); // cannot reach -360:60:60!
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleDMSMilli(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleDMSMilli() {

        // This test covers convertSecToFormattedSimpleDMSMilli. It keeps milliseconds, so there is
        // no whole-second rounding and no carry below a full turn. It prints a sign, then degrees,
        // minutes and seconds with three decimals, joined by colons.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one turn, and the .001 and .999 fractions
        // must survive the added 1296000.
        for (int j = 0; j <= 1; j++) {

            int ontwoRev = j * 1296000; // i.e., 0 for offset 0°, and 1296000 for offset 360°

            // Zero and one turn both print +00:00:00.000.
            sec = 0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:00.000", result);
            // Sub-second fractions appear as three decimal digits.
            sec = 0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:00.001", result);
            sec = 0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:00.999", result);

            sec = 1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:01.000", result);
            sec = 1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:01.001", result);

            // 59.999 arcsec stays below the minute, unlike in the whole-second format.
            sec = 59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:59.001", result);
            sec = 59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:00:59.999", result);

            sec = 60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:01:00.000", result);
            sec = 60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:01:00.001", result);
            sec = 60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:01:00.999", result);

            // 599.999 arcsec is 9 min 59.999 arcsec.
            sec = 599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:09:59.001", result);
            sec = 599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:09:59.999", result);

            sec = 600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:10:00.000", result);
            sec = 600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:10:00.001", result);
            sec = 600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:10:00.999", result);

            // 3599.999 arcsec stays at +00:59:59.999 without carrying to one degree.
            sec = 3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:59:59.001", result);
            sec = 3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+00:59:59.999", result);

            sec = 3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:00:00.000", result);
            sec = 3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:00:00.001", result);
            sec = 3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:00:00.999", result);

            sec = 3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:00:59.001", result);
            sec = 3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:00:59.999", result);

            sec = 3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:01:00.000", result);
            sec = 3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:01:00.001", result);
            sec = 3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+01:01:00.999", result);

            // 323999.999 arcsec is 89 deg 59 min 59.999 arcsec, so 90 degrees is not reached.
            sec = 323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+89:59:59.001", result);
            sec = 323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+89:59:59.999", result); // cannot reach 90:00:60.000!

            // 1295999.999 arcsec keeps three degree digits, +359:59:59.999, one millisecond of arc
            // short of a full turn.
            sec = 1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+359:59:59.001", result);
            sec = 1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("+359:59:59.999", result); // cannot reach 360:60:60.000!
        }

        // This is the negative mirror: the magnitude is reduced modulo a turn and printed with a
        // leading minus, not counted back from a full turn.
        for (int j = 0; j <= 1; j++) {

            // i.e., 0 for offset 0°, and -1296000 for offset -360°
            int ontwoRev = -j * 1296000;

            // 0.0 gives a plus sign, and -1296000.0, a negative whole turn, gives -00:00:00.000.
            sec = -0 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            if (sec == 0) {
                Assert.assertEquals("+00:00:00.000", result);
            } else {
                Assert.assertEquals("-00:00:00.000", result);
            }
            // The fraction of the magnitude is printed directly: -0.001 arcsec gives
            // -00:00:00.001, whereas the unsigned time format wraps that input to 23h59m59.999s.
            sec = -0.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:00.001", result);
            sec = -0.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:00.999", result);

            // These check whole and nearly whole negative arcseconds.
            sec = -1 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:01.000", result);
            sec = -1.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:01.001", result);

            // -59.999 arcsec stays within the first minute of magnitude.
            sec = -59.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:59.001", result);
            sec = -59.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:00:59.999", result);

            // These check the minute boundary of the magnitude.
            sec = -60 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:01:00.000", result);
            sec = -60.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:01:00.001", result);
            sec = -60.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:01:00.999", result);

            // These check magnitudes just below the ten-minute mark.
            sec = -599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:09:59.001", result);
            sec = -599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:09:59.999", result);

            sec = -600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:10:00.000", result);
            sec = -600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:10:00.001", result);
            sec = -600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:10:00.999", result);

            // A magnitude of 3599.999 stays at -00:59:59.999.
            sec = -3599.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:59:59.001", result);
            sec = -3599.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-00:59:59.999", result);

            sec = -3600 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:00:00.000", result);
            sec = -3600.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:00:00.001", result);
            sec = -3600.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:00:00.999", result);

            sec = -3659.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:00:59.001", result);
            sec = -3659.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:00:59.999", result);

            sec = -3660 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:01:00.000", result);
            sec = -3660.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:01:00.001", result);
            sec = -3660.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-01:01:00.999", result);

            // A magnitude of 323999.999 stops at -89:59:59.999.
            sec = -323999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-89:59:59.001", result);
            sec = -323999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-89:59:59.999", result); // cannot reach -90:00:60.000!

            // A magnitude of 1295999.999 prints -359:59:59.999, with three degree digits.
            sec = -1295999.001 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-359:59:59.001", result);
            sec = -1295999.999 + ontwoRev;
            result = TimeConversion.convertSecToFormattedSimpleDMSMilli(sec);
            Assert.assertEquals("-359:59:59.999", result); // cannot reach -360:60:60.000!
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertSecToFormattedSimpleHMSMilli(double)}.
     */
    @Test
    public void testConvertSecToFormattedSimpleHMSMilli() {

        // This test covers convertSecToFormattedSimpleHMSMilli, the colon-separated counterpart of
        // convertSecToFormattedHMSMilli. It keeps milliseconds and wraps the value into one day,
        // with no sign.
        double sec = 0;
        String result = "";

        // The positive ladder runs raw and shifted by one day.
        for (int j = 0; j <= 1; j++) {

            int onDay = j * 86400; // i.e., 0 for day 0, and 86400 for day 1

            // 0 s and 86400 s give 00:00:00.000.
            sec = 0 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.000", result);
            // Fractions print as three digits, .001 and .999.
            sec = 0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.001", result);
            sec = 0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.999", result);

            sec = 1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:01.000", result);
            sec = 1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:01.001", result);

            // 59.999 s stays 00:00:59.999.
            sec = 59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:59.001", result);
            sec = 59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:59.999", result);

            sec = 60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:01:00.000", result);
            sec = 60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:01:00.001", result);
            sec = 60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:01:00.999", result);

            sec = 599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:09:59.001", result);
            sec = 599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:09:59.999", result);

            sec = 600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:10:00.000", result);
            sec = 600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:10:00.001", result);
            sec = 600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:10:00.999", result);

            // 3599.999 s stays 00:59:59.999 without carrying into the hour.
            sec = 3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:59:59.001", result); 
            sec = 3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:59:59.999", result); 

            sec = 3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:00:00.000", result);
            sec = 3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:00:00.001", result);
            sec = 3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:00:00.999", result);

            sec = 3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:00:59.001", result); 
            sec = 3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:00:59.999", result); 

            sec = 3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:01:00.000", result); 
            sec = 3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:01:00.001", result); 
            sec = 3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("01:01:00.999", result); 

            // 86399.999 s is the last millisecond of the day, 23:59:59.999, and on the second pass
            // 172799.999 s gives the same.
            sec = 86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:59.001", result);
            sec = 86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:59.999", result); // cannot reach 24:00:00
        }

        // Negative inputs count back from midnight at millisecond resolution.
        for (int j = 0; j <= 1; j++) {

            int onDay = -j * 86400; // i.e., 0 for day 0, and -86400 for day -1

            // 00:00:00.000 is reached only when sec = -0 + onDay  
            sec = -0 + onDay;
            // Both passes land on a whole number of days (0.0, then -86400.0), so this call checks
            // that a negative full day wraps to midnight with no sign.
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.000", result);
            
            // -0.001 s is second 86399.999 of the day, 23:59:59.999.
            sec = -0.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:59.999", result);
            sec = -0.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:59.001", result);

            // -1.001 s is second 86398.999, 23:59:58.999.
            sec = -1 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:59.000", result);
            sec = -1.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:58.999", result);

            // -59.001 s is second 86340.999, 23:59:00.999.
            sec = -59.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:00.999", result);
            sec = -59.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:00.001", result);

            // -60.001 s is second 86339.999, 23:58:59.999.
            sec = -60 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:59:00.000", result);
            sec = -60.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:58:59.999", result);
            sec = -60.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:58:59.001", result);

            // -599.001 s is second 85800.999, 23:50:00.999.
            sec = -599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:50:00.999", result);
            sec = -599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:50:00.001", result);

            // -600.001 s is second 85799.999, 23:49:59.999.
            sec = -600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:50:00.000", result);
            sec = -600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:49:59.999", result);
            sec = -600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:49:59.001", result);

            // -3599.001 s is second 82800.999, 23:00:00.999.
            sec = -3599.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:00:00.999", result); 
            sec = -3599.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:00:00.001", result); 

            // -3600.001 s is second 82799.999, 22:59:59.999.
            sec = -3600 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("23:00:00.000", result); 
            sec = -3600.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:59:59.999", result); 
            sec = -3600.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:59:59.001", result); 

            // -3659.001 s is second 82740.999, 22:59:00.999.
            sec = -3659.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:59:00.999", result); 
            sec = -3659.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:59:00.001", result); 

            // -3660.001 s is second 82739.999, 22:58:59.999.
            sec = -3660 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:59:00.000", result); 
            sec = -3660.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:58:59.999", result);
            sec = -3660.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("22:58:59.001", result);

            // -86399.001 s is 0.999 s after the previous midnight, 00:00:00.999.
            sec = -86399.001 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.999", result);
            sec = -86399.999 + onDay;
            result = TimeConversion.convertSecToFormattedSimpleHMSMilli(sec);
            Assert.assertEquals("00:00:00.001", result); // cannot reach 24:00:00.000
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertCoordToEsoConvention(double)}.
     */
    @Test
    public void testConvertCoordToEsoConvention() {
        
        // The input is split into sixtieths: 1.5 is 1 unit and 30 minutes, packed as 1, 30, 00 and
        // .000 into 13000.000. Zero gives 00000.000, so a single 0 leads the four-digit
        // minute-second block.
        Assert.assertEquals("00000.000",TimeConversion.convertCoordToEsoConvention(0));
        // 1 gives 10000.000, because the leading field is not padded and takes one digit before
        // the four minute and second digits.
        Assert.assertEquals("10000.000",TimeConversion.convertCoordToEsoConvention(1));

        Assert.assertEquals("13000.000",TimeConversion.convertCoordToEsoConvention(1.5));

        // 10 and 10.5 show the leading field taking two digits, giving 100000.000 and 103000.000.
        Assert.assertEquals("100000.000",TimeConversion.convertCoordToEsoConvention(10));
        Assert.assertEquals("103000.000",TimeConversion.convertCoordToEsoConvention(10.5));

        // Negative inputs convert the magnitude and put a minus sign in front, so -10.5 gives
        // -103000.000.
        Assert.assertEquals("-100000.000",TimeConversion.convertCoordToEsoConvention(-10));
        Assert.assertEquals("-103000.000",TimeConversion.convertCoordToEsoConvention(-10.5));
   
        // 12.059540277777778 is 12 + 214.345/3600, which is 12 units, 3 min and 34.345 s, packed
        // as 120334.345. The fraction tests the seconds and milliseconds fields.
        Assert.assertEquals("120334.345",TimeConversion.convertCoordToEsoConvention(12.059540277777778));
        // -5.0507438888888885 has magnitude 5 + 182.678/3600, which is 5 units, 3 min and 2.678 s,
        // giving -50302.678.
        Assert.assertEquals("-50302.678",TimeConversion.convertCoordToEsoConvention(-5.0507438888888885));

        
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedAngleToSecOfAngle(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedAngleToSecOfAngle() {
        
        // A bare number is scaled by 3600, so 1 yields 3600 seconds.
        String angle = "1";
        
        double result = TimeConversion.convertFormattedAngleToSecOfAngle(angle);
        Assert.assertEquals(3600,result,0.001);

        // 360d yields 1296000, one full turn in arcsec.
        angle = "360d";
        
        result = TimeConversion.convertFormattedAngleToSecOfAngle(angle);
        Assert.assertEquals(1296000,result,0.001);
        
        // 24h yields 86400, so an h suffix is also scaled by 3600 here and is not turned into 360
        // degrees.
        angle = "24h";
        
        result = TimeConversion.convertFormattedAngleToSecOfAngle(angle);
        Assert.assertEquals(86400,result,0.001);

        // In the colon form, 1 × 3600 + 1 × 60 + 1 = 3661.
        angle = "1:1:1";
        
        result = TimeConversion.convertFormattedAngleToSecOfAngle(angle);
        Assert.assertEquals(3661,result,0.001);

        // The space-separated form with letter suffixes must give the same 3661 as the colon form.
        angle = "1h 1m 1s";
        
        result = TimeConversion.convertFormattedAngleToSecOfAngle(angle);
        Assert.assertEquals(3661,result,0.001);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedHourToSecOfTime(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedHourToSecOfTime() {
        
        // 20:00:00 is 20 × 3600 = 72000 seconds of time, checked to within 0.001.
        Assert.assertEquals(72000,TimeConversion.convertFormattedHourToSecOfTime("20:00:00"),0.001);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedDateToDayOfYear(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedDateToDayOfYearString() {
        
        // The preallocated array is replaced by the method's return value, and expected holds the
        // day of year, year, month and day.
        int[] result = new int[4]; 
        int[] expected = {1,2007,1,1};  // {day of Year, year, month (1-12), day (1-31)}
        
        // 1/1/2007 is the first day of the year, so each element of the result is 1 or 2007. The
        // loop compares them one by one and names the index in the failure message.
        String date = "1/1/2007";
        result = TimeConversion.convertFormattedDateToDayOfYear(date);
        for (int i=0; i<result.length; i++) {
            Assert.assertEquals("convertDateFmtToDayOfYear, loop "+i, expected[i], result[i]);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedDateToDayOfYear(java.lang.String, int, int)}.
     */
    @Test
    public void testConvertFormattedDateToDayOfYearStringIntInt() {

        // This test covers the overload that takes a lower and an upper year bound. The same
        // expected array is reused for all three cases, so every call must produce 1 January 2007.
        int[] result = new int[4]; 
        int[] expected = {1,2007,1,1};  // {day of Year, year, month (1-12), day (1-31)}
        
        String date = "1/1/2007";
        // 2007 lies inside the range 2000 to 2010, so it is returned as parsed.
        result = TimeConversion.convertFormattedDateToDayOfYear(date, 2000, 2010);
        for (int i=0; i<result.length; i++) {
            Assert.assertEquals("convertDateFmtToDayOfYear, loop "+i, expected[i], result[i]);
        }
        
        // 2100 is above the upper bound 2007, and the expected year is 2007, so a year over the
        // range is replaced by the upper bound.
        date = "1/1/2100";
        result = TimeConversion.convertFormattedDateToDayOfYear(date, 2000, 2007);
        for (int i=0; i<result.length; i++) {
            Assert.assertEquals("convertDateFmtToDayOfYear, loop "+i, expected[i], result[i]);
        }

        // 2000 is below the lower bound 2007, and the expected year is 2007, so a year under the
        // range is replaced by the lower bound.
        date = "1/1/2000";
        result = TimeConversion.convertFormattedDateToDayOfYear(date, 2007, 2010);
        for (int i=0; i<result.length; i++) {
            Assert.assertEquals("convertDateFmtToDayOfYear, loop "+i, expected[i], result[i]);
        }
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertDayMonthYearToFormattedYear(int, int, int)}.
     */
    @Test
    public void testConvertDayMonthYearToFormattedYear() {
        
        // The arguments are day, month and year, and both day and month are zero-padded to two
        // digits, so 1, 1, 2007 gives 01/01/2007.
        String result = TimeConversion.convertDayMonthYearToFormattedYear(1, 1, 2007);
        Assert.assertEquals("01/01/2007", result);

        // Day 1 and month 10 give 01/10/2007, which shows the day comes first in the output.
        result = TimeConversion.convertDayMonthYearToFormattedYear(1, 10, 2007);
        Assert.assertEquals("01/10/2007", result);

        result = TimeConversion.convertDayMonthYearToFormattedYear(10, 10, 2007);
        Assert.assertEquals("10/10/2007", result);

        // Day 10 and month 1 give 10/01/2007, padding the month only.
        result = TimeConversion.convertDayMonthYearToFormattedYear(10, 1, 2007);
        Assert.assertEquals("10/01/2007", result);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedDateToMjd(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedDateToMjd() {

        // Dates are day/month/year. 06/06/2008 is the 158th day of the leap year 2008, so with 1
        // January 2008 as 54466 the MJD is 54466 + 157 = 54623.
        String date = "06/06/2008";
        Assert.assertEquals(54623, TimeConversion.convertFormattedDateToMjd(date), 0.001);
        date = "01/01/2008";
        Assert.assertEquals(54466, TimeConversion.convertFormattedDateToMjd(date), 0.001);
        // Unpadded fields are accepted: 2/02/2008 is 32 days after 1 January, so 54466 + 32 =
        // 54498.
        date = "2/02/2008";
        Assert.assertEquals(54498, TimeConversion.convertFormattedDateToMjd(date), 0.001);
        // 20/1/2008 is 19 days after 1 January, giving 54485. This only works in day-first order,
        // since there is no month 20.
        date = "20/1/2008";
        Assert.assertEquals(54485, TimeConversion.convertFormattedDateToMjd(date), 0.001);
        // The fully unpadded 2/2/2008 gives the same 54498 as 2/02/2008.
        date = "2/2/2008";
        Assert.assertEquals(54498, TimeConversion.convertFormattedDateToMjd(date), 0.001);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertDayMonthYearToMjd(int, int, int)}.
     */
    @Test
    public void testConvertDayMonthYearToMjd() {
        
        // The int overload takes day, month and year, and must agree with the string parser above
        // for the same dates.
        Assert.assertEquals(54623, TimeConversion.convertDayMonthYearToMjd(6, 6, 2008), 0.001);
        Assert.assertEquals(54466, TimeConversion.convertDayMonthYearToMjd(1, 1, 2008), 0.001);
        Assert.assertEquals(54498, TimeConversion.convertDayMonthYearToMjd(2, 2, 2008), 0.001);
        Assert.assertEquals(54485, TimeConversion.convertDayMonthYearToMjd(20, 1, 2008), 0.001);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertMjdToFormattedDate(double)}.
     */
    @Test
    public void testConvertMjdToFormattedDate() {
        
        // This is the reverse of the date-to-MJD tests: each MJD must format back to a zero-padded
        // day/month/year string.
        double mjd = 54623;
        String date = "06/06/2008";
        Assert.assertEquals(date, TimeConversion.convertMjdToFormattedDate(mjd));
        mjd = 54466;
        date = "01/01/2008";
        Assert.assertEquals(date, TimeConversion.convertMjdToFormattedDate(mjd));
        // 54498 formats as 02/02/2008, padded even though the unpadded string 2/2/2008 was
        // accepted as input.
        mjd = 54498;
        date = "02/02/2008";
        Assert.assertEquals(date, TimeConversion.convertMjdToFormattedDate(mjd));
        mjd = 54485;
        date = "20/01/2008";
        Assert.assertEquals(date, TimeConversion.convertMjdToFormattedDate(mjd));
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedDateToEsoDate(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedDateToEsoDate() {
        // A day/month/year date becomes year-month-day with a fixed T12:00:00 time, so 04/12/2014
        // is 4 December.
        Assert.assertEquals("2014-12-04T12:00:00", TimeConversion.convertFormattedDateToEsoDate("04/12/2014"));
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertFormattedDateToEsoTomorrowDate(java.lang.String)}.
     */
    @Test
    public void testConvertFormattedDateToEsoTomorrowDate() {
        // The tomorrow variant adds one day before formatting, and 31/12/2014 checks the roll into
        // January of the next year.
        Assert.assertEquals("2014-12-05T12:00:00", TimeConversion.convertFormattedDateToEsoTomorrowDate("04/12/2014"));
        Assert.assertEquals("2015-01-01T12:00:00", TimeConversion.convertFormattedDateToEsoTomorrowDate("31/12/2014"));
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertMjdToDayOfYearYMD(double)}.
     */
    @Test
    public void testConvertMjdToDayOfYearYMD() {
        
        // The MJD is built with convertDayMonthYearToMjd, so the test checks the round trip rather
        // than a hard-coded number.
        double mjd = TimeConversion.convertDayMonthYearToMjd(5, 2, 2012);
        
        // The result is day of year, year, month and day: 5 February 2012 is day 31 + 5 = 36.
        int[] values = TimeConversion.convertMjdToDayOfYearYMD(mjd);
        Assert.assertEquals(values[0], 36);
        Assert.assertEquals(values[1], 2012);
        Assert.assertEquals(values[2], 2);
        Assert.assertEquals(values[3], 5);
    }

    /**
     * Test method for {@link ch.nortetia.obs.skops.util.TimeConversion#convertEsoConventionToCoord(double)}.
     */
    @Test
    public void testConvertEsoConventionToCoord() {
        
        // The packed number is split into colon-separated fields with a sign: 101112.001 gives
        // +10:11:12.001, and zero gives +00:00:00.000, so a plus sign appears even for zero.
        Assert.assertEquals("+00:00:00.000", TimeConversion.convertEsoConventionToCoord(0));
        Assert.assertEquals("+10:11:12.001", TimeConversion.convertEsoConventionToCoord(101112.001));
        // 101112.999 checks that the fraction is kept to three digits and that the seconds are not
        // rounded up to 13.
        Assert.assertEquals("+10:11:12.999", TimeConversion.convertEsoConventionToCoord(101112.999));
    }

}
