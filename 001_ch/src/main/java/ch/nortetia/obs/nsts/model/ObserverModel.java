package ch.nortetia.obs.nsts.model;

import ch.nortetia.obs.nsts.computations.AstronomicalComputations;
import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.listeners.EphemerisChangedEvent;
import ch.nortetia.obs.nsts.listeners.EphemerisListener;
import ch.nortetia.obs.nsts.listeners.LocationChangedEvent;
import ch.nortetia.obs.nsts.listeners.LocationListener;
import ch.nortetia.obs.nsts.listeners.MoonVelocityListener;
import ch.nortetia.obs.nsts.listeners.TimeChangedEvent;
import ch.nortetia.obs.nsts.listeners.TimeListener;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;
import ch.nortetia.obs.nsts.utils.Time;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

/**
 * The observer: site, clock (the real time in Online mode, a chosen date in Offline mode), the
 * nautical night of the current date and the Moon position at the middle of that night.
 *
 * The night of a date starts in the evening: before local noon the clock still belongs to the
 * night that began the evening before.
 */
public class ObserverModel {

	/**
	 * 24 × 3600 × 1000.
	 */
	private static final long MILLIS_PER_DAY = 86400000L;

	private EventListenerList listeners;
	private InterfaceElevationPlotListener elevationPlotListener;

	private Location location;
	private Calendar localCalendar;
	private int customStartScheduleShiftMinutes;
	private Timer timer;

	private Calendar nightBeginUTCalendar;
	private Calendar nightEndUTCalendar;
	/**
	 * -1 until the first computeEphemeris; tick compares the current evening with it to detect a
	 * new night.
	 */
	private int eveningDayOfYear = -1;
	private AlphaCoordinate moonAlpha;
	private DeltaCoordinate moonDelta;

	public ObserverModel() {
		listeners = new EventListenerList();
		location = Location.GENEVA;
		localCalendar = Calendar.getInstance(TimeZone.getTimeZone(location.getTimezone()));
		customStartScheduleShiftMinutes = 0;
		// A Swing timer fires on the event thread, once every 1000 ms. It only runs after
		// startTimer.
		timer = new Timer(1000, e -> tick());
		// Fills the night and Moon fields so the getters never see null; no listener is registered
		// yet, so nothing is fired.
		computeEphemeris();
	}

	public void addTimeListener(TimeListener listener) {
		listeners.add(TimeListener.class, listener);
	}

	public void addLocationListener(LocationListener listener) {
		listeners.add(LocationListener.class, listener);
	}

	public void addEphemerisListener(EphemerisListener listener) {
		listeners.add(EphemerisListener.class, listener);
	}

	public void addMoonVelocityListener(MoonVelocityListener listener) {
		listeners.add(MoonVelocityListener.class, listener);
	}

	public void setElevationPlotListener(InterfaceElevationPlotListener listener) {
		elevationPlotListener = listener;
	}

	/**
	 * Moves the observer; in Offline mode the clock keeps its local date and hour at the new site.
	 */
	public void setLocation(Location newLocation) {
		onEventThread(() -> moveTo(newLocation));
	}

	private void moveTo(Location newLocation) {
		location = newLocation;
		TimeZone zone = TimeZone.getTimeZone(location.getTimezone());
		// A running timer means Online mode, so the clock jumps to the real time at the new site.
		if (timer.isRunning()) {
			localCalendar = Calendar.getInstance(zone);
		} else {
			// Offline mode keeps the wall-clock fields: 22:00 at the old site stays 22:00 at the
			// new one, so the instant changes.
			localCalendar = inZone(localCalendar, zone);
		}
		fireLocationChanged();
		if (elevationPlotListener != null) {
			// The plot takes longitude and latitude in radians and the altitude in metres.
			elevationPlotListener.observatoryLocationChanged(Math.toRadians(getLongitude()), Math.toRadians(getLatitude()), getAltitude());
		}
	}

	/**
	 * Sets the clock to the date and time of the given calendar, read as local time at the site.
	 */
	public void setLocalCalendar(Calendar newCalendar) {
		localCalendar = inZone(newCalendar, TimeZone.getTimeZone(location.getTimezone()));
		fireLocationChanged();
	}

	/** The zone offset depends on the date (summer time), so it is sent again when the date changes. */
	private void fireLocationChanged() {
		TimeZone zone = TimeZone.getTimeZone(location.getTimezone());
		for (LocationListener listener : listeners.getListeners(LocationListener.class)) {
			// Offset in hours at the clock's instant, e.g. 7200000 ms gives 2.0.
			listener.locationChanged(new LocationChangedEvent(this, location.getShortTimeZone(),
					zone.getOffset(localCalendar.getTimeInMillis()) / 3600000.0));
		}
	}

	private static Calendar inZone(Calendar fields, TimeZone zone) {
		Calendar calendar = Calendar.getInstance(zone);
		// Clearing first leaves milliseconds at zero instead of carrying over the current time.
		calendar.clear();
		calendar.set(fields.get(Calendar.YEAR), fields.get(Calendar.MONTH), fields.get(Calendar.DAY_OF_MONTH),
				fields.get(Calendar.HOUR_OF_DAY), fields.get(Calendar.MINUTE), fields.get(Calendar.SECOND));
		return calendar;
	}

	public Calendar getLocalCalendar() {
		return localCalendar;
	}

	public Calendar getUniversalCalendar() {
		Calendar universalCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		universalCalendar.setTimeInMillis(localCalendar.getTimeInMillis());
		return universalCalendar;
	}

	/**
	 * Online mode: the clock follows the real time, ticking every second.
	 */
	public void startTimer() {
		// The refresh runs before start, so listeners get the current night before the first tick.
		localCalendar = Calendar.getInstance(TimeZone.getTimeZone(location.getTimezone()));
		refreshEphemeris();
		timer.start();
	}

	private void tick() {
		localCalendar = Calendar.getInstance(TimeZone.getTimeZone(location.getTimezone()));
		// The night only changes when the clock crosses local noon. Otherwise only the time event
		// is sent.
		if (getEveningCalendar().get(Calendar.DAY_OF_YEAR) != eveningDayOfYear) {
			refreshEphemeris();
		} else {
			fireTimeChanged();
		}
	}

	/**
	 * Computes the night and the Moon of the current date and tells every listener.
	 */
	public void refreshEphemeris() {
		onEventThread(this::refreshOnEventThread);
	}

	/**
	 * The skops astro classes keep their results in static fields that the elevation plot also
	 * computes with on the event thread: every computation and plot update runs there.
	 */
	private static void onEventThread(Runnable work) {
		// invokeAndWait throws an Error when called from the event thread, so the work runs
		// directly here.
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(work);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the work may not have run.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// Rethrows the failure of the work unchecked, with its own cause.
			throw new RuntimeException(e.getCause());
		}
	}

	private void refreshOnEventThread() {
		computeEphemeris();
		Calendar evening = getEveningCalendar();
		if (elevationPlotListener != null) {
			// Whole hours only: an offset of +5:30 gives 5.
			int offsetHour = TimeZone.getTimeZone(location.getTimezone()).getOffset(evening.getTimeInMillis()) / 3600000;
			// Calendar months start at 0, the plot's at 1.
			elevationPlotListener.dateChanged(evening.get(Calendar.DAY_OF_MONTH), evening.get(Calendar.MONTH) + 1,
					evening.get(Calendar.YEAR), offsetHour);
		}
		EphemerisChangedEvent event = new EphemerisChangedEvent(this, getNightBeginLocalCalendar(), getNightBeginUTCalendar(),
				sideralTime(nightBeginUTCalendar), getNightEndLocalCalendar(), (Calendar) nightEndUTCalendar.clone(),
				sideralTime(nightEndUTCalendar), moonAlpha, moonDelta);
		for (EphemerisListener listener : listeners.getListeners(EphemerisListener.class)) {
			listener.ephemerisChanged(event);
		}
		// Sent after the ephemeris event, so time listeners already see the new night.
		fireTimeChanged();
	}

	/**
	 * The local date whose evening opens the current night.
	 */
	private Calendar getEveningCalendar() {
		Calendar evening = (Calendar) localCalendar.clone();
		// Before 12:00 the clock still belongs to the previous evening: 03:00 on 5 Jan gives the
		// evening of 4 Jan.
		if (evening.get(Calendar.HOUR_OF_DAY) < 12) {
			evening.add(Calendar.DAY_OF_MONTH, -1);
		}
		return evening;
	}

	private void computeEphemeris() {
		Calendar evening = getEveningCalendar();
		// Recorded before computing, so tick can tell when a new night starts.
		eveningDayOfYear = evening.get(Calendar.DAY_OF_YEAR);
		int year = evening.get(Calendar.YEAR);
		int month = evening.get(Calendar.MONTH) + 1;
		int day = evening.get(Calendar.DAY_OF_MONTH);
		TimeZone zone = TimeZone.getTimeZone(location.getTimezone());
		// The results stay in static fields of AstronomicalData and are read just below.
		AstronomicalData.computeNigthLimits(getLongitude(), getLatitude(), year, month, day,
				zone.getOffset(evening.getTimeInMillis()) / 3600000);

		Calendar localNoon = (Calendar) evening.clone();
		localNoon.set(Calendar.HOUR_OF_DAY, 12);
		localNoon.set(Calendar.MINUTE, 0);
		localNoon.set(Calendar.SECOND, 0);
		localNoon.set(Calendar.MILLISECOND, 0);
		Calendar utMidnight = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		utMidnight.clear();
		utMidnight.set(year, month - 1, day);

		// The library gives times of day only: place the begin in the half day after local noon and
		// the end in the day after the begin.
		long begin = utMidnight.getTimeInMillis() + AstronomicalData.getUtcBegNauticNight_sec() * 1000L;
		// Puts begin in [local noon, local noon + 24 h). At UTC+1 on 4 Jan, local noon is 11:00
		// UT, and a begin of 17:30 UT becomes 4 Jan 17:30 UT.
		while (begin < localNoon.getTimeInMillis()) {
			begin += MILLIS_PER_DAY;
		}
		while (begin >= localNoon.getTimeInMillis() + MILLIS_PER_DAY) {
			begin -= MILLIS_PER_DAY;
		}
		long end = utMidnight.getTimeInMillis() + AstronomicalData.getUtcEndNauticNight_sec() * 1000L;
		// Puts end in (begin, begin + 24 h]. An end of 05:00 UT gives 4 Jan 05:00, which is before
		// begin, so it becomes 5 Jan 05:00.
		while (end <= begin) {
			end += MILLIS_PER_DAY;
		}
		while (end > begin + MILLIS_PER_DAY) {
			end -= MILLIS_PER_DAY;
		}
		nightBeginUTCalendar = utCalendar(begin);
		nightEndUTCalendar = utCalendar(end);

		// Middle of the night, in UT.
		Calendar middle = utCalendar((begin + end) / 2);
		// Moon takes the day first and the year last; the seconds of the middle are dropped.
		Moon.computeMoonPosition(middle.get(Calendar.DAY_OF_MONTH), middle.get(Calendar.MONTH) + 1, middle.get(Calendar.YEAR),
				middle.get(Calendar.HOUR_OF_DAY), middle.get(Calendar.MINUTE));
		// 240 seconds of time per degree, since 360° = 86400 s. For example, 90° gives 21600 s,
		// that is 6 h.
		moonAlpha = new AlphaCoordinate(Moon.getAlphaDegre() * 240.0);
		// Degrees × 3600 gives arcseconds, passed with 0 degrees and 0 minutes.
		moonDelta = new DeltaCoordinate(0, 0, Moon.getDeltaDegre() * 3600.0);
	}

	private static Calendar utCalendar(long millis) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	private Calendar localCalendar(Calendar utCalendar) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(location.getTimezone()));
		calendar.setTimeInMillis(utCalendar.getTimeInMillis());
		return calendar;
	}

	private Time sideralTime(Calendar utCalendar) {
		return AstronomicalComputations.getSideralTime(utCalendar.get(Calendar.YEAR), utCalendar.get(Calendar.MONTH) + 1,
				utCalendar.get(Calendar.DAY_OF_MONTH), utCalendar.get(Calendar.HOUR_OF_DAY), utCalendar.get(Calendar.MINUTE),
				utCalendar.get(Calendar.SECOND), getLongitude());
	}

	private void fireTimeChanged() {
		Calendar universalCalendar = getUniversalCalendar();
		Time sideral = sideralTime(universalCalendar);
		// Days since 1970-01-01, plus 40587, the MJD of that date; millis 0 gives 40587.0.
		double modifiedJulianDay = universalCalendar.getTimeInMillis() / (double) MILLIS_PER_DAY + 40587.0;
		// Listeners get a clone of the local clock, so changing it leaves the model untouched.
		TimeChangedEvent event = new TimeChangedEvent(this, (Calendar) localCalendar.clone(), universalCalendar, modifiedJulianDay, sideral);
		for (TimeListener listener : listeners.getListeners(TimeListener.class)) {
			listener.timeChanged(event);
		}
		if (elevationPlotListener != null) {
			// The plot takes the sidereal time in seconds.
			elevationPlotListener.sideralTimeChanged(sideral.getTotalSeconds());
		}
	}

	public Calendar getNightBeginUTCalendar() {
		return nightBeginUTCalendar;
	}

	public Calendar getNightBeginLocalCalendar() {
		return localCalendar(nightBeginUTCalendar);
	}

	public Calendar getNightEndLocalCalendar() {
		return localCalendar(nightEndUTCalendar);
	}

	/**
	 * Julian day (not modified) of the middle of the night.
	 */
	public double getNightMiddleJulinaDay() {
		// 2440587.5 is the Julian day of 1970-01-01 00:00 UT.
		return (nightBeginUTCalendar.getTimeInMillis() + nightEndUTCalendar.getTimeInMillis()) / 2.0 / MILLIS_PER_DAY + 2440587.5;
	}

	public int getCustomStartScheduleShiftMinutes() {
		return customStartScheduleShiftMinutes;
	}

	public void setCustomStartScheduleShiftMinutes(int minutes) {
		// Only stored; no event is fired.
		customStartScheduleShiftMinutes = minutes;
	}

	/** Degrees, east positive. */
	public double getLongitude() {
		return location.getLongitude();
	}

	/** Degrees. */
	public double getLatitude() {
		return location.getLatitude();
	}

	/** Metres. */
	public double getAltitude() {
		return location.getAltitude();
	}

	public AlphaCoordinate getMoonAlphaCoordinate() {
		return moonAlpha;
	}

	public DeltaCoordinate getMoonDeltaCoordinate() {
		return moonDelta;
	}

	/**
	 * The value is not stored, only passed on to the listeners.
	 */
	public void setMoonVelocity(double moonVelocity) {
		for (MoonVelocityListener listener : listeners.getListeners(MoonVelocityListener.class)) {
			listener.moonVelocityChanged(moonVelocity);
		}
	}
}
