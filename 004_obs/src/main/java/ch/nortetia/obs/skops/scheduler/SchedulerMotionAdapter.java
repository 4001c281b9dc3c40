package ch.nortetia.obs.skops.scheduler;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Mouse motion management of a SchedulerPanel (tool tips, rubber band,
 * dragging of scheduler boxes)
 * 
 */
public class SchedulerMotionAdapter extends MouseMotionAdapter {

	/**
	 * One adapter is created per panel. anotherSchedulerPanel and anotherJScrollPane refer to the
	 * twin panel and its scroller, so a drag can cross from one panel to the other.
	 */
	private ControllerScheduler controllerScheduler;
	private SchedulerGlassPane glassPane;
	private SchedulerPanel schedulerPanel;
	private SchedulerPanel anotherSchedulerPanel;
	private JScrollPane anotherJScrollPane;

	/**
	 * 
	 * @param controllerScheduler
	 * @param glassPane
	 * @param schedulerPanel
	 * @param anotherSchedulerPanel
	 * @param anotherJScrollPane
	 *            constructor is called by SchedulerTwinPanel
	 */

	public SchedulerMotionAdapter(ControllerScheduler controllerScheduler, SchedulerGlassPane glassPane,
			SchedulerPanel schedulerPanel, SchedulerPanel anotherSchedulerPanel,
			JScrollPane anotherJScrollPane) {
		this.controllerScheduler = controllerScheduler;
		this.glassPane = glassPane;
		this.schedulerPanel = schedulerPanel;
		this.anotherSchedulerPanel = anotherSchedulerPanel;
		this.anotherJScrollPane = anotherJScrollPane;
	}

	/**
	 * Moves the bounds to (1,1) so they are tested in the component's own coordinates and not in
	 * its parent's. The point must already be converted into c's coordinate space.
	 */
	private boolean isInTarget(Point point, Component c) {

		Rectangle bounds = c.getBounds();

		bounds.setLocation(1, 1);

		return bounds.contains(point);

	}

	/**
	 * activate tool tip management, including the astronomical ruler
	 * 
	 */
	@Override
	public void mouseMoved(MouseEvent e) {

		// Cleared first, so the tooltip disappears whenever the branches below do not set a new
		// one.
		schedulerPanel.setToolTipText(null);

		SchedulerBox schedulerBox;

		// is there any SchedulerBox below the cursor
		if ((schedulerBox = schedulerPanel.getPointedSchedulerBox(e)) != null) {
			// tooltip text is purposely set by the indicated scheduler box
			schedulerPanel.setToolTipText(schedulerBox.getAssociatedObject().getToolTip());
		} else if (e.getX() > schedulerPanel.getLstEndCivilNight_pix())
			schedulerPanel.setToolTipText("Day");
		else if (e.getX() > schedulerPanel.getLstEndNauticNight_pix())
			schedulerPanel.setToolTipText("Civil night");
		else if (e.getX() > schedulerPanel.getLstEndAstroNight_pix())
			schedulerPanel.setToolTipText("Nautic night");
		else if (e.getX() > schedulerPanel.getLstEndAstroNight_pix()-20)
			schedulerPanel.setToolTipText("Astro night");
		else if (e.getX() < schedulerPanel.getLstBegCivilNight_pix())
			schedulerPanel.setToolTipText("Day");
		else if (e.getX() < schedulerPanel.getLstBegNauticNight_pix())
			schedulerPanel.setToolTipText("Civil night");
		else if (e.getX() < schedulerPanel.getLstBegAstroNight_pix())
			schedulerPanel.setToolTipText("Nautic night");
		else if (e.getX() < schedulerPanel.getLstBegAstroNight_pix()+20)
			schedulerPanel.setToolTipText("Astro night");
		else schedulerPanel.setToolTipText(null);
	}

	/**
	 * manage interaction with drag and drop ie change position of a
	 * SchedulerBox in the twinScheduler panel or change position of the System
	 * Time in the current SchedulerPanel
	 */
	@Override
	public void mouseDragged(MouseEvent e)

	{
		// A popup gesture must not start a move or a rubber band.
		if (e.isPopupTrigger())
			return;
		
		// shift + alt: best choice mode (not available from the night panel)
		if (e.isShiftDown()&&e.isAltDown()) {
			// Best choice mode is ignored when the drag happens in the night panel, which is named
			// "NIGHT--PANEL".
			if (schedulerPanel.getName().startsWith("NIGHT"))return;
			// Only the x position matters here: y is fixed at 1 so that just the horizontal scroll
			// follows the mouse.
			Rectangle r = new Rectangle(e.getX(), 1, 1, 1);
			schedulerPanel.scrollRectToVisible(r);
			if (schedulerPanel.isLinkedPanels()) anotherSchedulerPanel.scrollRectToVisible(r);
			schedulerPanel.manageBestChoiceMode(e);
			anotherSchedulerPanel.drawVerticalLineAt(e.getX());
		}
		else {
			
			// no schedulerBox is selected : rubberband operation
			if (!schedulerPanel.isAtLeastOneSchedulerBoxSelected()) {
				// With nothing selected, dragging draws a selection rubber band and does not
				// change the sideral time.
				schedulerPanel.schedulerMouseDraggedManageRubberBand(e);
				return;
			}
			
			// at least one schedulerBox is selected
			// regular drag and drop operation to move a schedulerBox inside the
			// twinSchedulerPanel or to scan the system time

				if (!schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected())
					// tweak mouse position to follow the start of the selected box
					e.translatePoint(schedulerPanel.getxStartOfSelectedBox()
							- schedulerPanel.getxClickPosition(),
							schedulerPanel.getyStartOfSelectedBox()
									- schedulerPanel.getyClickPosition());

				// dont exceed day limit
				if (e.getX() < 0)
					e.translatePoint(-e.getX(), 0);

				// position of the mouse in the glassPane
				Point p = (Point) e.getPoint().clone();
					// p is converted into glassPane coordinates so the glass pane can draw the
					// dragged box at the cursor, whichever panel the cursor is over.
					Component c = e.getComponent();
					SwingUtilities.convertPointToScreen(p, c);
					SwingUtilities.convertPointFromScreen(p, glassPane);

				// Stays false when there is no twin panel, so the time is then always taken from
				// this panel.
				boolean isOverAnAnotherSchedulerPanel = false;
				if (anotherSchedulerPanel != null) {
					// check whether the mouse is above the other panel
					Point pp = (Point) e.getPoint().clone();
					SwingUtilities.convertPointToScreen(pp, c);
					SwingUtilities.convertPointFromScreen(pp, anotherJScrollPane);
					// The test is made against the other panel's scroller, not the panel itself,
					// so only its visible part counts as a drop target.
					isOverAnAnotherSchedulerPanel =  isInTarget(pp, anotherJScrollPane);
				}

				
				int sideralTime_sec;
				
				
				if ((anotherSchedulerPanel != null)  && isOverAnAnotherSchedulerPanel)  {
					MouseEvent ee = SwingUtilities.convertMouseEvent(c, e,
							anotherSchedulerPanel);
				
					// Once the cursor is over the other panel, its own scale converts x to LST,
					// because the two panels can be scrolled differently.
					sideralTime_sec = (int) anotherSchedulerPanel
							.scalePositionToLst(ee.getX());
				}
				
				else {

						// scroll to keep the mouse position visible
						if (e.getY() < e.getComponent().getParent()
								.getBounds().getHeight()) {
							// Scrolling happens only while the mouse is inside the parent's
							// height, so the panel does not keep scrolling after the cursor leaves
							// it.
							Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
							schedulerPanel.scrollRectToVisible(r);
							if (schedulerPanel.isLinkedPanels()) {
								// Keeps the other panel's current vertical view and aligns only
								// its horizontal position with this panel.
								Rectangle ar = anotherSchedulerPanel.getVisibleRect();
								r = new Rectangle(e.getX(), ar.y, 1, ar.height);
								anotherSchedulerPanel.scrollRectToVisible(r);
							}
						}
				
						sideralTime_sec = (int) schedulerPanel.scalePositionToLst(e.getX());
					}

				// not before the left side of the canvas
		  		sideralTime_sec = Math.max(schedulerPanel.getLstCanvasLeftSide_sec(), sideralTime_sec);
				// The clamped time is written to the shared model, so both panels see the dragged
				// position.
				controllerScheduler.getModelScheduler().setLocalSideralTime_sec(sideralTime_sec);
	      
				// The glass pane is shown and repainted on every drag event, so the drag image
				// follows the cursor.
				glassPane.setVisible(true);
				glassPane.setPoint(p);
				glassPane.repaint();

		}
	}

}
