package ch.nortetia.obs.skops.baseline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelBaseLineTest {

    /** Selecting a baseline by its UT names tells the listeners its stations and sets the baseline vector. */
    @Test
    public void selectingABaselineSendsItsStationsAndVector() {
        // This is a shared instance, so each test sets the stations it needs instead of relying on
        // what another test left.
        ModelBaseLine model = ModelBaseLine.getInstance();
        model.enableAllStations();
        // Reset before the listener is added, so the event captured comes from the UT1-UT2
        // selection.
        model.setBaseLine("");
        final BaseLineEvent[] received = new BaseLineEvent[1];
        BaseLineListener listener = new BaseLineListener() {
            public void baseLineChanged(BaseLineEvent e) {
                received[0] = e;
            }
        };
        model.addBaseLineChangedListener(listener);
        try {
            model.setBaseLine("UT1-UT2");
        } finally {
            // Removed in finally so the shared model keeps no listener from this test.
            model.removeBaseLineChangedListener(listener);
        }
        assertEquals("UT1", received[0].getFirstStationName());
        assertEquals("UT2", received[0].getSecondStationName());
        double[] b = model.getBVect();
        // UT1 (W1) minus UT2 (X1): north and east in meters, about 56.6 m apart
        assertEquals(-50.838, b[0], 0.001);
        assertEquals(-24.826, b[1], 0.001);
        // hypot(-50.838, -24.826) = sqrt(2584.5 + 616.3) = 56.58 m.
        assertEquals(56.6, Math.hypot(b[0], b[1]), 0.1);
    }

    /** Stations of one generation (same first letter) do not correlate, apart from the G2 and J1/J2 branches. */
    @Test
    public void sameGenerationStationsAreRefused() {
        ModelBaseLine model = ModelBaseLine.getInstance();
        assertFalse(model.isBaseAllowed("A0", "A1"));
        assertFalse(model.isBaseAllowed("G0", "G1"));
        assertTrue(model.isBaseAllowed("G0", "G2"));
        assertFalse(model.isBaseAllowed("J1", "J2"));
        assertTrue(model.isBaseAllowed("J1", "J3"));
        assertFalse(model.isBaseAllowed("J3", "J4"));
        assertTrue(model.isBaseAllowed("W1", "A0"));

        model.enableAllStations();
        // 34 stations give 561 pairs, 33 of them refused: exactly the 528 slots of the array
        assertEquals(527, model.getIndexMaxOfAuthorisedBaseLines());
    }

    /** Loading the selected baseline alone rebuilds the array, and the current index follows it. */
    @Test
    public void singleBaseLineOfTheSelectedOneMovesTheCurrentIndex() {
        ModelBaseLine model = ModelBaseLine.getInstance();
        model.enableAllStations();
        model.setBaseLine("UT3-UT4");
        // A nonzero index first, so the 0 expected below shows the index moved.
        assertTrue(model.getIndexBaseLineArrayCrt() > 0);
        model.setSingleBaseLine("UT3-UT4");
        assertEquals(0, model.getIndexMaxOfAuthorisedBaseLines());
        assertEquals(0, model.getIndexBaseLineArrayCrt());
        // UT3 and UT4 stand on stations Y1 and Z1
        assertEquals("Y1-Z1", model.getBaseLine(model.getIndexBaseLineArrayCrt()).getBaseLineName());
    }
}
