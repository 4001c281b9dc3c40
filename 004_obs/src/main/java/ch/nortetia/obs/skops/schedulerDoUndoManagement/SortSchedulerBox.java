package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * This class manages the sort of all SchedulerBox on a schedulerPanel.
 * 
 *
 */
public class SortSchedulerBox extends AbstractSchedulerChange {
	private SchedulerPanel schedulerPanel;
	private ArrayList<SchedulerBox> originalSchedulerBoxList = new ArrayList<>();
	private ArrayList<Integer> originalLineIndexList = new ArrayList<>();
	private ArrayList<Rectangle> originalRectangleList = new ArrayList<>();

	/**
	 * Constructor of the SortSchedulerBox class.
	 * 
	 * @param schedulerPanel
	 *            the scheduler panel whose SchedulerBox are sorted.
	 */
	public SortSchedulerBox(SchedulerPanel schedulerPanel) {
		this.schedulerPanel = schedulerPanel;
	}

	/**
	 * Main caller method for implementing the sort action.
	 */
	@Override
	protected void doHook() {
		// Boxes, lines and rectangles are saved in parallel lists before sorting, so undo can
		// restore each box's layout.
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
			SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
			originalSchedulerBoxList.add(schedulerBox);
			originalLineIndexList.add(schedulerBox.getLine());
			originalRectangleList.add(schedulerBox.getRectangle());
		}

		schedulerPanel.sortAllSchedulerBox();
		schedulerPanel.adjustPanelSize();
		schedulerPanel.drawAllSchedulerBox();
	}

	/**
	 * Main caller method for implementing the undo of the sort action.
	 */
	@Override
	protected void undoHook() {
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
			SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);

			// indexOf assumes the panel holds the same boxes as when doHook ran; a box added since
			// then gives -1.
			int index = originalSchedulerBoxList.indexOf(schedulerBox);

			schedulerBox.setLine(originalLineIndexList.get(index));
			schedulerBox.setRectangle(originalRectangleList.get(index));
			schedulerBox.placeExternalCurve();
		}
		schedulerPanel.adjustPanelSize();
		schedulerPanel.drawAllSchedulerBox();
		// The snapshot is cleared after undo, and the next doHook records it again.
		originalSchedulerBoxList.clear();
		originalLineIndexList.clear();
		originalRectangleList.clear();
	}
}
