/*
 * Fills the NSTS list model with science OBs and drives the controller's stop, play, pause and
 * set-to-next actions. Each result is read as the next observation the CommunicationManager
 * singleton hands out. The second test renders column 3 of the observation tree table for each
 * OB's row and compares the backgrounds.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import java.awt.Color;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Play, stop, pause and "set to next OB" decide which OB the sequencer gets next; a paused OB's row
 * is gray.
 */
public class CommunicationControlsTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void controlsDecideTheNextOb() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc first = NstsFixture.scienceOb("first", "02:00:00", "20:00:00");
		AbstractObservationBloc second = NstsFixture.scienceOb("second", "03:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(first, 0);
		NstsFixture.listModel.insertObservation(second, 1);
		CommunicationManager manager = CommunicationManager.getInstance();

		// In stop mode no observation is handed out, even with two OBs in the list.
		controller.setCommunicationManagerToStopMode();
		assertNull(manager.getNextObservation());
		controller.setCommunicationManagerToPlayMode();
		NstsFixture.select(first);
		// Pause acts as a toggle on the selected OB: the first call withholds it and nothing is
		// handed out.
		controller.setPauseToSelectedOB();
		assertNull(manager.getNextObservation());
		controller.setPauseToSelectedOB();
		// The second call releases it; once getNextObservation has returned it, the OB is
		// INPROCESS.
		assertTrue(manager.getNextObservation().contains("first"));
		assertEquals(ProcessingState.INPROCESS, first.getProcessingState());

		AbstractObservationBloc third = NstsFixture.scienceOb("third", "04:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(third, 2);
		NstsFixture.select(third);
		// third, inserted at index 2, moves to index 1, right after the in-process first OB, and
		// is the next OB handed out.
		controller.setToNextOb();
		assertEquals(1, NstsFixture.listModel.getRoot().getIndex(third));
		assertTrue(manager.getNextObservation().contains("third"));
	}

	@Test
	public void onlyThePausedObIsGray() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc paused = NstsFixture.scienceOb("paused", "02:00:00", "20:00:00");
		AbstractObservationBloc next = NstsFixture.scienceOb("next", "03:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(paused, 0);
		NstsFixture.listModel.insertObservation(next, 1);
		NstsFixture.select(paused);
		controller.setPauseToSelectedOB();

		Color[] backgrounds = new Color[2];
		JXTreeTable table = NstsFixture.observationsTable();
		TableCellRenderer renderer = table.getColumnModel().getColumn(3).getCellRenderer();
		AbstractObservationBloc[] obs = { paused, next };
		for (int index = 0; index < obs.length; index++) {
			// The row is looked up through the root-to-OB tree path, because table rows and list
			// indices need not match once template rows are expanded.
			int row = table.getRowForPath(new TreePath(new Object[] { NstsFixture.listModel.getRoot(), obs[index] }));
			// The cell is rendered unselected and unfocused so that selection colors do not cover
			// the gray.
			backgrounds[index] = renderer.getTableCellRendererComponent(table, "", false, false, row, 3).getBackground();
		}
		assertEquals(Color.GRAY, backgrounds[0]);
		assertNotEquals(Color.GRAY, backgrounds[1]);
	}
}
