/*
 * Drags the first of three science OBs with the mouse to below the third, then checks that the
 * list reads second, third, first. The set-up runs on the event thread through the fixture's rule,
 * applied by hand. The mouse is driven from the test thread, because Robot.waitForIdle may not be
 * called on the event thread and the drag's events need that thread free to be handled.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.nsts.gui.ObservationsListTreeTable;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.junit.runners.model.Statement;

/**
 * Drag an OB with the mouse below another one in the list.
 */
public class DragReorderTest {

	@Test
	public void dragMovesTheOb() throws Throwable {
		NstsFixture.onEventThread().apply(new Statement() {
			@Override
			public void evaluate() throws Exception {
				NstsFixture.start();
				NstsFixture.listModel.insertObservation(NstsFixture.scienceOb("first", "02:00:00", "20:00:00"), 0);
				NstsFixture.listModel.insertObservation(NstsFixture.scienceOb("second", "03:00:00", "20:00:00"), 1);
				NstsFixture.listModel.insertObservation(NstsFixture.scienceOb("third", "04:00:00", "20:00:00"), 2);
			}
		}, null).evaluate();
		// Takes the tree table from the first showing frame that holds one; find returns null for
		// a frame without it, so the search moves on to the next frame.
		ObservationsListTreeTable treeTable = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && treeTable == null) {
				treeTable = NstsFixture.find((Container) frame, ObservationsListTreeTable.class, t -> true);
			}
		}
		ObservationsListTreeTable table = treeTable;
		SwingUtilities.invokeAndWait(() -> {
			((java.awt.Window) table.getTopLevelAncestor()).toFront();
			table.getSelectionModel().setSelectionInterval(0, 0);
		});
		Rectangle firstRow = table.getCellRect(0, 1, true);
		Rectangle lastRow = table.getCellRect(2, 1, true);
		Point origin = table.getLocationOnScreen();
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.mouseMove(origin.x + firstRow.x + 20, origin.y + firstRow.y + firstRow.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Moves in 3-pixel steps from the top of the first row to 4 pixels below the bottom of the
		// third, so the drop falls after the last OB. With 16-pixel rows at y 0 and 32, the limit
		// is 52 and y runs 0, 3, … 51.
		for (int y = firstRow.y; y <= lastRow.y + lastRow.height + 4; y += 3) {
			robot.mouseMove(origin.x + firstRow.x + 20, origin.y + y);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// Gives the drop's handling time to finish after the event queue has gone idle.
		Thread.sleep(500);

		String order = "";
		for (AbstractObservationBloc obBloc : NstsFixture.observations()) {
			order += obBloc + " ";
		}
		assertEquals("second third first ", order);
	}
}
