package ch.nortetia.obs.skops.scheduler;

import java.util.ArrayList;

/**
 * Shared model of the twin scheduler: the night panel and the list panel register here, and the
 * selection, undo/redo state, sideral time and night limits are read from here.
 */
public interface SchedulerModel {

	/**
	 * Reference of the SchedulerNightPanel for the association with
	 * SchedulerListPanel
	 * 
	 * @param p
	 *            the reference of SchedulerNightPanel instance
	 * @see SchedulerTwinPanel#SchedulerTwinPanel
	 */
	public abstract void registerSchedulerNightPanel(SchedulerPanel p);

	/**
	 * Reference of the SchedulerListPanel for the association with
	 * SchedulerNightPanel
	 * 
	 * @param p
	 *            the reference of SchedulerListPanel instance
	 * @see SchedulerTwinPanel#SchedulerTwinPanel
	 */
	public abstract void registerSchedulerListPanel(SchedulerPanel p);

	/**
	 * Return the complementary SchedulerPanel
	 * 
	 * @param p
	 *            the reference of an instance of SchedulerNightPanel or
	 *            SchedulerListPanel
	 * 
	 * @return the complementary SchedulerNightPanel if p is a
	 *         SchedulerListPanel, or the complementary SchedulerListPanel if p
	 *         is a SchedulerNightPanel
	 */
	public abstract SchedulerPanel getOtherSchedulerPanel(SchedulerPanel p);

	/**
	 * instruct the CommandHistoryService of the model to activate or
	 * desactivate the undo/redo appropriate menu for the current SchedulerPanel
	 */
	public abstract void updateUndoRedoMenu();

	/**
	 * Reset after undo/redo the list of selected OBs and replace the displayed
	 * box at the good place
	 */
	public abstract void resetPanelAfterUndoRedo();

	/**
	 * Get the SchedulerBox currently selected
	 * 
	 * @return SchedulerBox
	 */
	public abstract SchedulerBox getSchedulerBoxSelected();

	/**
	 * 
	 * @return Number of selected schedulerBox in the twin panel
	 */
	public abstract int getNumberOfSelectedOtu();

	/**
	 * Get the list of SchedulerBox currently selected (for multiple selection
	 * operation)
	 * 
	 * @return ArrayList<SchedulerBox>
	 */
	public abstract ArrayList<SchedulerBox> getSchedulerBoxArraySelected();

	/**
	 * @return the array list of all the SchedulerBox mapped in the
	 *         SchedulerPanelForNight
	 */
	public abstract ArrayList<SchedulerBox> getSchedulerBoxArrayInNightWidget();

	/**
	 * @return the array list of all the SchedulerBox mapped in the
	 *         SchedulerPanelForList
	 */
	public abstract ArrayList<SchedulerBox> getSchedulerBoxArrayInListWidget();

	/**
	 * Check that all the Otus scheduler constraints are respected. Shall be
	 * called when updating any Otu.
	 * 
	 */
	public abstract void updateListOfSelectedUpdateViewAndFireModel();

	/**
	 * view has to be updated only (no global check)
	 */
	public abstract void updateViewAndFireModelSchedulerChanged();

	/**
	 * Set the current local sideral time
	 * 
	 * @param localSideralTime_sec
	 */
	public abstract void setLocalSideralTime_sec(int localSideralTime_sec);

	/**
	 * 
	 * @param schedulerOtu
	 * 
	 *            update the bounds (size and position) of the SchedulerBoxAssociated to schedulerOtu
	 * 
	 */
	public abstract void resetSizeOfTheSchedulerBox(SchedulerOtu schedulerOtu);

	/**
	 * Move the SchedulerBox associated to schedulerOtu to its place
	 */
	public abstract void relocateSchedulerBox(SchedulerOtu schedulerOtu);

	/**
	 * getter on the date
	 * 
	 * @return date associated with the scheduler
	 */
	public abstract String getCurrentFormattedDate();

	/**
	 * setter on the date
	 * 
	 * @param currentFormattedDate
	 *            the date associated with the scheduler
	 */
	public abstract void setCurrentFormattedDate(String currentFormattedDate);

	/**
	 * Clear the current selection
	 */
	public abstract void selectionClear();

	/**
	 * For undo/redo operation: backup the current schedulerbox position in its
	 * position memory
	 */
	public abstract void backupOtu(SchedulerOtu schedulerOtu);

	/**
	 * @param schedulerOtu
	 * @param inSelection
	 */
	public abstract void setSelected(SchedulerOtu schedulerOtu,
			boolean inSelection);

	// astronomical ruler
	public abstract int getLstBegCivilNight_sec();

	// astronomical ruler
	public abstract  int getLstBegNauticNight_sec();

	// astronomical ruler
		public abstract  int getLstBegAstroNight_sec();

	// astronomical ruler
		public abstract  int getLstEndAstroNight_sec();

	// astronomical ruler
		public abstract  int getLstEndNauticNight_sec();

	// astronomical ruler
		public abstract  int getLstEndCivilNight_sec();
	
	// list of the Otu mapped at least either in
	// top or bottom panel
	public abstract ArrayList<SchedulerOtu> getMappedOtuList() ;
	
	// list of the Otu mapped in the top panel
	public abstract ArrayList<SchedulerOtu> getTopMappedOtuList() ;
	
	// list of the Otu mapped in the bottom panel
	public abstract ArrayList<SchedulerOtu> getBottomMappedOtuList() ;

	/**
	 * When true, the panels follow the view width and their horizontal scroll bars are never
	 * shown.
	 */
	public boolean isFitToScreen();

	/**
	 * The twin panel reads this value when it builds its scrollers and on every resize.
	 */
	public void setFitToScreen(boolean fitToScreen);

	// write the date in the model attribute
	public void setDate(String date) ;

	// write the date in the model attribute
	public void resetDate(String date) ;	

}
