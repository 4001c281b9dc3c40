package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.util.ObservatoryPosition;

import javax.swing.event.EventListenerList;

/**
 * Default implementation of the location model
 * 
 * 
 */
public class DefaultDemoLocationModel implements InterfaceDemoLocationModel {

	private Object[] values;

	/** FireValueEnable = true than fire else false. */
	private boolean fireValueEnabled = true;

	@Override
	public double getLatitude_deg() {
		return getDoubleValue(EnumDemoLocation.LATITUDE_DEG);
	}

	@Override
	public double getLongitude_deg() {
		return getDoubleValue(EnumDemoLocation.LONGITUDE_DEG);
	}

	@Override
	public double getAltitude_m() {
		return getDoubleValue(EnumDemoLocation.ALTITUDE_M);
	}

	@Override
	public int getOffsetTime_hour() {
		return getIntValue(EnumDemoLocation.OFFSETTIME_HOURS);
	}

	@Override
	public String getSiteName() {
		return getStringValue(EnumDemoLocation.SITENAME);
	}

	@Override
	public String getTimeZone() {
		return getStringValue(EnumDemoLocation.TIMEZONE);
	}

	@Override
	public void setLatitude_deg(double latitude_deg) {
		setValue(EnumDemoLocation.LATITUDE_DEG, latitude_deg);

	}

	@Override
	public void setLongitude_deg(double longitude_deg) {
		setValue(EnumDemoLocation.LONGITUDE_DEG, longitude_deg);

	}

	@Override
	public void setAltitude_m(double altitude_m) {
		setValue(EnumDemoLocation.ALTITUDE_M, altitude_m);

	}

	@Override
	public void setOffsetTime_hour(double offsetTime_hour) {
		setValue(EnumDemoLocation.OFFSETTIME_HOURS, offsetTime_hour);

	}

	/**
	 * Set Sitename and update the entire model.
	 */
	@Override
	public void setSiteName(String site) {

		// A null site throws here; an unchanged name does nothing and fires no event.
		if (site.equals(getSiteName())) {
			return;
		}

		// Stored raw, so no event is sent for the name alone; updateModel fires once at its end.
		setValueRaw(EnumDemoLocation.SITENAME, site);

		// avoid update from the string "Undefined"
		if (site.equals("Undefined")) {
			return;
		}

		// updateModel calls setSiteName again, which now returns early because the name already
		// matches.
		updateModel(site);
	}

	@Override
	public void setTimeZone(String timeZone) {

		setValue(EnumDemoLocation.TIMEZONE, timeZone);
	}

	/**
	 * Constructor
	 */
	public DefaultDemoLocationModel() {
		// One slot per EnumDemoLocation constant; each must get a default below or the constructor
		// exits.
		values = new Object[EnumDemoLocation.values().length];

		// Default values
		setValueRaw(EnumDemoLocation.SITENAME, "Undefined");
		setValueRaw(EnumDemoLocation.TIMEZONE, "Undefined");
		setValueRaw(EnumDemoLocation.LATITUDE_DEG, 0.0);
		setValueRaw(EnumDemoLocation.LONGITUDE_DEG, 0.0);
		setValueRaw(EnumDemoLocation.ALTITUDE_M, 0.0);
		// Stored as Double although getOffsetTime_hour returns int; getIntValue truncates, e.g.
		// 5.5 becomes 5.
		setValueRaw(EnumDemoLocation.OFFSETTIME_HOURS, 0.0);

		for (Object object : values) {
			if (object == null) {
				System.err.println("DefaultDemoLocationModel bad init, there is null value => exit");
				System.exit(1);
			}
		}
	}

	/**
	 * Set value without firing.
	 * 
	 * @param id a parameter Id.
	 * @param value a parameter value.
	 */
	public void setValueRaw(EnumDemoLocation id, Object value) {
		values[id.ordinal()] = value;
	}

	/**
	 * Set value.
	 * 
	 * @param id a parameter Id.
	 * @param value a parameter value.
	 */
	public void setValue(EnumDemoLocation id, Object value) {

		// if new value is same as previous value, no need to fire
		if (values[id.ordinal()].equals(value)) {
			return;
		}

		values[id.ordinal()] = value;

		if (fireValueEnabled) {
			fireLocationChanged();
		}
	}

	// === Observable ===========================================================

	/** Listener support for Location params. */
	protected EventListenerList listeners = new EventListenerList();

	/** Add Location Model Listener. */
	@Override
	public void addLocationModelListener(DemoLocationModelListener listener) {
		listeners.add(DemoLocationModelListener.class, listener);
	}

	/** Remove Location Model Listener. */
	@Override
	public void removeLocationModelListener(DemoLocationModelListener listener) {
		listeners.remove(DemoLocationModelListener.class, listener);
	}

	/** Inform Location Model listeners that parameters changed. */
	@Override
	public void fireLocationChanged() {
		for (DemoLocationModelListener listener : listeners.getListeners(DemoLocationModelListener.class)) {
			listener.demoLocationChanged(new DemoLocationModelEvent(this, getLatitude_deg(), getLongitude_deg(), getAltitude_m(), getSiteName(),
					getTimeZone()));
		}
	}

	// === Data Parameters accessor =============================================

	/**
	 * Get a double value
	 * 
	 * @param id
	 *            a parameter Id.
	 * @return a double.
	 */
	public double getDoubleValue(EnumDemoLocation id) {
		
		if(values[id.ordinal()] instanceof Double) {
			return (Double)values[id.ordinal()];
		}
		
		// Write-back conversion 
		return ((Integer) values[id.ordinal()]).doubleValue();
		
	}

	/**
	 * Get an Integer value
	 * 
	 * @param id
	 *            a parameter Id.
	 * @return a Integer.
	 */
	public int getIntValue(EnumDemoLocation id) {
		
		// Write-back conversion 
		if(values[id.ordinal()] instanceof Double) {
			return (int)((Double) values[id.ordinal()]).doubleValue();
		}
		
		return (Integer)values[id.ordinal()];
	}

	/**
	 * Get a String value.
	 * 
	 * @param id
	 *            a parameter Id.
	 * @return a String value.
	 */
	public String getStringValue(EnumDemoLocation id) {
		return (String) values[id.ordinal()];
	}

	@Override
	public void setFireValueEnabled(boolean b) {
		fireValueEnabled = b;
	}

	/**
	 * Update the model from longitude and latitude. Update is done for site name, time zone and offset time.
	 */
	@Override
	public void updateModel(double latitude_deg, double longitude_deg) {

		String site = AstroLibSkops.getSite(longitude_deg, latitude_deg);
		String timeZone = AstroLibSkops.getTimeZone(longitude_deg, latitude_deg);
		double offsetTime_hour = AstroLibSkops.getOffsetTime_hour(timeZone);

		// Firing is off while the fields change so that listeners get one event at the end; it is
		// always set back to true, not to the earlier state.
		setFireValueEnabled(false);
		setSiteName(site);
		setLongitude_deg(longitude_deg);
		setLatitude_deg(latitude_deg);
		setTimeZone(timeZone);
		setOffsetTime_hour(offsetTime_hour);
		setFireValueEnabled(true);

		// Fires even if none of the values changed.
		fireLocationChanged();
	}
	/**
	 * Update the model from the site name. Update is done for latitude, longitude, altitude, time zone and offset time.
	 */
	@Override
	public void updateModel(String site) {

		ObservatoryPosition observatoryPosition = ObservatoryPosition.getInstance();

		String timeZone = observatoryPosition.getObservatoryTimeZoneName(site);
		double offsetTime_hour = AstroLibSkops.getOffsetTime_hour(timeZone);

		setFireValueEnabled(false);
		// Returns at once, since the name was already stored before updateModel was called from
		// setSiteName.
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
