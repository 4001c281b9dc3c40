/*
 * Checks MoonTool's phase details at one known full moon against the moon age, phase, Sun distance
 * and angular diameter, and a plausible range for the Moon distance.
 */
package ch.nortetia.obs.skops.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class MoonToolPhaseTest {

    /**
     * Returns epoch milliseconds for a UTC date. clear() zeroes the unset fields, including
     * milliseconds, and the month argument is 1-based, so 1 becomes Calendar's January, 0.
     */
    private static long utc(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /** Full moon of 2024-01-25 17:54 UT, 14.25 days after the new moon of 2024-01-11 11:57 UT, three weeks after perihelion (0.98446 AU). */
    @Test
    public void fullMoonIsFullyLitAndHalfASynodicMonthOld() {
        PhaseDetails details = new MoonTool().getMoonPhaseDetails(utc(2024, 1, 25, 17, 54));
        assertEquals(14.25, details.getMoonAge(), 0.05);
        assertEquals(1.0, details.getMoonPhase(), 0.005);
        // 0.98446 AU × 149,597,870.7 km per AU ≈ 147,273,120 km, with a tolerance of 20,000 km.
        assertEquals(0.98446 * 149597870.7, details.getSunDistance(), 20000);
        assertEquals(0.541, details.getSunAngularDiameter(), 0.002);
        // Moon distance bounds in km, open on both ends.
        assertTrue(details.getMoonDistance() > 356000 && details.getMoonDistance() < 407000);
    }
}
