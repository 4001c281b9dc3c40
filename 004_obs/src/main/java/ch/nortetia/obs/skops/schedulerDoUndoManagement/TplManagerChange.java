package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTpl;

import java.util.ArrayList;

/**
 * Undo/redo entry for one TPL-list edit on a single box; it keeps cloned snapshots of the list and
 * box line before and after the edit.
 */
public class TplManagerChange extends AbstractSchedulerChange {

	private SchedulerModel schedulerModel;
	private SchedulerBox schedulerBoxReference;
	private SchedulerOtu otuReference;
	private boolean theFirstAction = true;
	private ArrayList<SchedulerTpl> tplListOriginal = new ArrayList<SchedulerTpl>();
	private ArrayList<SchedulerTpl> tplListModified = new ArrayList<SchedulerTpl>();
	private int originalLineNumber;
	private int lastModifiedLineNumber;

	/**
	 * Creates an object that saves a clone of the {@link SchedulerTpl} list of
	 * the {@link SchedulerBox}'s {@link SchedulerOtu} and the reference of that
	 * {@link SchedulerBox}.
	 * 
	 * @param schedulerBoxReference
	 *            The {@link SchedulerBox} that is target of changes.
	 */
	public TplManagerChange(SchedulerModel schedulerModel, SchedulerBox schedulerBoxReference) {
		this.schedulerModel = schedulerModel;
		this.schedulerBoxReference = schedulerBoxReference;
		// The associated object must be a SchedulerOtu, otherwise this cast throws
		// ClassCastException.
		otuReference = schedulerBoxReference.getAssociatedObject();
		tplListOriginal.clear();
		// Each TPL is cloned so that later edits on the live list cannot alter the saved original.
		for (Object schedulerTpl : otuReference.getTplList())
			tplListOriginal.add(((SchedulerTpl) schedulerTpl).clone());
		originalLineNumber = schedulerBoxReference.getLine();
	}

	/**
	 * Clones the current {@link SchedulerTpl} list of the given
	 * {@link SchedulerBox} and saves it. So it has a copy of the last
	 * modification of the {@link SchedulerOtu}.
	 */
	public void setSchedulerBoxWithLastModification(SchedulerBox schedulerBoxModified) {
		// Once this is called, the change holds a real "after" state and is no longer only a
		// backup.
		theFirstAction = false;
		tplListModified.clear();
		for (Object schedulerTpl : schedulerBoxModified.getAssociatedObject().getTplList())
			tplListModified.add(((SchedulerTpl) schedulerTpl).clone());
		// The line is read from the reference box, not from the box passed in, so both are
		// expected to be the same box.
		lastModifiedLineNumber = schedulerBoxReference.getLine();
	}

	/**
	 * Performs a redo action, if they occured before, by replacing the list
	 * {@link SchedulerTpl} the reference object with its last modification and
	 * updates all necessary objects.
	 */
	@Override
	protected void doHook() {
		// Redo only runs while the manager's current redo action is labelled "TPL Management"; any
		// other label makes this a no-op.
		if (SchedulerChangeManager.getInstance().getCurrentActionRedo().equals("TPL Management")) {
			otuReference.getTplList().clear();
			for (Object tpl : tplListModified) {
				((ArrayList) otuReference.getTplList()).add(((SchedulerTpl) tpl).clone());
			}
			schedulerBoxReference.setLine(lastModifiedLineNumber);
			update();
		}
	}

	/**
	 * Restores the original {@link SchedulerTpl} list and updates all necessary
	 * objects.
	 */
	@Override
	protected void undoHook() {
		// The live list is cleared in place rather than replaced, so other holders of that list
		// see the restored contents.
		otuReference.getTplList().clear();
		for (Object tpl : tplListOriginal)
			((ArrayList) otuReference.getTplList()).add(((SchedulerTpl) tpl).clone());
		schedulerBoxReference.setLine(originalLineNumber);
		update();
	}

	/**
	 * Returns <code>true</code> if only the backup was performed.
	 * 
	 * @return <code>true</code> if only the backup was performed;
	 *         <code>false</code> otherwise
	 */
	public boolean isTheFirstAction() {
		return theFirstAction;
	}

	/**
	 * Updates all necessary objects after changes of the {@link SchedulerTpl}
	 * list.
	 */
	private void update() {
		// The OTU is refreshed first, then the box is resized from it, and only then is the model
		// fired so views see the final size.
		schedulerBoxReference.getAssociatedObject().update();
		schedulerBoxReference.resetSizeOfThisSchedulerBox();

		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
