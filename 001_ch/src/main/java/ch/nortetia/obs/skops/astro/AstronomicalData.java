package ch.nortetia.obs.skops.astro;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * set of static methods to compute all astronomical data. Most of data are
 * based on the current Night, but some methods offer data for a range of period
 * and then the data are returned using a array.
 * 
 */
public class AstronomicalData {

	/**
	 * LST at canvas middle <br>
	 * May be modified to avoid cutting a target symbol<br>
	 * Shall not be used directly by the graphic part but by the method {@link #getLstAtCanvasMiddle_sec()}
	 */
	private static int lstAtCanvasMiddle_sec;

	/**
	 * LST at canvas left side<br>
	 * May be modified to avoid cutting a target symbol<br>
	 * Shall not be used directly by the graphic part but by the method {@link #getLstAtCanvasLeftSide_sec()}
	 */
	private static int lstAtCanvasLeftSide_sec;

	/**
	 * True if the day break detected during the Night
	 */
	private static boolean fullDay=false;

	/**
	 * True if the night break detected during the Night
	 */
	private static boolean fullNight=false;

	/**
	 * Number of points used for period range selection
	 */
	private static final int nPts = 11;

	/**
	 * Beginning of Civil night/morning  during the time range in seconds  
	 */
	private static int[] begCivilUtcArray_sec= new int[nPts];

	/**
	 * Beginning of Nautic night/morning  during the time range in seconds
	 */
	private static int[] begNauticUtcArray_sec= new int[nPts];

	/**
	 * Beginning of Astronomic night/morning  during the time range in seconds
	 */
	private static int[] begAstroUtcArray_sec= new int[nPts];

	/**
	 * End of Civil night/morning  during the time range in seconds
	 */
	private static int[] endCivilUtcArray_sec= new int[nPts];

	/**
	 * End of Nautic night/morning  during the time range in seconds 
	 */
	private static int[] endNauticUtcArray_sec= new int[nPts];

	/**
	 * End of Astronomic night/morning  during the time range in seconds 
	 */
	private static int[] endAstroUtcArray_sec= new int[nPts];

	/** Beginning of Civil night/morning  during the time range in seconds */
	private static int[] begCivilLstArray_sec= new int[nPts];

	/** Beginning of Nautic night/morning  during the time range in seconds */
	private static int[] begNauticLstArray_sec= new int[nPts];
	/** Beginning of Astronomic night/morning  during the time range in seconds */
	private static int[] begAstroLstArray_sec= new int[nPts];

	/** End of Civil night/morning  during the time range in seconds */
	private static int[] endCivilLstArray_sec= new int[nPts];

	/** End of Nautic night/morning  during the time range in seconds */
	private static int[] endNauticLstArray_sec= new int[nPts];

	/** End of Astronomic night/morning  during the time range in seconds */
	private static int[] endAstroLstArray_sec= new int[nPts];


	/**
	 * Night data for sunriset limit
	 */
	private static  Night sunrisetNight;

	/**
	 * Night data for civil night limit
	 */
	private static  Night civilNight;

	/**
	 * Night data for nautic night limit
	 */
	private static  Night nauticNight;

	/**
	 * Night data for astronomic night limit
	 */
	private static  Night astronomicNight;


	//+ ============================== GET current NIGHT DATA UTC =========================================
	/**
	 * get the beginning of the current "Astronomic Night" in UTC, the beginning of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the beginning of the current Night in UTC seconds of day
	 */
	public static int getUtcBegAstroNight_sec() {
		// The Night getters read objects built by computeNigthLimits. If that method has not run,
		// the fields are null and a NullPointerException is thrown.
		return astronomicNight.getUtcBeg_sec();
	}

	/**
	 * get the beginning of the current "Nautic Night" in UTC, the beginning of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the beginning of the current Night in UTC seconds of day
	 */

	public static int getUtcBegNauticNight_sec() {
		return nauticNight.getUtcBeg_sec();
	}


	/**
	 * get the beginning of the current "Civil Night" in UTC, the beginning of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the beginning of the current Night in UTC seconds of day
	 */
	public static int getUtcBegCivilNight_sec() {
		return civilNight.getUtcBeg_sec();
	}

	/**
	 * get the beginning of the current "Day Night" in UTC, the beginning of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the beginning of the current Night in UTC seconds of day
	 */
	public static int getUtcSunset_sec() {
		return sunrisetNight.getUtcBeg_sec();
	}

	/**
	 * get the middle of the current "Astronomic Night" in UTC.
	 * @return the middle of the current Night in UTC seconds of day
	 */
	public static int getUtcMidAstroNight_sec() {
		return astronomicNight.getUtcMid_sec();
	}

	/**
	 * get the middle of the current "Nautic Night" in UTC.
	 * @return the middle of the current Night in UTC seconds of day
	 */

	public static int getUtcMidNauticNight_sec() {
		return nauticNight.getUtcMid_sec();
	}


	/**
	 * get the middle of the current "Civil Night" in UTC.
	 * @return the middle of the current Night in UTC seconds of day
	 */
	public static int getUtcMidCivilNight_sec() {
		return civilNight.getUtcMid_sec();
	}

	/**
	 * get the middle of the current "Day Night" in UTC.
	 * @return the middle of the current Night in UTC seconds of day
	 */
	public static int getUtcMidNight_sec() {
		return sunrisetNight.getUtcMid_sec();
	}



	/**
	 * get the end of the current "Astronomic Night" in UTC, the end of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the end of the current Night in UTC seconds of day
	 */

	public static int getUtcEndAstroNight_sec() {
		return astronomicNight.getUtcEnd_sec();

	}

	/**
	 * get the end of the current "Nautic Night" in UTC, the end of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the end of the current Night in UTC seconds of day
	 */
	public static int getUtcEndNauticNight_sec() {
		return nauticNight.getUtcEnd_sec();
	}


	/**
	 * get the end of the current "Civil Night" in UTC, the end of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the end of the current Night in UTC seconds of day
	 */
	public static int getUtcEndCivilNight_sec() {
		return civilNight.getUtcEnd_sec();
	}

	/**
	 * get the end of the current "Day Night" in UTC, the end of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the end of the current Night in UTC seconds of day
	 */
	public static int getUtcSunrise_sec() {
		return sunrisetNight.getUtcEnd_sec();
	}
	//+ ============================== GET current NIGHT DATA LCT =========================================

	/**
	 * get the beginning of the current "Astronomic Night" in LCT, the beginning of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the beginning of the current Night in LCT seconds of day
	 */

	public static int getLctBegAstroNight_sec() {
		return astronomicNight.getLctBeg_sec();
	}

	/**
	 * get the beginning of the current "Nautic Night" in LCT, the beginning of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the beginning of the current Night in LCT seconds of day
	 */

	public static int getLctBegNauticNight_sec() {
		return nauticNight.getLctBeg_sec();
	}

	/**
	 * get the beginning of the current "Civil Night" in LCT, the beginning of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the beginning of the current Night in LCT seconds of day
	 */
	public static int getLctBegCivilNight_sec() {
		return civilNight.getLctBeg_sec();
	}

	/**
	 * get the beginning of the current "Day Night" in LCT, the beginning of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the beginning of the current Night in LCT seconds of day
	 */
	public static int getLctSunset_sec() {
		return sunrisetNight.getLctBeg_sec();
	}

	/**
	 * get the middle of the current "Astronomic Night" in LCT.
	 * @return the middle of the current Night in LCT seconds of day
	 */
	public static int getLctMidAstroNight_sec() {
		return astronomicNight.getLctMid_sec();
	}

	/**
	 * get the middle of the current "Nautic Night" in LCT,
	 * @return the middle of the current Night in LCT seconds of day
	 */

	public static int getLctMidNauticNight_sec() {
		return nauticNight.getLctMid_sec();
	}

	/**
	 * get the middle of the current "Civil Night" in LCT.
	 * @return the middle of the current Night in LCT seconds of day
	 */
	public static int getLctMidCivilNight_sec() {
		return civilNight.getLctMid_sec();
	}

	/**
	 * get the middle of the current "Day Night" in LCT.
	 * @return the middle of the current Night in LCT seconds of day
	 */
	public static int getLctMidNight_sec() {
		return sunrisetNight.getLctMid_sec();
	}


	/**
	 * get the end of the current "Astronomic Night" in LCT, the end of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the end of the current Night in LCT seconds of day
	 */
	public static int getLctEndAstroNight_sec() {
		return astronomicNight.getLctEnd_sec();
	}

	/**
	 * get the end of the current "Nautic Night" in LCT, the end of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the end of the current Night in LCT seconds of day
	 */
	public static int getLctEndNauticNight_sec() {
		return nauticNight.getLctEnd_sec();
	}

	/**
	 * get the end of the current "Civil Night" in LCT, the end of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the end of the current Night in LCT seconds of day
	 */
	public static int getLctEndCivilNight_sec() {
		return civilNight.getLctEnd_sec();
	}

	/**
	 * get the end of the current "Day Night" in LCT, the end of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the end of the current Night in LCT seconds of day
	 */
	public static int getLctSunrise_sec() {
		return sunrisetNight.getLctEnd_sec();
	}


	//+ ============================== GET current NIGHT DATA LST =========================================
	/**
	 * get the beginning of the current "Astronomic Night" in LST, the beginning of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the beginning of the current Night in LST seconds of day
	 */
	public static int getLstBegAstroNight_sec() {
		return astronomicNight.getLstBeg_sec();
	}

	/**
	 * get the beginning of the current "Nautic Night" in LST, the beginning of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the beginning of the current Night in LST seconds of day
	 */
	public static int getLstBegNauticNight_sec() {
		return nauticNight.getLstBeg_sec();
	}

	/**
	 * get the beginning of the current "Civil Night" in LST, the beginning of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the beginning of the current Night in LST seconds of day
	 */
	public static int getLstBegCivilNight_sec() {
		return civilNight.getLstBeg_sec();
	}

	/**
	 * get the beginning of the current "Day Night" in LST, the beginning of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the beginning of the current Night in LST seconds of day
	 */
	public static int getLstSunset_sec() {
		return sunrisetNight.getLstBeg_sec();
	}

	/**
	 * get the middle of "Astronomic Night" in lst.
	 * @return the middle of Night in LST seconds of day
	 */
	public static int getLstMidAstroNight_sec() {
		return astronomicNight.getLstMid_sec();
	}

	/**
	 * get the middle of the "Nautic Night" in lst.
	 * @return the middle of the Night in LST seconds of day
	 */

	public static int getLstMidNauticNight_sec() {
		return nauticNight.getLstMid_sec();
	}

	/**
	 * get the middle of the "Civil Night" in lst.
	 * @return the middle of the Night in LST seconds of day
	 */
	public static int getLstMidCivilNight_sec() {
		return civilNight.getLstMid_sec();
	}

	/**
	 * get the middle of the "Day Night" in lst.
	 * @return the middle of the Night in LST seconds of day
	 */
	public static int getLstMidNight_sec() {
		return sunrisetNight.getLstMid_sec();
	}


	/**
	 * get the end of the current "Astronomic Night" in LST, the end of night is defined as the time of night when the sun is -18 degrees below horizon.
	 * @return the end of the current Night in LST seconds of day
	 */
	public static int getLstEndAstroNight_sec() {
		return astronomicNight.getLstEnd_sec();
	}

	/**
	 * get the end of the current "Nautic Night" in LST, the end of night is defined as the time of night when the sun is -12 degrees below horizon.
	 * @return the end of the current Night in LST seconds of day
	 */
	public static int getLstEndNauticNight_sec() {
		return nauticNight.getLstEnd_sec();
	}

	/**
	 * get the end of the current "Civil Night" in LST, the end of night is defined as the time of night when the sun is -6 degrees below horizon.
	 * @return the end of the current Night in LST seconds of day
	 */
	public static int getLstEndCivilNight_sec() {
		return civilNight.getLstEnd_sec();
	}

	/**
	 * get the end of the current "Day Night" in LST, the end of night is defined as the time of night when the sun is about 0.58 degrees below horizon.
	 * @return the end of the current Night in LST seconds of day
	 */
	public static int getLstSunrise_sec() {
		return sunrisetNight.getLstEnd_sec();
	}
	//+ ============================== THE REST =========================================

	/**
	 * Returns the Lst at canvas left side
	 * 
	 * @return the LST at canvas left size.<br>
	 * May be modified to avoid cutting a target symbol<br>
	 */
	public static int getLstAtCanvasLeftSide_sec() {
		return lstAtCanvasLeftSide_sec;
	}
	
	/**
	 * Returns the Utc at canvas left side of the current civil night
	 * @return the UTC at canvas left side in seconds
	 */
	public static int getUtcAtCanvasLeftSide_sec() {
		// This is read from civilNight, so it matches the civil-centred canvas set in
		// computeNigthLimits. computeRangeNightLimits does not change it.
		return civilNight.getUtcLeft_sec();
	}

	/**
	 * Returns the LST at canvas middle.<br>
	 * May be modified to avoid cutting a target symbol<br>
	 * 
	 * @return the Lst
	 */
	public static int getLstAtCanvasMiddle_sec() {
		return lstAtCanvasMiddle_sec;
	}
	/**
	 * Returns true if the night is splitted during the day of interest
	 * @return true if a break is detected
	 */
	public static boolean isFullNight() {
		return fullNight;
	}

	/**
	 * Returns false if the night is splitted during the day of interest
	 * @return aslo true if a break is detected (hide the night compoenent)
	 */
	public static boolean isFullDay() {
		return fullDay;
	}
	//+ ============================== GET current SESSION ARRAYS DATA UTC =========================================


	/**
	 * Returns the array of beginning  UTC Civil night limits  
	 *  

	 * @return array of the beginning  UTC CIVIL night limits 
 	 */
	public static int[] getBegCivilUtcArray_sec() {
		// This returns the live array, not a copy. Changes made by the caller are seen by every
		// other user until the next computeRangeNightLimits.
		return begCivilUtcArray_sec;
	}

	/**
	 * Returns the array of beginning  UTC Nautic night limits  
	 *  

	 * @return array of the beginning  UTC Nautic night limits 
 	 */
	public static int[] getBegNauticUtcArray_sec() {
		return begNauticUtcArray_sec;
	}

	/** 
	 * Returns the array of beginning  UTC Astronomic night limits  
	 *  

	 * @return array of the beginning  UTC Astronomic night limits 
 	 */
	public static int[] getBegAstroUtcArray_sec() {
		return begAstroUtcArray_sec;
	}

	/**
	 * Returns the array of end  UTC Civil night limits  
	 *  

	 * @return array of the end  UTC CIVIL night limits 
 	 */
	public static int[] getEndCivilUtcArray_sec() {
		return endCivilUtcArray_sec;
	}

	/**
	 * Returns the array of end  UTC Nautic night limits  
	 *  

	 * @return array of the end  UTC Nautic night limits 
 	 */
	public static int[] getEndNauticUtcArray_sec() {
		return endNauticUtcArray_sec;
	}

	/**
	 * Returns the array of end  UTC Astronomic night limits  
	 *  

	 * @return array of the end  UTC Astronomic night limits 
 	 */
	public static int[] getEndAstroUtcArray_sec() {
		return endAstroUtcArray_sec;
	}


	//+ ============================== GET current SESSION ARRAYS DATA LST =========================================
	/**
	 * Returns the array of beginning  LST Civil night limits  
	 *  

	 * @return array of the beginning  LST CIVIL night limits 
 	 */
	public static int[] getBegCivilLstArray_sec() {
		return begCivilLstArray_sec;
	}

	/**
	 * Returns the array of beginning  LST Nautic night limits  
	 *  

	 * @return array of the beginning  LST Nautic night limits 
 	 */
	public static int[] getBegNauticLstArray_sec() {
		return begNauticLstArray_sec;
	}

	/** 
	 * Returns the array of beginning  LST Astronomic night limits  
	 *  

	 * @return array of the beginning  LST Astronomic night limits 
 	 */
	public static int[] getBeginAstroLstArray_sec() {
		return begAstroLstArray_sec;
	}

	/**
	 * Returns the array of end  LST Civil night limits  
	 *  

	 * @return array of the end  LST CIVIL night limits 
 	 */
	public static int[] getEndCivilLstArray_sec() {
		return endCivilLstArray_sec;
	}

	/**
	 * Returns the array of end  LST Nautic night limits
	 *  

	 * @return array of the end  LST Nautic night limits 
 	 */
	public static int[] getEndNauticLstArray_sec() {
		return endNauticLstArray_sec;
	}

	/**
	 * Returns the array of end  LST Astronomic night limits  
	 *  

	 * @return array of the end  LST Astronomic night limits 
 	 */
	public static int[] getEndAstroLstArray_sec() {
		return endAstroLstArray_sec;
	}



	//+ ============================== UPDATE current NIGHT LIMITS DATA=========================================

	/**
	 * Night simple class, all method in static allows to quickly call AstronomicalData  
	 */
	private static class Night {
		// point 0
		private int utcLeft_sec; // begin of the (U)TC day
		private int lctLeft_sec; // begin of the (L)ocal (C)lock Time day in seconds
		private int lstLeft_sec;// begin of the (L)ocal Sidereal day time in seconds
		// point 1
		private int utcRight_sec;// end of the (U)TC day time in seconds
		private int lctRight_sec;// end of the (L)ocal (C)lock Time day in seconds
		private int lstRight_sec;// end of the (L)ocal Sidereal day time in seconds
		// point 2
		private int utcBeg_sec; // (U)TC time for the night beginning
		private int lctBeg_sec; // (L)ocal (C)lock Time for the night beginning
		private int lstBeg_sec; // (L)ocal (S)ideral Time for the night beginning
		// point 3
		private int utcMid_sec;// (U)TC time for the middle of night
		private int lctMid_sec;// (L)ocal (C)lock Time for the middle of night
		private int lstMid_sec;// (L)local (S)ideral Time for the middle of night
		// point 4
		private int utcEnd_sec; // (U)TC time for the night ending
		private int lctEnd_sec; // (L)ocal (C)lock Time for the night ending
		private int lstEnd_sec; // (L)ocal (S)ideral Time for the night ending

		private int utBegTomorrow_sec;// beginning of the next Observation night
		private double modifiedJD;
		private double savedModifiedJD;
		
		public Night(int year, int month, int day, double longitude_deg, double latitude_deg, double elevation_deg, int offsetTime_hour) {
	 
			// compute the UTC hour of the night start
			Sunriset sunriset = new Sunriset();
			int upperLimb =0;
			// The upper-limb flag is set only for the sunrise/sunset elevation (-0.583 deg).
			// Twilight limits of -6, -12 and -18 use the centre of the disc.
			if(elevation_deg >  -1 ) upperLimb = 1;
			sunriset.sunriset(year,month,day,longitude_deg,latitude_deg,elevation_deg,upperLimb);
			// Sunriset gives hours, which are turned into rounded whole seconds of the UTC day.
			// The value may fall outside 0..86400 until it is wrapped below.
			utcBeg_sec=(int)Math.round(sunriset.getTset()*3600);
	 
			// compute the same for the night end at next day
			sunriset.sunriset(year,month,day+1,longitude_deg,latitude_deg,elevation_deg,upperLimb);
			utcEnd_sec=(int)Math.round(sunriset.getTrise()*3600);

			// compute the same for next day beginning for checking the observation validity at the end
			utBegTomorrow_sec=(int)Math.round(sunriset.getTset()*3600);
	       
			// compute sideral time fromUTC time
			Pal pal = new Pal();
	 		try {
				modifiedJD = pal.Caldj(year,month,day);
			} catch (palError e) {
				LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR,"Error PAL (positional Astrometric Library):"+ e);
				e.printStackTrace();
			}
			// The day's MJD is kept so the end computation can choose between MJD and MJD+1
			// without reading a value that was already changed. If Caldj fails, modifiedJD keeps
			// its default 0 and the LST values come from that MJD.
			savedModifiedJD = modifiedJD;
			//compute hour line
			lstBeg_sec=(int)Math.round((Math.toDegrees(pal.Gmst(modifiedJD+utcBeg_sec/86400.)) + longitude_deg)/15. *3600)  ;
     
			//compute hour line for the end of session this time using the fact that end is expressed in time of the next day
			//it is important for the UTC to UST conversion
			// a negative end is before 0h UT of the next day, so it also passes (modifiedJD+1)
			if( utcEnd_sec < 0) modifiedJD = savedModifiedJD + 1;
			else modifiedJD = savedModifiedJD + 1;
			lstEnd_sec=(int)Math.round((Math.toDegrees(pal.Gmst(modifiedJD+utcEnd_sec/86400.)) + longitude_deg)/15. *3600)  ;
       
			// Local clock time is taken from the raw UTC seconds before they are wrapped, so a
			// negative UTC value with a small offset can give a negative remainder here; the wrap
			// below moves it back into 0..86400.
			lctBeg_sec= (utcBeg_sec+offsetTime_hour*3600)%86400;
			lctEnd_sec= (utcEnd_sec+offsetTime_hour*3600)%86400;

			//reset the 3 entities utc , lsc, lct to be bewteen 0 and 86400 s
			utcBeg_sec= (utcBeg_sec+10*86400)%86400;
			utcEnd_sec= (utcEnd_sec+10*86400)%86400;
			lstBeg_sec= (lstBeg_sec+10*86400)%86400;
			lstEnd_sec= (lstEnd_sec+10*86400)%86400;
			lctBeg_sec= (lctBeg_sec+10*86400)%86400;
			lctEnd_sec= (lctEnd_sec+10*86400)%86400;

			//fix the case to have midnight with end always > beginning
			if (utcEnd_sec < utcBeg_sec) utcEnd_sec = utcEnd_sec + 86400;
			if (lstEnd_sec < lstBeg_sec) lstEnd_sec = lstEnd_sec + 86400;
			if (lctEnd_sec < lctBeg_sec) lctEnd_sec = lctEnd_sec + 86400;

			// Midpoints are taken only after the end has been made greater than the beginning;
			// averaging before that would place the middle of a night that crosses midnight in the
			// daytime.
			utcMid_sec=(utcBeg_sec+utcEnd_sec)/2 ; // mid night 
			lstMid_sec=(lstBeg_sec+lstEnd_sec)/2 ; // middle of the night 
			lctMid_sec=(lctBeg_sec+lctEnd_sec)/2 ; // middle of the night 

			// The canvas spans one UTC day centred on the middle of the night. Example: mid 88200
			// gives left 45000 and right 131400.
			utcLeft_sec = utcMid_sec - 86400/2 ; //left side of graphic
			// The LST span uses the sidereal second count of one UTC day (86637 s from
			// getNbSideralSecInAnUtcDay), so the LST axis is wider than 86400 and its right side
			// is not left plus 86400.
			lstLeft_sec = lstMid_sec - getNbSideralSecInAnUtcDay() /2 ; //begin of the localsideral day (note nb of sec in a sideral day <> of UTC nb sec)
			lctLeft_sec = lctMid_sec - 86400/2 ; //left side of graphic

			utcRight_sec = utcLeft_sec + 86400 ; // ricth side of graphic
			lstRight_sec = lstLeft_sec + getNbSideralSecInAnUtcDay() ; //end of the lsc sideral day (note nb of sec in a sideral day <> of UTC nb sec)
			lctRight_sec = lctLeft_sec + 86400 ; // end of the day in s (right side of graphic)

			//reset the 3 entities utc , lsc, lct to be bewteen utcLeft  (lstLeft , lctLeft resppectively) and +  86400 s
	 		if (utcLeft_sec < 0) utcLeft_sec = utcLeft_sec + 86400;
			if (utcBeg_sec < utcLeft_sec) utcBeg_sec = utcBeg_sec + 86400;
			if (utcMid_sec < utcBeg_sec) utcMid_sec = utcMid_sec + 86400;
			if (utcEnd_sec < utcMid_sec) utcEnd_sec = utcEnd_sec + 86400;
			if (utcRight_sec < utcEnd_sec) utcRight_sec  = utcRight_sec + 86400;
			
			if (lctLeft_sec < 0) lctLeft_sec = lctLeft_sec + 86400;
			if (lctBeg_sec < lctLeft_sec) lctBeg_sec = lctBeg_sec + 86400;
			if (lctMid_sec < lctBeg_sec) lctMid_sec = lctMid_sec + 86400;
			if (lctEnd_sec < lctMid_sec) lctEnd_sec = lctEnd_sec + 86400;
			if (lctRight_sec < lctEnd_sec) lctRight_sec  = lctRight_sec + 86400;
			
			if (lstLeft_sec < 0) lstLeft_sec = lstLeft_sec + 86400;
			if (lstBeg_sec < lstLeft_sec) lstBeg_sec = lstBeg_sec + 86400;
			if (lstMid_sec < lstBeg_sec) lstMid_sec = lstMid_sec + 86400;
			if (lstEnd_sec < lstMid_sec) lstEnd_sec = lstEnd_sec + 86400;
			if (lstRight_sec < lstEnd_sec) lstRight_sec  = lstRight_sec + 86400;
		} 

		public int getUtcLeft_sec() {
			return utcLeft_sec;
		}

		public int getLctLeft_sec() {
			return lctLeft_sec;
		}

		public int getLstLeft_sec() {
			return lstLeft_sec;
		}

		public int getUtcRight_sec() {
			return utcRight_sec;
		}

		public int getLctRight_sec() {
			return lctRight_sec;
		}

		public int getLstRight_sec() {
			return lstRight_sec;
		}

		public int getUtcBeg_sec() {
			return utcBeg_sec;
		}

		public int getLctBeg_sec() {
			return lctBeg_sec;
		}

		public int getLstBeg_sec() {
			return lstBeg_sec;
		}

		public int getUtcMid_sec() {
			return utcMid_sec;
		}

		public int getLctMid_sec() {
			return lctMid_sec;
		}

		public int getLstMid_sec() {
			return lstMid_sec;
		}

		public int getUtcEnd_sec() {
			return utcEnd_sec;
		}

		public int getLctEnd_sec() {
			return lctEnd_sec;
		}

		public int getLstEnd_sec() {
			return lstEnd_sec;
		}

		public int getUtBegTomorrow_sec() {
			return utBegTomorrow_sec;
		}

		@Override
		public String toString() {
			return "Night [ utcLeft_sec=" + utcLeft_sec + " " + TimeConversion.convertSecToFormattedSimpleHMS(utcLeft_sec)
					+ ", utcBeg_sec=" + utcBeg_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(utcBeg_sec)
					+ ", utcMid_sec=" + utcMid_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(utcMid_sec)
					+ ", utcEnd_sec=" + utcEnd_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(utcEnd_sec) 
					+ ", utcRight_sec=" + utcRight_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(utcRight_sec) 
					+ ", lctLeft_sec=" + lctLeft_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lctLeft_sec) 
					+ ", lctBeg_sec=" + lctBeg_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lctBeg_sec) 
					+ ", lctMid_sec=" + lctMid_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lctMid_sec) 
					+ ", lctEnd_sec=" + lctEnd_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lctEnd_sec) 
					+ ", lctRight_sec=" + lctRight_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lctRight_sec) 
					+ ", lstLeft_sec=" + lstLeft_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lstLeft_sec) 
					+ ", lstBeg_sec=" + lstBeg_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lstBeg_sec)
					+ ", lstMid_sec=" + lstMid_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lstMid_sec)
					+ ", lstEnd_sec=" + lstEnd_sec + " "+ TimeConversion.convertSecToFormattedSimpleHMS(lstEnd_sec)
					+ ", lstRight_sec=" + lstRight_sec +  " "+ TimeConversion.convertSecToFormattedSimpleHMS(lstRight_sec)
					+ ", utBegTomorrow_sec=" + utBegTomorrow_sec + ", modifiedJD=" + modifiedJD
					+ ", savedModifiedJD=" + savedModifiedJD + "]";
		}
}


	/**
	 * main method that initialize the main parameters of this night
	 *  
	 * @param longitude_deg observator longitude in degrees
	 * @param latitude_deg  observator latitude in degrees
	 * @param year
	 * @param month
	 * @param day
	 * @param offsetTime_hour offset with the Local Clock Time
	 */
	public static void computeNigthLimits(double longitude_deg , double latitude_deg , int year, int month, int day, int offsetTime_hour) {
		System.out.println("AstronomicalData:computeNigthLimits for" + day + "/" + month + "/" + year);
		// -0.5833 deg is the sunrise/sunset altitude. Each limit builds its own Night with the
		// same date, site and offset. All four must be rebuilt together, because the flags below
		// compare them.
		sunrisetNight = new Night(year,month,day,longitude_deg , latitude_deg,   -0.5833333333333334, offsetTime_hour);
		civilNight = new Night(year,month,day,longitude_deg , latitude_deg,  -6., offsetTime_hour);
		nauticNight = new Night(year,month,day,longitude_deg , latitude_deg, -12., offsetTime_hour);
		astronomicNight = new Night(year,month,day,longitude_deg , latitude_deg, -18., offsetTime_hour);
		System.out.println("sunrisetNight   " + sunrisetNight.toString());
		System.out.println("civilNight      " + civilNight.toString());
		System.out.println("nauticNight     " + nauticNight.toString());
		System.out.println("astronomicNight " + astronomicNight.toString());

		// When the -18 and -12 degree limits give identical beginning and end times, both twilight
		// computations are taken to have hit the same bound, and the flag is set.
		fullDay = astronomicNight.getUtcBeg_sec() == nauticNight.getUtcBeg_sec()
				&&  astronomicNight.getUtcEnd_sec() ==nauticNight.getUtcEnd_sec();
		fullNight = false;
		// Exact int equality is what the 0.001 tolerance tests. If the night end equals the next
		// beginning, the case is reported as a full night instead of a full day, and the two flags
		// never end up both true.
		if (
				(Math.abs(astronomicNight.getUtcEnd_sec() - astronomicNight.getUtBegTomorrow_sec() ) < 0.001
				|| Math.abs(nauticNight.getUtcEnd_sec() -nauticNight.getUtBegTomorrow_sec()) <  0.001)
				&& fullDay) {
			// the night end meets the next night beginning: treat it as a full night
			fullDay = false;
			fullNight = true;
		}
		
		// The canvas is always centred on the civil night, whichever limit is being drawn.
		lstAtCanvasMiddle_sec = civilNight.getLstMid_sec();
		lstAtCanvasLeftSide_sec = civilNight.getLstLeft_sec();
		System.out.println("=========== computeNigthLimits =====> lstAtCanvasLeftSide_sec= " + lstAtCanvasLeftSide_sec 
				+ " " + TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));

	}


	/**
	 * method that initialize all the arrays with the night limits for the current session<br>
	 * It mainly invoke Sunriset class to compute sunrise set hour<br>
	 * use PAL software to compute the LST time corresponding to the UTC day <br>
	 *  
	 * @param longitude_deg observator longitude in degrees
	 * @param latitude_deg  observator latitude in degrees
	 * @param mjdBegin first MJD of the range
	 * @param mjdEnd last MJD of the range
	 * @param offsetTime_hour offset with the Local Clock Time
	 */
	public static void computeRangeNightLimits(double longitude_deg , double latitude_deg, double mjdBegin, double mjdEnd , int offsetTime_hour) {
		System.out.println("AstronomicalData:computeRangeNightLimits mjdBegin=" + mjdBegin + "   mjdEnd" + mjdEnd);
		int nPoints = nPts; //number of points to divide the range of MjdBeg to mjdEnd 
		int[] dmy = new int[4];
		for(int i=0 ; i< nPoints ; i++) {
			// The range is sampled at nPts evenly spaced MJDs, first and last included. Example:
			// 0..10 days gives one point per day. If mjdBegin equals mjdEnd, all points fall on
			// the same date.
			double mjdCurrent = i* ((mjdEnd-mjdBegin)/(nPoints-1))+mjdBegin;
			//convert MJD to year/month/dayOfMonth
			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdCurrent);
			int day = dmy [3];
			int month = dmy [2];
			int year = dmy [1];

			// build night data for each limit
			Night civilNightLimit = new Night(year,month,day,longitude_deg , latitude_deg,  -6., offsetTime_hour);
			Night nauticNightLimit = new Night(year,month,day,longitude_deg , latitude_deg, -12., offsetTime_hour);
			Night astronomicNightLimit = new Night(year,month,day,longitude_deg , latitude_deg, -18., offsetTime_hour);
			begCivilUtcArray_sec[i]=civilNightLimit.getUtcBeg_sec();
			begNauticUtcArray_sec[i]=nauticNightLimit.getUtcBeg_sec();
			begAstroUtcArray_sec[i]=astronomicNightLimit.getUtcBeg_sec();
			begCivilLstArray_sec[i]=civilNightLimit.getLstBeg_sec();
			begNauticLstArray_sec[i]=nauticNightLimit.getLstBeg_sec();
			begAstroLstArray_sec[i]=astronomicNightLimit.getLstBeg_sec();
			endCivilUtcArray_sec[i]=civilNightLimit.getUtcEnd_sec();
			endNauticUtcArray_sec[i]=nauticNightLimit.getUtcEnd_sec();
			endAstroUtcArray_sec[i]=astronomicNightLimit.getUtcEnd_sec();
			endCivilLstArray_sec[i]=civilNightLimit.getLstEnd_sec();
			endNauticLstArray_sec[i]=nauticNightLimit.getLstEnd_sec();
			endAstroLstArray_sec[i]=astronomicNightLimit.getLstEnd_sec();

		}
		//================= compute the LstAtCanvasLeftSide_sec ==================
		if( mjdBegin != mjdEnd) {
			//convert MJD to year/month/dayOfMonth
			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdBegin);
			int day = dmy [3];
			int month = dmy [2];
			int year = dmy [1];
			Night civilNightLimit = new Night(year,month,day,longitude_deg , latitude_deg,  -6., offsetTime_hour);
			int leftCivil =civilNightLimit.getLstBeg_sec();

			//convert MJD to year/month/dayOfMonth
			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdEnd);
			day = dmy [3];
			month = dmy [2];
			year = dmy [1];
			civilNightLimit = new Night(year,month,day,longitude_deg , latitude_deg,  -6., offsetTime_hour);
			int rightCivil =civilNightLimit.getLstEnd_sec();
			// The last end is moved one day later when it falls before the first beginning, so
			// that the average lands inside the night. Example: left 70000, right 20000 gives
			// right 106400 and a left side of 88200-43200 = 45000.
			if (rightCivil < leftCivil) rightCivil = rightCivil + 86400;
			// The left side is placed half a UTC day before the middle. It may be negative or
			// above 86400, because no wrapping is done here.
			lstAtCanvasLeftSide_sec = (rightCivil + leftCivil)/2 - 86400/2;
			System.out.println("=========== computeRangeNightLimits =====> lstAtCanvasLeftSide_sec= " + lstAtCanvasLeftSide_sec 
					+ " " + TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
		}
	}





	/**
	 * compute the angular distance between two points
	 * @param alpha1Degre 
	 * @param delta1Degre
	 * @param alpha2Degre
	 * @param delta2Degre
	 * @return the separation angle in degrees
	 */
	public static double getSeparationAngle(double alpha1Degre, double delta1Degre, double alpha2Degre, double delta2Degre) {
		double alpha1Rad=Math.toRadians(alpha1Degre);
		double alpha2Rad=Math.toRadians(alpha2Degre);
		double delta1Rad=Math.toRadians(delta1Degre);
		double delta2Rad=Math.toRadians(delta2Degre);
		// This is the spherical law of cosines. Rounding can push the acos argument slightly above
		// 1 for almost equal points, and acos then returns NaN.
		return (Math.toDegrees(Math.acos(Math.sin(delta1Rad)*Math.sin(delta2Rad)+Math.cos(delta1Rad)*Math.cos(delta2Rad)*
				Math.cos(alpha1Rad-alpha2Rad))));
	}



	/**
	 * return the number of sideral ( real) second in Univeral time day 24h (86400 s)
	 * @return the number of sideral seconds in an UTC day
	 */
	public static int getNbSideralSecInAnUtcDay() {
		// A UTC day holds about 86400*366.2422/365.2422 = 86636.55 sidereal seconds, rounded here
		// to 86637.
		return (int)Math.round(86400.*(366.2422/365.2422));
	}

	/**
	 * return the number of Lst second corresponding to an utc second count
	 * @return the converted value
	 */
	public static double convertUtcSecToLstSec(double utcSec) {
		// This turns a UTC second count into sidereal seconds using the solar-to-sidereal day
		// ratio. Example: 86400 becomes about 86636.55.
		return (utcSec * 366.2422 / 365.2422);
	}
	/**
	 * return the number of Utc second corresponding to a lst second  
	 * @return the converted value
	 */
	public static double convertLstSecToUtcSec(double lstSec) {
		// This is the inverse of convertUtcSecToLstSec. Example: 86636.55 sidereal seconds become
		// about 86400 UTC seconds.
		return (lstSec * 365.2422 / 366.2422);
	}

	/**
	 * GETTER for the number of points used for range selection
	 * @return the number of points used for range selection
	 */
	public static int getNpts() {
		return nPts;
	}




}
