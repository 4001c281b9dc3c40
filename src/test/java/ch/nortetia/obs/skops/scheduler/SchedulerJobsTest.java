/*
 * Runs scheduler actions on the NACO program's Ops window from NacoOpsFixture. Before each test
 * the fixture's Ops is cleared and the demo targets are loaded through the menu item found by its
 * text; the tests then use the list panel and the night panel. The undo tests perform an action
 * through the popup menu or SchedulerChangeManager and check that undo restores the owning panel
 * or the instrument setup. SchedulerBox's scale and sort mode are static, so tests that change
 * them set them back.
 */
package ch.nortetia.obs.skops.scheduler;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static org.junit.Assert.*;

import ch.nortetia.obs.skops.schedulerDoUndoManagement.DropSchedulerBox;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.main.Ops;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

/** Scheduler jobs of the NACO program (started from NacoOpsMain) on its demo targets */
public class SchedulerJobsTest {

	private Ops ops;
	private SchedulerPanel list;
	private SchedulerPanel night;

	@Before
	public void setUp() throws Exception {
		ops = ops();
		clear();
		list = ops.getControllerScheduler().getTwinPanel().getSchedulerListPanel();
		night = ops.getControllerScheduler().getTwinPanel().getSchedulerNightPanel();
		edt(() -> {
			// Every menu is searched, submenus included, and each item with exactly this text is
			// clicked.
			for (int i = 0; i < ops.getJMenuBar().getMenuCount(); i++)
				for (JMenuItem item : items(ops.getJMenuBar().getMenu(i)))
					if ("Quick Load target demo".equals(item.getText()))
						item.doClick();
		});
	}

	/**
	 * Flattens a menu and its submenus into their items; getItem gives null for a separator, so
	 * separators are skipped.
	 */
	private static List<JMenuItem> items(JMenu menu) {
		List<JMenuItem> items = new ArrayList<>();
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) instanceof JMenu)
				items.addAll(items((JMenu) menu.getItem(i)));
			else if (menu.getItem(i) != null)
				items.add(menu.getItem(i));
		return items;
	}

	/** A box spans the OTU's UTC duration in sidereal seconds, which are more than the UTC ones */
	@Test
	public void boxWidthIsTheSiderealDurationOfTheOtu() throws Exception {
		ObEso obEso = ob("HR 8799");
		int width = onEdt(() -> {
			SchedulerBox box = (SchedulerBox) obEso.getAssociatedGraphicalObject();
			// At 10 pixels per LST second, the width in pixels divided by 10 gives the duration to
			// 0.1 s. The scale is static, so the list panel's scale is put back afterwards and the
			// box is resized again.
			SchedulerBox.setScale(list.getLstCanvasLeftSide_sec(), 10.0);
			box.resetSizeOfThisSchedulerBox();
			int boxWidth = box.getRectangle().width;
			SchedulerBox.setScale(list.getLstCanvasLeftSide_sec(), list.getScale_pixelPerLstSec());
			box.resetSizeOfThisSchedulerBox();
			return boxWidth;
		});
		// 366.2422/365.2422 is the ratio of sidereal to solar seconds, about 1.00274, so 3600 UTC
		// seconds give about 3609.86 sidereal seconds.
		assertEquals(obEso.getOtuDuration_utcSec() * 366.2422 / 365.2422, width / 10.0, 0.1);
		assertEquals(obEso.getOtuDuration_lstSec(), width / 10.0, 0.1);
	}

	@Test
	public void undoOfMoveToTheOtherPanelGivesTheOtuBackToItsPanel() throws Exception {
		select(ob("HR 8799"));
		// Which panel owns an OTU is checked through the panel name it stores.
		popupItem("Move Selected to the other panel");
		assertEquals(night.getName(), ob("HR 8799").getPanelNameOwner());
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertTrue(list.getSchedulerBoxArray().contains(ob("HR 8799").getAssociatedGraphicalObject()));
		assertEquals(list.getName(), ob("HR 8799").getPanelNameOwner());
	}

	@Test
	public void undoOfDropOnTheOtherPanelGivesTheOtuBackToItsPanel() throws Exception {
		select(ob("HD 95086"));
		// The drop goes from the list panel to the night panel, at one LST hour after the list's
		// left edge.
		edt(() -> SchedulerChangeManager.getInstance().execute(
				new DropSchedulerBox(model(), list, night, list.setSelectedWorkingList(), list.getLstCanvasLeftSide_sec() + 3600), "Drop"));
		assertEquals(night.getName(), ob("HD 95086").getPanelNameOwner());
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertTrue(list.getSchedulerBoxArray().contains(ob("HD 95086").getAssociatedGraphicalObject()));
		assertEquals(list.getName(), ob("HD 95086").getPanelNameOwner());
	}

	@Test
	public void undoOfSetAllLikeTheReferenceGivesBackTheInstrumentSetup() throws Exception {
		select(ob("HR 8799"));
		// HR 8799, set up with agpm, becomes the reference; Set All copies agpm onto HD 95086,
		// which had satpsf, and undo must restore satpsf without touching the reference.
		popupItem("Define as Reference (toggle)");
		popupItem("Set All like the Reference");
		assertEquals("agpm", ob("HD 95086").getInstrumentSetup());
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertEquals("satpsf", ob("HD 95086").getInstrumentSetup());
		assertEquals("agpm", ob("HR 8799").getInstrumentSetup());
	}

	/** Shift+Alt held at the release only, with no Shift+Alt press before it */
	@Test
	public void shiftAltReleaseWithoutShiftAltPressShowsTheBestChoice() throws Exception {
		try {
			onEdt(() -> {
				// Only the SchedulerComponentAdapter gets the event, a release with Shift and Alt
				// held and no press before it.
				for (MouseListener listener : list.getMouseListeners())
					if (listener instanceof SchedulerComponentAdapter)
						listener.mouseReleased(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
								InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
				return null;
			});
			assertEquals(EnumSortMode.BEST_CHOICE, SchedulerBox.getEnumSortMode());
		} finally {
			// The sort mode is static, so it is set back in finally even when the assertion fails.
			edt(() -> SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC));
		}
	}
}
