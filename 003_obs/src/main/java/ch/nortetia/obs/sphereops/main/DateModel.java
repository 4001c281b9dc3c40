package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.scheduler.InterfaceSchedulerDateModel;

import java.util.Calendar;

public class DateModel extends ch.nortetia.obs.tsfbasedops.main.DateModel implements InterfaceDateModel, InterfaceSchedulerDateModel {

    public void setDate(int day, int month, int year) {
        // Events are suppressed while fields change one by one, so listeners see a single
        // consistent date.
        setFireValueEnabled(false);
        setDay(day);
        setMonth(month);
        setYear(year);
        // MJD is computed first because day of year is derived from it.
        setModifiedJulianDay(convertDayMonthYearToMjd(day, month, year));
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        setFireValueEnabled(true);
        fireDateChanged();
    }

    public void resetToday() {
        final Calendar calendar = Calendar.getInstance();
        setFireValueEnabled(false);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based; the model uses 1 to 12.
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setYear(calendar.get(Calendar.YEAR));
        setDayOfYear(calendar.get(Calendar.DAY_OF_YEAR));
        System.out.println("resetToday 6 5 7 " + calendar.toString());
        setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        setFireValueEnabled(true);
        fireDateChanged();

    }

    /**
     * Moves the current date by the given number of days.
     */
    public void setDayOffset(int dayOffset) {

        // start w the current date in the bean/model
        // and calculate a new day from the offset

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        final Calendar calendar = Calendar.getInstance();
        // Starts at local noon, so a daylight-saving hour cannot move the result to another day.
        calendar.set(year, month - 1, day, 12, 0, 0);

        long millis = calendar.getTimeInMillis();

        // Long arithmetic avoids int overflow; for example 30 days is 2,592,000,000 ms, beyond the
        // int range.
        millis += ((long) dayOffset * (long) 86400 * (long) 1000);
        calendar.setTimeInMillis(millis);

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
        // Enter format year/month/day
        String[] ymd = formatedDate.split("/");
        System.out.println("DateModel formattedDate = " + formatedDate + "  ymd=" + ymd);

        // Input is year/month/day, for example "2015/3/7" becomes setDate(7, 3, 2015); a missing
        // part throws ArrayIndexOutOfBoundsException.
        setDate(Integer.valueOf(ymd[2]).intValue(), Integer.valueOf(ymd[1]).intValue(), Integer.valueOf(ymd[0]).intValue() );

    }
    
}
