package ch.nortetia.obs.skops.astro;

import java.text.NumberFormat;

import uk.ac.starlink.pal.Pal;

/**
 * Class Airmass is used to determine airmass and altitude corresponding to a sidereal time passed as parameter
 */
public class Airmass {
  // pixel resolution to draw curves
  private static final int resolution = 1200;
  
  // latitude in radians
  private static double latitude_rad;

  // altitude in meters
  private static double altitude_m;
  
  // altitude factor correction
  private static double altitudeFactor;
  
  // flag for the vertical scale display either in airmass or altitude (elevation)
  private static boolean verticalScaleIsAirmass = true;

  // display area used to calculate trajectory in pixels
  private static double xSize_pixel,
      ySize_pixel;

  // start and stop airmass or altitude drawn
  private static double upperLimit,
      lowerLimit;

  // constants used in conversion between pixel and (ra,dec)
  private static double lstAtCanvasLeftSide_sec = 0.0;
  private static double ratioPixelPerSecondeLst = 0.0;
  private static double yScale;

  /**
   * Initialization of geographical position (latitude and altitude)
   *
   * @param input_latitude_rad latitude of site (in rad)
   * @param input_altitude_m altitude of site (in meters)
   */
  public static void initGeographicalPosition( double input_latitude_rad, double input_altitude_m ) {
    latitude_rad = input_latitude_rad;
    altitude_m = input_altitude_m;
    // The correction factor falls linearly with site altitude. For example, 2400 m gives 0.00087 -
    // 0.000208 = 0.000662. The airmass formulas use it as a small correction to the plain
    // 1/cos(z).
    altitudeFactor = 0.00087 + altitude_m * (-0.000000086664803);
  }

  /**
   * Initialization of all constants to calculate a Trajectory with correct row separation
   *
   * @param input_xSize_pixel initial x size of canvas in pixels
   * @param input_ySize_pixel initial y size of canvas in pixels
   * @param in_lstAtCanvasLeftSide_sec left sideral time at canvas
   * @param lstCanvasWidth_sec width of the canvas in sec
   */
  public static void initDisplayAreaSize( double input_xSize_pixel, double input_ySize_pixel, double in_lstAtCanvasLeftSide_sec, double lstCanvasWidth_sec ) {
    xSize_pixel = input_xSize_pixel;
    ySize_pixel = input_ySize_pixel;
    lstAtCanvasLeftSide_sec = in_lstAtCanvasLeftSide_sec;
    ratioPixelPerSecondeLst = xSize_pixel / lstCanvasWidth_sec;
    // yScale depends on both the canvas height and the vertical limits, so it is recomputed here
    // and in setVerticalScaling. Either init order gives the same final value once both have run.
    yScale = -ySize_pixel / (upperLimit - lowerLimit);
  }

  /**
   * Define the type of verical scale (airmass or altitude), and the min and max values for the display
   *
   * @param input_verticalScaleIsAirmass true if vertical scale is airmass, false if altitude
   * @param input_lowerLimit display min value for vertical scale
   * @param input_upperLimit display max value for vertical scale
  */
  public static void setVerticalScaling( boolean input_verticalScaleIsAirmass, double input_lowerLimit, double input_upperLimit ) {
    verticalScaleIsAirmass = input_verticalScaleIsAirmass;
    lowerLimit = input_lowerLimit;
    upperLimit = input_upperLimit;
    // The sign is negative so that (value - upperLimit) * yScale maps upperLimit to pixel 0 and
    // lowerLimit to ySize_pixel. For example, ySize 400 with limits 3.0 (lower) and 1.0 (upper)
    // gives yScale 200, and airmass 2.0 lands at y = 200.
    yScale = -ySize_pixel / (upperLimit - lowerLimit);
  }

  /**
   * Compute the trajectory of an object given by its coordinates (alpha,delta) in a spanning over 24 hours
   *
   * @param alpha_deg Right Ascension in degrees
   * @param delta_deg declination angle in degrees
   * @return trajectory object for the input alpha,delta
   */
  public static Trajectory computeTrajectory( double alpha_deg, double delta_deg ) {
    System.out.println("computeTrajectory latitude "+Math.toDegrees(latitude_rad));
    final int taille = resolution;
    int[] xpos_a = new int[taille];
    int[] ypos_a = new int[taille];
    int[] xpos_b = new int[taille];
    int[] ypos_b = new int[taille];
    int index_a = -1;
    int index_b = -1;

    // compute the midnight sidereal time in sec, at the canvas center, in order to locate trajectories
    int midnightSideralTime_sec = AstronomicalData.getLstAtCanvasMiddle_sec();

    // if the current time is before coordinate at canvas left side, we increase by one day to get on the right side
    if ( midnightSideralTime_sec < lstAtCanvasLeftSide_sec )
      midnightSideralTime_sec += 86400;

    // Compute alpha and delta in radians
    double alpha_rad = Math.toRadians( alpha_deg );
    double delta_rad = Math.toRadians( delta_deg );

    // Compute initial trajectory beginning Hour Angle (sidereal time)
    int alpha_sec = (int) Math.round( alpha_rad * 86400 / (2 * Math.PI) );

    // changes coordinates to avoid jump   
    if ( midnightSideralTime_sec - alpha_sec > 43200 ) {
      alpha_sec += 86400;
    } else if ( midnightSideralTime_sec - alpha_sec < -43200 ) {
      alpha_sec -= 86400;
    }

    // Set the index to zero => first values
    index_a = 0;
    index_b = 0;

    // local temporary variables
    double xpos;
    double ypos;
    double lastXa = -9999.0;
    double lastXb = -9999.0;
    double lastYa = -9999.0;
    double lastYb = -9999.0;

    // The loop steps once per horizontal pixel over one full sidereal day starting at transit.
    // ratioPixelPerSecondeLst must be positive or the loop never ends.
    for (double sideralTime_sec = alpha_sec; sideralTime_sec <= (double) alpha_sec + 86400.0; sideralTime_sec += (1.0 / ratioPixelPerSecondeLst)) {
      double altitude;
      if (verticalScaleIsAirmass) {
        // The modulo only wraps values at or above one day; negative times are passed through
        // unchanged.
        altitude = convertAlphaRadDeltaRadLstSecToAirmass( alpha_rad, delta_rad, sideralTime_sec % 86400.0 );
      } else {
        double HA_rad = alpha_rad - Math.toRadians( (sideralTime_sec % 86400.0) / 86400.0 * 360.0 );
        altitude = Math.toDegrees( convertHaRadDecRadToElevationRad( HA_rad, delta_rad ) );
      }

      // In airmass mode only points just beyond the lower display limit and with positive airmass
      // are kept. In altitude mode only points below upperLimit and no lower than -10 degrees are
      // kept.
      if ( (verticalScaleIsAirmass && altitude < lowerLimit + 0.2 && altitude > 0.0 )
              || (!verticalScaleIsAirmass && altitude < upperLimit && altitude >= -10.0 )) {
        // add to stored trajectory only if X or Y position movement is significiant compare to the saved one
        double HA_sec = sideralTime_sec - alpha_sec;
        // Side A plots the point HA seconds after the transit column, and side B (below) plots it
        // HA seconds before. One elevation value therefore draws both halves of the symmetric
        // curve.
        xpos = (int) Math.round( (alpha_sec - lstAtCanvasLeftSide_sec + HA_sec) * ratioPixelPerSecondeLst );
        ypos = (int) Math.round( (altitude - upperLimit) * yScale );
        // Points exactly on the canvas edges are always stored. Other points are stored only if
        // they moved more than 2 px vertically or 10 px horizontally since the last stored point,
        // which keeps the array small.
        if ( xpos != 0 && xpos != xSize_pixel ) {
          if ( Math.abs( lastYa - ypos ) > 2.0 || Math.abs( lastXa - xpos ) > 10.0 ) {
            // Negative y is clamped to the top edge only in this thinning branch, not in the edge
            // branch.
            ypos = (ypos < 0) ? 0.0 : ypos;
            lastXa = xpos;
            lastYa = ypos;
            index_a++;
            // Storage starts at index 1 because index 0 is filled later by duplication. Reaching
            // resolution - 1 leaves the whole loop, so side B stops filling too.
            if ( index_a == resolution - 1 )           // max size of array reached
               break;
            xpos_a[index_a] = (int) xpos;
            ypos_a[index_a] = (int) ypos;
          }
        } else {
          lastXa = xpos;
          lastYa = ypos;
          index_a++;
          if ( index_a == resolution - 1 )           // max size of array reached
            break;
          xpos_a[index_a] = (int) xpos;
          ypos_a[index_a] = (int) ypos;
        }

        // ypos may already have been clamped to 0 by side A, so side B uses that clamped value.
        xpos = (int) Math.round( (alpha_sec - lstAtCanvasLeftSide_sec - HA_sec) * ratioPixelPerSecondeLst );
        if ( xpos != 0 && xpos != xSize_pixel ) {
          if ( Math.abs( lastYb - ypos ) > 2.0 || Math.abs( lastXb - xpos ) > 10.0 ) {
            ypos = (ypos < 0) ? 0.0 : ypos;
            lastXb = xpos;
            lastYb = ypos;
            index_b++;
            if ( index_b == resolution - 1 )           // max size of array reached
              break;
            xpos_b[index_b] = (int) xpos;
            ypos_b[index_b] = (int) ypos;
          }
        } else {
          lastXb = xpos;
          lastYb = ypos;
          index_b++;
          if ( index_b == resolution - 1 )           // max size of array reached
            break;
          xpos_b[index_b] = (int) xpos;
          ypos_b[index_b] = (int) ypos;
        }
      }
    }
// dupliquate first values in order to build polygones
    xpos_a[0] = xpos_a[1];
    ypos_a[0] = ypos_a[1];
    xpos_b[0] = xpos_b[1];
    ypos_b[0] = ypos_b[1];
    Trajectory trajectory = new Trajectory( resolution, alpha_rad, delta_rad );      // stored values
    // store indexes sur proprietes
    trajectory.setIndexCoordMaxA( index_a );
    trajectory.setIndexCoordMaxB( index_b );
    trajectory.setXCoordA( xpos_a );
    trajectory.setXCoordB( xpos_b );
    trajectory.setYCoordA( ypos_a );
    trajectory.setYCoordB( ypos_b );

    return trajectory;
  }

  /**
   * Check if a position given by its coordinates (alpha,delta) reach the airmass limit value 
   * into the nautical night by calculating its trajectory. Starting points xpos and ypos
   * are calculated in {@code computeTrajectory}, {@code getXCoordA[] getYCoordA[]} for the '+' side,
   * {@code getXCoordB[] getYCoordB[]} for the '-' side
   *
   * @param alpha_deg Right Ascension in degrees
   * @param delta_deg declination angle in degrees
   * @param limitAirmass value of the airmass limit
   * @return true if the trajectory reaches this airmass into this zone     
   */
  public static boolean checkTrajectory( double alpha_deg, double delta_deg, double limitAirmass ) {
    double myAirmass;
    boolean result = false;
    double limit;
    if (verticalScaleIsAirmass)
      limit = limitAirmass;
    else
      limit = convertAirmassToElevationDeg(limitAirmass);

    // get trajectory values
    Trajectory trajectory = computeTrajectory(alpha_deg, delta_deg);

    // compute the begin and end of nautical astronomical night
    double lstBegNauticNight_sec = AstronomicalData.getLstBegNauticNight_sec();
    double lstEndNauticNight_sec = AstronomicalData.getLstEndNauticNight_sec();

    // calculate the abscisses corresponding to these two values
    int limA = (int) (((((lstBegNauticNight_sec - lstAtCanvasLeftSide_sec) % 86400.0) + 86400.0) % 86400.0) * ratioPixelPerSecondeLst);
    int limD = (int) (((((lstEndNauticNight_sec - lstAtCanvasLeftSide_sec) % 86400.0) + 86400.0) % 86400.0) * ratioPixelPerSecondeLst);

    // check trajectory for positive part, between begin & end of nautical night
    for (int i = 0; i < trajectory.getIndexCoordMaxA(); i++) {
      if (trajectory.getXCoordA()[i] > limA
              && trajectory.getXCoordA()[i] < limD) {
        if (verticalScaleIsAirmass) {
          // This inverts the ypos mapping, so it recovers airmass or elevation to pixel precision.
          // In altitude mode the value is an elevation compared against the converted limit.
          myAirmass = (trajectory.getYCoordA()[i] / yScale) + upperLimit;
          if (myAirmass < limit) {
            result = true;
            break;
          }
        } else {
          // In altitude mode a higher value means a better position, so the comparison is
          // reversed.
          myAirmass = (trajectory.getYCoordA()[i] / yScale) + upperLimit;
          if (myAirmass > limit) {
            result = true;
            break;
          }
        }
      }
    }

    // check trajectory for negative part, between begin & end of nautical night
    if (!result) {
      for (int i = 0; i < trajectory.getIndexCoordMaxB(); i++) {
        if (trajectory.getXCoordB()[i] > limA
                && trajectory.getXCoordB()[i] < limD) {
          if (verticalScaleIsAirmass) {
            myAirmass = (trajectory.getYCoordB()[i] / yScale) + upperLimit;
            if (myAirmass < limit) {
              result = true;
              break;
            }
          } else {
            myAirmass = (trajectory.getYCoordB()[i] / yScale) + upperLimit;
            if (myAirmass > limit) {
              result = true;
              break;
            }
          }
        }
      }
    }

    return result;
  }


  /**
   * Find start and end of a trajectory in term of Local Sidereal Time (LST), 
   * by testing if elevation is above a given limit (typically zero = horizon)
   * 
   * @param alpha_rad Right Ascension in rad
   * @param delta_rad declination angle in rad
   * @param limitElevation_deg limit elevation to begin the trajectory (in this case, set to 0 for the horizon)
   * @return begin and end LST in seconds, then time of max elevation and max elevation
   */
  public static double[] getTargetBeginEnd_LSTsec( double alpha_rad, double delta_rad, double limitElevation_deg ) {
    // The six slots are first rise, first set, second rise, second set, time of maximum, and
    // maximum elevation. A value of -1 means not found.
    double[] begEnd_sec = {-1.0, -1.0, -1.0, -1.0, -1.0, -1.0};
    int time_sec;
    double elevation_deg;
    int lstBegNauticNight_sec = AstronomicalData.getLstBegNauticNight_sec();
    int lstEndNauticNight_sec = AstronomicalData.getLstEndNauticNight_sec();

    double elevationMaxi_deg = -1.0, timeElevationMaxi_sec = -1.0;
    int step_sec = 120;
    // Sampling in 120 s steps means every reported time is the night start plus a multiple of 2
    // minutes. An object already above the limit at the night start gets that start as its rise.
    for (time_sec = lstBegNauticNight_sec; time_sec < lstEndNauticNight_sec; time_sec += step_sec) {
      elevation_deg = convertAlphaRadDeltaRadLstSecToElevationDeg( alpha_rad, delta_rad, time_sec );
      if (elevation_deg > elevationMaxi_deg) {
        timeElevationMaxi_sec = time_sec;
        elevationMaxi_deg = elevation_deg;
      }
      if (elevation_deg >= limitElevation_deg && begEnd_sec[0] < 0.0) {
        begEnd_sec[0] = (double) time_sec;              // début de nuit en section 0 (horizon montant)
      } else if (elevation_deg < limitElevation_deg && begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
        begEnd_sec[1] = (double) time_sec;              // fin du trajet en section 1
      } else if (begEnd_sec[1] > 0.0) {                           // 0(début), 1(fin), 2(début), 3(fin 2)
        if (elevation_deg >= limitElevation_deg && begEnd_sec[2] < 0.0) {
          begEnd_sec[2] = (double) time_sec;          // début 2 en section 2
        } else if (elevation_deg < limitElevation_deg && begEnd_sec[2] >= 0.0) {
          begEnd_sec[3] = (double) time_sec;          // fin 2 en section 3
        }
      }
    }
    // A rise with no set inside the night is closed at the night end, and the same applies to the
    // second interval.
    if (begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
      begEnd_sec[1] = (double) lstEndNauticNight_sec;        // fin du trajet en section 1
    } else if (begEnd_sec[2] >= 0.0 && begEnd_sec[3] < 0.0) {
      begEnd_sec[3] = (double) lstEndNauticNight_sec;        // fin du trajet en section 3
    }
    begEnd_sec[4] = timeElevationMaxi_sec;                  // time of max elevation, section 4
    begEnd_sec[5] = elevationMaxi_deg;                      // max elevation, section 5

    return begEnd_sec;
  }

  /**
   * Find start and end of a trajectory in term of Universal Time (UTC),
   * by testing if elevation is above a given limit
   *
   * @param alpha_rad Right Ascension in rad
   * @param delta_rad declination angle in rad
   * @param limitElevation_deg limit elevation to begin the trajectory (in this case, set to 0 for the horizon)
   * @param modifiedJD modified Julian date
   * @param longitude_deg longitude in deg
   * @return begin and end UT in seconds, then time of max elevation and max elevation
   */
  public static double[] getTargetBeginEnd_UTCsec( double alpha_rad, double delta_rad, double limitElevation_deg,
          int modifiedJD, double longitude_deg ) {
    double[] begEnd_sec = {-1.0, -1.0, -1.0, -1.0, -1.0, -1.0};
    int time_sec;
    Pal pal = new Pal();

    int utcBegNauticNight_sec = AstronomicalData.getUtcBegNauticNight_sec();
    int utcEndNauticNight_sec = AstronomicalData.getUtcEndNauticNight_sec();

    double elevationMaxi_deg = -1.0, timeElevationMaxi_sec = -1.0;
    int step_sec = 120;
    for (time_sec = utcBegNauticNight_sec; time_sec < utcEndNauticNight_sec; time_sec += step_sec) {
      // Gmst is converted from radians to degrees, longitude is added, and the sum is turned into
      // hours and then seconds. The result is not wrapped to one day; the elevation only depends
      // on the angle, so a full-day excess changes nothing.
      double sidTimeGreenwich_sec = 3600 * ((Math.toDegrees( pal.Gmst( modifiedJD + (double) time_sec / 86400.0 ) ) + longitude_deg) / 15.0);
      sidTimeGreenwich_sec = Math.round( sidTimeGreenwich_sec );
      double elevation_deg = convertAlphaRadDeltaRadLstSecToElevationDeg( alpha_rad, delta_rad, (int) (sidTimeGreenwich_sec) );
      if (elevation_deg > elevationMaxi_deg) {
        timeElevationMaxi_sec = (double) time_sec;
        elevationMaxi_deg = elevation_deg;
      }
      if (elevation_deg >= limitElevation_deg && begEnd_sec[0] < 0.0) {
        begEnd_sec[0] = (double) time_sec;              // début de nuit en section 0 (horizon montant)
      } else if (elevation_deg < limitElevation_deg && begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
        begEnd_sec[1] = (double) time_sec;              // fin du trajet en section 1
      } else if (begEnd_sec[1] > 0.0) {               // 0 = 1er rise, 1 = 1er set, 2 = 2ème rise, 3 = 2ème set
        if (elevation_deg >= limitElevation_deg && begEnd_sec[2] < 0.0) {
          begEnd_sec[2] = (double) time_sec;          // début 2 en section 2
        } else if (elevation_deg < limitElevation_deg && begEnd_sec[2] >= 0.0) {
          begEnd_sec[3] = (double) time_sec;          // fin 2 en section 3
        }
      }
    }
    // check if trajectory exists at beginning, not found (end) or found
    if (begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
      begEnd_sec[1] = (double) utcEndNauticNight_sec;        // fin du trajet en section 1
    } else if (begEnd_sec[2] >= 0.0 && begEnd_sec[3] < 0.0) {
      begEnd_sec[3] = (double) utcEndNauticNight_sec;        // fin du trajet en section 3
    }
    begEnd_sec[4] = timeElevationMaxi_sec;                  // time of max elevation, section 4
    begEnd_sec[5] = elevationMaxi_deg;                      // max elevation, section 5
    return begEnd_sec;
  }

  /**
   * Find start and end of a trajectory in term of Local Civil Time (LCT),
   * by testing if elevation is above a given limit
   *
   * @param alpha_rad Right Ascension in rad
   * @param delta_rad declination angle in rad
   * @param limitElevation_deg limit elevation to begin the trajectory (in this case, set to 0 for the horizon)
   * @param modifiedJD modified Julian date
   * @param longitude_deg longitude in deg
   * @param offsetTime_hour offset fromUniversal Time in hours
   * @return begin and end LCT in seconds, then time of max elevation and max elevation
   */
  public static double[] getTargetBeginEnd_LCTsec( double alpha_rad, double delta_rad,
          double limitElevation_deg, int modifiedJD, double longitude_deg, int offsetTime_hour ) {
    double[] begEnd_sec = {-1.0, -1.0, -1.0, -1.0, -1.0, -1.0};
    int time_sec;
    Pal pal = new Pal();

    int lctBegNauticNight_sec = AstronomicalData.getLctBegNauticNight_sec();
    int lctEndNauticNight_sec = AstronomicalData.getLctEndNauticNight_sec();

    double elevationMaxi_deg = -1.0, timeElevationMaxi_sec = -1.0;
    int step_sec = 120;
    for (time_sec = lctBegNauticNight_sec; time_sec < lctEndNauticNight_sec; time_sec += step_sec) {
      // Local civil time is turned back into UT by subtracting the hour offset before the sidereal
      // time is computed.
      double sidTimeGreenwich_sec = 3600 * ((Math.toDegrees( pal.Gmst( modifiedJD + (double) (time_sec - offsetTime_hour * 3600) / 86400.0 ) ) + longitude_deg) / 15.0);
      sidTimeGreenwich_sec = Math.round( sidTimeGreenwich_sec );
      double elevation_deg = convertAlphaRadDeltaRadLstSecToElevationDeg( alpha_rad, delta_rad, (int) (sidTimeGreenwich_sec) );
      if (elevation_deg > elevationMaxi_deg) {
        timeElevationMaxi_sec = (double) time_sec;
        elevationMaxi_deg = elevation_deg;
      }
      if (elevation_deg >= limitElevation_deg && begEnd_sec[0] < 0.0) {
        begEnd_sec[0] = (double) time_sec;              // début de nuit en section 0 (horizon montant)
      } else if (elevation_deg < limitElevation_deg && begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
        begEnd_sec[1] = (double) time_sec;              // fin du trajet en section 1
      } else if (begEnd_sec[1] > 0.0) {               // 0 = 1er rise, 1 = 1er set, 2 = 2ème rise, 3 = 2ème set
        if (elevation_deg >= limitElevation_deg && begEnd_sec[2] < 0.0) {
          begEnd_sec[2] = (double) time_sec;          // début 2 en section 2
        } else if (elevation_deg < limitElevation_deg && begEnd_sec[2] >= 0.0) {
          begEnd_sec[3] = (double) time_sec;          // fin 2 en section 3
        }
      }
    }

    // check if trajectory exists at beginning, not found (end) or found
    if (begEnd_sec[0] >= 0.0 && begEnd_sec[1] < 0.0) {
      begEnd_sec[1] = (double) lctEndNauticNight_sec;        // fin du trajet en section 1
    } else if (begEnd_sec[2] >= 0.0 && begEnd_sec[3] < 0.0) {
      begEnd_sec[3] = (double) lctEndNauticNight_sec;        // fin du trajet en section 3
    }
    begEnd_sec[4] = timeElevationMaxi_sec;                  // time of max elevation, section 4
    begEnd_sec[5] = elevationMaxi_deg;                      // max elevation, section 5

    return begEnd_sec;
  }

  /**
   * Print the stored positions of a trajectory, '+' side then '-' side
   *
   * @param trajectory Trajectory of an object
   */
  public static void printTrajectory( Trajectory trajectory ) {
    System.out.println("Stored trajectory, '+' side");
    int i;
    for (i = 0; i <= trajectory.getIndexCoordMaxA(); i++) {
      System.out.println("position(a) index="+i+" xpos ="+trajectory.getXCoordA()[i]+" ypos="+trajectory.getYCoordA()[i]);
    }
    System.out.println("Stored trajectory, '-' side");
    for (i = 0; i <= trajectory.getIndexCoordMaxB(); i++) {
      System.out.println("position(b) index="+i+" xpos ="+trajectory.getXCoordB()[i]+" ypos="+trajectory.getYCoordB()[i]);
    }
  }

  /**
   * Get elevation or airmass, vertical scaling depending on airmass or altitude (elevation) scale
   * 
   * @param elevation_deg elevation of target in degree
   */
  public static double convertEleDegToAltitude( double elevation_deg ) {
    if (verticalScaleIsAirmass) {
      return convertElevationDegToAirmass(elevation_deg);
    } else {
      return elevation_deg;
    }
  }

  /**
   * Convert an elevation in degrees to an airmass
   *
   * @param elevation_deg elevation of target in degree
   * @return airmass calculated from elevation in degree
   */
  private static double convertElevationDegToAirmass( double elevation_deg ) {
    double airmass;
    double cosz = Math.cos( Math.toRadians( 90.0 - elevation_deg ) );
    // Below about 5.7 degrees of elevation (cos z < 0.1), the airmass is fixed at 13 instead of
    // using the formula.
    if (cosz < 0.1) {
      airmass = 13.0;
    } else {
      airmass = (1.0 + altitudeFactor - altitudeFactor / Math.pow( cosz, 2.0 )) / cosz;
    }
    return airmass;
  }
  /**
   * Convert an airmass to an elevation in degrees
   *
   * @param airmass airmass
   * @return elevation in degress calculated from airmass
   */
  private static double convertAirmassToElevationDeg( double airmass ) {
    // The search walks down from the zenith in 1 degree steps and returns the first whole degree
    // whose airmass reaches the target. The result is therefore rounded toward higher elevation,
    // and 0 is returned if the target is never reached.
    double elevation_deg = 90.0;
    while ( elevation_deg >= 0.0 ) {
    	if ( convertElevationDegToAirmass( elevation_deg ) >= airmass ) {
    		return( elevation_deg );
    	}
    	elevation_deg -= 1.0;
    }
    return( 0.0 );
  }

  /**
   * Format an airmass
   * @param airmass
   */
  private static String formatAirmass( double airmass ) {
    // Airmass values of 9.99 or more give an empty string. convertTrajectoryLstSecToAirmass caps
    // at exactly 9.99, so capped values display as blank.
    if (airmass >= 9.99)
      return "";

    NumberFormat myFormat = NumberFormat.getInstance();
    myFormat.setMinimumIntegerDigits( 1 );
    myFormat.setMaximumFractionDigits( 2 );
    myFormat.setMinimumFractionDigits( 2 );
    return myFormat.format( airmass );
  }

  /**
   * Get an elevation from a sidereal time
   * 
   * @param alpha_rad Right Ascension in radians
   * @param delta_rad declination angle in rad
   * @param sideralTime_sec sidereal time in seconds 
   * @return corresponding elevation in degree
   */
  public static double convertAlphaRadDeltaRadLstSecToElevationDeg( double alpha_rad, double delta_rad, double sideralTime_sec ) {
    double sidTime_rad = (sideralTime_sec / 86400 * 2 * Math.PI);           // convert time in seconds to radians
    // Only negative times are shifted into one turn. Larger positive times are left as they are,
    // which is harmless because only sin and cos of the hour angle are used.
    if (sidTime_rad < 0) {
      sidTime_rad += 2.0 * Math.PI;
      sidTime_rad %= (2 * Math.PI);
    }
    double HA_rad = sidTime_rad - alpha_rad;                               // get Hour Angle
    double elevation_deg = Math.toDegrees( convertHaRadDecRadToElevationRad( HA_rad, delta_rad ) );
    return elevation_deg;
  }

  /**
   * Get airmass from a sidereal time
   * @param alpha_rad Right Ascension in radians
   * @param delta_rad declination angle in rad
   * @param sideralTime_sec sidereal time in seconds
   * @return airmass
   */
  public static double convertAlphaRadDeltaRadLstSecToAirmass( double alpha_rad, double delta_rad, double sideralTime_sec ) {
    double ahr, cosz, airmass;

    // AJOUT D'UNE FORMULE "AIRMASS" à partir de Lst, convertie en degrés
    ahr = Math.toRadians( (sideralTime_sec / 3600.0) * 15.0 ) - alpha_rad;
    cosz = Math.sin( latitude_rad ) * Math.sin( delta_rad ) + Math.cos( latitude_rad ) * Math.cos( delta_rad ) * Math.cos( ahr );
    if (cosz < 0.10)
      airmass = 13.0;
    else
      airmass = (1.0 + altitudeFactor - altitudeFactor / Math.pow( cosz, 2.0 )) / cosz;
    return airmass;
  }

  /**
   * Get a formatted airmass from a sidereal time
   * @param alpha_rad Right Ascension in radians
   * @param delta_rad declination angle in rad
   * @param sideralTime_sec sidereal time in seconds
   * @return airmass formatted in string
   */
  public static String convertAlphaRadDeltaRadLstSecToFormattedAirmass( double alpha_rad, double delta_rad, int sideralTime_sec ) {
    double airmass = convertAlphaRadDeltaRadLstSecToAirmass( alpha_rad, delta_rad, sideralTime_sec );
    return formatAirmass( airmass );
  }

  /**
   * Get an airmass, capped at 9.99, from a trajectory and a sidereal time
   * @param trajectory Trajectory of an object
   * @param sideralTime_sec sidereal time in seconds
   * @return airmass
   */
  public static double convertTrajectoryLstSecToAirmass( Trajectory trajectory, int sideralTime_sec ) {
    double airmass = convertAlphaRadDeltaRadLstSecToAirmass( trajectory.getAlpha_rad(), trajectory.getDelta_rad(), sideralTime_sec );
    airmass = Math.min( airmass, 9.99 );
    return airmass;
  }

  /**
   * Get a formatted airmass string
   * @param trajectory Trajectory of an object
   * @param sideralTime_sec sidereal time in seconds
   * @return airmass
   */
  public static String convertTrajectorySideralTimeSecToFormattedAirmass( Trajectory trajectory, int sideralTime_sec ) {
    double airmass = convertTrajectoryLstSecToAirmass( trajectory, sideralTime_sec );
    return formatAirmass( airmass );
  }

  /**
   * Get an elevation (in radians) from a trajectory and a sidereal time
   *
   * @param trajectory Trajectory of an object
   * @param sideralTime_sec sidereal time in seconds
   * @return elevation in radians
   */
  public static double convertTrajectorySideralTimeSecToElevationRad( Trajectory trajectory, int sideralTime_sec ) {
    double sidTime_rad = ((double) sideralTime_sec / 86400 * 2 * Math.PI);  // convert time in seconds to radians
    if (sidTime_rad < 0) {
      sidTime_rad += 2.0 * Math.PI;
      sidTime_rad %= 2 * Math.PI;
    }
    double HA_rad = sidTime_rad - trajectory.getAlpha_rad();               // get Hour Angle
    double elevation_rad = convertHaRadDecRadToElevationRad( HA_rad, trajectory.getDelta_rad() );
    return elevation_rad;
  }

  /**
   * Get an azimuth (in degrees) from a trajectory and a sidereal time
   *
   * @param trajectory Trajectory of an object
   * @param sideralTime_sec sidereal time in seconds
   * @return azimuth in degrees
   */
  public static double convertTrajectoryLstSecToAzimuthDeg( Trajectory trajectory, int sideralTime_sec ) {
    double sidTime_rad = ((double) sideralTime_sec / 86400 * 2 * Math.PI);  // convert time in seconds to radians
    if (sidTime_rad < 0) {
      sidTime_rad += 2.0 * Math.PI;
      sidTime_rad %= 2 * Math.PI;
    }
    double HA_rad = sidTime_rad - trajectory.getAlpha_rad();                // get Hour Angle
    double azimut_deg = Math.toDegrees( convertHaRadDecRadToAzimutRad( HA_rad, trajectory.getDelta_rad() ) );
    return azimut_deg;
  }

  /**
   * Get an azimuth (in rd) from hour angle and declination values (in rd)
   * @param ha_rad Hour Angle in radians
   * @param delta_rad delta angle in rd
   * @return azimuth in radians
   */
  public static double convertHaRadDecRadToAzimutRad( double ha_rad, double delta_rad ) {
    double azimut_rad;
    
    double SH = Math.sin(ha_rad);     // SH = SIN (HA)
    double CH = Math.cos(ha_rad);     // CH = COS (HA)
    double SD = Math.sin(delta_rad);  // SD = SIN (DEC)
    double CD = Math.cos(delta_rad);  // CD = COS (DEC)
    double SP = Math.sin(latitude_rad);	  // SP = SIN (PHI)
    double CP = Math.cos(latitude_rad);	  // CP = COS (PHI)

    double X = -1 * CH * CD * SP + SD * CP;
    double Y = -1 * SH * CD;
    double R = Math.sqrt( X * X + Y * Y );
    // R is 0 at the zenith, where the azimuth is undefined, so 0 is used there.
    if ( R == 0 ) {
      azimut_rad = 0.0;
    }
    else {
      azimut_rad = Math.atan2( Y, X );
    }

    if ( azimut_rad < 0.0 ) {
      azimut_rad = azimut_rad + 2.0 * Math.PI;      
    }
    
    // The angle is shifted by half a turn and its direction is reversed. The result lies in (0,
    // 2*PI], so an input of exactly PI maps to 2*PI rather than 0.
    return ( 2.0 * Math.PI - ((azimut_rad + Math.PI)%(2.0 * Math.PI)));
  }

  /**
   * From hour angle and declination values (in rd), get an elevation (in rd)
   * @param ha_rad Hour Angle in radians
   * @param delta_rad delta angle in rd
   * @return elevation in radians
   */
  public static double convertHaRadDecRadToElevationRad( double ha_rad, double delta_rad ) {
    double elevation_rad;
    
    double SH = Math.sin(ha_rad);     // SH = SIN (HA)
    double CH = Math.cos(ha_rad);     // CH = COS (HA)
    double SD = Math.sin(delta_rad);  // SD = SIN (DEC)
    double CD = Math.cos(delta_rad);  // CD = COS (DEC)
    double SP = Math.sin(latitude_rad);     // SP = SIN (PHI)
    double CP = Math.cos(latitude_rad);     // CP = COS (PHI)

    double X = -1 * CH * CD * SP + SD * CP;
    double Y = -1 * SH * CD;
    double Z = CH * CD * CP + SD * SP;
    double R = Math.sqrt( X * X + Y * Y );
    elevation_rad = Math.atan2( Z, R );		 
    
    return elevation_rad;
  }

  /**
   * Get an hour angle (in rad) from an airmass and a declination (in rad),
   * by stepping the hour angle and interpolating linearly
   * @param airMass airmass parameter
   * @param declination_rad delta angle in rad
   * @return hour angle in rad, 0.0 at transit, 99.99 if the airmass is never reached, -99.99 if not found
   */
 public static double convertAirmassDecRadToHaRad( double airMass , double declination_rad) {
	 double[] airmass = new double[241];
	 double[] ahr = new double[241];
	 double elevation_rad;
	 double airmassM;
	 double ahAirmass = -99.99;
	 int k;
	 // secz is the secant of the zenith distance at transit (HA = 0). Its limits reject objects
	 // that never rise enough or values that cannot occur.
	 double secz=1.0/(Math.sin(latitude_rad)*Math.sin(declination_rad)+Math.cos(latitude_rad)*Math.cos(declination_rad));
	 elevation_rad = convertHaRadDecRadToElevationRad(0.0,declination_rad) ;
	 airmassM = convertElevationDegToAirmass(Math.toDegrees(elevation_rad));
	 // If the target airmass equals the transit airmass, the hour angle is 0. If the airmass at
	 // transit already exceeds the target, the target is never reached and 99.99 is returned.
	 if (Math.abs(airmassM-airMass) < 0.00001)
		  ahAirmass = 0.0;
	 else if (secz > 50.0 || secz <1.0 || airmassM > airMass)
		  ahAirmass = 99.99;
	 else {           // Brute Force Method
	    for (k=1;k<=240;k++){
			// Each step is 0.01309 rad, which is 3 minutes of hour angle, so 240 steps cover 0 to
			// about 11 h 57 m. At k = 1 the airmass is the transit value, which is below the
			// target here, so ahr[k-1] is never read at index 0.
			ahr[k]=0.013089970*(k-1);	// Note: mind ahr index k starts at 1
			// This value is overwritten on the next two lines by the exact airmass at ahr[k].
			airmass[k] = secz*(1.0+altitudeFactor-altitudeFactor*Math.pow(secz,2));  //This is the first order approximation value
			elevation_rad = convertHaRadDecRadToElevationRad(ahr[k],declination_rad) ;
			airmass[k] = convertElevationDegToAirmass(Math.toDegrees(elevation_rad));
			if ((airmass[k]-airMass) == 0.0) {
				ahAirmass = ahr[k];
				break;
			}
			else if ((airmass[k]-airMass) > 0) { 
				// This interpolates linearly between the last step below the target and the first
				// step above it. If no step crosses the target, -99.99 remains.
				ahAirmass = ahr[k-1]+(ahr[k]-ahr[k-1])*((airMass-airmass[k-1])/(airmass[k]-airmass[k-1]));
				break;
			}
	     }
	 }
	 return ahAirmass;
 }

}
