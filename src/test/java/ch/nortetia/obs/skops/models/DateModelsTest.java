package ch.nortetia.obs.skops.models;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.skops.demo.DefaultDateModel;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import uk.ac.starlink.pal.Pal;

/** The demo date model and the programs' date models that extend it, in zones with daylight saving. */
public class DateModelsTest {

    private final TimeZone initialZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(initialZone);
    }

    private static double mjd(int day, int month, int year) throws Exception {
        return new Pal().Caldj(year, month, day);
    }

    private static void assertDate(DefaultDateModel model, int day, int month, int year) throws Exception {
        assertEquals(day + "/" + month + "/" + year, model.getDay() + "/" + model.getMonth() + "/" + model.getYear());
        assertEquals(mjd(day, month, year), model.getModifiedJulianDay(), 0);
    }

    /** A day that the month, or the new month or year, lacks becomes the last day of that month. */
    @Test
    public void monthOrYearWithoutTheStoredDay() throws Exception {
        DefaultDateModel model = new DefaultDateModel();
        model.setDay(31);
        model.setMonth(4);
        assertDate(model, 30, 4, 2000);

        model.setDayOfYear(60);
        model.setYear(2001);
        assertDate(model, 28, 2, 2001);

        model.setDay(31);
        assertDate(model, 28, 2, 2001);
    }

    /** Day 182 of 2023 is 1 July, in winter time in Santiago while 1 January is in summer time. */
    @Test
    public void dayOfYearInWinterInSantiago() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
        DefaultDateModel model = new DefaultDateModel();
        model.setYear(2023);
        model.setDayOfYear(182);
        assertDate(model, 1, 7, 2023);
    }

    /** NACO's next day across the end of summer time in Zurich (29 October 2023 lasts 25 hours). */
    @Test
    public void nacoNextDayAcrossTheEndOfSummerTime() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
        ch.nortetia.obs.tsfbasedops.main.DateModel model = new ch.nortetia.obs.tsfbasedops.main.DateModel();
        model.setDate(29, 10, 2023);
        model.setDayOffset(1);
        assertDate(model, 30, 10, 2023);
    }

    /** The elevation-plot frame's day before, from 1 April to 31 March, and its next day across the end of summer time. */
    @Test
    public void elevationPlotDayBeforeAndNextDay() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
        ch.nortetia.obs.elevationPlot.test.DateModel model = new ch.nortetia.obs.elevationPlot.test.DateModel();
        model.setDate(1, 4, 2023);
        model.setDayOffset(1);
        assertDate(model, 2, 4, 2023);
        model.setDayOffset(-1);
        model.setDayOffset(-1);
        assertDate(model, 31, 3, 2023);
    }

    /** SPHERE's next day across the end of summer time in Santiago, and its day before from 1 June. */
    @Test
    public void sphereNextDayAndDayBefore() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Santiago"));
        ch.nortetia.obs.sphereops.main.DateModel model = new ch.nortetia.obs.sphereops.main.DateModel();
        model.setDate(1, 4, 2023);
        model.setDayOffset(1);
        assertDate(model, 2, 4, 2023);
        model.setDate(1, 6, 2023);
        model.setDayOffset(-1);
        assertDate(model, 31, 5, 2023);
    }
}
