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

public class ModelObservationDate extends MvcModelWithEnumAbstract<EnumObservationDate>{

	private static ModelObservationDate instance = null ; 

	private EventListenerList dateListenerList = new EventListenerList() ; 
   
	/**
	 * Lazy singleton with no synchronisation. It is meant to be created and used from one thread.
	 */
	public static ModelObservationDate getInstance(){
		if (null==instance){
			instance = new ModelObservationDate() ; 
		}
		return instance ; 
	}
	
	private ModelObservationDate(){
		// The constructor sets the zone name before resetToday, because every Calendar here is
		// built from TIMEZONENAME. An unknown ID falls back to GMT through TimeZone.getTimeZone.
		values = new Object[EnumObservationDate.values().length] ;
		setValueRaw(EnumObservationDate.TIMEZONENAME, "Chile/Continental") ;
		setValueRaw(EnumObservationDate.WORKINGINOBSERVATIONMODE_BOOL, false) ; 

		resetToday() ;
	}
	
	private String getFormatedDateFromTunix(long tunix){
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));

		// TUNIX is in seconds and Calendar works in milliseconds.
		calendar.setTimeInMillis(tunix*1000);
		int year = calendar.get(Calendar.YEAR ) ;
		int month = calendar.get(Calendar.MONTH) + 1 ;
		int day = calendar.get(Calendar.DATE) ;
		
		String returnString = ""+day +"/"+month+"/"+year ;
		return returnString ; 
	}

	public double getTheMjdOfToday(){
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		int year = calendar.get(Calendar.YEAR ) ;
		int month = calendar.get(Calendar.MONTH) + 1 ;
		int day = calendar.get(Calendar.DATE) ;
		
		double modifiedJD = 0.0 ; 
		Pal pal = new Pal() ;
		try {
			// Caldj takes the month as 1 to 12. If PAL rejects the date, the error is logged and
			// 0.0 is returned.
			modifiedJD = pal.Caldj(year, month, day) ;
		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace();
		}
		return modifiedJD ; 
		
	}
	
	public void resetToday(){
	
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		setValueRaw(EnumObservationDate.DAY, calendar.get(Calendar.DATE)) ; 
		setValueRaw(EnumObservationDate.MONTH, calendar.get(Calendar.MONTH) + 1) ; 
		setValueRaw(EnumObservationDate.YEAR, calendar.get(Calendar.YEAR)) ; 
		// The MJD is computed from the new day, month and year before resetToOneDay reads it,
		// otherwise the range would collapse onto the previous day.
		resetMjdInternal() ; 
		
		resetToOneDay(getModifiedJulianDate()) ; 
		
	}

	public void resetToOneDay(){
		resetToOneDay(getModifiedJulianDate()) ; 
	}
	

	private void resetModel(){
		int year = getIntValue(EnumObservationDate.YEAR) ; 
		int month = getIntValue(EnumObservationDate.MONTH) ; 
		int day = getIntValue(EnumObservationDate.DAY) ; 
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		// Calendar months are zero-based, so MONTH is stored as 1 to 12 and shifted here. The
		// fields are set to local midnight in the chosen zone. Milliseconds are not cleared, so
		// TUNIX and TIMEINMILLIS may carry the current millisecond remainder.
		calendar.set(year, month - 1, day, 0, 0, 0) ; 
		
		NumberFormat myDateFormat = NumberFormat.getInstance() ;
		// Zero-pads the day and month to two digits, so 5 and 3 give "05/03/2023"-style text.
		myDateFormat.setMinimumIntegerDigits(2)	 ; 
		myDateFormat.setMaximumFractionDigits(0) ; 
		
		String d = myDateFormat.format(day) ; 
		String m = myDateFormat.format(month) ; 
	
		String formattedDate = ""+d+"/"+m+"/"+this.getYear() ; 
		setValueRaw(EnumObservationDate.FORMATTEDDATE, formattedDate) ; 
		setValueRaw(EnumObservationDate.TUNIX, calendar.getTimeInMillis()/1000);
		setValueRaw(EnumObservationDate.DAYOFYEAR_INT, calendar.get(Calendar.DAY_OF_YEAR));
		setValueRaw(EnumObservationDate.TIMEINMILLIS, calendar.getTimeInMillis());
		// The DST and zone offsets are converted from milliseconds to whole hours by integer
		// division, so a zone offset of −3 h gives −3, plus 1 in summer. Half-hour zones lose
		// their fraction.
		int summer = calendar.get(Calendar.DST_OFFSET) / 3600000;
		int offset = calendar.get(Calendar.ZONE_OFFSET) / 3600000;
		offset += summer;
		setValueRaw(EnumObservationDate.OFFSETTIME_HOURS, offset);
		setValueRaw(EnumObservationDate.SUMMER, summer);
		
		String st = "yes" ; 
		// The text is "yes" only when the DST offset is exactly one hour.
		if (summer!=1) st = "no";
		setValueRaw(EnumObservationDate.DAYLIGHTSAVINGTIME, st);
		
		resetMjdInternal() ; 
							
		setAstroStaticModels() ; 	

		
		System.out.println("ModelObservationDate:resetModel"); 
		System.out.println("\t"+"DAY="+this.getIntValue(EnumObservationDate.DAY)) ;
		System.out.println("\t"+"MONTH="+this.getIntValue(EnumObservationDate.MONTH)); 
		System.out.println("\t"+"YEAR="+this.getIntValue(EnumObservationDate.YEAR)) ;
		System.out.println("\t"+"FORMATTEDDATE="+this.getValue(EnumObservationDate.FORMATTEDDATE)); 
		System.out.println("\t"+"OFFSETTIME_HOURS="+this.getValue(EnumObservationDate.OFFSETTIME_HOURS)); 
		System.out.println("\t"+"DAYOFYEAR_INT="+this.getIntValue(EnumObservationDate.DAYOFYEAR_INT)) ;
		System.out.println("\t"+"TIMEZONENAME="+this.getStringValue(EnumObservationDate.TIMEZONENAME)) ;
		System.out.println("\t"+"TUNIX="+this.getValue(EnumObservationDate.TUNIX)); 
		System.out.println("\t"+"MODIFIEDJULIANDATE_DBL="+getModifiedJulianDate()); 
		System.out.println("\t"+"MJDRUNSTART_DBL="+this.getValue(EnumObservationDate.MJDRUNSTART_DBL)); 
		System.out.println("\t"+"MJDRUNSTOP_DBL="+this.getValue(EnumObservationDate.MJDRUNSTOP_DBL)); 
		System.out.println("\t"+"MJDLIMITMINI_DBL="+this.getValue(EnumObservationDate.MJDLIMITMINI_DBL)); 
		System.out.println("\t"+"MJDLIMITMAXI_DBL="+this.getValue(EnumObservationDate.MJDLIMITMAXI_DBL)); 
		System.out.println("\t"+"DAYSBEFORE_INT="+this.getValue(EnumObservationDate.DAYSBEFORE_INT)); 
		System.out.println("\t"+"DAYSAFTER_INT="+this.getValue(EnumObservationDate.DAYSAFTER_INT)); 
		System.out.println("\t"+"TIMEINMILLIS="+this.getValue(EnumObservationDate.TIMEINMILLIS)); 
		
		// Listeners are notified only while firing is enabled. The date listeners are notified
		// after the generic value listeners.
		modelChanged = true ; 
		if (fireValueEnabled) {
			fireValueChanged(null, null) ; 
			fireDateChanged() ; 
		}
	}
	

	private void resetMjdInternal(){

		int day =  getIntValue(EnumObservationDate.DAY) ;
		int month =  getIntValue(EnumObservationDate.MONTH) ;
		int year = getIntValue(EnumObservationDate.YEAR) ;
		
		Pal pal = new Pal();
		try {
			// If PAL rejects the date, the stored MJD keeps its previous value, and later steps
			// use that stale day.
			setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, pal.Caldj(year, month, day)) ;
			System.out.println("ModelObservationDate:resetMjdInternal: on pose mjd="+pal.Caldj(year, month, day)+" from "+year+" "+month+" "+day);
		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace() ; 
		}
	}
	
	// pose day, moonths, year to  date only one day
	private  void resetToOneDay(double modifiedJulianDay){
		
		// memorisation MJD to observe one day ONLY 
		System.out.println("ModelObservationDate:resetToOneDay"); 
		// Every range bound and the run start/stop collapse onto the one day, and the day spans
		// before and after drop to zero, so the limits cover that day only until the spans are
		// widened again.
		setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL, modifiedJulianDay) ;
		setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL, modifiedJulianDay) ;
		setValueRaw(EnumObservationDate.MJDRUNSTART_DBL, modifiedJulianDay) ;
		setValueRaw(EnumObservationDate.MJDRUNSTOP_DBL, modifiedJulianDay) ;
		setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, modifiedJulianDay) ;
		setValueRaw(EnumObservationDate.DAYSBEFORE_INT, 0) ; 
		setValueRaw(EnumObservationDate.DAYSAFTER_INT, 0) ; 
		
		resetModel() ;
	}
	
	// appelle a chaque changement de mjddayselcted ou de daysbefore ou daysafter
	private boolean adjustLimitsObservabilityToRunDuration(){		
			
		double mjdLimitMiniCurrent_dbl = getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL) ;
		double mjdLimitMaxiCurrent_dbl = getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL) ;

		// Reading the MJD as an int drops the fraction, so the window is centred on the whole MJD
		// day. For example, 59000.75 with 2 days before and 3 after gives a window of 58998 to
		// 59003 before clamping.
		int centralDay 	= getIntValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL) ;
		int daysBefore = getIntValue(EnumObservationDate.DAYSBEFORE_INT) ; 
		int daysAfter = getIntValue(EnumObservationDate.DAYSAFTER_INT)  ; 
		
		double limitMax = centralDay + daysAfter ; 
		double limitMin = centralDay - daysBefore ; 

		int mjdRunStart = getInstance().getIntValue(EnumObservationDate.MJDRUNSTART_DBL) ;
		int mjdRunStop = getInstance().getIntValue(EnumObservationDate.MJDRUNSTOP_DBL) ;
			
		// The minimum and maximum are each clamped into the span from the run start to the run
		// stop, with the run start applied last. If the start lies after the stop, both limits end
		// up equal to the start.
		limitMax = (limitMax>mjdRunStop) ? mjdRunStop : limitMax ;
		limitMin = (limitMin>mjdRunStop)? mjdRunStop : limitMin ; 

		limitMax = (limitMax<mjdRunStart) ? mjdRunStart : limitMax ;
		limitMin = (limitMin<mjdRunStart)? mjdRunStart : limitMin ; 

		// Returns true only when the window actually moved. New limits are written raw, so nothing
		// is recomputed or fired from here.
		if (limitMin!=mjdLimitMiniCurrent_dbl || limitMax!=mjdLimitMaxiCurrent_dbl){
			setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL,limitMin);
			setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL,limitMax);
			return true ; 
		}else{
			return false ; 
		}
		
	}
	

	private void setAstroStaticModels(){
		System.out.println("ModelObservationDate:setAstroStaticModels begin"); 
		// compute night limits for this day  
		// to get middle of night 
		ModelObservatoryPosition modelObservatoryPosition = ModelObservatoryPosition.getInstance() ; 
		AstronomicalData.computeNigthLimits(modelObservatoryPosition.getLongitudeDegre(), 
				modelObservatoryPosition.getLatitudeDegre(), getYear(), getMonth(), getDay(), getOffsetTimeHours()) ;
		AstronomicalData.computeRangeNightLimits(modelObservatoryPosition.getLongitudeDegre(),
				modelObservatoryPosition.getLatitudeDegre(), getMjdLimitMini(), getMjdLimitMaxi(), getOffsetTimeHours()) ; 
		
		
		
		// Middle of the night in UT hours is the mean of the nautical-night begin and end times.
		// For example, begin 82800 s and end 111600 s give 97200 s, which is 27.0 h, so the hour
		// is 3 once taken modulo 24, with minute 0.
		double middleNightUT = (AstronomicalData.getUtcEndNauticNight_sec()  + AstronomicalData.getUtcBegNauticNight_sec() ) /2. ;
		middleNightUT /= 3600. ; 
		// The minute is taken before the hour is wrapped, so the fraction comes from the unwrapped
		// value. This gives the same result, because wrapping only removes whole days.
		int middleNightUTHour = (int) middleNightUT;
		int middleNightUTMinu = (int) ((middleNightUT - middleNightUTHour)*60 ) ;
		middleNightUTHour %= 24  ;
		 
	
		// on donne a computeMoonPosition le jour le + proche de l'heure UTC  
		// => la year month day données à computeMoonPosition ne sont pas forcement celles du user 
		//
		int day 	= getDay() ; 
		int month = getMonth() ;
		int year = getYear() ;
		// si middleNightUTHour is between 0 and 12, cest qu'on est apres le dernier midi
		if ((middleNightUT%24.)<12.){
			// definir la MJD de  day month year
			double mjd = TimeConversion.convertDayMonthYearToMjd(day,month,year) ; 
			mjd+=1. ;
			int[] dates = TimeConversion.convertMjdToDayOfYearYMD(mjd);
			year = dates[1] ; 
			month = dates[2] ;
			day  = dates[3] ; 
			
		}
		Moon.computeMoonPosition(day, month, year, middleNightUTHour, middleNightUTMinu);		
		
		System.out.println("ModelObservationDate:setAstroStaticModels end"); 
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	///////// LES GETTERS 
	

	
	public int getDay() {
		return getIntValue(EnumObservationDate.DAY);
	}


	public int getMonth() {
		return getIntValue(EnumObservationDate.MONTH);
	}


	public int getYear() {
		return getIntValue(EnumObservationDate.YEAR) ;
	}


	public int getDayOfYear() {
		return getIntValue(EnumObservationDate.DAYOFYEAR_INT) ;
	}

	public int getOffsetTimeHours() {
		return getIntValue(EnumObservationDate.OFFSETTIME_HOURS) ;
	}

	public long getTunix() {
		return getLongValue(EnumObservationDate.TUNIX) ;
	}


	public double getMjdRunStart() {
		return getDoubleValue(EnumObservationDate.MJDRUNSTART_DBL) ;
	}

	public double getMjdRunStop() {
		return getDoubleValue(EnumObservationDate.MJDRUNSTOP_DBL) ;
	}
	
	public double getModifiedJulianDate(){
		return getDoubleValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL) ;
	}
	
	public long getTimeInMillis(){
		return getLongValue(EnumObservationDate.TIMEINMILLIS) ; 
	}
	
	public double getMjdLimitMaxi(){
		return getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL) ;
	}
	
	public double getMjdLimitMini() {
		return getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL) ;
	}


	public String getDaylightSavingTime() {
		return getStringValue(EnumObservationDate.DAYLIGHTSAVINGTIME) ;
	}

	public String getTimeZoneName() {
		String t = getStringValue(EnumObservationDate.TIMEZONENAME) ; 
		return t ;
	}


	public String getFormattedDate() {
		return getStringValue(EnumObservationDate.FORMATTEDDATE) ;
	}

	public String getFormattedDateToday(){
		return getFormatedDateFromTunix(this.getTunix()) ; 
	}
	
	public String getFormattedDateTomorrow(){
		// Adds 86400 seconds to the stored midnight and formats the result in the current zone. On
		// a daylight-saving change the result still lands within the next day.
		return getFormatedDateFromTunix(this.getTunix()+86400) ; 
	}
	

	public String getLimitMiniFormatted(){
		Pal pal = new Pal();
		try {
			return pal.Djcal(this.getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL)).toString() ;
		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace() ; 
			return  "---" ; 
		}				
	}
	
	public String getLimitMiniDayFaterFormatted(){
		Pal pal = new Pal();
		try {
			return pal.Djcal(this.getDoubleValue(EnumObservationDate.MJDLIMITMINI_DBL)+1).toString() ;
		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace() ; 
			return  "---" ; 
		}				
		
	}

	public String getLimitMaxiFormatted(){
		Pal pal = new Pal();
		try {
			return pal.Djcal(this.getDoubleValue(EnumObservationDate.MJDLIMITMAXI_DBL)).toString() ;
		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace() ; 
			return  "---" ; 
		}				
	}
	
	public boolean isWorkingInObservationMode(){
		return (boolean) getBooleanValue(EnumObservationDate.WORKINGINOBSERVATIONMODE_BOOL) ;
		
	}
	
	///////////////////////////////////////////////////////////////////////////////
	///////// LES SETTERS 
	public  void  setTimeZoneName(String timeZoneName) {
		// Nothing happens if the name is unchanged. Otherwise the model is rebuilt in the new zone
		// from the same day, month and year.
		if (!getStringValue(EnumObservationDate.TIMEZONENAME).equals(timeZoneName)){
			System.out.println("ModelObservationDate setTimeZoneName timeZoneName = "+timeZoneName) ; 
			setValueRaw(EnumObservationDate.TIMEZONENAME, timeZoneName) ;
			resetModel() ;
		}
	}


	
	/**
	 * Set the date.
	 * @param day
	 * @param month
	 * @param year
	 */
	public void setDate(int day, int month, int year) {
		
		// As in setDay, setMonth and setYear, the MJD is recomputed here before the range
		// collapses, so the range follows the new date.
		if (getIntValue(EnumObservationDate.DAY ) != day || getIntValue(EnumObservationDate.MONTH) != month  || getIntValue(EnumObservationDate.YEAR) != year ){
			setValueRaw(EnumObservationDate.DAY,day) ; 
			setValueRaw(EnumObservationDate.MONTH, month) ; 
			setValueRaw(EnumObservationDate.YEAR,year) ; 
			resetMjdInternal() ;
			resetToOneDay( getModifiedJulianDate())  ;
		}
	} 



	/**
	 * Set the day of the month. 
	 * @param day : the day; the first day of the month is 1.
	 */
	public void setDay(int day) {
		if (getIntValue(EnumObservationDate.DAY) != day) {
			setValueRaw(EnumObservationDate.DAY,day) ; 
			resetMjdInternal() ;
		    resetToOneDay( getModifiedJulianDate())  ;
		}
	}

	/**
	 * Set the month.
	 * @param month : the month tah is to set; the months from January to December are respectively numbered from 1 to 12.
	 */
	public void setMonth(int month) {
		if (getIntValue(EnumObservationDate.MONTH) != month) {
			setValueRaw(EnumObservationDate.MONTH, month) ;
			resetMjdInternal() ;
			resetToOneDay( getModifiedJulianDate())  ;
		}
	}

	/**
	 * Set the year.
	 * @param year : the year.
	 */
	public void setYear(int year) {
		if (getIntValue(EnumObservationDate.YEAR) != year) {

			setValueRaw(EnumObservationDate.YEAR, year) ;
			resetMjdInternal() ;
			resetToOneDay( getModifiedJulianDate())  ;
		}
	}

	/**
	 * Set the day of the year.
	 * @param dayOfYear : the day of the year that is to set
	 */
	private void setDayOfYear(int dayOfYear) {
		int year = getIntValue(EnumObservationDate.YEAR) ; 
		int month = getIntValue(EnumObservationDate.MONTH) ; 
		int day= getIntValue(EnumObservationDate.DAY) ; 
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		calendar.set(year, 0, 1, 12, 0, 0);
		long unixTimeOfFirstJanuary = calendar.getTimeInMillis() / 1000;
		// Adds whole days of 86400 seconds from 1 January at local noon, so a daylight-saving
		// shift cannot move the instant onto another date. Only the year is
		// changed in place; the month and day come from the resulting instant.
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayOfYear - 1) * 24 * 60 * 60;
		calendar.setTimeInMillis(unixTimeOfDayOfYear * 1000);

		int monthTmp = calendar.get(Calendar.MONTH) + 1;
		int dayTmp = calendar.get(Calendar.DATE);

		// The model is rebuilt only when the month or day changes. If neither moves, the
		// already-stored DAYOFYEAR is left as it is.
		if (dayTmp != day || monthTmp != month) {
			setValueRaw(EnumObservationDate.MONTH, monthTmp) ; 
			setValueRaw(EnumObservationDate.DAY, dayTmp) ; 
			resetMjdInternal() ;
			resetToOneDay( getModifiedJulianDate())  ;
		}
	}

	/**
	 * Set the date in the format "dd/mm/yyyy".
	 * @param date : the date to set in the format "dd/mm/yyyy"
	 */
	public void setDate(String date) {

		// The date is expected as day/month/year. Fewer than three parts, or non-numeric ones,
		// throw before any field changes.
		String[] elements = date.trim().split("/");
		if (getIntValue(EnumObservationDate.DAY) != Integer.valueOf(elements[0]) || getIntValue(EnumObservationDate.MONTH) != Integer.valueOf(elements[1]) || getIntValue(EnumObservationDate.YEAR) != Integer.valueOf(elements[2])) {

			setValueRaw(EnumObservationDate.DAY,Integer.valueOf(elements[0])) ; 
			setValueRaw(EnumObservationDate.MONTH, Integer.valueOf(elements[1])) ;
			setValueRaw(EnumObservationDate.YEAR,Integer.valueOf(elements[2])) ; 
			resetMjdInternal() ;
			resetToOneDay( getModifiedJulianDate())  ;
		}
	}


	/**
	 * Set the date with an offset in days.
	 * @param dayOffset : the offset in days
	 */
	public void setDayOffset(int dayOffset) {
		int year = getIntValue(EnumObservationDate.YEAR) ; 
		int month = getIntValue(EnumObservationDate.MONTH) ; 
		int day = getIntValue(EnumObservationDate.DAY) ; 
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneName()));
		calendar.set(year, month - 1, day, 12, 0, 0);
		long millis = calendar.getTimeInMillis();
		// The offset is applied as whole 24-hour steps in milliseconds, using long arithmetic so
		// large offsets do not overflow int. The steps start at local noon, so a daylight-saving
		// change moves the local time by an hour but not the date.
		calendar.setTimeInMillis(millis + dayOffset * 24L * 3600 * 1000) ;

		setValueRaw(EnumObservationDate.YEAR, calendar.get(Calendar.YEAR)) ;
		setValueRaw(EnumObservationDate.MONTH, calendar.get(Calendar.MONTH) + 1) ;
		setValueRaw(EnumObservationDate.DAY, calendar.get(Calendar.DAY_OF_MONTH)) ;
		// The MJD is not recomputed before resetModel, so MODIFIEDJULIANDATE keeps its previous
		// value while the day fields move.
		resetModel() ;
	}




	/**
	 * Set the date with modified julian date.
	 * @param mjd is the date to set in modified julian date
	 */
	public void setModifiedJulianDay(double mjd) {

		setValueRaw(EnumObservationDate.MODIFIEDJULIANDATE_DBL, mjd) ; 
		System.out.println(">setModifiedJulianDay> on pose mjd="+mjd);

		Pal pal = new Pal();
		try {
			// The calendar text from PAL is parsed back into an array holding the year, month and
			// day at indexes 1 to 3. On a PAL error the previous day fields remain.
			int[] splittedValues = TimeConversion.convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
			setValueRaw(EnumObservationDate.DAY, splittedValues[3]);
			setValueRaw(EnumObservationDate.MONTH, splittedValues[2]);
			setValueRaw(EnumObservationDate.YEAR,splittedValues[1]);

		} catch (palError e) {
			LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (Positional Astrometric Library):"+e) ; 
			e.printStackTrace() ; 
		}
		resetModel() ;	
	} 

	/** 
	 *  set the modified julian date for observation start time (limit inferior of observability) 
	 *  @param mjdRunStart
	 */

	public void setMjdRunStart(double mjdRunStart) {
		// Run start and stop are stored raw, with no recompute or event. The window is clamped to
		// them only on the next MJD or day-span change.
		setValueRaw(EnumObservationDate.MJDRUNSTART_DBL, mjdRunStart) ;
	}

	  
	/** 
	 * Set the modified julian date for observation stop time (limit superior of observability)
	 * @param mjdRunStop
	 */
	public void setMjdRunStop(double mjdRunStop) {
		setValueRaw(EnumObservationDate.MJDRUNSTOP_DBL, mjdRunStop) ;
	}

	/**
	 * Set the modified julian date for graphical limit maximum of observability that is MJD day selected + number of days After day selected
	 * @param mjdLimitMaxi is the maximum value of the day limit to set the windows of interest data
	 */
	public void setMjdLimitMaxi(double mjdLimitMaxi) {
		setValueRaw(EnumObservationDate.MJDLIMITMAXI_DBL, mjdLimitMaxi) ;
	}

	/**
	 * Set the modified julian date for graphical limit minimum of observability that is MJD day selected - number of days Before day selected
	 * @param mjdLimitMini is the minimum value of the day limit to set the windows of interest data
	 */
	public void setMjdLimitMini(double mjdLimitMini) {
		setValueRaw(EnumObservationDate.MJDLIMITMINI_DBL, mjdLimitMini) ;
	}

	@Override
	public void setValue(EnumObservationDate id, Object value) {
		System.out.println("ModelObservationDate: setValue of:"+id.toString()+" = "+value) ;

		// A value equal to the stored one is ignored, so a repeated setValue neither recomputes
		// the model nor notifies listeners. The stored slot must not be null, because equals is
		// called on it.
		if (!values[id.ordinal()].equals(value)){
			values[id.ordinal()] = value ; 
				
			if (id == EnumObservationDate.MODIFIEDJULIANDATE_DBL){
				
				// The limits are recomputed from the new central MJD before setModifiedJulianDay
				// rebuilds the day, month and year from it. After that, unless the model is in
				// observation mode, the range collapses back to the single day.
				adjustLimitsObservabilityToRunDuration() ;
				setModifiedJulianDay((Double)value) ;
				// setModifiedJulianDay has already called resetModel, so outside observation mode
				// the model is rebuilt a second time here, and listeners are notified on each
				// rebuild.
				if (!isWorkingInObservationMode()) resetToOneDay( getModifiedJulianDate())  ;
			}else if (id == EnumObservationDate.DAYOFYEAR_INT ){
				setDayOfYear(getIntValue(EnumObservationDate.DAYOFYEAR_INT)) ;
			}else {
				if (id == EnumObservationDate.DAYSBEFORE_INT || id == EnumObservationDate.DAYSAFTER_INT ){
					adjustLimitsObservabilityToRunDuration()  ; 
				};

				resetMjdInternal() ;
				if (!isWorkingInObservationMode() ) resetToOneDay( getModifiedJulianDate())  ;
				resetModel() ;
			} 
			
		}


	}
	
	///////////////////////////////////////////////////////////
	////////   PART LISTENERS DE changement de date

	public void addDateChangedListener(InterfaceElevationPlotListener listener){
		dateListenerList.add(InterfaceElevationPlotListener.class, listener);   
		
		System.out.println("-------addDateChangedListener listener = "+listener) ;
		
		// A new listener gets the current date straight away, so it never has to wait for the next
		// change.
		listener.dateChanged(getDay(), getMonth(), getYear(), getOffsetTimeHours(), getModifiedJulianDate(), getMjdLimitMini(), getMjdLimitMaxi());  

	}
	
	public void removeDateChangedListener(InterfaceElevationPlotListener listener){
		dateListenerList.remove(InterfaceElevationPlotListener.class, listener) ; 
	}

	
	public void fireDateChanged(){
		 
		// Iterates over a snapshot of the listeners, so a listener may add or remove listeners
		// during the loop.
		InterfaceElevationPlotListener[] listenerList = dateListenerList.getListeners(InterfaceElevationPlotListener.class);
		System.out.println("--------fireDateChanged start ") ;
		for (InterfaceElevationPlotListener listener  : listenerList) {
				System.out.println("-------fireDateChanged to listener = "+listener) ;
			listener.dateChanged(getDay(), getMonth(), getYear(), getOffsetTimeHours(), getModifiedJulianDate(), getMjdLimitMini(), getMjdLimitMaxi());
		    }
	}

	
}
