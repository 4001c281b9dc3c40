/*
 * Adds clones of a list of OTUs as new boxes, sending each one to the night panel or the list
 * panel according to its owner name, and removes them again on undo. The created boxes are
 * remembered without their panel, so undoHook deletes them by identity from both panels. Each step
 * then notifies the model.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;

public class AddOtusOnPanel extends AbstractSchedulerChange {
	
	private SchedulerModel schedulerModel;
	private SchedulerPanel schedulerListPanel;
	private SchedulerPanel schedulerNightPanel;
	
    private ArrayList<SchedulerOtu> otuListRef;
    /**
     * Filled by doHook after clearing, so after a redo it holds only the boxes from that run.
     */
    private ArrayList<SchedulerBox> schedulerBoxAdded = new ArrayList<SchedulerBox>();


	public AddOtusOnPanel(SchedulerModel schedulerModel, SchedulerPanel schedulerListPanel, SchedulerPanel schedulerNightPanel, ArrayList<SchedulerOtu> otuList) {
		this.schedulerModel = schedulerModel;		
        this.schedulerListPanel = schedulerListPanel;
        this.schedulerNightPanel = schedulerNightPanel;
	    this.otuListRef = otuList;
	}

	@Override
	protected void doHook() {
        schedulerBoxAdded.clear();
        
		for (int i = 0; i < otuListRef.size() ; i++) {
			SchedulerOtu otu = otuListRef.get(i).clone();
			SchedulerBox schedulerBox;
            // Unlike the list-only change, the clone keeps its existing owner name. An owner that
            // begins with NIGHT sends the box to the night panel, and every other owner sends it
            // to the list panel.
            if (otu.getPanelNameOwner().startsWith("NIGHT")) {
			    schedulerBox = schedulerNightPanel.addASchedulerBox(otu, false);
            } else {
			    schedulerBox = schedulerListPanel.addASchedulerBox(otu, false);                
            }		    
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
                   if (schedulerBox == iterBox.next()) {
                       iter.remove();
                   }
              }
         }
         
         // The same identity-based removal runs again on the night panel, because any added box
         // may be on either panel.
         iter = schedulerNightPanel.getSchedulerBoxArray().iterator();
         while (iter.hasNext()) {
             SchedulerBox schedulerBox = iter.next();               
             for (Iterator<SchedulerBox> iterBox = schedulerBoxAdded.iterator(); iterBox.hasNext(); ) {                  
                  if (schedulerBox == iterBox.next()) {
                      iter.remove();
                  }
             }
        }
       schedulerModel.updateViewAndFireModelSchedulerChanged();
	}


	}
