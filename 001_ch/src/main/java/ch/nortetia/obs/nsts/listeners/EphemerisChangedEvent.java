/*
 * Carries the night's begin and end times and the Moon's alpha and delta coordinates to
 * EphemerisListener.ephemerisChanged. The constructor stores the references as given, and each
 * getter returns the same object. A listener that changes one of these Calendars therefore changes
 * it for every other listener of the same event.
 */
package ch.nortetia.obs.nsts.listeners;

import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;
import ch.nortetia.obs.nsts.utils.Time;

import java.util.Calendar;
import java.util.EventObject;

/**
 * Nautical night limits of the current date and the Moon position.
 */
public class EphemerisChangedEvent extends EventObject {

	/**
	 * Begin and end are each given three ways: a local calendar, a UT calendar and a sidereal
	 * Time. The three are not cross-checked here.
	 */
	private Calendar nightBeginLocalCalendar;
	private Calendar nightBeginUTCalendar;
	private Time nightBeginSideralTime;
	private Calendar nightEndLocalCalendar;
	private Calendar nightEndUTCalendar;
	private Time nightEndSideralTime;
	private AlphaCoordinate moonAlpha;
	private DeltaCoordinate moonDelta;

	public EphemerisChangedEvent(Object source, Calendar nightBeginLocalCalendar, Calendar nightBeginUTCalendar, Time nightBeginSideralTime,
			Calendar nightEndLocalCalendar, Calendar nightEndUTCalendar, Time nightEndSideralTime, AlphaCoordinate moonAlpha,
			DeltaCoordinate moonDelta) {
		// source is the object that fired the event; EventObject rejects a null source.
		super(source);
		this.nightBeginLocalCalendar = nightBeginLocalCalendar;
		this.nightBeginUTCalendar = nightBeginUTCalendar;
		this.nightBeginSideralTime = nightBeginSideralTime;
		this.nightEndLocalCalendar = nightEndLocalCalendar;
		this.nightEndUTCalendar = nightEndUTCalendar;
		this.nightEndSideralTime = nightEndSideralTime;
		this.moonAlpha = moonAlpha;
		this.moonDelta = moonDelta;
	}

	public Calendar getNightBeginLocalCalendar() {
		return nightBeginLocalCalendar;
	}

	public Calendar getNightBeginUTCalendar() {
		return nightBeginUTCalendar;
	}

	public Time getNightBeginSideralTime() {
		return nightBeginSideralTime;
	}

	public Calendar getNightEndLocalCalendar() {
		return nightEndLocalCalendar;
	}

	public Calendar getNightEndUTCalendar() {
		return nightEndUTCalendar;
	}

	public Time getNightEndSideralTime() {
		return nightEndSideralTime;
	}

	public AlphaCoordinate getMoonAlphaCoordinate() {
		return moonAlpha;
	}

	public DeltaCoordinate getMoonDeltaCoordinate() {
		return moonDelta;
	}
}
