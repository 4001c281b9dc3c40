/*
 * Creates an elevation plot panel and installs it as the elevation plot listener on both the
 * observations model and the observer model, so changes in either one can drive the same plot. The
 * controller keeps the panel only to hand it out.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotPanel;

public class ElevationPlotController {
    private ObservationsListModel observationsListModel;
    private ObserverModel observerModel;

    private ElevationPlotPanel elevationPlotPanel;

    public ElevationPlotController(ObservationsListModel obModel, ObserverModel observerModel) {
        observationsListModel = obModel;
        this.observerModel = observerModel;

        elevationPlotPanel = new ElevationPlotPanel(1250, 100, false, false);

        observationsListModel.setElevationPlotListener(elevationPlotPanel);
        this.observerModel.setElevationPlotListener(elevationPlotPanel);
    }

    public ElevationPlotPanel getElevationPlotPanel() {
        return elevationPlotPanel;
    }
}
