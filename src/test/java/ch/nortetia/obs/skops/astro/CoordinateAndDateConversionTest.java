package ch.nortetia.obs.skops.astro;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

import ch.nortetia.obs.skops.sliderAndField.Conversions;
import ch.nortetia.obs.skops.util.TimeConversion;

public class CoordinateAndDateConversionTest {

    /** 13 January 2008, 20h UT: the Moon is in Pisces, at a right ascension just below 24h. */
    @Test
    public void moonJustBeforeTheEquinoxPointHasRightAscensionNear360() {
        Moon.computeMoonPosition(13, 1, 2008, 20, 0);
        // The tolerance is 1 degree, so a right ascension returned as a small angle just past 0,
        // instead of one near 360, fails.
        assertEquals(356.7, Moon.getAlphaDegre(), 1.0);
    }

    @Test
    public void smallSouthernDeclinationKeepsItsSign() {
        // -0.5 deg is 0 deg 30 min 00 s, written ddmmss.sss. With a zero degree part, the minus
        // sign alone carries the south.
        assertEquals("-03000.000", TimeConversion.convertCoordToEsoConvention(-0.5));
        assertEquals("-00:30:45.500", TimeConversion.convertEsoConventionToCoord(-3045.5));
    }

    /** Santiago is on summer time on 1 January; day 100 of 2019 is 10 April, after it ends. */
    @Test
    public void dayOfYearAfterSummerTimeEndsGivesItsOwnDate() {
        TimeZone initialZone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
            assertEquals("10/04/2019", Conversions.convertDayOfYearToDateFormatted("01/01/2019", 100));
            assertEquals("10/04/2019", Conversions.convertDayOfYearToDateFormatted(2019, 100));
        } finally {
            TimeZone.setDefault(initialZone);
        }
    }
}
