/*
 * Turns the end of a box drag into a model change for one of the two scheduler panels. Each drop
 * event carries a screen location. schedulerDropped converts that location into the coordinates of
 * the wrapped component to decide whether the drop landed here, then reports the result to the
 * controller. For a drop inside, schedulerDroppedAction moves or re-creates the selected boxes at
 * the drop time, and storeUndoableDrop closes the model's pending StateEdit so the move can be
 * undone.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;

public class SchedulerDropManager implements SchedulerDropListener
{
private ControllerScheduler   controllerScheduler;
/**
 * The area used for the hit test. The twin panel passes the scroll pane that wraps schedulerPanel,
 * so a drop counts by the visible viewport, not by the whole canvas.
 */
protected JComponent          component;
private SchedulerPanel        schedulerPanel;
/**
 * The twin panel that boxes come from when a drop crosses panels; its selected boxes are removed
 * after they have been re-created here.
 */
private SchedulerPanel        anotherSchedulerPanel;

public SchedulerDropManager(ControllerScheduler controllerScheduler, JComponent component,
                            SchedulerPanel panel, SchedulerPanel anotherPanel)
	{
	super(); 
	this.controllerScheduler = controllerScheduler;
	this.component           = component;
	this.schedulerPanel      = panel;
	this.anotherSchedulerPanel = anotherPanel;
	}
	
protected Point getComponentTranslatedPoint(Point aPoint) // returns a PIX
  {
  // The event's point is cloned so that converting it to local coordinates leaves the event
  // unchanged; the panel variant below relies on the same original.
  Point p = (Point) aPoint.clone();
  // Translate coordinates of dropping point into our coordonates panel
  SwingUtilities.convertPointFromScreen(p, component);
  return p;
  }
	
protected Point getPanelTranslatedPoint(Point aPoint) // returns a PIX
  {
  Point p = (Point) aPoint.clone();
  // Translate coordinates of dropping point into SchedulerPanel coordinates panel
  SwingUtilities.convertPointFromScreen(p, schedulerPanel);
  return p;
  }

protected boolean isInTarget(Point pp)  // returns if pp is inside the local component 
  {
  // The bounds are moved to (1,1) so the test is made in the component's own coordinates, as pp
  // is, with a one-pixel offset; a point at x=0 or y=0 counts as outside.
  Rectangle  r = component.getBounds();
  r.setLocation(1,1);
  return r.contains(pp);
  }

@Override
public void schedulerDropped(SchedulerDropEvent e)  // receives the drop location in screen coordinates
  {
  Point componentDropLocation = getComponentTranslatedPoint(e.getDropScreenLocation());
  if ( isInTarget(componentDropLocation) )
	{
    System.out.println("Drop inside of this panel e="+e.getDropScreenLocation()+" "+e.getMouseEvent().getX());
	controllerScheduler.dropped(schedulerPanel.getName(), false,e);
    // Only an inside drop is recorded for undo; an outside drop is only reported to the controller
    // with the flag set to true.
    storeUndoableDrop(e);
	}
  else
	{
    System.out.println("Drop OUTSIDE of this panel e="+e.getDropScreenLocation()+" "+e.getMouseEvent().getX());
	controllerScheduler.dropped(schedulerPanel.getName(), true,e);
	}
  }


private void storeUndoableDrop(SchedulerDropEvent e)
  {
  SchedulerModel    schedulerModel = controllerScheduler.getModelScheduler();
  schedulerDroppedAction(e);
  // Ends the StateEdit the model currently holds, which captures the after-state, then hands it to
  // the undo manager; the model must already hold a started edit when a drop arrives.
  schedulerModel.getStateEdit().end();
  schedulerModel.getUndoManager().undoableEditHappened(new UndoableEditEvent(schedulerModel,schedulerModel.getStateEdit()));
  schedulerModel.updateUndoRedoMenu();
  }

public void schedulerDroppedAction(SchedulerDropEvent e)  // receives the drop location in screen coordinates
  {					
  ArrayList<SchedulerBox> alist = e.getArrayOfSelectedSchedulerBox();
  Point      dropPoint   = getPanelTranslatedPoint(e.getDropScreenLocation()); // convert to this.schedulePanel
  boolean    samePanel   = schedulerPanel == e.getFrom();
  for(SchedulerBox schedulerBox: alist)
	{
	SchedulerOtu  otu = schedulerBox.getAssociatedObject();
	otu.setHidden(false);
	// Every selected box gets the same start time, read from the drop x through this panel's
	// scale, so a multi-selection lands at one single time.
	otu.setOtuStart_lstSec(schedulerPanel.scalePositionToTime(dropPoint.getX()));
	if ( samePanel )
	  {
	  schedulerPanel.relocateSchedulerBox(schedulerBox);
	  schedulerBox.setSelected(true);
	  }
	else
	  {
      // Crossing panels creates a fresh box here for the same otu; the originals in the twin panel
      // are removed once, after the loop.
      SchedulerBox newSchedulerBox = schedulerPanel.addASchedulerBox(otu);
	  newSchedulerBox.setSelected(true);
	  }
	System.out.println("DROP (move) on: "+schedulerPanel.getName());
	otu.setPanelNameOwner(schedulerPanel.getName());
	}
  if ( !samePanel )
	{
	anotherSchedulerPanel.removeSelectedSchedulerBoxRaw();
	}
  controllerScheduler.getModelScheduler().updateListOfSelectedUpdateViewAndFireModel();
  }

}
