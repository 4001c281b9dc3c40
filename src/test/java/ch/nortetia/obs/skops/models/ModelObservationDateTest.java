package ch.nortetia.obs.skops.models;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.skops.modelEnums.EnumObservationDate;

import org.junit.Before;
import org.junit.Test;

import uk.ac.starlink.pal.Pal;

/** The observation date model in its own zone, Chile/Continental, which keeps daylight saving in January. */
public class ModelObservationDateTest {

    /**
     * A singleton shared by every test, so startInChile resets its zone and date before each one.
     */
    private final ModelObservationDate model = ModelObservationDate.getInstance();

    @Before
    public void startInChile() {
        model.setTimeZoneName("Chile/Continental");
        // 15 March is the base date that the single-field changes start from.
        model.setDate(15, 3, 2023);
    }

    private static double mjd(int day, int month, int year) throws Exception {
        return new Pal().Caldj(year, month, day);
    }

    /** Setting one field moves the day range to the new date, not to the one before. */
    @Test
    public void singleFieldChangesMoveTheRangeToTheNewDate() throws Exception {
        model.setDay(20);
        // After setDay(20) the range must hold 20 March, not the 15 March held before.
        assertEquals(mjd(20, 3, 2023), model.getMjdLimitMini(), 0);
        assertEquals(mjd(20, 3, 2023), model.getMjdRunStart(), 0);

        model.setValue(EnumObservationDate.MONTH, 5);
        // The month change keeps the day set just before: 20 May.
        assertEquals(mjd(20, 5, 2023), model.getMjdLimitMaxi(), 0);
        assertEquals(mjd(20, 5, 2023), model.getMjdRunStop(), 0);
    }

    /** Day 182 of 2023 is 1 July, in Chilean winter time while 1 January is in summer time. */
    @Test
    public void dayOfYearInWinterGivesItsOwnDate() {
        // 2023 is not a leap year: 31+28+31+30+31+30 = 181 days to the end of June, so day 182 is
        // 1 July.
        model.setValue(EnumObservationDate.DAYOFYEAR_INT, 182);
        assertEquals(1, model.getDay());
        assertEquals(7, model.getMonth());
    }

    /** Chile leaves summer time at the end of 1 April 2023, so that day lasts 25 hours. */
    @Test
    public void nextDayAcrossTheEndOfSummerTime() throws Exception {
        model.setDate(1, 4, 2023);
        model.setDayOffset(1);
        assertEquals(2, model.getDay());
        assertEquals(4, model.getMonth());
        assertEquals(mjd(2, 4, 2023), model.getModifiedJulianDate(), 0);
    }
}
