/*
 * Holds process-wide settings in static fields with built-in defaults; any setter changes the
 * value for every later reader, and no setter checks its argument. Nothing is loaded here, so
 * defaults such as a latitude and altitude of zero stay in effect until code calls the setters.
 */
package ch.nortetia.obs.tsfbasedops.main;

/**
 * This class stores the instrument specific constants or parameters.
 */
public class OpsConstantsAndParams {

    /**
     * Default used until setInstrumentName is called; getInstrumentNameForPrint derives its text
     * from this field.
     */
    private static String instrumentName = "Ops";
    private static double airMassLimit = 2.0;
    private static double latitude_deg = 0.;
    private static double altitude_m = 0.;
    /**
     * Exposure bounds in seconds: 3600 s is one hour and 14400 s is four hours.
     */
    private static int tExpoMin_s = 3600;
    private static int tExpoMax_s = 14400;
    /**
     * These defaults are kept as text rather than numbers, so callers receive and pass strings.
     */
    private static String ditDefault = "1.0";
    private static String nditDefault = "1";
    private static String nexpoDefault = "1";
    /**
     * 900 s, that is 15 minutes.
     */
    private static int acquisitionTemplateExposureDuration_utcSec = 900;
    private static String romThreshDefault = "10000";
    private static String dithPatternDefault = "1x1";
    private static int stepForLargeScoopeConstraints_s = 180; // 3 minutes


    /**
     * Get the airmass limit.
     *
     * @return the airmass limit
     */
    public static double getAirMassLimit() {
        return airMassLimit;
    }

    /**
     * Any value is stored, including zero or negative ones.
     */
    public static void setAirMassLimit(double airMassLimit) {
        OpsConstantsAndParams.airMassLimit = airMassLimit;
    }

    public static double getLatitude_deg() {
        return latitude_deg;
    }

    public static void setLatitude_deg(double latitude_deg) {
        OpsConstantsAndParams.latitude_deg = latitude_deg;
    }

    public static double getAltitude_m() {
        return altitude_m;
    }

    public static void setAltitude_m(double altitude_m) {
        OpsConstantsAndParams.altitude_m = altitude_m;
    }

    /**
     * Get the instrument of this OPS.
     * By default, is equal to "Ops" until an instrument name is registered.
     *
     * @return the instrument name
     */
    public static String getInstrumentName() {
        return instrumentName;
    }

    /**
     * Get the instrument for print.
     * The cleaning of the instrumentName is done
     *
     * @return the instrument name clean for the print
     */
    public static String getInstrumentNameForPrint() {
        // Upper-cases the first character and lower-cases the rest, so ABCD and abcd both print as
        // Abcd; an empty name throws StringIndexOutOfBoundsException because substring(0, 1) needs
        // one character, and a null name throws NullPointerException.
        return instrumentName.substring(0, 1).toUpperCase() + instrumentName.substring(1).toLowerCase();
    }

    /**
     * Set the instrument name of this OPS
     *
     * @param instrumentName the instrument name
     */
    public static void setInstrumentName(String instrumentName) {
        // Accepts null or empty without complaint; the effect shows only later, in
        // getInstrumentNameForPrint.
        OpsConstantsAndParams.instrumentName = instrumentName;
    }

    public static String getDitDefault() {
        return ditDefault;
    }

    public static String getNditDefault() {
        return nditDefault;
    }

    public static String getNexpoDefault() {
        return nexpoDefault;
    }

    public static int getAcquisitionTemplateExposureDuration_utcSec() {
        return acquisitionTemplateExposureDuration_utcSec;
    }

    public static void setAcquisitionTemplateExposureDuration_utcSec(int acquisitionTemplateExposureDuration_utcSec) {
        OpsConstantsAndParams.acquisitionTemplateExposureDuration_utcSec = acquisitionTemplateExposureDuration_utcSec;
    }

    public static String getRomThreshDefault() {
        return romThreshDefault;
    }

    public static void setRomThreshDefault(String romThreshDefault) {
        OpsConstantsAndParams.romThreshDefault = romThreshDefault;
    }

    public static void setNexpoDefault(String nexpoDefault) {
        OpsConstantsAndParams.nexpoDefault = nexpoDefault;
    }

    public static String getDithPatternDefault() {
        return dithPatternDefault;
    }

    public static void setDithPatternDefault(String dithPatternDefault) {
        OpsConstantsAndParams.dithPatternDefault = dithPatternDefault;
    }

    public static void setDitDefault(String ditDefault) {
        OpsConstantsAndParams.ditDefault = ditDefault;
    }

    public static void setNditDefault(String nditDefault) {
        OpsConstantsAndParams.nditDefault = nditDefault;
    }

    public static int getStepForLargeScoopeConstraints_s() {
        return stepForLargeScoopeConstraints_s;
    }

    /**
     * The getter returns whatever is stored here; zero or negative steps are not rejected.
     */
    public static void setStepForLargeScoopeConstraints_s(int stepForLargeScoopeConstraints_s) {
        OpsConstantsAndParams.stepForLargeScoopeConstraints_s = stepForLargeScoopeConstraints_s;
    }

    public static int gettExpoMin_s() {
        return tExpoMin_s;
    }

    /**
     * Minimum and maximum are set independently, so nothing here keeps tExpoMin_s at or below
     * tExpoMax_s.
     */
    public static void settExpoMin_s(int tExpoMin_s) {
        OpsConstantsAndParams.tExpoMin_s = tExpoMin_s;
    }

    public static int gettExpoMax_s() {
        return tExpoMax_s;
    }

    public static void settExpoMax_s(int tExpoMax_s) {
        OpsConstantsAndParams.tExpoMax_s = tExpoMax_s;
    }
}
