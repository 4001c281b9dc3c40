/*
 * Holds the five hour limits in one lazily created shared instance and notifies registered
 * listeners when one changes. Values sit in an Object array indexed by enum ordinal. Typed getters
 * read them back as doubles, and setters go through setValue, which stores a value and fires an
 * event only when it differs from the current one. setValueRaw and setFireValueEnabled let a
 * caller change values silently and then call fireDateChanged once.
 */
package ch.nortetia.obs.elevationPlot.observationIngEgr;

public class ModelObservationIngEgr {
	
	/**
	 * One slot per EnumObservationIngEgr constant, holding a boxed Double or Integer.
	 */
	private Object[] values;
	/**
	 * When false, setValue still stores changes but sends no event.
	 */
	private boolean fireValueEnabled = true;
	private static ModelObservationIngEgr instance = null;

	public static ModelObservationIngEgr getInstance() {
		// Created on the first call and then reused, so every caller shares the same values and
		// listener list.
		if (instance == null) instance = new ModelObservationIngEgr();
		return instance;
	}

	private ModelObservationIngEgr() {
		values = new Object[EnumObservationIngEgr.values().length];
		// Every limit starts at 1.0 stored as a Double, the same boxed type the setters pass, so
		// equals comparisons line up.
		setValueRaw(EnumObservationIngEgr.LIMITUTMIN_HOUR_DBL, (double) 1);
		setValueRaw(EnumObservationIngEgr.LIMITUTING_HOUR_DBL, (double) 1);
		setValueRaw(EnumObservationIngEgr.LIMITUTMID_HOUR_DBL, (double) 1);
		setValueRaw(EnumObservationIngEgr.LIMITUTEGR_HOUR_DBL, (double) 1);
		setValueRaw(EnumObservationIngEgr.LIMITUTMAX_HOUR_DBL, (double) 1);
		
		// Stops the process if any constant was left without an initial value, since setValue
		// calls equals on the stored value.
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
	public void setValueRaw(EnumObservationIngEgr id, Object value) { values[id.ordinal()] = value; }
	/**
	 * This method only modify the value of the model
	 * and fire an event if the value is different to the previous value.
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(EnumObservationIngEgr id, Object value) {
		// Boxed equals compares type as well as value, so an Integer 1 differs from a Double 1.0
		// and counts as a change.
		if (! values[id.ordinal()].equals(value)) {
			values[id.ordinal()] = value;
			if (fireValueEnabled) fireDateChanged();
		}
	}

	private javax.swing.event.EventListenerList eventListenerList = new javax.swing.event.EventListenerList();

	public void addObservationIngEgrListener(ListenerObservationIngEgr listener) { 
		eventListenerList.add(ListenerObservationIngEgr.class, listener); 
	}

	public void removeObservationIngEgrListener(ListenerObservationIngEgr listener) { 
		eventListenerList.remove(ListenerObservationIngEgr.class, listener); 
	}

	/**
	 * Each listener gets its own new event carrying the values current at this moment.
	 */
	public void fireDateChanged() {
		ListenerObservationIngEgr[] listener = eventListenerList.getListeners(ListenerObservationIngEgr.class);
		for (ListenerObservationIngEgr listener2 : listener) {
			listener2.observationIngEgrChanged(new EventObservationIngEgr(this, getLimitUtmin_hour(),getLimitUting_hour(),getLimitUtmid_hour(),getLimitUtegr_hour(),getLimitUtmax_hour()));
		}
	}


	// GET
	public double getDoubleValue(EnumObservationIngEgr id) {
		// Any stored type other than Double or Integer causes a ClassCastException.
		if (values[id.ordinal()] instanceof Double)
			return (Double) values[id.ordinal()];
		else return ((Integer) values[id.ordinal()]).doubleValue();
	}

	public double getLimitUtmin_hour() 	{ return getDoubleValue(EnumObservationIngEgr.LIMITUTMIN_HOUR_DBL); }
	public double getLimitUting_hour() 	{ return getDoubleValue(EnumObservationIngEgr.LIMITUTING_HOUR_DBL); }
	public double getLimitUtmid_hour() 	{ return getDoubleValue(EnumObservationIngEgr.LIMITUTMID_HOUR_DBL); }
	public double getLimitUtegr_hour() 	{ return getDoubleValue(EnumObservationIngEgr.LIMITUTEGR_HOUR_DBL); }
	public double getLimitUtmax_hour() 	{ return getDoubleValue(EnumObservationIngEgr.LIMITUTMAX_HOUR_DBL); }

	// SET
	public void setLimitUtmin_hour(double ut_hour) {
		setValue(EnumObservationIngEgr.LIMITUTMIN_HOUR_DBL, ut_hour);
	}
	public void setLimitUting_hour(double ut_hour) {
		setValue(EnumObservationIngEgr.LIMITUTING_HOUR_DBL, ut_hour);
	}
	public void setLimitUtmid_hour(double ut_hour) {
		setValue(EnumObservationIngEgr.LIMITUTMID_HOUR_DBL, ut_hour);
	}
	public void setLimitUtegr_hour(double ut_hour) {
		setValue(EnumObservationIngEgr.LIMITUTEGR_HOUR_DBL, ut_hour);
	}
	public void setLimitUtmax_hour(double ut_hour) {
		setValue(EnumObservationIngEgr.LIMITUTMAX_HOUR_DBL, ut_hour);
	}

	public void setFireValueEnabled(boolean b) { fireValueEnabled = b; }
	
	/**
	 * Prints, between two banner lines, only the stack frames whose text starts with the fixed
	 * package prefix.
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
