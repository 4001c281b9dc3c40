/*
 * Builds a fixed catalogue of CCD sensors keyed by short name and hands it out through one lazily
 * created shared instance. For each sensor the constructor creates a CcdSpecifications, adds dead
 * lines, pixels, zones and noisy zones to its CcdDefaults in bottom-up pixel coordinates, then
 * stores it. Callers list the sorted names, fetch one entry, or resize the USER field.
 */
package ch.nortetia.obs.skops.fieldDumper;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 
 * Class which contains the different CCD names and their specifications. 
 * To allow easy access between the classes, the method 
 * used is a Singleton.
 * 
 */
public class CCDLibrary {
	/**
	 * Created on the first getInstance call; later calls return the same object, so all classes
	 * see the same entries, including a resized USER field.
	 */
	private static CCDLibrary instance = null;
	private HashMap<String, CcdSpecifications> library;
	
	//------------------------------------------------------------------------
	/**
	 * @return the instance of the CCD library
	 */
	public static CCDLibrary getInstance(){
		if (instance==null) instance = new CCDLibrary();
		return instance;
	}
	
	//------------------------------------------------------------------------
	// Builds the library of the known CCDs and their defects
	private CCDLibrary(){
		library = new HashMap<String, CcdSpecifications>();		

		String name = "ECAM_UL";
        int xSize_pixel = 4112;
        int ySize_pixel = 4112;
        double ccdPixelSize_asec = 0.2148997134670487;
        // The long name gives the field width in whole arc minutes, truncated by the int cast:
        // 4112 × 0.2149 ≈ 883.7 arcsec, about 14.7 arc min, shown as 14.
        String longName = name + " (" + (int) ((double)xSize_pixel*ccdPixelSize_asec/60.)+ " [arc min] square)";
		CcdSpecifications ccdSpecifications = new CcdSpecifications (name, longName, xSize_pixel, ySize_pixel, ccdPixelSize_asec);
		CcdDefaults ccdDefaults = ccdSpecifications.getCcdDefaults();

		// Arguments are x, then start and stop y counted from the bottom; CcdDefaults flips y
		// using the x size, which matches here because the sensor is square.
		ccdDefaults.addVerticalDeadLine(623,886,4112);
		ccdDefaults.addVerticalDeadLine(2203,120,4112);
		ccdDefaults.addVerticalDeadLine(2600,1035,4112);
		ccdDefaults.addVerticalDeadLine(2621,1884,4112);
		ccdDefaults.addVerticalDeadLine(2482,2780,4112);
		ccdDefaults.addVerticalDeadLine(3020,3533,4112);
		
		ccdDefaults.addDeadZone(3772,1984,50,2128);
		
		ccdDefaults.addDeadPixel(2794,2636);
		ccdDefaults.addDeadPixel(2803,2582);
		
		ccdDefaults.addDeadZone(182, 672, 35, 86);
		ccdDefaults.addDeadZone(1366, 2165, 97, 25);
		
		library.put(name, ccdSpecifications);
		
		name = "ECAM_ALL";
		xSize_pixel = 4112;
		ySize_pixel = 4112;
		ccdPixelSize_asec = 0.2148997134670487;
		longName = name + " (" + (int) ((double)xSize_pixel*ccdPixelSize_asec/60.)+ " [arc min] square)";
		ccdSpecifications = new CcdSpecifications (name, longName, xSize_pixel, ySize_pixel, ccdPixelSize_asec);
		ccdDefaults = ccdSpecifications.getCcdDefaults();

		ccdDefaults.addVerticalDeadLine(623,887,2055);
		ccdDefaults.addVerticalDeadLine(2203,120,2055);
		ccdDefaults.addVerticalDeadLine(2600,1035,2055);
		ccdDefaults.addVerticalDeadLine(2621,1884,2055);
		
		ccdDefaults.addDeadZone(3748,1985,69,70);
		
		ccdDefaults.addVerticalDeadLine(2482,2056,2780);
		ccdDefaults.addVerticalDeadLine(3020,2056,3533);
        
		ccdDefaults.addDeadPixel(2794,2636);
		ccdDefaults.addDeadPixel(2803,2582);
		ccdDefaults.addDeadZone(182, 672, 35, 86); 
		// With 4112 pixels this is the upper-left quarter, with its corner at (0, 2056) and 2056
		// pixels wide and high; CcdDefaults stores it with negative width and height.
		ccdDefaults.addNoisyZone(0, ySize_pixel/2, ySize_pixel/2, ySize_pixel/2 );
		// With the next line, a full-height vertical line and a full-width horizontal line through
		// the centre split the sensor into quadrants.
		ccdDefaults.addVerticalDeadLine(  xSize_pixel/2, 0 , ySize_pixel );
        ccdDefaults.addHorizontalDeadLine(0, xSize_pixel , ySize_pixel/2);
        ccdDefaults.addDeadZone(1366, 2165, 97, 25);
        
		library.put(name, ccdSpecifications);
        		
		name = "PISCO";
		xSize_pixel = 3056;
		ySize_pixel = 3056;
		ccdPixelSize_asec = 0.862;
		// 3056 × 0.862 ≈ 2634.3 arcsec, about 43.9 arc min, shown as 43.
		longName = name + " (" + (int)((double)xSize_pixel*ccdPixelSize_asec/60.)+ " [arc min] square)";
		ccdSpecifications = new CcdSpecifications (name, longName, xSize_pixel, ySize_pixel, ccdPixelSize_asec);
		ccdDefaults = ccdSpecifications.getCcdDefaults();

		
		ccdDefaults.addVerticalDeadLine(1800,0,600);
		ccdDefaults.addVerticalDeadLine(2400,600,1200);
		ccdDefaults.addHorizontalDeadLine(0,1500,2500);
		ccdDefaults.addDeadZone(1100,0,100,400);
		ccdDefaults.addDeadZone(1100,600,100,400);
		ccdDefaults.addDeadPixel(1200,1500);		
		
		library.put(name, ccdSpecifications);
		
		name = "CORALIE";
		xSize_pixel = 1280;
		ySize_pixel = 1024;
		ccdPixelSize_asec = 0.258;
		longName = name + " (" + (int)((double)xSize_pixel*ccdPixelSize_asec/60.)+ " [arc min] square)";
		ccdSpecifications = new CcdSpecifications (name, longName, xSize_pixel, ySize_pixel, ccdPixelSize_asec);
		ccdDefaults = ccdSpecifications.getCcdDefaults();
		// No defects are added, so the non-square 1280 × 1024 sizes never go through the y flip,
		// which uses only the x size.
		library.put(name, ccdSpecifications);
		
		xSize_pixel = 1000;
		ySize_pixel = 1000;
		ccdPixelSize_asec = 0.6;
		name = "USER";
		longName = name + " (" + (int)((double)xSize_pixel*ccdPixelSize_asec/60.)+ " [arc min] square)";
		// The computed size string is overwritten; the USER field size starts at 1000 × 0.6 / 3600
		// ≈ 0.167 degree.
		longName = name +" as defined by size [arc min] :";
		ccdSpecifications = new CcdSpecifications (name, longName, xSize_pixel, ySize_pixel, ccdPixelSize_asec);
		ccdDefaults = ccdSpecifications.getCcdDefaults();
		library.put(name, ccdSpecifications);

	}
	
	/**
	 * @return the sorted array of the CCD names found in the library
	 */
	public String[] getList() {
		String[] keys = library.keySet().toArray(new String[library.keySet().size()]);
		// HashMap keys have no set order, so sorting gives CORALIE, ECAM_ALL, ECAM_UL, PISCO,
		// USER.
		Arrays.sort(keys);
		return keys;
	}
	
	/**
	 * @param ccdName the name of the CCD
	 * @return the parameters of the CCD associated to the name given in parameter
	 */
	public CcdSpecifications getSpecifications (String ccdName) {
		// Returns null for a name not in the library, as HashMap.get does.
		return library.get(ccdName);
	}
	
	
	
	/**
	 * @param suggestedSize_deg used to set the USER-defined square field size in degrees
	 */
	public void getSetUserFieldSize_degree(double suggestedSize_deg) {
		// The constructor always adds USER; only its field size changes, not its pixel sizes or
		// defects.
		library.get("USER").setFieldSize_degree(suggestedSize_deg);
	}

}
