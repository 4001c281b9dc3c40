/*
 * Holds the exposure-time limits in an Object array indexed by EnumLimits ordinal. It notifies
 * registered LimitsModelListeners with a LimitsModelEvent carrying both current limits. The single
 * setters fire only when the stored value actually changes. setLimitsParams stores both limits
 * silently and then fires at most once.
 */
package ch.nortetia.obs.tsfbasedops.limits;

import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import javax.swing.event.EventListenerList;

/**
 * <br>
 * List of OTU's limits : texpo...
 * <br>
 */
public class DefaultLimitsModel implements InterfaceLimitsModel {
	private Object[] values;
	private boolean fireValueEnabled=true;
	
	public DefaultLimitsModel() {
		// One slot per EnumLimits constant. A constant added to the enum without an initValueRaw
		// call here leaves its slot null, and the loop below then ends the process with status 1.
		values = new Object[EnumLimits.values().length];
		initValueRaw( EnumLimits.TEXPOMIN_S, OpsConstantsAndParams.gettExpoMin_s() );
		initValueRaw( EnumLimits.TEXPOMAX_S, OpsConstantsAndParams.gettExpoMax_s() );
		for( Object object : values){
			if( object==null ) {
				System.err.println("DefaultLimitsModel bad init, there is null value => exit");
				System.exit(1);
			}
		}
	}
	private void initValueRaw( EnumLimits id, Object value ) {
		values[id.ordinal()]=value;
	}
	public boolean setValueRaw(EnumLimits id, Object value) {
		// Uses equals on the stored object, so a boxed Integer 60 equals a new 60 and counts as no
		// change; the slot must be non-null here.
		boolean valueChanged= !values[id.ordinal()].equals(value);   
		values[id.ordinal()]=value;
		return( valueChanged );
	}
	public void setValue(EnumLimits id, Object value) {
		if( !values[id.ordinal()].equals(value) ) {
			values[id.ordinal()]=value;
			if(fireValueEnabled) fireLimitsChanged();
		}
	}

	private EventListenerList listeners = new EventListenerList();
	@Override
	public void addLimitsModelListener(LimitsModelListener listener) {
		listeners.add(LimitsModelListener.class, listener);
	}
	@Override
	public void removeLimitsModelListener(LimitsModelListener listener) {
		listeners.remove(LimitsModelListener.class, listener);
	}
	public void fireLimitsChanged(){
		for (LimitsModelListener listener : listeners.getListeners(LimitsModelListener.class) ){
			listener.limitsChanged( new LimitsModelEvent(this, getTexpoMin_s(), getTexpoMax_s() ) );
		}
	}

	
	public double getIntValue(EnumLimits id) {
		// The cast unboxes the stored Integer; the result widens to double, and the getters below
		// narrow it back to int.
		return( (int)values[id.ordinal()] );
	}



 	@Override
 	public int getTexpoMin_s() { return (int)getIntValue(EnumLimits.TEXPOMIN_S); }
 	@Override
 	public int getTexpoMax_s() { return (int)getIntValue(EnumLimits.TEXPOMAX_S); }

	@Override
	public void setTexpoMin_s(int texpoMin_s) {
		setValue(EnumLimits.TEXPOMIN_S,texpoMin_s);
	}
	@Override
	public void setTexpoMax_s(int texpoMax_s) {
		setValue(EnumLimits.TEXPOMAX_S,texpoMax_s);
	}
	// @formatter:off
	@Override
	public void setLimitsParams(int texpoMin_s, int texpoMax_s ) {		
		// Example: with current limits 60 and 1800, calling (60, 3600) gives false then true, so
		// listeners get one event carrying 60 and 3600.
		boolean needFire=setValueRaw( EnumLimits.TEXPOMIN_S, texpoMin_s );
					needFire|=setValueRaw( EnumLimits.TEXPOMAX_S, texpoMax_s );
		if( needFire ) fireLimitsChanged();
	}
	// @formatter:on

}
