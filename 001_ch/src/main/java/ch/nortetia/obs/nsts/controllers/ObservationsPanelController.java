/*
 * Builds the observations tree panel and registers it on the observations model for expansion and
 * selection events. Each panel action, such as insert, delete, copy, colour, sort, pause and the
 * exposure time computations, goes straight to the main frame controller with no extra logic. The
 * only state kept here is the last selected row, which is used to restore a selection when the
 * tree reports an empty one. Non-empty selections are passed on to the model, where the parameter
 * panels read them back.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.gui.ObservationsPanel;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import javax.swing.tree.TreePath;

public class ObservationsPanelController {
    private MainFrameController mainFrameController;
    private ObservationsPanel observationsPanel;
    private ObservationsListModel observationsListModel;

    /**
     * Row that is reselected when the tree selection is cleared. It starts at 0 and is overwritten
     * on every non-null selection.
     */
    private int lastMinSelectionIndex;

    public ObservationsPanelController(MainFrameController mainFrameController, ObservationsListModel obModel) {
        this.mainFrameController = mainFrameController;
        observationsListModel = obModel;
        observationsPanel = new ObservationsPanel(this, observationsListModel);

        observationsListModel.setExpansionListener(observationsPanel);
        observationsListModel.addModelSelectionListener(observationsPanel);

        lastMinSelectionIndex = 0;
    }

    public ObservationsPanel getObservationsPanel() {
        return observationsPanel;
    }

    public void insertNewObservation(AbstractObservationBloc obBloc) {
        mainFrameController.insertNewObservation(obBloc);
    }

    public void insertNewTemplate(String newTemplateName) {
        mainFrameController.insertNewTemplate(newTemplateName);
    }

    public void changeAcquisitionTemplate(String newAcquisitionName) {
        mainFrameController.changeAcquisition(newAcquisitionName);
    }

    public void deleteSelectedItem() {
        mainFrameController.removeSelectedItems();
    }

    public void copySelectedItem() {
        mainFrameController.copySelectedItem();
    }

    public void setColor() {
        mainFrameController.setColor();
    }

    public void sortAlpha() {
        mainFrameController.sortAlpha();
    }

    public void setPauseToSelectedOb() {
        mainFrameController.setPauseToSelectedOB();
    }

    public void reinitCommunicationToSelectedOb() {
        mainFrameController.setToNextOb();
    }

    public void computeTexp() {
        mainFrameController.computeTexpForSelectedTemplates();
    }

    public void computeMaxTexp() {
        mainFrameController.computeMaxTexpForSelectedTemplates();
    }

    /**
     * A null path array means the selection became empty. The remembered row is clamped to the
     * last existing row and selected again as a one-row interval. For example, a remembered row 5
     * in a table of 4 rows becomes row 3.
     */
    public void selectionChangedInTree(TreePath[] treePaths) {
        if (treePaths == null) {
            /* Check if we reached the end of the list */
            if (observationsPanel.getTreeTable().getRowCount() <= lastMinSelectionIndex) {
                lastMinSelectionIndex = observationsPanel.getTreeTable().getRowCount() - 1;
            }
            observationsPanel.getTreeTable().getSelectionModel().setSelectionInterval(lastMinSelectionIndex, lastMinSelectionIndex);
        } else {
            // Remembers the currently selected row for a later restore, then stores the paths in
            // the model, where the parameter setters read them through getSelectedTreePaths.
            lastMinSelectionIndex = observationsPanel.getTreeTable().getSelectedRow();
            observationsListModel.setTreeSelectionPaths(treePaths);
        }
    }


}
