/*
 * Holds the scheduler state shared by two registered panels, a night panel and a list panel: the
 * boxes each one shows (kept in the inner ObjectList), the current selection, six night-limit
 * sidereal times and a backup copy of one OTU. Both panels must be registered before most methods
 * run, because those methods call both panels directly; setDate and resetDate simply return while
 * the list panel is unset. Most edits end in updateViewAndFireModelSchedulerChanged, which resizes
 * and redraws both panels and then notifies listeners with the single selected OTU, or null. The
 * limit getters read an array that only setDate and resetDate fill.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.astro.AstronomicalData;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

public class SchedulerDefaultModel implements SchedulerModel {
	
	/**
	 * Only stored and returned by this class; changing it triggers no redraw.
	 */
	protected boolean fitToScreen = false;
	private String formattedDate = null;
	/**
	 * Holds the boxes of both widgets and the current date; resetPanelAfterUndoRedo hands its
	 * lists back to the panels.
	 */
	private ObjectList objectList;
	
	/**
	 * Rebuilt in place by updateListOfSelectedUpdateViewAndFireModel; the getter returns this same
	 * list, so a caller's reference sees later changes.
	 */
	private ArrayList<SchedulerBox> schedulerBoxArraySelected;
	/**
	 * Starts at 0, so a first setLocalSideralTime_sec(0) is ignored as unchanged.
	 */
	private int localSideralTime_sec;
	/**
	 * Set by backupOtu and attached unchanged by restoreOtuFromBackup; it stays null until
	 * backupOtu has been called.
	 */
	private SchedulerOtu backupOtu;
	private SchedulerPanel schedulerNightPanel; 
	private SchedulerPanel schedulerListPanel; 
	/**
	 * Six LST values in this order: begin civil, begin nautical, begin astronomical, end
	 * astronomical, end nautical, end civil night. It stays null until setDate or resetDate runs
	 * with the list panel registered.
	 */
	private int[] limits;

	public SchedulerDefaultModel(boolean fitToScreen) {
		this.fitToScreen = fitToScreen;
		schedulerBoxArraySelected = new ArrayList<SchedulerBox>();
		objectList = new ObjectList();
	}

 
	
	@Override
	public void setDate(String newFormattedDate) {
		// Only the list panel is checked; the night panel is used below as well, so both must be
		// registered by then.
		if (schedulerListPanel == null)  {
			return;
		}
		// Copies the limits as AstronomicalData reports them at this moment; the getters return
		// this copy until the next setDate or resetDate.
		limits =  new int[] {
				AstronomicalData.getLstBegCivilNight_sec(),
				AstronomicalData.getLstBegNauticNight_sec(),
				AstronomicalData.getLstBegAstroNight_sec(),
				AstronomicalData.getLstEndAstroNight_sec(),
				AstronomicalData.getLstEndNauticNight_sec(),
				AstronomicalData.getLstEndCivilNight_sec()};
		// The object list receives the new date; formattedDate is only updated at the end of the
		// method.
		objectList.setFormattedDate(newFormattedDate);
		schedulerListPanel.setDate(newFormattedDate);
		schedulerNightPanel.setDate(newFormattedDate);
		// This field is written but never read here; getCurrentFormattedDate reads objectList's
		// date instead.
		formattedDate = newFormattedDate;
	}
	
	@Override
	public void resetDate(String newFormattedDate) {
		// Same steps as setDate, except that the panels get resetDate instead of setDate.
		if (schedulerListPanel == null)  {
			return;
		}
		
		limits =  new int[] {
				AstronomicalData.getLstBegCivilNight_sec(),
				AstronomicalData.getLstBegNauticNight_sec(),
				AstronomicalData.getLstBegAstroNight_sec(),
				AstronomicalData.getLstEndAstroNight_sec(),
				AstronomicalData.getLstEndNauticNight_sec(),
				AstronomicalData.getLstEndCivilNight_sec()};

		// As in setDate, the object list receives the new date.
		objectList.setFormattedDate(newFormattedDate);
		
		schedulerListPanel.resetDate(newFormattedDate);
		schedulerNightPanel.resetDate(newFormattedDate);
		formattedDate = newFormattedDate;
		
		
	}

	@Override
	public void updateListOfSelectedUpdateViewAndFireModel() {
		// The selection is rebuilt from both panels, with the night panel's boxes first.
		ArrayList<SchedulerBox> currentSchedulerBoxArraySelected = new ArrayList<>();

		currentSchedulerBoxArraySelected.addAll(schedulerNightPanel.getSelectedSchedulerBoxArray());
		currentSchedulerBoxArraySelected.addAll(schedulerListPanel.getSelectedSchedulerBoxArray());
		
		// With both lists empty, the replacement below would change nothing, so the method goes
		// straight to redrawing and notifying.
		if(currentSchedulerBoxArraySelected.size() == 0 && schedulerBoxArraySelected.size() == 0) {
			updateViewAndFireModelSchedulerChanged();
			return;
		}
		
		schedulerBoxArraySelected.clear();
		schedulerBoxArraySelected.addAll(currentSchedulerBoxArraySelected);
		updateViewAndFireModelSchedulerChanged();
	}

	@Override
	public void backupOtu(SchedulerOtu iOtu) {
		// Keeps iOtu.clone() rather than iOtu, so the backup is a separate object from the one
		// being edited.
		backupOtu = iOtu.clone();
	}

	public void restoreOtuFromBackup(SchedulerBox schedulerBox) {
		// The same backup object is attached on every call without being cloned again.
		schedulerBox.setAssociatedObject(backupOtu);
	}

	@Override
	public void selectionClear() {
		// Empties only the selection; the panels are not redrawn and listeners are not told.
		schedulerBoxArraySelected.clear();
	}

	public boolean isOnlyOneSelection() {
		if (schedulerBoxArraySelected.size() == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEmptySelection() {
		if (schedulerBoxArraySelected.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getNumberOfSelectedOtu() {
		return schedulerBoxArraySelected.size();
	}

	@Override
	public ArrayList<SchedulerBox> getSchedulerBoxArraySelected() {
		return schedulerBoxArraySelected;
	}

	@Override
	public SchedulerBox getSchedulerBoxSelected() {

		// Throws IndexOutOfBoundsException when nothing is selected; getCurrentOtu checks that the
		// count is 1 before calling.
		return schedulerBoxArraySelected.get(0);
	}
	
	@Override
	public void registerSchedulerNightPanel(SchedulerPanel schedulerNightPanel) {
		this.schedulerNightPanel = schedulerNightPanel;
	}

	@Override
	public void registerSchedulerListPanel(SchedulerPanel schedulerListPanel) {
		this.schedulerListPanel = schedulerListPanel;
	}

	@Override
	public int getLstBegCivilNight_sec() {
		// Index order follows the array built in setDate and resetDate.
		return limits[0];
	}

	@Override
	public int getLstBegNauticNight_sec() {
		return limits[1];
	}

	@Override
	public int getLstBegAstroNight_sec() {
		return limits[2];
 	}

	@Override
	public int getLstEndAstroNight_sec() {
		return limits[3];
	}

	@Override
	public int getLstEndNauticNight_sec() {
		return limits[4];
	}

	@Override
	public int getLstEndCivilNight_sec() {
		return limits[5];
	}

	/**
	 * Listeners here receive both the scheduler-changed events and the sidereal-time events.
	 */
	protected EventListenerList listenersOnModelScheduler = new EventListenerList();
	
	public void addModelSchedulerChangedListener(InterfaceModelSchedulerChangeListener listener) {
		listenersOnModelScheduler.add(InterfaceModelSchedulerChangeListener.class, listener);
	}

	public void removeModelSchedulerChangedListener(InterfaceModelSchedulerChangeListener listener) {
		listenersOnModelScheduler.remove(InterfaceModelSchedulerChangeListener.class, listener);
	}
	
	@Override
	public void updateViewAndFireModelSchedulerChanged() {
		// Each panel is resized before it draws, the night panel first; listeners hear of the
		// change only after both panels are redrawn.
		schedulerNightPanel.adjustPanelSize();
		schedulerNightPanel.drawAllSchedulerBox();
		schedulerListPanel.adjustPanelSize();
		schedulerListPanel.drawAllSchedulerBox();
		fireModelSchedulerChanged();
		
		
	}
	
	public void fireModelSchedulerChanged() {
			// Popups are refreshed before listeners run; each listener gets its own event object,
			// and all of them carry the same OTU.
			schedulerNightPanel.updatePopup();
			schedulerListPanel.updatePopup();
			InterfaceModelSchedulerChangeListener[] listenerList = listenersOnModelScheduler.getListeners(InterfaceModelSchedulerChangeListener.class);
			// null unless exactly one box is selected.
			SchedulerOtu iotu = getCurrentOtu();
			for (InterfaceModelSchedulerChangeListener listener : listenerList) {
				listener.modelSchedulerChanged(new ModelSchedulerChangeEvent(this, iotu));
		}
	}

	public void printSchedulerBoxArraySelected() {
		if (!schedulerBoxArraySelected.isEmpty()) {
			System.out.println("SchedulerDefaultModel:List of SchedulerBox");
			for (SchedulerBox schedulerBox : schedulerBoxArraySelected) {
				// Hash codes are printed only to tell box instances apart in the trace.
				System.out.println("SchedulerDefaultModel:schedulerBox = "
						+ schedulerBox.hashCode());
			}
		} else {
			System.out.println("SchedulerDefaultModel:No OTU selected");
		}
	}

	@Override
	public SchedulerPanel getOtherSchedulerPanel(SchedulerPanel schedulerPanel) {
		// Compared by identity: any argument other than the list panel, null included, yields the
		// list panel.
		if (schedulerPanel == schedulerListPanel) {
			return schedulerNightPanel;
		} else {
			return schedulerListPanel;
		}
	}
	
	@Override
    public String getCurrentFormattedDate() {
		// setDate, resetDate and setCurrentFormattedDate all write this same value.
		return objectList.getFormattedDate();
	}

	@Override
	public void setCurrentFormattedDate(String formattedDate) {
		// Changes only the stored date; the limits and panels keep their previous values.
		objectList.setFormattedDate(formattedDate);
	}

	@Override
	public void resetPanelAfterUndoRedo() {
		// The panels receive objectList's own lists. Box rectangles are then reset and menus
		// refreshed, and finally the selection is re-read from the panels before one redraw and
		// notification.
		schedulerNightPanel.setSchedulerBoxArray(objectList.schedulerBoxArrayInNightWidget);
		schedulerListPanel.setSchedulerBoxArray(objectList.schedulerBoxArrayInListWidget);
		schedulerNightPanel.resetRectAllSchedulerBox();
		schedulerListPanel.resetRectAllSchedulerBox();
		schedulerNightPanel.updateUndoRedoMenu();
		schedulerListPanel.updateUndoRedoMenu();
		updateListOfSelectedUpdateViewAndFireModel();
	}

	@Override
	public ArrayList<SchedulerBox> getSchedulerBoxArrayInListWidget() {
		// Returns the live list held in objectList, not a copy.
		return objectList.schedulerBoxArrayInListWidget;
	}

	@Override
	public ArrayList<SchedulerBox> getSchedulerBoxArrayInNightWidget() {
		return objectList.schedulerBoxArrayInNightWidget;
	}

	/********************************
	 * Inner class
	 */
	public class ObjectList {
		private ArrayList<SchedulerBox> schedulerBoxArrayInListWidget=new ArrayList<SchedulerBox>();
		private ArrayList<SchedulerBox> schedulerBoxArrayInNightWidget = new ArrayList<SchedulerBox>();
		private String formattedDate=null;
		
 		/**
 		 * Builds a new ObjectList holding clone() of every box in both lists, in the same order,
 		 * together with the same date reference.
 		 */
 		public ObjectList myClone() 
  		{  		
				ObjectList dest=null;
				// clone the scheduler box array in list
				dest=new ObjectList();
 				for (int i=0;i< schedulerBoxArrayInListWidget.size();i++)
				 {
					 dest.schedulerBoxArrayInListWidget.add( (SchedulerBox) schedulerBoxArrayInListWidget.get(i).clone());
	 			 }
 				// clone scheduler box array in night
 				for (int i=0;i< schedulerBoxArrayInNightWidget.size();i++)
				 {
					 dest.schedulerBoxArrayInNightWidget.add( (SchedulerBox) schedulerBoxArrayInNightWidget.get(i).clone());
	 			 }
 				// clone the date
				dest.formattedDate=formattedDate;
				return dest;
 	  }
 		
 		/**
 		 * The date is left unchanged.
 		 */
 		public void clear() {
 			schedulerBoxArrayInListWidget.clear();
 			schedulerBoxArrayInNightWidget.clear();
 		}
 		
		public String getFormattedDate() {
			return formattedDate;
		}

		public void setFormattedDate(String formattedDate) {
			this.formattedDate = formattedDate;
		}

		public ArrayList<SchedulerBox> getSchedulerBoxArrayInListWidget() {
			return schedulerBoxArrayInListWidget;
		}

		public ArrayList<SchedulerBox> getSchedulerBoxArrayInNightWidget() {
			return schedulerBoxArrayInNightWidget;
		}
 		
	}
	
	/**
	 * Prints the current call stack, keeping only frames whose text starts with the application
	 * package prefix.
	 */
	public void showTrace(String str) {
		Throwable t = new Throwable();

		// Get the trace
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK----"+str+"--------------------------------------+");
		// Write the trace elements
		for (int i=0; i < traces.length; i++) {
			if (traces[i].toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| "+traces[i]);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}
	

	public void reScheduleModel() {
		// A trace is printed on every call; the list panel is rescheduled before the night panel,
		// and one redraw then covers both.
		showTrace("reScheduleModel");
		schedulerListPanel.reScheduleAllBox();
		schedulerNightPanel.reScheduleAllBox();
		updateViewAndFireModelSchedulerChanged();
	}

	public SchedulerOtu getCurrentOtu() {
		// With zero boxes or two or more boxes selected, the result is null.
		if (getNumberOfSelectedOtu() == 1) {
			return getSchedulerBoxSelected().getAssociatedObject();
			} else {
			return null;
		}
	}
	
	public void clearModel() {
		// Empties both box lists but leaves the selection and the date as they are.
		objectList.clear();
		updateViewAndFireModelSchedulerChanged();		
	}



	@Override
	public ArrayList<SchedulerOtu> getTopMappedOtuList() {
		// "Top" is the night widget; the OTUs come back in that widget's box order.
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<>();
		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInNightWidget().iterator();
		while (i.hasNext()) {
			SchedulerBox schedulerBox = i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}
		return mappedOtuList;
	}



	@Override
	public ArrayList<SchedulerOtu> getBottomMappedOtuList() {
		// "Bottom" is the list widget.
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<>();
		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInListWidget().iterator();
		while (i.hasNext()) {
			SchedulerBox schedulerBox = i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}
		return mappedOtuList;
	}



	@Override
	public ArrayList<SchedulerOtu> getMappedOtuList() {
		// Night widget OTUs come first, then list widget OTUs, so the size matches getOtuCounter.
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<>();
		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInNightWidget().iterator();
		while (i.hasNext()) {
			SchedulerBox schedulerBox = i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}	
		i = objectList.getSchedulerBoxArrayInListWidget().iterator();
		while (i.hasNext()) {
			SchedulerBox schedulerBox = i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}	
		return mappedOtuList;
	}



	public int getOtuCounter() {
		int otuCounter = objectList.getSchedulerBoxArrayInNightWidget().size();
		otuCounter += objectList.getSchedulerBoxArrayInListWidget().size();
		return otuCounter;
	}

	@Override
	public void relocateSchedulerBox(SchedulerOtu iOtu) {
		// The "undefined" code is matched without regard to case.
		if (iOtu == null )  { return; }
		if (iOtu.getObjectCode().compareToIgnoreCase("undefined") == 0 )   {return;}
		
		SchedulerPanel currentSchedulerPanel = null;

		// Any owner name other than the night panel's exact name sends the OTU to the list panel.
		if (iOtu.getPanelNameOwner().equals(schedulerNightPanel.getName()))  {
			currentSchedulerPanel = schedulerNightPanel;
		} else {
			currentSchedulerPanel = schedulerListPanel;
		}
		
		//update position from otu
		double start_lstSec=iOtu.getOtuStart_lstSec();
		// Starts left of the canvas edge are moved one day (86400 s) later. For example, with the
		// left side at 72000 and a start of 3600, the start becomes 90000.
		if (start_lstSec < AstronomicalData.getLstAtCanvasLeftSide_sec())  {
			start_lstSec=start_lstSec+86400;
		}
		// The adjusted start is stored back on the OTU before the panel relocates its box.
		iOtu.setOtuStart_lstSec(start_lstSec);
		SchedulerBox schedulerBox = (SchedulerBox) iOtu.getAssociatedGraphicalObject();
		currentSchedulerPanel.relocateSchedulerBox(schedulerBox);
			
		// Overlays on both panels are removed before the redraw.
		schedulerNightPanel.destroyOverlay();
		schedulerListPanel.destroyOverlay();
		updateViewAndFireModelSchedulerChanged();
	}



	public void addOtuOnListPanelQuiet(SchedulerOtu otu) {
		// No redraw or notification happens here; addOtuOnListPanelTerminate performs that step
		// once.
		otu.setPanelNameOwner(schedulerListPanel.getName());
		
		schedulerListPanel.addASchedulerBox(otu,false);
		
	}



	public void addOtuOnListPanelTerminate() {
		updateViewAndFireModelSchedulerChanged();
	}



	public void addOtuQuiet(SchedulerOtu otu) {
		// Owner names starting with "NIGHT" go to the night panel and all others to the list
		// panel. This is a prefix test, unlike the exact name match in relocateSchedulerBox. Each
		// call redraws and notifies.
		if (otu.getPanelNameOwner().startsWith("NIGHT")) {
			schedulerNightPanel.addASchedulerBox(otu);
		} else {
			schedulerListPanel.addASchedulerBox(otu);
		}
		updateViewAndFireModelSchedulerChanged();
	}



	public void addOtuTerminate() {
		updateViewAndFireModelSchedulerChanged();		
	}


	public int getLstCanvasLeftSide_sec() {
		return schedulerNightPanel.getLstCanvasLeftSide_sec();
	}

	@Override
	public void setSelected(SchedulerOtu otu, boolean b) {
		((SchedulerBox) otu.getAssociatedGraphicalObject()).setSelected(b);
	}
	
	@Override
	public void resetSizeOfTheSchedulerBox(SchedulerOtu otu) {
			((SchedulerBox) otu.getAssociatedGraphicalObject()).resetSizeOfThisSchedulerBox();
	}

	@Override
	public void updateUndoRedoMenu() {
		schedulerListPanel.updateUndoRedoMenu();
		schedulerNightPanel.updateUndoRedoMenu();
	}


	
	public int getLocalSideralTime_sec() {
		return localSideralTime_sec;
	}



	@Override
	public void setLocalSideralTime_sec(int localSideralTime_sec) {
		// An unchanged value returns at once, without notifying anyone.
		if (localSideralTime_sec == this.localSideralTime_sec) return;
		this.localSideralTime_sec = localSideralTime_sec;

		// With exactly one box selected, its OTU's start is moved to the new time and both panels
		// draw the predicted moment. Listeners are notified whatever the selection.
		if (getNumberOfSelectedOtu() == 1) {
			SchedulerOtu otu = getSchedulerBoxSelected().getAssociatedObject();
			otu.setOtuStart_lstSec(localSideralTime_sec);
			schedulerNightPanel.drawPredictedMoment(otu);
			schedulerListPanel.drawPredictedMoment(otu);
		} 
		
		fireModelSchedulerSideralTimeChanged(); 		
	}

	public void fireModelSchedulerSideralTimeChanged() {
		// Same steps as fireModelSchedulerChanged, except that popups are not refreshed and
		// modelSchedulerSideralTimeChanged is called.
		InterfaceModelSchedulerChangeListener[] listenerList = listenersOnModelScheduler.getListeners(InterfaceModelSchedulerChangeListener.class);
		SchedulerOtu iotu = getCurrentOtu();
		for (InterfaceModelSchedulerChangeListener listener : listenerList) {
			listener.modelSchedulerSideralTimeChanged(new ModelSchedulerChangeEvent(this, iotu));
	}
		
	}



	@Override
	public boolean isFitToScreen() {
		return fitToScreen;
	}



	@Override
	public void setFitToScreen(boolean fitToScreen) {
		this.fitToScreen = fitToScreen;
	}


}
