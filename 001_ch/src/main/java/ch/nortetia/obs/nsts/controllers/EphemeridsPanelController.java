/*
 * Connects an ephemerides panel to the observer model as its listener for time, location,
 * ephemeris and moon velocity, and applies locations picked in the panel. A new location is stored
 * in the observer model, the ephemeris is recomputed, and only then is the main frame controller
 * asked to check and refresh. This order means the refresh sees an ephemeris that matches the new
 * location.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.gui.EphemeridsPanel;
import ch.nortetia.obs.nsts.model.ObserverModel;

public class EphemeridsPanelController {
    private MainFrameController mainFrameController;
    private EphemeridsPanel ephemeridsPanel;
    private ObserverModel observerModel;

    public EphemeridsPanelController(ObserverModel observerModel, MainFrameController mainFrameController) {
        this.mainFrameController = mainFrameController;
        this.observerModel = observerModel;
        ephemeridsPanel = new EphemeridsPanel(this);
        this.observerModel.addTimeListener(ephemeridsPanel);
        this.observerModel.addLocationListener(ephemeridsPanel);
        this.observerModel.addEphemerisListener(ephemeridsPanel);
        this.observerModel.addMoonVelocityListener(ephemeridsPanel);
    }

    public EphemeridsPanel getEphemeridsPanel() {
        return ephemeridsPanel;
    }

    public void setNewLocation(Location newLocation) {
        observerModel.setLocation(newLocation);
        observerModel.refreshEphemeris();
        mainFrameController.checkAndRefresh();
    }

}
