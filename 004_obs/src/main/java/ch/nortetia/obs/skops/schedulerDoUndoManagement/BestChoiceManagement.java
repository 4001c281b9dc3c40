/*
 * Records and restores box layouts around a best-choice arrangement that is made elsewhere. The
 * constructor saves every box's line and OTU start before that arrangement runs, and
 * storeLastBestChoiceForRedo must be called afterwards to capture the result. undoHook puts back
 * the saved layout. doHook reapplies the captured result only when the change manager names this
 * action as the current redo, so the first execute leaves the boxes alone.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.EnumSortMode;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;

public class BestChoiceManagement extends AbstractSchedulerChange {
	
	private SchedulerPanel schedulerPanel;	

    private ArrayList<SchedulerBox> originalSchedulerBoxList = new ArrayList<SchedulerBox>();
    private ArrayList<Integer> originalLineIndexList = new ArrayList<Integer>();
    private ArrayList<Double> originalOtuStartList = new ArrayList<Double>();

    /**
     * These lists run parallel to originalSchedulerBoxList by index and stay empty until
     * storeLastBestChoiceForRedo runs.
     */
    private ArrayList<Integer> lastLineIndexList = new ArrayList<Integer>();
    private ArrayList<Double> lastOtuStartList = new ArrayList<Double>();

	public BestChoiceManagement(SchedulerPanel schedulerPanel) {
		this.schedulerPanel = schedulerPanel;		
		originalSchedulerBoxList.clear();
		originalLineIndexList.clear();
		originalOtuStartList.clear();
		lastLineIndexList.clear();
		lastOtuStartList.clear();
		// Boxes are kept by reference, while line and start are copied as values, so later moves
		// of the same boxes do not alter this snapshot.
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
		    SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
			originalSchedulerBoxList.add(schedulerBox);
		    originalLineIndexList.add(schedulerBox.getLine());
		    originalOtuStartList.add(schedulerBox.getAssociatedObject().getOtuStart_lstSec());
		 }		
	}
	
	public void storeLastBestChoiceForRedo() {
        lastLineIndexList.clear();
        lastOtuStartList.clear();		
		// Walks the panel array in its current order. doHook applies entry i to element i of
		// originalSchedulerBoxList, so the panel must still list the same boxes in the same order.
		for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
		    SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
		    lastLineIndexList.add(schedulerBox.getLine());
		    lastOtuStartList.add(schedulerBox.getAssociatedObject().getOtuStart_lstSec());
		 }		
	    
	}

	@Override
	protected void doHook() {
	    // only a redo restores the stored layout; the first execution does nothing here
	    if (SchedulerChangeManager.getInstance().getCurrentActionRedo().equals("Best Choice Management")) {    
            for (int i = 0; i < originalSchedulerBoxList.size(); i++) {
            	SchedulerBox schedulerBox = originalSchedulerBoxList.get(i);
            	schedulerBox.setLine(lastLineIndexList.get(i));
            	schedulerBox.getAssociatedObject().setOtuStart_lstSec(lastOtuStartList.get(i));            	
                schedulerBox.getAssociatedObject().update();        
            }
            // The sort mode is reset to LOCAL_SIDERAL_START_SEC before sizing and redrawing, the
            // same as in undoHook.
            SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
            schedulerPanel.adjustPanelSize();
            schedulerPanel.drawAllSchedulerBox();
	    }
	}

	@Override
	protected void undoHook() {
		// Restores the constructor snapshot entry by entry and calls update on each OTU after its
		// start is written.
		for (int i = 0; i < originalSchedulerBoxList.size(); i++) {
			SchedulerBox schedulerBox = originalSchedulerBoxList.get(i);
		    schedulerBox.setLine(originalLineIndexList.get(i));
            schedulerBox.getAssociatedObject().setOtuStart_lstSec(originalOtuStartList.get(i));
	        schedulerBox.getAssociatedObject().update();
		}

        SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);

		schedulerPanel.adjustPanelSize();
		schedulerPanel.drawAllSchedulerBox();	
	}
}
