package ch.nortetia.obs.skops.demo;

import javax.swing.event.EventListenerList;

/**
 * Default implementation of the companion model.
 * 
 */
public class DefaultDemoCompanionModel implements InterfaceDemoCompanionModel {

	/** Container of companion data indexed by EnumDemoCompanion. */
	private Object[] values;

	/** FireValueEnable = true than fire else false. */
	private boolean fireValueEnabled = true;

	/**
	 * Constructor.
	 */
	public DefaultDemoCompanionModel() {

		// One slot per enum constant, indexed by ordinal; every slot must be filled below or the
		// null check exits the process.
		values = new Object[EnumDemoCompanion.values().length];

		// Default Value of parameters
		initValueRaw(EnumDemoCompanion.POSITIONANGLE_DEG_DBL, 0.0);
		// Stored as boxed Double, so getDoubleValue can cast directly and equals() compares
		// against boxed doubles passed by the setters.
		initValueRaw(EnumDemoCompanion.SEPARATION_ASEC_DBL, 1.0);

		// Guards against a new enum constant without a default: a null slot would make equals() in
		// setValue throw later.
		for (Object object : values) {
			if (object == null) {
				System.err.println("DefaultDemoCompanionModel bad init, there is null value => exit");
				System.exit(1);
			}
		}
	}

	/**
	 * Init value without firing.
	 * 
	 * @param id
	 *            a parameter.
	 * @param value
	 *            a value.
	 */
	private void initValueRaw(EnumDemoCompanion id, Object value) {
		values[id.ordinal()] = value;
	}

	/**
	 * Set value without firing.
	 * 
	 * @param id
	 *            a parameter.
	 * @param value
	 *            a value.
	 * @return true if the valued changed else false.
	 */
	public boolean setValueRaw(EnumDemoCompanion id, Object value) {

		// Compared before overwriting; equals on Double means 0.0 and -0.0 count as different, and
		// NaN equals NaN.
		boolean valueChanged = !values[id.ordinal()].equals(value);

		values[id.ordinal()] = value;

		return valueChanged;
	}

	/**
	 * Set Value.
	 * 
	 * @param id
	 *            a parameter.
	 * @param value
	 *            a value.
	 */
	public void setValue(EnumDemoCompanion id, Object value) {

		// if new value is same as previous value, no need to fire
		if (values[id.ordinal()].equals(value)) {
			return;
		}

		values[id.ordinal()] = value;

		if (fireValueEnabled) {
			// When firing is disabled the value still changes but no event is sent, so the caller
			// must fire afterwards.
			fireCompanionChanged();
		}
	}

	// === Observable ===========================================================

	/** Listener support for Companion params. */
	private EventListenerList listeners = new EventListenerList();

	/** Add Companion Model Listener */
	@Override
	public void addCompanionModelListener(DemoCompanionModelListener listener) {
		listeners.add(DemoCompanionModelListener.class, listener);
	}

	/** Remove Companion Model Listener */
	@Override
	public void removeCompanionModelListener(DemoCompanionModelListener listener) {
		listeners.remove(DemoCompanionModelListener.class, listener);
	}

	/** Inform Companion Model listeners that parameters changed. */
	public void fireCompanionChanged() {

		for (DemoCompanionModelListener listener : listeners.getListeners(DemoCompanionModelListener.class)) {
			// A new event is built per listener, each reading the current getters, so all
			// listeners get the same values unless a listener changes the model.
			listener.demoCompanionChanged(new DemoCompanionModelEvent(this, getCompanionSep_asec(), getCompanionPA_deg()));
		}
	}

	// === Data Parameters accessor =============================================

	/**
	 * Get double value.
	 * 
	 * @param id
	 *            a parameter Id.
	 * @return a double value.
	 */
	public double getDoubleValue(EnumDemoCompanion id) {
		// Throws ClassCastException if a non-Double was stored in the slot through setValue's
		// Object parameter.
		return ((Double) values[id.ordinal()]).doubleValue();
	}

	/**
	 * Get Companion Separation in arcsec.
	 * 
	 * @return a separation in arcsec.
	 */
	@Override
	public double getCompanionSep_asec() {
		return getDoubleValue(EnumDemoCompanion.SEPARATION_ASEC_DBL);
	}

	/**
	 * Set Companion Separation in arcsec.
	 * 
	 * @param separation_asec
	 *            a separation in arcsec.
	 */
	@Override
	public void setCompanionSep_asec(double separation_asec) {
		setValue(EnumDemoCompanion.SEPARATION_ASEC_DBL, separation_asec);
	}

	/**
	 * Get Position Angle in degree.
	 * 
	 * @return Position Angle in degree.
	 */
	@Override
	public double getCompanionPA_deg() {
		return getDoubleValue(EnumDemoCompanion.POSITIONANGLE_DEG_DBL);
	}

	/**
	 * Set Position Angle in degree.
	 * 
	 * @param positionAngle_deg a position angle in degree.
	 */
	@Override
	public void setCompanionPA_deg(double positionAngle_deg) {
		setValue(EnumDemoCompanion.POSITIONANGLE_DEG_DBL, positionAngle_deg);
	}


	/**
	 * Set Companion parameters in arcsec and in degree.
	 * 
	 * @param separation_asec a separation in arcsec.
	 * @param positionAngle_deg a position angle in degree.
	 */
	@Override
	public void setCompanionParams(double separation_asec, double positionAngle_deg) {

		boolean needFire = false;

		// Both values are written before any event, so listeners see one event with the new
		// separation and angle together instead of two half-updated ones.
		needFire |= setValueRaw(EnumDemoCompanion.POSITIONANGLE_DEG_DBL, positionAngle_deg);
		needFire |= setValueRaw(EnumDemoCompanion.SEPARATION_ASEC_DBL, separation_asec);

		if (needFire) {
			fireCompanionChanged();
		}
	}
}
