package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.DropSchedulerBox;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * 
 * This class affect the application following a drop operation on a calendar
 * panel
 * 
 */
public class SchedulerDropManager implements SchedulerDropListener {

	private ControllerScheduler controllerScheduler;
	protected JComponent component;
	private SchedulerPanel schedulerPanel;

	/**
	 * The fourth panel argument is not stored.
	 */
	public SchedulerDropManager(ControllerScheduler controllerScheduler,
			JComponent component, SchedulerPanel schedulerPanel,
			SchedulerPanel anotherSchedulerPanel) {
		this.controllerScheduler = controllerScheduler;
		this.component = component;
		this.schedulerPanel = schedulerPanel;
	}

	protected Point getComponentTranslatedPoint(Point point) {
		// translate the point to work coords
		Point p = (Point) point.clone();
		SwingUtilities.convertPointFromScreen(p, component);
		return p;
	}

	protected Point getPanelTranslatedPoint(Point point) {
		// translate the point to work coords
		Point p = (Point) point.clone();
		SwingUtilities.convertPointFromScreen(p, schedulerPanel);
		return p;
	}

	protected boolean isInTarget(Point point) {
		Rectangle bounds = component.getBounds();
		// translate the bounds to keep the border of the calendar panel
		bounds.setLocation(1,1);
		return bounds.contains(point);
	}

	@Override
	public boolean schedulerDropped(SchedulerDropEvent e) {
		// compute the coord of the e.dropScreenLocation for the 
		// current component
		Point componentDropLocation = getComponentTranslatedPoint(e
				.getDropScreenLocation());

		// Only the manager whose component contains the point acts and returns true.
		if (isInTarget(componentDropLocation)) {
			System.out.println("Drop inside of this panel e=" + e.getDropScreenLocation() + " "
					+ e.getMouseEvent().getX());
			schedulerDroppedAction(e);
			return true;
		} else {
			return false;
		}
	}

	public void schedulerDroppedAction(SchedulerDropEvent e) {
		
		// build the list of scheduler box to be drop
		ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();

		// The working list is a copy, so the drop command does not share the event's list.
		Iterator<SchedulerBox> iter = e.getArrayOfSelectedSchedulerBox()
				.iterator();
		while (iter.hasNext()) {
			schedulerBoxWorkingList.add(iter.next());
		}

		Point panelDropLocation = getPanelTranslatedPoint(e
				.getDropScreenLocation());

		double dropLocation_lst = schedulerPanel.scalePositionToLst(panelDropLocation.getX());
		
		// ignore a drop after the end of the nautical night
		if (dropLocation_lst >  AstronomicalData
				.getEndNauticLstArray_sec()[0]) {
				System.out.println("Do nothing: drop location after end nautic night");
				return;
			}
		
		// The drop goes through the change manager so that it can be undone, and the menu is
		// updated afterwards to show this.
		SchedulerChangeManager.getInstance().execute(
				new DropSchedulerBox(controllerScheduler.getModelScheduler(),e.getFrom(),
						schedulerPanel, schedulerBoxWorkingList,
						dropLocation_lst), "Drop");
		
		schedulerPanel.updateUndoRedoMenu();
	}

}
