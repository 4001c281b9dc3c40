/*
 * Converts between raw counts of seconds (seconds of time or arcseconds of angle), formatted text
 * such as "HH:MM:SS" or "±DD:MM:SS.sss", DD/MM/YYYY dates, ESO-style strings and Modified Julian
 * Dates. Every time formatter goes through getHMSfromSec, which splits a value into hours,
 * minutes, fractional seconds and a sign, and every angle formatter goes through getDMSfromSec.
 * roundToSec or roundToMin may then round the parts in place before printing. Date methods split
 * DD/MM/YYYY text on "/" and use java.util.Calendar for day-of-year and the starlink PAL
 * Caldj/Djcal routines for MJD.
 */
package ch.nortetia.obs.skops.util;

import java.text.NumberFormat;
import java.util.Calendar;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * This class provide general functions to convert any coordinates or date
 * 
 * Units : - Arcsec or Seconds, - formatted str
 * 
 */
public class TimeConversion {
    /**
     * Rounds a {units, minutes, seconds, sign} array to the whole second in place and returns the
     * same array. Callers print the seconds with an (int) cast, so 12.7 s becomes 13.7 here and
     * prints as 13.
     */
    private static double[] roundToSec(final double[] array) {

        // Math.round differs from truncation only when the fraction is at least one half, so only
        // then is a second added.
        if (Math.round(array[2]) != (int) array[2]) {
            array[2] += 1.0;
        }
        // Carries a full minute: 59.6 s becomes 60.6, which resets the seconds to 0 and adds one
        // minute.
        if (array[2] >= 60.) {
            array[2] = 0.0;
            array[1] += 1.0;
        }
        // A carried minute can reach 60; the units are then moved one step away from zero, so a
        // negative degree value grows in magnitude.
        if (array[1] == 60.) {
            array[1] = 0.0;
            if (array[0] < 0) {
                array[0] -= 1.0;
            } else {
                array[0] += 1.0;
            }
        }
        return array;
    }

    /**
     * Rounds to the minute by adding one when the seconds are 30 or more, then carries 60 minutes
     * into the units; the seconds field is left unchanged because callers print only units and
     * minutes.
     */
    private static double[] roundToMin(final double[] array) {
        if (array[2] >= 30.) {
            array[1] += 1.0;
        }
        if (array[1] == 60.) {
            array[1] = 0.0;
            if (array[0] < 0) {
                array[0] -= 1.0;
            } else {
                array[0] += 1.0;
            }
        }
        return array;
    }

    /**
     * return "(-|+)HHh MMm" format from seconds field
     * 
     * @param sec
     *            : double
     * @return str "(-|+)HHh MMm"
     */
    public static String convertSecToSignedFormattedHM(final double sec) {
        double[] hms;
        hms = TimeConversion.getHMSfromSec(sec);

        // We round time to the minute
        hms = roundToMin(hms);

        // Rounding up can carry 23h 59m 30s into hour 24, which is shown as 00.
        if (hms[0] == 24) {
            hms[0] = 0.0;
        }

        // getHMSfromSec works on the absolute value, so the sign comes from hms[3]: -5400 s prints
        // as "-01h 30m".
        if (hms[3] < 0) {
            return String.format("-%02dh %02dm", (int) hms[0], (int) hms[1]);
        } else {
            return String.format("+%02dh %02dm", (int) hms[0], (int) hms[1]);
        }

    }

    /**
     * return "HHh MMm" format from seconds field
     * 
     * @param sec
     *            : double
     * @return str "HHh MMm"
     */
    public static String convertSecToFormattedHM(double sec) {
        double[] hms;

        // Moves a negative time into the same day: -3600 % 86400 + 86400 = 82800, shown as "23h
        // 00m".
        if (sec < 0) {
            sec = sec % (24 * 3600) + 24 * 3600;
        }

        hms = TimeConversion.getHMSfromSec(sec);

        // We round time to the minute
        hms = roundToMin(hms);

        if (hms[0] == 24) {
            hms[0] = 0.0;
        }

        return String.format("%02dh %02dm", (int) hms[0], (int) hms[1]);

    }

    /**
     * return "HH:MM" format from seconds field
     * 
     * @param sec
     *            : double
     * @return str "HH:MM"
     */
    public static String convertSecToFormattedSimpleHM(double sec) {
        double[] hms;

        if (sec < 0) {
            sec = sec % (24 * 3600) + 24 * 3600;
        }

        hms = TimeConversion.getHMSfromSec(sec);

        // We round time to the minute
        hms = roundToMin(hms);

        if (hms[0] == 24) {
            hms[0] = 0.0;
        }

        return String.format("%02d:%02d", (int) hms[0], (int) hms[1]);

    }

    /**
     * return "HHhMMmSSs" format from seconds field
     * 
     * @param sec
     *            : double
     * @return str "HHhMMmSSs"
     */
    public static String convertSecToFormattedHMS(double sec) {
        double[] hms;

        if (sec < 0) {
            sec = sec % (24 * 3600) + 24 * 3600;
        }

        hms = TimeConversion.getHMSfromSec(sec);

        // We round time to the second
        hms = roundToSec(hms);

        if (hms[0] == 24) {
            hms[0] = 0.0;
        }

        return String.format("%02dh%02dm%02ds", (int) hms[0], (int) hms[1],
                (int) hms[2]);

    }

    /**
     * No rounding step: the seconds keep their fraction and print with three decimals, e.g. 5.25
     * as "05.250s"; the 59.9995 carry in getHMSfromSec keeps "60.000" from appearing.
     */
    public static String convertSecToFormattedHMSMilli(double sec) {
        double[] hms;
        if (sec < 0) {
            sec = sec % (24 * 3600) + 24 * 3600;
        }
        hms = TimeConversion.getHMSfromSec(sec);

        return String.format("%02dh%02dm%06.3fs", (int) hms[0], (int) hms[1],
                hms[2]);
    }

    public static String convertSecToFormattedSimpleHMS(double sec) {
        double[] hms;

        if (sec < 0) {
            sec = sec % (24 * 3600) + 24 * 3600;
        }

        hms = TimeConversion.getHMSfromSec(sec);

        // We round time to the second
        hms = roundToSec(hms);

        if (hms[0] == 24) {
            hms[0] = 0.0;
        }

        return String.format("%02d:%02d:%02d", (int) hms[0], (int) hms[1],
                (int) hms[2]);

    }

    public static String convertSecToFormattedDegre(final double sec) {
        double[] dms;
        dms = TimeConversion.getDMSfromSec(sec);

        // We round time to the minute
        dms = roundToMin(dms);

        // Rounding up can carry 359°59'30" to 360, which is shown as 0; abs covers the negative
        // case.
        if (Math.abs(dms[0]) == 360) {
            dms[0] = 0.0;
        }

        // dms[0] is signed but is 0 for angles under one degree, so the sign is read from dms[3]:
        // -1800" gives "-00d 30m".
        if (dms[3] < 0) {
            return String.format("-%02dd %02dm", (int) (Math.abs(dms[0])), (int) dms[1]);
        } else {
            return String.format("+%02dd %02dm", (int) dms[0], (int) dms[1]);
        }

    }

    public static String convertSecToFormattedSimpleDegre(final double sec) {
        double[] dms;
        dms = TimeConversion.getDMSfromSec(sec);

        // We round time to the minute
        dms = roundToMin(dms);

        if (Math.abs(dms[0]) == 360) {
            dms[0] = 0.0;
        }

        if (dms[3] < 0) {
            return String.format("-%02d:%02d", (int) (Math.abs(dms[0])), (int) dms[1]);
        } else {
            return String.format("+%02d:%02d", (int) dms[0], (int) dms[1]);
        }

    }

    public static String convertSecToFormattedSimpleDMS(final double sec) {
        double[] dms;
        dms = TimeConversion.getDMSfromSec(sec);

        // We round time to the second
        dms = roundToSec(dms);

        if (Math.abs(dms[0]) == 360) {
            dms[0] = 0.0;
        }

        if (dms[3] < 0) {
            return String.format("-%02d:%02d:%02d", (int) (Math.abs(dms[0])), (int) dms[1],
                    (int) dms[2]);
        } else {
            return String.format("+%02d:%02d:%02d", (int) dms[0], (int) dms[1],
                    (int) dms[2]);
        }

    }

    public static String convertSecToFormattedSimpleDMSMilli(final double sec) {
        double[] dms;
        dms = TimeConversion.getDMSfromSec(sec);

        if (dms[3] < 0) {
            return String.format("-%02d:%02d:%06.3f", (int) (Math.abs(dms[0])), (int) dms[1],
                    dms[2]);
        } else {
            return String.format("+%02d:%02d:%06.3f", (int) dms[0], (int) dms[1],
                    dms[2]);
        }

    }

    public static String convertSecToFormattedSimpleHMSMilli(double sec) {
        double[] hms;
        // Reduces first and adds a day only when still negative: -3600.5 becomes 82799.5, printed
        // as "22:59:59.500".
        sec %= (24 * 3600);
        if (sec < 0) {
            sec += 24 * 3600;
        }
        hms = TimeConversion.getHMSfromSec(sec);

        return String.format("%02d:%02d:%06.3f", (int) hms[0], (int) hms[1], hms[2]);
    }

    /**
     * Splits a count of seconds into {hours, minutes, seconds, sign}. It uses the absolute value
     * reduced modulo one day, returns whole hours and minutes and fractional seconds, and gives
     * the sign as ±1 in the last slot. Example: 45296.25 gives {12, 34, 56.25, 1}.
     */
    private static double[] getHMSfromSec(final double Ipinputsecondes) {
        double pinputSecondes = Ipinputsecondes;
        double signe = 1.;
        // COMPUTE TIME (IN HOURS,MINUTES AND SECONDS) FROM ELAPSED
        // TIME IN SECONDS
        if (pinputSecondes == 0) {
            // The comparison is true for -0.0 as well, so a negative zero is replaced by plain
            // 0.0.
            pinputSecondes = 0.0;
        }
        if (pinputSecondes < 0.0) {
            pinputSecondes *= -1;
            signe = -1.;
        }

        // Values of a day or more wrap, so 90000 s is treated as 3600 s.
        pinputSecondes %= 24 * 3600;

        long x = (long) pinputSecondes;

        // HOURS
        long units = x / 3600;
        x = x - 3600 * units;

        // MINUTES
        long minutes = x / 60;
        x = x - 60 * minutes;

        // SECONDS
        double secondes = pinputSecondes - 60 * minutes - 3600 * units;
        // Seconds that would print as 60.000 with three decimals are carried into the minute, and
        // a carried hour wraps past 23 to 0.
        if (secondes >= 59.9995) {
            secondes = 0.0;
            minutes += 1;
            if (minutes > 59) {
                minutes = 0;
                units = (units + 1) % 24;
            }
        }

        return new double[] { units, minutes, secondes, signe };
    }

    /**
     * Same split as getHMSfromSec but for arcseconds, wrapping at 360 degrees and returning
     * {degrees, minutes, seconds, sign}. Unlike the time version, the degree field carries the
     * sign.
     */
    private static double[] getDMSfromSec(final double IpinputSecondes) {
        long units, x, minutes;
        double secondes;
        double signe = 1.;
        double pinputSecondes = IpinputSecondes;
        // COMPUTE ANGLE (IN DEGREES, MINUTES AND SECONDS) FROM
        // ANGLE IN SECONDS OF ARC
        if (pinputSecondes == 0) {
            pinputSecondes = 0.0;
        }
        if (pinputSecondes < 0.0) {
            pinputSecondes *= -1;
            signe = -1.;
        }
        // Angles of 360 degrees or more wrap, so 1296000" becomes 0.
        pinputSecondes %= (360 * 3600);
        x = (long) pinputSecondes;

        // DEGREES
        units = x / 3600;
        x = x - 3600 * units;

        // MINUTES
        minutes = x / 60;
        x = x - 60 * minutes;

        // SECONDS
        secondes = pinputSecondes - 60 * minutes - 3600 * units;
        if (secondes >= 59.9995) {
            secondes = 0.0;
            minutes += 1;
            if (minutes > 59) {
                minutes = 0;
                units = (units + 1) % 360;
            }
        }

        // Only the degrees are signed, so -45000" gives {-12, 30, 0, -1}.
        units *= signe;
        return new double[] { units, minutes, secondes, signe };
    }

    /**
     * This function provides a converter from a decimal degree value to the ESO
     * convention value. The ESO convention is (-)DDMMSS.sss
     * 
     * @param coord
     *            : angle in degrees
     * @return str DDMMSS.sss
     */
    public static String convertCoordToEsoConvention(final double coord) {
        double[] dms;
        // Input is decimal degrees, so it is multiplied by 3600 into arcseconds. Example: -12.5 ->
        // -45000" -> "-123000.000". The sign is printed separately, so it is kept when the degree
        // field is 0.
        dms = TimeConversion.getDMSfromSec(coord * 3600);

        // The degree field has no zero padding, so 5.5 degrees gives "53000.000" while minutes and
        // seconds keep fixed widths.
        return String.format("%s%d%02d%06.3f", dms[3] < 0 ? "-" : "", (int) Math.abs(dms[0]),
                (int) dms[1], dms[2]);

    }

    // ---------------------------------------------------------------------
    // --------- Function to convert formatted angle to sec of angle -------
    // ---------------------------------------------------------------------
    public static double convertFormattedAngleToSecOfAngle(final String pangle) {
        // Weights for the first three fields (hours or degrees, minutes, seconds). Any further
        // field is weighted 0, and more than twelve fields overrun the array.
        int[] factor = { 3600, 60, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        String[] lineElements;
        double value = 0.0;
        Double dvalue;
        String angle = pangle;
        /*
         * Define array for decoding expression smm'ss''(fs)
         */
        angle = angle.trim();
        // Any run of spaces, letters, colons, slashes or quotes separates fields, so "12h30m", "12
        // 30" and "12:30" all give ["12","30"].
        lineElements = angle.split("[ a-zA-Z:/'\"]+");

        /*
         * decode lineElements[0] if it starts with a + or -
         */
        double fact = 1;
        dvalue = Double.valueOf(lineElements[0]);
        // The sign is read from the text because "-00:30" parses to -0.0, which a numeric test
        // would not see as negative.
        if (lineElements[0].startsWith("-")) {
            fact = -1.;
        }

        // Magnitudes are summed and the sign applied once: "-12:30:45.5" gives 43200+1800+45.5 =
        // 45045.5, returned as -45045.5.
        for (int x = 0; x < lineElements.length; x++) {
            dvalue = Double.valueOf(lineElements[x]);
            value += Math.abs(dvalue.doubleValue()) * factor[x];
        }
        return value * fact;
    }

    // ---------------------------------------------------------------------
    // --------- Function to convert formatted hour to sec of Time ---------
    // ---------------------------------------------------------------------
    public static double convertFormattedHourToSecOfTime(final String pangle) {
        // Hours map to 3600 seconds of time just as degrees map to 3600 arcseconds, so the angle
        // parser serves unchanged.
        return convertFormattedAngleToSecOfAngle(pangle);
    }

    /**
     * Parses "DD/MM/YYYY" into {day of year, year, month, day}. Month is clamped to 1..12 and day
     * to 1..31 in the returned fields, and a non-numeric or missing field throws.
     */
    public static int[] convertFormattedDateToDayOfYear(final String pdate) {
        String[] lineElements;
        String date;
        Calendar calendar;
        int[] returnValues = new int[4];

        /*
         * Define array for decoding expression DD/MM/YY
         */
        date = pdate;
        date = date.trim();
        lineElements = date.split("/");

        int yearOfDate = Integer.valueOf(lineElements[2]).intValue();
        int monthOfDate = Integer.valueOf(lineElements[1]).intValue();
        int dayOfDate = Integer.valueOf(lineElements[0]).intValue();

        monthOfDate = monthOfDate < 1 ? 1 : monthOfDate;
        monthOfDate = monthOfDate > 12 ? 12 : monthOfDate;
        dayOfDate = dayOfDate < 1 ? 1 : dayOfDate;
        dayOfDate = dayOfDate > 31 ? 31 : dayOfDate;

        calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; the date is set from the parsed fields,
        // not the clamped ones, at midnight.
        calendar.set(yearOfDate, Integer.valueOf(lineElements[1]).intValue() - 1,
                Integer.valueOf(lineElements[0]).intValue(), 0, 0, 0);

        // Example: "15/03/2021" gives 31+28+15 = 74.
        returnValues[0] = calendar.get(Calendar.DAY_OF_YEAR);
        returnValues[1] = yearOfDate;
        returnValues[2] = monthOfDate;
        returnValues[3] = dayOfDate;
        return returnValues;
    }

    /**
     * Same parse as the single-argument version, but the year is also clamped to
     * startYear..stopYear, and that clamped year is the one set on the calendar.
     */
    public static int[] convertFormattedDateToDayOfYear(final String pdate, final int startYear,
            final int stopYear) {
        String[] lineElements;
        String date;
        Calendar calendar;
        int[] returnValues = new int[4];

        /*
         * Define array for decoding expression DD/MM/YY
         */
        date = pdate;
        date = date.trim();
        lineElements = date.split("/");

        int yearOfDate = Integer.valueOf(lineElements[2]).intValue();
        int monthOfDate = Integer.valueOf(lineElements[1]).intValue();
        int dayOfDate = Integer.valueOf(lineElements[0]).intValue();

        // Example: 2050 with stopYear 2030 is read as 2030.
        yearOfDate = yearOfDate < startYear ? startYear : yearOfDate;
        yearOfDate = yearOfDate > stopYear ? stopYear : yearOfDate;

        monthOfDate = monthOfDate < 1 ? 1 : monthOfDate;
        monthOfDate = monthOfDate > 12 ? 12 : monthOfDate;
        dayOfDate = dayOfDate < 1 ? 1 : dayOfDate;
        dayOfDate = dayOfDate > 31 ? 31 : dayOfDate;

        calendar = Calendar.getInstance();
        calendar.set(yearOfDate, Integer.valueOf(lineElements[1]).intValue() - 1,
                Integer.valueOf(lineElements[0]).intValue(), 0, 0, 0);

        returnValues[0] = calendar.get(Calendar.DAY_OF_YEAR);
        returnValues[1] = yearOfDate;
        returnValues[2] = monthOfDate;
        returnValues[3] = dayOfDate;
        return returnValues;
    }

    /**
     * NumberFormat uses the default locale with at least two integer digits, so 5, 3, 2021 gives
     * "05/03/2021"; the year is appended unformatted.
     */
    public static String convertDayMonthYearToFormattedYear(final int day, final int month, final int year) {
        NumberFormat myFormat2;
        myFormat2 = NumberFormat.getInstance();
        myFormat2.setMinimumIntegerDigits(2);
        myFormat2.setMaximumFractionDigits(0);
        return myFormat2.format(day) + "/" + myFormat2.format(month) + "/" + year;
    }

    /**
     * Returns -1 when PAL reports an error; parse errors from the date text are not caught and
     * propagate.
     */
    public static double convertFormattedDateToMjd(final String date) {
        Pal pal = new Pal();
        double modifiedJD = -1;
        int[] values = { -1, -1, -1 };

        try {
            values = TimeConversion.convertFormattedDateToDayOfYear(date);
            // Caldj takes year, month, day, so the fields are reordered from the {doy, year,
            // month, day} array, using the clamped month and day.
            modifiedJD = pal.Caldj(values[1], values[2], values[3]);
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        return modifiedJD;
    }

    public static double convertDayMonthYearToMjd(final int day, final int month, final int year) {
        Pal pal = new Pal();
        double modifiedJD = -1;
        try {
            modifiedJD = pal.Caldj(year, month, day);
        } catch (palError e) {
            System.out.println("*--ERREUR--*:" + e);
        }
        return modifiedJD;
    }

    /**
     * On a PAL error the default "00/00/0000" is returned.
     */
    public static String convertMjdToFormattedDate(final double mjd) {
        Pal pal = new Pal();
        String date = "00/00/0000";
        try {
            date = pal.Djcal(mjd).toString();
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        // A first "/" at index 1 means a one-digit leading field, which is padded to two digits;
        // the default string has its slash at index 2 and is left as is.
        if (date.indexOf("/") == 1) {
            date = "0" + date;
        }
        return date;
    }

    /**
     * Rewrites "DD/MM/YYYY" as "YYYY-MM-DDT12:00:00" with the clamped month and day, e.g.
     * "05/03/2021" gives "2021-03-05T12:00:00".
     */
    public static String convertFormattedDateToEsoDate(final String pdate) {
        String[] lineElements;
        String date;
        /*
         * Define array for decoding expression DD/MM/YY
         */
        date = pdate;
        date = date.trim();
        lineElements = date.split("/");
        int yearOfDate = Integer.valueOf(lineElements[2]).intValue();
        int monthOfDate = Integer.valueOf(lineElements[1]).intValue();
        int dayOfDate = Integer.valueOf(lineElements[0]).intValue();

        monthOfDate = monthOfDate < 1 ? 1 : monthOfDate;
        monthOfDate = monthOfDate > 12 ? 12 : monthOfDate;
        dayOfDate = dayOfDate < 1 ? 1 : dayOfDate;
        dayOfDate = dayOfDate > 31 ? 31 : dayOfDate;

        NumberFormat myFormat;
        myFormat = NumberFormat.getInstance();
        myFormat.setMinimumIntegerDigits(2);
        myFormat.setMaximumFractionDigits(0);

        return yearOfDate + "-" + myFormat.format(monthOfDate) + "-" + myFormat.format(dayOfDate)
                + "T12:00:00";
    }

    /**
     * Adds one day through the MJD, so month and year ends are rolled over by the PAL calendar
     * conversion rather than by hand, then formats the result as an ESO date.
     */
    public static String convertFormattedDateToEsoTomorrowDate(String date) {
        double mjd = 0;
        mjd = TimeConversion.convertFormattedDateToMjd(date);
        mjd += 1.0;
        date = TimeConversion.convertMjdToFormattedDate(mjd);
        return TimeConversion.convertFormattedDateToEsoDate(date);
    }

    /**
     * Converts an MJD to {day of year, year, month, day} by passing PAL's calendar string to the
     * DD/MM/YYYY parser; a PAL error leaves all four values at -1.
     */
    public static int[] convertMjdToDayOfYearYMD(final double mjd) {
        Pal pal = new Pal();
        int[] values = { -1, -1, -1, -1 };
        try {
            values = TimeConversion.convertFormattedDateToDayOfYear(pal.Djcal(mjd).toString());
        } catch (palError e) {
            System.out.println("*--PAL--ERREUR--*:" + e);
        }
        return values;
    }

    public static String convertEsoConventionToCoord(final double pesoCoord) {
        int units;
        int minutes;
        String string;
        double secondes;
        double esoCoord = pesoCoord;

        // The input is read as DDMMSS.sss, e.g. -123045.5 -> -12, 30 and 45.5 -> "-12:30:45.500".
        // The sign is taken from the input, since the truncating division gives units 0 for an
        // input above -10000, such as -3045.5, which prints as "-00:30:45.500".
        units = (int) (esoCoord / 10000.);
        esoCoord = Math.abs(esoCoord);
        // Minutes and seconds are taken from the magnitude once the degree part is removed, so
        // both stay positive for negative inputs.
        minutes = (int) ((esoCoord - (Math.abs(units) * 10000)) / 100.);
        secondes = esoCoord - Math.abs(units) * 10000 - minutes * 100;
        string = String.format("%s%02d:%02d:%06.3f", pesoCoord < 0 ? "-" : "+",
                Math.abs(units), minutes, secondes).trim();

        return string;
    }

}
