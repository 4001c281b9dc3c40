/*
 * Static helpers that convert between colon-separated sexagesimal angle strings and decimal
 * values, between dd/MM/yyyy date strings and day-of-year numbers, and from decimal hours to a
 * Calendar time of day. No method keeps state, and date work uses a Calendar in the default time
 * zone.
 */
package ch.nortetia.obs.skops.sliderAndField;

import java.text.NumberFormat;
import java.util.Calendar;

public class Conversions
{
	/**
	 * Adds each colon-separated part as an absolute value divided by 1, 60 or 3600, then takes the
	 * sign from the first part. For -12:30:00 this gives 12 + 0.5 + 0 = 12.5, then -12.5. Because
	 * the string is tested rather than the number, -0:30:00 keeps its sign. More than three parts
	 * runs past radixTab and throws.
	 */
	public static double convertFormattedAngleToNumericAngle(String formattedAngle)
	{
		String[] tabString = formattedAngle.split(":");
		
		int[] radixTab = {1,60,3600}; // divisors for degrees (or hours), minutes and seconds
		
		double value = 0;
				
		for(int i=0; i<tabString.length;i++)
		{
			value = value + Math.abs(Double.valueOf(tabString[i]) / radixTab[i]);
			
		}
		
		// If the formetedAngle is negative, multiply the value by -1.
		if(tabString[0].startsWith("-"))
		{
			value = value*-1;
		}
		
		return value;
	}
	
	
	/**
	 * Works in whole seconds of the absolute value, reduced modulo 1296000 (360 times 3600), so
	 * results wrap at 360. The seconds are split into degrees, minutes and seconds by integer
	 * division. Degrees are padded to nbDigits and the other parts to two digits, and a sign is
	 * always prefixed: -12.5 with nbDigits 2 gives -12:30:00, and 12.5 gives +12:30:00.
	 */
	public static String convertNumericAngleToFormattedAngle(double angle, int nbDigits)
	{
		double sec = angle*3600;
		String formattedAngle = new String();
		boolean signe = false;
		if(sec<0){sec = sec*-1;signe=true;}
		long x = (Math.round(sec) % 1296000); 
		long d = Math.round(x / 3600);
		x = (x - (3600*d));
		long m = Math.round(x / 60);
		x = x - (60*m);
		long s = Math.round(x);
		NumberFormat myFormat = NumberFormat.getInstance(); // NumberFormat class
		myFormat.setMinimumIntegerDigits(nbDigits);
		myFormat.setMaximumFractionDigits(0);
		NumberFormat myFormat2 = NumberFormat.getInstance(); // NumberFormat class
		myFormat2.setMinimumIntegerDigits(2);
		myFormat2.setMaximumFractionDigits(0);
		String dString =  myFormat.format(d);
		String mString =  myFormat2.format(m);
		String sString =  myFormat2.format(s);

		if(signe){formattedAngle = "-"+dString+":"+mString+":"+sString;}else{formattedAngle = "+"+dString+":"+mString+":"+sString;}
		return formattedAngle;
	}

	
	/**
	 * Expects day/month/year. Month is clamped to 1..12 and day to 1..31, and the lenient default
	 * Calendar rolls a day past the month end into the next month. For 15/02/2024 the result is 31
	 * + 15 = 46. Fewer than three fields throws when indexing.
	 */
	public static int convertDateFmtToDayOfYear(String date)
	{
		String[] lineElements = date.trim().split("/");
		if(lineElements.length == 0){
			System.out.println("!!!!!!!!! convertDateFmtToDayOfYear  bad date format>"+date+"<");
		}
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[0]+"<"+lineElements.length);
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[1]+"<");
		System.out.println("!!!!!!!!! convertDateFmtToDayOfYear >"+date+"< >"+lineElements[2]+"<");
		
		int year = Integer.valueOf(lineElements[2]);
		int month = Integer.valueOf(lineElements[1]);
		int day = Integer.valueOf(lineElements[0]);
		month = (month<1 ? 1 : month); month = (month>12 ? 12 : month);
		day = (day<1 ? 1 : day); day = (day>31 ? 31 : day);
		
		Calendar calendar = Calendar.getInstance();
		// month is between 0 (January) and 11 (December)
		calendar.set(year,month-1,day, 0, 0, 0);		
		
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	
	/**
	 * Only the year of date is used. The day is found by counting whole days from noon on 1
	 * January, so year 2024 and day 60 give 29/02/2024, formatted with a two-digit day and month
	 * and a four-digit year.
	 */
	public static String convertDayOfYearToDateFormatted(String date, int dayOfYear)
	{
		Calendar calendarTmp = Calendar.getInstance();

		String[] lineElements = date.trim().split("/");
		
		int year = Integer.valueOf(lineElements[2]);
		
		calendarTmp.set(year, 0, 1, 12, 0, 0); // 0 = january
		long unixTimeOfFirstJanuary =  calendarTmp.getTimeInMillis() / 1000 ;
		
		// Adds whole 86400-second days from noon, so a daylight-saving shift of an hour stays
		// within the same date.
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary +((dayOfYear-1) * 86400);
		calendarTmp.setTimeInMillis(unixTimeOfDayOfYear*1000);

		int month = (calendarTmp.get(Calendar.MONTH)+1);
		int day = (calendarTmp.get(Calendar.DAY_OF_MONTH));
		
		return String.format(  "%1$02d" + "/"+"%2$02d"+"/"+"%3$04d", day,month,year);

	}
	
	/**
	 * Same computation as the string overload, with the year passed directly; dayOfYear 1 returns
	 * 01/01 of that year.
	 */
	public static String convertDayOfYearToDateFormatted(int year, int dayOfYear)
	{
		Calendar calendarTmp = Calendar.getInstance();
		
		calendarTmp.set(year, 0, 1, 12, 0, 0);
		
		long unixTimeOfFirstJanuary =  calendarTmp.getTimeInMillis() / 1000 ;
		
		long unixTimeOfDayOfYear = unixTimeOfFirstJanuary +((dayOfYear-1) * 86400);
		calendarTmp.setTimeInMillis(unixTimeOfDayOfYear*1000);
		
		int month = (calendarTmp.get(Calendar.MONTH)+1);
		int day = (calendarTmp.get(Calendar.DAY_OF_MONTH));
		
		return String.format(  "%1$02d" + "/"+"%2$02d"+"/"+"%3$04d", day,month,year);

	}	
	
	/**
	 * Turns decimal hours into whole seconds modulo 86400, so 25.5 wraps to 01:30:00. The seconds
	 * are then split into hours, minutes and seconds: 13.75 gives 49500 s, hence 13, 45, 0. Only
	 * the time fields carry meaning; the date fields are set to zero and normalised by the lenient
	 * Calendar.
	 */
	public static Calendar doubleToCalendar(double hours)
	{
		double sec = hours*3600;
		long x = (Math.round(sec) % 86400); 
		int h  = (Math.round(x / 3600));
		x = (x - (3600*h));
		int m  = (Math.round(x / 60));
		x = x - (60*m);
		int s  = (Math.round(x));
		Calendar calendar = Calendar.getInstance();
		calendar.set(0, 0, 0, h, m, s);
		return  calendar ;
	}
}
