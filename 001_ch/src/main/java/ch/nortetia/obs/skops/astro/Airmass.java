package ch.nortetia.obs.skops.astro;

import java.text.NumberFormat;

/** This class computes field trajectory for astronomical objects.
 *
 * Basic computations are mainly done in equatorial coordinates system, in (H,delta), where
 *  H=Local Hour Angle and delta=declination.
 *
 * H is related to :
 *   - Right Ascension (alpha) by H = LST - alpha,
 *   - sideral time (LST) : it's the time reference for sky coordinates.
 *
 */

public class Airmass {

    /** trajectory computation resolution, number of points */
    private final static int resolution           = 1200;

    /** observatory latitude, expresed in radians */
    private static double latitude_rad;

    /** observatory altitude, expresed in meters */
    private static double altitude_m;

    /** observatory altitude factor */
    private static double altitudeFactor;

    /** vertical scale unit to be displayed : airmass or elevation (degrees) ? */
    private static boolean verticalScaleIsAirmass = true;

    /** display area size. X-axis corresponds ot sid. time, Y-axis to elevation. According to java, Y axis is downwards oriented.*/
    private static double xSize_pixel, ySize_pixel;

    /** airmass range limits for zoom facility */
    private static double upperLimit, lowerLimit;

    /** Lst value corresponding to the canvas left side */
    private static double lstAtCanvasLeftSide_sec=0.;

    /** ratio between pixel numbers and lst time : real value. Must be computed when size changes */
    private static double ratioPixelPerSecondeLst = 0.;

    /** altitude scale unit displyed as pixel on screen. Computed by initDisplayAreaSize() and setVerticalScaling() */
    private static double yScale;



    /** Initialize correction coefficient for airmass conversions regarding the altitude of the observatory, and latitude
     *
     * @param input_latitude_rad  observatory latitude, expressed in radians
     * @param input_altitude_m  observatory altitude, expressed in meters
     */
    public static void initGeographicalPosition(double input_latitude_rad, double input_altitude_m) {

        latitude_rad = input_latitude_rad;
        altitude_m   = input_altitude_m;

        // Linear correction of the airmass coefficient with site height; the factor drops as
        // altitude grows, e.g. 2400 m gives about 0.00087 - 0.000208 = 0.000662.
        altitudeFactor = 0.00087 + (altitude_m * -0.000000086664803);
    }


    /** initialise display area size
     *
     * @param input_xSize_pixel  X size of the diplay area
     * @param input_ySize_pixel  Y size of the diplay area
     */
    public static void initDisplayAreaSize(double input_xSize_pixel, double input_ySize_pixel,
                                           double in_lstAtCanvasLeftSide_sec, double lstCanvasWidth_sec) {

        xSize_pixel = input_xSize_pixel;
        ySize_pixel = input_ySize_pixel;

        lstAtCanvasLeftSide_sec = in_lstAtCanvasLeftSide_sec;

        // ratio between pixel numbers and lst time : real value
        ratioPixelPerSecondeLst = xSize_pixel / lstCanvasWidth_sec;

        // Uses the current upperLimit and lowerLimit, so setVerticalScaling should be called
        // before this; if both limits are equal the scale is infinite.
        yScale = -ySize_pixel / (upperLimit-lowerLimit);
    }

    /** Define vertical scaling, expresed in pixels as a function of lowerLimit and upperlimit
     *  (negative since Y-axis is downwards oriented !!!)
     *
     * @param input_verticalScaleIsAirmass  true for airmass, false for elevation (degrees)
     */
    public static void setVerticalScaling(boolean input_verticalScaleIsAirmass,
                                          double input_lowerLimit, double input_upperLimit) {

        verticalScaleIsAirmass = input_verticalScaleIsAirmass;
        lowerLimit = input_lowerLimit;
        upperLimit = input_upperLimit;

        // Negative because the Y axis points downwards; ySize_pixel must already be set by
        // initDisplayAreaSize.
        yScale      = -ySize_pixel  / (upperLimit-lowerLimit);
    }




    /** computed trajectory (displayed on screen) is based on the equatorial coordinates alpha and delta.
     *  The trajectory consists in 2 symetric arcs, one plus (A) and the other minus (B),
     *  meeting at HA=0 or LST=alpha.
     *
     * @param alpha_deg    right ascension of the star to plot
     * @param delta_deg    declination of the star to plot
     */
    public static Trajectory computeTrajectory(double alpha_deg, double delta_deg)  {

        // store trajectories coord (in pixels !!)
        int[] xCoordA = new int[resolution];
        int[] yCoordA = new int[resolution];
        int[] xCoordB = new int[resolution];
        int[] yCoordB = new int[resolution];
        int indexCoordMaxA=0;
        int indexCoordMaxB=0;

        int midnightSideralTime_sec = AstronomicalData.getLstAtCanvasMiddle_sec();
        // Canvas middle LST is moved to the next day when it lies before the left edge, so it
        // stays on the same continuous time axis as the canvas.
        if (midnightSideralTime_sec < lstAtCanvasLeftSide_sec)  {
            midnightSideralTime_sec += 24*60*60;
        }

        // LST time or alpha (right ascension) ...
        // convert right ascension expressed in degrees into seconds (of time!) :
        double alpha_rad = java.lang.Math.toRadians(alpha_deg);
        double delta_rad = java.lang.Math.toRadians(delta_deg);

        // 360 degrees of right ascension equal 86400 seconds of time, e.g. 90 degrees gives 21600
        // s (6h).
        int alpha_sec = (int) Math.round(alpha_rad*24*60*60/(2*Math.PI));

        // keep alpha within 12 hours of the canvas middle LST
        if (midnightSideralTime_sec-alpha_sec > 12*60*60) {
            alpha_sec += 24*60*60;
        } else if (midnightSideralTime_sec-alpha_sec < -12*60*60) {
            alpha_sec -= 24*60*60;
        }

        // loop on sid time (!!! not hour angle) (seconds)
        double sideralTime_sec;
        double xpos, ypos;
        double lastXA=-9999. , lastXB=-9999., lastYA=-9999., lastYB=-9999.; // last position stored


        double alphaStart_sec = alpha_sec;

// ensemble des valeurs de x a tracer A et B
        for (sideralTime_sec=alphaStart_sec; sideralTime_sec<=alphaStart_sec+24*60*60;  sideralTime_sec+=(1/ratioPixelPerSecondeLst)) {

            double altitude; 
            if (verticalScaleIsAirmass) {
                altitude = convertAlphaRadDeltaRadLstSecToAirmass(alpha_rad, delta_rad, (sideralTime_sec % (24*60*60)));
            }
            else {
                double HA_rad = alpha_rad - java.lang.Math.toRadians ((sideralTime_sec % (24*60*60))/(24*60*60)*360);
                altitude = java.lang.Math.toDegrees(convertHaRadDecRadToElevationRad(HA_rad, delta_rad));
            }

            // Airmass mode keeps positive airmasses below lowerLimit + 0.2; elevation mode keeps
            // elevations between -10 degrees and upperLimit. Other samples are not plotted.
            if ((verticalScaleIsAirmass && (altitude < lowerLimit + 0.2) && altitude>0.) ||
                    (!verticalScaleIsAirmass && (altitude < upperLimit) && altitude >= -10.) ) {

                // hour angle !!
                double HA_sec = sideralTime_sec-alphaStart_sec;

// remplisage 1er moitié
                xpos =  ( (int) java.lang.Math.round(((alpha_sec - lstAtCanvasLeftSide_sec)+HA_sec)*ratioPixelPerSecondeLst));
                // Pixel row measured from the top of the canvas: altitude equal to upperLimit maps
                // to y=0, and yScale is negative so larger altitudes give smaller y.
                ypos =  ( (int) java.lang.Math.round( (altitude - upperLimit) * yScale));

                // Pixels exactly on the canvas edges are always stored, even when close to the
                // previous point, so each arc reaches both borders.
                if ((xpos == 0.) || (xpos == xSize_pixel)) {

                    lastXA = xpos;
                    lastYA = ypos;

                    // Index 0 is left empty here and filled at the end from index 1, so the last
                    // filled slot equals indexCoordMaxA.
                    indexCoordMaxA++;
                    xCoordA[indexCoordMaxA] = (int) xpos;
                    yCoordA[indexCoordMaxA] = (int) ypos;
                }
                else if ( (java.lang.Math.abs(lastYA-ypos) > 2.) || (java.lang.Math.abs(lastXA-xpos) > 10.) ) {

                    // Points above the top of the display area are pinned to y=0, so the arc runs
                    // along the top edge instead of leaving the canvas.
                    if (ypos < 0.) ypos = 0.;

                    lastXA = xpos;
                    lastYA = ypos;

                    indexCoordMaxA++;
                    xCoordA[indexCoordMaxA] = (int) xpos;
                    yCoordA[indexCoordMaxA] = (int) ypos;
                }


// remplisage 2eme moitié
                xpos =  ( (int) java.lang.Math.round(((alpha_sec - lstAtCanvasLeftSide_sec)-HA_sec)*ratioPixelPerSecondeLst));

                if ((xpos == 0.) || (xpos == xSize_pixel)) {

                    lastXB = xpos;
                    lastYB = ypos;

                    indexCoordMaxB++;
                    xCoordB[indexCoordMaxB] = (int) xpos;
                    yCoordB[indexCoordMaxB] = (int) ypos;
                }
                else if ( (java.lang.Math.abs(lastYB-ypos) > 2.) || (java.lang.Math.abs(lastXB-xpos) > 10.) ) {

                    if (ypos < 0.) ypos = 0.;

                    lastXB = xpos;
                    lastYB = ypos;

                    indexCoordMaxB++;
                    xCoordB[indexCoordMaxB] = (int) xpos;
                    yCoordB[indexCoordMaxB] = (int) ypos;
                }


            }
        } // END loop on sid time

        // Slot 0 copies slot 1, so a drawn polyline starts on its first real point. With no stored
        // point both stay at 0.
        xCoordA[0] = xCoordA[1];
        yCoordA[0] = yCoordA[1];
        xCoordB[0] = xCoordB[1];
        yCoordB[0] = yCoordB[1];

        // store trajectory into a structure :
        Trajectory trajectory = new Trajectory(resolution, alpha_rad, delta_rad);
        trajectory.setIndexCoordMaxA(indexCoordMaxA);
        trajectory.setIndexCoordMaxB(indexCoordMaxB);
        trajectory.setXCoordA(xCoordA);
        trajectory.setXCoordB(xCoordB);
        trajectory.setYCoordA(yCoordA);
        trajectory.setYCoordB(yCoordB);

        return trajectory;
    }


    /** check if a given trajectory (one pair of right ascension and declination coordinates) enters the respecting area of night.
     *
     * @param alpha_deg     right ascension of the star to plot
     * @param delta_deg     declination of the star to plot
     * @param limitAirmass  airmass limit for targeting a star
     */
    public static boolean checkTrajectory(double alpha_deg, double delta_deg, double limitAirmass) {

        boolean error=false;

        double limit; // limit expressed in airmass OR in elevation (degrees)
        if (verticalScaleIsAirmass) {
            limit = limitAirmass;
        }
        else {
            // The limit is converted to degrees in elevation mode so it matches the plotted units.
            limit = convertAirmassToElevationDeg(limitAirmass);
        }


        Trajectory trajectory = computeTrajectory(alpha_deg,delta_deg);

        // to check trajectory disappearing while observation order authorized.
        double lstBegNauticNight_sec = AstronomicalData.getLstBegNauticNight_sec();
        double lstEndNauticNight_sec = AstronomicalData.getLstEndNauticNight_sec();

         // Coordinates limits A
        int limA = (int)(((lstBegNauticNight_sec - lstAtCanvasLeftSide_sec) % (24*60*60) + 24*60*60) % (24*60*60) * ratioPixelPerSecondeLst);
        int limD = (int)(((lstEndNauticNight_sec - lstAtCanvasLeftSide_sec) % (24*60*60) + 24*60*60) % (24*60*60) * ratioPixelPerSecondeLst);

        // trajectory A
        for (int i=0; i<trajectory.getIndexCoordMaxA(); i++) {
            if ( (trajectory.getXCoordA()[i] > limA) && (trajectory.getXCoordA()[i] < limD)  ) {
                if (verticalScaleIsAirmass) {
                    if ( (trajectory.getYCoordA()[i]/(yScale)) + upperLimit < limit)  {
                        return true;
                    }
                }
                else {
                    if ( (trajectory.getYCoordA()[i]/(yScale)) + upperLimit > limit)  {
                        return true;
                    }
                }
            }
        }

        // trajectory B
        for (int i=0; i<trajectory.getIndexCoordMaxB(); i++) {
            if ( (trajectory.getXCoordB()[i] > limA) && (trajectory.getXCoordB()[i] < limD)  ) {
                if (verticalScaleIsAirmass) {
                    if ( (trajectory.getYCoordB()[i]/(yScale)) + upperLimit < limit)  {
                        return true;
                    }
                }
                else {
                    if ( (trajectory.getYCoordB()[i]/(yScale)) + upperLimit > limit)  {
                        return true;
                    }
                }
            }
        }

        return error; // no error
    }


    /** Provide content of a trajectory in standard output.
     *
     */
    public static void printTrajectory(Trajectory trajectory) {

        System.out.println("Stored trajectory, '+' side");
        // The loop includes indexCoordMaxA because slots 1 through indexCoordMaxA hold data.
        for (int i=0; i<=trajectory.getIndexCoordMaxA(); i++) {
            System.out.println("position(a) index="+i+" xpos ="+(trajectory.getXCoordA()[i])+" ypos="+trajectory.getYCoordA()[i]);
        }
        System.out.println("Stored trajectory, '-' side");
        for (int i=0; i<=trajectory.getIndexCoordMaxB(); i++) {
            System.out.println("position(b) index="+i+" xpos ="+(trajectory.getXCoordB()[i])+" ypos="+trajectory.getYCoordB()[i]);
        }
    }

    /**
     * Convert airmass to HA in radians
     * @param airMass airmass
     * @return HA_rad in [0:pi], 99.99 or -99.99 if not found
     */

    public static double convertAirmassDecRadToHaRad(double airMass, double declination_rad) {

        double [] airmass = new double[241];
        double [] ahr=new double[241];

        double ahAirmass;

        // This is 1/cos of the zenith distance at HA=0, i.e. 1/cos(latitude - declination).
        double secz = 1/(java.lang.Math.sin(latitude_rad) * java.lang.Math.sin(declination_rad) +
                java.lang.Math.cos(latitude_rad) * java.lang.Math.cos(declination_rad) );
        // Compute airmass for ahr = 0.
        double elevation_rad = convertHaRadDecRadToElevationRad(0,declination_rad);
        double airmassM = convertElevationDegToAirmass(java.lang.Math.toDegrees(elevation_rad));

        // Test for numerical problem.
        if (java.lang.Math.abs(airmassM - airMass) < .00001  ) {
            return 0.;
        }
        // Returns 99.99 when the object never gets below airmass 50 at transit, or when even its
        // transit airmass exceeds the target.
        if (secz > 50.  || secz < 1. || airmassM > airMass  ) {
            return 99.99;
        }
        //   Compute airmass for HA in steps of 0.75 degrees
        for (int k = 1; k <= 240; k++) {

            // 0.01308997 rad is 0.75 degrees; 240 steps cover 0 to about 179 degrees of hour
            // angle.
            ahr[k] = 0.01308997 * (k-1);
            // This value is overwritten on the next statement; only the elevation-based airmass is
            // used.
            airmass[k] = secz * (1+altitudeFactor
                    - (altitudeFactor) * java.lang.Math.pow(secz,2));

            elevation_rad = convertHaRadDecRadToElevationRad(ahr[k],declination_rad);
            airmass[k] = convertElevationDegToAirmass(java.lang.Math.toDegrees(elevation_rad));

            if (airmass[k] - airMass == 0 ) {
                return  ahr[k];
            }

            // Test to see if the airmass target is between two arrays points.
            if (airmass[k] - airMass > 0.) {

                ahAirmass = ahr[k-1] + (ahr[k] - ahr[k-1]) *
                        ((airMass - airmass[k-1]) /(airmass[k] - airmass[k-1] ));
                return ahAirmass;
            }
        }
        // -99.99 means the target airmass is not reached within the sampled hour angles.
        return -99.99;
    }



    /** convert hour angle to azimuth.
     * @param ha_rad hour angle in radians
     * @param delta_rad declination in radians
     */

    public static double convertHaRadDecRadToAzimutRad(double ha_rad, double delta_rad) {

        double SH = java.lang.Math.sin(ha_rad);
        double CH = java.lang.Math.cos(ha_rad);
        double SD = java.lang.Math.sin(delta_rad);
        double CD = java.lang.Math.cos(delta_rad);

        double SP = java.lang.Math.sin(latitude_rad);
        double CP = java.lang.Math.cos(latitude_rad);

        double X = - CH * CD * SP + SD * CP;
        double Y = - SH * CD;

        double R = java.lang.Math.sqrt(X*X+Y*Y);

        double A;

        if (R == 0.) {
            A=0.;
        }
        else {
            A = java.lang.Math.atan2(Y,X);
        }
        if (A < 0.) {
            A = A+2*Math.PI;
        }
        // Turns the atan2 angle into an azimuth in [0, 2pi], with a half-turn offset and reversed
        // direction.
        return (2*Math.PI)-(A+Math.PI)%(2*Math.PI); //modulo
    }

    /** convert hour angle and declination to elevation
     * @param ha_rad hour Angle in radians
     * @param delta_rad declination in radians
     * @return elevation (in radians) of the given trajectory
     */
    public static double convertHaRadDecRadToElevationRad(double ha_rad, double delta_rad) {

        double SH = java.lang.Math.sin(ha_rad);
        double CH = java.lang.Math.cos(ha_rad);
        double SD = java.lang.Math.sin(delta_rad);
        double CD = java.lang.Math.cos(delta_rad);

        double SP = java.lang.Math.sin(latitude_rad);
        double CP = java.lang.Math.cos(latitude_rad);

        double X = - CH * CD * SP + SD * CP;
        double Y = - SH * CD;
        double Z =   CH * CD * CP + SD * SP;

        double R = java.lang.Math.sqrt(X*X+Y*Y);

        // atan2 of the vertical part over the horizontal length gives the elevation in [-pi/2,
        // pi/2].
        return java.lang.Math.atan2(Z,R);
    }


    /** convert elevation (deg) to altitude in function of vertical scaling, airmas or degree.
     * @param elevation_deg elevation (in degrees) of the given trajectory
     * @return Altitude (in airmass or in degrees), depending on vertical scaling mode
     */
    public static double convertEleDegToAltitude(double elevation_deg) {

        if  (verticalScaleIsAirmass) {
            return convertElevationDegToAirmass(elevation_deg);
        } else {
            return elevation_deg;
        }
    }


    /** convert elevation (deg) to Airmass.
     * @param elevation_deg elevation (in degrees) of the given trajectory
     * @return Airmass
     */
    private static double convertElevationDegToAirmass(double elevation_deg) { // passage elevation a airmas

        double airmass;
        double cosz;
        cosz = java.lang.Math.cos(java.lang.Math.toRadians(90. - elevation_deg));

        // Below about 5.7 degrees elevation (cos z < 0.1) the formula is not used and airmass is
        // fixed at 13.
        if (cosz < 0.1) { // object too low : airmass capped
            airmass = 13;
        }
        else {
            // Secant with a small altitude-dependent correction; at the zenith (cosz=1) the result
            // is exactly 1.
            airmass = (1+altitudeFactor - (altitudeFactor/java.lang.Math.pow(cosz,2)))/cosz;
        }
        return airmass;
    }


    /** convert Airmass to elevation (deg).
     * @param airmass Airmass
     * @return  elevation_deg elevation (in degrees) of the given celestial object
     */
    private static double convertAirmassToElevationDeg(double airmass) {

        // Scans downward in whole degrees and returns the highest elevation whose airmass reaches
        // the target, so the result is rounded down to an integer degree. If none is found it
        // returns 0.
        for(double elevation_deg=90.; elevation_deg>=0.; elevation_deg--) {
            if (convertElevationDegToAirmass(elevation_deg) >= airmass) {
                return elevation_deg;
            }
        }

        return 0.;

    }

    /** Formatting of airmass
     * @param airmass Airmass
     * @return  String of the formatted airmass

     */
    private static String formatAirmass(double airmass) {

        // Values of 9.99 and above give an empty string. The negated test also sends NaN to the
        // formatter.
        if (!(airmass >= 9.99)) {

            // The format follows the default locale, so the decimal separator may vary.
            NumberFormat myFormat = NumberFormat.getInstance();
            myFormat.setMinimumIntegerDigits(1);
            myFormat.setMaximumFractionDigits(2);
            myFormat.setMinimumFractionDigits(2);

            return myFormat.format(airmass);
        } else {
            return "";
        }
    }

    /**
     * Provide elevation in degrees of a given celestial object  at a given sideral time.
     * @param alpha_rad  alpha of the given celestial object
     * @param delta_rad  delta of the given celestial object
     * @param sideralTime_sec given lst time (in seconds)
     * @return elevation_deg elevation of the given celestial object
     */
    public static double convertAlphaRadDeltaRadLstSecToElevationDeg(double alpha_rad, double delta_rad, double sideralTime_sec) {// lst =>temps sideral

        double elevation_deg;
        double HA_rad;
        double sidTime_rad;

        sidTime_rad = sideralTime_sec/(24*60*60)*2*Math.PI;
        // Only negative times are wrapped into one day; values above 86400 s stay as given, which
        // does not matter because the angle is used through sin and cos.
        if (sidTime_rad < 0.) {
            sidTime_rad = (sidTime_rad+2.*Math.PI)%(2*Math.PI);
        }
        HA_rad = sidTime_rad - alpha_rad;
        elevation_deg = java.lang.Math.toDegrees(convertHaRadDecRadToElevationRad(HA_rad, delta_rad) );

        return elevation_deg;

    }

    /**
     * Provide airmass of a given celestial object (delta, alpha) at a given sideral time.
     * @param alpha_rad  alpha of the given celestial object
     * @param delta_rad  delta of the given celestial object
     * @param sideralTime_sec given lst time (in seconds)
     * @return airmass, 13 when the object is too low
     */
    public static double convertAlphaRadDeltaRadLstSecToAirmass(double alpha_rad, double delta_rad, double sideralTime_sec) {// lst =>temps sideral
        double airmass;
        double cosz;
        // 15 degrees per sidereal hour turns LST into an angle; the hour angle needs no wrapping
        // because only its cosine is used.
        double ahr = java.lang.Math.toRadians((sideralTime_sec/3600.)*15) - alpha_rad ;
        cosz =   java.lang.Math.sin(latitude_rad) * java.lang.Math.sin(delta_rad) +
       			 java.lang.Math.cos(latitude_rad) * java.lang.Math.cos(delta_rad)* java.lang.Math.cos(ahr);

        if (cosz < 0.1) {
            airmass = 13.0 ;
        }
        else {
            airmass = (1+altitudeFactor
                    - (altitudeFactor/java.lang.Math.pow(cosz,2.0)))/cosz;
        }

        return airmass;
    }

    /**
     * Provide airmass, as a formatted string, of a given celestial object at a given sideral time.
     * @param alpha_rad   of the given celestial object
     * @param delta_rad on the given celestial object
     * @param sideralTime_sec given lst time (in seconds)
     * @return formatted airmass
     */
    public static String convertAlphaRadDeltaRadLstSecToFormattedAirmass(double alpha_rad, double delta_rad, int sideralTime_sec) {

        // compute airmass
        double airmass = convertAlphaRadDeltaRadLstSecToAirmass(alpha_rad, delta_rad, sideralTime_sec);

        // and format it
        return formatAirmass(airmass);

    }

    /**
     * Provide airmass of a trajectory at a given sideral time.
     * @param trajectory to check
     * @param sideralTime_sec given  time (in seconds)
     * @return airmass limited to 9.99
     */
    public static double convertTrajectoryLstSecToAirmass(Trajectory trajectory, int sideralTime_sec) {



		double airmass= convertAlphaRadDeltaRadLstSecToAirmass(trajectory.getAlpha_rad(), trajectory.getDelta_rad(), sideralTime_sec);
		// Caps the value at 9.99, so the too-low value 13 becomes 9.99 and formatAirmass then
		// shows it as an empty string.
		airmass = Math.min(airmass, 9.99);

		return airmass;

    }

    /**
     * Provide airmass, as a formatted string, of a trajectory at a given  time.
     * @param trajectory to check
     * @param sideralTime_sec given sideral time (in seconds)
     * @return formatted airmass
     */
    public static String convertTrajectorySideralTimeSecToFormattedAirmass(Trajectory trajectory, int sideralTime_sec) {

        double airmass = convertTrajectoryLstSecToAirmass(trajectory, sideralTime_sec);

		// and format it
        return formatAirmass(airmass);

    }



    /**
     * Provide elevation in rad of a trajectory at a given sideral time.
     * @param trajectory to check
     * @param sideralTime_sec given sideral time (in seconds)
     * @return elevation_rad elevation of the given trajectory
     */
    public static double convertTrajectorySideralTimeSecToElevationRad(Trajectory trajectory, int sideralTime_sec) {

        double elevation_rad;
        double HA_rad;
        double sidTime_rad;

        sidTime_rad = (sideralTime_sec/(24.*60.*60.)*(2.*Math.PI));
        if (sidTime_rad < 0.) {
            sidTime_rad = (sidTime_rad+2.*Math.PI)%(2*Math.PI);
        }
        HA_rad = sidTime_rad - trajectory.getAlpha_rad();
        elevation_rad = convertHaRadDecRadToElevationRad(HA_rad, trajectory.getDelta_rad() );

        return elevation_rad;

    }


    /**
     * Provide azimuth (deg) of a trajectory at a given sideral time.
     * @param trajectory to check
     * @param sideralTime_sec given sideral time (in seconds)
     * @return azimut_deg
     */
    public static double convertTrajectoryLstSecToAzimuthDeg(Trajectory trajectory, int sideralTime_sec) {
        double azimut_deg;
        double HA_rad;

        double sidTime_rad;
        sidTime_rad = (sideralTime_sec/(24.*60.*60.))* (2.*Math.PI);

        if (sidTime_rad < 0.)
        {
            sidTime_rad = (sidTime_rad+2.*Math.PI)%(2*Math.PI);
        }
        HA_rad = sidTime_rad - trajectory.getAlpha_rad();
        azimut_deg = java.lang.Math.toDegrees(convertHaRadDecRadToAzimutRad(HA_rad, trajectory.getDelta_rad() ) );

        return azimut_deg;

    }


    /**
     * Provide Hour angle for an alpha and a sideral time.
     * @param alpha_rad         alpha
     * @param sideralTime_sec   sideral time
     * @return Hour angle in rad
     */
    public static double convertAlphaRadLstSecToHourAngleRad(double alpha_rad, double sideralTime_sec) {

        return java.lang.Math.toRadians(convertAlphaRadLstSecToHourAngleDeg (alpha_rad,sideralTime_sec));

    }


    /**
     * Provide Hour Angle (deg) for an alpha and a given LST time.
     * @param alpha_rad
     * @param sideralTime_sec
     * @return HA in Degrees
     */
    public static double convertAlphaRadLstSecToHourAngleDeg(double alpha_rad, double sideralTime_sec) {

        double HA_hour;

        // Right ascension is rounded to whole seconds of time before the difference is taken.
        double alpha_sec = (int) java.lang.Math.round(alpha_rad * (24*60*60) / (2*java.lang.Math.PI));
        HA_hour = (sideralTime_sec % (24*60*60)) - alpha_sec;

        // bring the hour angle (in seconds) into [-12h:12h]
        if (HA_hour > 12*60*60) {
            HA_hour = HA_hour - (24*60*60);
        }
        else if (HA_hour < -12*60*60) {
            HA_hour = 24*60*60 + HA_hour;
        }

        // 15 degrees per hour: seconds / 3600 * 15.
        return 15*HA_hour/3600;
    }

}
