package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import org.junit.Test;

/**
 * Play, stop, pause and "set to next OB" decide which OB the sequencer gets next.
 */
public class CommunicationControlsTest {

	@Test
	public void controlsDecideTheNextOb() throws Exception {
		MainFrameController controller = NstsFixture.start();
		AbstractObservationBloc first = NstsFixture.scienceOb("first", "02:00:00", "20:00:00");
		AbstractObservationBloc second = NstsFixture.scienceOb("second", "03:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(first, 0);
		NstsFixture.listModel.insertObservation(second, 1);
		CommunicationManager manager = CommunicationManager.getInstance();

		controller.setCommunicationManagerToStopMode();
		assertNull(manager.getNextObservation());
		controller.setCommunicationManagerToPlayMode();
		NstsFixture.select(first);
		controller.setPauseToSelectedOB();
		assertNull(manager.getNextObservation());
		controller.setPauseToSelectedOB();
		assertTrue(manager.getNextObservation().contains("first"));
		assertEquals(ProcessingState.INPROCESS, first.getProcessingState());

		AbstractObservationBloc third = NstsFixture.scienceOb("third", "04:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(third, 2);
		NstsFixture.select(third);
		controller.setToNextOb();
		assertEquals(1, NstsFixture.listModel.getRoot().getIndex(third));
		assertTrue(manager.getNextObservation().contains("third"));
	}
}
