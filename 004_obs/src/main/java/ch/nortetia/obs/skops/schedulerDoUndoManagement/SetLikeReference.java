package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class implements the Action to align parameters of the selected OTUs
 * to a reference OTU.
 * 
 *
 */
public class SetLikeReference extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;
	private SchedulerOtu otuReference;
	private ArrayList<ArrayList<SchedulerTpl>> listOfTplListOriginal = new ArrayList<>();
	private ArrayList<String> listOfInstrumentSetupOriginal = new ArrayList<>();

	/**
	 * Constructor of specialized instances of the class SetLikeReference.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model that holds the action.
	 * @param otuReference
	 *            the reference OTU used for alignment of all subsequent OTU.
	 * @param schedulerBoxWorkingList
	 *            the list of SchedulerBox to be aligned with the reference OTU.
	 */
	public SetLikeReference(SchedulerModel schedulerModel, SchedulerOtu otuReference, ArrayList<SchedulerBox> schedulerBoxWorkingList) {
		this.schedulerModel = schedulerModel;
		this.otuReference = otuReference;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
	}

	/**
	 * Main caller method to set all alike the reference.
	 */
	@Override
	protected void doHook() {
		Iterator<SchedulerBox> iter = schedulerBoxWorkingList.iterator();
		while (iter.hasNext()) {
			SchedulerBox schedulerBox = iter.next();
			SchedulerOtu otu = schedulerBox.getAssociatedObject();

			// Deep copies of the templates are saved before cloneTpl changes the list in place.
			ArrayList<SchedulerTpl> tplListOriginal = new ArrayList<>();
			for (SchedulerTpl schedulerTpl : (ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()) {
				tplListOriginal.add(schedulerTpl.clone());
			}
			listOfTplListOriginal.add(tplListOriginal);
			listOfInstrumentSetupOriginal.add(otu.getInstrumentSetup());

			// The reference OTU itself is skipped, but its templates are still saved, so indexes
			// stay aligned with the working list.
			if (!otu.isReferenceForCloning()) {
				cloneTpl(otuReference, otu);
				// Undo restores the templates and the instrument setup set here.
				otu.setInstrumentSetup(otuReference.getInstrumentSetup());
				otu.update();
				schedulerModel.resetSizeOfTheSchedulerBox(otu);
			}
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Main caller method to undo action of aligning OTU to a reference.
	 */
	@Override
	protected void undoHook() {
		for (int i = 0; i < schedulerBoxWorkingList.size(); i++) {
			SchedulerBox schedulerBox = schedulerBoxWorkingList.get(i);
			SchedulerOtu otu = schedulerBox.getAssociatedObject();
			if (!otu.isReferenceForCloning()) {
				// Restored templates are cloned again, so a later redo cannot change the saved
				// copies.
				otu.getTplList().clear();
				ArrayList<SchedulerTpl> tplListOriginal = listOfTplListOriginal.get(i);
				for (SchedulerTpl tpl : tplListOriginal) {
					((ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()).add(tpl.clone());
				}
				otu.setInstrumentSetup(listOfInstrumentSetupOriginal.get(i));
				otu.update();
				schedulerModel.resetSizeOfTheSchedulerBox(otu);
			}
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Method to align (clone) a OTU on a reference one.
	 * 
	 * @param ref
	 *            the reference OTU.
	 * @param dest
	 *            the destination OTU that will be modified to have clone parameters
	 *            of the reference OTU.
	 */
	public void cloneTpl(SchedulerOtu ref, SchedulerOtu dest) {
		// Acquisition templates of the destination are kept, while all its other templates are
		// replaced by clones of the reference's non-acquisition templates.
		ArrayList<SchedulerTpl> tplList = (ArrayList<SchedulerTpl>) (ArrayList) dest.getTplList();
		// The loop runs backwards, so removing an entry does not shift elements that are still to
		// be checked.
		for (int i = tplList.size() - 1; i >= 0; i--) {
			if (!tplList.get(i).isAnAcquisitionTemplate())
				tplList.remove(tplList.get(i));
		}
		for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) ref.getTplList()) {
			if (tpl.isAnAcquisitionTemplate())
				continue;
			tplList.add(tpl.clone());
		}
	}
}
