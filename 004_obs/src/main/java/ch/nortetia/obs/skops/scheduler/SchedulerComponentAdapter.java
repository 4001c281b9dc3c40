/*
 * Handles mouse presses and releases on one of two scheduler panels and turns them into
 * double-click transfers, best-choice sorting, drags with a drop event, or rubber-band selection.
 * A press records its position, picks the glass-pane icon, clears selection on the other panel and
 * lets the panel update the selected boxes. The matching release compares its position with the
 * press to tell a drag from a click. Press and release share lastX, lastY, bestChoiceManagement
 * and the selected-box list, so each release depends on the press before it.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.schedulerDoUndoManagement.BestChoiceManagement;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SendSelectedSchedulerBoxOnOtherPanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class SchedulerComponentAdapter extends SchedulerDropAdapter {
   private ControllerScheduler controllerScheduler;

   private BufferedImage moveImage;
   private BufferedImage copyImage;
   private SchedulerPanel schedulerPanel;
   private SchedulerPanel anotherSchedulerPanel;
   /**
    * The panel fills this list on each left-button press, and the same instance is passed in the
    * drop event on release.
    */
   private ArrayList<SchedulerBox> arrayOfSelecteSchedulerBox;
   /**
    * These stay at -1 until the first press; release compares against them to detect movement.
    */
   private int lastX = -1;
   private int lastY = -1;
   /**
    * Set only by a Shift+Alt press outside BEST_CHOICE mode; a later best-choice release stores
    * its redo state.
    */
   private BestChoiceManagement bestChoiceManagement;

   public SchedulerComponentAdapter(final ControllerScheduler controllerScheduler, final SchedulerGlassPane glassPane,
         final SchedulerPanel schedulerPanel, final SchedulerPanel anotherSchedulerPanel) {
      super(glassPane);
      this.controllerScheduler = controllerScheduler;
      this.schedulerPanel = schedulerPanel;
      this.anotherSchedulerPanel = anotherSchedulerPanel;

      arrayOfSelecteSchedulerBox = new ArrayList<SchedulerBox>();

      // Both icons are loaded once here; a failed read throws IllegalStateException, so the
      // adapter is not built.
      initIcons();
   }

   private void selectCopyIcon() {
      glassPane.setImage(copyImage);
   }

   private void selectMoveIcon() {
      glassPane.setImage(moveImage);
   }

   private void initIcons() {
      String picture = "images/plus_orange.png";
      copyImage = selectIcon(picture);
      picture = "images/object_flip_vertical.png";
      moveImage = selectIcon(picture);
   }

   private BufferedImage selectIcon(final String picture) {
      BufferedImage image = null;
      try {
         // With no leading slash, the resource path is resolved relative to this class's package.
         image = ImageIO.read(new BufferedInputStream(SchedulerComponentAdapter.class.getResourceAsStream(picture)));
      } catch (final MalformedURLException mue) {
         throw new IllegalStateException("Invalid picture URL.");
      } catch (final IOException ioe) {
         throw new IllegalStateException("Invalid picture or picture URL.");
      }

      return image;
   }

   @Override
   public void mousePressed(final MouseEvent e) {
      // A double click does only this and returns; Alt or Ctrl makes it a copy instead of a move,
      // and running it through SchedulerChangeManager makes it undoable.
      if (e.getClickCount() == 2) {
         final boolean copy = e.isAltDown() || e.isControlDown();
         final ArrayList<SchedulerBox> schedulerBoxWorkingList = schedulerPanel.setSelectedWorkingList();

         // A null working list means there is nothing to send.
         if (schedulerBoxWorkingList == null) {
            return;
         }

         SchedulerChangeManager.getInstance().execute(new SendSelectedSchedulerBoxOnOtherPanel(controllerScheduler.getModelScheduler(),
               schedulerPanel, schedulerBoxWorkingList, copy), "Move/Copy Selected to the other panel (double click)");
         schedulerPanel.updateUndoRedoMenu();

         return;
      }

      // This starts a best-choice pass, but the press then goes on through the normal handling
      // below.
      if (e.isShiftDown() && e.isAltDown() && (SchedulerBox.getEnumSortMode() != EnumSortMode.BEST_CHOICE)) {
         bestChoiceManagement = new BestChoiceManagement(schedulerPanel);
         SchedulerChangeManager.getInstance().execute(bestChoiceManagement, "Best Choice Management");
         controllerScheduler.getTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
      }

      // The same Alt/Ctrl modifiers that mean copy on a double click pick the copy icon shown
      // while dragging.
      if (e.isAltDown() || e.isControlDown()) {
         selectCopyIcon();
      } else {
         selectMoveIcon();
      }
      lastX = e.getX();
      lastY = e.getY();

      schedulerPanel.setxClickPosition(lastX);
      schedulerPanel.setyClickPosition(lastY);

      // deselect boxes on the other panel if it has any selected
      anotherSchedulerPanel.clearAllSelection();
      // update the drawing so that the boxes on the other
      // panel can be unselected.
      anotherSchedulerPanel.drawAllSchedulerBox();

      // For the right button the panel handles the press alone; the selected list and model are
      // left unchanged.
      schedulerPanel.schedulerMousePressed(e);
      if (e.getButton() == MouseEvent.BUTTON3) {
         return;
      }

      schedulerPanel.updateArrayOfSelectedSchedulerBox(arrayOfSelecteSchedulerBox);

      // update the list of the selected SchedulerBoxes
      // in order to change their status
      final SchedulerModel schedulerModel = controllerScheduler.getModelScheduler();
      schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
   }

   @Override
   public void mouseReleased(final MouseEvent e) {
      boolean wasDropped = false;

      // The second release of a double click is ignored because its press already sent the boxes.
      if (e.getClickCount() == 2) {
         return;
      }

      schedulerPanel.destroyOverlay();
      anotherSchedulerPanel.destroyOverlay();

      // In best-choice mode the release only re-sorts and redraws; bestChoiceManagement is set only
      // by an earlier Shift+Alt press, if there was one.
      if ((e.isShiftDown() && e.isAltDown()) || SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW) {
         // Best Choice does not apply to the NIGHT panel
         if (schedulerPanel.getName().startsWith("NIGHT")) {
            return;
         }
         // The sort mode is static in SchedulerBox, so this changes the ordering of every box;
         // BEST_CHOICE_LIMITED_VIEW is turned into BEST_CHOICE here.
         SchedulerBox.setEnumSortMode(EnumSortMode.BEST_CHOICE);

         // redraw schedulerBoxes in order to resort them
         schedulerPanel.adjustPanelSize();
         schedulerPanel.drawAllSchedulerBox();

         // clear the line previously drawn from the same panel
         anotherSchedulerPanel.setxBestChoiceLineDrawn(-1);

         if (bestChoiceManagement != null) {
            bestChoiceManagement.storeLastBestChoiceForRedo();
         }

         return;
      } else {
         // get back to the normal display
         SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
      }

      // A drag counts only if the release point differs from the press; a press and release both
      // at (100,40) goes to the rubber-band branch instead.
      if (schedulerPanel.isAtLeastOneSchedulerBoxSelected() && (e.getButton() != MouseEvent.BUTTON3)
            && ((e.getX() != lastX) || (e.getY() != lastY))) {
         // the selected boxes were dragged

         if (!schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected()) {
            // align the drop point with the start of the selected box
            e.translatePoint(schedulerPanel.getxStartOfSelectedBox() - schedulerPanel.getxClickPosition(),
                  schedulerPanel.getyStartOfSelectedBox() - schedulerPanel.getyClickPosition());
         }

         // reset location when x goes below 0
         if (e.getX() < 0) {
            // This clamps x to zero; for example, x = -15 is shifted by +15 to 0.
            e.translatePoint(-e.getX(), 0);
         }

         final Component c = e.getComponent();
         // The point is cloned because convertPointToScreen changes its argument in place, which
         // would otherwise move the event's own point.
         final Point screenLocation = (Point) e.getPoint().clone();
         SwingUtilities.convertPointToScreen(screenLocation, c);
         wasDropped = fireSchedulerDropEvent(new SchedulerDropEvent(arrayOfSelecteSchedulerBox, screenLocation, e, schedulerPanel));

         // If no listener accepted the drop and exactly one box is selected, its start time goes
         // back to the value saved at press.
         if (!wasDropped && (schedulerPanel.getSelectedSchedulerBoxArray().size() == 1)) {
            final SchedulerOtu otu = schedulerPanel.getSelectedSchedulerBoxArray().get(0).getAssociatedObject();
            otu.setOtuStart_lstSec(schedulerPanel.getOtuStartWhenPressed_lstSec());
         }
      } else {
         // a simple click, no selection or right button
         schedulerPanel.schedulerMouseReleasedRubberBand(e);
      }
      glassPane.setVisible(false);
   }

}
