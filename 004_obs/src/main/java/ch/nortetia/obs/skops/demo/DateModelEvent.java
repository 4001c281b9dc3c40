/*
 * Carries the day, month, year, day of year and modified Julian day that DefaultDateModel reads
 * from its own values at the moment it notifies each listener.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventObject;

public class DateModelEvent extends EventObject {

    private static final long serialVersionUID = -2387992477403090738L;
    private int day;
    private int month;
    private int year;
    private int dayOfYear;
    private double modifiedJulianDay;

    public DateModelEvent(Object source, int day, int month, int year, int dayOfYear, double modifiedJulianDay) {
        super(source);
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayOfYear = dayOfYear;
        this.modifiedJulianDay = modifiedJulianDay;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * The day of year is stored as an int and only widened to double here.
     */
    public double getDayOfYear() {
        return dayOfYear;
    }

    public double getModifiedJulianDay() {
        return modifiedJulianDay;
    }
}
