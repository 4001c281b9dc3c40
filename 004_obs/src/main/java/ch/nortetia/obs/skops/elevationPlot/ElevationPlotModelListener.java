package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

/**
 * Listener for time changes of the elevation plot model; every callback receives the sidereal and
 * universal time together in one event.
 */
public interface ElevationPlotModelListener extends EventListener {

    /**
     * Invoked when the local sideral time changes.
     * @param evt a <code>ElevationPLotModelEvent</code>.
     */
    public void sideralTimeChanged(ElevationPLotModelEvent evt);

    /**
     * Invoked when the adjusting ends.
     * @param evt a <code>ElevationPLotModelEvent</code>.
     */
    public void adjustingEnded(ElevationPLotModelEvent evt);

    /**
     * Invoked when the begin of the night changes.
     * @param evt a <code>ElevationPLotModelEvent</code>.
     */
    public void beginOfTheNightChanged(ElevationPLotModelEvent evt);

}
