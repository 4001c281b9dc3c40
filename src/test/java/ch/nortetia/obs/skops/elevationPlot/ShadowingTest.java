package ch.nortetia.obs.skops.elevationPlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShadowingTest {

    /**
     * Gives pixel row 100 at altitude 0, decreasing as the altitude rises, so pixels can be
     * checked without a panel.
     */
    private final Shadowing shadowing = new Shadowing(altitude -> (int) Math.round(100 - altitude));

    /** UT1 looks at UT2 towards north-north-east (plot azimuth 180 = north): the UT2 enclosure hides its low sky there. */
    @Test
    public void neighbouringEnclosureHidesTheLowSky() {
        assertTrue(shadowing.getShadowElevationDeg("first", "UT1", "UT2", 155) > 10);
        // Azimuth 0 is south in the plot convention, away from UT2, so there is no shadow.
        assertEquals(0, shadowing.getShadowElevationDeg("first", "UT1", "UT2", 0), 0);
    }

    /** The delay lines of the long UT1-UT4 baseline limit the elevation along it, the short UT1-UT2 ones nowhere. */
    @Test
    public void longBaselineIsLimitedByTheDelayLines() {
        assertTrue(shadowing.getShadowElevationDeg("dl", "UT1", "UT4", 120) > 20);
        assertEquals(0, shadowing.getShadowElevationDeg("dl", "UT1", "UT2", 120), 0);
        // the stations the elevation plot starts with
        shadowing.getShadowElevationDeg("A0", "J4", 120);
    }

    @Test
    public void shadowElevationIsDrawnThroughThePanelScale() {
        double elevation = shadowing.getShadowElevationDeg("first", "UT1", "UT2", 155);
        // The expected row is the elevation converted to the altitude scale, then passed through
        // the same lambda the panel uses.
        int expected = (int) Math.round(100 - ch.nortetia.obs.skops.astro.Airmass.convertEleDegToAltitude(elevation));
        assertEquals(expected, shadowing.getElevationPixel("first", "UT1", "UT2", 155));
    }
}
