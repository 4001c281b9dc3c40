package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class implements the Action to automatically select the best airmass for
 * selected SchedulerBox.
 * 
 *
 */
public class MoveAtTheBestAirmass extends AbstractSchedulerChange {
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerPanel;
	private ArrayList<SchedulerBox> schedulerBoxWorkingList;
	private ArrayList<Double> originalOtuStart_lstSecList = new ArrayList<>();
	private ArrayList<Integer> originalLineList = new ArrayList<>();

	/**
	 * Constructor of specialized instances of the class MoveAtTheBestAirmass.
	 * 
	 * @param schedulerModel
	 *            the current scheduler model.
	 * @param schedulerPanel
	 *            the working scheduler panel.
	 * @param schedulerBoxWorkingList
	 *            the working scheduler box.
	 */
	public MoveAtTheBestAirmass(SchedulerModel schedulerModel, SchedulerPanel schedulerPanel, ArrayList<SchedulerBox> schedulerBoxWorkingList) {
		this.schedulerModel = schedulerModel;
		this.schedulerPanel = schedulerPanel;
		this.schedulerBoxWorkingList = schedulerBoxWorkingList;
	}

	/**
	 * Main caller method to compute the best airmass values for selected
	 * SchedulerBox.
	 */
	@Override
	protected void doHook() {
		// originalLineList is not cleared here, while undo reads both lists by the same index as
		// the working list.
		originalOtuStart_lstSecList.clear();

		Iterator<SchedulerBox> iter = schedulerBoxWorkingList.iterator();
		while (iter.hasNext()) {
			SchedulerBox schedulerBox = iter.next();
			SchedulerOtu otu = schedulerBox.getAssociatedObject();
			originalOtuStart_lstSecList.add(otu.getOtuStart_lstSec());
			originalLineList.add(schedulerBox.getLine());

			// Right ascension in degrees becomes seconds of time: 15 degrees per hour, 3600
			// seconds per hour, so 30 degrees gives 7200 seconds.
			double bestAlpha_lstSec = otu.bestLocalSideralTimeFromAlpha_sec(otu.getAlpha_deg() / 15.0 * 3600.0, otu.getOtuDurationObs_utcSec());
			// only to calculate the new value of OtuStart_lstSec according to
			// the value of bestAlpha_lstSec
			double otuStart_lstSec = otu.getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);

			otu.setOtuStart_lstSec(otuStart_lstSec);
			// The box is moved after its start time changes, so its new position follows from the
			// new start.
			schedulerPanel.relocateSchedulerBox(schedulerBox, schedulerPanel.getSchedulerBoxArray().indexOf(schedulerBox));
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	/**
	 * Main caller method to undo the computation of the best airmass values for
	 * selected SchedulerBox.
	 */
	@Override
	protected void undoHook() {
		for (int i = 0; i < schedulerBoxWorkingList.size(); i++) {
			SchedulerBox schedulerBox = schedulerBoxWorkingList.get(i);
			// Undo relies on the working list keeping the order it had during doHook, since values
			// are matched by index.
			schedulerBox.getAssociatedObject().setOtuStart_lstSec(originalOtuStart_lstSecList.get(i));
			schedulerBox.setLine(originalLineList.get(i));
		}
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
}
