package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.util.TimeConversion;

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
import javax.swing.undo.StateEdit;

/**
 * The Class SchedulerComponentAdapter is the drop adapter
 * connected to a schedulerPanel
 * 
 * It changes the drag icon and handles the mouse events of the scheduler panel
 */
public class SchedulerComponentAdapter extends SchedulerDropAdapter {

	
	private BufferedImage moveImage;
	private BufferedImage copyImage;

	private SchedulerPanel schedulerPanel;
	
	private SchedulerPanel anotherSchedulerPanel;

	private ArrayList<SchedulerBox> arrayOfSelecteSchedulerBox;
	
	private int lastX = -1;
	private int lastY = -1;

	private ControllerScheduler controllerScheduler;

	
	public SchedulerComponentAdapter(ControllerScheduler ctrlScheduler, SchedulerGlassPane glass,
			SchedulerPanel schedulerPanel, SchedulerPanel anotherSchedulerPanel) {
		
		super(glass);
		
		this.controllerScheduler = ctrlScheduler;
		this.schedulerPanel = schedulerPanel;
		this.anotherSchedulerPanel = anotherSchedulerPanel;
		arrayOfSelecteSchedulerBox = new ArrayList<SchedulerBox>();
		initIcons();
	}
	

	private void selectCopyIcon() {
		glassPane.setImage(copyImage);
	}
	

	private void selectMoveIcon() {
		glassPane.setImage(moveImage);
	}

	
	/**
	 * Load the custom copy and move icons
	 */
	private void initIcons() {
		String picture = "images/plus_orange.png";
		copyImage = selectIcon(picture);
		
		picture = "images/object_flip_vertical.png";
		moveImage = selectIcon(picture);
		
	}
	

	/**
	 * A missing resource or unreadable image is turned into IllegalStateException, so the adapter
	 * cannot be built without both icons.
	 */
	private BufferedImage selectIcon(String picture) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(new BufferedInputStream(
					(SchedulerComponentAdapter.class.getResourceAsStream(picture))));
		} catch (MalformedURLException mue) {
			throw new IllegalStateException("Invalid picture URL.");
		} catch (IOException ioe) {
			throw new IllegalStateException("Invalid picture or picture URL.");
		}
		return image;
	}

	/*
	 * mouse event on the window
	 */

	/**
	 * Manage the mousePressed event when pressing down the mouse button on the
	 * scheduler. Different modes are allowing for the management of the mouse
	 * event based on the button and key combination
	 */
	
	@Override
	public void mousePressed(MouseEvent e) {
		int nbrClick = e.getClickCount();
		
		// DEBUG INFO on the mouse combination  
		System.out.println("**************** SchedulerComponentAdapter mousePressed No=" + e.getButton() 
		+ " shift=" + e.isShiftDown() + " alt=" + e.isAltDown() + " altgraph=" + e.isAltGraphDown() 
		+ " ctrl=" + e.isControlDown() + " meta=" + e.isMetaDown() + " popup=" + e.isPopupTrigger() 
		+ " click number=" + e.getClickCount());		
	
		
		// Push the position in the linked schedulerPanel
		  if (nbrClick == 2) { // This is a move into the other panel
			  
			  /**
			   * Store complete changes using undo mechanism
			   */
				StateEdit undoableEdit = controllerScheduler.getModelScheduler().startStoreUndoableEdit("Move into the other panel");
				schedulerPanel.moveSelectedAtTheSamePlace();
				controllerScheduler.getModelScheduler().stopStoreUndoableEdit(undoableEdit);
				
				return;
		   } else {
				// Alt or Ctrl at press time shows the copy icon, otherwise the move icon.
				if (e.isAltDown() || e.isControlDown()) {
					selectCopyIcon();
				} else {
					selectMoveIcon();
				} 
		    }

		// lastX, lastY is used on release to detect if the mouse has moved
		lastX = e.getX();
		lastY = e.getY();

		schedulerPanel.setxClickPosition(lastX);
		schedulerPanel.setyClickPosition(lastY);

		// Only one panel holds a selection at a time, so the other panel is cleared and redrawn.
		anotherSchedulerPanel.clearAllSelection();
		anotherSchedulerPanel.drawAllSchedulerBox();

		// Event performed on the Scheduler
		// Panel where is located the
		// mouse at the mouse cliked
		// position
		schedulerPanel.schedulerMousePressed(e);

		// Rigth click used to edit the schedulerpanel
		// the mousePressed is providing all information
		// needed to edit it
		if (e.getButton() == 3) {
			return;
		}
		// The reference of the selected schedulerbox are request to
		// update the array. This array is used in the drag and drop case
		schedulerPanel.updateArrayOfSelectedSchedulerBox(arrayOfSelecteSchedulerBox);
		
		SchedulerModel schedulerModel = controllerScheduler.getModelScheduler();
		
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
		// With exactly one OTU selected, the model time follows that OTU's sidereal start.
		if (schedulerModel.getNumberOfSelectedOtu() == 1) {
			schedulerModel.setLocalSideralTime_sec((int)schedulerModel.getSchedulerBoxSelected().getAssociatedObject().getOtuStart_lstSec());
		}
	}

	/**
	 * 
	 * Manage the mouseReleased event when releasing down the mouse button on the scheduler. 
	 * Different modes are allowing for the management of the mouse event based on the button and key combination
	 * Position from the release can be processed and corrected if needed.
	 */

	@Override
	public void mouseReleased(MouseEvent e) {
		System.out.println("**************** SchedulerComponentAdapter mouseReleased  x="
				+ e.getX() + " y=" + e.getY() + " popup=" + e.isPopupTrigger() 
				+ " click number=" + e.getClickCount());
			
		/*
		 * when the click is a double click, no extra calculation needed
		 */
		if (e.getClickCount() == 2) {
			return;
		}
		
		schedulerPanel.destroyOverlay();
		anotherSchedulerPanel.destroyOverlay();
		
		/*
		 *****************************************************************************************************
		 */
		// Change the view to best choice if the shift+alt key is held
		// or the limited best choice view is active.

		if ((e.isShiftDown() && e.isAltDown())
				|| SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW) {

			// Nothing to do on the night panel
			if ((schedulerPanel.getName().startsWith("NIGHT"))) 
				return;
			
			SchedulerBox.setEnumSortMode(EnumSortMode.BEST_CHOICE);

			schedulerPanel.adjustPanelSize();
			schedulerPanel.drawAllSchedulerBox();
			anotherSchedulerPanel.setxBestChoiceLineDrawn(-1);

			// Closes the undoable edit held by the model once the view has switched to best
			// choice.
			controllerScheduler.getModelScheduler().stopStoreUndoableEdit(controllerScheduler.getModelScheduler().getStateEdit());
			return;

		} 
		/*
		 *****************************************************************************************************
		 */
		else if (schedulerPanel.isAtLeastOneSchedulerBoxSelected()
				&& e.getButton() != 3 && 
				(e.getX() != lastX || e.getY() != lastY)) {

			/*
			 * The retranslation of the mouveReleased event is done when some OTU have been selected.
			 * But it's necessary to correct the translation on the parent schedulerPanel (using information
			 * on the selected OTU and the current time position of the selected OTU on the parent panel.
			 */
			if (!schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected()) {
				e.translatePoint(
						schedulerPanel.getxStartOfSelectedBox()
								- schedulerPanel.getxClickPosition(),
						schedulerPanel.getyStartOfSelectedBox()
								- schedulerPanel.getyClickPosition());
			}
			/*
			 * Check the position on the x basis. Cannot be under zero.
			 */
			if (e.getX() < 0) {
				e.translatePoint(-e.getX(), 0);
				System.out.println("-- mouseReleased: correction: " + e.getX() + " == "
						+ TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX())));
			}

			Component c = e.getComponent();

			// The point is copied because the conversion to screen coordinates changes it in
			// place.
			Point screenLocation = (Point) e.getPoint().clone();
			SwingUtilities.convertPointToScreen(screenLocation, c);

			fireSchedulerDropEvent(new SchedulerDropEvent(arrayOfSelecteSchedulerBox,
					screenLocation, e, schedulerPanel));

			/*
			 ************************************************************************************************
			 */

		} else {
			/*
			 * When a SchedulerBox is or are not selected, depending on the mouse left button release position, OtuSelected called 
			 */
			schedulerPanel.schedulerMouseReleasedRubberBand(e);
			/*
			 * When dragging with mode (x+alt) for copy, OtuSelected not called although needed (update List of Selected is done in DnD)
			 */
			if (e.isAltDown()) {
				/*
				 * The retranslation of the mouveReleased event is done when some OTU have been selected.
				 * But it's necessary to correct the translation on the parent schedulerPanel (using information
				 * on the selected OTU and the current time position of the selected OTU on the parent panel.
				 */
				e.translatePoint(
						schedulerPanel.getxStartOfSelectedBox()
								- schedulerPanel.getxClickPosition(),
						schedulerPanel.getyStartOfSelectedBox()
								- schedulerPanel.getyClickPosition());
				/*
				 * Check the position on the x basis. Cannot be under zero.
				 */
				if (e.getX() < 0) {
					e.translatePoint(-e.getX(), 0);
					System.out.println("-- mouseReleased: correction: " + e.getX() + " == "
							+ TimeConversion.convertSecToFormattedHMS(schedulerPanel.scalePositionToTime(e.getX())));
				}

				Component c = e.getComponent();

				Point screenLocation = (Point) e.getPoint().clone();
				SwingUtilities.convertPointToScreen(screenLocation, c);

				fireSchedulerDropEvent(new SchedulerDropEvent(arrayOfSelecteSchedulerBox,
						screenLocation, e, schedulerPanel));
			}
		}

		/*
		 * Turn off the glass pane, no matter what the mouse button is. As a rule, a
		 * mouse button will be RELEASED after the DnD gesture has concluded.
		 */
		glassPane.setVisible(false);
	}

}
