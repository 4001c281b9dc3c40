/*
 * Holds one observatory location (site name, time zone, latitude, longitude, altitude, time
 * offset) in an array indexed by EnumLocation ordinals, and notifies registered
 * LocationModelListener objects when it changes. Single-field setters go through setValue, which
 * stores a value and fires only when it differs from the old one. The two updateModel overloads
 * derive the other fields from coordinates or from a catalogue site name. They turn firing off
 * while writing each field, then fire one event. setSiteName starts a full catalogue update unless
 * the name is unchanged or "Undefined".
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.util.ObservatoryPosition;

import javax.swing.event.EventListenerList;

public class DefaultLocationModel implements InterfaceLocationModel  {

	private Object[] values;

	public DefaultLocationModel() {
		// The array is sized to the enum so each constant's ordinal is its slot; the defaults
		// below must fill every slot, because setValue calls equals on the old value.
		this.values = new Object[EnumLocation.values().length];

		setValueRaw(EnumLocation.SITENAME, "Undefined");
		setValueRaw(EnumLocation.TIMEZONE, "Undefined");

		setValueRaw(EnumLocation.LATITUDE_DEG, 0.0);
		setValueRaw(EnumLocation.LONGITUDE_DEG, 0.0);
		setValueRaw(EnumLocation.ALTITUDE_M, 0.0);
		setValueRaw(EnumLocation.OFFSETTIME_HOURS, 0.0);

		// Exits the process if any EnumLocation constant was given no default, so later reads and
		// comparisons never meet a null slot.
		for (Object e : this.values) {
			if (e == null) {
				System.err.println("DefaultLocationModel bad init, there is null value => exit");
				System.exit(1); 
			}
		} 
	}

	// interface
	@Override
	public double getLatitude_deg() {
		return getDoubleValue(EnumLocation.LATITUDE_DEG);
	}

	@Override
	public double getLongitude_deg() {
		return getDoubleValue(EnumLocation.LONGITUDE_DEG);
	}

	@Override
	public double getAltitude_m() {
		return getDoubleValue(EnumLocation.ALTITUDE_M);
	}

	@Override
	public int getOffsetTime_hour() {
		// The stored offset is a Double and getIntValue truncates toward zero, so an offset of 5.5
		// is returned as 5 and -3.5 as -3.
		return getIntValue(EnumLocation.OFFSETTIME_HOURS);
	}

	@Override
	public String getSiteName() {
		return getStringValue(EnumLocation.SITENAME);
	}

	@Override
	public String getTimeZone() {
		return getStringValue(EnumLocation.TIMEZONE);
	}

	@Override
	public void setLatitude_deg(double latitude_deg) {
		setValue(EnumLocation.LATITUDE_DEG, latitude_deg);
	}

	@Override
	public void setLongitude_deg(double longitude_deg) {
		setValue(EnumLocation.LONGITUDE_DEG, longitude_deg);
	}

	@Override
	public void setAltitude_m(double altitude_m) {
		setValue(EnumLocation.ALTITUDE_M, altitude_m);
	}

	@Override
	public void setOffsetTime_hour(double offsetTime_hour) {
		setValue(EnumLocation.OFFSETTIME_HOURS, offsetTime_hour);
	}

	@Override
	public void setSiteName(String site) {
		// Returning on an unchanged name also ends the recursion: updateModel(String) calls
		// setSiteName with the same site, which now matches and returns here.
		if (site.equals(getSiteName()))  {
			// do nothing
			return;
		}
		// Written raw, so no event fires from this line; the event comes from updateModel, and for
		// "Undefined" no event fires at all.
		setValueRaw(EnumLocation.SITENAME, site);
		if (site.equals("Undefined")) return;
		updateModel(site);
	}

	@Override
	public void setTimeZone(String timeZone) {
		setValue(EnumLocation.TIMEZONE, timeZone);
	}

	/**
	 * Writes without comparing or firing, so callers must fire themselves if listeners need to
	 * know.
	 */
	public void setValueRaw(EnumLocation id, Object value) {
		this.values[id.ordinal()] = value;
	}

	public void setValue(EnumLocation id, Object value) {
		// Boxed values are compared with equals, so Double 1.0 and Integer 1 count as different;
		// the old slot must be non-null.
		if (!this.values[id.ordinal()].equals(value)) { // test if value has changed
			this.values[id.ordinal()] = value;
			// With firing disabled the value is still stored, and the caller is expected to call
			// fireLocationChanged afterwards.
			if (fireValueEnabled) fireLocationChanged(); 
		}
	}

	/************************************************************************************
	 * listener part
	 * 
	 */
	protected EventListenerList listeners = new EventListenerList();

	@Override
	public void addLocationModelListener(LocationModelListener listener) {
		listeners.add(LocationModelListener.class, listener);
	}

	@Override
	public void removeLocationModelListener(LocationModelListener listener) {
		listeners.remove(LocationModelListener.class, listener);
	}

	@Override
	public void fireLocationChanged() {
		LocationModelListener listenerList[] = 
				listeners.getListeners(LocationModelListener.class);
		for (LocationModelListener listener : listenerList) {
			// Each listener gets a fresh event built from the current getters; the time offset is
			// not carried in the event.
			listener.locationModelChanged(new LocationModelEvent(this, getLatitude_deg(), getLongitude_deg(), getAltitude_m(), getSiteName(), getTimeZone()));
		}
	}

	public double getDoubleValue(EnumLocation id) {
		// Accepts Double or Integer slots only; any other stored type, such as a String, makes the
		// cast throw ClassCastException.
		if (this.values[id.ordinal()] instanceof Double) { 
			return (Double)this.values[id.ordinal()];
		} else { // case Integer
			return (Integer)this.values[id.ordinal()];
		}
	}

	public int getIntValue(EnumLocation id) {
		if (this.values[id.ordinal()] instanceof Double) { 
			return (int)(double)(Double)this.values[id.ordinal()];
		} else { // case Integer
			return (Integer)this.values[id.ordinal()];
		}
	}

	public String getStringValue(EnumLocation id) {
		return (String)this.values[id.ordinal()];
	}

	/**
	 * Flag shared by setValue and both updateModel overloads, which clear it while they write
	 * several fields.
	 */
	private boolean fireValueEnabled = true;

	@Override
	public void setFireValueEnabled(boolean b) {
		fireValueEnabled = b;
	}

	@Override
	public void updateModel(double longitude_deg, double latitude_deg) {
		// Site name and time zone are looked up from the coordinates, and the offset is derived
		// from the zone name; altitude is left unchanged by this overload.
		String site = AstroLibSkops.getSite(longitude_deg, latitude_deg);
		String timeZone = AstroLibSkops.getTimeZone(longitude_deg, latitude_deg);
		double offsetTime_hour = AstroLibSkops.getOffsetTime_hour(timeZone);

		// Suppresses the per-field events so listeners receive a single event after all fields
		// agree.
		setFireValueEnabled(false);
		setSiteName(site);
		setLongitude_deg(longitude_deg);
		setLatitude_deg(latitude_deg);
		setTimeZone(timeZone);
		setOffsetTime_hour(offsetTime_hour);
		setFireValueEnabled(true);
		fireLocationChanged();
	}

	@Override
	public void updateModel(String site) {
		// The catalogue entry for the named site supplies longitude, latitude, altitude and time
		// zone.
		ObservatoryPosition observatoryPosition = ObservatoryPosition.getInstance();
		String timeZone = observatoryPosition.getObservatoryTimeZoneName(site);
		double offsetTime_hour = AstroLibSkops.getOffsetTime_hour(timeZone);

		setFireValueEnabled(false);
		setSiteName(site);
		setLongitude_deg(observatoryPosition.getObservatoryLongitudeDegre(site));
		setLatitude_deg(observatoryPosition.getObservatoryLatitudeDegre(site));
		setAltitude_m(observatoryPosition.getObservatoryAltitudeMeter(site));
		setTimeZone(timeZone);
		setOffsetTime_hour(offsetTime_hour);
		setFireValueEnabled(true);
		fireLocationChanged();
	}

}
