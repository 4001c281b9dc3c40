package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.io.ListWriter;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Moves selected rows within the same table. canImport records what is dragged and where it lands.
 * importData removes the items from the model, and exportDone reinserts them at the recorded
 * place.
 */
@SuppressWarnings("serial")
public class ObservationsTransferHandler extends TransferHandler {

	private ArrayList<AbstractObservationBloc> selectedObservationsArray;
	private ArrayList<AbstractTemplate> selectedTemplatesArray;
	private ObservationsListModel obModel;
	// Keep reference on which tree components comes from
	private ObservationsListTreeTable treeTable;
	// Destination component inserts the new items before it
	private DefaultMutableTreeTableNode destinationComponent;
	// Parent OB
	private AbstractObservationBloc parentOb;

	public ObservationsTransferHandler(
			ObservationsListModel observationsListModel,
			ObservationsListTreeTable treeTable) {
		this.selectedObservationsArray = new ArrayList<AbstractObservationBloc>();
		this.selectedTemplatesArray = new ArrayList<AbstractTemplate>();
		this.obModel = observationsListModel;
		this.treeTable = treeTable;
	}

	// Observation blocs can only be dragged as a group of observation blocs.
	// Templates can only be dragged among templates of the same parent OB.
	@Override
	public boolean canImport(TransferSupport support) {
		// The lists are rebuilt on every call. importData and exportDone then read whatever the
		// last canImport call left in them.
		selectedObservationsArray.clear();
		selectedTemplatesArray.clear();

		support.setShowDropLocation(false);

		JTable.DropLocation dropLocation = (JTable.DropLocation) support
				.getDropLocation();

		// Check the selected items types
		TreePath[] selectedTreePaths = obModel.getSelectedTreePaths();
		// Empty selection
		if (selectedTreePaths == null || selectedTreePaths.length <= 0) {
			return false;
		}

		// The first selected row decides the drag kind. A mixed selection is rejected in the loop
		// that follows.
		if (selectedTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
			// Check that they are all Observation Bloc and that their is a
			// destinationComponent
			for (TreePath treePath : selectedTreePaths) {
				if (!(treePath.getLastPathComponent() instanceof AbstractObservationBloc)) {
					return false;
				}
				AbstractObservationBloc abstractBloc = (AbstractObservationBloc) treePath
						.getLastPathComponent();
				if (abstractBloc.getProcessingState() != ProcessingState.NOTSENT) {
					return false;
				}
				selectedObservationsArray.add(abstractBloc);
			}
			// A drop below the last row makes getPathForRow return null. The NullPointerException
			// is caught and means "append at the end".
			try {
				destinationComponent = (DefaultMutableTreeTableNode) treeTable
						.getPathForRow(dropLocation.getRow())
						.getLastPathComponent();
				// The destination component can't be a template
				if (destinationComponent instanceof AbstractTemplate) {
					return false;
				}
				// The destination component must be an ob
				if (destinationComponent instanceof AbstractObservationBloc) {
					AbstractObservationBloc destinationBloc = (AbstractObservationBloc) destinationComponent;
					if (destinationBloc.getProcessingState() != ProcessingState.NOTSENT
							|| selectedObservationsArray
									.contains(destinationBloc)) {
						// Dropping onto one of the dragged blocs would insert relative to a node
						// that is being removed.
						return false;
					}
					support.setShowDropLocation(true);
					return true;

				}
			} catch (NullPointerException e) {
				// Drag over no component
				destinationComponent = null;
				support.setShowDropLocation(true);
				return true;
			}
		} else if (selectedTreePaths[0].getLastPathComponent() instanceof AbstractTemplate) {
			// Check that they are all Templates with the same parent and they
			// are not acquisition templates
			AbstractTemplate firstSelectedTemplate = (AbstractTemplate) selectedTreePaths[0]
					.getLastPathComponent();
			// Templates can be reordered only inside one OB that has not been sent. Acquisition
			// templates never move.
			parentOb = (AbstractObservationBloc) firstSelectedTemplate
					.getParent();

			if (parentOb.getProcessingState() != ProcessingState.NOTSENT) {
				return false;
			}
			if (firstSelectedTemplate instanceof AcquisitionTemplate) {
				return false;
			}
			// Check that all templates are template and have the same parent
			for (TreePath treePath : selectedTreePaths) {
				DefaultMutableTreeTableNode currentTreeTableNode = (DefaultMutableTreeTableNode) treePath
						.getLastPathComponent();
				if (!(currentTreeTableNode instanceof AbstractTemplate)
						|| currentTreeTableNode.getParent() != parentOb) {
					return false;
				}
				selectedTemplatesArray
						.add((AbstractTemplate) currentTreeTableNode);
			}
			try {
				destinationComponent = (DefaultMutableTreeTableNode) treeTable
						.getPathForRow(dropLocation.getRow())
						.getLastPathComponent();
				// The destinationComponent need to be a template with the same
				// parent that is not an acquisition template OR the node
				// following parentOb
				if (destinationComponent instanceof AbstractTemplate) {
					// Check that the destinationComponent has the same parent
					if (destinationComponent.getParent() != parentOb) {
						return false;
					}
					// Check that the destinationComponent is not already in
					// selected template
					if (selectedTemplatesArray
							.contains(destinationComponent)) {
						return false;
					}
					// Check that the destinationComponent is not an
					// acquisitionTemplate
					if (destinationComponent instanceof AcquisitionTemplate) {
						return false;
					}
					System.out
							.println("Destination acquisition = "
									+ (destinationComponent instanceof AcquisitionTemplate));
				} else if (!obModel.isTreeTableNodeTheNextChild(parentOb,
						destinationComponent)) {
					// The destinationComponent is not a template, so we check
					// if it is the next one, else no drop
					return false;
				}
				support.setShowDropLocation(true);
				return true;

			} catch (NullPointerException e) {
				// The drag was over no component, accepted only if the
				// selected templates are in the last ob (parentOb)
				if (obModel
						.isTemplateInTheLastObservation(firstSelectedTemplate)) {
					destinationComponent = null;
					support.setShowDropLocation(true);
					return true;
				}
			}
		}
		return false;
	}

	// Import data removes the dragged items from the model
	@Override
	public boolean importData(TransferSupport support) {
		// canImport runs again so the lists and destination match this exact drop location.
		if (!canImport(support)) {
			return false;
		}
		// The items are removed here. exportDone inserts them again afterwards, so the destination
		// index is computed after removal.
		if (!selectedObservationsArray.isEmpty() && selectedTemplatesArray.isEmpty()) {
			obModel.removeMultipleObservations(selectedObservationsArray);
			return true;
		} else if (selectedObservationsArray.isEmpty() && !selectedTemplatesArray.isEmpty()) {
			obModel.removeMultipleTemplates(parentOb, selectedTemplatesArray);
			return true;
		}
		LogWriter.getInstance().printErrorLog(
						"Try to drag & drop an unhomogenous bloc of items (Mix of templates and Observations Bloc)");
		return false;
	}

	@Override
	protected Transferable createTransferable(JComponent component) {
		JXTreeTable treeTable = (JXTreeTable) component;
		// Only the lead selected row goes into the Transferable. The full selection travels
		// through the lists filled by canImport, not through the data.
		Object selectedComponent = treeTable.getPathForRow(
				treeTable.getSelectedRow()).getLastPathComponent();
		if (selectedComponent instanceof AbstractObservationBloc) {
			AbstractObservationBloc obNode = (AbstractObservationBloc) selectedComponent;
			return new ObservationTransferable(obNode);
		} else if (selectedComponent instanceof AbstractTemplate) {
			AbstractTemplate tplNode = (AbstractTemplate) selectedComponent;
			return new TemplateTransferable(tplNode);
		}
		LogWriter.getInstance().printErrorLog("Try to transfert something other than an ObservationTreeTableNode or TemplateTreeTableNode");
		return null;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return TransferHandler.MOVE;
	}

	// Export data use ObservationsListModel to change the model
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		// Anything other than a completed move, for example a cancelled drag, leaves the model
		// unchanged. Note that importData has already removed the items by then.
		if (action != MOVE) {
			return;
		}
		if (!selectedObservationsArray.isEmpty() && selectedTemplatesArray.isEmpty()) {
			// Insert observation before the destination
			int insertIndex;
			if (destinationComponent == null) {
				// No destination component, insert observations at the end
				insertIndex = obModel.getRoot().getChildCount();
			} else {
				// Insert before the destinationComponent
				insertIndex = obModel.getRoot()
						.getIndex(destinationComponent);
			}
			obModel.insertMultipleObservationsAtIndex(
					selectedObservationsArray, insertIndex);
			obModel.fireSelectObservations(selectedObservationsArray);
			// After every move the model is checked again and the list is saved automatically, for
			// both kinds of drag.
			ModelChecker.getInstance().checkModel();
			ListWriter.getInstance().automaticSaveList(obModel);
		} else if (selectedObservationsArray.isEmpty() && !selectedTemplatesArray.isEmpty()) {
			int insertIndex;
			if (destinationComponent == null
					|| destinationComponent instanceof AbstractObservationBloc) {
				// No destination component or the destination is the next ob,
				// insert templates at the end of parent OB
				insertIndex = parentOb.getChildCount();
			} else {
				// Insert before the destinationComponent
				insertIndex = destinationComponent.getParent().getIndex(
						destinationComponent);
			}
			obModel.insertMultipleTemplateAtIndex(parentOb,
					selectedTemplatesArray, insertIndex);
			obModel.fireSelectTemplates(selectedTemplatesArray);
			ModelChecker.getInstance().checkModel();
			ListWriter.getInstance().automaticSaveList(obModel);
		} else {
			LogWriter.getInstance().printErrorLog("Try to insert after drag & drop an unhomogenous bloc of items (Mix of templates and Observations Bloc)");
		}
	}
}
