/*
 * Checks the CommunicationManager singleton against a fresh list of three OBs, each with two
 * templates, in play mode. The tests cover which OB getNextObservation sends and in what order,
 * and when it sends nothing. They also check the protocol text an OB becomes, and which status
 * lines change the processing states of OBs and templates. Preferences are a singleton too, so
 * setUp resets the one preference a test changes.
 */
package ch.nortetia.obs.nsts.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.listeners.CommunicationListener;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.CalibrationObservationBloc;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.IntegerKeyword;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules of the online exchange: which OB is sent next, its protocol text, and how status lines
 * change the states.
 */
public class CommunicationManagerTest {

	/**
	 * The manager is the shared singleton; setUp gives it a new model each test.
	 */
	private CommunicationManager manager;
	private ObservationsListModel model;
	private AbstractObservationBloc first, second, third;

	/**
	 * The home directory and its .NSTS folder exist before PreferencesConfiguration is first used.
	 */
	@BeforeClass
	public static void setUpHome() throws Exception {
		File home = Files.createTempDirectory("nsts-home").toFile();
		new File(home, ".NSTS").mkdir();
		System.setProperty("user.home", home.getPath());
		PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Offline");
	}

	/**
	 * Child 0 is the acquisition template and child 1 the observation template, as the tests index
	 * them.
	 */
	private static AbstractObservationBloc ob(AbstractObservationBloc ob) {
		ob.add(new AcquisitionTemplate("acquisition", 60));
		ob.add(new ObservationTemplate("observation", 30));
		return ob;
	}

	@Before
	public void setUp() {
		// Reset each time, since one test turns it on and preferences outlive the test.
		PreferencesConfiguration.getInstance().setPreference(Preference.AUTHORIZE_WRONG_OB, "false");
		model = new ObservationsListModel();
		first = ob(new ScienceObservationBloc("first"));
		second = ob(new CalibrationObservationBloc("second"));
		third = ob(new ScienceObservationBloc("third"));
		model.insertObservation(first, 0);
		model.insertObservation(second, 1);
		model.insertObservation(third, 2);
		manager = CommunicationManager.getInstance();
		manager.setObservationsListModel(model);
		manager.setPlayMode();
	}

	/**
	 * The first line of the protocol text, the OBS.ID line.
	 */
	private static String obId(String ob) {
		return ob.substring(0, ob.indexOf('\n'));
	}

	@Test
	public void sentObsAreSkippedInListOrderUntilNoneIsLeft() {
		// The ids are list positions counted from 1, not OB names; sending marks the OB INPROCESS,
		// and null follows once all three are sent.
		assertEquals("OBS.ID \"1\";", obId(manager.getNextObservation()));
		assertEquals(ProcessingState.INPROCESS, first.getProcessingState());
		assertEquals("OBS.ID \"2\";", obId(manager.getNextObservation()));
		assertEquals("OBS.ID \"3\";", obId(manager.getNextObservation()));
		assertNull(manager.getNextObservation());
	}

	@Test
	public void stopModeSendsNothingUntilPlay() {
		final ArrayList<Boolean> states = new ArrayList<Boolean>();
		manager.addCommunicationListener(new CommunicationListener() {
			public void communicationChanged(boolean running) {
				states.add(running);
			}
		});
		manager.setStopMode();
		assertNull(manager.getNextObservation());
		assertEquals(ProcessingState.NOTSENT, first.getProcessingState());
		manager.setPlayMode();
		assertEquals("OBS.ID \"1\";", obId(manager.getNextObservation()));
		// The listener sees the stop, then the play.
		assertEquals("[false, true]", states.toString());
	}

	@Test
	public void pausedOrWrongNextObHoldsTheSending() {
		// changePaused toggles; a paused first OB blocks sending rather than being skipped.
		first.changePaused();
		assertNull(manager.getNextObservation());
		first.changePaused();
		first.setState(CheckState.WRONG);
		assertNull(manager.getNextObservation());
		// The wrong first OB holds the sending, so the second is not sent in its place.
		assertEquals(ProcessingState.NOTSENT, second.getProcessingState());
		// With wrong OBs authorized, the same first OB is sent.
		PreferencesConfiguration.getInstance().setPreference(Preference.AUTHORIZE_WRONG_OB, "true");
		assertEquals("OBS.ID \"1\";", obId(manager.getNextObservation()));
	}

	@Test
	public void protocolTextGivesListIdThenKeywordsThenTemplatesAndEndsWithBlankLine() {
		// Per the expected text, the OB's own OBS.ID keyword of 99 and the template's TPL.ID of 7
		// are not output; ids come from the list position and the template names, while TPL.NEXP
		// appears.
		second.addKeyword(new IntegerKeyword("OBS.ID", "Id", 99, 0, 1000, false));
		AbstractTemplate observation = (AbstractTemplate) second.getChildAt(1);
		observation.addKeyword(new IntegerKeyword("TPL.ID", "Id", 7, 0, 1000, false));
		observation.addKeyword(new IntegerKeyword("TPL.NEXP", "Nrep", 3, 1, 100, true));
		assertEquals("OBS.ID \"2\";\nTPL.ID \"acquisition\";\nTPL.ID \"observation\";\nTPL.NEXP \"3\";\n\n",
				manager.HarpsObToProtocolString(second));
	}

	@Test
	public void statusOfUnknownObStateOrTemplateIsIgnored() {
		manager.getNextObservation();
		AbstractTemplate observation = (AbstractTemplate) first.getChildAt(1);
		// In order: unknown OB number, unknown state, no state, template 3 of two, template 0, and
		// no template number; none of these changes any state.
		for (String feedback : new String[] { "ObsBlockStatus 2 STARTED", "ObsBlockStatus 1 RUNNING", "ObsBlockStatus 1",
				"TemplateStatus 1 3 STARTED", "TemplateStatus 1 0 STARTED", "TemplateStatus 1 STARTED" }) {
			manager.setHarpsObStatusFromFeedback(feedback);
		}
		assertEquals(ProcessingState.INPROCESS, first.getProcessingState());
		assertEquals(ProcessingState.NOTSENT, observation.getProcessingState());
		assertEquals(ProcessingState.NOTSENT, second.getProcessingState());
		// Template numbers count from 1, so 2 is the observation template.
		manager.setHarpsObStatusFromFeedback("TemplateStatus 1 2 STARTED");
		assertEquals(ProcessingState.STARTED, observation.getProcessingState());
	}

	@Test
	public void sophieStatusCoversTheTemplatesHarpsStatusOnlyTheOb() {
		manager.getNextObservation();
		AbstractTemplate acquisition = (AbstractTemplate) first.getChildAt(0);
		// A Harps status line sets only the OB; a Sophie line also sets its templates.
		manager.setHarpsObStatusFromFeedback("ObsBlockStatus 1 ABORTED");
		assertEquals(ProcessingState.ABORTED, first.getProcessingState());
		assertEquals(ProcessingState.NOTSENT, acquisition.getProcessingState());
		manager.setSophieObStatusFromFeedback("ObsBlockStatus 1 TERMINATED");
		assertEquals(ProcessingState.TERMINATED, first.getProcessingState());
		assertEquals(ProcessingState.TERMINATED, acquisition.getProcessingState());
	}
}
