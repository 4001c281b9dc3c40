package ch.nortetia.obs.skops.astro;

import ch.nortetia.obs.skops.util.TimeConversion;

/**
 * Computes the position and the illuminated fraction of the moon.
 * It uses the algorithms found in Jean Meeus,
 * Astronomical Algorithms (1991), Willmann-Bell, Inc.
 */
public class Moon {
	/**
	 * All results live in static fields, so each call overwrites the previous one and concurrent
	 * callers share state.
	 */
	private static double alpha_hour;  // alpha in hours
	private static double delta_deg;
	/**
	 * Despite the name, this holds Julian centuries from J2000.0, not a Julian day; d, m and
	 * mPrime expect that unit.
	 */
	private static double  time_jd; // Julian centuries since January 1, 2000 12:00
	private static double phaseAngle_deg; // elongation between earth and moon, angle at moon, degrees 

	/**
	 * Compute the position of the moon alpha and delta.
	 * @param day day of day-month-year
	 * @param month month of day-month-year
	 * @param year year of day-month-year
	 * @param hours hours of hours:minutes
	 * @param minutes minutes of hours:minutes
	 */
	public static void computeMoonPosition(int day, int month, int year, int hours, int minutes) {
		double mjd = TimeConversion.convertDayMonthYearToMjd(day, month, year);
		mjd += hours/24d;
		mjd += minutes/60d/24d;
		
		double JD = mjd + 2400000.5;

		SetJulianDay(JD);

		double PI= Math.PI;
		double HR = hours + minutes/60d;
		// Julian day computed again from the calendar date
		double GGG = 1;
		// Dates up to 1585 are treated as Julian calendar, dropping the Gregorian century
		// correction in J1.
		if (year <= 1585) GGG = 0;

		// Integer division: (month+9)/12 is 0 for January and February and 1 from March on, before
		// floor is applied.
		double JD0 = -1 * Math.floor(7 * (Math.floor((month+9)/12)+year)/4);
		double S = 1;
		if ((month - 9) < 0) S = -1;
		double A = Math.abs(month - 9);
		double J1 = Math.floor(year + S * Math.floor(A/7));
		J1 = -1 * Math.floor((Math.floor(J1/100)+1) * 3 / 4);
		// 275 * month / 9 is integer division too, so floor has no further effect.
		JD0 = JD0 + Math.floor((275 * month / 9))+ day + GGG * J1;
		JD0 = JD0 + 1721027 + 2 * GGG + 367 * year - 0.5;
		JD0 += HR/24d;

		// T here counts Julian centuries from the 1900 epoch (JD 2415020), unlike time_jd which
		// counts from J2000; the coefficients below belong to that older epoch.
		double T = (JD0 - 2415020)/36525;
		double T2 = T * T;
		
		double T3 = T2 * T; 

		double L1 = 270.434164 + 481267.8831 * T - 0.001133 * T2 + 0.0000019 * T3;
		double M  = 358.475833 + 35999.0498  * T - 0.000150 * T2 - 0.0000033 * T3;
		double M1 = 296.104608 + 477198.8491 * T + 0.009192 * T2 + 0.0000144 * T3;
		double D  = 350.737486 + 445267.1142 * T - 0.001436 * T2 + 0.0000019 * T3;
		double F  = 11.250889  + 483202.0251 * T - 0.003211 * T2 - 0.0000003 * T3;
		double OM = 259.183275 - 1934.142    * T + 0.002078 * T2 + 0.0000022 * T3;
		OM = OM*PI/180;
		L1 = L1 + .000233 * Math.sin((51.2 + 20.2 * T)*PI/180);
		// S is reused here as a shared correction added to L1, M1, D and F; its earlier sign
		// meaning is no longer needed.
		S = .003964 * Math.sin((346.56 + 132.87 * T - .0091731 * T2)*PI/180);
		L1 = L1 + S + .001964 * Math.sin(OM);
		M = M - .001778 * Math.sin((51.2 + 20.2 * T)*PI/180);
		M1 = M1 + .000817 * Math.sin((51.2 + 20.2 * T)*PI/180);
		M1 = M1 + S + .002541 * Math.sin(OM);
		D = D + .002011 * Math.sin((51.2 + 20.2 * T)*PI/180);
		D = D + S + .001964 * Math.sin(OM);
		F = F + S - .024691 * Math.sin(OM);
		F = F - .004328 * Math.sin(OM + (275.05 - 2.3 * T)*PI/180);
		// EX scales terms that depend on the sun's mean anomaly, once per power of M in the
		// argument.
		double EX = 1 - .002495 * T - .00000752 * T2;
		// OM was in radians for the sin terms above and is turned back to degrees so PrimerGiro
		// can reduce it.
		OM = OM*180/PI;
		L1 = PrimerGiro(L1);
		M = PrimerGiro(M);
		M1 = PrimerGiro(M1);
		D = PrimerGiro(D);
		F = PrimerGiro(F);
		OM = PrimerGiro(OM);
		// Angles must be reduced to 0..360 before converting, as the series below uses sines of
		// radians.
		M = M*PI/180;
		M1 = M1*PI/180;
		D = D*PI/180;
		F = F*PI/180;
		double L = L1 + 6.28875 * Math.sin(M1) + 1.274018 * Math.sin(2*D - M1);
		L = L + .658309 * Math.sin(2*D) + .213616 * Math.sin(2*M1);
		L = L - EX * .185596 * Math.sin(M) - .114336 * Math.sin(2*F);
		L = L + .058793 * Math.sin(2*D - 2*M1) + EX * .057212 * Math.sin(2*D - M - M1) + .05332 * Math.sin(2*D + M1);
		L = L + EX * .045874 * Math.sin(2*D - M) + EX * .041024 * Math.sin(M1 - M);
		L = L - .034718 * Math.sin(D) - EX * .030465 * Math.sin(M + M1);
		L = L + .015326 * Math.sin(2*D - 2*F) - .012528 * Math.sin(2*F + M1);
		L = L - .01098 * Math.sin(2*F - M1) + .010674 * Math.sin(4*D - M1);
		L = L + .010034 * Math.sin(3*M1) + .008548 * Math.sin(4*D - 2*M1);
		L = L - EX * .00791 * Math.sin(M - M1 + 2*D) - EX * .006783 * Math.sin(2*D + M);
		L = L + .005162 * Math.sin(M1 - D) + EX * .005 * Math.sin(M + D);
		L = L + EX * .004049 * Math.sin(M1 - M + 2*D) + .003996 * Math.sin(2*M1 + 2*D);
		L = L + .003862 * Math.sin(4*D) + .003665 * Math.sin(2*D - 3*M1);
		L = L + EX * .002695 * Math.sin(2*M1 - M) + .002602 * Math.sin(M1 - 2*F - 2*D);
		L = L + EX * .002396 * Math.sin(2*D - M - 2*M1) - .002349 * Math.sin(M1 + D);
		L = L + EX * EX * .002249 * Math.sin(2*D - 2*M) - EX * .002125 * Math.sin(2*M1 + M);
		L = L - EX * EX * .002079 * Math.sin(2*M) + EX * EX * .002059 * Math.sin(2*D - M1 - 2*M);
		L = L - .001773 * Math.sin(M1 + 2*D - 2*F) + EX * .00122 * Math.sin(4*D - M - M1);
		L = L - .00111 * Math.sin(2*M1 + 2*F) + .000892 * Math.sin(M1 - 3*D);
		L = L - EX * .000811 * Math.sin(M + M1 + 2*D) + EX * .000761 * Math.sin(4*D - M - 2*M1);
		L = L + EX * EX * .000717 * Math.sin(M1 - 2*M) + EX * EX * .000704 * Math.sin(M1 - 2*M - 2*D);
		L = L + EX * .000693 * Math.sin(M - 2*M1 + 2*D) + EX * .000598 * Math.sin(2*D - M - 2*F);
		L = L + .00055 * Math.sin(M1 + 4*D) + .000538 * Math.sin(4*M1);
		L = L + EX * .000521 * Math.sin(4*D - M) + .000486 * Math.sin(2*M1 - D);
		L = L - .001595 * Math.sin(2*F + 2*D);
		double B = 5.128189 * Math.sin(F) + .280606 * Math.sin(M1 + F);
		B = B + .277693 * Math.sin(M1 - F) + .173238 * Math.sin(2*D - F);
		B = B + .055413 * Math.sin(2*D + F - M1) + .046272 * Math.sin(2*D - F - M1);
		B = B + .032573 * Math.sin(2*D + F) + .017198 * Math.sin(2*M1 + F);
		B = B + .009266999 * Math.sin(2*D + M1 - F) + .008823 * Math.sin(2*M1 - F);
		B = B + EX * .008247 * Math.sin(2*D - M - F) + .004323 * Math.sin(2*D - F - 2*M1);
		B = B + .0042 * Math.sin(2*D + F + M1) + EX * .003372 * Math.sin(F - M - 2*D);
		B = B + EX * .002472 * Math.sin(2*D + F - M - M1) + EX * .002222 * Math.sin(2*D + F - M);
		B = B + .002072 * Math.sin(2*D - F - M - M1) + EX * .001877 * Math.sin(F - M + M1);
		B = B + .001828 * Math.sin(4*D - F - M1) - EX * .001803 * Math.sin(F + M);
		B = B - .00175 * Math.sin(3*F) + EX * .00157 * Math.sin(M1 - M - F);
		B = B - .001487 * Math.sin(F + D) - EX * .001481 * Math.sin(F + M + M1);
		B = B + EX * .001417 * Math.sin(F - M - M1) + EX * .00135 * Math.sin(F - M);
		B = B + .00133 * Math.sin(F - D) + .001106 * Math.sin(F + 3*M1);
		B = B + .00102 * Math.sin(4*D - F) + .000833 * Math.sin(F + 4*D - M1);
		B = B + .000781 * Math.sin(M1 - 3*F) + .00067 * Math.sin(F + 4*D - 2*M1);
		B = B + .000606 * Math.sin(2*D - 3*F) + .000597 * Math.sin(2*D + 2*M1 - F);
		B = B + EX * .000492 * Math.sin(2*D + M1 - M - F) + .00045 * Math.sin(2*M1 - F - 2*D);
		B = B + .000439 * Math.sin(3*M1 - F) + .000423 * Math.sin(F + 2*D + 2*M1);
		B = B + .000422 * Math.sin(2*D - F - 3*M1) - EX * .000367 * Math.sin(M + F + 2*D - M1);
		B = B - EX * .000353 * Math.sin(M + F + 2*D) + .000331 * Math.sin(F + 4*D);
		B = B + EX * .000317 * Math.sin(2*D + F - M + M1) + EX * EX * .000306 * Math.sin(2*D - 2*M - F);
		B = B - .000283 * Math.sin(M1 + 3*F);
		double W1 = .0004664 * Math.cos(OM*PI/180);
		double W2 = .0000754 * Math.cos((OM + 275.05 - 2.3 * T)*PI/180);
		// Latitude is corrected by nutation-like W1 and W2 terms taken from OM in degrees.
		double BT = B * (1 - W1 - W2);
		double P = .950724 + .051818 * Math.cos(M1) + .009531 * Math.cos(2*D - M1);
		P = P + .007843 * Math.cos(2*D) + .002824 * Math.cos(2*M1);
		P = P + .000857 * Math.cos(2*D + M1) + EX * .000533 * Math.cos(2*D - M);
		P = P + EX * .000401 * Math.cos(2*D - M - M1) + .000173 * Math.cos(3*M1);
		P = P + .000167 * Math.cos(4*D - M1) - EX * .000111 * Math.cos(M);
		P = P + .000103 * Math.cos(4*D - 2*M1) - .000084 * Math.cos(2*M1 - 2*D);
		P = P - EX * .000083 * Math.cos(2*D + M) + .000079 * Math.cos(2*D + 2*M1);
		P = P + .000072 * Math.cos(4*D) + EX * .000064 * Math.cos(2*D - M + M1);
		P = P - EX * .000063 * Math.cos(2*D + M - M1) + EX * .000041 * Math.cos(M + D);
		P = P + EX * .000035 * Math.cos(2*M1 - M) - .000033 * Math.cos(3*M1 - 2*D);
		P = P - .00003 * Math.cos(M1 + D) - .000029 * Math.cos(2*F - 2*D);
		P = P - EX * .000029 * Math.cos(2*M1 + M) + EX * EX * .000026 * Math.cos(2*D - 2*M);
		P = P - .000023 * Math.cos(2*F - 2*D + M1) + EX * .000019 * Math.cos(4*D - M - M1);
		B = BT*PI/180;
		double LM = PrimerGiro(L)*PI/180;
		// Z counts tropical years since the 1900 epoch and drives the slow decrease of the
		// obliquity below, about 0.47 arcseconds per year.
		double Z = (JD0 - 2415020.5)/365.2422;
		double OB = (23.452294 - (.46845*Z + .00000059 * Z*Z)/3600); 
		OB = OB * PI/180;
		// Stored in radians at this point; it becomes degrees only after the conversion further
		// down.
		delta_deg = Math.asin(Math.sin(B)*Math.cos(OB) + Math.cos(B)*Math.sin(OB)*Math.sin(LM));

		// acos only returns 0..PI, so the quadrant is lost here and restored below from the
		// ecliptic longitude.
		alpha_hour = (Math.cos(B)*Math.cos(LM)/Math.cos(delta_deg));
		alpha_hour = Math.acos(alpha_hour);

		// LM must be within 0..2PI for this test; the periodic terms can push L slightly past 0 or
		// 360, so L is reduced by PrimerGiro above.
		if (LM > PI) {
			alpha_hour = 2*PI - alpha_hour;
		}

		B =  B * 180/PI;
		LM = LM * 180/PI;
		// Converts radians to hours: PI radians is 12 hours, so PI/2 gives 6 h.
		alpha_hour = alpha_hour * 12/PI;

		// M, S, M1 and S1 take sexagesimal parts of alpha and delta but are not stored or
		// returned.
		M = Math.floor((alpha_hour - Math.floor(alpha_hour))*60);
		S = (((alpha_hour - Math.floor(alpha_hour))*60) - M) * 60;

		delta_deg = delta_deg *180/PI;
		D =  Math.abs(delta_deg);
		M1 = Math.floor((D - Math.floor(D))*60);
		double S1 = (((D - Math.floor(D))*60) - M1) * 60;
		if (delta_deg < 0.0) {
			M1 = -1 * M1;
			S1 = -1 * S1;
		}

	}

	/**
	 * Sets the Julian date.
	 * @param Julian_day  Julian date
	 */
	private static void SetJulianDay( double Julian_day ) {
		time_jd = (Julian_day - 2451545.0) / 36525.0;
		// The phase angle is derived from the J2000 time, independently of the 1900-epoch series
		// used for the position.
		phaseAngle_deg = phaseAngle( time_jd );
	}

	/**
	 * Returns the phase angle at geocenter.
	 * 
	 * @param time_jd  time in Julian centuries since January 1, 2000 12:00
	 * @return the phase angle in degrees
	 */
	private static double phaseAngle( double time_jd ) {
		double d, m, mPrime; 
		d      = d( time_jd );
		m      = m( time_jd );
		mPrime = mPrime( time_jd );
		// Result is in degrees and not reduced to 0..360; callers only take its cosine, so any
		// multiple of 360 is harmless.
		double phase = 180.0 - d
		-6.289 * sinDeg( mPrime )
		+2.1   * sinDeg( m )
		-1.274 * sinDeg( 2.0*d - mPrime )
		-.658  * sinDeg( 2.0*d )
		-.214  * sinDeg( 2.0*mPrime )
		-.11   * sinDeg( d );
		return phase;
	}

	/** Returns sine of an angle [deg] */
	private static double sinDeg( double x) {
		return Math.sin( Math.toRadians(x));
	}

	// cosine function, degrees
	private static double cosDeg( double x ) {
		return Math.cos( Math.toRadians(x) );
	}

	/**
	 * Computes the mean elongation of the moon [deg]
	 * 
	 * @param time_jd  time in Julian centuries since January 1, 2000 12:00 UT
	 * @return the mean elongation of the moon in degrees
	 */
	private static double d( double time_jd ){
		double T = time_jd;
		return 297.8501921 + T * (445267.1114034 + T * (-0.0018819 + T * (1.8319447192361523e-6 - T/113065000)));
	}

	/**
	 * Computes the mean anomaly of the sun.
	 * 
	 * @param time_jd   time in Julian centuries since January 1, 2000 12:00 UT
	 * @return the sun's mean anomaly in degrees
	 */
	private static double m( double time_jd ){
		double T = time_jd;
		return 357.5291092 + T * (35999.0502909 + T * (-0.0001536 + T/24490000));
	}

	/**
	 * Computes the moon's mean anomaly [deg]
	 * @param time_jd   time in Julian centuries since January 1, 2000 12:00 UT
	 * @return the moon's mean anomaly in degrees
	 */
	private static double mPrime( double time_jd ) {
		double T = time_jd;
		return 134.9633964 + T * (477198.8675055 + T * (0.0087414 + T * (1.4347408140719379e-5 - T/14712000)));
	}

	// Primer giro(0 - 360)
	private static double PrimerGiro(double x) {
		double y = x;
		// Maps any value to 0 <= y < 360, negatives included: -30 gives 330, 725 gives 5.
		y = y - 360 * Math.floor(y/360);
		return y;
	}

	/**
	 * Returns the illuminated percentage of the moon
	 * @return an integer percentage 0..100
	 */
	public static int getIlluminatedPercentage(){
		// Illuminated fraction is (1 + cos i)/2; i = 0 gives 100, i = 90 gives 50, i = 180 gives
		// 0.
		return (int)Math.round( 100*(1+cosDeg(phaseAngle_deg))*0.5);
	}
	
	
	public static double getAlphaDegre(){
		// One hour of right ascension is 15 degrees, so 6 h returns 90.
		return alpha_hour * 15;
	}
	
	public static double getDeltaDegre(){
		return delta_deg;
	}



};
