package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

/**
 * Notified after the elevation plot preferences change.
 */
public interface InterfaceElevationPlotPreferencesListener extends EventListener {

    /**
     * The event carries every plot flag, so one call can resync all state.
     */
    public void elevationPlotPreferencesChanged(ElevationPlotPreferencesChangedEvent event);
}
