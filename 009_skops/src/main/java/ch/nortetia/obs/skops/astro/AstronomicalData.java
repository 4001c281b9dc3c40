package ch.nortetia.obs.skops.astro;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/** 
 * 
 * class AstronomicalData 
 * 
 * Management of AstronomicalData for the scheduler 
 * around an AstroTime to see if the targets can be observed 
 * can compute the Local sideral time from the UTC time,the location, and the date.
 * 
 * (Using the PAL library)
 * (Using the Sunriset computation)
 * 							
 */
public class AstronomicalData {
	
	/** LST at center of canvas. */
	private static int lstAtCanvasMiddle_sec;
	
	/** LST at left side of canvas. */
	private static int lstAtCanvasLeftSide_sec;
	
	// full night and full day management
	/** Full day flag. */
	private static boolean fullDay = false;
	
	/** Full night flag. */
	private static boolean fullNight = false;
	
	// Civil, nautic and astro night on a range of dates.
	/** Number of points of the range. */
	private final static int npts = 11;

	// UT ranges
	/** begin of civil night at UT. */
	private static int[] begCivilUtcArray_sec = new int[npts];

	/** begin of nautic night at UT. */
	private static int[] begNauticUtcArray_sec = new int[npts];
	
	/** begin of astrophysical night at UT. */
	private static int[] begAstroUtcArray_sec = new int[npts];
	
	/** end of civil night at UT. */
	private static int[] endCivilUtcArray_sec = new int[npts];
	
	/** end of nautic night at UT. */
	private static int[] endNauticUtcArray_sec = new int[npts];
	
	/** end of astrophysical night at UT. */
	private static int[] endAstroUtcArray_sec = new int[npts];

	// LST ranges
	/** begin of civil night at LST. */
	private static int[] begCivilLstArray_sec = new int[npts];
	
	/** begin of nautic night at LST. */
	private static int[] begNauticLstArray_sec = new int[npts];
	
	/** begin of astrophysical night at LST. */
	private static int[] begAstroLstArray_sec = new int[npts];

	/** end of civil night at LST. */
	private static int[] endCivilLstArray_sec = new int[npts];
	
	/** end of nautic night at LST. */
	private static int[] endNauticLstArray_sec = new int[npts];
	
	/** end of astrophysical night at LST. */
	private static int[] endAstroLstArray_sec = new int[npts];

	// ===================================================================================================================================
	/** UT SunRiset at current date. */
	private static Night sunrisetNight;
	
	/** Civil Night at current date. */
	private static Night civilNight;
	
	/** nautic Night at current date. */
	private static Night nauticNight;
	
	/** Astronomical Night at current date. */
	private static Night astronomicNight;
	
	// ===================================================================================================================================
	/**class Night 
	 *  
	 *	inner class
	 * 
	 *  contains Utc / Lct / Lst values at left / begin / middle / end / right
	 */

	private static class Night {

		private int utcLeft_sec;
		private int lctLeft_sec;
		private int lstLeft_sec;
		private int utcRight_sec;
		private int lctRight_sec;
		private int lstRight_sec;
		
		private int utcBeg_sec;
		private int lctBeg_sec;
		private int lstBeg_sec;
		
		private int utcMid_sec;
		private int lctMid_sec;
		private int lstMid_sec;
		
		private int utcEnd_sec;
		private int lctEnd_sec;
		private int lstEnd_sec;
		
		private int utBegTomorrow_sec;
		
		private double modifiedJD;
		private double savedModifiedJD;

		/**
		 * Instantiates a new night.
		 */
		public Night(int year, int month, int day, double longitude_deg, double latitude_deg, double elevation_deg, int offsetTime_hour) {
			
			Sunriset sunriset = new Sunriset();

			// When the upper parameter is true (1), the Sun's upper limb is considered, otherwise the Sun's centre.
			// if elevation > -1 upper limb is considered
			int upperLimb = 0;
			// Only the sunset/sunrise case at -0.5833° is above -1°, so only that case uses the
			// Sun's upper limb. The twilight limits at -6°, -12° and -18° use the Sun's centre.
			if (elevation_deg > -1.) {
				upperLimb = 1;
			}
			
			// Today 
			sunriset.sunriset(year, month, day, longitude_deg, latitude_deg, elevation_deg, upperLimb);

			// returns the UT (h.hhhh) when the Sun sets ... then is the beginning of the night (even if elevation_deg <0 !)
			utcBeg_sec = (int) Math.round(sunriset.getTset() * 3600.);	//Utc beg time in seconds

			// Tomorrow 
			sunriset.sunriset(year, month, day + 1, longitude_deg, latitude_deg, elevation_deg, upperLimb);

			utcEnd_sec = (int) Math.round(sunriset.getTrise() * 3600.);	//Utc end time in seconds
			
			// Keeps tomorrow's set time without wrapping or reordering. computeNigthLimits
			// compares it with the end of night to detect polar conditions.
			utBegTomorrow_sec = (int) Math.round(sunriset.getTset() * 3600.);
			
			// ----------------------------------------------------------
			Pal pal = new Pal();
			
			try {
				// If Caldj fails, modifiedJD keeps its default of 0 and every LST below is
				// computed from that date; the error is only logged.
				modifiedJD = pal.Caldj(year, month, day);
			} catch (palError e) {
				LogMessagesFrame.getInstance().appendBeepDate(LogMessagesFrame.ERROR, "Error PAL (positional Astrometric Library):" + e);
				e.printStackTrace();
			}

			//gmst is in rad
			savedModifiedJD = modifiedJD;
			
			// GMST from PAL is in radians. Converting it to degrees, adding the east longitude in
			// degrees and dividing by 15 gives local sidereal hours, and multiplying by 3600 gives
			// seconds. The result is not yet wrapped into 0..86400; the 240-hour shift below does
			// that.
			lstBeg_sec = (int) Math.round(3600.0 * ((Math.toDegrees(pal.Gmst(modifiedJD + (utcBeg_sec / 86400.0))) + longitude_deg) / 15.0));
			
			// Tomorrow 
			if(utcEnd_sec < 0){
				// A negative rise time means the morning event happens before 0h UT of the day the
				// rise was computed for. The date is still the next day, so that the negative UT
				// offset and the date together give the same instant.
				modifiedJD = savedModifiedJD + 1;
			}
			else{
				modifiedJD = savedModifiedJD + 1;
			}
			
			lstEnd_sec = (int) Math.round(3600.0 * ((Math.toDegrees(pal.Gmst(modifiedJD + (utcEnd_sec / 86400.0))) + longitude_deg) / 15.0));
			
			// Local civil time
			lctBeg_sec = (utcBeg_sec + (offsetTime_hour * 3600)) % (24 * 3600);
			lctEnd_sec = (utcEnd_sec + (offsetTime_hour * 3600)) % (24 * 3600);

			// Sunriset times in hours can fall below 0 or above 24. Adding 240 hours (ten days)
			// before the modulo keeps the remainder non-negative for any input down to -240 h,
			// since Java's % keeps the sign of the dividend. For example, -1800 s gives (-1800 +
			// 864000) % 86400 = 84600 s, which is 23:30.
			utcBeg_sec = (utcBeg_sec + (240 * 3600)) % (24 * 3600);	// 10 days forward
			utcEnd_sec = (utcEnd_sec + (240 * 3600)) % (24 * 3600);

			lstBeg_sec = (lstBeg_sec + (240 * 3600)) % (24 * 3600);	
			lstEnd_sec = (lstEnd_sec + (240 * 3600)) % (24 * 3600);

			lctBeg_sec = (lctBeg_sec + (240 * 3600)) % (24 * 3600);
			lctEnd_sec = (lctEnd_sec + (240 * 3600)) % (24 * 3600);

			// 24 hours forward
			if (utcEnd_sec < utcBeg_sec) {
				utcEnd_sec += (24 * 3600);
			}
			if (lstEnd_sec < lstBeg_sec) {
				lstEnd_sec += (24 * 3600);
			}
			if (lctEnd_sec < lctBeg_sec) {
				lctEnd_sec += (24 * 3600);
			}

			// -------------------------------------------------------------
			utcMid_sec = (utcBeg_sec + utcEnd_sec) / 2;
			lstMid_sec = (lstBeg_sec + lstEnd_sec) / 2;
			lctMid_sec = (lctBeg_sec + lctEnd_sec) / 2;

			// -------------------------------------------------------------			
			utcLeft_sec = utcMid_sec - (12 * 3600);
			
			//lstLeft is arbitrarily centered around lstMid by a siderial day
			lstLeft_sec = lstMid_sec - getNbSideralSecInAnUtcDay() / 2;
			lctLeft_sec = lctMid_sec - (12 * 3600);
			
			// left and right side are half day around the mid of the night
			utcRight_sec = utcLeft_sec + (24 * 3600);
			lstRight_sec = lstLeft_sec + getNbSideralSecInAnUtcDay();
			lctRight_sec = lctLeft_sec + (24 * 3600);

			// The following chain forces left <= beg <= mid <= end <= right, adding a day at each
			// step where the order is broken. The order of these checks matters, because each one
			// compares against the value already adjusted by the step before it. The same sequence
			// is repeated for LCT and for LST.
			if (utcLeft_sec < 0) {
				utcLeft_sec += (24 * 3600);			// go forward 24 hours
			}
			// (24hrs)
			if (utcBeg_sec < utcLeft_sec) {
				utcBeg_sec += (24 * 3600);
			}
			if (utcMid_sec < utcBeg_sec) {
				utcMid_sec += (24 * 3600);
			}
			if (utcEnd_sec < utcMid_sec) {
				utcEnd_sec += (24 * 3600);
			}
			if (utcRight_sec < utcEnd_sec) {
				utcRight_sec += (24 * 3600);
			}
			
			if (lctLeft_sec < 0) {
				lctLeft_sec += (24 * 3600);			// go forward 24 hours
			}
			// (24hrs)
			if (lctBeg_sec < lctLeft_sec) {
				lctBeg_sec += (24 * 3600);
			}
			if (lctMid_sec < lctBeg_sec) {
				lctMid_sec += (24 * 3600);
			}
			if (lctEnd_sec < lctMid_sec) {
				lctEnd_sec += (24 * 3600);
			}
			if (lctRight_sec < lctEnd_sec) {
				lctRight_sec += (24 * 3600);
			}

			if (lstLeft_sec < 0) {
				lstLeft_sec += (24 * 3600);			// go forward 24 hours
			}
			// (24hrs)
			if (lstBeg_sec < lstLeft_sec) {
				lstBeg_sec += (24 * 3600);
			}
			if (lstMid_sec < lstBeg_sec) {
				lstMid_sec += (24 * 3600);
			}
			if (lstEnd_sec < lstMid_sec) {
				lstEnd_sec += (24 * 3600);
			}
			if (lstRight_sec < lstEnd_sec) {
				lstRight_sec += (24 * 3600);
			}
		}
		
		// getters and toString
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
			return "Night [ utcLeft_sec="
					+ utcLeft_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(utcLeft_sec)
					+ ", utcBeg_sec="
					+ utcBeg_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(utcBeg_sec)
					+ ", utcMid_sec="
					+ utcMid_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(utcMid_sec)
					+ ", utcEnd_sec="
					+ utcEnd_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(utcEnd_sec)
					+ ", utcRight_sec="
					+ utcRight_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(utcRight_sec)				
					+ ", lctLeft_sec="
					+ lctLeft_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lctLeft_sec)
					+ ", lctBeg_sec="
					+ lctBeg_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lctBeg_sec)
					+ ", lctMid_sec="
					+ lctMid_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lctMid_sec)
					+ ", lctEnd_sec="
					+ lctEnd_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lctEnd_sec)				
					+ ", lctRight_sec="
					+ lctRight_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lctRight_sec)				
					+ ", lstLeft_sec="
					+ lstLeft_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lstLeft_sec)
					+ ", lstBeg_sec="
					+ lstBeg_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lstBeg_sec)
					+ ", lstMid_sec="
					+ lstMid_sec
					+ " "					
					+ TimeConversion.convertSecToFormattedSimpleHMS(lstMid_sec)
					+ ", lstEnd_sec="
					+ lstEnd_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lstEnd_sec)		
					+ ", lstRight_sec="
					+ lstRight_sec
					+ " "
					+ TimeConversion.convertSecToFormattedSimpleHMS(lstRight_sec)		
					+ ", utBegTomorrow_sec="
					+ utBegTomorrow_sec
					+ ", modifiedJD="
					+ modifiedJD
					+ ", savedModifiedJD="
					+ savedModifiedJD
					+ "]";
		}
	}

	// ---------- Getters ------------------------------------------
	/**
	 * Gets the utc beg astro night.
	 *
	 * @return the utc beg astro night
	 */
	public static int getUtcBegAstroNight_sec() {
		// Every night getter reads a field set by computeNigthLimits, which must be called before
		// any of them.
		return astronomicNight.getUtcBeg_sec();
	}

	/**
	 * Gets the utc beg nautic night.
	 *
	 * @return the utc beg nautic night
	 */
	public static int getUtcBegNauticNight_sec() {
		return nauticNight.getUtcBeg_sec();
	}

	/**
	 * Gets the utc beg civil night.
	 *
	 * @return the utc beg civil night
	 */
	public static int getUtcBegCivilNight_sec() {
		return civilNight.getUtcBeg_sec();
	}

	/**
	 * Gets the utc sunset utc.
	 *
	 * @return the utc sunset utc
	 */
	public static int getUtcSunset_sec() {
		return sunrisetNight.getUtcBeg_sec();
	}	

	/**
	 * Gets the utc mid astro night.
	 *
	 * @return the utc mid astro night
	 */
	public static int getUtcMidAstroNight_sec() {
		return astronomicNight.getUtcMid_sec();
	}

	/**
	 * Gets the utc mid nautic night.
	 *
	 * @return the utc mid nautic night
	 */
	public static int getUtcMidNauticNight_sec() {
		return nauticNight.getUtcMid_sec();
	}

	/**
	 * Gets the utc mid civil night.
	 *
	 * @return the utc mid civil night
	 */
	public static int getUtcMidCivilNight_sec() {
		return civilNight.getUtcMid_sec();
	}	

	/**
	 * Gets the utc mid night.
	 *
	 * @return the utc mid night
	 */
	public static int getUtcMidNight_sec() {
		return sunrisetNight.getUtcMid_sec();
	}	

	/**
	 * Gets the utc end astro night.
	 *
	 * @return the utc end astro night
	 */
	public static int getUtcEndAstroNight_sec() {
		return astronomicNight.getUtcEnd_sec();
	}
	
	/**
	 * Gets the utc end nautic night.
	 *
	 * @return the utc end nautic night
	 */
	public static int getUtcEndNauticNight_sec() {
		return nauticNight.getUtcEnd_sec();
	}

	/**
	 * Gets the utc end civil night.
	 *
	 * @return the utc end civil night
	 */
	public static int getUtcEndCivilNight_sec() {
		return civilNight.getUtcEnd_sec();
	}

	/**
	 * Gets the utc sunrise utc.
	 *
	 * @return the utc sunrise utc
	 */
	public static int getUtcSunrise_sec() {
		return sunrisetNight.getUtcEnd_sec();
	}
	
	/**
	 * Gets the lct beg astro night.
	 *
	 * @return the lct beg astro night
	 */
	public static int getLctBegAstroNight_sec() {
		return astronomicNight.getLctBeg_sec();
	}
		
	/**
	 * Gets the lct beg nautic night.
	 *
	 * @return the lct beg nautic night
	 */
	public static int getLctBegNauticNight_sec() {
		return nauticNight.getLctBeg_sec();
	}
	
	/**
	 * Gets the lct beg civil night.
	 *
	 * @return the lct beg civil night
	 */
	public static int getLctBegCivilNight_sec() {
		return civilNight.getLctBeg_sec();
	}
	
	/**
	 * Gets the lct sunset utc.
	 *
	 * @return the lct sunset utc
	 */
	public static int getLctSunset_sec() {
		return sunrisetNight.getLctBeg_sec();
	}	
	
	/**
	 * Gets the lct mid astro night.
	 *
	 * @return the lct mid astro night
	 */
	public static int getLctMidAstroNight_sec() {
		return astronomicNight.getLctMid_sec();
	}
	
	/**
	 * Gets the lct mid nautic night.
	 *
	 * @return the lct mid nautic night
	 */
	public static int getLctMidNauticNight_sec() {
		return nauticNight.getLctMid_sec();
	}
	
	/**
	 * Gets the lct mid civil night.
	 *
	 * @return the lct mid civil night
	 */
	public static int getLctMidCivilNight_sec() {
		return civilNight.getLctMid_sec();
	}
	
	/**
	 * Gets the lct mid night.
	 *
	 * @return the lct mid night
	 */
	public static int getLctMidNight_sec() {
		return sunrisetNight.getLctMid_sec();
	}	
	
	/**
	 * Gets the lct end astro night.
	 *
	 * @return the lct end astro night
	 */
	public static int getLctEndAstroNight_sec() {
		return astronomicNight.getLctEnd_sec();
	}
	
	/**
	 * Gets the lct end nautic night.
	 *
	 * @return the lct end nautic night
	 */
	public static int getLctEndNauticNight_sec() {
		return nauticNight.getLctEnd_sec();
	}
	
	/**
	 * Gets the lct end civil night.
	 *
	 * @return the lct end civil night
	 */
	public static int getLctEndCivilNight_sec() {
		return civilNight.getLctEnd_sec();
	}
	
	/**
	 * Gets the lct sunrise utc.
	 *
	 * @return the lct sunrise utc
	 */
	public static int getLctSunrise_sec() {
		return sunrisetNight.getLctEnd_sec();
	}
	
	/**
	 * Gets the lst beg astro night.
	 *
	 * @return the lst beg astro night
	 */
	public static int getLstBegAstroNight_sec() {
		return astronomicNight.getLstBeg_sec();
	}
	
	/**
	 * Gets the lst beg nautic night.
	 *
	 * @return the lst beg nautic night
	 */
	public static int getLstBegNauticNight_sec() {
		return nauticNight.getLstBeg_sec();
	}
		
	/**
	 * Gets the lst beg civil night.
	 *
	 * @return the lst beg civil night
	 */
	public static int getLstBegCivilNight_sec() {
		return civilNight.getLstBeg_sec();
	}
	
	/**
	 * Gets the lst sunset utc.
	 *
	 * @return the lst sunset utc
	 */
	public static int getLstSunset_sec() {
		return sunrisetNight.getLstBeg_sec();
	}	
		
	/**
	 * Gets the lst mid astro night.
	 *
	 * @return the lst mid astro night
	 */
	public static int getLstMidAstroNight_sec() {
		return astronomicNight.getLstMid_sec();
	}
	
	/**
	 * Gets the lst mid nautic night.
	 *
	 * @return the lst mid nautic night
	 */
	public static int getLstMidNauticNight_sec() {
		return nauticNight.getLstMid_sec();
	}
	
	/**
	 * Gets the lst mid civil night.
	 *
	 * @return the lst mid civil night
	 */
	public static int getLstMidCivilNight_sec() {
		return civilNight.getLstMid_sec();
	}
	
	/**
	 * Gets the lst mid night.
	 *
	 * @return the lst mid night
	 */
	public static int getLstMidNight_sec() {
		return sunrisetNight.getLstMid_sec();
	}	
		
	/**
	 * Gets the lst end astro night.
	 *
	 * @return the lst end astro night
	 */
	public static int getLstEndAstroNight_sec() {
		return astronomicNight.getLstEnd_sec();
	}
	
	/**
	 * Gets the lst end nautic night.
	 *
	 * @return the lst end nautic night
	 */
	public static int getLstEndNauticNight_sec() {
		return nauticNight.getLstEnd_sec();
	}
	
	/**
	 * Gets the lst end civil night.
	 *
	 * @return the lst end civil night
	 */
	public static int getLstEndCivilNight_sec() {
		return civilNight.getLstEnd_sec();
	}
	
	/**
	 * Gets the lst sunrise utc.
	 *
	 * @return the lst sunrise utc
	 */
	public static int getLstSunrise_sec() {
		return sunrisetNight.getLstEnd_sec();
	}
	
	/**
	 * Gets the lst at canvas left side sec.
	 *
	 * @return the lst at canvas left side sec
	 */
	public static int getLstAtCanvasLeftSide_sec() {
		return lstAtCanvasLeftSide_sec;
	}

	/**
	 * Gets the utc at canvas left side sec.
	 *
	 * @return the utc at canvas left side sec
	 */
	public static int getUtcAtCanvasLeftSide_sec() {
		return civilNight.getUtcLeft_sec();
	}	

	/**
	 * Gets the lst at canvas middle sec.
	 *
	 * @return the lst at canvas middle sec
	 */
	public static int getLstAtCanvasMiddle_sec() {
		return lstAtCanvasMiddle_sec;
	}
	
	// Full night, day
	/**
	 * Checks if is full night.
	 *
	 * @return true, if is full night
	 */
	public static boolean isFullNight() {
		return fullNight;
	}

	/**
	 * Checks if is full day.
	 *
	 * @return true, if is full day
	 */
	public static boolean isFullDay() {
		return fullDay;
	}	

	// UT ranges
	/**
	 * Gets the begin civil utc array sec.
	 *
	 * @return the begin civil utc array sec
	 */
	public static int[] getBegCivilUtcArray_sec() {
		// The internal arrays are returned directly, not copied, so callers share them and they
		// are refilled by each computeRangeNightLimits call.
		return begCivilUtcArray_sec;
	}

	/**
	 * Gets the begin nautic utc array sec.
	 *
	 * @return the begin nautic utc array sec
	 */
	public static int[] getBegNauticUtcArray_sec() {
		return begNauticUtcArray_sec;
	}
	
	/**
	 * Gets the begin astro utc array sec.
	 *
	 * @return the begin astro utc array sec
	 */
	public static int[] getBegAstroUtcArray_sec() {
		return begAstroUtcArray_sec;
	}	

	/**
	 * Gets the end civil utc array sec.
	 *
	 * @return the end civil utc array sec
	 */
	public static int[] getEndCivilUtcArray_sec() {
		return endCivilUtcArray_sec;
	}

	/**
	 * Gets the end nautic utc array sec.
	 *
	 * @return the end nautic utc array sec
	 */
	public static int[] getEndNauticUtcArray_sec() {
		return endNauticUtcArray_sec;
	}
	
	/**
	 * Gets the end astro utc array sec.
	 *
	 * @return the end astro utc array sec
	 */
	public static int[] getEndAstroUtcArray_sec() {
		return endAstroUtcArray_sec;
	}
	// LST ranges
	/**
	 * Gets the begin civil lst array sec.
	 *
	 * @return the begin civil lst array sec
	 */
	public static int[] getBegCivilLstArray_sec() {
		return begCivilLstArray_sec;
	}
	
	/**
	 * Gets the begin nautic lst array sec.
	 *
	 * @return the begin nautic lst array sec
	 */
	public static int[] getBegNauticLstArray_sec() {
		return begNauticLstArray_sec;
	}
	
	/**
	 * Gets the begin astro lst array sec.
	 *
	 * @return the begin astro lst array sec
	 */
	public static int[] getBeginAstroLstArray_sec() {
		return begAstroLstArray_sec;
	}

	/**
	 * Gets the end civil lst array sec.
	 *
	 * @return the end civil lst array sec
	 */
	public static int[] getEndCivilLstArray_sec() {
		return endCivilLstArray_sec;
	}

	/**
	 * Gets the end nautic lst array sec.
	 *
	 * @return the end nautic lst array sec
	 */
	public static int[] getEndNauticLstArray_sec() {
		return endNauticLstArray_sec;
	}
	
	/**
	 * Gets the end astro lst array sec.
	 *
	 * @return the end astro lst array sec
	 */
	public static int[] getEndAstroLstArray_sec() {
		return endAstroLstArray_sec;
	}

	// ===================================================================================================================================

	// latitude_deg and longitude_deg of the observatory
	/**
	 * Compute nigth limits.
	 *
	 * @param longitude_deg the longitude_deg
	 * @param latitude_deg the latitude_deg
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param offsetTime_hour the offset time_hour
	 */
	// compute Utc values with offset taken into account => Lct (add offset hours before)
	public static void computeNigthLimits(double longitude_deg, double latitude_deg, int year, int month, int day, int offsetTime_hour) {
		
		System.out.println("AstronomicalData:computeNigthLimits for" + day + "/" + month + "/" + year);

		// latitude_deg and longitude_deg of the observatory, altitude -0.5833
		sunrisetNight = new Night(year, month, day, longitude_deg, latitude_deg, -0.5833333333333334, offsetTime_hour);
		// latitude_deg and longitude_deg of the observatory altitude at -6°
		civilNight = new Night(year, month, day, longitude_deg, latitude_deg, -6f, offsetTime_hour);
		// latitude_deg and longitude_deg of the observatory altitude at
		// -12°
		nauticNight = new Night(year, month, day, longitude_deg, latitude_deg, -12f, offsetTime_hour);
		// latitude_deg and longitude_deg of the observatory altitude at
		// -18°
		astronomicNight = new Night(year, month, day, longitude_deg, latitude_deg, -18f, offsetTime_hour);

		System.out.println("sunrisetNight   " + sunrisetNight.toString());
		System.out.println("civilNight      " + civilNight.toString());
		System.out.println("nauticNight     " + nauticNight.toString());
		System.out.println("astronomicNight " + astronomicNight.toString());		

		// Full day night
		fullDay = (astronomicNight.getUtcBeg_sec() == nauticNight.getUtcBeg_sec())
				&& (astronomicNight.getUtcEnd_sec() == nauticNight.getUtcEnd_sec());
		
		fullNight = false;
		// A full day is turned into a full night when the end of the night coincides with the next
		// set time, meaning the night never ends. The 0.001 tolerance acts on int values, so it
		// amounts to exact equality.
		if (((Math.abs(astronomicNight.getUtcEnd_sec() - astronomicNight.getUtBegTomorrow_sec()) < 0.001) ||
			(Math.abs(nauticNight.getUtcEnd_sec() - nauticNight.getUtBegTomorrow_sec()) < 0.001)) && fullDay) {
				fullDay = false;
				fullNight = true;
		}

		// The canvas for a single date is anchored on the civil night, not on the sunset or
		// astronomical limits.
		lstAtCanvasMiddle_sec = civilNight.getLstMid_sec();
		lstAtCanvasLeftSide_sec = civilNight.getLstLeft_sec();
		
		System.out.println("=========== computeNigthLimits =====> lstAtCanvasLeftSide_sec= " +
				lstAtCanvasLeftSide_sec + " " + TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
	}

	// ****************************************************************************/
	// latitude_deg and longitude_deg of the observatory
	// compute rise set times for many days in 2 parts
	// UTC ranges
	public static void computeRangeNightLimits(double longitude_deg, double latitude_deg, double mjdBegin, double mjdEnd, int offsetTime_hour) {
		System.out.println("AstronomicalData:computeRangeNightLimits mjdBegin=" + mjdBegin+ "   mjdEnd" + mjdEnd);

		int nPoints = npts;

		int[] dmy = new int[4];

		for (int i = 0; i < nPoints; i++) {

			// Spreads npts = 11 dates evenly from mjdBegin to mjdEnd inclusive. For example, a
			// 30-day range gives a step of 3 days. If mjdBegin equals mjdEnd, all 11 entries
			// describe the same date.
			double mjdCurrent = i * ((mjdEnd - mjdBegin) / (nPoints - 1)) + mjdBegin;

			// The returned array is indexed as [1]=year, [2]=month, [3]=day; index 0 is not read
			// here.
			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdCurrent);

			int day = dmy[3];
			int month = dmy[2];
			int year = dmy[1];

			//****************************/
			Night civilNightLimit = new Night(year, month, day, longitude_deg, latitude_deg, -6f, offsetTime_hour);
			Night nauticNightLimit = new Night(year, month, day, longitude_deg, latitude_deg, -12f, offsetTime_hour);
			Night astronomicNightLimit = new Night(year, month, day, longitude_deg, latitude_deg, -18f, offsetTime_hour);

			begCivilUtcArray_sec[i] = civilNightLimit.getUtcBeg_sec();

			begNauticUtcArray_sec[i] = nauticNightLimit.getUtcBeg_sec();

			begAstroUtcArray_sec[i] = astronomicNightLimit.getUtcBeg_sec();
		
			begCivilLstArray_sec[i] = civilNightLimit.getLstBeg_sec();

			begNauticLstArray_sec[i] = nauticNightLimit.getLstBeg_sec();

			begAstroLstArray_sec[i] = astronomicNightLimit.getLstBeg_sec();
			
			//------------------------------------			

			endCivilUtcArray_sec[i] = civilNightLimit.getUtcEnd_sec();

			endNauticUtcArray_sec[i] = nauticNightLimit.getUtcEnd_sec();

			endAstroUtcArray_sec[i] = astronomicNightLimit.getUtcEnd_sec();
		
			endCivilLstArray_sec[i] = civilNightLimit.getLstEnd_sec();

			endNauticLstArray_sec[i] = nauticNightLimit.getLstEnd_sec();

			endAstroLstArray_sec[i] = astronomicNightLimit.getLstEnd_sec();			
			
		}

		// For a multi-date range, the left side of the canvas is recomputed from the civil-night
		// span. lstAtCanvasMiddle_sec is not updated here.
		if (mjdBegin != mjdEnd) {
			// center the canvas between the civil night begin of the first date and the civil night end of the last date

			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdBegin);

			// -------1---------
			int day = dmy[3];
			int month = dmy[2];
			int year = dmy[1];

			Night civilNightLimit = new Night(year, month, day, longitude_deg, latitude_deg, -6f, offsetTime_hour);
			
			int leftCivil = civilNightLimit.getLstBeg_sec();

			dmy = TimeConversion.convertMjdToDayOfYearYMD(mjdEnd);

			// -------2---------
			day = dmy[3];
			month = dmy[2];
			year = dmy[1];
			
			// defines night shift 6° below horizon
			civilNightLimit = new Night(year, month, day, longitude_deg, latitude_deg, -6f, offsetTime_hour);
			
			int rightCivil = civilNightLimit.getLstEnd_sec();
			// The end LST of the last date may wrap below the begin LST of the first date. Adding
			// a day keeps the average on the night side.
			if (rightCivil < leftCivil) {
				rightCivil += 24 * 3600;
			}

			// The centre of the civil span minus 43200 s (12 h) gives the left edge of the canvas.
			// The result can be negative and is not wrapped.
			lstAtCanvasLeftSide_sec = (rightCivil + leftCivil) / 2 - 43200;
			
			System.out.println("=========== computeRangeNightLimits =====> lstAtCanvasLeftSide_sec= " +
					lstAtCanvasLeftSide_sec + " " + TimeConversion.convertSecToFormattedHMSMilli(lstAtCanvasLeftSide_sec));
		}
	}
	
	//-------------------------------------------------------------------------
	// getSeparationAngle
	/**
	 * Gets the separation angle.
	 *
	 * @param alpha1Degre the alpha1 degre
	 * @param delta1Degre the delta1 degre
	 * @param alpha2Degre the alpha2 degre
	 * @param delta2Degre the delta2 degre
	 * @return the separation angle
	 */
	public static double getSeparationAngle(double alpha1Degre, double delta1Degre, double alpha2Degre, double delta2Degre) {
		double alpha1Rad = Math.toRadians(alpha1Degre);
		double alpha2Rad = Math.toRadians(alpha2Degre);
		double delta1Rad = Math.toRadians(delta1Degre);
		double delta2Rad = Math.toRadians(delta2Degre);
		// This is the spherical law of cosines. Rounding can push the argument slightly past ±1
		// for nearly identical or opposite points, and acos then returns NaN.
		return Math.toDegrees(Math.acos(
				Math.sin(delta1Rad) * Math.sin(delta2Rad) + Math.cos(delta1Rad) * Math.cos(delta2Rad) * Math.cos(alpha1Rad - alpha2Rad)));

	}

	// ==========================================================================
	// getNbSideralSecInAnUtcDay
	/**
	 * Gets the nb sideral sec in an utc day.
	 *
	 * @return the nb sideral sec in an utc day
	 */
	public static int getNbSideralSecInAnUtcDay() {
		// 86400 * 366.2422 / 365.2422
		return (int) Math.round(86636.55535970378);
	}

	// =======================================================================================
	// convertUtcToLstFactor
	/**
	 * Convert an UtcSec to LstSec.
	 *
	 * @param utcSec the utc sec
	 * @return the lst sec
	 */
	public static double convertUtcSecToLstSec(double utcSec) {
		// This scales by the ratio 366.2422/365.2422 (about 1.00274), the factor in
		// getNbSideralSecInAnUtcDay.
		return utcSec * 366.2422 / 365.2422;
	}

	// =====================================================================================================================
	// convert LstSec to an UtcSec
	/**
	 * Convert time in LstSec and convert it in UTC second.
	 *
	 * @param lstSec the lst sec
	 * @return the utc sec
	 */
	public static double convertLstSecToUtcSec(double lstSec) {
		return lstSec * 365.2422 / 366.2422;
	}	

	
	public static int getNpts() {
		return npts;
	}
	
}
