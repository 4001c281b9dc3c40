/*
 * Keeps one date as five linked values (day, month, year, day of year and modified Julian day) in
 * an array indexed by EnumDate ordinal, starting at 1 January 2000 with MJD 51544. Each public
 * setter stores its value, derives the others through PAL's Caldj and Djcal, TimeConversion and
 * java.util.Calendar, and then, if enabled, notifies DateModelListeners once. While a setter works
 * it clears fireValueEnabled so nested setters stay quiet, then restores the caller's setting.
 * This lets resetToday, or any caller, batch several changes into one event.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Calendar;

import javax.swing.event.EventListenerList;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

public class DefaultDateModel implements InterfaceDateModel {

    /**
     * Holds Integer values for day, month, year and day of year and a Double for the MJD, as set
     * in the constructor; the typed getters accept either type.
     */
    private Object[] values;
    private boolean fireValueEnabled;

    public DefaultDateModel() {
        fireValueEnabled = true;

        values = new Object[EnumDate.values().length];
        setValueRaw(EnumDate.DAY, 1);
        setValueRaw(EnumDate.MONTH, 1);
        setValueRaw(EnumDate.YEAR, 2000);
        setValueRaw(EnumDate.DAYOFYEAR_INT, 1);
        setValueRaw(EnumDate.MODIFIEDJULIANDATE_DBL, 51544d);

        // check
        for (Object object : values) {
            if(object==null){
                System.err.println("DefaultDateModel bad init, there is null value => exit");
                System.exit(1);
            }
        }
    }

    /**
     * Stores with no change check and no notification; the setters use it to write derived values.
     */
    public void setValueRaw(EnumDate id, Object valueObj) {
        values[id.ordinal()] = valueObj;
    }

    public void setValue(EnumDate id, Object valueObj) {
        // Stays quiet while fireValueEnabled is false, which every setter below arranges before
        // calling this.
        if (values[id.ordinal()].equals(valueObj) == false) {
            values[id.ordinal()] = valueObj;
            if (fireValueEnabled) {
                fireDateChanged();
            }
        }
    }

//--------------------------- listener of date
    private EventListenerList listeners = new EventListenerList();

    @Override
    public void addDateModelListener(DateModelListener listener) {
        listeners.add(DateModelListener.class, listener);
    }

    @Override
    public void removeDateModelListener(DateModelListener listener) {
        listeners.remove(DateModelListener.class, listener);
    }

    @Override
    public void fireDateChanged() {
        // Builds a fresh event for each listener from the values current at that moment.
        DateModelListener[] ecouteurs = listeners.getListeners(DateModelListener.class);
        for (DateModelListener ecouteur : ecouteurs) {
            System.out.println("++++DefaultDateModel demoDateChanged to " + ecouteur);
            ecouteur.dateModelChanged(new DateModelEvent(this,
                    getDay(),
                    getMonth(),
                    getYear(),
                    getDayOfYear(),
                    getModifiedJulianDay()));
        }
    }

    public double getDoubleValue(EnumDate id) {
        if (values[id.ordinal()] instanceof Double) {
            return ((Double) values[id.ordinal()]).doubleValue();
        } else {
            return ((Integer) values[id.ordinal()]).doubleValue();
        }
    }

    public int getIntValue(EnumDate id) {
        if (values[id.ordinal()] instanceof Double) {
            // A Double is cut toward zero, so an MJD of 51544.75 read as an int gives 51544.
            return (int) ((Double) values[id.ordinal()]).doubleValue();
        } else {
            return ((Integer) values[id.ordinal()]).intValue();
        }
    }

    // set the date values according to the system date
    @Override
    public void resetToday() {
        Calendar calendar = Calendar.getInstance();
        // Each setter below saves this false flag and restores it, so none of them notifies; the
        // single fireDateChanged at the end reports the finished date.
        setFireValueEnabled(false);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        setMonth(calendar.get(Calendar.MONTH) + 1); // from 0-11
        setYear(calendar.get(Calendar.YEAR));
        setDayOfYear(calendar.get(Calendar.DAY_OF_YEAR));
        System.out.println("resetToday 6 5 7 " + calendar.toString());
        // Recomputes the MJD, and through it the day of year, from the day, month and year now
        // stored.
        setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        setFireValueEnabled(true);
        fireDateChanged();
    }

    @Override
    public int getDay() {
        return getIntValue(EnumDate.DAY);
    }

    @Override
    public int getMonth() {
        return getIntValue(EnumDate.MONTH);
    }

    @Override
    public int getYear() {
        return getIntValue(EnumDate.YEAR);
    }

    @Override
    public int getDayOfYear() {
        return getIntValue(EnumDate.DAYOFYEAR_INT);
    }

    @Override
    public double getModifiedJulianDay() {
        return getDoubleValue(EnumDate.MODIFIEDJULIANDATE_DBL);
    }

    // set value
    private void setDayMonthYearRaw(int day, int month, int year) {
        setValueRaw(EnumDate.DAY, day);
        setValueRaw(EnumDate.MONTH, month);
        setValueRaw(EnumDate.YEAR, year);
    }

    @Override
    public void setDay(int day) {
        // Returning early on an equal day skips both the recomputation and the event.
        if (day == getDay()) {
            return;
        }
        boolean initialFireValueEnable = fireValueEnabled;
        fireValueEnabled = false;
        setValue(EnumDate.DAY, day);
        limitDayToMonth();
        // setModifiedJulianDay also rewrites day, month, year and day of year from the new MJD, so
        // the setDayOfYear call that follows normally finds an equal value and returns at once.
        setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        fireValueEnabled = initialFireValueEnable;
        if (fireValueEnabled) {
            fireDateChanged();
        }
    }

    @Override
    public void setMonth(int month) {
        if (month == getMonth()) {
            return;
        }
        boolean initialFireValueEnable = fireValueEnabled;
        fireValueEnabled = false;
        setValue(EnumDate.MONTH, month);
        // For example, from 31 January 2001, setMonth(2) stores month 2, this lowers the day to
        // 28, and the MJD and day of year follow from 28 February 2001.
        limitDayToMonth();
        setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        fireValueEnabled = initialFireValueEnable;
        if (fireValueEnabled) {
            fireDateChanged();
        }
    }

    @Override
    public void setYear(int year) {
        if (year == getYear()) {
            return;
        }
        boolean initialFireValueEnable = fireValueEnabled;
        fireValueEnabled = false;
        setValue(EnumDate.YEAR, year);
        // A year change needs this too: 29 February 2000 moved to 2001 becomes 28 February.
        limitDayToMonth();
        setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));
        fireValueEnabled = initialFireValueEnable;
        if (fireValueEnabled) {
            fireDateChanged();
        }
    }

    // A day past the end of the month (31 April, 29 February of a common year) becomes its
    // last day, so the MJD conversion does not fail.
    private void limitDayToMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the month and day 1 are set
        // before asking for the month's length.
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (getDay() > lastDayOfMonth) {
            setValueRaw(EnumDate.DAY, lastDayOfMonth);
        }
    }

    @Override
    public void setDayOfYear(int dayOfYear) {
        if (dayOfYear == getDayOfYear()) {
            return;
        }
        boolean initialFireValueEnable = fireValueEnabled;
        fireValueEnabled = false;
        // Day and month come from the stored year, so day 60 gives 29 February in 2000 and 1 March
        // in 2001; the MJD is written raw so it is not converted back again.
        setValue(EnumDate.DAYOFYEAR_INT, dayOfYear);
        int[] values = convertDayOfYearToDayMonthYear(dayOfYear);
        setDayMonthYearRaw(values[0], values[1], values[2]);
        setValueRaw(EnumDate.MODIFIEDJULIANDATE_DBL, convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));
        fireValueEnabled = initialFireValueEnable;
        if (fireValueEnabled) {
            fireDateChanged();
        }
    }

    @Override
    public void setModifiedJulianDay(double modifiedJulianDay) {
        if (modifiedJulianDay == getModifiedJulianDay()) {
            return;
        }
        boolean initialFireValueEnable = fireValueEnabled;
        fireValueEnabled = false;
        // Splits the MJD into day, month and year and writes them raw together with the day of
        // year, so no other setter runs.
        setValue(EnumDate.MODIFIEDJULIANDATE_DBL, modifiedJulianDay);
        int[] values = convertMjdToDayMonthYear(modifiedJulianDay);
        setDayMonthYearRaw(values[0], values[1], values[2]);
        setValueRaw(EnumDate.DAYOFYEAR_INT, convertMjdToDayOfYear(getModifiedJulianDay()));
        fireValueEnabled = initialFireValueEnable;
        if (fireValueEnabled) {
            fireDateChanged();
        }
    }

    private int[] convertDayOfYearToDayMonthYear(int dayOfYear) {
        int[] values = new int[3];
        // The year is kept as stored; only the day and month are taken from the calendar.
        int year = (int) getDoubleValue(EnumDate.YEAR);

        Calendar calendar = Calendar.getInstance();
        // warning Calendar.JANUARY = 0
        calendar.set(year, 0, 1, 12, 0, 0);
        // Dividing by 1000 drops the milliseconds that set() leaves over from the current time.
        long unixTimeOfFirstJanuary = calendar.getTimeInMillis() / 1000;
        // Adds whole 24-hour days to local noon of 1 January, so an offset change cannot move the
        // date; e.g. day 32 gives 1 + 31 days = 1 February.
        long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayOfYear - 1) * 3600 * 24;

        calendar.setTimeInMillis(unixTimeOfDayOfYear * 1000);
        values[0] = calendar.get(Calendar.DAY_OF_MONTH);
        values[1] = calendar.get(Calendar.MONTH) + 1; // + 1 car 0->11
        values[2] = year;
        return values;
    }

    /**
     *
     * @param day
     * @param month 1 to 12
     * @param year
     * @return modified Julian date, 0 on error
     */
    public double convertDayMonthYearToMjd(int day, int month, int year) {
        double value = 0.;
        Pal pal = new Pal();
        try {
            // Caldj returns the MJD for a calendar date; on a palError the error is logged and 0
            // is returned.
            value = pal.Caldj(year, month, day);
        } catch (palError e) {
            LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,"Error PAL (Positional Astrometric Library):" +e+ "/"+day+"/"+month+"/"+ year);
            e.printStackTrace();
        }
        return value;
    }

    public int convertMjdToDayOfYear(double mjd) {
        int year = 0;
        int month = 0;
        int day = 0;
        int[] splittedValues=null;
        Pal pal = new Pal();
        try {
            // The parsed array gives the year at index 1, the month at 2 and the day at 3;
            // Calendar then counts the day of the year.
            splittedValues = TimeConversion.convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
            day = splittedValues[3];
            month = splittedValues[2];
            year = splittedValues[1];
        } catch (palError e) {
            LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,"Error PAL (Positional Astrometric Library):" + e);
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public int[] convertMjdToDayMonthYear(double mjd) {
        int[] values = new int[3];
        int[] splittedValues=null;
        Pal pal = new Pal();
        try {
            // Same split as convertMjdToDayOfYear, but returned as {day, month, year}; on a
            // palError the array stays {0, 0, 0}.
            splittedValues = TimeConversion.convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
            values[0] = splittedValues[3];
            values[1] = splittedValues[2];
            values[2] = splittedValues[1];
        } catch (palError e) {
            LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,"Error PAL (Positional Astrometric Library):" + e);
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public void setFireValueEnabled(boolean isEnabled) {
        // Callers can clear this to gather several setter calls and then call fireDateChanged
        // once, as resetToday does.
        fireValueEnabled = isEnabled;
    }

    public String getFormattedDate() {
        // For example, 5 February 2001 gives 2001/02/05.
        return String.format("%d/%02d/%02d", getYear(), getMonth(), getDay());
    }

    // debug method
    public void showTrace() {
        // Prints only the frames whose text begins with this code's own package prefix, skipping
        // library frames.
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();

        System.out.println("+--------STACK------------------------------------------+");
        for (StackTraceElement trace :traces) {
            if (trace.toString().startsWith("ch.nortetia.obs")) {
                if (trace.toString().startsWith("ch.nortetia.obs")) {
                    System.out.println("| " + trace);
                }
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }
}
