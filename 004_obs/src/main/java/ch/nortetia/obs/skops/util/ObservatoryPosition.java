package ch.nortetia.obs.skops.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * @brief Read the configuration file that contains the observatory locations
 *
 */
public class ObservatoryPosition {

	/** Single instance */
	private static ObservatoryPosition instance = null;
	
	/** Preferential site */
	private String preferentialSiteName = null ;

	/** List of observatories position */
	private HashMap<String,ObservatoryPositionParams> observatoryMap = new HashMap<String,ObservatoryPositionParams>(50);

	/**
	 * Unique access to the single ObservatoryPosition
	 * @return The single instance of type ObservatoryPosition
	 */
	public static ObservatoryPosition getInstance() {
		// Lazy creation without synchronization, so the first caller triggers the file read;
		// concurrent first calls may each build an instance.
		if (instance == null) {
			instance = new ObservatoryPosition();
		}
		return instance;
	}

	/**
	 * Constructor of the singleton with private modifier
	 * @brief Constructor of ObservatoryPosition without parameters
	 */
	private ObservatoryPosition() {
		// The map and preferred site are filled once here; later calls never reread the file.
		readObservatoryLocationConfigurationFile() ;
	}
	
	/**
	 *  Read the ObservatoryLocation configuration file (cf)
	 */
	private void readObservatoryLocationConfigurationFile() {
		String line;
		String [] listOfElements = new String[10] ;
		try {	
		  // Path is relative to this class's package, so the file is looked up as a resource under
		  // ch/nortetia/obs/skops/util/cf.
		  InputStream inputStream = getClass().getResourceAsStream("cf/ObservatoryPosition.cf") ;
		  BufferedReader buff = new BufferedReader(new InputStreamReader(inputStream));
		  while ((line = buff.readLine()) != null) {
			  // Comment lines, blank lines and lines starting with a space are skipped; a line
			  // indented with a tab is still parsed.
			  if ( line.startsWith("#") || line.trim().length() == 0 || line.startsWith(" ")) {
				  continue ;
			  }
			  // Create an instance and put it in the map
			  listOfElements = line.split(",") ;
  			// Each record needs at least five comma-separated fields (name, longitude, latitude,
  			// altitude, time zone); fewer throw ArrayIndexOutOfBoundsException, which the
  			// IOException handler does not catch.
  			System.out.println(line+">>>"+listOfElements[0]+">>>"+listOfElements[1]+">>>"+listOfElements[2]+">>>"+listOfElements[3]+">>>"+listOfElements[4]);
		      // The first valid record in file order becomes the preferred site, even if a later
		      // line repeats its name.
		      if ( preferentialSiteName == null ) {
		    	  preferentialSiteName = listOfElements[0] ;
		      }
			  // Fields are not trimmed, so "Geneva, 6.1" keeps the leading space in the number
			  // text; Double.valueOf accepts that, but a spaced name or zone keeps it.
			  ObservatoryPositionParams op = new ObservatoryPositionParams(listOfElements[0],Double.valueOf(listOfElements[1]),Double.valueOf(listOfElements[2]),Double.valueOf(listOfElements[3]),listOfElements[4]);
		      // A duplicate name overwrites the earlier entry, so the last line wins for the
		      // coordinates.
		      observatoryMap.put(listOfElements[0], op);
		  }
		  // Reached only when reading succeeds; an exception leaves the reader open and the map
		  // partly filled.
		  buff.close();
		} catch (IOException e) {
			System.out.println("Error during reading config file="+e.toString());
		}
	}

	/**
	 * @return the list of observatory in alphabetical order
	 */
	public ArrayList<String> getObservatoryListName() {
		ArrayList<String> listName = new ArrayList<String>() ;
		Iterator<String> i = observatoryMap.keySet().iterator() ;
		while ( i.hasNext() ) {
			listName.add(i.next()) ;
		}
		// HashMap keys have no order, so sorting gives a stable alphabetical list, case-sensitive
		// by String.compareTo.
		Collections.sort(listName) ;
		return listName ;
	}
	
	// ---------------------------------- getters -------------------------------------
	/**
	 * @return the preferentialSiteName
	 */
	public String getPreferentialSiteName() {
		return preferentialSiteName;
	}

	/**
	 * @return the longitude_deg
	 */
	public double getObservatoryLongitudeDegre(String name) {
		ObservatoryPositionParams op = observatoryMap.get(name) ;
		if ( op == null ) {
			// An unknown or null name gives 0 rather than an error, which cannot be told apart
			// from a real 0 degree longitude.
			return 0 ;
		}
		return op.getLongitude_deg();
	}


	/**
	 * @return the latitude_deg
	 */
	public double getObservatoryLatitudeDegre(String name) {
		ObservatoryPositionParams op = observatoryMap.get(name) ;
		if ( op == null ) {
			return 0 ;
		}
		return op.getLatitude_deg();
	}


	/**
	 * @return the altitude_m
	 */
	public double getObservatoryAltitudeMeter(String name) {
		ObservatoryPositionParams op = observatoryMap.get(name) ;
		if ( op == null ) {
			return 0 ;
		}
		return op.getAltitude_m();
	}


	/**
	 * @return the timeZoneName
	 */
	public String getObservatoryTimeZoneName(String name) {
		ObservatoryPositionParams op = observatoryMap.get(name) ;
		if ( op == null ) {
			// An unknown name falls back to UTC so time-zone lookups always get a zone.
			return "UTC"  ;
		}
		return op.getTimeZoneName();
	}

	// -------------------- ObservatoryPositionParams -----------------------------
	/**
	 * @brief Small class used to contain the observation position
	 *
	 */
	public class ObservatoryPositionParams {
		private String name;
		private double longitude_deg;
		private double latitude_deg;
		private double altitude_m;
		private String timeZoneName;
		
		/**
		 * @param name
		 * @param longitude_deg
		 * @param latitude_deg
		 * @param altitude_m
		 * @param timeZoneName
		 */
		public ObservatoryPositionParams(String name, double longitude_deg,double latitude_deg, double altitude_m, String timeZoneName) {
			this.name = name ;
			this.timeZoneName = timeZoneName ;
			this.longitude_deg = longitude_deg ;
			this.latitude_deg = latitude_deg ;
			this.altitude_m = altitude_m ;
		}

		// ----- Getters ---------
		
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the timeZoneName
		 */
		public String getTimeZoneName() {
			return timeZoneName;
		}
		/**
		 * @return the longitude_deg
		 */
		public double getLongitude_deg() {
			return longitude_deg;
		}
		/**
		 * @return the latitude_deg
		 */
		public double getLatitude_deg() {
			return latitude_deg;
		}
		/**
		 * @return the altitude_m
		 */
		public double getAltitude_m() {
			return altitude_m;
		}

	};

}
