/*
 * Handles the user's commands to remove OTU boxes from a scheduler panel, and owns the glass pane
 * and twin panel built for the parent frame. Each undoable removal collects the boxes to drop into
 * a working list and hands it, with a label, to the shared SchedulerChangeManager as a
 * RemoveSchedulerBoxList command, then refreshes the panel's undo/redo menu.
 * removeSelectedSchedulerBoxRaw instead deletes from the panel's box list directly. Boxes whose
 * OTU has an editor id are kept, with a warning, in every removal except the raw one and
 * removeNotObservable. The observability test reads the airmass limit, latitude and altitude
 * fields, which only their setters change.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.RemoveSchedulerBoxList;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Controller of the scheduler: the removal actions of the user are handled here
 *
 */
public class ControllerScheduler {


    private SchedulerGlassPane glassPane;

    private SchedulerTwinPanel schedulerTwinPanel;

    private SchedulerModel schedulerModel;
    
    // airmass limit used to decide whether an Otu is observable
    private double airmassLimit = 2.0;
    
    /**
     * Latitude and altitude default to 0, and removeNotObservable uses these defaults until
     * setLatitude_rad and setAltitude_m are called.
     */
    private double latitude_rad = 0.0;
    
    private double altitude_m = 0.0;
    
    /**
     * Constructor
     */
    public ControllerScheduler(JFrame parentFrame, SchedulerModel schedulerModel, InterfaceSchedulerDateModel modelDate) {

        this.schedulerModel = schedulerModel;
        
        // The glass pane is installed on the parent frame before the twin panel is built, and that
        // same instance is passed to the panel.
        glassPane = new SchedulerGlassPane();
        
        parentFrame.setGlassPane(glassPane);
        
        schedulerTwinPanel = new SchedulerTwinPanel(this, glassPane);
        
    }

	public SchedulerModel getModelScheduler() {
		return schedulerModel;
	}

	/**
	 * Returns the same panel as getSchedulerTwinPanel.
	 */
	public SchedulerTwinPanel getTwinPanel() {
		return schedulerTwinPanel;
	}


	/**
	 * Remove selected SchedulerBox from the panel, without Undo/Redo management
	 * 
	 * @param schedulerPanel
	 */
	public void removeSelectedSchedulerBoxRaw(SchedulerPanel schedulerPanel) {
		
	    // Deletes selected boxes through the iterator of the list returned by
	    // getSchedulerBoxArray, the form of removal that avoids ConcurrentModificationException
	    // while walking the list; nothing goes to the change manager, so no undo entry is made.
	    Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
        while (iter.hasNext()){
            SchedulerBox schedulerBox = iter.next();

            if (schedulerBox.isSelected()) {
                iter.remove();
            } 
        }

		return;
	}
	

    public void removeSelectedSchedulerBoxNoCheck(SchedulerPanel schedulerPanel) {

        // No confirmation is asked; the selected boxes are gathered first and removed by a single
        // command under one label.
        ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();

        Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
        while (iter.hasNext()){   
            SchedulerBox schedulerBox = iter.next(); 
            SchedulerOtu otu = schedulerBox.getAssociatedObject();

            if (schedulerBox.isSelected()){ 
                // An OTU open in an editor (non-null editor id) is reported and kept instead of
                // removed.
                if (otu.getOtuEditorId() != null){
                    JOptionPane.showMessageDialog(null, "Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode" , 
                            "ObEso Remove aborted", JOptionPane.WARNING_MESSAGE); 
                } else schedulerBoxWorkingList.add(schedulerBox);
            }

        }

        // Runs even when the working list is empty, for example when nothing is selected.
        SchedulerChangeManager.getInstance().execute(new RemoveSchedulerBoxList(schedulerModel, schedulerPanel, schedulerBoxWorkingList), "Remove Selected (No Check)");
        
        schedulerPanel.updateUndoRedoMenu();

    }


	/**
	 * remove selected SchedulerBox of the given panel, after confirmation by the user
	 * @param schedulerPanel
	 */
    public void removeSelectedSchedulerBox(SchedulerPanel schedulerPanel) {
        boolean atLeastOneIsRemoved = false;
         
        ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();
        
        
    	// The three-way question appears only when isAtLeastMoreThanOneSchedulerBoxSelected
    	// returns true; otherwise control goes straight to the per-box loop.
    	if (schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected()) {
    		Object[] options = {"Yes remove all Selected Otus",
                    "Yes but ask me one by one",
                    "No"};
    		// answer is the index of the chosen option: 0 removes all at once and 2 aborts; 1
    		// ("ask me one by one") and -1 from closing the dialog both fall through to the
    		// per-box loop. The default button is "No".
    		int answer = JOptionPane.showOptionDialog(null, 
					"Are you sure you want to remove definitively all selected OTUs\n", "Otus Removing"
					, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
    		
    		if (answer == 0){
    		    Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
                while (iter.hasNext()){   
                    SchedulerBox schedulerBox = iter.next(); 

                    if (schedulerBox.isSelected()){ 
                        SchedulerOtu otu = schedulerBox.getAssociatedObject();
                        if (otu.getOtuEditorId() != null){
                            JOptionPane.showMessageDialog(null, "Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode" , 
                                    "ObEso Remove aborted", JOptionPane.WARNING_MESSAGE); 
                        } else schedulerBoxWorkingList.add(schedulerBox);
                    } 
                }
                SchedulerChangeManager.getInstance().execute(new RemoveSchedulerBoxList(schedulerModel, schedulerPanel, schedulerBoxWorkingList), "Remove Selected");
                
                schedulerPanel.updateUndoRedoMenu();
                return;
    		}
			if (answer == 2){
				JOptionPane.showMessageDialog(null, "ObEso Remove aborted" ,"ObEso Remove aborted"
						, JOptionPane.WARNING_MESSAGE);
				return;
			}
    	}

        Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
        while (iter.hasNext()){   
            SchedulerBox schedulerBox = iter.next(); 

            if (schedulerBox.isSelected()){    
                // Each selected box gets its own Yes/No/Cancel question; Cancel returns at once,
                // so boxes already confirmed in this loop are not removed and no command runs.
                Object[] options = {"Yes", "No", "Cancel"};
                SchedulerOtu otu = schedulerBox.getAssociatedObject();              
                int answer = JOptionPane.showOptionDialog(null, "Are you sure you want to remove definitively the OTU:\n    " + otu.getObjectCode() + "\n",
                        "ObEso Remove", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);

                if (answer == 0){
                    if (otu.getOtuEditorId() != null){
                        JOptionPane.showMessageDialog(null, "Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode" , 
                                "ObEso Remove aborted", JOptionPane.WARNING_MESSAGE); 
                    } else {
                        schedulerBoxWorkingList.add(schedulerBox);
                        atLeastOneIsRemoved = true;
                    }
                }
                if (answer == 2) return; 
    	    }
            
        }

        // Runs even if the list is empty; the abort message below appears when no box was both
        // confirmed and free of an editor.
        SchedulerChangeManager.getInstance().execute(new RemoveSchedulerBoxList(schedulerModel, schedulerPanel, schedulerBoxWorkingList), "Remove Selected");

        schedulerPanel.updateUndoRedoMenu();        

    	if (atLeastOneIsRemoved) return;
    	JOptionPane.showMessageDialog(null, "ObEso Remove aborted" ,"ObEso Remove aborted"
    			, JOptionPane.WARNING_MESSAGE);       
    }

    /**
     * Targets every box, selected or not, and skips only those whose OTU is in edit mode.
     */
    public void removeAllSchedulerBoxNoCheck(SchedulerPanel schedulerPanel) {
        ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();
        

        Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
        while (iter.hasNext()){      
            SchedulerBox schedulerBox = iter.next();               
            SchedulerOtu otu = schedulerBox.getAssociatedObject();
            if (otu.getOtuEditorId() != null){
                JOptionPane.showMessageDialog(null, "Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode" , 
                        "ObEso Remove aborted", JOptionPane.WARNING_MESSAGE); 
            } else schedulerBoxWorkingList.add(schedulerBox);

        }

        SchedulerChangeManager.getInstance().execute(new RemoveSchedulerBoxList(schedulerModel, schedulerPanel, schedulerBoxWorkingList), "Remove ALL");

        schedulerPanel.updateUndoRedoMenu();        
    }

    public void removeNotObservable(SchedulerPanel schedulerPanel) {
    
        ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();

        Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator();
        while (iter.hasNext()) {            
            SchedulerBox schedulerBox = iter.next();
            SchedulerOtu otu = schedulerBox.getAssociatedObject();

            // A box is dropped when isObservable is false for its coordinates in radians, between
            // the LST start and end of nautical night from AstronomicalData, using the stored
            // airmass limit, latitude and altitude; edit mode is not checked here.
            if (!(AstroLibSkops.isObservable(
                    airmassLimit, 
                    Math.toRadians(otu.getAlpha_deg()),
                    Math.toRadians(otu.getDelta_deg()), 
                    AstronomicalData.getLstBegNauticNight_sec(), 
                    AstronomicalData.getLstEndNauticNight_sec(), 
                    latitude_rad, altitude_m) )) {
                schedulerBoxWorkingList.add(schedulerBox);
            }
        }

        SchedulerChangeManager.getInstance().execute(new RemoveSchedulerBoxList(schedulerModel, schedulerPanel, schedulerBoxWorkingList), "Remove Not Observable");

        schedulerPanel.updateUndoRedoMenu();

    }

    /**
     * Takes effect at the next removeNotObservable call; the default is 2.0.
     */
    public void setAirmassLimit(double airmassLimit) {
        this.airmassLimit = airmassLimit;
    }

    public void setLatitude_rad(double latitude_rad) {
        this.latitude_rad = latitude_rad;
    }

    public void setAltitude_m(double altitude_m) {
        this.altitude_m = altitude_m;
    }

	public SchedulerTwinPanel getSchedulerTwinPanel() {
		return schedulerTwinPanel;
	}
}
