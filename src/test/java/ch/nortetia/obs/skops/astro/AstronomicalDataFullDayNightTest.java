package ch.nortetia.obs.skops.astro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AstronomicalDataFullDayNightTest {

    @Test
    public void paranalHasAnOrdinaryNight() {
        // Longitude comes first, then latitude, with west and south negative. The call fills
        // static state, so it must run before the isFullDay and isFullNight checks it answers.
        AstronomicalData.computeNigthLimits(-70.40479659, -24.6279483, 2008, 6, 7, -4);
        assertFalse(AstronomicalData.isFullDay());
        assertFalse(AstronomicalData.isFullNight());
    }

    /** At 70 N in June the sun never goes 12 deg below the horizon: no nautical night. */
    @Test
    public void midsummerNorthOfThePolarCircleIsAFullDay() {
        AstronomicalData.computeNigthLimits(20.0, 70.0, 2008, 6, 21, 1);
        assertTrue(AstronomicalData.isFullDay());
        assertFalse(AstronomicalData.isFullNight());
    }

    /** At 89 N in December the sun stays more than 18 deg below the horizon. */
    @Test
    public void midwinterNearThePoleIsAFullNight() {
        AstronomicalData.computeNigthLimits(0.0, 89.0, 2008, 12, 21, 0);
        assertFalse(AstronomicalData.isFullDay());
        assertTrue(AstronomicalData.isFullNight());
    }
}
