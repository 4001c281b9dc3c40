package ch.nortetia.obs.nsts.computations;

import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;
import ch.nortetia.obs.nsts.utils.Time;
import ch.nortetia.obs.nsts.utils.Tools;

import jderead.DE423;
import jderead.DEephem;

import uk.ac.starlink.pal.Pal;

public class AstronomicalComputations {

	private static DE423 header;
	private static DEephem ephemeris;

	/** This function will compute the Julian day
	 * 
	 * @param Observation Year in UTC date
	 * @param Observation Month in UTC date
	 * @param Observation Day in UTC date
	 * @param Observation Hours in UTC date
	 * @param Observation Minutes in UTC date
	 * @param Observation Seconds in UTC date
	 * 
	 * @return The Julian day
	 */
	public static double computeJulianDay(int gmtYear, int gmtMonth, int gmtDay, int gmtHours, int gmtMinutes, int gmtSeconds){


		int B, A;
		int year = gmtYear;
		int month = gmtMonth;
		int day=gmtDay;
		int hour = gmtHours;

		// January and February count as months 13 and 14 of the previous year so the leap day
		// falls at the end of the counted year.
		if (month == 1 || month == 2){
			year-=1;
			month+=12;
		}

		A = (int) (year/100.0);
		// Gregorian correction; for 2000, A = 20 and B = 2 - 20 + 5 = -13.
		B = 2 - A + (int) (A/4.0);
		// Days start at noon, hence the 0.5 offset; 2000-01-01 00:00 gives 2451544.5.
		double julianDay = (int) (365.25*(year + 4716)) + (int) (30.6001*(month + 1)) + day + B - 1524.5;

		julianDay +=  hour/24.0;
		julianDay += gmtMinutes/1440.0;
		julianDay += gmtSeconds/86400.0;

		return julianDay;
	}

	/** This function will compute the Modified Julian day
	 * 
	 * @param Observation Year in UTC date
	 * @param Observation Month in UTC date
	 * @param Observation Day in UTC date
	 * @param Observation Hours in UTC date
	 * @param Observation Minutes in UTC date
	 * @param Observation Seconds in UTC date
	 * 
	 * @return The Modified Julian day
	 */
	public static double getModifiedJulianDay(int gmtYear, int gmtMonth, int gmtDay, int gmtHours, int gmtMinutes, int gmtSeconds){

		double julianDay = computeJulianDay(gmtYear, gmtMonth, gmtDay, gmtHours, gmtMinutes, gmtSeconds);
		// Example: 2451544.5 becomes 51544.0.
		julianDay -= 2400000.5;
		return julianDay;
	}

	/** This function will get the sideral time from the UTC time and the longitude
	 * 
	 * @param Observation Year in UTC date
	 * @param Observation Month in UTC date
	 * @param Observation Day in UTC date
	 * @param Observation Hours in UTC date
	 * @param Observation Minutes in UTC date
	 * @param Observation Seconds in UTC date
	 * @param Longitude in degrees
	 * 
	 * @return Time containing Sideral time in seconds 
	 */
	public static Time getSideralTime(int gmtYear, int gmtMonth, int gmtDay, int gmtHours, int gmtMinutes, int gmtSeconds, double  longitude){

		double julianDay = AstronomicalComputations.getModifiedJulianDay(gmtYear, gmtMonth, gmtDay, gmtHours, gmtMinutes, gmtSeconds);
		// GMST in radians becomes degrees, plus east longitude, divided by 15 to give hours, then
		// seconds.
		int sideralSeconds = (int)Math.round(3600*(( Math.toDegrees(new Pal().Gmst(julianDay)) + longitude) / 15 ));

		// Adding two days makes negative values (west longitudes) positive before the modulo,
		// keeping the result in 0..86399.
		sideralSeconds += 172800;
		sideralSeconds %= 86400;

		return new Time(sideralSeconds);

	}

	/** This function will get the sideral time from the UTC time and the longitude
	 * 
	 * @param Observation Year in UTC date
	 * @param Observation Month in UTC date
	 * @param Observation Day in UTC date
	 * @param Observation time in UTC as Time object
	 * @param Longitude in degrees
	 * 
	 * @return Time containing Sideral time in seconds 
	 */
	public static Time getSideralTime(int gmtYear, int gmtMonth, int gmtDay, Time gmtTime, double  longitude){

		LogWriter.getInstance().printInformationLog("Compute Sidereal Time by using Time class");

		// Fractional seconds are truncated here.
		int totalSeconds = (int)gmtTime.getTotalSeconds();
		int gmtHours = totalSeconds / 3600;
		int gmtMinutes = (totalSeconds - gmtHours*3600)/ 60;
		int gmtSeconds = totalSeconds - (gmtHours*3600)-(gmtMinutes*60); 

		return getSideralTime(gmtYear, gmtMonth, gmtDay, gmtHours, gmtMinutes, gmtSeconds, longitude);

	}

	/** Calculate Optical Airmass under the assumption that the refraction at the Sky zero
	 * 	elevation is 0.00087.
	 * 
	 * @param double alphaRad
	 * @param double deltaRad
	 * @param double latitudeRad
	 * @param double longitudeRad
	 * @param double altitude
	 * @param int current sideral seconds
	 * 
	 * @return the optical airmass
	 */
	public static double convertAlphaRadDeltaRadToAirmass(double alphaRad, double deltaRad, double latitudeRad, double longitudeRad, double altitude, int currentSideralSeconds){
		double k, ahr, cosz, a;

		//Convert current sideral seconds into radian
		ahr = 7.2722052e-05 * (double)currentSideralSeconds - alphaRad;
		// The refraction term shrinks with altitude in metres.
		k = (0.00087 + altitude*-8.6664803e-8) ;

		cosz = Math.sin(latitudeRad) * Math.sin(deltaRad) + Math.cos(latitudeRad) * Math.cos(deltaRad) * Math.cos( ahr );

		/* Avoid infinite airmass */
		if (cosz < 0.1) {
			a = 13;
		} else {
			a = (1 + k - k/Math.pow(cosz,2)) / cosz;
		}
		return a;

	}

	/**
	 * Computes the elevation in radian from the hour angle, declination and latitude in radian.
	 */
	public static double convertHaRadDecRadToElevationRad(double ha_rad, double delta_rad, double latitude_rad){
		double SH = Math.sin( ha_rad );
		double CH = Math.cos( ha_rad );
		double SD = Math.sin( delta_rad );
		double CD = Math.cos( delta_rad );
		double SP = Math.sin( latitude_rad );
		double CP = Math.cos( latitude_rad );
		// Rotates the equatorial direction into horizon coordinates; Z is the sine of the
		// elevation and R the horizontal part.
		double X = -CH*CD*SP + SD*CP;
		double Y = -SH*CD;
		double Z = CH*CD*CP + SD*SP;
		double R = Math.sqrt(X*X + Y*Y);
		double ELEV = Math.atan2(Z,R);
		return ELEV;
	}

	public static Time convertLocalTimeToUT(Time timeToConvert, double offset){		
		double totalSeconds = timeToConvert.getTotalSeconds();
		// Offset in hours is subtracted; a local time of 02:00 with offset 2 gives 00:00, and no
		// wrap at midnight happens here.
		totalSeconds -= offset*3600;
		return new Time(totalSeconds);
	}



	/**
	 * This function will prepare the DE423 header for ephemeris computation
	 */
	public static void prepareEphemerisHeader(){
		header = new DE423();
		header.setPathEph(System.getProperty("user.home")+"/.NSTS/");
		ephemeris = new DEephem();
	}


	/**
	 * This function will calculate the Moon projected velocity on the given direction
	 * 
	 * @param The AlphaCoordinate of observation target
	 * @param The DeltaCoordinate of observation target
	 * @param The Julian day where you want to calculate projection
	 * 
	 * The return value is in km/s
	 */
	public static double getMoonVelocityInTargetDirection(AlphaCoordinate alpha, DeltaCoordinate delta, double julianDay){

		// Body index 3 is taken from this call; elements 4 to 6 are read as velocity components in
		// AU per day.
		double[] positionsAndVelocities = ephemeris.getPlanetPosvel(header, julianDay, 3);

		double alphaRadian = alpha.getValueInRadian();
		double deltaRadian = delta.getValueInRadian();

		double xVelocity = positionsAndVelocities[4];
		double yVelocity = positionsAndVelocities[5];
		double zVelocity = positionsAndVelocities[6];

		// Dot product of the velocity with the unit vector toward the target, built from right
		// ascension and declination.
		double projectedRadialVelocity = xVelocity * Math.cos(alphaRadian) * Math.cos(deltaRadian) + yVelocity * Math.sin(alphaRadian)* Math.cos(deltaRadian) + zVelocity * Math.sin(deltaRadian);

		return Tools.convertAUPerDayToKilometersPerSeconds(projectedRadialVelocity);
	}
}
