package ch.nortetia.obs.skops.astro;

/**
 * Moon phase at one instant: age since the last new moon, illuminated fraction, and the distances
 * and angular diameters of the Moon and the Sun.
 */
public class PhaseDetails {

    private double moonAge;
    private double moonPhase;
    private double moonDistance;
    private double moonAngularDiameter;
    private double sunDistance;
    private double sunAngularDiameter;

    /**
     * Arguments come in this order and in the getters' units: days, fraction, km, degrees, km,
     * degrees; nothing is checked.
     */
    public PhaseDetails(double moonAge, double moonPhase, double moonDistance, double moonAngularDiameter,
            double sunDistance, double sunAngularDiameter) {
        this.moonAge = moonAge;
        this.moonPhase = moonPhase;
        this.moonDistance = moonDistance;
        this.moonAngularDiameter = moonAngularDiameter;
        this.sunDistance = sunDistance;
        this.sunAngularDiameter = sunAngularDiameter;
    }

    /** Days since the last new moon. */
    public double getMoonAge() {
        return moonAge;
    }

    /** Illuminated fraction of the disk, 0 (new) to 1 (full). */
    public double getMoonPhase() {
        return moonPhase;
    }

    /** Earth-Moon distance, km. */
    public double getMoonDistance() {
        return moonDistance;
    }

    /** Degrees. */
    public double getMoonAngularDiameter() {
        return moonAngularDiameter;
    }

    /** Earth-Sun distance, km. */
    public double getSunDistance() {
        return sunDistance;
    }

    /** Degrees. */
    public double getSunAngularDiameter() {
        return sunAngularDiameter;
    }
}
