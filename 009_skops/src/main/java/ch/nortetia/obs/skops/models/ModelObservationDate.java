/*
 * Keeps one shared observation date and derives everything the astronomy code needs from it. Day,
 * month, year and time zone name sit in an array indexed by the enum's ordinals. The date setters
 * follow a fixed order: write raw values, let resetMjdInternal compute the MJD from the calendar
 * date, let resetToOneDay collapse the run and limit range onto that MJD, then let resetModel fill
 * in unix time, day of year, zone offset, daylight saving flag and formatted date, recompute night
 * limits and moon position, and fire events when the inherited firing flag is on. Date listeners
 * get the current values once when they register and again on every fired reset. Every Calendar is
 * built in the stored zone, so the zone name has to be present before any date is converted.
 */
package ch.nortetia.obs.skops.models;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotListener;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.modelEnums.EnumObservationDate;
import ch.nortetia.obs.skops.mvc.MvcModelWithEnumAbstract;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.event.EventListenerList;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * ModelObservationDate ensures observation date handling
 */
public class ModelObservationDate extends MvcModelWithEnumAbstract<EnumObservationDate>
{
	/**
	 * The single shared instance, created by the first getInstance call and returned on every
	 * later call.
	 */
	private static ModelObservationDate instance = null;
	/**
	 * Holds the date listeners that fireDateChanged notifies, separate from the value listeners
	 * reached through fireValueChanged.
	 */
	private EventListenerList dateListenerList = new EventListenerList();


	public static ModelObservationDate getInstance()
	{
		if (instance == null)
		{
			instance = new ModelObservationDate();
		}
		return instance;
	}


	/** Constructor of the class ModelObservationDate. */
	private ModelObservationDate()
	{
		// The array is sized to the enum so that each constant's ordinal indexes its value;
		// setValue reads and writes this array directly by ordinal.
		values = new Object[EnumObservationDate.values().length];
		// The zone is stored before resetToday runs because resetToday builds its Calendar from
		// getTimeZoneName.
		setValueRaw(EnumObservationDate.TIMEZONENAME, "Chile/Continental");
		setValueRaw(EnumObservationDate.WORKINGINOBSERVATIONMODE_BOOL, false);
		// reset now since working in observation mode at false above
		resetToday();
	}


	private String getFormatedDateFromTunix(long tunix)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Calendar works in milliseconds and the stored unix time is in seconds, so the value is
		// scaled by 1000.
		cal.setTimeInMillis(tunix * 1000);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Day and month are not zero padded here, unlike FORMATTEDDATE, so day 5 of month 3 gives
		// "5/3/" followed by the year.
		return (day + "/" + month + "/" + year);
	}


	/**
	 * Uses the wall clock in the stored zone, not the stored date, so the result is independent of
	 * what the model holds; it returns 0 when PAL reports an error.
	 */
	public double getTheMjdOfToday()
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		double modifiedJD = 0;
		Pal pal = new Pal();
		try
		{
			modifiedJD = pal.Caldj(year, month, day);
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
		return modifiedJD;
	}


	/**
	 * reset date to today and reduce the date range to this single day
	 */
	public void resetToday()
	{
		// get current date and time
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Today's date must be stored before resetMjdInternal, so that getModifiedJulianDate
		// already returns today's MJD when resetToOneDay reads it; in the other order the range
		// would collapse onto the previous date.
		setValueRaw(EnumObservationDate.DAY, cal.get(Calendar.DAY_OF_MONTH));
		setValueRaw(EnumObservationDate.MONTH, cal.get(Calendar.MONTH) + 1);
		setValueRaw(EnumObservationDate.YEAR, cal.get(Calendar.YEAR));
		resetMjdInternal();
		resetToOneDay(getModifiedJulianDate());
	}


	/**
	 * reduce the date range to the current modified julian date
	 */
	public void resetToOneDay()
	{
		// Collapses the run and limits onto the MJD that is stored now, then recomputes the
		// derived fields through resetModel.
		resetToOneDay(getModifiedJulianDate());
	}


	/**
	 * Rebuilds every derived field from DAY, MONTH and YEAR as local midnight in the stored zone;
	 * the MJD range fields are read but left as they are.
	 */
	private void resetModel()
	{
		// get values from model
		int year = getIntValue(EnumObservationDate.YEAR);
		int month = getIntValue(EnumObservationDate.MONTH);
		int day = getIntValue(EnumObservationDate.DAY);

		// construct a valid date from the model values
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Calendar months are zero based, hence month - 1; hours, minutes and seconds are set to 0
		// so TUNIX refers to the start of the local day.
		cal.set(year, month - 1, day, 0, 0, 0);

		// beautifully formating day and month
		NumberFormat myDateFormat = NumberFormat.getInstance();
		// A minimum of two integer digits pads single values, so day 5 becomes "05"; the year goes
		// through getYear unformatted.
		myDateFormat.setMinimumIntegerDigits(2);
		myDateFormat.setMaximumFractionDigits(0);

		String formattedDay = myDateFormat.format(day);
		String formattedMonth = myDateFormat.format(month);
		setValueRaw(EnumObservationDate.FORMATTEDDATE, formattedDay + "/" + formattedMonth + "/" + getYear());

		setValueRaw(EnumObservationDate.TUNIX, cal.getTimeInMillis() / 1000);
		setValueRaw(EnumObservationDate.DAYOFYEAR_INT, cal.get(Calendar.DAY_OF_YEAR));
		setValueRaw(EnumObservationDate.TIMEINMILLIS, cal.getTimeInMillis());
		// Both offsets come in milliseconds and are cut to whole hours by integer division; a zone
		// offset of -14400000 ms with a DST offset of 3600000 ms gives -4 + 1 = -3 hours.
		int offset_hours = (cal.get(Calendar.ZONE_OFFSET)) / (3600 * 1000);
		int daylightsaving_offset_hours = (cal.get(Calendar.DST_OFFSET)) / (3600 * 1000);
		offset_hours += daylightsaving_offset_hours;
		setValueRaw(EnumObservationDate.OFFSETTIME_HOURS, offset_hours);
		setValueRaw(EnumObservationDate.SUMMER, daylightsaving_offset_hours);
		String summerTime = "yes";
		// DAYLIGHTSAVINGTIME is "yes" only when the DST offset is exactly one hour; any other
		// value, including 0, gives "no".
		if (daylightsaving_offset_hours != 1)
		{
			summerTime = "no";
		}
		setValueRaw(EnumObservationDate.DAYLIGHTSAVINGTIME, summerTime);

		// The MJD is recomputed from the calendar date before the astro step, because that step
		// reads the date, OFFSETTIME_HOURS and the MJD limits written above.
		resetMjdInternal();
		setAstroStaticModels();
		System.out.println("ModelObservationDate:resetModel");
		System.out.println("	DAY=" + getIntValue(EnumObservationDate.DAY));
		System.out.println("	MONTH=" + getIntValue(EnumObservationDate.MONTH));
		System.out.println("	YEAR=" + getIntValue(EnumObservationDate.YEAR));
		System.out.println("	FORMATTEDDATE=" + getValue(EnumObservationDate.FORMATTEDDATE));
		System.out.println("	OFFSETTIME_HOURS=" + getValue(EnumObservationDate.OFFSETTIME_HOURS));
		System.out.println("	DAYOFYEAR_INT=" + getIntValue(EnumObservationDate.DAYOFYEAR_INT));
		System.out.println("	TIMEZONENAME=" + getStringValue(EnumObservationDate.TIMEZONENAME));
		System.out.println("	TUNIX=" + getValue(EnumObservationDate.TUNIX));
		System.out.println("	MODIFIEDJULIANDATE_DBL=" + getModifiedJulianDate());
		System.out.println("	MJDRUNSTART_DBL=" + getValue(EnumObservationDate.MJDRUNSTART_DBL));
		System.out.println("	MJDRUNSTOP_DBL=" + getValue(EnumObservationDate.MJDRUNSTOP_DBL));
		System.out.println("	MJDLIMITMINI_DBL=" + getValue(EnumObservationDate.MJDLIMITMINI_DBL));
		System.out.println("	MJDLIMITMAXI_DBL=" + getValue(EnumObservationDate.MJDLIMITMAXI_DBL));
		System.out.println("	DAYSBEFORE_INT=" + getValue(EnumObservationDate.DAYSBEFORE_INT));
		System.out.println("	DAYSAFTER_INT=" + getValue(EnumObservationDate.DAYSAFTER_INT));
		System.out.println("	TIMEINMILLIS=" + getValue(EnumObservationDate.TIMEINMILLIS));

		// fire event
		modelChanged = true;
		// modelChanged is set even when firing is off; when firing is on, the value listeners and
		// then the date listeners are notified.
		if (fireValueEnabled)
		{
			fireValueChanged(null, null);
			fireDateChanged();
		}

	}


	/**
	 * Computes MJD with PAL Caldj from the stored calendar date; on a PAL error the previous MJD
	 * stays in place and only the log and stack trace report it.
	 */
	private void resetMjdInternal()
	{
		// get date from model
		int day = getIntValue(EnumObservationDate.DAY);
		int month = getIntValue(EnumObservationDate.MONTH);
		int year = getIntValue(EnumObservationDate.YEAR);

		Pal pal = new Pal();
		try
		{
			// compute the modified julian date from the calendar date
			setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, pal.Caldj(year, month, day));
			System.out.println("ModelObservationDate:resetMjdInternal: on pose mjd=" + pal.Caldj(year, month, day) + " from " + year + " "
					+ month + " " + day);
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
	}


	/**
	 * change limits and compute all astro models relative to an observation day
	 */
	private void resetToOneDay(double modifiedJulianDay)
	{
		System.out.println("ModelObservationDate:resetToOneDay");
		// Limits, run bounds and MJD all take the same day and the day counts drop to 0, so the
		// night range computed in resetModel covers a single day.
		setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL, modifiedJulianDay);
		setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL, modifiedJulianDay);
		setValueRaw(EnumObservationDate.MJDRUNSTART_DBL, modifiedJulianDay);
		setValueRaw(EnumObservationDate.MJDRUNSTOP_DBL, modifiedJulianDay);
		setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, modifiedJulianDay);
		setValueRaw(EnumObservationDate.DAYSBEFORE_INT, 0);
		setValueRaw(EnumObservationDate.DAYSAFTER_INT, 0);
		resetModel();
	}


	/*
	 * adjust limits during observatibility computations in dependence of day change (before or after)
	 * but limited in the run (mjd) enlargement
	 * 
	 * if we manually change the limits, it can not increase the observation Range, and then limits are set to observation
	 * range min
	 * or max if necessary
	 */
	private boolean adjustLimitsObservabilityToRunDuration()
	{
		// get all values from model
		double mjdLimitMiniCurrent_dbl = getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL);
		double mjdLimitMaxiCurrent_dbl = getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL);
		int centralDay_dbl = getIntValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL);
		int daysBefore_int = getIntValue(EnumObservationDate.DAYSBEFORE_INT);
		int daysAfter_int = getIntValue(EnumObservationDate.DAYSAFTER_INT);
		// compute with this central day
		double observabilityLimitMax = centralDay_dbl + daysAfter_int;// days, double
		// With a central day of 100, 2 days before and 3 after, the range is 98 to 103 before it
		// is clamped to the run.
		double observabilityLimitMin = centralDay_dbl - daysBefore_int;// days, double
		// get the run range = maximum enlargement of the day range
		int mjdRunStart_dbl = this.getInstance().getIntValue(EnumObservationDate.MJDRUNSTART_DBL);
		int mjdRunStop_dbl = this.getInstance().getIntValue(EnumObservationDate.MJDRUNSTOP_DBL);

		// Both limits are clamped into the run range, upper bound first, then lower; with a run of
		// 99 to 101 the range 98 to 103 becomes 99 to 101, and if the run start lies above its
		// stop, both limits end at the run start.
		observabilityLimitMax = (observabilityLimitMax > mjdRunStop_dbl) ? mjdRunStop_dbl : observabilityLimitMax;
		observabilityLimitMin = (observabilityLimitMin > mjdRunStop_dbl) ? mjdRunStop_dbl : observabilityLimitMin;
		observabilityLimitMax = (observabilityLimitMax < mjdRunStart_dbl) ? mjdRunStart_dbl : observabilityLimitMax;
		observabilityLimitMin = (observabilityLimitMin < mjdRunStart_dbl) ? mjdRunStart_dbl : observabilityLimitMin;
		// Returns whether the limits changed; the limits are written only when at least one of
		// them differs from the stored value.
		if ((observabilityLimitMin == mjdLimitMiniCurrent_dbl) && (observabilityLimitMax == mjdLimitMaxiCurrent_dbl))
			return false;// no limits changes

		// update model values only if different
		setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL, observabilityLimitMin);
		setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL, observabilityLimitMax);
		return true;

	}


	/**
	 * setAstroStaticModels()
	 * compute basic data for later on use:
	 * night times limits, night time nautical limits, moon
	 * */
	private void setAstroStaticModels()
	{
		System.out.println("ModelObservationDate:setAstroStaticModels begin");
		// Compute some sun informations relative to the night slot
		ModelObservatoryPosition modelObservatoryPosition = ModelObservatoryPosition.getInstance();

		// The first call handles the single stored date and the second the whole MJD limit range;
		// both use the shared observatory longitude and latitude and the whole-hour zone offset.
		AstronomicalData.computeNigthLimits(modelObservatoryPosition.getLongitudeDegre(),
				modelObservatoryPosition.getLatitudeDegre(), getYear(), getMonth(), getDay(), getOffsetTimeHours());
		AstronomicalData.computeRangeNightLimits(modelObservatoryPosition.getLongitudeDegre(),
				modelObservatoryPosition.getLatitudeDegre(), getMjdLimitMini(), getMjdLimitMaxi(), getOffsetTimeHours());

		// take the middle of the night
		double nightMiddle_hour = (AstronomicalData.getUtcEndNauticNight_sec() + AstronomicalData.getUtcBegNauticNight_sec()) / 2;
		// convert in hours
		nightMiddle_hour = nightMiddle_hour / 3600;

		// decompose the time to compute the moon position at this time
		int nightMiddle_hour_i = (int) (nightMiddle_hour);
		// Minutes come from the fractional hour, e.g. 26.75 h gives hour 26 and 45 minutes; the
		// next line wraps the hour to 2 because the sum of nautic night seconds can pass 24 h.
		int nightMiddle_min_i = (int) ((nightMiddle_hour - nightMiddle_hour_i) * 60);
		nightMiddle_hour_i = nightMiddle_hour_i % 24;// never >24h

		int day = getDay();
		int month = getMonth();
		int year = getYear();
		// When the middle of the night, taken modulo 24 h, falls before noon, it lies on the next
		// calendar day; a begin of 79200 s and an end of 108000 s give 93600 s = 26 h, i.e. 2 h,
		// so the moon is computed for the next day.
		if ((nightMiddle_hour % 24) < 12)
		{ // center of night (middle of the night slot) before noon?
			// if yes, it means the moon position is given for tomorrow, possibly post mid-night...
			double modifiedJulianDay = TimeConversion.convertDayMonthYearToMjd(day, month, year);// get mjd for today
			// Going through MJD and back lets month and year rollovers come out right, such as
			// stepping from the last day of a month; indices 1 to 3 of the result hold year, month
			// and day.
			modifiedJulianDay += 1;// add 1 day
			int[] dateFormatted = TimeConversion.convertMjdToDayOfYearYMD(modifiedJulianDay);// back to date
			year = dateFormatted[1];// tomorrow's year
			month = dateFormatted[2];// tomorrow's month
			day = dateFormatted[3];// tomorrow's day
		}

		// get new moon position
		Moon.computeMoonPosition(day, month, year, nightMiddle_hour_i, nightMiddle_min_i);
		System.out.println("ModelObservationDate:setAstroStaticModels end");
	}


	public int getDay()
	{
		return getIntValue(EnumObservationDate.DAY);
	}


	public int getMonth()
	{
		return getIntValue(EnumObservationDate.MONTH);
	}


	public int getYear()
	{
		return getIntValue(EnumObservationDate.YEAR);
	}


	public int getDayOfYear()
	{
		return getIntValue(EnumObservationDate.DAYOFYEAR_INT);
	}


	public int getOffsetTimeHours()
	{
		return getIntValue(EnumObservationDate.OFFSETTIME_HOURS);
	}


	public long getTunix()
	{
		return getLongValue(EnumObservationDate.TUNIX);
	}


	public double getMjdRunStart()
	{
		return getDoubleValue(EnumObservationDate.MJDRUNSTART_DBL);
	}


	public double getMjdRunStop()
	{
		return getDoubleValue(EnumObservationDate.MJDRUNSTOP_DBL);
	}


	public double getModifiedJulianDate()
	{
		return getDoubleValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL);
	}


	public long getTimeInMillis()
	{
		return getLongValue(EnumObservationDate.TIMEINMILLIS);
	}


	public double getMjdLimitMaxi()
	{
		return getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL);
	}


	public double getMjdLimitMini()
	{
		return getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL);
	}


	public String getDaylightSavingTime()
	{
		return getStringValue(EnumObservationDate.DAYLIGHTSAVINGTIME);
	}


	public String getTimeZoneName()
	{
		return getStringValue(EnumObservationDate.TIMEZONENAME);
	}


	public String getFormattedDate()
	{
		return getStringValue(EnumObservationDate.FORMATTEDDATE);
	}


	public String getFormattedDateToday()
	{
		// Based on the stored TUNIX, which is local midnight of the model date, not the current
		// clock.
		long tunix = getTunix();
		return getFormatedDateFromTunix(tunix);
	}


	public String getFormattedDateTomorrow()
	{
		// Adds 86400 seconds to the stored midnight before formatting it.
		long tunix = getTunix() + 24 * 3600;
		return getFormatedDateFromTunix(tunix);
	}


	public String getLimitMiniFormatted()
	{
		Pal pal = new Pal();
		try
		{
			// PAL Djcal turns the MJD back into a calendar date; "---" is returned when PAL raises
			// an error.
			return pal.Djcal(getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL)).toString();
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
		return "---";
	}


	public String getLimitMiniDayFaterFormatted()
	{
		Pal pal = new Pal();
		try
		{
			// Formats the day after the lower limit by adding one to its MJD before the
			// conversion.
			return pal.Djcal(getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL) + 1).toString();
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
		return "---";
	}


	public String getLimitMaxiFormatted()
	{
		Pal pal = new Pal();
		try
		{
			return pal.Djcal(getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL)).toString();
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
		return "---";
	}


	public boolean isWorkingInObservationMode()
	{
		return getBooleanValue(EnumObservationDate.WORKINGINOBSERVATIONMODE_BOOL);
	}


	public void setTimeZoneName(String timeZoneName)
	{
		// Only a different name triggers a recompute; the stored day, month and year are kept and
		// read again in the new zone, which can change TUNIX, the offsets and the daylight saving
		// flag.
		if (!getStringValue(EnumObservationDate.TIMEZONENAME).equals(timeZoneName))
		{
			System.out.println("ModelObservationDate setTimeZoneName timeZoneName = " + timeZoneName);
			setValueRaw(EnumObservationDate.TIMEZONENAME, timeZoneName);
			resetModel();
		}
	}


	public void setDate(int day, int month, int year)
	{
		// An unchanged date causes no recompute and fires no event; any difference resets the
		// range to the new single day.
		if (getIntValue(EnumObservationDate.DAY) != day || getIntValue(EnumObservationDate.MONTH) != month
				|| getIntValue(EnumObservationDate.YEAR) != year)
		{
			setValueRaw(EnumObservationDate.DAY, day);
			setValueRaw(EnumObservationDate.MONTH, month);
			setValueRaw(EnumObservationDate.YEAR, year);
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}
	}


	public void setDay(int day)
	{
		// Changing one field keeps the other two, recomputes the MJD from the combined date, then
		// collapses the range onto it.
		if (getIntValue(EnumObservationDate.DAY) != day)
		{
			setValueRaw(EnumObservationDate.DAY, day);
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}
	}


	public void setMonth(int month)
	{
		if (getIntValue(EnumObservationDate.MONTH) != month)
		{
			setValueRaw(EnumObservationDate.MONTH, month);
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}

	}


	public void setYear(int year)
	{
		if (getIntValue(EnumObservationDate.YEAR) != year)
		{
			setValueRaw(EnumObservationDate.YEAR, year);
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}
	}


	private void setDayOfYear(int dayofyear)
	{
		// get values before update
		int year = getIntValue(EnumObservationDate.YEAR);
		int month = getIntValue(EnumObservationDate.MONTH);
		int day = getIntValue(EnumObservationDate.DAY);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Starting at noon on 1 January keeps an hour of daylight saving shift from moving the
		// result across midnight; day of year 32 lands 31 days later, on 1 February.
		cal.set(year, 0, 1, 12, 0, 0);
		long unixTimeOfFirstJanuary = cal.getTimeInMillis() / 1000;
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayofyear - 1) * 24 * 3600;

		cal.setTimeInMillis(unixTimeOfDayOfYear * 1000);
		int monthTmp = cal.get(Calendar.MONTH) + 1;
		int dayTmp = cal.get(Calendar.DAY_OF_MONTH);
		// change it
		if (dayTmp != day || monthTmp != month)
		{
			setValueRaw(EnumObservationDate.MONTH, monthTmp);
			setValueRaw(EnumObservationDate.DAY, dayTmp);
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}
	}


	public void setDate(String date)
	{
		// Expects "day/month/year"; fewer than three parts throws ArrayIndexOutOfBoundsException,
		// and a non-numeric part throws NumberFormatException.
		String[] elements = date.trim().split("/");
		if (getIntValue(EnumObservationDate.DAY) != Integer.valueOf(elements[0]).intValue()
				|| getIntValue(EnumObservationDate.MONTH) != Integer.valueOf(elements[1]).intValue()
				|| getIntValue(EnumObservationDate.YEAR) != Integer.valueOf(elements[2]).intValue())
		{
			setValueRaw(EnumObservationDate.DAY, Integer.valueOf(elements[0]).intValue());
			setValueRaw(EnumObservationDate.MONTH, Integer.valueOf(elements[1]).intValue());
			setValueRaw(EnumObservationDate.YEAR, Integer.valueOf(elements[2]).intValue());
			resetMjdInternal();
			resetToOneDay(getModifiedJulianDate());
		}
	}


	public void setDayOffset(int dayOffset)
	{
		// get values before update
		int year = getIntValue(EnumObservationDate.YEAR);
		int month = getIntValue(EnumObservationDate.MONTH);
		int day = getIntValue(EnumObservationDate.DAY);
		// compute the time of the current model date
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Noon is used as the base so that a daylight saving change inside the offset cannot move
		// the result to a different day.
		cal.set(year, (month - 1), day, 12, 00, 00);
		long millis = cal.getTimeInMillis();
		// update it with nb mSec of days
		cal.setTimeInMillis(millis + (dayOffset * 3600L * 24 * 1000));
		// update model
		setValueRaw(EnumObservationDate.YEAR, cal.get(Calendar.YEAR));
		setValueRaw(EnumObservationDate.MONTH, cal.get(Calendar.MONTH) + 1);
		setValueRaw(EnumObservationDate.DAY, cal.get(Calendar.DAY_OF_MONTH));
		// resetModel is called directly, so MJD and derived fields follow the new date while run
		// bounds, limits and day counts stay as they were.
		resetModel();
	}


	/**
	 * set the modified julian date and update day, month and year from it
	 */
	public void setModifiedJulianDay(double mjd)
	{
		// The value stored here is later replaced by the MJD that resetModel computes from the
		// calendar date, which is that day's start, so 59000.6 ends up as 59000.
		setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, mjd);
		System.out.println(">setModifiedJulianDay> on pose mjd=" + mjd);

		// convert mjd into day of year
		Pal pal = new Pal();
		try
		{
			// The MJD is turned into a date string by PAL and split by TimeConversion, where
			// indices 3, 2 and 1 hold day, month and year; on a PAL error the old date remains.
			int[] splittedValues = TimeConversion.convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
			setValueRaw(EnumObservationDate.DAY, splittedValues[3]);
			setValueRaw(EnumObservationDate.MONTH, splittedValues[2]);
			setValueRaw(EnumObservationDate.YEAR, splittedValues[1]);
		}
		catch (palError e)
		{
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,
					"Error PAL (Positional Astrometric Library):" + e);
			e.printStackTrace();
		}
		resetModel();
	}


	public void setMjdRunStart(double mjdRunStart)
	{
		// These four setters store the raw value with no recompute and no event; the derived
		// fields and the listeners only see it after a later reset.
		setValueRaw(EnumObservationDate.MJDRUNSTART_DBL, mjdRunStart);
	}


	public void setMjdRunStop(double mjdRunStop)
	{
		setValueRaw(EnumObservationDate.MJDRUNSTOP_DBL, mjdRunStop);
	}


	public void setMjdLimitMaxi(double mjdLimitMaxi)
	{
		setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL, mjdLimitMaxi);
	}


	public void setMjdLimitMini(double mjdLimitMini)
	{
		setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL, mjdLimitMini);
	}


	/**
	 * setValue() overrides MvcModelWithEnumAbstract because changes could
	 * be propagated in dependency of the change:
	 * better update the time in the model before calling resetModel
	 * */

	@Override
	public void setValue(EnumObservationDate dateEnum, Object value)
	{
		System.out.println("ModelObservationDate: setValue of:" + dateEnum.toString() + " = " + value);;
		// The new value is stored before the special cases run because each of them reads it back
		// from the array.
		if (!values[dateEnum.ordinal()].equals(value))
		{
			values[dateEnum.ordinal()] = value;

			// Take care of some special cases: e.g. date parameters relative to observability calculations
			if (dateEnum == EnumObservationDate.MODIFIEDJULIANDATE_DBL)
			{
				// Limits are adjusted around the new MJD first; setModifiedJulianDay then rewrites
				// the date and runs resetModel, and outside observation mode the range is
				// collapsed again, firing a second round of events.
				adjustLimitsObservabilityToRunDuration();
				setModifiedJulianDay((Double) value);// will propagate to the other modifiers
				if (!isWorkingInObservationMode())
					resetToOneDay(getModifiedJulianDate());
			}

			else if (dateEnum == EnumObservationDate.DAYOFYEAR_INT)
			{
				// A changed day of year is turned into month and day, and a full reset runs only
				// if either of them differs.
				setDayOfYear(getIntValue(EnumObservationDate.DAYOFYEAR_INT));// will propagate to the other
				// modifiers
			}
			else
			{
				if ((dateEnum == EnumObservationDate.DAYSBEFORE_INT) || (dateEnum == EnumObservationDate.DAYSAFTER_INT))
				{
					// Outside observation mode, resetToOneDay then zeroes the day counts and
					// collapses the limits, so the adjusted limits survive only in observation
					// mode.
					adjustLimitsObservabilityToRunDuration();
				}

				resetMjdInternal();
				if (!isWorkingInObservationMode())
					resetToOneDay(getModifiedJulianDate());
				// fires an event only if enabled
				resetModel();
			}
		}
	}


	// dates listener
	public void addDateChangedListener(InterfaceElevationPlotListener dateListener)
	{
		dateListenerList.add(InterfaceElevationPlotListener.class, dateListener);
		System.out.println("-------addDateChangedListener listener = " + dateListener);
		// A new listener is called at once with the current values, so it starts in sync without
		// waiting for the next date change.
		dateListener.dateChanged(getDay(), getMonth(), getYear(), getOffsetTimeHours(), getModifiedJulianDate(),
				getMjdLimitMini(), getMjdLimitMaxi());
	}


	public void removeDateChangedListener(InterfaceElevationPlotListener dateListener)
	{
		dateListenerList.remove(InterfaceElevationPlotListener.class, dateListener);
	}


	public void fireDateChanged()
	{
		// getListeners returns an array built at this moment, so listeners added or removed while
		// the loop runs do not affect this pass.
		InterfaceElevationPlotListener[] listeners = dateListenerList.getListeners(InterfaceElevationPlotListener.class);
		System.out.println("--------fireDateChanged start ");
		for (InterfaceElevationPlotListener dateListener : listeners)
		{
			System.out.println("-------fireDateChanged to listener = " + dateListener);
			dateListener.dateChanged(getDay(), getMonth(), getYear(), getOffsetTimeHours(), getModifiedJulianDate(),
					getMjdLimitMini(), getMjdLimitMaxi());
		}
	}

}
