package ch.nortetia.obs.skops.astro;

/**
 * Each sunriset call overwrites trise and tset, and sunpos and sunRADec hand their results back
 * through fields, so one instance must not be shared by concurrent callers. Read the getters
 * before the next call.
 */
public class Sunriset {
	private double trise;
	private double tset;
	private double lonOutVarSunPos;
	private double rOutVarSunPos;
	private double RAOutVarSunRADec;
	private double decOutVarSunRADec;
	private double rOutVarSunRADec;
	private final double PI = Math.PI;
	private final double RADEG = 180 / PI;
	private final double DEGRAD = PI / 180;
	private final double INV360 = 1.0 / 360.0;

	private double daysSince2000JanFirst(int y, int m, int d) {
		// All arithmetic here is int, and the truncating divisions are part of the formula.
		// Example: 2000-01-01 gives 734000 - 3500 + 30 + 1 - 730530 = 1, so day 0 is 2000 Jan 0.
		return (367 * (y) - ((7 * ((y) + (((m) + 9) / 12))) / 4) + ((275 * (m)) / 9) + (d) - 730530);
	}

	private double sind(double x) {
		return Math.sin((x) * DEGRAD);
	}

	private double cosd(double x) {
		return Math.cos((x) * DEGRAD);
	}

	private double acosd(double x) {
		return RADEG * Math.acos(x);
	}

	private double atan2d(double y, double x) {
		return RADEG * Math.atan2((y), (x));
	}

	public double dayLength(int year, int month, int day, double lon, double lat)
	/*
	 * 
	 * Calculates daylength given date and location. Output: daylength in hours
	 */
	{
		// Sunrise/sunset altitude is -35 arcminutes, measured at the Sun's upper limb (upperLimb =
		// 1). The twilight variants below measure the Sun's centre instead (upperLimb = 0).
		return (daylen(year, month, day, lon, lat, -35.0 / 60.0, 1));
	}

	public double dayCivilTwilightLength(int year, int month, int day, double lon, double lat) {
		return (daylen(year, month, day, lon, lat, -6.0, 0));
	}

	public double dayNauticalTwilightLength(int year, int month, int day, double lon, double lat) {
		return (daylen(year, month, day, lon, lat, -12.0, 0));
	}

	public double dayAstronomicalTwilightLength(int year, int month, int day, double lon, double lat) {
		return (daylen(year, month, day, lon, lat, -18.0, 0));
	}

	public int sunRiseSet(int year, int month, int day, double lon, double lat)
	/*
	 * 
	 * Calculates sunrise for a given day at the given location. Output: code of error (0=ok, 1=always above the horizon, -1=never above the
	 * horizon) trise = sun rise in hours after midnight (GMT)
	 */
	{
		// Times land in trise/tset as hours UT and are not wrapped into 0..24, so trise can be
		// negative and tset can exceed 24.
		return (sunriset(year, month, day, lon, lat, -35.0 / 60.0, 1));
	}

	public int civilTwilight(int year, int month, int day, double lon, double lat) {
		return (sunriset(year, month, day, lon, lat, -6.0, 0));
	}

	public int nauticalTwilight(int year, int month, int day, double lon, double lat) {
		return (sunriset(year, month, day, lon, lat, -12.0, 0));
	}

	public int astronomicalTwilight(int year, int month, int day, double lon, double lat) {
		return (sunriset(year, month, day, lon, lat, -18.0, 0));
	}

	public int sunriset(int year, int month, int day, double lon, double lat, double altit, int upperLimb) {
		double d; /* Days since 2000 Jan 0.0 (negative before) */
		double sRA; /* RA of the sun */
		double sdec; /* sun's declination */
		double sr; /* sun's distance */
		double sidtime; /* local sidereal time */

		double tsouth; /* time when sun is due south */
		double sradius; /* sun's apparent radius */
		double t; /* diurnal arc */
		int rc = 0; /* return code from function - usually 0 */

		/* Compute d of 12h local mean solar time */
		d = daysSince2000JanFirst(year, month, day) + 0.5 - lon / 360.0;
		/* Compute local sideral time of this moment */
		sidtime = revolution(GMST0(d) + 180.0 + lon);

		/* Compute sun's RA + Decl at this moment */
		sunRADec(d);
		// Copy these at once, because any later sunpos or sunRADec call overwrites the fields.
		sRA = RAOutVarSunRADec;
		sdec = decOutVarSunRADec;
		sr = rOutVarSunRADec;
		/* Compute time when south, rise and set */
		tsouth = 12.0 - rev180(sidtime - sRA) / 15.0;

		/* Compute the sun's apparent radius, degrees */
		sradius = 0.2666 / sr;

		/* Do correction to upper limb, if necessary */
		if (upperLimb != 0)
			altit -= sradius;

		/* Compute the diurnal arc that the sun traverses to reach */
		/* the specified altitude altit: */

		double cost;
		// Cosine of the hour angle at which the Sun's centre reaches altit. A value outside [-1,
		// 1] means that altitude is never crossed on this day.
		cost = (sind(altit) - sind(lat) * sind(sdec)) / (cosd(lat) * cosd(sdec));
		// With rc -1, trise and tset both equal tsouth. With rc 1, they are tsouth - 12 and tsouth
		// + 12.
		if (cost >= 1.0) {
			/* Sun always below altit */
			rc = -1;
			t = 0.0;
		} else if (cost <= -1.0) {
			/* Sun always above altit */
			rc = 1;
			t = 12.0;
		} else {
			// The Sun moves 15 degrees per hour. Example: cost = 0 gives 90 / 15 = 6 h on each
			// side of tsouth.
			t = acosd(cost) / 15.0; /* The diurnal arc, hours */
		}
		/* Store rise and set times - in hours UT */
		trise = tsouth - t;
		tset = tsouth + t;
		return rc;
	}

	/* The "workhorse" function */
	private double daylen(int year, int month, int day, double lon, double lat, double altit, int upperLimb) {
		/***************************************************************/
		double t; /* diurnal arc */
		double d; /* # of days since 2000 Jan 0.0 (+ sign for DEC 0) */
		double oblEcl; /* obliquity of the ecliptic */
		double slon; /*
						 * sun's ecliptic longitude sun's ecliptic latitude (no need here - slat=0 by definition)
						 */
		double sr; /* sun's distance */

		double sradius; /* sun's apparent radius */
		double sinSdecl;
		double cosSdecl;

		/* Compute d of 12h local mean solar time */
		d = daysSince2000JanFirst(year, month, day) + 0.5 - lon / 360.0;
		/* Compute obliquity of ecliptic (inclination of Earth's axis) */
		oblEcl = 23.4393 - 3.563E-7 * d;
		/* Get Sun's ecliptic longitude and distance */
		sunpos(d);
		slon = lonOutVarSunPos;

		sr = rOutVarSunPos;

		// Sine of the declination, using the Sun's ecliptic latitude taken as 0. sqrt gives a
		// non-negative cosine, which is correct because the declination stays within +/-90.
		sinSdecl = sind(oblEcl) * sind(slon);
		cosSdecl = Math.sqrt(1.0 - sinSdecl * sinSdecl);
		/* Compute the sun's apparent radius, degrees */
		sradius = 0.2666 / sr;

		/* Do correction to upper limb, if necessary */
		if (upperLimb != 0)
			altit -= sradius;

		/* Compute the diurnal arc that the sun traverses to reach */
		/* the specified altitude altit: */
		double cost;
		// Unlike sunriset, this returns the whole arc 2t: 24 h when always above, 0 h when always
		// below. Example: cost = 0 gives 2/15 * 90 = 12 h.
		cost = (sind(altit) - sind(lat) * sinSdecl) / (cosd(lat) * cosSdecl);
		if (cost >= 1.0)
			t = 0.0;
		/* Sun always below altit */
		else if (cost <= -1.0)
			t = 24.0; /* Sun always above */
		else
			t = (2.0 / 15.0) * acosd(cost); /* The diurnal arc, hours */

		return (t);
	}

	/*
	 * A simplified algorithm computing the Sun's ecliptic longitude and distance; d: days from 2000 Jan 0.0 (negative before)
	 */

	private void sunpos(double d) {

		double M; /* Mean anomaly of the Sun */
		double w; /* Mean longitude of perihelion */
		/* Note: Sun's mean longitude = M + w */
		double e; /* Eccentricity of Earth's orbit */
		double E; /* Eccentric anomaly */
		double x, y; /* x, y coordinates in orbit */
		double v; /* True anomaly */
		/* Compute Sun's ecliptical coordinates */

		/* Compute mean elements */
		M = revolution(356.0470 + 0.9856002585 * d);
		w = 282.9404 + 4.70935E-5 * d;
		e = 0.016709 - 1.151E-9 * d;

		/* Compute true longitude and radius vector */
		E = M + e * RADEG * sind(M) * (1.0 + e * cosd(M));
		x = cosd(E) - e;
		y = Math.sqrt(1.0 - e * e) * sind(E);
		rOutVarSunPos = Math.sqrt(x * x + y * y); /* Solar distance */
		v = atan2d(y, x); /* True anomaly */
		lonOutVarSunPos = v + w; /* True solar longitude */
		// A single subtraction gives 0..360 only while v + w is non-negative and below 720.
		if (lonOutVarSunPos >= 360.0)
			lonOutVarSunPos -= 360.0; /* Make it 0..360 deg */

	}

	/* -------------------------------------------------------------------- */

	private void sunRADec(double d)
	/*
	 * This function computes the Sun's position at any instant i.e. right ascension (RAOutVarSunRADec) and declination (decOutVarSunRADec(RA)) of the Sun
	 */
	{
		double lon, obl, x, y, z;
		/* Compute Sun's ecliptical coordinates */
		sunpos(d);

		lon = lonOutVarSunPos;
		rOutVarSunRADec = rOutVarSunPos;
		/*
		 * rOutVarSunPos Distance Sun-Earth anomaly (true, ecc, mean) and mean longitude
		 */

		/* Compute ecliptic precession : error = 3.563E-7 * d / 3600.0 */
		/* Obliquity decreases with time (i.e d) */
		obl = 23.4393 - 3.563E-7 * d;

		/* Convert to equatorial rectangular coordinates - x is towards d=0 */
		x = rOutVarSunRADec * cosd(lon);
		y = rOutVarSunRADec * sind(lon);

		/* But the y axis lies in the plane of tde ecliptic */
		z = y * sind(obl);
		// z must be computed from y before y is overwritten. This rotates the ecliptic frame about
		// the x axis by the obliquity.
		y = y * cosd(obl);

		/* Convert to spherical coordinates */
		RAOutVarSunRADec = atan2d(y, x);
		// RA comes back in (-180, 180] and is not normalised; sunriset passes it through rev180.
		decOutVarSunRADec = atan2d(z, Math.sqrt(x * x + y * y));
	}

	/******************************************************/

	/* This function reduces any angle to within the first revolution */
	/* by subtracting or adding even multiples of 360.0 until the */
	/* result is >= 0.0 and < 360.0 */

	/***********************************************************/

	private double revolution(double x) {

		// floor also handles negative input. Example: -30 gives -30 - 360 * (-1) = 330.
		return ((x) - 360.0 * Math.floor((x) * INV360));

	}

	/*****************************************************************/

	/* This function reduces any angle to within the first */
	/* revolution by subtracting or adding even multiples of 360.0 */
	/* until the result is >= -180.0 and < 180.0 */

	/*******************************************************************/

	private double rev180(double x) {

		// Example: 200 gives floor(0.556 + 0.5) = 1, so 200 - 360 = -160.
		return ((x) - 360.0 * Math.floor((x) * INV360 + 0.5));
	}

	/*******************************************************************/
	/*
	 * This function computes GMST0, the Greenwich Mean Sidereal Time at 0h UT (i.e. the sidereal time at the Greenwhich meridian at 0h UT). GMST
	 * is then used to calculate the Local Siderial Time (theta) at any time and longitude : theta15 = GMST0 + UT * 1.00273790935 + Longitude
	 * theta is in degrees
	 */
	/*******************************************************************/

	private double GMST0(double d) {
		double sidtim0;
		/* Sidereal time at Greenwhich meridian at 0h UT */
		/* Sidereal time (in degrees) at 0h UT */

		/*
		 * Page A2 of Astronomical Almanach 1998 and comment page B6 of Astronomical Almanach 1998 The former states the GST (Greenwich Sidereal
		 * time) at 00:00 (GMT). The latter is about the GST at 0h UT. Conclusion : GMST(as provided by this function) at 0h UT corresponds to
		 * GST at 00h00 (GMT).
		 * 
		 * 
		 * GST at 0h UT (at Greenwhich meridian) in degree = siderealtime in degrees at 00h00 (first point 0f Aries) plus (1.00273790935 * d)
		 * - check page A2 of Astronomical Almanach 1998
		 */

		sidtim0 = revolution(818.9874 + 0.985647352 * d);
		return sidtim0;
	};

	/**
	 * Returns 0 until sunriset has run on this instance.
	 */
	public double getTrise() {
		return trise;
	}

	public double getTset() {
		return tset;
	};

}
