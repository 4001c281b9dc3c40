/*
 * Keeps the run start and stop, the observability limits and the day counts before and after a
 * central day in one shared instance, and notifies listeners on change. Setters go through
 * setValue, which stores and fires only on a real change. setDaysBefore, setDaysAfter and setToday
 * turn firing off, make several changes, turn it back on and fire once. Changing a day count
 * recomputes the limits around a supplied central day, clamped to the run.
 */
package ch.nortetia.obs.elevationPlot.observationRunMjd;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

public class ModelObservationRunMjd {
	
	private Object[] values;
	private boolean fireValueEnabled = true;
	private static ModelObservationRunMjd instance = null;

	public static ModelObservationRunMjd getInstance() {
		if (instance == null) instance = new ModelObservationRunMjd();
		return instance;
	}

	private ModelObservationRunMjd() {
		values = new Object[EnumObservationRunMjd.values().length];
		setValueRaw(EnumObservationRunMjd.MJDRUNSTART_DBL, (double) 1);
		setValueRaw(EnumObservationRunMjd.MJDRUNSTOP_DBL, (double) 1);
		// Limits and day counts start as Integer zeros, so both getters accept Integer or Double.
		// A first limit write of 0.0 still counts as a change, because an Integer never equals a
		// Double.
		setValueRaw(EnumObservationRunMjd.MJDLIMITMINI_DBL,  0);
		setValueRaw(EnumObservationRunMjd.MJDLIMITMAXI_DBL,  0);
		setValueRaw(EnumObservationRunMjd.DAYSAFTER_INT, 0);
		setValueRaw(EnumObservationRunMjd.DAYSBEFORE_INT, 0);
		
		// Exits if any constant was left unset, because setValue calls equals on the stored value.
		for (Object object : values) if (object == null) {
			System.err.println("ModelObservationIngEgr bad init, there is null value => exit");
			System.exit(1);
		}
	}
	/**
	 * This method only modify the value of the model.
	 * No event is fired even if setFireValueEnabeld(true)
	 * 
	 * @param id
	 * @param value
	 */
	public void setValueRaw(EnumObservationRunMjd id, Object value) { values[id.ordinal()] = value; }
	/**
	 * This method only modify the value of the model
	 * and fire an event if the value is different to the previous value.
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(EnumObservationRunMjd id, Object value) {
		// Compares with equals on the stored boxed value, so a change of boxed type alone counts
		// as a change.
		if (! values[id.ordinal()].equals(value)) {
			values[id.ordinal()] = value;
			if (fireValueEnabled) fireDateChanged();
		}
	}

	private javax.swing.event.EventListenerList eventListenerList = new javax.swing.event.EventListenerList();

	public void addObservationRunMjdListener(ListenerObservationRunMjd listener) { 
		eventListenerList.add(ListenerObservationRunMjd.class, listener); 
	}

	public void removeObservationRunMjdListener(ListenerObservationRunMjd listener) { 
		eventListenerList.remove(ListenerObservationRunMjd.class, listener); 
	}

	public void fireDateChanged() {
		ListenerObservationRunMjd[] listener = eventListenerList.getListeners(ListenerObservationRunMjd.class);
		for (ListenerObservationRunMjd listener2 : listener) {
			// Builds a new snapshot for each listener; the day counts go after-then-before to fit
			// the event's argument order.
			listener2.observationRunMjdChanged(new EventObservationRunMjd(this, getMjdRunStart(),getMjdRunStop(),getMjdLimitMini(),getMjdLimitMaxi(), getDaysAfter(),getDaysBefore()));
		}
	}


	// GET
	public double getDoubleValue(EnumObservationRunMjd id) {
		if (values[id.ordinal()] instanceof Double)
			return (Double) values[id.ordinal()];
		return ((Integer) values[id.ordinal()]).doubleValue();
	}
	public int getIntValue(EnumObservationRunMjd id) {
		if (values[id.ordinal()] instanceof Double)
			return (int)((Double) values[id.ordinal()]).doubleValue();
		return (Integer) values[id.ordinal()];
	}

	public double getMjdRunStart() 	{ return getDoubleValue(EnumObservationRunMjd.MJDRUNSTART_DBL); }
	public double getMjdRunStop() 	{ return getDoubleValue(EnumObservationRunMjd.MJDRUNSTOP_DBL); }
	public double getMjdLimitMini() 	{ return getDoubleValue(EnumObservationRunMjd.MJDLIMITMINI_DBL); }
	public double getMjdLimitMaxi() 	{ return getDoubleValue(EnumObservationRunMjd.MJDLIMITMAXI_DBL); }
	public int 	getDaysAfter() 		{ return getIntValue(EnumObservationRunMjd.DAYSAFTER_INT); }
	public int 	getDaysBefore() 		{ return getIntValue(EnumObservationRunMjd.DAYSBEFORE_INT); }


	// SET Run start and stop
	public void setMjdRunStart(double mjd) 			{ setValue(EnumObservationRunMjd.MJDRUNSTART_DBL, mjd); }
	/**
	 * Run bounds are stored as given; changing them alone does not recompute the limits.
	 */
	public void setMjdRunStop(double mjd) 			{ setValue(EnumObservationRunMjd.MJDRUNSTOP_DBL, mjd); }
	//=========================================================
	
	public void setMjdLimitMini(double mjd) 	 		{
		// Logs the new value and the filtered call stack on every call, including calls from
		// resetToOneDay.
		System.out.println("-=-=-=-= setMjdLimitMini "+mjd);
		showTrace();
		setValue(EnumObservationRunMjd.MJDLIMITMINI_DBL, mjd); 
	}
	public void setMjdLimitMaxi(double mjd) 	 		{
		System.out.println("-=-=-=-= setMjdLimitMaxi "+mjd);
		showTrace();
		setValue(EnumObservationRunMjd.MJDLIMITMAXI_DBL, mjd); 
	}
	public void setDaysBefore(double mjdCentre, int day) 		{
		// Events stay off while the day count and both limits change, then one event reports the
		// final state.
		setFireValueEnabled(false);
		setValue(EnumObservationRunMjd.DAYSBEFORE_INT, day);
		adjustLimitsObservabilityToRunDuration(mjdCentre);
		setFireValueEnabled(true);
		fireDateChanged();
	}
	public void setDaysAfter(double mjdCentre, int day) 		{
		setFireValueEnabled(false);
		setValue(EnumObservationRunMjd.DAYSAFTER_INT, day); 	
		adjustLimitsObservabilityToRunDuration(mjdCentre);
		setFireValueEnabled(true);
		fireDateChanged();
	}

	/**
	 * Converts the minimum limit MJD with Pal.Djcal and returns its string form; on palError it
	 * logs the error and returns "---".
	 */
	public String getLimitMiniFormatted() {
		Pal pal = new Pal();
		try {
			return pal.Djcal(getMjdLimitMini()).toString();
		} catch (palError e) {
			System.out.println("*--PAL--ERREUR--*:"+e);
			e.printStackTrace();
		}
		return "---";
	}

	public String getLimitMaxiFormatted() {
		Pal pal = new Pal();
		try {
			return pal.Djcal(getMjdLimitMaxi()).toString();
		} catch (palError e) {
			System.out.println("*--PAL--ERREUR--*:"+e);
			e.printStackTrace();
		}
		return "---";
	}

	public String getLimitMiniDayAfterFormatted() {
		Pal pal = new Pal();
		try {
			return pal.Djcal(getMjdLimitMini()+1.0).toString();
		} catch (palError e) {
			System.out.println("*--PAL--ERREUR--*:"+e);
			e.printStackTrace();
		}
		return "---";
	}

	public void setFireValueEnabled(boolean b) { fireValueEnabled = b; }
	
	/**
	 * Puts the run and both limits on one MJD with zero days on either side. setDaysBefore and
	 * setDaysAfter each turn firing back on and fire, so listeners get their events as well as the
	 * final one. They also recompute the limits to whole days, e.g. 60000.5 gives limits of 60000.
	 */
	public void resetToOneDay(double mjd){
		setFireValueEnabled(false);
		setMjdLimitMini(mjd);
		setMjdLimitMaxi(mjd);
		setMjdRunStart(mjd);
		setMjdRunStop(mjd);
		setDaysBefore(mjd,0);
		setDaysAfter(mjd,0);
		setFireValueEnabled(true);
		fireDateChanged();
	}

	public void setToday(double mjd){
		setFireValueEnabled(false);
		// The limits become mjd minus daysBefore and mjd plus daysAfter, with no truncation or
		// clamping to the run; e.g. 60000.5 with 2 and 3 days gives 59998.5 and 60003.5.
		setMjdLimitMini(mjd-getDaysBefore());
		setMjdLimitMaxi(mjd+getDaysAfter());
		setFireValueEnabled(true);
		fireDateChanged();
	}

	/**
	 * Sets the limits to the central day minus daysBefore and plus daysAfter,
	 * clamped to the run start and stop.
	 * @return false if the limits were already at these values
	 */
	private boolean adjustLimitsObservabilityToRunDuration(double modifiedJulianDay) {
		double mjdLimitMiniCurrent_dbl=getDoubleValue(EnumObservationRunMjd.MJDLIMITMINI_DBL);
		double mjdLimitMaxiCurrent_dbl=getDoubleValue(EnumObservationRunMjd.MJDLIMITMAXI_DBL);
		// The central day, run start and run stop are truncated to whole MJDs, so the computed
		// limits are always whole days.
		int centralDay = (int)modifiedJulianDay;
		int daysBefore_int = getIntValue(EnumObservationRunMjd.DAYSBEFORE_INT);
		int daysAfter_int = getIntValue(EnumObservationRunMjd.DAYSAFTER_INT);

		double limitMax = centralDay + daysAfter_int; 
		double limitMin = centralDay - daysBefore_int; 

		int mjdRunStart = (int)getDoubleValue(EnumObservationRunMjd.MJDRUNSTART_DBL);
		int mjdRunStop =(int)getDoubleValue(EnumObservationRunMjd.MJDRUNSTOP_DBL);

		// Clamped to the stop first and the start second, so if the start lies after the stop both
		// limits end at the start. Example: mjd 60000.7 with 2 days before and 3 after gives 59998
		// and 60003; a run from 59999.2 to 60002.9 clamps them to 59999 and 60002.
		limitMax = (limitMax>mjdRunStop)?mjdRunStop:limitMax;
		limitMin = (limitMin>mjdRunStop)?mjdRunStop:limitMin;

		limitMax = (limitMax<mjdRunStart)?mjdRunStart:limitMax;
		limitMin = (limitMin<mjdRunStart)?mjdRunStart:limitMin;
		
		// Unchanged limits return false without writing; otherwise both are stored as Double
		// through setValue, which fires only if firing is enabled.
		if (limitMin == mjdLimitMiniCurrent_dbl && limitMax == mjdLimitMaxiCurrent_dbl) return false;
		
		setValue(EnumObservationRunMjd.MJDLIMITMINI_DBL, limitMin);
		setValue(EnumObservationRunMjd.MJDLIMITMAXI_DBL, limitMax);
		return true;
	}
	
	/**
	 * Same filtered stack print as the ingress/egress model, called by both limit setters.
	 */
	public void showTrace() {
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for (int i = 0; i < traces.length; i++) 
			if (traces[i].toString().startsWith("org.renvivel.paos.apes"))
				System.out.println("| "+traces[i]);
		System.out.println("+---END--STACK------------------------------------------+");
	}
}
