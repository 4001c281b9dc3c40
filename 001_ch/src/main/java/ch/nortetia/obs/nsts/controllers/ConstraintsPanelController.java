/*
 * Builds the constraints panel around this controller and registers it as a constraints listener
 * on the shared observations model, so constraint updates in the model reach the panel, which
 * callers obtain through the getter.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.gui.ConstraintsPanel;
import ch.nortetia.obs.nsts.model.ObservationsListModel;

public class ConstraintsPanelController {

    private ConstraintsPanel constraintsPanel;
    private ObservationsListModel observationsListModel;

    public ConstraintsPanelController(ObservationsListModel obModel) {
        observationsListModel = obModel;
        constraintsPanel = new ConstraintsPanel(this);
        observationsListModel.addConstraintsListener(constraintsPanel);
    }

    public ConstraintsPanel getConstraintsPanel() {
        return constraintsPanel;
    }
}
