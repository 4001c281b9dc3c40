/*
 * Keeps the scheduler state shared by a night panel and a list panel: an ObjectList holding each
 * panel's boxes and a date, the current selection, and the night limits in LST seconds. Changes
 * are made through the panels, and then updateViewAndFireModelSchedulerChanged redraws both panels
 * and sends the single selected OTU (or null) to every registered listener. Undo works through
 * Swing's StateEdit: startStoreUndoableEdit takes a deep-copied snapshot via storeState,
 * stopStoreUndoableEdit records the edit in the UndoManager, and restoreState swaps in a saved
 * ObjectList and may change the date. Both panels must be registered before most methods run,
 * because they are used without null checks.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;
import javax.swing.undo.UndoManager;

/**
 * Implements StateEditable so that a StateEdit calls storeState when it is created and when it
 * ends, and calls restoreState on undo or redo.
 */
public class SchedulerDefaultModel implements SchedulerModel, StateEditable {

	/**
	 * Date last passed to dateChanged; restoreState compares the restored list's date against this
	 * field, not against objectList's own date.
	 */
	private String formattedDate = null;
	private ObjectList objectList;

	// A SchedulerBox list of selected schedulerBox
	private ArrayList<SchedulerBox> schedulerBoxArraySelected;
	
	
	// local sideral time in seconds
	private int localSideralTime_sec;
	private UndoManager undoManager;
	private StateEdit stateEdit;
	/**
	 * True only while restoreState is pushing a restored date into dateModel; dateChanged passes
	 * its negation to the list panel.
	 */
	boolean currentIsUndo = false;
	/**
	 * Clone made by backupOtu and put back by restoreOtuFromBackup; the same instance is reused on
	 * every restore.
	 */
	private SchedulerOtu backupOtu;
	private SchedulerPanel schedulerNightPanel;
	private SchedulerPanel schedulerListPanel;
	private InterfaceSchedulerDateModel dateModel;
	
	// night limits (LST seconds) for the current date
	private int[] limits;
	

	/**
	 * Neither panel is set here; registerSchedulerNightPanel and registerSchedulerListPanel must
	 * both be called before dateChanged, undo, or view updates.
	 */
	public SchedulerDefaultModel(InterfaceSchedulerDateModel dateModel) {
		this.dateModel = dateModel;

		schedulerBoxArraySelected = new ArrayList<SchedulerBox>();
		undoManager = new UndoManager();
		objectList = new ObjectList();
	}

	// changing date
	public void dateChanged(String newFormattedDate) {
		// Without the list panel, the limits are not recomputed and keep their previous value,
		// which may be null.
		if (schedulerListPanel == null) {
			return;
		}

		// The order of the array is fixed: civil, nautical and astronomical begin at indices 0 to
		// 2, then astronomical, nautical and civil end at 3 to 5, matching the getters.
		limits = new int[]{
				AstronomicalData.getLstBegCivilNight_sec(),
				AstronomicalData.getLstBegNauticNight_sec(),
				AstronomicalData.getLstBegAstroNight_sec(),
				AstronomicalData.getLstEndAstroNight_sec(),
				AstronomicalData.getLstEndNauticNight_sec(),
				AstronomicalData.getLstEndCivilNight_sec()};
		objectList.setFormattedDate(formattedDate);
		
		// The list panel gets true except during an undo-driven date change; the night panel
		// always gets false.
		schedulerListPanel.dateChanged(newFormattedDate, !currentIsUndo);
		schedulerNightPanel.dateChanged(newFormattedDate, false);
		formattedDate = newFormattedDate;
	}

	// stores a copy of the object list for undo/redo
	public void storeState(Hashtable<Object, Object> state) {
		// Each box is cloned, so later edits to the live boxes leave this snapshot unchanged.
		ObjectList objectListCloned=objectList.myClone();
		state.put("objectList",objectListCloned);
	}
	// restores the object list saved for undo/redo
	public void restoreState(Hashtable<?, ?> state) {

		// A missing key gives null; the current list is then kept and only a message is printed.
		ObjectList tmp = (ObjectList) state.get("objectList");		

		// the date is restored too when it differs from the current one
		if (tmp!=null){
			
			objectList =tmp;

			// When the restored list's date differs from this model's date, the date model is
			// moved to it; the undo flag is raised only for the length of setDate.
			if (!objectList.getFormattedDate().equals(formattedDate)){
				setCurrentIsUndo(true);
				dateModel.setDate(objectList.getFormattedDate());
				setCurrentIsUndo(false);
			}
		}
		else {
			System.out.println("restoreState: objectList est nul !!!!!!!!!");
		}


	}
	/**
	 * Returns null when the list has no date; stopStoreUndoableEdit accepts that null and records
	 * nothing, so callers can pass the result straight through.
	 */
	public StateEdit startStoreUndoableEdit(String presentationName) {
		if (getCurrentFormattedDate() == null) {
			return null;
		}
		return new StateEdit(this, presentationName);
	}

	public void stopStoreUndoableEdit(StateEdit stateEdit) {
		if (stateEdit == null) {
			return;
		}
		// end() takes the after-state snapshot; only then is the edit handed to the UndoManager,
		// so undo restores the snapshot taken at start.
		stateEdit.end();
		undoManager.undoableEditHappened(new UndoableEditEvent(this, stateEdit));
		schedulerListPanel.updateUndoRedoMenu();
		schedulerNightPanel.updateUndoRedoMenu();
	}

	/****
	 * Rebuilds the list of selected schedulerBox from the selections of both panels,
	 * then updates the views and notifies the listeners.
	 */
	public void updateListOfSelectedUpdateViewAndFireModel(){
		
		// Night panel selections come first, then list panel selections; getSchedulerBoxSelected
		// returns index 0 of this order.
		ArrayList<SchedulerBox> currentSchedulerBoxArraySelected = new ArrayList<SchedulerBox>();
		
		//update the selection depending on the selction of the two widgets
		currentSchedulerBoxArraySelected.addAll(schedulerNightPanel.getSelectedSchedulerBoxArray());
		currentSchedulerBoxArraySelected.addAll(schedulerListPanel.getSelectedSchedulerBoxArray());

		// empty selection so make an update
		if (currentSchedulerBoxArraySelected.size()==0	&& schedulerBoxArraySelected.size()==0 ){
			updateViewAndFireModelSchedulerChanged();
			return ;
		}
		schedulerBoxArraySelected.clear();
		schedulerBoxArraySelected.addAll(currentSchedulerBoxArraySelected);

		updateViewAndFireModelSchedulerChanged();

	}

	public void backupOtu(SchedulerOtu iOtu) {
		System.out.println("SchedulerDefaultModel: backupOtu()----------------------------------");
		// Cloning keeps the backup independent of later edits to the OTU that is being changed.
		backupOtu = iOtu.clone();
	
	}

	public void restoreOtuFromBackup(SchedulerBox schedulerBox) {
		System.out.println("SchedulerDefaultModel: restoreOtuFromBackup()----------------------------------");
		schedulerBox.setAssociatedObject(backupOtu);
	}

	public void selectionClear(){
		schedulerBoxArraySelected.clear();
	}

	public boolean isOnlyOneSelection() {
		if(schedulerBoxArraySelected.size()==1) return true;
		return false;
	}

	public boolean isEmptySelection() {
		if(schedulerBoxArraySelected.size()==0) return true;
		return false;
	}

	public int getNumberOfSelectedOtu() {
		return schedulerBoxArraySelected.size();
	}

	/**
	 * Returns the live list, so changes made by the caller alter the model's selection directly.
	 */
	public ArrayList<SchedulerBox> getSchedulerBoxArraySelected() {
		return schedulerBoxArraySelected;
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty selection; check isEmptySelection or
	 * getNumberOfSelectedOtu first.
	 */
	public SchedulerBox getSchedulerBoxSelected() {
		return schedulerBoxArraySelected.get(0);
	}

	public boolean isCurrentIsUndo() {
		return currentIsUndo;
	}

	public void setCurrentIsUndo(boolean currentIsUndo){
		this.currentIsUndo = currentIsUndo;
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	public void registerSchedulerNightPanel(SchedulerPanel schedulerNightPanel) {
		this.schedulerNightPanel = schedulerNightPanel;
	}

	public void registerSchedulerListPanel(SchedulerPanel schedulerListPanel) {
		this.schedulerListPanel = schedulerListPanel;
	}

	public StateEdit getStateEdit(){
		return stateEdit;
	}

	public void setStateEdit(StateEdit stateEdit){
		this.stateEdit=stateEdit;
	}

	public int getLstBegCivilNight_sec(){
		return limits[0]; 		
	}
	public int getLstBegNauticNight_sec(){
		return limits[1]; 		
	}
	public int getLstBegAstroNight_sec(){
	return limits[2]; 		
	}
	public int getLstEndAstroNight_sec(){
	return limits[3]; 		
	}
	public int getLstEndNauticNight_sec(){
	return limits[4]; 		
	}
	public int getLstEndCivilNight_sec(){
	return limits[5]; 		
	}
	//##################################################################
	//ModelSchedulerChangedListener
	//##################################################################	
	protected EventListenerList listenersOnModelScheduler = new EventListenerList();
	
	public void addModelSchedulerChangedListener(InterfaceModelSchedulerChangeListener listener) {
		listenersOnModelScheduler.add(InterfaceModelSchedulerChangeListener.class, listener);
	}

	public void removeModelSchedulerChangedListener(InterfaceModelSchedulerChangeListener listener) {
		listenersOnModelScheduler.remove(InterfaceModelSchedulerChangeListener.class, listener);
	}

	/**
	 * It is needed to call this metod if any modiffication as heppened on the schedulerBox
	 * is internally called in the model to send data to the layer which has requested to be informed
	 * when such a chage happened
	 */
	public void updateViewAndFireModelSchedulerChanged(){

		// Each panel is resized before it is drawn, and listeners are notified only after both
		// panels have redrawn.
		schedulerNightPanel.adjustPanelSize();
		schedulerNightPanel.drawAllSchedulerBox();
		schedulerListPanel.adjustPanelSize();
		schedulerListPanel.drawAllSchedulerBox();

		fireModelSchedulerChanged();
	}

	/**
	 * It is needed to call this method if any modification as heppened on the schedulerBox
	 * Automatically called by the updateViewAndFireModelSchedulerChanged() 
	 * is internally called in the model (model layer) to send data to the layer 
	 * which has requested to be informed
	 * when such a chage happened
	 * This metod calls the Implementation of the ModelSchedulerChangeListener interface
	 * The listeners need to implement this interface and
	 * and register to the SchedulerDefaultModel to get the data
	 */		
	public void fireModelSchedulerChanged(){
		//this first call is just to change the top and bottom popups
		schedulerNightPanel.updatePopup();
		schedulerListPanel.updatePopup();
		// Now this is a call which also use the ModelSchedulerChangeListener
		InterfaceModelSchedulerChangeListener[] listenerList = listenersOnModelScheduler.getListeners(InterfaceModelSchedulerChangeListener.class);
		// Computed once, so every listener receives the same OTU; it is null unless exactly one
		// box is selected.
		SchedulerOtu iotu = getCurrentOtu();

		for ( InterfaceModelSchedulerChangeListener listener : listenerList ) {
			System.out.println("============= SchedulerDefaultModel:send fireModelSchedulerChanged to "+listener);
			//on lui fournit en parametre le controler de ce modéle
			listener.modelSchedulerChanged( new ModelSchedulerChangeEvent(this,iotu));
		}
	}

	public void printSchedulerBoxArraySelected(){
		if (!schedulerBoxArraySelected.isEmpty()){
			System.out.println("SchedulerDefaultModel:List of SchedulerBox");
			for (SchedulerBox schedulerBox:schedulerBoxArraySelected){
				System.out.println("SchedulerDefaultModel:schedulerBox = "+schedulerBox.hashCode());
			}
		}
		else{
			System.out.println("SchedulerDefaultModel:No OTU selected");
		}
	}

	/**
	 * Only the list panel maps to the night panel; any other argument, including null or an
	 * unregistered panel, yields the list panel.
	 */
	public SchedulerPanel getOtherSchedulerPanel(SchedulerPanel schedulerPanel){
		if(schedulerPanel == schedulerListPanel) {
			return schedulerNightPanel;
		}
			return schedulerListPanel;
	}

	/**
	 * Reads the date stored in objectList, which restoreState can change, rather than the field
	 * set by dateChanged.
	 */
	public String getCurrentFormattedDate() {
		return objectList.getFormattedDate();
	}
	
	public void setCurrentFormattedDate(String formattedDate){
		objectList.setFormattedDate(formattedDate);
	}
	
	
	public void resetPanelAfterUndoRedo(){
		// After restoreState replaces objectList, the panels still hold the old lists; this points
		// them at the restored ones before resetting rectangles, menus and the selection.
		schedulerNightPanel.setSchedulerBoxArray(objectList.schedulerBoxArrayInNightWidget);
		schedulerListPanel.setSchedulerBoxArray(objectList.schedulerBoxArrayInListWidget);
		schedulerNightPanel.resetRectAllSchedulerBox();
		schedulerListPanel.resetRectAllSchedulerBox();
		schedulerNightPanel.updateUndoRedoMenu();
		schedulerListPanel.updateUndoRedoMenu();
		updateListOfSelectedUpdateViewAndFireModel();
		
	}

	public ArrayList<SchedulerBox> getSchedulerBoxArrayInListWidget(){
		return objectList.schedulerBoxArrayInListWidget;
	}

	public ArrayList<SchedulerBox> getSchedulerBoxArrayInNightWidget(){
		return objectList.schedulerBoxArrayInNightWidget;
	}



	public class ObjectList{
		/**
		 * The getters and resetPanelAfterUndoRedo expose these list objects themselves, not
		 * copies.
		 */
		private ArrayList<SchedulerBox> schedulerBoxArrayInListWidget = new ArrayList<SchedulerBox>();
		private ArrayList<SchedulerBox> schedulerBoxArrayInNightWidget = new ArrayList<SchedulerBox>();
		private String formattedDate=null;

		/**
		 * Builds new lists of cloned boxes; the date string is shared, which is harmless because
		 * String is immutable.
		 */
		public ObjectList myClone(){
			ObjectList dest = null;
			dest=new ObjectList();

			for (int i=0;i<schedulerBoxArrayInListWidget.size();i++){
				dest.schedulerBoxArrayInListWidget.add((SchedulerBox)schedulerBoxArrayInListWidget.get(i).clone());
			}
			for (int i=0;i<schedulerBoxArrayInNightWidget.size();i++){
				dest.schedulerBoxArrayInNightWidget.add((SchedulerBox)schedulerBoxArrayInNightWidget.get(i).clone());
			}
			dest.formattedDate=formattedDate;
			return dest;
		
		}
		/**
		 * Empties both box lists but keeps the date.
		 */
		public void clear(){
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
	 * Takes the current stack from a new Throwable and prints only the frames whose text starts
	 * with the application package prefix.
	 */
	public void showTrace(String methodName) {
		Throwable throwable = new Throwable();
		StackTraceElement[] traces = throwable.getStackTrace();
		System.out.println("+--------STACK----"+methodName+"--------------------------------------+");
		for (int i = 0; i < traces.length; ++i) {
			if (traces[i].toString().startsWith("ch.nortetia.obs")){
				System.out.println("| " + traces[i]);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}

	public void reScheduleModel() {
		showTrace("reScheduleModel");
		
		// Both panels reschedule first, so a single redraw and notification covers both.
		schedulerListPanel.reScheduleAllBox();
		schedulerNightPanel.reScheduleAllBox();
		
		updateViewAndFireModelSchedulerChanged();
	}

	public SchedulerOtu getCurrentOtu(){
		if (getNumberOfSelectedOtu()==1){
			return (SchedulerOtu)getSchedulerBoxSelected().getAssociatedObject();
		}
		return null;
	}

	public void clearModel(){
		// The snapshot is taken before clearing, so undo brings the boxes back; with no date set,
		// the clear still happens but no edit is recorded.
		StateEdit stateEdit=startStoreUndoableEdit("Global Clear");
		objectList.clear();
		stopStoreUndoableEdit(stateEdit);
		updateViewAndFireModelSchedulerChanged();

	}


	/**
	 * Top means the night panel's boxes; getBottomMappedOtuList reads the list panel's boxes.
	 */
	public ArrayList<SchedulerOtu> getTopMappedOtuList(){
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<SchedulerOtu>();

		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInNightWidget().iterator();
		while (i.hasNext()){
			SchedulerBox schedulerBox=i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}
		return mappedOtuList;
	}
	

	public ArrayList<SchedulerOtu> getBottomMappedOtuList(){
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<SchedulerOtu>();

		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInListWidget().iterator();
		while (i.hasNext()){
			SchedulerBox schedulerBox=i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}
		return mappedOtuList;
	}
	

	/**
	 * Night panel OTUs come first, followed by list panel OTUs, in each panel's stored order.
	 */
	public ArrayList<SchedulerOtu> getMappedOtuList(){
		ArrayList<SchedulerOtu> mappedOtuList = new ArrayList<SchedulerOtu>();

		Iterator<SchedulerBox> i = objectList.getSchedulerBoxArrayInNightWidget().iterator();
		while (i.hasNext()){
			SchedulerBox schedulerBox=i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}

		i = objectList.getSchedulerBoxArrayInListWidget().iterator();
		while (i.hasNext()){
			SchedulerBox schedulerBox=i.next();
			mappedOtuList.add(schedulerBox.getAssociatedObject());
		}

		return mappedOtuList;
	}

	
	/**
	 * Counts the boxes in both panels' lists; it does not look at the selection.
	 */
	public int getOtuCounter(){
		int otuCounter=0;
		otuCounter+=objectList.getSchedulerBoxArrayInNightWidget().size();
		otuCounter+=objectList.getSchedulerBoxArrayInListWidget().size();
	
		return otuCounter;
	}


	public void relocateSchedulerBox(SchedulerOtu iOtu){
		if (iOtu==null) return;
		// OTUs whose object code equals "undefined", ignoring case, are left where they are.
		if (iOtu.getObjectCode().compareToIgnoreCase("undefined")==0) return;

		SchedulerPanel currentSchedulerPanel= null;
			
		// An owner name equal to the night panel's name selects that panel; any other name falls
		// back to the list panel.
		if(iOtu.getPanelNameOwner().equals(schedulerNightPanel.getName())) {
			currentSchedulerPanel=schedulerNightPanel;
		}
		else {
			currentSchedulerPanel=schedulerListPanel;
		}

		double start_lstSec=iOtu.getOtuStart_lstSec();
		// a start before the canvas left side is moved to the next sideral day
		if (start_lstSec<AstronomicalData.getLstAtCanvasLeftSide_sec()) { 
			start_lstSec+=24*60*60;
		}
		iOtu.setOtuStart_lstSec(start_lstSec);

		SchedulerBox schedulerBox = (SchedulerBox)iOtu.getAssociatedGraphicalObject();
		currentSchedulerPanel.relocateSchedulerBox(schedulerBox);
		// Overlays on both panels are removed before the full redraw below.
		schedulerNightPanel.destroyOverlay();
		schedulerListPanel.destroyOverlay();

		updateViewAndFireModelSchedulerChanged();
	}

	/**
	 * Split into Quiet and Terminate so that callers can add many OTUs and redraw once at the end.
	 */
	public void addOtuOnListPanel(SchedulerOtu otu) {
		addOtuOnListPanelQuiet(otu);
		addOtuOnListPanelTerminate();
	}
	public void addOtuOnListPanelQuiet(SchedulerOtu otu) {
		// The owner name is overwritten with the list panel's name, so relocateSchedulerBox later
		// resolves this OTU to the list panel.
		otu.setPanelNameOwner(schedulerListPanel.getName());
		schedulerListPanel.addASchedulerBox(otu, false);
	}
	
	public void addOtuOnListPanelTerminate() {
		updateViewAndFireModelSchedulerChanged();
	}
	
	public void addOtuQuiet(SchedulerOtu otu) {

		// Owner names starting with "NIGHT" go to the night panel, and all others go to the list
		// panel; this method redraws and notifies on every call.
		if (otu.getPanelNameOwner().startsWith("NIGHT")){
			schedulerNightPanel.addASchedulerBox(otu);
		} 		
		else {
			schedulerListPanel.addASchedulerBox(otu);
		}
		updateViewAndFireModelSchedulerChanged();
	}
	public void addOtuTerminate() {
		updateViewAndFireModelSchedulerChanged();
	}
	
	/**
	 * Taken from the night panel, not from AstronomicalData as relocateSchedulerBox does.
	 */
	public int getLstCanvasLeftSide_sec(){
		return schedulerNightPanel.getLstCanvasLeftSide_sec();
	}

	/**
	 * The OTU's graphical object must be a SchedulerBox, otherwise the cast throws
	 * ClassCastException.
	 */
	public void setSelected(SchedulerOtu otu,boolean selected){
		((SchedulerBox)otu.getAssociatedGraphicalObject()).setSelected(selected);
	}

	public void resetSizeOfTheSchedulerBox(SchedulerOtu otu){
		((SchedulerBox)otu.getAssociatedGraphicalObject()).resetSizeOfTheSchedulerBox();
	}

	//***************************
	//Management of undo/redos
	//***************************

	public void updateUndoRedoMenu() {
		schedulerListPanel.updateUndoRedoMenu();		
		schedulerNightPanel.updateUndoRedoMenu();
	}

	public int getLocalSideralTime_sec() {
		return localSideralTime_sec;
	}

	public void setLocalSideralTime_sec(int localSideralTime_sec) {
		System.out.println("SchedulerDefaultModel:setLocalSideralTime_sec="+localSideralTime_sec+" == "+TimeConversion.convertSecToFormattedHMS(localSideralTime_sec));
		// An unchanged value returns early without notifying anyone; because the field starts at
		// 0, a first call with 0 is ignored.
		if (localSideralTime_sec==this.localSideralTime_sec){
			System.out.println("SchedulerDefaultModel:setLocalSideralTime_sec return because no change of sideral time");
			return;
		}
		this.localSideralTime_sec = localSideralTime_sec;
		

		// With exactly one selection, its start is moved to the new time and both panels draw the
		// predicted moment; with none or several, only listeners are told.
		if (getNumberOfSelectedOtu()==1){
			//TODO mémoriser le décalage par rapport à ce qui a été OTu.Leftside
			SchedulerOtu otu=(SchedulerOtu) getSchedulerBoxSelected().getAssociatedObject();
			otu.setOtuStart_lstSec(localSideralTime_sec);
			schedulerNightPanel.drawPredictedMoment(otu);
			schedulerListPanel.drawPredictedMoment(otu);
		}		
	fireModelSchedulerSideralTimeChanged();
	}
	
	/**
	 * Called by setLocalSideralTime_sec() when the sideral time changes.
	 * Sends the current OTU to the registered ModelSchedulerChangeListener
	 * implementations.
	 */		
	public void fireModelSchedulerSideralTimeChanged(){
		// Same listener loop as fireModelSchedulerChanged, but it leaves the panel popups alone
		// and calls modelSchedulerSideralTimeChanged instead.
		InterfaceModelSchedulerChangeListener[] listenerList = listenersOnModelScheduler.getListeners(InterfaceModelSchedulerChangeListener.class);
		SchedulerOtu iotu = getCurrentOtu();

		for ( InterfaceModelSchedulerChangeListener listener : listenerList ) { 
			System.out.println("============= SchedulerDefaultModel:send fireModelSchedulerChanged to "+listener);
			//on lui fournit en parametre le controler de ce modéle
			listener.modelSchedulerSideralTimeChanged( new ModelSchedulerChangeEvent(this,iotu));
		}
	}

	
}
