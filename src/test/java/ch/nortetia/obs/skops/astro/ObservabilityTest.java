package ch.nortetia.obs.skops.astro;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObservabilityTest {

    private static final double LONGITUDE_DEG = -70.40479659; // Paranal
    private static final double LATITUDE_DEG = -24.6279483;

    /** At Paranal a star at declination -80 never sinks below 14.6 deg (airmass 3.9): under a limit of 5 all night. */
    @Test
    public void circumpolarStarBelowTheAirmassLimitAllNightIsObservable() {
        AstronomicalData.computeNigthLimits(LONGITUDE_DEG, LATITUDE_DEG, 2008, 6, 7, -4);
        // Angles are in radians here. The window is the nautical night in LST seconds from the
        // call above, which must come first.
        assertTrue(AstroLibSkops.isObservable(5.0, 0.0, Math.toRadians(-80.0),
                AstronomicalData.getLstBegNauticNight_sec(), AstronomicalData.getLstEndNauticNight_sec(),
                Math.toRadians(LATITUDE_DEG), 2635));
    }
}
