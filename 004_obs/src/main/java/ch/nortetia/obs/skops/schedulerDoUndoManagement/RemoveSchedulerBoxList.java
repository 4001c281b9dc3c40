package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class implements the Remove action (delete) to a list of SchedulerBox.
 * 
 *
 */
public class RemoveSchedulerBoxList extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerPanel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;

	/**
	 * Constructor of specialized instances of the class
	 * RemoveSchedulerBoxList.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model.
	 * @param schedulerPanel
	 *            the target scheduler panel.
	 * @param schedulerBoxWorkingList
	 *            the target list of scheduler box for this action
	 *            (remove/delete).
	 */
	public RemoveSchedulerBoxList(SchedulerModel schedulerModel, SchedulerPanel schedulerPanel, ArrayList<SchedulerBox> schedulerBoxWorkingList) {
		this.schedulerModel = schedulerModel;
		this.schedulerPanel = schedulerPanel;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
	}

	/**
	 * Main caller method to remove a list of SchedulerBox.
	 */
	@Override
	protected void doHook() {
		Iterator<SchedulerBox> iterToRemoveBox = schedulerBoxWorkingList.iterator();
		while (iterToRemoveBox.hasNext()) {
			SchedulerBox schedulerBoxToRemove = iterToRemoveBox.next();

			// Boxes are matched by reference, not by equals, so only the exact instances in the
			// working list are removed.
			Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
			while (iter.hasNext())
				if (schedulerBoxToRemove == iter.next())
					iter.remove();
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Main caller method to undo the remove list of SchedulerBox action.
	 */
	@Override
	protected void undoHook() {
		// Undo appends the boxes at the end of the panel array, so their original positions in it
		// are not restored.
		schedulerPanel.getSchedulerBoxArray().addAll(schedulerBoxWorkingList);
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
