package ch.nortetia.obs.skops.astro;

/**
 * Library of methods to compute astronomical values.
 */
public class AstroLibSkops {


    /**
     * Return the parallactic angle (rad) of a star at a given latitude, declination and local hour angle.
     */
    public static double getParallacticAngle_rad(double latitude_rad,
            double delta_rad,
            double hourAngle_rad) {
        // This is the sine term of atan2. Its sign follows the hour angle, so the result is
        // negative east of the meridian and positive west of it.
        double sqsz = Math.cos(latitude_rad) * Math.sin(hourAngle_rad);
        double cqsz = Math.sin(latitude_rad) * Math.cos(delta_rad) - Math.cos(latitude_rad) * Math.sin(delta_rad) * Math.cos(hourAngle_rad);
        return Math.atan2(sqsz, cqsz);
    }

    /***
     * Return the absolute change of the parallactic angle PA (deg) between the
     * start and the stop local sidereal time of the observation.
     */
    public static double getDeltaParallacticAngle_deg(double latitude_rad,
            double alphaTarget_sec, 
            double deltaTarget_rad,
            int start_lstSec, 
            int stop_lstSec) {

        /** Is a southern star? */
        boolean southStar = (deltaTarget_rad < latitude_rad);

        /** The parallactic angle (rad) of the observation */
        double parallacticAngleStart_rad, parallacticAngleStop_rad;

        /** The parallactic angle (deg) of the observation */
        double parallacticAngleStart_deg, parallacticAngleStop_deg;

        /** The Hour Angles (sec) of the star */
        double hourAngleStart_sec, hourAngleStop_sec;

        /**
         * Compute the lstStart time minus the RA of the star, so that is
         * the HourAngle at start of the observation expressed in sec
         */
        hourAngleStart_sec = start_lstSec - alphaTarget_sec;

        /**
         * Compute the lstStop time minus the RA of the star, so that is
         * the HourAngle at end of the observation expressed in sec
         */
        hourAngleStop_sec = stop_lstSec - alphaTarget_sec;

        /**
         * Convert hour angle in RA units ([ 6h] will became [+90deg] )
         */
        parallacticAngleStart_rad = getParallacticAngle_rad(latitude_rad,
                deltaTarget_rad,
                Math.toRadians((hourAngleStart_sec / 3600) * 15)); 

        /**
         * Convert hour angle in RA units ([ 6h] will became [+90deg] )
         */
        parallacticAngleStop_rad = getParallacticAngle_rad(latitude_rad,
                deltaTarget_rad,
                Math.toRadians((hourAngleStop_sec / 3600) * 15));

        /**
         * Special case of the parallactic angle, when it goes beyond the discontinuity
         * 180 deg. Subtract 360 deg from the stop angle
         */
        if ((southStar == false) && (parallacticAngleStop_rad > parallacticAngleStart_rad)) {
            // The stop angle is moved one full turn down only when it exceeds the start angle for
            // a non-southern star. The deg conversion below relies on this shift.
            parallacticAngleStop_rad -= (Math.PI * 2);
        }

        /*
         * Convert in deg
         */
        parallacticAngleStart_deg = Math.toDegrees(parallacticAngleStart_rad);

        parallacticAngleStop_deg = Math.toDegrees(parallacticAngleStop_rad);

        // Both angles come from atan2, so each lies in (-180, 180] deg and their raw difference is
        // at most 360 deg.
        double deltaPA_deg = Math.abs((parallacticAngleStop_deg - parallacticAngleStart_deg));

        if ((southStar == false) && (deltaPA_deg > 180)) {
            // For a northern star the stop angle may have been shifted by -360 deg above, so a raw
            // difference above 180 deg is folded to its complement. Example: start 170 deg, stop
            // -170 deg gives a raw difference of 340 deg, which becomes 20 deg here.
            deltaPA_deg = Math.abs(360 - deltaPA_deg);
        }

        return deltaPA_deg;
    }

    /**
     * Determine if a source is observable between a given start and stop time
     *
     * @param airmassLimit  the airmass value above which the observation is not possible
     * @param alpha_rad     the right ascension of the target expressed in radians
     * @param delta_rad     the declination of the target expressed in radians
     * @param beginSideralTimeSec the start time expressed in sec of the sideral day (86400 sec)
     * @param endSideralTimeSec the end time expressed in sec of the sideral day (86400 sec)
     * @param latitude_rad  the latitude of the observatory expressed in radians
     * @param altitude_m    the altitude for the site in meters above sea level
     *
     * @return false if the target is not observable during the observation. True otherwise
     */
    public static boolean isObservable(double airmassLimit,
            double alpha_rad,
            double delta_rad,
            double beginSideralTimeSec,
            double endSideralTimeSec,
            double latitude_rad,
            double altitude_m) {

        double[] values = getHourAnglesObservabilityLimits_rad(airmassLimit,
                alpha_rad,
                delta_rad,
                beginSideralTimeSec,
                endSideralTimeSec,
                latitude_rad,
                altitude_m);
        double begHourAngle_rad = values[0];
        double endHourAngle_rad = values[1];
        // Only the -9999 marker pair from getHourAnglesObservabilityLimits_rad means the target is
        // not observable. Any other pair, including a zero-length window, counts as observable.
        if (begHourAngle_rad == -9999. && endHourAngle_rad == -9999.) {
            return false;
        } else {
            return true;
        }


    }

    /**
     * Determine the limits of the Hour Angle for which the target is observable, given the definition of its coordinates,
     * the start time, the end time of the observation, the latitude of the observatory, the altitude of the observatory
     * expressed in meters above the sea level and the airmass limit to take into account.
     *
     * @param airmassLimit  the airmass value above which the observation is not possible
     * @param alpha_rad     the right ascension of the target expressed in radians
     * @param delta_rad     the declination of the target expressed in radians
     * @param beginSideralTimeSec the start time expressed in sec of the sideral day (86400 sec)
     * @param endSideralTimeSec the end time expressed in sec of the sideral day (86400 sec)
     * @param latitude_rad  the latitude of the observatory expressed in radians
     * @param altitude_m    the altitude for the site in meters above sea level
     *
     * @return the limits of the Hour Angle limits [hourAngleMin, hourAngleMax] expressed in radians. Those limits are -9999 in the case the observation is not
     * possible.
     */
    public static double[] getHourAnglesObservabilityLimits_rad(double airmassLimit,
            double alpha_rad,
            double delta_rad,
            double beginSideralTimeSec,
            double endSideralTimeSec,
            double latitude_rad,
            double altitude_m) {

        final double PI2 = Math.PI * 2;
        final double PI = Math.PI;
        /**
         * The starting hour angle of the given star
         */
        double beginHourAngle_rad;

        /**
         * The ending hour angle of the given star
         */
        double endHourAngle_rad;

        /**
         * The hour angle corresponding to the given airmass for the given star
         */
        double hourAngle_rad = 0;

        // Step 0: Find the hour angle at which the star is at a given airmass
        hourAngle_rad = convertAirmassDecRadToHaRad(airmassLimit, delta_rad, latitude_rad, altitude_m);
        // The airmass stays below the limit at all hour angles: the star is always observable
        hourAngle_rad = (hourAngle_rad < -99) ? PI2 : Math.abs(hourAngle_rad);

        // Special case: no hour angle was found for the given airmass
        if (Math.abs(hourAngle_rad) > 99) {
            double[] returnValues = {-9999, -9999};
            return returnValues;
        }

        // Step 1: Find the beginning and ending of the current nightime,
        // expressed in radians
        double begNight_rad = Math.toRadians((beginSideralTimeSec / 86400) * 360);
        // Sidereal seconds map linearly onto a full turn. Example: 21600 s gives 90 deg, or PI/2
        // rad. A night that crosses sidereal midnight, with the end lower than the start, is
        // unwrapped by one full turn.
        double endNight_rad = Math.toRadians((endSideralTimeSec / 86400) * 360);
        if (endNight_rad < begNight_rad) {
            endNight_rad += PI2;
        }
        double middleOfTheNight_rad = (begNight_rad + endNight_rad) / 2;

        // Step 2: Convert the right ascension in range
        // [middleOfNigh-PI middleOfNight+PI]
        double delta1_rad = middleOfTheNight_rad - PI;
        // Right ascension is wrapped by at most one turn so that it lies within PI of the middle
        // of the night. This keeps the comparisons against begNight_rad and endNight_rad on the
        // same branch.
        double delta2_rad = middleOfTheNight_rad + PI;
        double correctedAlpha_rad = alpha_rad;

        if ((alpha_rad < delta1_rad)) {
            correctedAlpha_rad = alpha_rad + PI2;
        }

        // This test uses the original alpha_rad, not correctedAlpha_rad, so at most one of the two
        // shifts is applied.
        if (alpha_rad > delta2_rad) {
            correctedAlpha_rad = alpha_rad - PI2;
        }

        // Step 3: Compute the starting and ending hour angle.
        // It is the RA of the star plus (or minus) the HourAngle at given airmass
        beginHourAngle_rad = correctedAlpha_rad - hourAngle_rad;
        // These are sidereal times, in rad, at which the star crosses the airmass limit on either
        // side of its transit. They are not yet hour angles.
        endHourAngle_rad = correctedAlpha_rad + hourAngle_rad;

        // Step 4: Is the star rising during the night?
        if (((beginHourAngle_rad > endNight_rad) && (endHourAngle_rad > endNight_rad))
                || ((beginHourAngle_rad < begNight_rad) && (endHourAngle_rad < begNight_rad))) {
            // the star is not rising during the night or is already set
            // returns -9999
            double[] returnValues = {-9999, -9999};
            return returnValues;
        }

        // step 5: Is the beginning of the night before the star rises?
        double trueBegin_rad = beginHourAngle_rad;
        double trueEnd_rad = endHourAngle_rad;

        // Clipping both ends to the night keeps trueBegin_rad <= trueEnd_rad whenever the windows
        // overlap.
        if (begNight_rad > beginHourAngle_rad) {
            trueBegin_rad = begNight_rad;
        }


        // Step 6: When the star sets after the end of the night, set ending at the end of the
        // observable time
        if (endNight_rad < endHourAngle_rad) {
            trueEnd_rad = endNight_rad;
        }

        // Subtracting the corrected RA turns the clipped sidereal times back into hour angles
        // relative to transit.
        beginHourAngle_rad = (trueBegin_rad - correctedAlpha_rad);
        endHourAngle_rad = (trueEnd_rad - correctedAlpha_rad);
        double[] returnValues = {beginHourAngle_rad, endHourAngle_rad};

        return returnValues;

    }

    /**
     * Return the expected hour angle (in radian) of the target at a given airmass value.
     * The altitude of the site is taken into account.
     *
     * @param airMass       the airmass value of the source
     * @param declination_rad the target declination in radian
     * @param latitude_rad  the latitude of the observatory in radian
     * @param altitude_m    the altitude of the observatory in metres
     *                  
     * @return the hour angle value associated to the airmass, 0 if the airmass at meridian matches,
     * 99.99 if the airmass cannot be reached, or -99.99 if no hour angle was found
     */
    public static double convertAirmassDecRadToHaRad(double airMass,
            double declination_rad,
            double latitude_rad,
            double altitude_m) {

        /**
         * The intermediate airmass
         */
        double[] airmass = new double[241];;

        /**
         * The intermediate Hour Angle
         */
        double ah = 0;
        double[] ahr = new double[241];

        /*
         * Correction factor of the airmass for the altitude of the site.
         */
        double altitudeFactor = 0.00087 + altitude_m * -0.000000086664803;


        /*
         * Compute SEC Z at the meridian transit.
         */
        double secz = 1.0 / (Math.sin(latitude_rad) * Math.sin(declination_rad)
                + Math.cos(latitude_rad) * Math.cos(declination_rad));

        /**
         * Compute the airmass at the meridian
         */
        double elevation_rad = convertHaRadDecRadToElevationRad(0, declination_rad, latitude_rad);
        double airmassM = convertElevationDegToAirmass(Math.toDegrees(elevation_rad), altitude_m);


        /*
         * Is the airmass very close?
         */
        if (Math.abs(airmassM - airMass) < .00001) {
            ah = 0;
            return ah;
        }


        /*
         * Out of range, or the airmass at meridian is already above the requested one:
         * return 99.99
         */
        if (((secz > 50) || (secz < 1) || (airmassM > airMass))) {
            ah = 99.99;
            return ah;
        }

        /*
         * Step the hour angle from 0 to PI and find where the airmass exceeds the requested one.
         */
        int k = 0;
        // k runs from 1 to 240, so ahr[k - 1] is always in range. Index 0 stays at 0 hour angle,
        // which holds the default 0.0 in airmass[0].
        while (k++ < 240) {

            // The step is PI/240 rad, or 0.75 deg of hour angle (3 min of time). With 240 steps
            // the scan reaches about PI rad, or 12 h.
            ahr[k] = 0.01308997 * (k - 1);
            // This value is overwritten two lines below and never read.
            airmass[k] = secz * (1 + altitudeFactor - altitudeFactor * Math.pow(secz, 2));


            /**
             * The current elevation (rad)
             */
            elevation_rad = convertHaRadDecRadToElevationRad(ahr[k], declination_rad, latitude_rad);
            airmass[k] = convertElevationDegToAirmass(Math.toDegrees(elevation_rad), altitude_m);

            /*
             * Exact match.
             */
            if (airmass[k] - airMass == 0) {
                ah = ahr[k];
                return ah;
            }

            /*
             * The requested airmass has been passed: interpolate linearly the hour angle
             * between the previous and the current step.
             */
            if (airmass[k] - airMass > 0) {
                // Linear interpolation between the last sample below the limit and the first one
                // above it. At k == 1, airmass[0] is 0.0.
                ah = ahr[k - 1] + (ahr[k] - ahr[k - 1]) * ((airMass - airmass[k - 1]) / (airmass[k] - airmass[k - 1]));
                return ah;
            }
        }

        // Reached when the airmass stays below the limit over the whole scan.
        ah = -99.99;
        return ah;
    }

    /**
     * Convert an hour angle and declination to an elevation of the source
     * @param ha_rad the hour angle of the target
     * @param delta_rad the declination of the source
     * @param latitude_rad the latitude
     * @return the elevation in radian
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
        // X, Y and Z are the horizon-frame direction components. atan2(Z, horizontal length) gives
        // an elevation in [-PI/2, PI/2].
        double X = -CH * CD * SP + SD * CP;
        double Y = -SH * CD;
        double Z = CH * CD * CP + SD * SP;
        double R = Math.sqrt(X * X + Y * Y);
        return Math.atan2(Z, R);

    }


    /**
     * Convert Elevation in degrees to airmass taking into
     * account observatory altitude in metres.
     *
     * @param elevation_deg the elevation for which the airmass is desired
     * @param altitude_m   the altitude of the observatory
     * @return the airmass at that elevation, 13 for very low elevations
     */
    public static double convertElevationDegToAirmass(double elevation_deg,
            double altitude_m) {

        double altitudeFactor = computeAltitudeFactor(altitude_m);

        /*
         * The cosine related to the zenith distance
         */
        double cosz = Math.cos(Math.toRadians(90 - elevation_deg));

        /**
         * The airmass corrected for altitude.
         */
        double sec_z;

        // Below about 5.7 deg elevation the formula is not used, and the airmass is fixed at 13.
        if (cosz < 0.1) {
            sec_z = 13.0;
        } else {
            // The secant of the zenith distance, corrected by the altitude factor. At the zenith
            // (cosz = 1) the result is exactly 1.
            sec_z = (1 + altitudeFactor - altitudeFactor / (Math.pow(cosz, 2))) / cosz;
        }

        return sec_z;
    }

    /**
     * Compute the altitude factor used to correct the airmass for the altitude of the site.
     *
     * @param altitude_m  the altitude of the site, in meters above sea level
     * @return the altitude factor for correcting the airmass for altitude
     */
    private static double computeAltitudeFactor(double altitude_m) {

        // The factor is 0.00087 at sea level and falls by about 0.000087 per 1000 m. It reaches 0
        // near 10040 m.
        double altitudeFactor = 0.00087 + altitude_m * -.000000086664803;

        return altitudeFactor;
    }

}
