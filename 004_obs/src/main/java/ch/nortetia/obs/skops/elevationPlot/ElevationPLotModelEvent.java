package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventObject;

/**
 * Event carrying both the local sidereal time and the universal time at the moment of a change, so
 * listeners can use either clock without converting.
 */
public class ElevationPLotModelEvent extends EventObject {



    private static final long serialVersionUID = -1766151803769930850L;
    private double sideralTime_sec;
    private double universalTime_sec;

    /**
     * Creates a <code>ElevationPLotModelEvent</code> object.
     *
     * @param source
     *            the object on which the Event initially occurred.
     * @param sideralTime_sec
     *            local sideral time in seconds.
     * @param universalTime_sec
     *            universal time in seconds.
     *
     * @throws IllegalArgumentException
     *             if source is null.
     */
    public ElevationPLotModelEvent(Object source, double sideralTime_sec, double universalTime_sec) {
        // EventObject rejects a null source, so this throws before either time field is stored.
        super(source);
        this.sideralTime_sec = sideralTime_sec;
        this.universalTime_sec = universalTime_sec;
    }

    /**
     * Return the local sideral time.
     *
     * @return the local sideral time.
     */
    public double getSideralTime_sec() {
        return sideralTime_sec;
    }

    /**
     * Return the universal time.
     *
     * @return the universal time.
     */
    public double getUniversalTime_sec() {
        return universalTime_sec;
    }
}
