/*
 * Keeps the observatory position as one shared model, with longitude and latitude in the
 * enum-indexed value slots and the site name, time zone and altitude held beside them. The single
 * instance loads the known observatories from a comma-separated resource when it is first built.
 * Setting a coordinate through setValue matches the site, time zone and altitude against that
 * table, pushes latitude and altitude to Airmass, recomputes the night limits for the date held by
 * ModelObservationDate, and then notifies both the value listeners and the location listeners.
 * setSiteName copies a table entry into the model and relies on that same setValue path.
 */
package ch.nortetia.obs.skops.models;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotListener;
import ch.nortetia.obs.skops.modelEnums.EnumObservatoryPosition;
import ch.nortetia.obs.skops.mvc.MvcModelWithEnumAbstract;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.swing.event.EventListenerList;

public class ModelObservatoryPosition extends MvcModelWithEnumAbstract<EnumObservatoryPosition>{
	private String siteName = "";
	/**
	 * Name of the first entry read from the configuration file; it stays null if the file holds no
	 * entry.
	 */
	private String preferentialSiteName = null;
	/**
	 * Known observatories keyed by site name; a later row with the same name replaces the earlier
	 * one.
	 */
	private HashMap<String, ObservatoryParams> observatoryMap = new HashMap<String, ObservatoryParams>(50);
	private String timeZoneName;
	private double altitude_m;
	private static ModelObservatoryPosition instance;

	private EventListenerList obervatoryLocationListenerList = new EventListenerList();
	
	/**
	 * Creates the instance on the first call, which also reads the configuration file; later calls
	 * return the same object.
	 */
	public static ModelObservatoryPosition getInstance(){
		if (instance == null) instance = new ModelObservatoryPosition();
		return instance;
	}

	
	private ModelObservatoryPosition() {
		// One slot per EnumObservatoryPosition constant; both coordinates get a non-null start
		// value because setValue compares the new value with the stored one through equals.
		values = new Object[EnumObservatoryPosition.values().length];
		
		// initialize the values
		setValueRaw(EnumObservatoryPosition.LONGITUDE_DEG, 0.0);
		setValueRaw(EnumObservatoryPosition.LATITUDE_DEG, 0.0);

		readObservatoryLocationConfigurationFile();
	}
				

	private void readObservatoryLocationConfigurationFile(){
		BufferedReader buff;
		String line;
		String[] listOfElements = new String[10];
		try {
			// The resource path is relative, so it is looked up beside this class in its package.
			InputStream inputStream = this.getClass().getResourceAsStream("cf/ObservatoryPosition.cf");
			buff = new BufferedReader(new InputStreamReader(inputStream));
			while( (line=buff.readLine() ) != null ) {
				// Comment lines, blank lines and lines starting with a space are skipped.
				if (line.startsWith("#") || line.trim().length() == 0  || line.startsWith(" ")){
					continue;
				}
				// Each row needs at least five fields: name, longitude, latitude, altitude in
				// meters and time zone name. With fewer fields the index access throws, and a
				// non-numeric field throws from Double.valueOf. Only IOException is caught here,
				// so these errors escape the constructor.
				listOfElements = line.split(",");
				System.out.println(line+">>>"+listOfElements[0] + ">>>"+listOfElements[1]+">>>"+listOfElements[2]+">>>"+listOfElements[3]+">>>"+listOfElements[4]);
				if (preferentialSiteName == null){
					preferentialSiteName = listOfElements[0];
				}
				ObservatoryParams op = new ObservatoryParams(listOfElements[0],  
																Double.valueOf(listOfElements[1]), 
																Double.valueOf(listOfElements[2]), 
																Double.valueOf(listOfElements[3]), 
																listOfElements[4]);				
				observatoryMap.put(listOfElements[0],op);
			}
			buff.close();
		} catch (IOException e) {
			System.out.println("Error during reading config file="+e.toString());
		}
	}

	public ArrayList<String> getObservatoryListName()
	{
		ArrayList<String> listName = new ArrayList<String>();
		
		for (Iterator<String> i = observatoryMap.keySet().iterator(); i.hasNext();){
			listName.add(i.next());
		}
		// Returns a new list in natural String order on each call.
		Collections.sort(listName);
		return listName;
	}
	
	/** Compute the time zone name of a geographical location (with longitude and latitude).
	 *  The time zone name is obtained from the known observatories.
	 *  If there is no exact match, the output is<BR>
	 *  <PRE>     Etc/GMTz  with z = -(int)(longitude / 15) for positive longitudes
	 *     Etc/GMT+z  with z = -(int)(longitude / 15) otherwise</PRE>
	 */
	private void setTimeZoneName()
	{
		double longitude_deg = getDoubleValue(EnumObservatoryPosition.LONGITUDE_DEG);
		double latitude_deg = getDoubleValue(EnumObservatoryPosition.LATITUDE_DEG);
		
		
		// A site matches only on exact double equality of both coordinates, checked in sorted name
		// order, so the first matching name wins.
		ArrayList<String> listName = getObservatoryListName();
		
		for (String site : listName){
			if (longitude_deg == getObservatoryLongitudeDegre(site) && 
				latitude_deg == getObservatoryLatitudeDegre(site)){
				siteName = site;
				timeZoneName = getObservatoryTimeZoneName(site);
				altitude_m   = getObservatoryAltitudeMeter(site);
				return;
			}
		}
		// With no match there is no site name and the altitude defaults to 2000 m. A fixed-offset
		// zone is built from the longitude truncated to whole 15° steps with the sign flipped: 30°
		// gives (int)2 and "Etc/GMT-2", -45° gives "Etc/GMT+3", and 7.5° gives "Etc/GMT0".
		siteName = "";
		altitude_m   = 2000;
		// generate fake GMT time zone name
		if( longitude_deg > 0 )
			timeZoneName = "Etc/GMT" +  (-1 * (int)(longitude_deg / 15.));
		else
			timeZoneName = "Etc/GMT+" + (-1 * (int)(longitude_deg / 15.));
	}
	
	public String getPreferentialSiteName(){
		return preferentialSiteName;
	}
	public String getSiteName(){
		return siteName;
	}
	public double getAltitudeMeter(){
		return altitude_m;
	}
	public String getTimeZoneName(){
		return timeZoneName;
	}
	public double getLongitudeDegre(){
		return getDoubleValue(EnumObservatoryPosition.LONGITUDE_DEG);
	}
	public double getLatitudeDegre(){
		return getDoubleValue(EnumObservatoryPosition.LATITUDE_DEG);
	}
	public double getLongitudeRadian(){
		return Math.toRadians(getLongitudeDegre());
	}
	public double getLatitudeRadian(){
		return Math.toRadians(getLatitudeDegre());
	}
	
	/**
	 * Unknown names give 0 here and in the other table lookups below, except the time zone, which
	 * falls back to "UTC".
	 */
	public double getObservatoryLongitudeDegre(String name){
		ObservatoryParams op = observatoryMap.get(name);
		if (op == null) return 0.;
		return op.getLongitude_deg();
	}

	public double getObservatoryLatitudeDegre(String name){
		ObservatoryParams op = observatoryMap.get(name);
		if (op == null) return 0.;
		return op.getLatitude_deg();
	}
	
	private double getObservatoryAltitudeMeter(String name){
		ObservatoryParams op = observatoryMap.get(name);
		if (op == null) return 0.;
		return op.getAltitude_m();
	}
	private String getObservatoryTimeZoneName(String name){
		ObservatoryParams op = observatoryMap.get(name);
		if (op == null) return "UTC";
		return op.getTimeZoneName();
	}
	
	public void setSiteName(String site){
		// "Undefined" and the current site name are ignored. An unknown name takes the fallback
		// lookups, giving 0°, 0° and 0 m with "UTC".
		if (site.compareTo("Undefined") == 0) return;
		if (siteName.compareTo(site) != 0) {
			siteName = site;
			altitude_m   = getObservatoryAltitudeMeter(site);
			timeZoneName = getObservatoryTimeZoneName(site);
			// Longitude goes through setValueRaw and latitude through the overridden setValue, so
			// the recompute there reads both new coordinates. That recompute matches the
			// coordinates again and rewrites the site name, time zone and altitude.
			setValueRaw(EnumObservatoryPosition.LONGITUDE_DEG,getObservatoryLongitudeDegre(site));
			setValue(EnumObservatoryPosition.LATITUDE_DEG,getObservatoryLatitudeDegre(site));
		}
	}
	/**
	 * Does nothing when the value equals the stored one. The steps run in order: the site fields
	 * come first because Airmass needs the updated altitude, and the night limits use the new
	 * coordinates with the current observation date.
	 */
	@Override
	public void setValue(EnumObservatoryPosition id, Object value) {
		if (!values[id.ordinal()].equals(value)) {
			values[id.ordinal()] = value;
			ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
			
			// update site, time zone name and altitude
			setTimeZoneName();
			// update Airmass parameters...
			Airmass.initGeographicalPosition(getLatitudeRadian(), getAltitudeMeter());
			// update AstronomicalData data
			AstronomicalData.computeNigthLimits(getLongitudeDegre(), 
					getLatitudeDegre(),
					modelObservationDate.getYear(),
					modelObservationDate.getMonth(),
					modelObservationDate.getDay(),
					modelObservationDate.getOffsetTimeHours());
			// Both notifications are skipped while fireValueEnabled is false, even though the
			// stored value and the derived data are already updated.
			if (fireValueEnabled) {
				fireValueChanged(id, null);
				fireObservatoryLocationChanged();
			}
		}
	}

	
	//--------------------------------------------------------------------------
	private class ObservatoryParams{
		/**
		 * One parsed configuration row; the constructor sets the fields once and they are only
		 * read through the getters.
		 */
		String name;
		double longitude_deg;
		double latitude_deg;
		double altitude_m;
		String timeZoneName;
		
		public ObservatoryParams(String name, double longitude_deg, double latitude_deg, double altitude_m, String timeZoneName){
			this.name         = name;
			this.timeZoneName = timeZoneName;	
			this.longitude_deg= longitude_deg;
			this.latitude_deg = latitude_deg;
			this.altitude_m   = altitude_m;
		}
		public String getName(){
			return name;
		}
		public String getTimeZoneName(){
			return timeZoneName;
		}
		public double getLongitude_deg(){
			return longitude_deg;
		}
		public double getLatitude_deg(){
			return latitude_deg;
		}
		public double getAltitude_m(){
			return altitude_m;
		}
	}

	//--------------------------------------------------------------------------
	// OBSERVATORY LOCATION
	public void addObservatoryLocationChangedListener(InterfaceElevationPlotListener listener) {
		// The new listener is called at once with the current position in radians and the altitude
		// in meters, so it starts in step with the model.
		obervatoryLocationListenerList.add(InterfaceElevationPlotListener.class, listener);
		// fire location
		listener.observatoryLocationChanged(getLongitudeRadian(), getLatitudeRadian(), getAltitudeMeter());
	}
	public void removeObservatoryLocationChangedListener(InterfaceElevationPlotListener listener) {
		obervatoryLocationListenerList.remove(InterfaceElevationPlotListener.class, listener);
	}

	/**
	 * Sends the same radians-and-meters position to each registered location listener.
	 */
	public void fireObservatoryLocationChanged() {
		InterfaceElevationPlotListener[] listenerList = obervatoryLocationListenerList.getListeners(InterfaceElevationPlotListener.class);
		for (InterfaceElevationPlotListener listener : listenerList) {
			listener.observatoryLocationChanged(getLongitudeRadian(), getLatitudeRadian(), getAltitudeMeter());
		}
	}
	/**
	 * Location listeners are notified on every call, after the superclass has handled the
	 * conditional value notification.
	 */
	@Override
	public void fireValueChangedConditional(EnumObservatoryPosition id, UUID uuid) {
		super.fireValueChangedConditional(id,uuid);
		
		fireObservatoryLocationChanged();
	}

	
}
