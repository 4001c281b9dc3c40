/*
 * Sets one priority on every box in a working list and can put each old priority back. doHook
 * stores the previous values in list order and undoHook restores them by the same index. The
 * working list must therefore not be reordered or resized between the two calls.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;

import java.util.ArrayList;
import java.util.Iterator;

public class ChangePriority extends AbstractSchedulerChange {
	
	private SchedulerModel schedulerModel;	
    private ArrayList<SchedulerBox> schedulerBoxWorkingList;
    private int newPriority;
    private ArrayList<Integer> originalPriorityList = new ArrayList<Integer>();

	
	public ChangePriority(SchedulerModel schedulerModel, ArrayList<SchedulerBox> schedulerBoxWorkingList, int newPriority) {
		this.schedulerModel = schedulerModel;		
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
		this.newPriority = newPriority;
	}
	
	@Override
	protected void doHook() {
	      // Cleared so that a redo, which reruns doHook, records the priorities current at that
	      // moment instead of adding a second copy.
	      originalPriorityList.clear();
	      Iterator<SchedulerBox> iter = schedulerBoxWorkingList.iterator();
	      while (iter.hasNext()) {
	          SchedulerBox schedulerBox = iter.next();
	          SchedulerOtu otu = schedulerBox.getAssociatedObject();
	          originalPriorityList.add(otu.getPriority());
	          otu.setPriority(newPriority);	          
	      }
	      schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	@Override
	protected void undoHook() {
	      for (int i = 0; i < schedulerBoxWorkingList.size(); i++) {
	          // Entry i here is the value that doHook saved for box i.
	          schedulerBoxWorkingList.get(i).getAssociatedObject().setPriority(originalPriorityList.get(i));
	      }
	      schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

}
