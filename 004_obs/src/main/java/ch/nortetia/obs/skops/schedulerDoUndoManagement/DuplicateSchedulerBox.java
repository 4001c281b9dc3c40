package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;

/**
 * This class implements the Duplicate Scheduler Box action.
 * 
 *
 */
public class DuplicateSchedulerBox extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerPanel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;
	private ArrayList<SchedulerBox> newSchedulerBoxList = new ArrayList<>();

	/**
	 * Constructor of the DuplicateSchedulerBox class.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model for action to be made.
	 * @param schedulerPanel
	 *            the panel used for this duplication.
	 * @param schedulerBoxWorkingList
	 *            the SchedulerBox to be duplicated.
	 */
	public DuplicateSchedulerBox(SchedulerModel schedulerModel, SchedulerPanel schedulerPanel, ArrayList<SchedulerBox> schedulerBoxWorkingList) {
		this.schedulerModel = schedulerModel;
		this.schedulerPanel = schedulerPanel;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
	}

	/**
	 * Main caller method to duplicate the selected SchedulerBox of a panel.
	 */
	@Override
	protected void doHook() {
		// The list is refilled on every run, so a redo creates fresh clones and undo removes only
		// the boxes added by the latest run.
		newSchedulerBoxList.clear();
		for (int i = 0; i < schedulerBoxWorkingList.size(); i++) {
			SchedulerBox schedulerBox = schedulerBoxWorkingList.get(i);
			// The OTU is cloned rather than shared, so editing the duplicate never changes the
			// source box's OTU.
			SchedulerOtu otuClone = schedulerBox.getAssociatedObject().clone();
			newSchedulerBoxList.add(schedulerPanel.addASchedulerBox(otuClone));
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Main caller method to undo the duplication of the selected SchedulerBox of a panel.
	 */
	@Override
	protected void undoHook() {
		for (int i = 0; i < newSchedulerBoxList.size(); i++) {
			// Boxes are removed by the references kept from doHook; boxes added by an earlier run
			// are not tracked.
			schedulerPanel.getSchedulerBoxArray().remove(newSchedulerBoxList.get(i));
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
