/*
 * Converts between seconds of time or arc and display strings, and between day/month/year text,
 * day of year and Modified Julian Date. Each seconds formatter splits its input with getHMSfromSec
 * or getDMSfromSec into a {units, minutes, seconds, sign} array. The rounded formatters then round
 * that array in place with roundToSec or roundToMin and show a carried 24 h or 360 d as 0.
 * Unsigned hour formatters first wrap negative input into one day, while signed ones read the sign
 * from element 3. Date methods parse "day/month/year" strings, clamp the fields, and call PAL
 * Caldj and Djcal for MJD, printing any palError and returning a placeholder result.
 */
package ch.nortetia.obs.skops.util;

import java.text.NumberFormat;
import java.util.Calendar;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * Holds only static methods and no fields, so calls share no state and each split array is newly
 * built.
 */
public class TimeConversion {

    /**
     * Changes the {units, minutes, seconds, sign} array in place and returns it. A fraction of .5
     * or more is pushed up by adding a whole second rather than rounding, because callers print
     * the seconds through an int cast that drops the fraction: 12.6 becomes 13.6 and prints as 13.
     */
    private static double[] roundToSec(double[] array) {
        // fractional seconds >= .5 --> next second
        if (Math.round(array[2]) != (int) array[2]) {
            array[2] += 1.0;
        }
        // ... 60 sec --> ... (dm) 00
        if (array[2] >= 60.0) {
            // Seconds that reach 60 carry into the minutes: 59.7 becomes 60.7 and then 0, with one
            // more minute.
            array[2] = 0.0;
            array[1] += 1.0;
        }
        // ... 60 min --> ... (degree or hour) 00' 
        if (array[1] == 60.0) {
            // Degree units from getDMSfromSec carry the angle's sign, so the carry moves away from
            // zero: -10d 60m becomes -11d 00m. Hours are never negative and take the else branch,
            // and callers reset a resulting 24.
            array[1] = 0.0;
            if (array[0] < 0.0) {
                array[0] -= 1.0;   // negative degree
            } else {
                array[0] += 1.0;   // hour or positive degree
            }
        }
        return array;
    }
    
    /**
     * Rounds to the minute: 30 s or more adds one minute. The seconds are left as they are because
     * callers print only units and minutes, and the carry into units follows the same sign rule as
     * roundToSec.
     */
    private static double[] roundToMin(double[] array) {
        // ... 30 secondes --> ..1m
        if (array[2] >= 30.0) {
            array[1] += 1.0;
        }
        // ... 60 min --> ...h 00         --or            ....d 00' 
        if (array[1] == 60.0) {
            array[1] = 0.0;
            if (array[0] < 0.0) {
                array[0] -= 1.0;   // negative degree
            } else {
                array[0] += 1.0;   // hour or positive degree
            }
        }
        return array;
    }
    
    /**
     * Unlike the unsigned variants, the input is not wrapped. The sign comes from element 3 and
     * the magnitude is taken modulo 24 h, so -5400 gives "-01h 30m" and 90000 gives "+01h 00m".
     */
    public static String convertSecToSignedFormattedHM(double sec) {

        double[] hms = getHMSfromSec(sec);
        hms = roundToMin(hms);
        // A carry from 23h 59m 30s or later yields 24, which is shown as 00.
        if (hms[0] == 24.0) {
            hms[0] = 0.0;
        }
        if (hms[3] < 0.0) {
            return String.format("-%02dh %02dm", (int) hms[0], (int) hms[1]);
        }
        return String.format("+%02dh %02dm", (int) hms[0], (int) hms[1]);
    }

    public static String convertSecToFormattedHM(double sec) {

        // Negative input is wrapped into one day before splitting: -3600 gives 82800, printed "23h
        // 00m". -86400 gives 86400, which getHMSfromSec then reduces to 0.
        if (sec < 0) {
            sec = (sec % (24.0 * 3600.0)) + 3600.0 * 24.0;
        }
        double[] hms = getHMSfromSec(sec);
        hms = roundToMin(hms);
        if (hms[0] == 24.0) {
            hms[0] = 0.0;
        }
        return String.format("%02dh %02dm", (int) hms[0], (int) hms[1]);
    }

    public static String convertSecToFormattedSimpleHM(double sec) {

        if (sec < 0) {
            sec = (sec % (24.0 * 3600.0)) + 3600.0 * 24.0;
        }
        double[] hms = getHMSfromSec(sec);
        hms = roundToMin(hms);
        if (hms[0] == 24.0) {
            hms[0] = 0.0;
        }
        return String.format("%02d:%02d", (int) hms[0], (int) hms[1]);
    }

    public static String convertSecToFormattedHMS(double sec) {
        
        if (sec < 0) {
            sec = (sec % (24.0 * 3600.0)) + 3600.0 * 24.0;
        }

        // Example: 3599.6 splits to {0, 59, 59.6}. roundToSec makes the seconds 60.6, then 0 with
        // 60 minutes, then 0 minutes with 1 hour, printed "01h00m00s".
        double[] hms = getHMSfromSec(sec);
        hms = roundToSec(hms);
        if (hms[0] == 24.0) {
            hms[0] = 0.0;
        }
        // we do not take signed because time is positive
        return String.format("%02dh%02dm%02ds", (int) hms[0], (int) hms[1], (int) hms[2]);
    }
    
    public static String convertSecToFormattedHMSMilli(double sec) {
        
        if (sec < 0) {
            sec = (sec % (24.0 * 3600.0)) + 3600.0 * 24.0;
        }

        // This path has no rounding step, because getHMSfromSec already carries seconds of 59.9995
        // or more, so %06.3f cannot print 60.000. For example, 86399.9996 becomes "00h00m00.000s".
        double[] hms = getHMSfromSec(sec);
        // we do not take signed because time is positive
        return String.format("%02dh%02dm%06.3fs", (int) hms[0], (int) hms[1], hms[2]);
    }

    public static String convertSecToFormattedSimpleHMS(double sec) {
        
        if (sec < 0) {
            sec = (sec % (24.0 * 3600.0)) + 3600.0 * 24.0;
        }
        double[] hms = getHMSfromSec(sec);
        hms = roundToSec(hms);
        if (hms[0] == 24.0) {
            hms[0] = 0.0;
        }
        // we do not take signed because time is positive
        return String.format("%02d:%02d:%02d", (int) hms[0], (int) hms[1], (int) hms[2]);
    }

    public static String convertSecToFormattedDegre(double sec) {
               
        // Example: -45030 arc seconds splits to {-12, 30, 30, -1}, and roundToMin raises the
        // minutes to 31, giving "-12d 31m". Element 0 already holds the sign, so the negative
        // branch prints its absolute value after an explicit "-".
        double[] dms = getDMSfromSec(sec);
        dms = roundToMin(dms);
        // 359d 59m 30s rounds up to 360, which is shown as 0.
        if (Math.abs(dms[0]) == 360.0) {
            dms[0] = 0.0;
        }
        if (dms[3] < 0.0) {
            return String.format("-%02dd %02dm", (int) Math.abs(dms[0]), (int) dms[1]);
        }
        return String.format("+%02dd %02dm", (int) dms[0], (int) dms[1]);
    }

    public static String convertSecToFormattedSimpleDegre(double sec) {
                
        // Follows the same steps as convertSecToFormattedDegre but separates the fields with a
        // colon.
        double[] dms = getDMSfromSec(sec);
        dms = roundToMin(dms);
        if (Math.abs(dms[0]) == 360.0) {
            dms[0] = 0.0;
        }

        if (dms[3] < 0.0) {
            return String.format("-%02d:%02d", (int) Math.abs(dms[0]), (int) dms[1]);
        }
        return String.format("+%02d:%02d", (int) dms[0], (int) dms[1]);
    }

    public static String convertSecToFormattedSimpleDMS(double sec) {
                
        double[] dms = getDMSfromSec(sec);
        // Rounds to the second, so 29.5 s prints as 30.
        dms = roundToSec(dms);
        if (Math.abs(dms[0]) == 360.0) {
            dms[0] = 0.0;
        }

        if (dms[3] < 0.0) {
            return String.format("-%02d:%02d:%02d", (int) Math.abs(dms[0]), (int) dms[1], (int) dms[2]);
        }
        return String.format("+%02d:%02d:%02d", (int) dms[0], (int) dms[1], (int) dms[2]);
    }

    public static String convertSecToFormattedSimpleDMSMilli(double sec) {
                
        // Keeps three decimals without rounding, and the carry at 59.9995 in getDMSfromSec
        // prevents a printed 60.000.
        double[] dms = getDMSfromSec(sec);

        if (dms[3] < 0.0) {
            return String.format("-%02d:%02d:%06.3f", (int) Math.abs(dms[0]), (int) dms[1], dms[2]);
        }
        return String.format("+%02d:%02d:%06.3f", (int) dms[0], (int) dms[1], dms[2]);
    }

    public static String convertSecToFormattedSimpleHMSMilli(double sec) {
                
        // bring sec into [0, 24h)
        sec = sec % (24.0 * 3600.0);
        // The remainder is taken first, and only a negative remainder is shifted by one day:
        // -3600.5 becomes 82799.5, printed "22:59:59.500".
        if (sec < 0) {
            sec = sec + 3600.0 * 24.0;
        }
        double[] hms = getHMSfromSec(sec);
        return String.format("%02d:%02d:%06.3f", (int) hms[0], (int) hms[1], hms[2]);
    }
    
    /**
     * Returns a new array {hours, minutes, seconds, sign}. The magnitude is reduced modulo 86400,
     * whole hours and minutes come from its truncated long value, and the seconds keep the
     * fraction. Example: -5430.25 gives sign -1, 1 h, 30 m and 30.25 s.
     */
    private static double[] getHMSfromSec(double inputSecondes) {
        
        double signe = 1.0;

        if (inputSecondes == 0){
            inputSecondes = 0.0;
        }
        if (inputSecondes < 0.0) {
            inputSecondes = -1.0 * inputSecondes;
            signe = -1.0;
        }
        inputSecondes = inputSecondes % (24.0 * 3600.0);
        long x = (long) inputSecondes;
        long units = x / 3600;
        x = x - 3600 * units;
        long minutes = x / 60;
        x = x - 60 * minutes;
        double secondes = inputSecondes - 60 * minutes - 3600 * units;
        if (secondes >= 59.9995) { // would round to 60.000 at millisecond precision
            secondes = 0.0;
            minutes = minutes + 1;
            // Hours wrap with % 24, so a carry out of 23:59:59.9995 gives 00:00:00.
            if (minutes > 59) {
                minutes = 0;
                units = (units + 1) % 24;
            }
        }
        return new double[]{units, minutes, secondes, signe};
    }

    /**
     * Performs the same split for arc seconds, reduced modulo 1296000 (360 degrees), and degrees
     * wrap at 360 when a carry reaches them.
     */
    private static double[] getDMSfromSec(double inputSecondes) {
        
        double signe = 1.0;

        if (inputSecondes == 0){
            inputSecondes = 0.0;
        }
        if (inputSecondes < 0.0) {
            inputSecondes = -1.0 * inputSecondes;
            signe = -1.0;
        }
        inputSecondes = inputSecondes % (360.0 * 3600.0);

        long x = (long) inputSecondes;
        long units = x / 3600;
        x = x - 3600 * units;
        long minutes = x / 60;
        x = x - 60 * minutes;
        double secondes = inputSecondes - 60 * minutes - 3600 * units;
        if (secondes >= 59.9995) { // would round to 60.000 at millisecond precision
            secondes = 0.0;
            minutes = minutes + 1;
            if (minutes > 59) {
                minutes = 0;
                units = (units + 1) % 360;
            }
        }
        // Degrees take the sign so the rounding helpers carry away from zero. For an angle under
        // one degree the product is 0 and the sign survives only in element 3, which is why the
        // formatters test element 3 and not element 0.
        units = (long) ((double) units * signe);
        return new double[]{units, minutes, secondes, signe};
    }

    //format = [-]DMMSS.sss
    public static String convertCoordToEsoConvention(double coord) {
        
        // The input is in degrees, and multiplying by 3600 gives arc seconds. Degrees are
        // unpadded, minutes take two digits and seconds take 000.000, so -12.5 gives
        // "-123000.000".
        double[] dms = getDMSfromSec(coord * 3600);
        return String.format("%s%d%02d%06.3f", dms[3] < 0.0 ? "-" : "", (int) Math.abs(dms[0]), (int) dms[1], dms[2]);
    }

    public static double convertFormattedAngleToSecOfAngle(String angle) {
        
        int[] factor = {3600, 60, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Fields are split on any run of spaces, letters, ':', '/', apostrophes or double quotes.
        // A leading letter leaves an empty first field, and that field or any other non-numeric
        // field throws NumberFormatException.
        String[] lineElements = angle.trim().split("[ a-zA-Z:/'\"]+");
        double value = 0.0;
        double fact = 1.0;
        Double dvalue = Double.valueOf(lineElements[0]);
        // The sign is read from the text, not the value, so "-0:30" still gives -1800.
        if (lineElements[0].startsWith("-")) {
            fact = -1.0;
        }
        // The first field counts 3600, the second 60 and the third 1, while fields four to twelve
        // count 0; more than twelve fields run past factor. Example: "-12:30:15" gives
        // -(43200+1800+15) = -45015.
        for (int x = 0; x < lineElements.length; x++) {
            dvalue = Double.valueOf(lineElements[x]);
            value += Math.abs(dvalue.doubleValue()) * factor[x];
        }
        return value * fact;

    }
    
    public static double convertFormattedHourToSecOfTime(String angle){
        // Hours are parsed exactly like degrees, so "12h30m" yields 45000 seconds of time.
        double value = convertFormattedAngleToSecOfAngle(angle);
        return value;
    }

    // day of year + year + month + day (month clamped to [1-12], day to [1-31])
    public static int[] convertFormattedDateToDayOfYear(String date) {

        // Expects "day/month/year" with integer fields, and returns {day of year, year, month,
        // day} with the month clamped to 1..12 and the day to 1..31.
        String[] lineElements = date.trim().split("/");
        int[] returnValues = {0, 0, 0, 0};
        int year = Integer.valueOf(lineElements[2]);
        int month = Integer.valueOf(lineElements[1]);
        int day = Integer.valueOf(lineElements[0]);
        // control month and day range
        month = month < 1 ? 1 : month;
        month = month > 12 ? 12 : month;
        day = day < 1 ? 1 : day;
        day = day > 31 ? 31 : day;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1. Calendar.set receives the month and day as
        // parsed, not the clamped values, and a default Calendar is lenient, so a day field of 32
        // in January gives day-of-year 32 while element 3 holds 31.
        calendar.set(year, Integer.valueOf(lineElements[1]) - 1, Integer.valueOf(lineElements[0]), 0, 0, 0);
        returnValues[0] = calendar.get(Calendar.DAY_OF_YEAR);
        returnValues[1] = year;
        returnValues[2] = month;
        returnValues[3] = day;
        return returnValues;
    }

    // day of year + year + month + day (year clamped to [startYear-stopYear], month to [1-12], day to [1-31])
    public static int[] convertFormattedDateToDayOfYear(String date, int startYear, int stopYear) {

        // Works like the two-argument form but also clamps the year to startYear..stopYear, and
        // the clamped year, unlike the month and day, is what Calendar receives.
        String[] lineElements = date.trim().split("/");
        int[] returnValues = {0, 0, 0, 0};
        int year = Integer.valueOf(lineElements[2]);
        int month = Integer.valueOf(lineElements[1]);
        int day = Integer.valueOf(lineElements[0]);
        // control year, month and day range
        year = year < startYear ? startYear : year;
        year = year > stopYear ? stopYear : year;
        month = month < 1 ? 1 : month;
        month = month > 12 ? 12 : month;
        day = day < 1 ? 1 : day;
        day = day > 31 ? 31 : day;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Integer.valueOf(lineElements[1]) - 1, Integer.valueOf(lineElements[0]), 0, 0, 0);
        returnValues[0] = calendar.get(Calendar.DAY_OF_YEAR);
        returnValues[1] = year;
        returnValues[2] = month;
        returnValues[3] = day;
        return returnValues;
    }
    
    public static String convertDayMonthYearToFormattedYear(int day, int month, int year) {
        // A default-locale NumberFormat pads the day and month to two digits, and the year is
        // appended as a plain int, so day 5, month 3 gives "05/03/" followed by the year.
        NumberFormat myFormat2 = NumberFormat.getInstance();
        myFormat2.setMinimumIntegerDigits(2);
        myFormat2.setMaximumFractionDigits(0);
        return (myFormat2.format(day) + "/" + myFormat2.format(month) + "/" + year);
    }

    public static double convertFormattedDateToMjd(String date) {

        Pal pal = new Pal();
        // Returns -1.0 when Caldj raises palError. Parse exceptions from the date string are not
        // caught and reach the caller.
        double modifiedJD = -1.0;
        int[] values = {-1, -1, -1};
        try {
            values = convertFormattedDateToDayOfYear(date);
            // Caldj receives elements 1 to 3 of the day-of-year array, so it converts the clamped
            // month and day.
            modifiedJD = pal.Caldj(values[1], values[2], values[3]); // return {doy, year, month, day}
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        return modifiedJD;
    }
    
    public static double convertDayMonthYearToMjd(int day, int month, int year) {
        Pal pal = new Pal();
        double modifiedJD = -1.0;
        try {
            modifiedJD = pal.Caldj(year, month, day);
        } catch (palError e) {
            System.out.println("*--ERREUR--*:" + e);
        }
        return modifiedJD;
    }

    //#########################################

    public static String convertMjdToFormattedDate(double mjd) {

        Pal pal = new Pal();
        // This string is returned unchanged if Djcal fails.
        String date = "00/00/0000";
        try {
            date = pal.Djcal(mjd).toString();
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        // A '/' at index 1 means the day field has one character, so a leading 0 brings it to two
        // digits.
        if (date.indexOf("/") == 1) {
            date = "0" + date;
        }
        return date;
    }
    //########################################

    // yyyy-mm-ddT12:00:00
    public static String convertFormattedDateToEsoDate(String date) {

        // The month and day are clamped as in convertFormattedDateToDayOfYear, but no calendar
        // check follows, so day 31 of a 30-day month passes through. Day 5, month 3 gives
        // yyyy-03-05T12:00:00.
        String[] lineElements = date.trim().split("/");
        
        int year = Integer.valueOf(lineElements[2]);
        int month = Integer.valueOf(lineElements[1]);
        int day = Integer.valueOf(lineElements[0]);
        month = month < 1 ? 1 : month;
        month = month > 12 ? 12 : month;
        day = day < 1 ? 1 : day;
        day = day > 31 ? 31 : day;
        NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMinimumIntegerDigits(2);
        myFormat.setMaximumFractionDigits(0);
        return year + "-" + myFormat.format(month) + "-" + myFormat.format(day) + "T12:00:00";
    }

    // yyyy-mm-ddT12:00:00 of the following day
    public static String convertFormattedDateToEsoTomorrowDate(String date) {

        // Stepping through MJD lets Caldj and Djcal handle month and year ends. One day is added
        // in MJD, then the date is rebuilt as day/month/year text and reformatted.
        double mjd = convertFormattedDateToMjd(date);
        mjd=mjd+1.0;
        date = convertMjdToFormattedDate(mjd);
        return convertFormattedDateToEsoDate(date);
    }    

    //#########################################

    public static int[] convertMjdToDayOfYearYMD(double mjd) {

        Pal pal = new Pal();
        int[] values = {-1, -1, -1, -1};
        try {
            // Djcal's text is passed back through convertFormattedDateToDayOfYear, so the result
            // has the {day of year, year, month, day} layout, and all four elements stay -1 if
            // Djcal fails.
            values = convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        return values;
    }

    //esoCoord:     +DDMMSS.ssss
    public static String convertEsoConventionToCoord(double esoCoord) {

        // Dividing by 10000 truncates toward zero, which gives signed degrees. The sign string is
        // taken separately so that a value between -1 and 0 degrees still shows "-". Example:
        // -123015.5 gives 12 degrees, (123015.5-120000)/100 = 30.155 truncated to 30 minutes and
        // 15.5 seconds, printed "-12:30:15.500".
        int units = (int) (esoCoord / 10000.0);
        String sign = esoCoord < 0.0 ? "-" : "+";
        esoCoord = Math.abs(esoCoord);
        int minutes = (int) ((esoCoord - (Math.abs(units) * 10000)) / 100.0);
        double secondes = esoCoord - (Math.abs(units) * 10000) - (minutes * 100);
        // The sign is always printed, followed by at least two digits, as in "+05:07:02.000".
        String string = String.format("%s%02d:%02d:%06.3f", sign, Math.abs(units), minutes, secondes).trim();
        return string;
    }

}
