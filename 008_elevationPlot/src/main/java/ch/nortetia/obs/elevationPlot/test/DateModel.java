package ch.nortetia.obs.elevationPlot.test;

import ch.nortetia.obs.elevationPlot.testDateManagement.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.DefaultDateModel;

import java.util.Calendar;

/**
 * This date model contains the attributes to store day month and year,
 * It also contains the Modified Julian day and the day of year
 */
public class DateModel extends DefaultDateModel implements InterfaceDateModel {

	/**
	 * Stores day, month and year, then derives the MJD and day of year from them, firing a single
	 * date change once every field is consistent.
	 */
	public void setDate(int day, int month, int year)
	{
		// do not notify the controler for each field
		setFireValueEnabled(false);

		setDay(day);
		setMonth(month);
		setYear(year);
		setModifiedJulianDay(convertDayMonthYearToMjd(day, month, year));
		// Day of year is derived from the MJD just stored, so it must follow setModifiedJulianDay.
		setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));

		setFireValueEnabled(true);
		fireDateChanged();

	}

	public void resetToday()
	{
		Calendar today = Calendar.getInstance();

		setFireValueEnabled(false);
		setDay(today.get(Calendar.DAY_OF_MONTH));
		// Calendar months are 0-based; the model stores 1 to 12.
		setMonth(today.get(Calendar.MONTH) + 1);
		setYear(today.get(Calendar.YEAR));
		setDayOfYear(today.get(Calendar.DAY_OF_YEAR));
		System.out.println("resetToday " + Calendar.DAY_OF_YEAR + " " + Calendar.DAY_OF_MONTH + " " + Calendar.DAY_OF_WEEK + " " + today.toString());
		setModifiedJulianDay(convertDayMonthYearToMjd(getDay(), getMonth(), getYear()));

		setFireValueEnabled(true);
		fireDateChanged();

	}

	public void setDayOffset(int deltaDay)
	{
		int year = getYear();
		int month = getMonth();
		int day = getDay();

		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based; the time is set to local midnight and whole calendar days
		// are added so the result lands on the target date.
		cal.set(year, month - 1, day, 0, 0, 0);
		// The offset is in calendar days, so daylight-saving changes do not shift the date.
		// Example: deltaDay = -1 moves to the previous day.
		cal.add(Calendar.DAY_OF_MONTH, deltaDay);
		setFireValueEnabled(false);
		// The MJD of the shifted date sets day, month, year and day of year at once, so no field
		// passes through an invalid date such as 31 April.
		setModifiedJulianDay(convertDayMonthYearToMjd(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR)));
		setDayOfYear(convertMjdToDayOfYear(getModifiedJulianDay()));

		setFireValueEnabled(true);
		fireDateChanged();

	}

}
