package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTpl;

import java.util.ArrayList;

/**
 * This class implements the Timing Change action.
 *
 */
public class TimingChange extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private SchedulerBox schedulerBoxReference;
	private SchedulerOtu otuReference;
	/**
	 * Stays true until the first call to setSchedulerBoxWithLastModification.
	 */
	private boolean theFirstAction = true;
	private ArrayList<SchedulerTpl> tplListOriginal = new ArrayList<>();
	private ArrayList<SchedulerTpl> tplListModified = new ArrayList<>();
	private int originalLineNumber;
	private int lastModifiedLineNumber;

	/**
	 * Constructor of specialized instances of the class TimingChange.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model.
	 * @param schedulerBoxReference
	 *            the scheduler box that is its target.
	 */
	public TimingChange(SchedulerModel schedulerModel, SchedulerBox schedulerBoxReference) {
		this.schedulerModel = schedulerModel;
		this.schedulerBoxReference = schedulerBoxReference;
		otuReference = schedulerBoxReference.getAssociatedObject();
		// The original templates and line are captured at construction, before the user edits the
		// box, so undo can return to them.
		tplListOriginal.clear();
		for (SchedulerTpl schedulerTpl : (ArrayList<SchedulerTpl>) (ArrayList) otuReference.getTplList()) {
			tplListOriginal.add(schedulerTpl.clone());
		}
		originalLineNumber = schedulerBoxReference.getLine();
	}

	/**
	 * Method to record the last timing modification made to the scheduler box.
	 * 
	 * @param schedulerBoxModified
	 *            the scheduler box holding the last modification.
	 */
	public void setSchedulerBoxWithLastModification(SchedulerBox schedulerBoxModified) {
		theFirstAction = false;
		tplListModified.clear();
		for (SchedulerTpl schedulerTpl : (ArrayList<SchedulerTpl>) (ArrayList) schedulerBoxModified.getAssociatedObject().getTplList()) {
			tplListModified.add(schedulerTpl.clone());
		}
		// The line is read from the reference box, not from the box passed in.
		lastModifiedLineNumber = schedulerBoxReference.getLine();
	}

	/**
	 * Main caller method to reapply the last timing modification when redoing.
	 */
	@Override
	protected void doHook() {
		// The edit has already been applied, so on the first execute nothing happens; the saved
		// modification is reapplied only while the manager is redoing an operation with this name.
		if (SchedulerChangeManager.getInstance().getCurrentActionRedo().equals("Timing Management")) {
			otuReference.getTplList().clear();
			for (SchedulerTpl tpl : tplListModified) {
				((ArrayList<SchedulerTpl>) (ArrayList) otuReference.getTplList()).add(tpl.clone());
			}
			schedulerBoxReference.setLine(lastModifiedLineNumber);
			update();
			return;
		}
	}

	/**
	 * Main caller method to undo the timing constraints for selected OTU.
	 */
	@Override
	protected void undoHook() {
		otuReference.getTplList().clear();
		for (SchedulerTpl tpl : tplListOriginal) {
			((ArrayList<SchedulerTpl>) (ArrayList) otuReference.getTplList()).add(tpl.clone());
		}
		schedulerBoxReference.setLine(originalLineNumber);
		update();
	}

	public boolean isTheFirstAction() {
		return theFirstAction;
	}

	private void update() {
		schedulerBoxReference.getAssociatedObject().update();
		schedulerBoxReference.resetSizeOfThisSchedulerBox();
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
