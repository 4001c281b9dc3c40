/*
 * Carries one drop to its listeners: the selected boxes, the screen drop point, the mouse event
 * and the source panel. Every field is set once in the constructor, and the list is held as given.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class SchedulerDropEvent
{
   private Point screenLocation;
   private ArrayList<SchedulerBox> arrayOfSelectedSchedulerBox;
   private MouseEvent mouseEvent;
   private SchedulerPanel from;
   
   public SchedulerDropEvent(ArrayList<SchedulerBox> arrayOfSelectedOtus, Point screenLocation, MouseEvent mouseEvent, SchedulerPanel from){
     this.arrayOfSelectedSchedulerBox = arrayOfSelectedOtus;
     this.screenLocation = screenLocation;
     this.mouseEvent = mouseEvent;
     this.from=from;
   }

   public ArrayList<SchedulerBox> getArrayOfSelectedSchedulerBox() {return arrayOfSelectedSchedulerBox;}

   /**
    * In screen coordinates; SchedulerDropManager converts this point into component and panel
    * coordinates.
    */
   public Point getDropScreenLocation(){return screenLocation;}

   public MouseEvent getMouseEvent(){return mouseEvent;}

   public SchedulerPanel getFrom() { return from;   }
   
  
}
