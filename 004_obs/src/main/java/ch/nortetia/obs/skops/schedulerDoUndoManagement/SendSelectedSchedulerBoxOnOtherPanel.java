package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class implements the Action to send a SchedulerBox on the other panel.
 * 
 *
 */
public class SendSelectedSchedulerBoxOnOtherPanel extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerPanel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;
	private boolean copy;
	private ArrayList<SchedulerBox> addedSchedulerBoxOnTheOtherPanelList = new ArrayList<>();
	private ArrayList<Integer> originalSourceLineList = new ArrayList<>();
	private ArrayList<Double> originalOtuStartList = new ArrayList<>();

	/**
	 * Constructor of specialized instances of the class
	 * SendSelectedSchedulerBoxOnOtherPanel.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model.
	 * @param schedulerPanel
	 *            the origin panel.
	 * @param schedulerBoxWorkingList
	 *            the list of SchedulerBox to be processed by the action.
	 * @param copy
	 *            true when this action is a duplication.
	 */
	public SendSelectedSchedulerBoxOnOtherPanel(SchedulerModel schedulerModel, SchedulerPanel schedulerPanel, ArrayList<SchedulerBox> schedulerBoxWorkingList,
			boolean copy) {
		this.schedulerModel = schedulerModel;
		this.schedulerPanel = schedulerPanel;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
		this.copy = copy;
	}

	/**
	 * Main caller method to send the selected SchedulerBox to the other panel.
	 */
	@Override
	protected void doHook() {
		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(schedulerPanel);
		addedSchedulerBoxOnTheOtherPanelList.clear();
		originalSourceLineList.clear();
		originalOtuStartList.clear();

		Iterator<SchedulerBox> iterToSendBox = schedulerBoxWorkingList.iterator();
		/*
		 * parcourir la liste des SchedulerBox à envoyer sur l'autre panel
		 */
		while (iterToSendBox.hasNext()) {
			SchedulerBox schedulerBox = iterToSendBox.next();

			Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
			while (iter.hasNext()) {
				// Matching by reference picks only this exact instance; the original line and
				// start are saved before any change so undo can restore them.
				if (schedulerBox == iter.next()) {
					originalSourceLineList.add(schedulerBox.getLine());
					originalOtuStartList.add(schedulerBox.getAssociatedObject().getOtuStart_lstSec());

					if (copy) {
						// In copy mode the source box stays and its clone is sent; the rest of the
						// loop then works on the clone.
						SchedulerBox copiedSchedulerBox = (SchedulerBox) schedulerBox.clone();
						addedSchedulerBoxOnTheOtherPanelList.add(copiedSchedulerBox);
						schedulerBox = copiedSchedulerBox;
					} else {
						addedSchedulerBoxOnTheOtherPanelList.add(schedulerBox);
						// The iterator's own remove is used, so the source array can be changed
						// safely while it is traversed.
						iter.remove();
					}
					anotherSchedulerPanel.getSchedulerBoxArray().add(schedulerBox);
					schedulerBox.getAssociatedObject().setPanelNameOwner(anotherSchedulerPanel.getName());
					// Line 0 is set before the relocation, so the other panel chooses the box's
					// line.
					schedulerBox.setLine(0);
					schedulerBox.getAssociatedObject().update();
					schedulerBox.resetSizeOfThisSchedulerBox();
					anotherSchedulerPanel.relocateSchedulerBox(schedulerBox);
				}
			}
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Main caller method to undo the send of the SchedulerBox to the other
	 * panel.
	 */
	@Override
	protected void undoHook() {
		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(schedulerPanel);
		for (int i = 0; i < addedSchedulerBoxOnTheOtherPanelList.size(); i++) {
			SchedulerBox schedulerBox = addedSchedulerBoxOnTheOtherPanelList.get(i);
			// A moved box is returned to the source with its saved line and start; a copy is only
			// removed from the other panel.
			if (!copy) {
				schedulerPanel.getSchedulerBoxArray().add(schedulerBox);
				schedulerBox.getAssociatedObject().setPanelNameOwner(schedulerPanel.getName());
				schedulerBox.setLine(originalSourceLineList.get(i));
				schedulerBox.getAssociatedObject().setOtuStart_lstSec(originalOtuStartList.get(i));
			}
			Iterator<SchedulerBox> iterAnotherSchedulerPanel = anotherSchedulerPanel.getSchedulerBoxArray().iterator();
			while (iterAnotherSchedulerPanel.hasNext()) {
				// The saved lists are indexed in step with the added list, since each match adds
				// one entry to each list.
				if (schedulerBox == iterAnotherSchedulerPanel.next())
					iterAnotherSchedulerPanel.remove();
			}
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
