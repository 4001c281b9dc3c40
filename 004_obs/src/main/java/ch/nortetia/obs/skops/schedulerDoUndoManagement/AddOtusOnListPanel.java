/*
 * Adds clones of a list of OTUs to one panel as new boxes, and removes exactly those boxes on
 * undo. doHook records each box it creates so that undoHook can find them again by identity. Both
 * steps end by notifying the model.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;

public class AddOtusOnListPanel extends AbstractSchedulerChange {
	
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerListPanel;	
    private ArrayList<SchedulerOtu> otuListRef;
    /**
     * Holds the boxes created by the last doHook. It is cleared at the start of doHook so that a
     * redo does not keep boxes from an earlier run.
     */
    private ArrayList<SchedulerBox> schedulerBoxAdded = new ArrayList<SchedulerBox>();


	public AddOtusOnListPanel(SchedulerModel schedulerModel, SchedulerPanel schedulerListPanel, ArrayList<SchedulerOtu> otuList) {
		this.schedulerModel = schedulerModel;		
        this.schedulerListPanel = schedulerListPanel;
	    this.otuListRef = otuList;
	}

	@Override
	protected void doHook() {
        String panelName = schedulerListPanel.getName();
        schedulerBoxAdded.clear();
        
		for (int i = 0; i < otuListRef.size() ; i++) {
			// Cloning leaves the caller's OTUs untouched, and only the copy is re-owned under this
			// panel's name.
			SchedulerOtu otu = otuListRef.get(i).clone();
			otu.setPanelNameOwner(panelName);
		    SchedulerBox schedulerBox = schedulerListPanel.addASchedulerBox(otu, false);
		    schedulerBoxAdded.add(schedulerBox);
		}
	    schedulerModel.updateViewAndFireModelSchedulerChanged();
	}

	@Override
	protected void undoHook() {
	     
		Iterator<SchedulerBox> iter = schedulerListPanel.getSchedulerBoxArray().iterator();
         while (iter.hasNext()) {
              SchedulerBox schedulerBox = iter.next();               
              for (Iterator<SchedulerBox> iterBox = schedulerBoxAdded.iterator(); iterBox.hasNext(); ) {                  
                   // The comparison is by reference, so a box already on the panel that merely
                   // looks equal is kept.
                   if (schedulerBox == iterBox.next()) {
                       iter.remove();
                   }
              }
         }
       schedulerModel.updateViewAndFireModelSchedulerChanged();
	}


	}
