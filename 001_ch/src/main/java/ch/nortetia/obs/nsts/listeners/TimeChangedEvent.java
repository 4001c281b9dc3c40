/*
 * Carries one instant of the observer clock in several forms (local and universal calendars,
 * modified Julian day and sidereal time), all computed by the sender and only read by listeners;
 * the Unix time is derived from the universal calendar at each call.
 */
package ch.nortetia.obs.nsts.listeners;

import ch.nortetia.obs.nsts.utils.Time;

import java.util.Calendar;
import java.util.EventObject;

public class TimeChangedEvent extends EventObject {

	private Calendar localCalendar;
	private Calendar utCalendar;
	private double modifiedJulianDay;
	private Time sideralTime;

	public TimeChangedEvent(Object source, Calendar localCalendar, Calendar utCalendar, double modifiedJulianDay, Time sideralTime) {
		super(source);
		this.localCalendar = localCalendar;
		this.utCalendar = utCalendar;
		this.modifiedJulianDay = modifiedJulianDay;
		this.sideralTime = sideralTime;
	}

	public Calendar getLocalCalendar() {
		return localCalendar;
	}

	public Calendar getUTCalendar() {
		return utCalendar;
	}

	public double getModifiedJulianDay() {
		return modifiedJulianDay;
	}

	public long getUnixTime() {
		// Whole seconds only: the integer division drops the milliseconds, so 1500 ms gives 1.
		return utCalendar.getTimeInMillis() / 1000;
	}

	public Time getSideralDateTime() {
		return sideralTime;
	}
}
