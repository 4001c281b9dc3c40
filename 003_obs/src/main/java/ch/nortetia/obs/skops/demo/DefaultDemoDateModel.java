package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.Calendar;

import javax.swing.event.EventListenerList;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * Default implementation of the date model.
 * 
 */
public class DefaultDemoDateModel implements InterfaceDemoDateModel {

	private Object[] values;

	/** FireValueEnable = true than fire else false. */
	private boolean fireValueEnabled = true;

	/**
	 * Constructor.
	 */
	public DefaultDemoDateModel() {

		// One slot per EnumDemoDate constant; the defaults below describe 1 January 2000, which is
		// MJD 51544.
		values = new Object[EnumDemoDate.values().length];

		setValueRaw(EnumDemoDate.DAY, 1);
		setValueRaw(EnumDemoDate.MONTH, 1);
		setValueRaw(EnumDemoDate.YEAR, 2000);
		setValueRaw(EnumDemoDate.DAYOFYEAR_INT, 1);
		// The d suffix makes this a Double, while the other fields are Integer; the getters
		// convert either way.
		setValueRaw(EnumDemoDate.MODIFIEDJULIANDATE_DBL, 51544d);

		// A missing default would leave a null that later makes setValue's equals() throw.
		for (Object object : values) {
			if (object == null) {
				System.err.println("DefaultDemoDateModel bad init, there is null value => exit");
				System.exit(1);
			}
		}
	}

	/**
	 * Set value without firing.
	 * 
	 * @param id
	 *            a parameter Id.
	 * @param value
	 *            a parameter value.
	 */
	public void setValueRaw(EnumDemoDate id, Object value) {
		values[id.ordinal()] = value;
	}

	/**
	 * Set value.
	 * 
	 * @param id
	 *            a parameter Id.
	 * @param value
	 *            a parameter value.
	 */
	public void setValue(EnumDemoDate id, Object value) {

		// if new value is same as previous value, no need to fire
		if (values[id.ordinal()].equals(value)) {
			return;
		}

		values[id.ordinal()] = value;

		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	// === Observable ===========================================================

	/** Listener support for Date params. */
	private EventListenerList listeners = new EventListenerList();

	/** Add Date Model Listener. */
	@Override
	public void addDateModelListener(DemoDateModelListener listener) {
		listeners.add(DemoDateModelListener.class, listener);
	}

	/** Remove Date Model Listener. */
	@Override
	public void removeDateModelListener(DemoDateModelListener listener) {
		listeners.remove(DemoDateModelListener.class, listener);
	}

	/** Inform Date Model listeners that parameters changed. */
	@Override
	public void fireDateChanged() {

		for (DemoDateModelListener listener : listeners.getListeners(DemoDateModelListener.class)) {
			listener.demoDateChanged(new DemoDateModelEvent(this, getDay(), getMonth(), getYear(), getDayOfYear(), getModifiedJulianDay()));
		}
	}

	// === Data Parameters accessor =============================================

	/**
	 * Get a double parameter without fire.
	 * 
	 * @param id
	 *            a parameter Id.
	 * @return a double.
	 */
	public double getDoubleValue(EnumDemoDate id) {

		// Slots may hold Integer or Double, because setValue takes Object; both are accepted here.
		if(values[id.ordinal()] instanceof Double) {
			return (Double)values[id.ordinal()];
		}
		
		// Write-back conversion : for example getDoubleValue(DAY) is done like  (Integer) values[EnumDemoDate.ordinal(DAY)].doubleValue();
		return ((Integer) values[id.ordinal()]).doubleValue();
	}
	
	/**
	 * Get an Integer parameters without fire.
	 * 
	 * @param id a parameter Id.
	 * @return an Integer.
	 */
	public int getIntValue(EnumDemoDate id) {
		
		// Write-back conversion : for example getIntValue(MODIFIEDJULIANDATE_DBL) is done like (int)(Double) values[EnumDemoDate.ordinal(MODIFIEDJULIANDATE_DBL)];
		if(values[id.ordinal()] instanceof Double) {
			// Truncates toward zero, e.g. an MJD of 51544.75 gives 51544.
			return (int)((Double) values[id.ordinal()]).doubleValue();
		}
		
		return (Integer) values[id.ordinal()];
	}
	
	/**
	 * Get day.
	 * 
	 * @return the day.
	 */
	@Override
	public int getDay() {
		return getIntValue(EnumDemoDate.DAY);
	}

	/**
	 * Get month.
	 * 
	 * @return a month.
	 */
	@Override
	public int getMonth() {
		return getIntValue(EnumDemoDate.MONTH);
	}

	/**
	 * Get Year.
	 * 
	 * @return a year.
	 */
	@Override
	public int getYear() {
		return getIntValue(EnumDemoDate.YEAR);
	}

	/**
	 * Get day of year (julian day).
	 * 
	 * @return a day of year.
	 */
	@Override
	public int getDayOfYear() {
		return getIntValue(EnumDemoDate.DAYOFYEAR_INT);
	}

	/**
	 * Get modified julian day.
	 * 
	 * @return a modified julian day.
	 */
	@Override
	public double getModifiedJulianDay() {
		return getDoubleValue(EnumDemoDate.MODIFIEDJULIANDATE_DBL);
	}
	
	/**
	 * Set Day Month Year parameters without fire.
	 * 
	 * @param day the day.
	 * @param month the month.
	 * @param year the year.
	 */
	private void setDayMonthYearRaw(int day, int month, int year) {
		
		setValueRaw(EnumDemoDate.DAY, day);
		setValueRaw(EnumDemoDate.MONTH, month);
		setValueRaw(EnumDemoDate.YEAR, year);
	}

	/**
	 * Set day.
	 * 
	 * @param day
	 *            the day.
	 */
	@Override
	public void setDay(int day) {

		if (day == getDay()) {
			return;
		}

		// Disable all fire for all the structure
		boolean initialFireValueEnable = fireValueEnabled;
		// Firing is suppressed while DAY, MJD and day of year are updated so that listeners get
		// one event with all three consistent, not several intermediate ones.
		fireValueEnabled = false;

		// Update the day
		setValue(EnumDemoDate.DAY, day);
		limitDayToMonth();

		// Update the modified julian date from modified
		setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));

		// Update the DayOfyear from modifiedJulian day
		setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));

		// Enable all fire for all the structure
		fireValueEnabled = initialFireValueEnable;

		// Restores the caller's setting rather than forcing true, so nested updates from inside a
		// disabled block stay silent.
		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	/**
	 * Set month.
	 * 
	 * @param month
	 *            a month.
	 */
	@Override
	public void setMonth(int month) {

		if (month == getMonth()) {
			return;
		}

		// Disable all fire for all the structure
		boolean initialFireValueEnable = fireValueEnabled;
		fireValueEnabled = false;

		// Update the month
		setValue(EnumDemoDate.MONTH, month);
		limitDayToMonth();

		// Update the modified julian date from modified
		setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));

		// Update the DayOfyear from modifiedJulian day
		setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));

		// Enable all fire for all the structure
		fireValueEnabled = initialFireValueEnable;

		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	/**
	 * Set year.
	 * 
	 * @param year
	 *            a year.
	 */
	@Override
	public void setYear(int year) {

		if (year == getYear()) {
			return;
		}

		// Disable all fire for all the structure
		boolean initialFireValueEnable = fireValueEnabled;
		fireValueEnabled = false;

		// Update the year
		setValue(EnumDemoDate.YEAR, year);
		limitDayToMonth();

		// Update the modified julian day from date (DAY MONTH YEAR)
		setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));

		// Update the DayOfyear from modifiedJulian day
		setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));

		// Enable all fire for all the structure
		fireValueEnabled = initialFireValueEnable;

		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	// A day past the end of the month (31 April, 29 February of a common year) becomes its
	// last day, so the MJD conversion does not fail.
	private void limitDayToMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(getYear(), getMonth() - 1, 1);
		int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (getDay() > lastDayOfMonth) {
			setValueRaw(EnumDemoDate.DAY, lastDayOfMonth);
		}
	}

	/**
	 * Set day of year.
	 * 
	 * @param dayOfYear
	 *            a day of year.
	 */
	@Override
	public void setDayOfYear(int dayOfYear) {

		if (dayOfYear == getDayOfYear()) {
			return;
		}

		// Disable all fire for all the structure
		boolean initialFireValueEnable = fireValueEnabled;
		fireValueEnabled = false;

		// Update the day of year
		setValue(EnumDemoDate.DAYOFYEAR_INT, dayOfYear);

		// Update the date month, day from day of year
		int[] values = convertDayOfYearToDayMonthYear(dayOfYear);
		// Day and month are written raw so that no setter recomputes from a half-updated state.
		setDayMonthYearRaw(values[0], values[1], values[2]);

		// Update the modified julian day from date (DAY MONTH YEAR)
		setValueRaw(EnumDemoDate.MODIFIEDJULIANDATE_DBL, convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));

		// Enable all fire for all the structure
		fireValueEnabled = initialFireValueEnable;

		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	/**
	 * Set modified julian day.
	 * 
	 * @param modifiedJulianDay
	 *            a modified julian day.
	 */
	@Override
	public void setModifiedJulianDay(double modifiedJulianDay) {

		if (modifiedJulianDay == getModifiedJulianDay()) {
			return;
		}

		// Disable all fire for all the structure
		boolean initialFireValueEnable = fireValueEnabled;
		fireValueEnabled = false;

		// Update the modified julian day
		setValue(EnumDemoDate.MODIFIEDJULIANDATE_DBL, modifiedJulianDay);

		// Update the date month, year, day from modified julian day
		int[] values = convertMjdToDayMonthYear(modifiedJulianDay);
		setDayMonthYearRaw(values[0], values[1], values[2]);

		// Update the day of year from the modifiedJulian day
		setValueRaw(EnumDemoDate.DAYOFYEAR_INT, convertMjdToDayOfYear(getModifiedJulianDay()));

		// Enable all fire for all the structure
		fireValueEnabled = initialFireValueEnable;

		if (fireValueEnabled) {
			fireDateChanged();
		}
	}

	/**
	 * Convert between day (counted from 1st of January, dayOfYear) and (day month
	 * year).
	 * 
	 * @param dayOfYear
	 *            a day of year.
	 * @return an array of three int : day, month and year.
	 */
	private int[] convertDayOfYearToDayMonthYear(int dayOfYear) {
		int[] values = new int[3];

		// The year already stored is kept; dayOfYear only picks day and month within that year.
		int year = (int) getDoubleValue(EnumDemoDate.YEAR);
		Calendar calendar = Calendar.getInstance();

		// Set calendar on the first JANUARY of the year !
		calendar.set(year, Calendar.JANUARY, 1, 12, 0, 0);
		// Milliseconds left over from the instant of the call remain in the calendar because
		// MILLISECOND is not cleared; dividing by 1000 drops them.
		long unixTimeOfFirstJanuary = calendar.getTimeInMillis() / 1000;

		// Adds whole 24-hour days, e.g. dayOfYear 32 adds 31 days and lands on 1 February; uses
		// the default time zone, so a daylight-saving shift can move the hour but not the date,
		// because the steps start at noon.
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayOfYear - 1) * 24 * 3600;

		calendar.setTimeInMillis(unixTimeOfDayOfYear * 1000);

		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		values[0] = day;
		values[1] = month;
		values[2] = year;

		return values;
	}

	/**
	 * Convert between date (day,month,year) and Modified Julian day.
	 * 
	 * @param day
	 *            the day.
	 * @param month
	 *            the month.
	 * @param year
	 *            the year.
	 * @return the modified julian day.
	 */
	public double convertDayMonthYearToMjd(int day, int month, int year) {

		// calculate the result
		double value = 0;

		Pal pal = new Pal();

		try {
			// Caldj takes year, month, day in that order; e.g. 1/1/2000 gives 51544.
			value = pal.Caldj(year, month, day);
		} catch (palError e) {
			// On error the failure is logged and 0 is returned, so the model then holds MJD 0.
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):" + e + "/" + day + "/" + month
					+ "/" + year);
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Convert between date (day,month and year) and day of year
	 * 
	 * @param mjd
	 *            a modified julian date.
	 * @return a day of year.
	 */
	public int convertMjdToDayOfYear(double mjd) {

		String formattedString;
		int year = 0;
		int month = 0;
		int day = 0;

		Pal pal = new Pal();

		try {
			formattedString = pal.Djcal(mjd).toString();
			int[] splittedValues = TimeConversion.convertFormattedDateToDayOfYear(formattedString);

			// The array from convertFormattedDateToDayOfYear holds year at index 1, month at 2 and
			// day at 3.
			day = splittedValues[3];
			month = splittedValues[2];
			year = splittedValues[1];

		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}

		// Return calculated day of year
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so month 1 becomes JANUARY. If PAL failed, year, month
		// and day stay 0.
		calendar.set(year, Integer.valueOf(month) - 1, Integer.valueOf(day), 0, 0, 0); // Attention months start at 0 ...
		return calendar.get(Calendar.DAY_OF_YEAR);

	}

	/**
	 * Convert between date (day,month,year) and day of year
	 * 
	 * @param mjd
	 *            a modified julian date.
	 * @return a tab of 3 int : day,month,year.
	 */
	public int[] convertMjdToDayMonthYear(double mjd) {

		String formattedString;
		int[] splittedValues = null;

		int[] values = new int[3];

		Pal pal = new Pal();

		try {
			formattedString = pal.Djcal(mjd).toString();
			splittedValues = TimeConversion.convertFormattedDateToDayOfYear(formattedString);

			values[0] = splittedValues[3];
			values[1] = splittedValues[2];
			values[2] = splittedValues[1];

		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}

		// On a PAL error the array stays all zeros.
		return values;
	}

	@Override
	public void setFireValueEnabled(boolean b) {
		fireValueEnabled = b;
	}

	public String getFormattedDate() {
		return String.format("%d/%02d/%02d", getYear(), getMonth(), getDay());
	}

	/** Show Stack. */
	public void showTrace() {
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for (StackTraceElement trace : traces) {
			// Only frames from this code base are printed, to keep the trace short.
			if (trace.toString().startsWith("ch.nortetia.obs") && trace.toString().startsWith("ch.nortetia.obs")) {

				System.out.println("| " + trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}

}
