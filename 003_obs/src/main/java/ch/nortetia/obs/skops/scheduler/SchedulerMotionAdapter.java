/*
 * Handles mouse motion over one scheduler panel. Plain moves set a tool tip, and drags either
 * steer a vertical time line, draw a rubber band, or move the selected boxes. During a box drag,
 * each event is mapped to a sidereal time and pushed to the model with setLocalSideralTime_sec.
 * That time comes from the twin panel's scale when the pointer is over the twin's scroll pane, and
 * from this panel's scale otherwise. The glass pane, shared by both panels, is shown and given the
 * pointer position in its own coordinates; this class never hides it.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class SchedulerMotionAdapter extends MouseMotionAdapter
{
private ControllerScheduler   controllerScheduler;
private SchedulerGlassPane    glassPane;
private SchedulerPanel        schedulerPanel;
private SchedulerPanel        anotherSchedulerPanel;
/**
 * The twin's scroll pane, not its panel, is hit-tested, so only its visible part counts as being
 * over the other view.
 */
private JScrollPane           anotherJScrollPane;

public SchedulerMotionAdapter(ControllerScheduler controllerScheduler,
                              SchedulerGlassPane  glassPane,
					          SchedulerPanel      schedulerPanel,
                              SchedulerPanel      anotherPanel,
                              JScrollPane         anotherJScrollPane)
  {
  this.controllerScheduler  = controllerScheduler;
  this.glassPane            = glassPane;
  this.schedulerPanel       = schedulerPanel;
  this.anotherSchedulerPanel = anotherPanel;
  this.anotherJScrollPane    = anotherJScrollPane;
  }
 
 private boolean isInTarget(Point pp, Component component)  // returns if pp is inside the local component 
  {
  // The bounds are moved to (1,1) so the test is made in the component's own coordinates, with a
  // one-pixel offset.
  Rectangle  r = component.getBounds();
  r.setLocation(1,1);
  return r.contains(pp);
  }

 // Sets the tool tip: the pointed box's tip, or the night phase under the mouse
 @Override
 public void mouseMoved(MouseEvent e) 
	{
   	SchedulerBox   schedulerBox;
 	// Cleared first, so a point that matches no branch leaves no stale tip.
 	schedulerPanel.setToolTipText(null);
   	if ( (schedulerBox = schedulerPanel.getPointedSchedulerBox(e)) != null ) 
      {
	  schedulerPanel.setToolTipText(schedulerBox.getAssociatedObject().getToolTip());
  	  }
    else
   	  {
	  // Outside any box, the tip names the night phase: the end thresholds are tested from the
	  // right, then the begin thresholds from the left. For example, an x past the civil end reads
	  // Day, and an x between the nautic end and the civil end reads Civil night. Astro night
	  // covers only a 20-pixel band just inside each astronomical boundary; deeper inside, no tip
	  // is shown.
	  if ( e.getX() > schedulerPanel.getLstEndCivilNight_pix() )
		{
		schedulerPanel.setToolTipText("Day");
		}
	  else if ( e.getX() > schedulerPanel.getLstEndNauticNight_pix() )
		{
		schedulerPanel.setToolTipText("Civil night");
		}
	  else if ( e.getX() > schedulerPanel.getLstEndAstroNight_pix() )
		{
		schedulerPanel.setToolTipText("Nautic night");
		}
	  else if ( e.getX() > schedulerPanel.getLstEndAstroNight_pix() - 20 )
		{
		schedulerPanel.setToolTipText("Astro night");
		}
	  else if ( e.getX() < schedulerPanel.getLstBegCivilNight_pix() )
		{
		schedulerPanel.setToolTipText("Day");
		}
	  else if ( e.getX() < schedulerPanel.getLstBegNauticNight_pix() )
		{
		schedulerPanel.setToolTipText("Civil night");
		}
	  else if ( e.getX() < schedulerPanel.getLstBegAstroNight_pix() )
		{
		schedulerPanel.setToolTipText("Nautic night");
		}
	  else if ( e.getX() < schedulerPanel.getLstBegAstroNight_pix() + 20 )
		{
		schedulerPanel.setToolTipText("Astro night");
		}
	  else
		{
	  schedulerPanel.setToolTipText(null);
		}
	 }
    }
  
  
@Override
public void mouseDragged(MouseEvent e) 
	{
	System.out.println();
    System.out.println("---------mouseDragged  e.getButton()="+e.getButton()+
					   " x="+e.getX()+" == "+
					   TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX()))+
					   " y="+e.getY()+
					   " shift="+e.isShiftDown()+
					   " alt="+e.isAltDown()+" altgraph"+e.isAltGraphDown()+
					   " ctrl="+e.isControlDown()+
					   " meta="+e.isMetaDown()+
					   " popup="+e.isPopupTrigger());
					   
	// manage line cursor
	if ( e.isShiftDown() && e.isAltDown() )
	  {
	  if ( schedulerPanel.getName().startsWith("NIGHT") == true )
		{
	    return;   // redraw is disabled in NIGHT-PANEL
		}
	  Rectangle  r = new Rectangle(e.getX(),1,1,1);
	  schedulerPanel.scrollRectToVisible(r);
	  if ( schedulerPanel.isLinkedPanels() )
		{
		anotherSchedulerPanel.scrollRectToVisible(r);
		}
	  schedulerPanel.manageBestChoiceMode(e);
      anotherSchedulerPanel.drawVerticalLineAt(e.getX());
	  return;
	  }
	  
	// With nothing selected, the drag draws a rubber band instead of moving boxes.
	if ( schedulerPanel.isAtLeastOneSchedulerBoxSelected() ==  false ) // Rubber Band selection
	  {
	  schedulerPanel.schedulerMouseDraggedManageRubberBand(e);
	  return;
	  }
	  
	boolean   isOverAnAnotherSchedulerPanel = false;

	if ( schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected() == false ) 
	  {
      System.out.println("translatePoint: getxClickPosition="+schedulerPanel.getxClickPosition()+
						 "  getxStartOfSelectedBox="+schedulerPanel.getxStartOfSelectedBox());
	 
	  // For a single box, the event is shifted by box start minus click position, so x then tracks
	  // the box's left edge. A click at x=130 in a box starting at 100 shifts by -30, so a pointer
	  // at 230 reads 200. With several boxes selected, the raw pointer is kept.
	  e.translatePoint(schedulerPanel.getxStartOfSelectedBox()-schedulerPanel.getxClickPosition(),
					   schedulerPanel.getyStartOfSelectedBox()-schedulerPanel.getyClickPosition());  
      System.out.println("translatePoint: "+e.getX()+" == "+TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX())));
	  }
    // A negative x, as when a box is pushed past the left border, is pulled back to 0, so the time
    // scale never sees a negative position.
    if ( e.getX() < 0 )  // correction
	  {
	  e.translatePoint(-e.getX(),0);
      System.out.println("-- SchedulerMotionAdapter: correction: "+e.getX()+" == "+
						 TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX())));
	  }
    // The glass pane point comes from the already shifted event, so the painted position follows
    // the box origin rather than the click point.
    Point p = (Point)e.getPoint().clone();
    Component c = e.getComponent();
    SwingUtilities.convertPointToScreen(p,c);
    SwingUtilities.convertPointFromScreen(p,glassPane);
	
	if ( anotherSchedulerPanel != null )
	  {
	  Point ppp = (Point)e.getPoint().clone();
	  SwingUtilities.convertPointToScreen(ppp,c);
	  SwingUtilities.convertPointFromScreen(ppp,anotherJScrollPane); 
      isOverAnAnotherSchedulerPanel = isInTarget(ppp,anotherJScrollPane);
	  }
	
	int   realMousePosition_sideralTime_sec = 0;
	if ( anotherSchedulerPanel != null && isOverAnAnotherSchedulerPanel )
	  {
	  // The event is converted into the twin panel's coordinates, so its own scale turns x into a
	  // time.
	  MouseEvent ee = SwingUtilities.convertMouseEvent(c,e, anotherSchedulerPanel);  
	  realMousePosition_sideralTime_sec = (int)anotherSchedulerPanel.scalePositionToTime(ee.getX());
	  }
	else
	  {
	  // Autoscrolls only while y is above the bottom of this panel's parent. When the panels are
	  // linked, the twin scrolls to the same x while keeping its current vertical view.
	  if ( e.getY() < e.getComponent().getParent().getBounds().getHeight() ) // it is not possible to move trough a panel with the mouse
		{                                                                    // can move by scrolling
        Rectangle  r = new Rectangle(e.getX(),e.getY(),1,1);
	    schedulerPanel.scrollRectToVisible(r);
        if ( schedulerPanel.isLinkedPanels() )
		  {
		  Rectangle  ar =  anotherSchedulerPanel.getVisibleRect();
		  r = new Rectangle(e.getX(),ar.y,1,ar.height);
		  anotherSchedulerPanel.scrollRectToVisible(r);
		  }
    	}
	  realMousePosition_sideralTime_sec = (int)schedulerPanel.scalePositionToTime(e.getX());
	  }
	  
System.out.println("\n\n");
	System.out.println("@@@@@@@@@@@@@---------mouseDragged  real position: "+realMousePosition_sideralTime_sec+" == "+
					   TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX())));
    // Clamped to the canvas left side in seconds, so the model never receives a time earlier than
    // the panel's first shown second.
    realMousePosition_sideralTime_sec = Math.max(schedulerPanel.getLstCanvasLeftSide_sec(),realMousePosition_sideralTime_sec);
	System.out.println("@@@@@@@@@@@@@---------mouseDragged  schedulerPanel.getLstCanvasLeftSide_sec : "+schedulerPanel.getLstCanvasLeftSide_sec()+
					   " == "+TimeConversion.convertSecToFormattedHMS(schedulerPanel.getLstCanvasLeftSide_sec()));
	System.out.println("@@@@@@@@@@@@@---------mouseDragged  set moment model with: "+realMousePosition_sideralTime_sec+
					   " == "+TimeConversion.convertSecToFormattedHMS(realMousePosition_sideralTime_sec));
	controllerScheduler.getModelScheduler().setLocalSideralTime_sec(realMousePosition_sideralTime_sec);
	
	// Shown and moved on every box drag event.
	glassPane.setVisible(true);
    glassPane.setPoint(p);
    glassPane.repaint();
	}
}
