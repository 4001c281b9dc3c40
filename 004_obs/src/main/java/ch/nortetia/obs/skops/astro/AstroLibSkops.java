package ch.nortetia.obs.skops.astro;

import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.InterfaceLocationModel;
import ch.nortetia.obs.skops.util.ObservatoryPosition;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class AstroLibSkops {

	/**
	 * Installs the astronomical parameters defined in this library (geographical
	 * position, night limits and moon position) for the given date and location.
	 * @param modifiedJulianDay
	 * @param longitude_deg
	 * @param latitude_deg
	 * @param altitude_m
	 * @param offsetTime_hour
	 */
	public static void updateAstroParameters (double modifiedJulianDay,
													 double longitude_deg,
													 double latitude_deg,
													 double altitude_m,
													 int offsetTime_hour) {

		//create the Day of year
		final int[] dates   = TimeConversion.convertMjdToDayOfYearYMD(modifiedJulianDay);
		int year  = dates[1];
		int month = dates[2];
		int day   = dates[3];
			
		System.out.println(
					 "Update the astronomy library for date = "
					+ day + "/" + month + "/" + year 
					+ " coordinates = " 
					+ TimeConversion.convertSecToFormattedDegre(longitude_deg*3600) + ";"
					+ TimeConversion.convertSecToFormattedDegre(latitude_deg*3600));

		//init the geographic postion
		Airmass.initGeographicalPosition(Math.toRadians(latitude_deg),altitude_m);
			
		//compute the night limit
		AstronomicalData.computeNigthLimits(longitude_deg, latitude_deg, year, month, day, offsetTime_hour);
					
		//compute the night limits over the range of days
		AstronomicalData.computeRangeNightLimits(longitude_deg, latitude_deg, modifiedJulianDay, modifiedJulianDay, offsetTime_hour);

		//get the middle of the night according to the nautic night limits
		double middleNightUT      = AstronomicalData.getUtcEndNauticNight_sec()
							  + AstronomicalData.getUtcBegNauticNight_sec();
		// The night midpoint is in UT seconds, then converted to hours. It may exceed 24 when the
		// night ends after 0h UT of the next day.
		middleNightUT      = middleNightUT/2;
		middleNightUT      = (middleNightUT/3600);
			
		int middleNightUTHour = (int)(middleNightUT);
		int middleNightUTMinu = (int)((middleNightUT - (double)middleNightUTHour)*60);		
		// The minute was taken from the unwrapped value, which is fine because the % 24 only
		// affects whole hours.
		middleNightUTHour   = middleNightUTHour % 24;
			
		//add one day to mjd if the middle of the night is in the UT morning 
		if ((middleNightUT % 24) < 12) {
			double mjd_tomorrow = modifiedJulianDay+1.0;
			final int[] dates_tomorrow = TimeConversion.convertMjdToDayOfYearYMD(mjd_tomorrow);
			year  = dates_tomorrow[1];
		 	month = dates_tomorrow[2];
		 	day	= dates_tomorrow[3];
		 	
		}

			// The Moon position is computed at the night midpoint, truncated to the minute.
			Moon.computeMoonPosition(day,month,year,
					middleNightUTHour,middleNightUTMinu);					  
			
		System.out.println("Ops compute Moon Position end");
	}

	/**
	 * Wrapper of updateAstroParameters using the date and location models.
	 **/
	public static void updateAstroParameters (InterfaceDateModel dateModel, InterfaceLocationModel locationModel) {
		updateAstroParameters (dateModel.getModifiedJulianDay(),
				locationModel.getLongitude_deg(),
				locationModel.getLatitude_deg(),
				locationModel.getAltitude_m(),
				locationModel.getOffsetTime_hour());
	}

	/**
	 * The parallactic angle is atan2(cos φ sin H, sin φ cos δ − cos φ sin δ cos H), in the range
	 * (-π, π].
	 */
	public static double getParallacticAngle_rad (double latitude_rad, double delta_rad, double hourAngle_rad) {
		// computing matrice elements SQSZ and CQSZ
		double sqsz = Math.cos(latitude_rad) * Math.sin(hourAngle_rad);
		double cqsz = Math.sin(latitude_rad) * Math.cos(delta_rad) -
		Math.cos(latitude_rad) * Math.sin(delta_rad) * Math.cos(hourAngle_rad);
		// compute the parallactic angle
		return Math.atan2(sqsz, cqsz);
	}

	/**
	 * Computes the number of exposures needed for the parallactic angle to change
	 * by at least the given minimum, bounded by the maximum exposure time.
	 * @param latitude_rad
	 * @param alphaTarget_sec
	 * @param deltaTarget_rad
	 * @param start_lstSec
	 * @param expoDuration_utcsec
	 * @param exposureTimeMaximun_utc_sec
	 * @param parallacticAngleMin_deg
	 * @return
	 */
	public static int computeNexpo(double latitude_rad, double alphaTarget_sec, double deltaTarget_rad,
			int start_lstSec, double expoDuration_utcsec, double exposureTimeMaximun_utc_sec,
			double parallacticAngleMin_deg) 
	{
		// A single exposure already exceeds the maximum total time, so one exposure is returned.
		if (expoDuration_utcsec > exposureTimeMaximun_utc_sec) {
			return 1;
		}
		
		// Rounding up lets the total time slightly exceed the maximum. For example, 1000 s max
		// with 300 s exposures gives 4.
		int nexpoMax = (int) Math.ceil(exposureTimeMaximun_utc_sec/expoDuration_utcsec);

		// This returns the smallest exposure count whose accumulated parallactic rotation reaches
		// the minimum. It falls back to nexpoMax.
		for (int i=1 ; i<=nexpoMax ; i++) {
			
			// The exposure duration is in UT seconds and is converted to sidereal seconds before
			// being added to the LST start.
			double pa = getDeltaParallacticAngle_deg(latitude_rad, alphaTarget_sec, deltaTarget_rad, start_lstSec,
					(int) (start_lstSec + AstronomicalData.convertUtcSecToLstSec(expoDuration_utcsec*i)));

			if (pa >= parallacticAngleMin_deg) {
				return Math.min(i, nexpoMax);
			}
			
		}

		return nexpoMax;
	}


	public static double getDeltaParallacticAngle_deg (double latitude_rad, double alphaTarget_sec, double deltaTarget_rad,
			int start_lstSec, int stop_lstSec) 
	{
		// A target is counted as south when its declination is below the site latitude. This is
		// the only thing that decides whether the branch cut is unwrapped below.
		boolean southStar = false;
		if (deltaTarget_rad < latitude_rad)
			southStar = true;

        double hourAngleStart_sec         	   = convertAlphaSecLstSecToHourAngleSec(alphaTarget_sec, start_lstSec);
        double hourAngleStop_sec               = convertAlphaSecLstSecToHourAngleSec(alphaTarget_sec, stop_lstSec);
       
        double parallacticAngleStart_rad = getParallacticAngle_rad(latitude_rad, deltaTarget_rad, Math.toRadians(((hourAngleStart_sec/3600)*15)));
        double parallacticAngleStop_rad  = getParallacticAngle_rad(latitude_rad, deltaTarget_rad, Math.toRadians(((hourAngleStop_sec/3600)*15)));

        // For a non-south target the angle must decrease with time. A stop value above the start
        // means atan2 wrapped past ±π, so 2π is taken off.
        if ( !southStar && (parallacticAngleStop_rad > parallacticAngleStart_rad)  ) {
        	parallacticAngleStop_rad = parallacticAngleStop_rad - 2*Math.PI;
        }
				
        double pieAngle_deg = Math.toDegrees(parallacticAngleStop_rad - parallacticAngleStart_rad);
		// The difference is folded into [-180, 180]. The result is abs'd, so only the magnitude of
		// the change is returned.
		if ( pieAngle_deg > 180 ) {
			pieAngle_deg = 360 - pieAngle_deg;
		}
		else if ( pieAngle_deg < -180 ) {
			pieAngle_deg = pieAngle_deg + 360; 
		}

		double parallacticAngleStart_deg = Math.toDegrees(parallacticAngleStart_rad);
        double parallacticAngleStop_deg  = parallacticAngleStart_deg + pieAngle_deg;

		// compute difference between PA at the end of the exposure and PA at the
        // beginning
        double deltaPA_deg = Math.abs(parallacticAngleStop_deg - parallacticAngleStart_deg);	
        
		return deltaPA_deg;
	}

	
	/**
	 * Check if the target is observable in the given night. To be observable
     * the airmass has to be lower than the given airmass limit for a time
     * greater than 0 hour at a given sideral time.
     *
	 * @param airmassLimit
	 * @param alpha_rad
	 * @param delta_rad
	 * @param beginSideralTimeSec (in sideral time)
	 * @param endSideralTimeSec
	 * @param latitude_rad
	 * @param altitude_m
	 * @return
	 */
	public static boolean isObservable( double airmassLimit, 
										double alpha_rad,
										double delta_rad,
										double beginSideralTimeSec,
										double endSideralTimeSec,
										double latitude_rad,
										double altitude_m) {

		// compute the min and max hour angle with corresponds to the airmass limit
		double[] values = getHourAnglesObservabilityLimits_rad (airmassLimit, alpha_rad, delta_rad, beginSideralTimeSec, endSideralTimeSec, latitude_rad, altitude_m);
		double begHourAngle_rad = values[0];
		double endHourAngle_rad = values[1];

		// test if the target is below the altitude limit during the whole night
		if ((begHourAngle_rad == -9999) && (endHourAngle_rad == -9999)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Return the beginning and ending hour angle when the target is observable
     * during the given observational night. The observational night is defined
     * by the beginning and ending sideral time
     *
	 * @param airmassLimit
	 * @param alpha_rad
	 * @param delta_rad
	 * @param beginSideralTimeSec (in sideral time)
	 * @param endSideralTimeSec
	 * @param latitude_rad
	 * @param altitude_m
	 * @return
	 */
	public static double[] getHourAnglesObservabilityLimits_rad(double airmassLimit, 
																double alpha_rad,
																double delta_rad,
																double beginSideralTimeSec,
																double endSideralTimeSec,
																double latitude_rad,
																double altitude_m) {
																		
		// convert the airmass limit into a hour angle limit

        double hourAngle_rad = 0.0;
		// The converter returns 99.99 when the limit is never reached, caught by the > 99 test
		// below. It returns -99.99 when the airmass stays below the limit at all hour angles,
		// which is taken as the full ±π range.
		hourAngle_rad = convertAirmassDecRadToHaRad (airmassLimit, delta_rad, latitude_rad, altitude_m);
		if (hourAngle_rad < -99) {
			hourAngle_rad = Math.PI;
		}
																		
		// the target never gets below the airmass limit

		if (Math.abs(hourAngle_rad) > 99) {
			// The return value {-9999, -9999} is the "never observable" sentinel, and isObservable
			// tests for exactly this pair.
			double[] returnValues = {-9999, -9999};
			return returnValues;
		}
		
		// Sidereal seconds are mapped onto an angle, 86400 s to 2π. For example, 21600 s gives
		// π/2, so alpha_rad must use the same radian scale.
		double begNight_rad = Math.toRadians(((beginSideralTimeSec / 86400) * 360));
		double endNight_rad = Math.toRadians(((endSideralTimeSec   / 86400) * 360));
		
		// define the observational days from begNight_rad to endNight_rad
		double middleOfTheNight_rad = (begNight_rad + endNight_rad)/2;
		double lowerLimit_rad = middleOfTheNight_rad - Math.PI;
		double upperLimit_rad = middleOfTheNight_rad + Math.PI;
		// The target's right ascension is shifted by ±2π into the window middle ± π. This keeps it
		// in the same day as the night even when the night straddles 0h LST.
		double correctedAlpha_rad = alpha_rad;
		if (alpha_rad < lowerLimit_rad) {
			correctedAlpha_rad = alpha_rad + (2* Math.PI);
		}
		if (alpha_rad > upperLimit_rad) {
			correctedAlpha_rad = alpha_rad - (2* Math.PI);
		}
		
		// computation of the hour angle when the target cross the given airmass
		// limit
		double begAirmass_rad = correctedAlpha_rad - hourAngle_rad;
		double endAirmass_rad = correctedAlpha_rad + hourAngle_rad;
		
		// check if the target is if it is with the airmass during the night
		if (((( begAirmass_rad > endNight_rad) && ( endAirmass_rad > endNight_rad))
				|| (( begAirmass_rad < begNight_rad) 
				&& ( endAirmass_rad < begNight_rad))) == true){
			double[] returnValues = {-9999, -9999};
			return returnValues;	
		}																		
																		
		// define the hour angle limits and correct them if they are 
		// out of the required night zone (defined from begNight to endNight)
		double trueBegin_rad = begAirmass_rad;
		double trueEnd_rad   = endAirmass_rad;
	
		if((begNight_rad > trueBegin_rad) == true) {
			trueBegin_rad = begNight_rad;
		}
		if((endNight_rad < trueEnd_rad)==true){
			trueEnd_rad = endNight_rad;
		}
																							
		// convertion in hour angle to return
		double begHourAngle_rad = trueBegin_rad - correctedAlpha_rad;
		double endHourAngle_rad = trueEnd_rad   - correctedAlpha_rad;	
		
		//return the begin and end hour angle
		double[] returnValues = {begHourAngle_rad, endHourAngle_rad};
		return returnValues;
	}

	/**
	 * Computes the hour angle (HA) associated to a given declination and a given
     * airmass. Note that to change the direction of HA (+/-), different
     * latitudes have to be used.
     *
	 * @param airMass
	 * @param declination_rad
	 * @param latitude_rad
	 * @param altitude_m
	 * @return
	 */
	public static double convertAirmassDecRadToHaRad(double airMass,
													 double declination_rad,
													 double latitude_rad,
													 double altitude_m) {

		double[] airmass = new double[241];	
		double[] ahr     = new double[241];
		
		double altitudeFactor = computeAltitudeFactor(altitude_m);
			
		// initial assumptions
			
		// compute airmass (le plus rapide)
		double secz = ( 1.0 / 
					  ( Math.sin(latitude_rad)*Math.sin(declination_rad) +
					  ( Math.cos(latitude_rad)*Math.cos(declination_rad)) ) );
			
		// vérifie si les hypothèses sont vérifiées (on pourrait faire plus
		// précis);
		double elevation_rad   = convertHaRadDecRadToElevationRad(0,declination_rad,latitude_rad);
		double airmassM        = convertElevationDegToAirmass(Math.toDegrees(elevation_rad), altitude_m);
		double ahAirmass;
		if (Math.abs(airmassM-airMass) < 0.00001) {
			// les hypothèses sont vérifiées
			ahAirmass = 0.0;
			return ahAirmass;
		} 
		else {
			// These cases bail out with 99.99. One is secz outside [1, 50], meaning the target is
			// too low or the geometry is invalid. The other is the transit airmass already
			// exceeding the limit, so the limit is never reached.
			if ((secz > 50) || (secz < 1) || (airmassM > airMass)) {
				ahAirmass = 99.99;
				return ahAirmass;
			} 
			else {
				// essai précis sur 240 points d'array
				for(int k = 1; k <= 240; k++) {
					// The step 0.01308997 rad is 0.75 degrees, or 3 min of hour angle. Over 240
					// steps the scan covers 0 to about 3.13 rad, roughly 12 h.
					ahr[k] = 0.01308997*(k-1);
					// This value is always overwritten two lines below by the elevation-based
					// airmass.
					airmass[k] = secz*(1.0 + altitudeFactor - altitudeFactor*Math.pow(secz, 2.0));
					elevation_rad = convertHaRadDecRadToElevationRad(ahr[k],declination_rad,latitude_rad);
					airmass[k]    = convertElevationDegToAirmass(Math.toDegrees(elevation_rad), altitude_m); 
					if (airmass[k]-airMass == 0) {
						ahAirmass = ahr[k];
						return ahAirmass;
					}
					// This is the first sample that exceeds the limit. It interpolates linearly
					// against the previous sample. At k = 1, ahr[0] and airmass[0] are still 0.0
					// from the array initialisation.
					if (airmass[k]-airMass > 0) {
						ahAirmass = ahr[k-1] + (ahr[k]-ahr[k-1])*((airMass-airmass[k-1])/
							(airmass[k]-airmass[k-1]));
						return ahAirmass;
					}
				}
			}
		}
		// The scan reached about 12 h without crossing the limit.
		ahAirmass = -99.99;
		return ahAirmass;
	}


	/**
	 * Converts an hour angle and a declination into an elevation
	 * @param ha_rad
	 * @param delta_rad
	 * @param latitude_rad
	 * @return
	 */
	public static double convertHaRadDecRadToElevationRad(double ha_rad,
														  double delta_rad,
														  double latitude_rad) {

		double SH = Math.sin(ha_rad);
		double CH = Math.cos(ha_rad);
		double SD = Math.sin(delta_rad);
		double CD = Math.cos(delta_rad);
		double SP = Math.sin(latitude_rad);
		double CP = Math.cos(latitude_rad);
		
		double X =  - CH * CD * SP + SD * CP;
		double Y =  - SH * CD;
		double Z =  + CH * CD * CP + SD * SP;
		
		double R = Math.sqrt(X * X + Y * Y);
    
		// The elevation is atan2 of the z component over the horizontal norm, which stays stable
		// near the zenith.
		return Math.atan2(Z, R); 							//elevation in rad
	}


	public static double convertElevationDegToAirmass (double elevation_deg, double altitude_m) {
		double altitudeFactor = computeAltitudeFactor(altitude_m);
		double cosz = Math.cos(Math.toRadians((90.0 - elevation_deg)));
		double airmass;
		// Below about 5.7 degrees elevation (cos z < 0.1), airmass is capped at 13 so the
		// polynomial is not evaluated near the horizon.
		if (cosz < 0.1) {
			airmass = 13;
		} else {
			airmass = (1+altitudeFactor-(altitudeFactor/(Math.pow(cosz,2))))/(cosz);
		}
		return airmass;
	}

	/**
	 *  Function to calculate the altitude factor
	 * @param altitude_m
	 * @return
	 */
	private static double computeAltitudeFactor(double altitude_m) {
		// The factor is 0.00087 at sea level and decreases linearly with altitude. At 2400 m it is
		// about 0.00066.
		double altitudeFactor = 0.00087 + altitude_m * -8.6664803e-08;
		return altitudeFactor;
	}

	public static double convertAlphaRadLstSecToHourAngleRad(double alpha_rad, double sideralTimeUT_sec) {		
		return Math.toRadians(convertAlphaRadLstSecToHourAngleDeg(alpha_rad, sideralTimeUT_sec));
	}

	public static double convertAlphaRadLstSecToHourAngleDeg(double alpha_rad, double sideralTimeUT_sec) {	
		// Right ascension is rounded to whole seconds of time. For example, π rad gives 43200 s.
		double alpha_sec = (int)(Math.round((alpha_rad*86400 / (2* Math.PI))));
		// LST is folded into one day, and HA is wrapped into [-43200, 43200] s, which is -12 h to
		// +12 h.
		double HA_sec = (sideralTimeUT_sec % 86400) - alpha_sec;
		if (HA_sec > 43200) {
			HA_sec = HA_sec - 86400;
		} else if (HA_sec < -43200) {
			HA_sec = HA_sec + 86400;
		}
		return (15*HA_sec/3600);
	}
	
	public static double convertAlphaSecLstSecToHourAngleSec(double alpha_sec, double sideralTime_sec) {		
	    double HA_sec = (sideralTime_sec % 86400) - alpha_sec;
	    if (HA_sec > 43200) {
		    HA_sec = HA_sec - 86400;
	    } else if (HA_sec < -43200) {
		    HA_sec = HA_sec + 86400;
	    }
	    return HA_sec;
	}

	
	
	/**
	 * for debug purpose
	 */
	public static void showTrace(String text) {
		final Throwable t = new Throwable();
		final StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK-------------- "+text+" ----------------------------+");
		for (StackTraceElement trace : traces) {
			// Only frames from this package tree are printed.
			if (trace.toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| "+trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}
	
	/**
	 * Find a observatory name if there is observatory in the list with the given
	 * latitide and longitude, otherwise return Undefined
	 * @param longitude_deg
	 * @param latitude_deg
	 * @return
	 */
	public static String getSite (double longitude_deg, double latitude_deg) {
		final ObservatoryPosition observatoryPosition = ObservatoryPosition.getInstance();
		final ArrayList<String> listName = observatoryPosition.getObservatoryListName();
		
		for (String site : listName) {
			// Coordinates must match a listed observatory exactly, since the comparison is plain
			// double equality.
			if ((longitude_deg == observatoryPosition.getObservatoryLongitudeDegre(site)) &&
				(latitude_deg == observatoryPosition.getObservatoryLatitudeDegre(site)))
			{
				return site;
			}
		}
		return "Undefined";
	}
	
	/**
	 * Return the corresponding timeZone use at a given site
	 * @param longitude_deg
	 * @param latitude_deg
	 * @return
	 */
	public static String getTimeZone (double longitude_deg, double latitude_deg) {
		final String site = getSite(longitude_deg,latitude_deg);
		if (!site.equals("Undefined")) {
			final ObservatoryPosition observatoryPosition = ObservatoryPosition.getInstance();
			return observatoryPosition.getObservatoryTimeZoneName (site);
		}
		else {
			// Etc/GMT zones use inverted signs, so east longitudes become "Etc/GMT-N". The value
			// is truncated toward zero, so 100 degrees east gives "Etc/GMT-6". West of Greenwich
			// gives "Etc/GMT+N".
			if (longitude_deg > 0) {
				return "Etc/GMT"  +   (-1 * ((int) (longitude_deg/15)));
			}
			else {
				return "Etc/GMT+" + (-1 * ((int) (longitude_deg/15)));	
			}
		}

	}
	
	/**
	 * Calculate the offset time in hours for a specific timeZone,
	 * including the daylight saving offset currently in effect
	 */
	public static double getOffsetTime_hour (String timeZone) {
		
	    final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
	    // Both offsets are truncated to whole hours, so half-hour zones lose their extra 30 min.
	    // The DST part uses the current time, not the observing date.
	    int offsetTime_hour = calendar.get(Calendar.ZONE_OFFSET)/3600000;
	    int summer  = calendar.get(Calendar.DST_OFFSET)/3600000;
	    offsetTime_hour = offsetTime_hour + summer;
	    return offsetTime_hour;
	    
	}
	
}
