/*
 * Checks site lookups by name in ObservatoryPosition and the values ModelObservatoryPosition gives
 * after a site is chosen, and checks that the observation date model starts in the Chilean zone.
 */
package ch.nortetia.obs.skops.models;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import ch.nortetia.obs.skops.util.ObservatoryPosition;

import org.junit.Test;

public class ModelObservatoryPositionTest {

    /** Both site tables hold the sites the programs name, east longitudes positive. */
    @Test
    public void sitesNamedByTheProgramsAreKnown() {
        ObservatoryPosition positions = ObservatoryPosition.getInstance();
        assertEquals("Paranal", positions.getPreferentialSiteName());
        // Southern latitudes are negative.
        assertEquals(-24.6279483, positions.getObservatoryLatitudeDegre("Paranal"), 1e-7);
        assertEquals(2378, positions.getObservatoryAltitudeMeter("La Silla"), 0);
        assertEquals(5.7127778, positions.getObservatoryLongitudeDegre("OHP"), 1e-7);

        ModelObservatoryPosition model = ModelObservatoryPosition.getInstance();
        model.setSiteName("La Palma");
        // La Palma lies west of Greenwich, so with east positive its longitude is negative.
        assertEquals(-17.8784944, model.getLongitudeDegre(), 1e-7);
        assertEquals(28.7624, model.getLatitudeDegre(), 1e-7);
        assertEquals("Atlantic/Canary", model.getTimeZoneName());
    }

    /** The observation date starts in the Chilean time zone, not in GMT. */
    @Test
    public void observationDateStartsInChile() {
        // Both names go through TimeZone.getTimeZone, which returns GMT for an unknown ID, so a
        // name the platform does not know makes the test fail.
        assertEquals(TimeZone.getTimeZone("Chile/Continental").getID(),
                TimeZone.getTimeZone(ModelObservationDate.getInstance().getTimeZoneName()).getID());
    }
}
