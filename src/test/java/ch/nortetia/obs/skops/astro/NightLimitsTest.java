package ch.nortetia.obs.skops.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NightLimitsTest {

    /** A sidereal clock runs 366.2422/365.2422 times faster than a UTC clock. */
    private static final double SIDEREAL_PER_UTC = 366.2422 / 365.2422;

    @Test
    public void aUtcDayLastsMoreSiderealSecondsAndBack() {
        // 86400 × 366.2422 / 365.2422 = 86636.555 sidereal seconds; the second call maps that back
        // to 86400.
        assertEquals(86636.55, AstronomicalData.convertUtcSecToLstSec(86400), 0.01);
        assertEquals(86400, AstronomicalData.convertLstSecToUtcSec(86636.5554), 0.01);
    }

    /** Siding Spring (149 E): the morning end of the night falls before 0h UT of the next day. */
    @Test
    public void easternSiteNightLastsAsLongInSiderealAsInUtcTime() {
        AstronomicalData.computeNigthLimits(149.0661, -31.2733, 2008, 6, 7, 10);
        // A plain difference, valid because both ends fall in one UT day; 30000 to 50000 s is 8.3
        // to 13.9 h.
        int utcLength_sec = AstronomicalData.getUtcEndNauticNight_sec() - AstronomicalData.getUtcBegNauticNight_sec();
        int lstLength_sec = AstronomicalData.getLstEndNauticNight_sec() - AstronomicalData.getLstBegNauticNight_sec();
        assertTrue(utcLength_sec > 30000 && utcLength_sec < 50000);
        assertEquals(utcLength_sec * SIDEREAL_PER_UTC, lstLength_sec, 3);
    }
}
