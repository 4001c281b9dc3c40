package ch.nortetia.obs.nacoops.main;

import ch.nortetia.obs.nacoops.data.ObEsoNaco;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTpl;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AbstractSchedulerChange;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents the action to switch an OB to another type.
 * 
 * This action has a do() method and an undo() method.
 * 
 * The do() store also the current state of the object before to do
 * the action. The undo() restores this state.
 * 
 */
public class ToggleNacoType extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;
	
	// Save the current state of the otu
	private ArrayList<ArrayList<SchedulerTpl>> listOfTplListOriginal = new ArrayList<ArrayList<SchedulerTpl>>();
	private ArrayList<String> originalInstrumentSetupList = new ArrayList<String>();
	private ArrayList<Integer> originalLineIndexList = new ArrayList<Integer>();
	
	/**************************************************************************************
	 * Constructor
	 *************************************************************************************/

	public ToggleNacoType(SchedulerModel schedulerModel,
			ArrayList<SchedulerBox> schedulerBoxWorkingList) {
		this.schedulerModel = schedulerModel;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
	}

	/**************************************************************************************
	 * Action to be performed: switch the type of the selected otu using
	 * associated global variables: schedulerModel and otu are global in order to
	 * be used as well an undo() method.
	 *************************************************************************************/

	@Override
	protected void doHook() {
		// The three lists are cleared first so a redo records the state as it is now, and index i
		// of each list stays matched with box i of the working list.
		listOfTplListOriginal.clear();
		originalInstrumentSetupList.clear();
		originalLineIndexList.clear();
		
		Iterator<SchedulerBox> iter = schedulerBoxWorkingList.iterator();
		while (iter.hasNext()) {
			SchedulerBox schedulerBox = iter.next();
			// Every box in the working list is expected to carry an ObEsoNaco; any other object
			// type fails the cast here.
			ObEsoNaco obEsoNaco = (ObEsoNaco) schedulerBox.getAssociatedObject();
			
			originalInstrumentSetupList.add(obEsoNaco.getInstrumentSetup());
			
			ArrayList<SchedulerTpl> tplListOriginal = new ArrayList<SchedulerTpl>();
			// Each template is cloned so later edits to the live template list cannot change the
			// saved copy.
			for (Object schedulerTpl: obEsoNaco.getTplList())  {
				tplListOriginal.add(((SchedulerTpl)schedulerTpl).clone());
			}
			listOfTplListOriginal.add(tplListOriginal);			
			// The line is saved before the toggle because relocating the box below may move it to
			// another line.
			originalLineIndexList.add(schedulerBox.getLine());
			
			// The setup is toggled before the box is resized and relocated, since both of those
			// depend on the new setup.
			obEsoNaco.toggleSetup();
			schedulerModel.resetSizeOfTheSchedulerBox(obEsoNaco);
			schedulerModel.relocateSchedulerBox(obEsoNaco);
		}
		// The view is refreshed once, after the whole list is processed, rather than once per box.
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**************************************************************************************
	 * Action to be performed if the change is undone: restore the state of the
	 * schedulerModel and otu
	 *************************************************************************************/

	@Override
	protected void undoHook() {
		// This relies on the working list keeping the same order and size as it had in doHook, so
		// that index i finds that box's saved values.
		for (int i=0; i<schedulerBoxWorkingList.size(); i++) {
			SchedulerBox schedulerBox = schedulerBoxWorkingList.get(i);
			SchedulerOtu otu = schedulerBoxWorkingList.get(i).getAssociatedObject();
			otu.setInstrumentSetup(originalInstrumentSetupList.get(i));
			// The live list is cleared and refilled in place rather than replaced, so anything
			// holding a reference to that list sees the restored content.
			otu.getTplList().clear();
			ArrayList<SchedulerTpl> tplListOriginal = listOfTplListOriginal.get(i);
			for (Object tpl: tplListOriginal) {
				((ArrayList<SchedulerTpl>)otu.getTplList()).add(((SchedulerTpl)tpl).clone());
			}
			// The box is put back on its saved line directly, with no call to
			// relocateSchedulerBox.
			schedulerBox.setLine(originalLineIndexList.get(i));
			// The otu is updated before the box is resized, so the size is computed from the
			// restored templates.
			otu.update();
			schedulerModel.resetSizeOfTheSchedulerBox(otu);
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

	}
}
