/*
 * Tests the online path from list to sequencer and back. Each test builds a one-OB list, hands it
 * to the communication manager and restarts its server, then drives one instrument's stub
 * sequencer. The stub requests the OB, checks its keywords, executes it and asks again. The tests
 * share singletons (preferences, instrument configuration, communication manager), so every test
 * sets the instrument and the list through listOfOneOb before the restart. The checks rely on call
 * order: the OB is INPROCESS once it is sent, and the follow-up request returns null only after
 * the status lines have set the OB and its templates TERMINATED.
 */
package ch.nortetia.obs.nsts.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.IntegerKeyword;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import ch.nortetia.obs.stubs.sequencer.BobSequencer;
import ch.nortetia.obs.stubs.sequencer.Sequencer;
import ch.nortetia.obs.stubs.sequencer.SophieSequencer;
import ch.nortetia.obs.stubs.sequencer.TngSequencer;

/**
 * Online mode: each instrument's sequencer asks NSTS for the next OB, gets it, and its status lines
 * change the OB's state.
 */
public class OnlineSequencersTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// user.home points to a fresh temporary directory holding a .NSTS folder before any
		// singleton is first used in this class.
		File home = Files.createTempDirectory("nsts-home").toFile();
		new File(home, ".NSTS").mkdir();
		System.setProperty("user.home", home.getPath());
		// the servers are started by each test, not when the manager is created
		PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Offline");
		CommunicationManager.getInstance().setPlayMode();
	}

	/**
	 * Port 0 lets the system pick any free port. The socket is closed on return, so a server can
	 * bind that port afterwards.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Builds one science OB from an acquisition template and an observation template whose
	 * TPL.NEXP is 3 (allowed range 1 to 100). It puts the OB at index 0 of a fresh list model and
	 * restarts the server after the model is set. It returns the OB so the caller can follow its
	 * processing state.
	 */
	private AbstractObservationBloc listOfOneOb(String instrument) {
		InstrumentConfiguration.getInstance().setConfigName(instrument);
		ScienceObservationBloc ob = new ScienceObservationBloc("science");
		ob.add(new AcquisitionTemplate("acquisition", 60));
		ObservationTemplate observation = new ObservationTemplate("observation", 30);
		observation.addKeyword(new IntegerKeyword("TPL.NEXP", "Nrep", 3, 1, 100, true));
		ob.add(observation);
		ObservationsListModel model = new ObservationsListModel();
		model.insertObservation(ob, 0);
		CommunicationManager.getInstance().setObservationsListModel(model);
		CommunicationManager.getInstance().restartServer();
		return ob;
	}

	/**
	 * ob is the text the sequencer received, and its OBS.ID and TPL.NEXP are read out of it. The
	 * null from the second nextOb shows that the one-item list has nothing left to send.
	 */
	private void assertObservedOnce(Sequencer sequencer, String ob, AbstractObservationBloc sentOb) throws Exception {
		assertEquals("1", Sequencer.keywordValue(ob, "OBS.ID"));
		assertEquals("3", Sequencer.keywordValue(ob, "TPL.NEXP"));
		assertEquals(ProcessingState.INPROCESS, sentOb.getProcessingState());
		sequencer.execute(ob, 0);
		// the next request comes after the status lines, so they are applied by then
		assertNull(sequencer.nextOb());
		assertEquals(ProcessingState.TERMINATED, sentOb.getProcessingState());
		for (int index = 0; index < sentOb.getChildCount(); index++)
			assertEquals(ProcessingState.TERMINATED, ((AbstractTemplate) sentOb.getChildAt(index)).getProcessingState());
	}

	@Test(timeout = 20000)
	public void harpsNSequencerObservesTheNextOb() throws Exception {
		// The port preference is stored before listOfOneOb restarts the server, so the restart
		// happens with this port set.
		int port = freePort();
		PreferencesConfiguration.getInstance().setPreference(Preference.HARPN_LISTENING_PORT, "" + port);
		AbstractObservationBloc sentOb = listOfOneOb(Instrument.HARPN.getName());
		TngSequencer sequencer = new TngSequencer("localhost", port);
		String ob = null;
		// Right after the restart the server may not accept connections yet. Each refused
		// connection is retried after 50 ms, and the 20 s test timeout bounds the loop.
		while (ob == null) {
			try {
				ob = sequencer.nextOb();
			} catch (ConnectException notListeningYet) {
				Thread.sleep(50);
			}
		}
		assertObservedOnce(sequencer, ob, sentOb);
	}

	@Test(timeout = 20000)
	public void sophieSequencerObservesTheNextOb() throws Exception {
		// Here the stub listens on port 5555 and accepts the connection coming from NSTS after the
		// restart. Closing it in finally frees the port even when an assertion fails.
		SophieSequencer sophie = new SophieSequencer(5555);
		try {
			AbstractObservationBloc sentOb = listOfOneOb(Instrument.SOPHIE.getName());
			sophie.acceptNsts();
			assertObservedOnce(sophie, sophie.nextOb(), sentOb);
		} finally {
			sophie.close();
		}
	}

	@Test(timeout = 20000)
	public void harpsSequencerObservesTheNextObThroughCcs() throws Exception {
		// A ccs.port given from outside is kept; otherwise a free port is chosen.
		// Integer.getInteger reads the property back in both cases.
		if (System.getProperty("ccs.port") == null)
			System.setProperty("ccs.port", "" + freePort());
		AbstractObservationBloc sentOb = listOfOneOb(Instrument.HARPS.getName());
		BobSequencer bob = new BobSequencer(Integer.getInteger("ccs.port"));
		assertObservedOnce(bob, bob.nextOb(), sentOb);
	}
}
