/*
 * Stores four target parameters (alpha in hours, delta in degrees and the two _masy values) as
 * Doubles in an array indexed by EnumTarget ordinals, and notifies TargetModelListener objects on
 * change. Each single setter stores its value and fires one event when the value differs.
 * setTargetParams writes all four and fires at most one event.
 */
package ch.nortetia.obs.skops.demo;

import javax.swing.event.EventListenerList;

public class DefaultTargetModel implements InterfaceTargetModel {
	
	private Object[] values;

    public DefaultTargetModel() {
    	// Every slot starts at -9999.0; the check below exits the process if any constant was left
    	// without an initial value.
    	this.values = new Object[EnumTarget.values().length];

		initValueRaw(EnumTarget.ALPHA_HOUR_DBL, -9999.0);
		initValueRaw(EnumTarget.DELTA_DEG_DBL, -9999.0);
		initValueRaw(EnumTarget.ALPHA_PM_MAS_DBL, -9999.0);
		initValueRaw(EnumTarget.DELTA_PM_MAS_DBL, -9999.0);
		
		for (Object e : this.values) {
			if (e == null) {
				System.err.println("DefaultTargetModel bad init, there is null value => exit");
				System.exit(1); 
			}
		} 
    }

	private void initValueRaw(EnumTarget id, Object value) {
		this.values[id.ordinal()] = value;
	}
	
	/**
	 * Set the specified value and return if the previous value was different. 
	 * 
	 * @param id
	 * @param value
	 * 
	 * @return true if the previous value and this one is different; false otherwise.
	 */
	public boolean setValueRaw(EnumTarget id, Object value) {
		// The old slot must be non-null because equals is called on it; the new value is stored
		// even when unchanged.
		boolean valueChanged = !this.values[id.ordinal()].equals(value); 
		this.values[id.ordinal()] = value;
		return valueChanged;
	}
    
	public void setValue(EnumTarget id, Object value) {
		// Compares boxed values with equals, so writing the same double again fires nothing.
		if (!this.values[id.ordinal()].equals(value)) { // test if value has changed
			this.values[id.ordinal()] = value;
			if (fireValueEnabled) fireTargetChanged(); 
		}
	}

    /************************************************************************************
	* listener part
	*/
	
	protected EventListenerList listeners = new EventListenerList();
	
	@Override
	public void addTargetModelListener(TargetModelListener listener) {
		listeners.add(TargetModelListener.class, listener);
	}

	@Override
	public void removeValueListener(TargetModelListener listener) {
		listeners.remove(TargetModelListener.class, listener);
	}
	
	public void fireTargetChanged() {
		TargetModelListener listenerList[] = 
				listeners.getListeners(TargetModelListener.class);
		for (TargetModelListener listener : listenerList) {
			// Every event carries all four current values, not only the one that changed.
			listener.targetModelChanged(new TargetModelEvent(this, getAlpha_hour(), getDelta_deg(),getAlphaPm_masy(),getDeltaPm_masy()));
		}
	}
	
	
    private boolean fireValueEnabled = true;

	public double getDoubleValue(EnumTarget id) {
		// The cast requires a Double in the slot; setValue with another boxed type such as Integer
		// would make this throw ClassCastException.
		return (Double)this.values[id.ordinal()];
	}

	// interface
	
	@Override
	public double getAlpha_hour() {
		return getDoubleValue(EnumTarget.ALPHA_HOUR_DBL);
	}

	@Override
	public double getDelta_deg() {
		return getDoubleValue(EnumTarget.DELTA_DEG_DBL);
	}

	@Override
	public double getAlphaPm_masy() {
		return getDoubleValue(EnumTarget.ALPHA_PM_MAS_DBL);
	}

	@Override
	public double getDeltaPm_masy() {
		return getDoubleValue(EnumTarget.DELTA_PM_MAS_DBL);
	}

	@Override
	public void setAlpha_hour(double alpha_hour) {
		setValue(EnumTarget.ALPHA_HOUR_DBL, alpha_hour);
	}

	@Override
	public void setDelta_deg(double delta_deg) {
		setValue(EnumTarget.DELTA_DEG_DBL, delta_deg);
	}

	@Override
	public void setAlphaPm_masy(double alphaPm_mas) {
		setValue(EnumTarget.ALPHA_PM_MAS_DBL, alphaPm_mas);
	}

	@Override
	public void setDeltaPm_masy(double deltaPm_mas) {
		setValue(EnumTarget.DELTA_PM_MAS_DBL, deltaPm_mas);
	}

	@Override
	public void setTargetParams(double alpha_hour, double delta_deg, double alphaPm_mas, double deltaPm_mas) {
		// All four writes always run, since each is its own statement; if only delta changes,
		// needFire becomes true and listeners get exactly one event.
		boolean needFire = setValueRaw(EnumTarget.ALPHA_HOUR_DBL, alpha_hour); 
		needFire |= setValueRaw(EnumTarget.DELTA_DEG_DBL, delta_deg); 
		needFire |= setValueRaw(EnumTarget.ALPHA_PM_MAS_DBL, alphaPm_mas); 
		needFire |= setValueRaw(EnumTarget.DELTA_PM_MAS_DBL, deltaPm_mas); 
		if (needFire) {
			fireTargetChanged();
		}
	}
}
