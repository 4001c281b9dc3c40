/*
 * Compacts the boxes of one panel and can restore their previous layout. doHook saves each box
 * with its line and rectangle in three parallel lists, then hands the rearrangement to the panel.
 * undoHook looks up each current box in that snapshot and puts back its line and rectangle.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ArrangeSchedulerBoxCompact extends AbstractSchedulerChange {
	
	private SchedulerPanel schedulerPanel;	

    private ArrayList<SchedulerBox> originalSchedulerBoxList = new ArrayList<SchedulerBox>();
    private ArrayList<Integer> originalLineIndexList = new ArrayList<Integer>();
    private ArrayList<Rectangle> originalRectangleList = new ArrayList<Rectangle>();


	public ArrangeSchedulerBoxCompact(SchedulerPanel schedulerPanel) {
		this.schedulerPanel = schedulerPanel;
	}

	@Override
	protected void doHook() {
	    
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
			SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
		    originalSchedulerBoxList.add(schedulerBox);
		    originalLineIndexList.add(schedulerBox.getLine());
		    originalRectangleList.add(schedulerBox.getRectangle());
		}
		
		schedulerPanel.arrangeSchedulerBoxCompact();
		schedulerPanel.adjustPanelSize();
		schedulerPanel.drawAllSchedulerBox();
	}

	@Override
	protected void undoHook() {
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
			SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
			// The box is found with indexOf rather than by position, so undo still works if
			// compaction changed the order of the panel's array.
			int index = originalSchedulerBoxList.indexOf(schedulerBox);
			schedulerBox.setLine(originalLineIndexList.get(index));
			schedulerBox.setRectangle(originalRectangleList.get(index));
			// Runs after the rectangle is restored, so the curve is placed from the box's old
			// position.
			schedulerBox.placeExternalCurve();
		}
		
		// The panel size is recomputed from the restored boxes before everything is redrawn.
		schedulerPanel.adjustPanelSize();
		schedulerPanel.drawAllSchedulerBox();
	
	}
}
