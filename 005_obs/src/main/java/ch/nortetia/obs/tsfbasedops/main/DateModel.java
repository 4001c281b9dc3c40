package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.skops.demo.DefaultDateModel;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.scheduler.InterfaceSchedulerDateModel;

import java.util.Calendar;

/**
 * Minimal implementation, no fancy listers.
 */
public class DateModel extends DefaultDateModel implements InterfaceDateModel, InterfaceSchedulerDateModel {

    /**
     * Unlike setModelQuiet, this fires one date-changed event after all fields are set.
     */
    public void setDate(int day, int month, int year) {
        setModelQuiet(day, month, year);
        setFireValueEnabled(true);
        fireDateChanged(); // This method will broadcast day+month+year
    }

    /**
     * Set the model values withour firing events (from demo.DefaultDateModel)
     *
     * @param day   UTC
     * @param month UTC
     * @param year  UTC
     */
    public void setModelQuiet(int day, int month, int year) {
        // Firing is off during the field updates so listeners never see a partly updated date.
        setFireValueEnabled(false);
        setDay(day);
        setMonth(month);
        setYear(year);
        // Compute modified Julian Day
        setModifiedJulianDay(convertDayMonthYearToMjd(day, month, year));
        // Compute the local Day of the year
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        setFireValueEnabled(true);
    }

    /**
     * Shift the current date by a number of days and fire the change.
     *
     * @param dayOffset may be negative to go to a previous day.
     *                  Offset from the current date.
     */
    public void setDayOffset(int dayOffset) {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        // Calendar uses 0-based months, hence month - 1, and +1 when reading the result back.
        Calendar calendar = Calendar.getInstance();
        // get the current date
        calendar.set(year, month - 1, day, 0, 0, 0);
        // Increment by calendar days
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        setFireValueEnabled(false);
        // The MJD of the shifted date sets day, month, year and day of year at once, so no field
        // passes through an invalid date such as 31 April.
        setModifiedJulianDay(convertDayMonthYearToMjd(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR)));
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        setFireValueEnabled(true);
        fireDateChanged();
    }

    @Override
    public void setDate(String formatedDate) {
        // The date is expected as yyyy/mm/dd
        String[] ymd = formatedDate.split("/");
        System.out.println("DateModel formattedDate = "+formatedDate+"  ymd="+ymd);
        // Reorders the yyyy/mm/dd parts into the (day, month, year) argument order. A malformed
        // string throws NumberFormatException or ArrayIndexOutOfBoundsException.
        setDate(Integer.valueOf(ymd[2]),Integer.valueOf(ymd[1]),Integer.valueOf(ymd[0]));
    }
}
