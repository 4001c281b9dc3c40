/*
 * Applies a drag-and-drop of boxes to a new start time and reverses it. The constructor reads from
 * the source panel the start time at press and whether Alt was held, which chooses copy or move.
 * Together with whether source and destination are the same panel, this gives doHook four paths.
 * doHook records what it adds, removes and overwrites, so undoHook can delete added boxes and
 * return moved ones. The two list methods print identity hashes of each panel's boxes to standard
 * output.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class DropSchedulerBox extends AbstractSchedulerChange {
	
	private SchedulerModel schedulerModel;	
	
    private SchedulerPanel sourceSchedulerPanel; 
    private SchedulerPanel destinationSchedulerPanel;     
    private ArrayList<SchedulerBox> schedulerBoxWorkingList;
    /**
     * True only when both panels are the same object; it is fixed once in the constructor.
     */
    private boolean samePanel;
    

    private double dropLocation_seclst;
    /**
     * Holds every box this drop placed on a panel, copies and same-panel moves excepted. Undo
     * deletes them from the destination array by identity.
     */
    private ArrayList<SchedulerBox> addedSchedulerBoxOnDestinationPanelList = new ArrayList<SchedulerBox>();
    private ArrayList<SchedulerBox> removedSchedulerBoxSourcePanelList = new ArrayList<SchedulerBox>();
    
    private ArrayList<Double> originalOtuStart_lstSecList = new ArrayList<Double>();
    private ArrayList<Integer> originalLineList = new ArrayList<Integer>() ;
    /**
     * Read at construction, so it reflects the press that started this drag even if the panel's
     * value changes before a redo.
     */
    private double otuStartWhenPressed_lstSec;
    private boolean copyMode;


    public DropSchedulerBox(SchedulerModel schedulerModel, SchedulerPanel sourceSchedulerPanel, SchedulerPanel destinationSchedulerPanel, ArrayList<SchedulerBox> schedulerBoxWorkingList, double dropLocation_seclst) {
        this.schedulerModel = schedulerModel;
        this.sourceSchedulerPanel = sourceSchedulerPanel;
        this.destinationSchedulerPanel = destinationSchedulerPanel;
        this.schedulerBoxWorkingList = schedulerBoxWorkingList;
        this.dropLocation_seclst = dropLocation_seclst;      
        this.samePanel = sourceSchedulerPanel  == destinationSchedulerPanel;
        otuStartWhenPressed_lstSec = sourceSchedulerPanel.getOtuStartWhenPressed_lstSec();
        copyMode = sourceSchedulerPanel.isAltDownWhenPressed();
    }
    
	@Override
	protected void doHook() {
	    // All record lists are reset so that a redo through doHook starts from an empty record.
	    addedSchedulerBoxOnDestinationPanelList.clear();
	    removedSchedulerBoxSourcePanelList.clear();
	    originalOtuStart_lstSecList.clear();
	    originalLineList.clear();
	    
	    ListIterator<SchedulerBox> iterToSendBox = schedulerBoxWorkingList.listIterator();
        while (iterToSendBox.hasNext()) {
            SchedulerBox workingSchedulerBox = iterToSendBox.next();
            SchedulerOtu otu = workingSchedulerBox.getAssociatedObject();
            // Every working box is deselected, and only boxes placed by this drop are selected
            // again below.
            workingSchedulerBox.setSelected(false);      
		    // The source array is scanned for the working box by reference. A working box that is
		    // not found there is only deselected.
		    ListIterator<SchedulerBox> iter =  sourceSchedulerPanel.getSchedulerBoxArray().listIterator();
			while (iter.hasNext()) {
			    SchedulerBox schedulerBox = iter.next();			
			    
			    if (workingSchedulerBox == schedulerBox) {			    	
	                originalLineList.add(schedulerBox.getLine());
				    otu = schedulerBox.getAssociatedObject();
				    SchedulerBox newSchedulerBox;
				    
				    if (samePanel) {		               
		                if (copyMode) {
		                    // With one box, the original returns to its press-time start and the
		                    // clone takes the drop time, as the comment in the other branch
		                    // explains.
		                    if (schedulerBoxWorkingList.size() == 1) {
		                        schedulerBox.getAssociatedObject().setOtuStart_lstSec(otuStartWhenPressed_lstSec);
		                    }
		                    // ListIterator.add inserts the clone before the cursor, so the scan
		                    // continues past it without visiting it.
		                    schedulerBox = (SchedulerBox) schedulerBox.clone();
		                    iter.add(schedulerBox);
						    otu = schedulerBox.getAssociatedObject(); 
		                    addedSchedulerBoxOnDestinationPanelList.add(schedulerBox);	               		                   		                    
		                } else {		                   
		                    // Only a move saves the old start. Undo with several boxes reads this
		                    // list by working-list index.
		                    originalOtuStart_lstSecList.add(otu.getOtuStart_lstSec());
		                }
					    otu.setOtuStart_lstSec(dropLocation_seclst);
					    otu.update();
						schedulerBox.resetSizeOfThisSchedulerBox();
						// Relocation comes after the size reset, so placement uses the box's new
						// start and size.
						destinationSchedulerPanel.relocateSchedulerBox(schedulerBox);							
						schedulerBox.setSelected(true);
				    } else {
				        if (copyMode) {	
                            if (schedulerBoxWorkingList.size() == 1) {
                                // le premier à être copié correspond à la boite qui suit la souris, l'utilisateur ne comprendrait pas que son
                                // otu soit déplacé lors de la copie, je le remet donc à sa place:
                                schedulerBox.getAssociatedObject().setOtuStart_lstSec(otuStartWhenPressed_lstSec);
                            }
                            newSchedulerBox = (SchedulerBox) schedulerBox.clone();
				        } else {					
				            originalOtuStart_lstSecList.add(otu.getOtuStart_lstSec());
				            removedSchedulerBoxSourcePanelList.add(schedulerBox);
	                        newSchedulerBox = schedulerBox;
	                        // Removing through the iterator lets the scan of the source array
	                        // continue without a ConcurrentModificationException.
	                        iter.remove();
				        }
				        schedulerBox = newSchedulerBox;
	                    otu = schedulerBox.getAssociatedObject();
	                    			    
	                    // Ownership switches to the destination panel's name. Undo sets it back
	                    // for moved boxes only.
	                    otu.setPanelNameOwner(destinationSchedulerPanel.getName());
	                    otu.setOtuStart_lstSec(dropLocation_seclst);
	                    otu.update();
	                    destinationSchedulerPanel.relocateSchedulerBox(schedulerBox);
	                    schedulerBox.setSelected(true);
	                    destinationSchedulerPanel.getSchedulerBoxArray().add(schedulerBox);
	                    addedSchedulerBoxOnDestinationPanelList.add(schedulerBox);
				    }
				    // Any dropped box, whether copied or moved, is made visible whatever its
				    // earlier hidden state was.
				    otu.setHidden(false);
			    }
                
			}
        }

	    schedulerModel.updateListOfSelectedUpdateViewAndFireModel();		
	}

	@Override
	protected void undoHook() {		
		// The first pass removes everything the drop added: for a copy it deletes the clones, and
		// for a move between panels it takes the moved boxes out of the destination.
		Iterator<SchedulerBox> iterSchedulerBox = addedSchedulerBoxOnDestinationPanelList.iterator();
		while (iterSchedulerBox.hasNext()) {
		    SchedulerBox schedulerBox = iterSchedulerBox.next();   	
			Iterator<SchedulerBox> iter = destinationSchedulerPanel.getSchedulerBoxArray().iterator();
			while (iter.hasNext()) {
				if (schedulerBox == iter.next()) {
					iter.remove();
				}
			}						
		
		}
		if (samePanel) {
		    // With several boxes, saved start i goes back to working box i. In copy mode nothing
		    // was saved, so only the clone removal above has an effect.
		    if (schedulerBoxWorkingList.size() != 1) {
				for (int i = 0 ; i < originalOtuStart_lstSecList.size(); i++) {
				    schedulerBoxWorkingList.get(i).getAssociatedObject().setOtuStart_lstSec(originalOtuStart_lstSecList.get(i));
				}
		    } else {
                // A single box dragged, for example, from 3600 to 7200 seconds returns to 3600,
                // the start recorded at press.
                schedulerBoxWorkingList.get(0).getAssociatedObject().setOtuStart_lstSec(otuStartWhenPressed_lstSec);		        
		    }
		} else {
            // replace the box in the source panel:
            if (removedSchedulerBoxSourcePanelList.size() != 1) {
                // Each moved box gets its saved start, line and owner back and is appended to the
                // end of the source array. In copy mode nothing was removed, so the size is zero
                // and this loop does nothing.
                for (int i = 0 ; i < removedSchedulerBoxSourcePanelList.size() ; i++) {                                 
                removedSchedulerBoxSourcePanelList.get(i).getAssociatedObject().setOtuStart_lstSec(originalOtuStart_lstSecList.get(i));
                    removedSchedulerBoxSourcePanelList.get(i).setLine(originalLineList.get(i));
                    removedSchedulerBoxSourcePanelList.get(i).getAssociatedObject().setPanelNameOwner(sourceSchedulerPanel.getName());
                    sourceSchedulerPanel.getSchedulerBoxArray().add(removedSchedulerBoxSourcePanelList.get(i));              
                }
            } else {
                // A single moved box uses the press-time start rather than its saved start, then
                // gets its line and owner back.
                removedSchedulerBoxSourcePanelList.get(0).getAssociatedObject().setOtuStart_lstSec(otuStartWhenPressed_lstSec);        
                removedSchedulerBoxSourcePanelList.get(0).setLine(originalLineList.get(0));
                removedSchedulerBoxSourcePanelList.get(0).getAssociatedObject().setPanelNameOwner(sourceSchedulerPanel.getName());
                    sourceSchedulerPanel.getSchedulerBoxArray().add(removedSchedulerBoxSourcePanelList.get(0));                
            }			    
		}

	    schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}
	
	/**
	 * Prints one line per box of the source panel with the identity hashes of the box, its OTU,
	 * the OTU's associated graphical object and its getTplList result, which shows which objects a
	 * copy shares.
	 */
	public void listSourceSchedulerList(String txt) {
	    System.out.println("=source====  " + txt + " ================================");
		ListIterator<SchedulerBox> iter =  sourceSchedulerPanel.getSchedulerBoxArray().listIterator();
		while (iter.hasNext()) {
		    SchedulerBox schedulerBox = iter.next();
		    System.out.println("- Box = " + System.identityHashCode(schedulerBox)
		                     + "   otu = " + System.identityHashCode(schedulerBox.getAssociatedObject())
		                     + "   otu sur ref = " + System.identityHashCode(schedulerBox.getAssociatedObject().getAssociatedGraphicalObject())
		                     + "   tplList = " + System.identityHashCode(schedulerBox.getAssociatedObject().getTplList())
		            );
		}
	    System.out.println("==========================================================");
	
	
	}

    /**
     * Prints the same identity dump for the destination panel.
     */
    public void listDestinationSchedulerList(String txt) {
        System.out.println("=destination====  " + txt + " ================================");
        ListIterator<SchedulerBox> iter =  destinationSchedulerPanel.getSchedulerBoxArray().listIterator();
        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            System.out.println("- Box = " + System.identityHashCode(schedulerBox)
                             + "   otu = " + System.identityHashCode(schedulerBox.getAssociatedObject())
                             + "   otu sur ref = " + System.identityHashCode(schedulerBox.getAssociatedObject().getAssociatedGraphicalObject())
                             + "   tplList = " + System.identityHashCode(schedulerBox.getAssociatedObject().getTplList())
                    );
        }
        System.out.println("==========================================================");
    
    
    }

}
