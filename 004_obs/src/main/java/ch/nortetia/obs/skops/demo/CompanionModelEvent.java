package ch.nortetia.obs.skops.demo;

import java.util.EventObject;

/**
 * Snapshot of both companion values when the event is created, so listeners see a consistent pair.
 */
public class CompanionModelEvent extends EventObject {

    private static final long serialVersionUID = 8753814738842880211L;
    private double separation_asec;
    // in degree
    private double positionAngle_deg;

    /**
     * Companion model event. This event is fired when a companion value change
     *
     * @param source
     * @param separation_asec Star and Companion separation (in arcsec)
     * @param positionAngle_deg Position angle between Star and Companion (in
     * degree)
     */
    public CompanionModelEvent(Object source, double separation_asec, double positionAngle_deg) {
        super(source);
        this.separation_asec = separation_asec;
        this.positionAngle_deg = positionAngle_deg;
    }

    /**
     *
     * @return Star and Companion separation in arcsec
     */
    public double getSeparation_asec() {
        return separation_asec;
    }

    /**
     *
     * @return Position angle between Star and Companion (in degree)
     */
    public double getPositionAngle_deg() {
        return positionAngle_deg;
    }

}
