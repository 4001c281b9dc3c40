/*
 * Contract for the shared scheduler state behind the night and list panels: both panels, the
 * selected boxes, the current sidereal time, the night phase boundaries in sidereal seconds, and
 * the undo state. The drop manager ends the held StateEdit, passes it to getUndoManager and then
 * calls updateUndoRedoMenu, so an edit must be started and set before a drop arrives.
 */
package ch.nortetia.obs.skops.scheduler;

import java.util.ArrayList;

import javax.swing.undo.StateEdit;
import javax.swing.undo.UndoManager;

public interface SchedulerModel
{
 /**
  * Both register methods are called by the twin panel right after the panels are created, before
  * any listener is attached.
  */
 void registerSchedulerNightPanel(SchedulerPanel schedulerNightPanel);
 void registerSchedulerListPanel(SchedulerPanel schedulerNightPanel);
 SchedulerPanel getOtherSchedulerPanel(SchedulerPanel panel);

 UndoManager  getUndoManager();
 StateEdit    getStateEdit();
 StateEdit    startStoreUndoableEdit(String s);
 void         stopStoreUndoableEdit(StateEdit stateEdit);
 void         setStateEdit(StateEdit stateEdit);
 void         updateUndoRedoMenu();
 void         resetPanelAfterUndoRedo();

 SchedulerBox getSchedulerBoxSelected();
  int         getNumberOfSelectedOtu();
 ArrayList<SchedulerBox> getSchedulerBoxArraySelected();
 ArrayList<SchedulerBox> getSchedulerBoxArrayInNightWidget();
 ArrayList<SchedulerBox> getSchedulerBoxArrayInListWidget();
 void    updateListOfSelectedUpdateViewAndFireModel();
 void    updateViewAndFireModelSchedulerChanged(); 
 /**
  * The motion adapter calls this on every box drag, with the pointer time clamped to the canvas
  * left side.
  */
 void    setLocalSideralTime_sec(int sideralTime_sec);
 void    resetSizeOfTheSchedulerBox(SchedulerOtu otu);
 void    setCurrentFormattedDate(String s);
 void    selectionClear();
 void    backupOtu(SchedulerOtu otu);
 void    setSelected(SchedulerOtu otu, boolean b);

 public int getLstBegCivilNight_sec();
 public int getLstBegNauticNight_sec();
 public int getLstBegAstroNight_sec();
 public int getLstEndAstroNight_sec();
 public int getLstEndNauticNight_sec();
 public int getLstEndCivilNight_sec();

 public void addOtuOnListPanel(SchedulerOtu otu);
 public ArrayList<SchedulerOtu> getMappedOtuList();
 public ArrayList<SchedulerOtu> getTopMappedOtuList();
 public ArrayList<SchedulerOtu> getBottomMappedOtuList();
}
