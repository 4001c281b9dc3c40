/*
 * Static site parameters: a fixed airmass limit of 2.0, and a latitude and an altitude that stay 0
 * until set. Each setter also copies its value into OpsConstantsAndParams, so both classes report
 * the same site.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

/**
 * Sphere Constants and Parameters
 */
public class SphereConstantsAndParams {

    private static final double airMassLimit = 2.0;

    public static double getAirmasslimit() {
        return airMassLimit;
    }

    private static double latitude_deg = 0;

    public static double getLatitude_deg() {
        return latitude_deg;
    }

    public static void setLatitude_deg(double latitude_deg) {
        SphereConstantsAndParams.latitude_deg = latitude_deg;
        OpsConstantsAndParams.setLatitude_deg(latitude_deg);
    }
    
    
    private static double altitude_m = 0;

    public static double getAltitude_m() {
        return altitude_m;
    }

    public static void setAltitude_m(double altitude_m) {
        SphereConstantsAndParams.altitude_m = altitude_m;
        OpsConstantsAndParams.setAltitude_m(altitude_m);
    }
    
    
    
}
