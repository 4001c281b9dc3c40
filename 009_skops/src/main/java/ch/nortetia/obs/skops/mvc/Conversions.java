package ch.nortetia.obs.skops.mvc;

import java.text.NumberFormat;
import java.util.Calendar;

public class Conversions {
	/**
	 *Convert an angle expressed in sexagesimal format (DD:MM:SS.sss) in numeric format (DD.ddd)
	 * @param formattedAngle angle in sexagesimal format
	 * @return decimal value of the input string
	 */
	public static double convertFormattedAngleToNumericAngle(String formattedAngle)
	{
		// Accepts one to three fields; more than three overflows the factors array.
		String tabString[] = formattedAngle.split(":");
		int[]    factors={1,60,3600};
		double value=0;
		for (int i=0;i<tabString.length;i++){
			// Each field is summed as an absolute value, and the sign is taken from the first
			// field alone. This keeps "-00:30:00" negative, giving -0.5.
			value += Math.abs(Double.valueOf(tabString[i])/factors[i]);
		}
		if (tabString[0].startsWith("-")) value *=-1.;
		return value;
	}

	/**
	 * Convert an angle in sexagesimal representation  with sign in a text of the format +/-DDD:MM:SS
	 * @param angle in degree
	 * @param nbDigits minimum number of digit to be expected
	 * @return the formatted angle
	 */
	public static String convertNumericAngleToFormattedAngle(double angle, int nbDigits)
	{
		// Example: -12.5 degrees gives 45000 seconds with the sign set, which becomes "-12:30:00"
		// when nbDigits is 2.
		double sec = angle * 3600;
		String formattedAngle= new String();
		long d,m,s,x;
		boolean signe = false;
		if (sec < 0){
			sec = -1 * sec;
			signe = true;
		}
		// Whole seconds are taken modulo a full circle, so 360 degrees prints as 0.
		x =  Math.round(sec) % (360*3600);
		
		// x/3600 is long division, so it truncates; the rounding has no further effect.
		d = Math.round(x/3600); x -= 3600L*d;// retrieve the remainder in second
		m = Math.round(x/60); x -= 60L*m;    // retrieve the remainder in second
		s = Math.round(x);		
		NumberFormat myFormat =NumberFormat.getInstance();
		myFormat.setMinimumIntegerDigits(nbDigits);
		myFormat.setMaximumFractionDigits(0);
		
		NumberFormat myFormat2 =NumberFormat.getInstance();
		myFormat2.setMinimumIntegerDigits(2);
		myFormat2.setMaximumFractionDigits(0);
		
		String dString=myFormat.format(d);
		String mString=myFormat2.format(m);
		String sString=myFormat2.format(s);
		
		if(signe)
			formattedAngle="-"+dString+":"+mString+":"+sString;
		else
			formattedAngle="+"+dString+":"+mString+":"+sString;
		
		return formattedAngle;
	}
	
	/**
	 * return the day of the year corresponding to the date
	 * Returns a value between 1 and 366.
	 * @param date formated date (dd/mm/yyyy)
	 * @return the day of the year
	 */
	public static int convertDateFmtToDayOfYear(String date){

		// Expects "dd/mm/yyyy"; with fewer than three fields, the indexing below throws.
		String lineElements[] = date.trim().split("/");
		
		// we have to check the validity of the date.
		if (lineElements.length == 0 ){
			System.out.println("!!!!!!!!! convertDateFmtToDayOfYear  bad date format>"+date+"<");
		}
		
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[0]+"<"+lineElements.length);
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[1]+"<");
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[2]+"<");

		// check the date validity
		int year = Integer.valueOf(lineElements[2]);
		int month= Integer.valueOf(lineElements[1]);
		int day = Integer.valueOf(lineElements[0]);
		// Month is clamped to 1..12 and day to 1..31. Calendar is lenient, so 31/02 rolls over
		// into March.
		month = (month < 1) ? 1 : month;
		month = (month > 12) ? 12 : month;
		day = (day < 1) ? 1 : day;
		day = (day > 31) ? 31 : day;
		
		// Time of day is zeroed, but the milliseconds keep their current value, which does not
		// change the day of year.
		Calendar calendar= Calendar.getInstance();
		calendar.set(year, 
				month-1, 
				day,
				0,
				0,
				0);
		
		return calendar.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Convert the day of the year in the date
	 * @param date date in the format "DD/MM/YYYY" (ex: "01/01/2013") giving the requested year
	 * @param dayOfYear day of the year (1 for january 01)
	 * @return the date in the format "DD/MM/YYYY"
	 */
	public static String convertDayOfYearToDateFormatted(String date, int dayOfYear)
	{
		Calendar calendarTmp = Calendar.getInstance(); 
		String lineElements[] = date.trim().split("/");
		int year = Integer.valueOf(lineElements[2]);
		// suppose a set for the first day of the year and hour 12:00:00 
		//set(int year, int month, int date, int hourOfDay, int minute, int second)
		calendarTmp.set(year,0,1,12,0,0);
		
		// The date is computed in the default time zone from noon, so a DST change within the
		// added days shifts the result by an hour but not the date.
		long unixTimeOfFirstJanuary = (calendarTmp.getTimeInMillis() / 1000);
		// Example: dayOfYear 32 adds 31 days to 1 January, which gives 01/02.
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayOfYear - 1) * 86400;
		calendarTmp.setTimeInMillis(unixTimeOfDayOfYear * 1000);
		int month = calendarTmp.get(Calendar.MONTH) + 1;
		int day = calendarTmp.get(Calendar.DATE);
		// The year is printed as given, even when dayOfYear overflows into the next year.
		return String.format("%1$02d/%2$02d/%3$04d", day, month, year);

	}
	/**
	 * Convert the day of the year in the date
	 * @param year requested year
	 * @param dayOfYear day of the year (1 for january 01)
	 * @return the date in the format "DD/MM/YYYY"
	 */
	public static String convertDayOfYearToDateFormatted(int year, int dayOfYear)
	{
		Calendar calendarTmp = Calendar.getInstance(); 

		// suppose a set for the first day of the year and hour 12:00:00 
		//set(int year, int month, int date, int hourOfDay, int minute, int second)
		calendarTmp.set(year,0,1,12,0,0);
		
		long unixTimeOfFirstJanuary = (calendarTmp.getTimeInMillis() / 1000);
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary + (dayOfYear - 1) * 86400;
		calendarTmp.setTimeInMillis(unixTimeOfDayOfYear * 1000);
		int month = calendarTmp.get(Calendar.MONTH) + 1;
		int day = calendarTmp.get(Calendar.DATE);
		return String.format("%1$02d/%2$02d/%3$04d", day, month, year);

	}

	/**
	 * Convert a value expressed in decimal hour in a Calendar object
	 * The format is not important 
	 * @param hours decimal hour 
	 * @return new calendar value
	 */
	public static Calendar doubleToCalendar(double hours){
		double sec = hours * 3600.;
		int h,m,s;
		long x;
		
		// Wraps to one day: 25.5 hours gives 01:30:00. A negative input leaves x negative.
		x =  Math.round(sec) % (24*3600);
		
		h = Math.round(x/3600); x -= 3600*h;// retrieve the remainder in second
		m = Math.round(x/60); x -= 60*m;    // retrieve the remainder in second
		s = Math.round(x);	
		
		Calendar calendar = Calendar.getInstance();
		// set(int year, int month, int day, int hour, int minute, int second)
		calendar.set(0, 0, 0, h, m, s);
		return calendar;
	}
}
