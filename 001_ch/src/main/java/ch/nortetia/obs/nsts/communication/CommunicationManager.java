package ch.nortetia.obs.nsts.communication;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.listeners.CommunicationListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;

import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Link between the observations list and the sequencer of the chosen instrument: starts the
 * server, hands out the next OB and applies the status feedback.
 * 
 * An OB is sent as lines KEY "value"; (OBS.ID is the OB's id in the list, then the OB keywords,
 * then for each template its TPL.ID (the template name) and keywords), ended by a blank line.
 * Feedback lines are "ObsBlockStatus <OBS.ID> <state>" and "TemplateStatus <OBS.ID> <template
 * number from 1> <state>", state being a ProcessingState name; SOPHIE reports only whole OBs.
 */
public class CommunicationManager {

	/**
	 * Created lazily inside getInstance, under its lock.
	 */
	private static CommunicationManager instance;

	private ObservationsListModel observationsListModel;
	private ObserverModel observerModel;
	private EventListenerList communicationListenerList;

	/** In stop mode no OB is handed out. */
	private boolean playMode;

	private GIANOHARPSCommunicationServer socketServer;
	private SOPHIECommunicationServer sophieServer;
	private HARPSESPRESSOCommunicationServer ccsServer;

	/** OBs handed out, by the OBS.ID they were sent with. */
	private HashMap<String, AbstractObservationBloc> sentObservations;

	/**
	 * The server is only started in Online scheduler mode.
	 */
	private CommunicationManager() {
		communicationListenerList = new EventListenerList();
		sentObservations = new HashMap<String, AbstractObservationBloc>();
		// OBs are handed out from start-up until setStopMode is called.
		playMode = true;
		// Outside Online mode no server runs until restartServer is called.
		if ("Online".equals(PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE)))
			startServer();
	}

	/**
	 * Synchronized so that only one instance is ever created, even with concurrent first calls.
	 */
	public static synchronized CommunicationManager getInstance() {
		if (instance == null) {
			instance = new CommunicationManager();
		}
		return instance;
	}

	public void setObservationsListModel(ObservationsListModel observationsListModel) {
		this.observationsListModel = observationsListModel;
	}

	public void setObserverModel(ObserverModel observerModel) {
		this.observerModel = observerModel;
	}

	public void addCommunicationListener(CommunicationListener communicationListener) {
		communicationListenerList.add(CommunicationListener.class, communicationListener);
	}

	private void fireCommunicationChanged() {
		for (CommunicationListener listener : communicationListenerList.getListeners(CommunicationListener.class)) {
			listener.communicationChanged(playMode);
		}
	}

	public void setPlayMode() {
		LogWriter.getInstance().printInformationLog("Communication set to play: next OBs are sent");
		playMode = true;
		fireCommunicationChanged();
	}

	public void setStopMode() {
		LogWriter.getInstance().printInformationLog("Communication stopped: no OB is sent until play");
		playMode = false;
		fireCommunicationChanged();
	}

	/**
	 * Starts the server of the configured instrument: a listening socket for HARPS-N and GIANO, the
	 * connection to SOPHIE, the CCS monitors for HARPS and ESPRESSO (registered once).
	 */
	private void startServer() {
		String configName = InstrumentConfiguration.getInstance().getConfigName();
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		if (Instrument.HARPN.getName().equals(configName) || Instrument.GIANO.getName().equals(configName)) {
			Preference portPreference = Instrument.HARPN.getName().equals(configName) ? Preference.HARPN_LISTENING_PORT : Preference.GIANO_LISTENING_PORT;
			socketServer = new GIANOHARPSCommunicationServer(preferences.getIntegerPreference(portPreference));
			// As a daemon thread, the server does not keep the JVM alive on its own.
			socketServer.setDaemon(true);
			socketServer.start();
		} else if (Instrument.SOPHIE.getName().equals(configName)) {
			// A SOPHIE server whose thread is still running is reused, so a restart does not open
			// a second connection.
			if (sophieServer == null || !sophieServer.isAlive()) {
				sophieServer = new SOPHIECommunicationServer();
				sophieServer.setDaemon(true);
				sophieServer.start();
			}
		} else if (Instrument.HARPS.getName().equals(configName) || Instrument.ESPRESSO.getName().equals(configName)) {
			// The CCS monitors are created only once; a restart leaves them as they are.
			if (ccsServer == null)
				ccsServer = new HARPSESPRESSOCommunicationServer();
		} else {
			LogWriter.getInstance().printInformationLog("No communication server for configuration " + configName);
		}
	}

	/**
	 * Closes the listening socket, if any, and starts the server again with the current
	 * preferences.
	 */
	public void restartServer() {
		LogWriter.getInstance().printInformationLog("Restart communication server");
		// Only the listening socket is closed here; the SOPHIE and CCS servers stay as they are.
		if (socketServer != null) {
			socketServer.closeServerSocket();
			socketServer = null;
		}
		startServer();
	}

	/**
	 * The first NOTSENT OB of the list, as protocol text, now INPROCESS. Null in stop mode, when no
	 * OB is left, when that OB is paused, or when it is WRONG and wrong OBs are not authorized.
	 */
	public synchronized String getNextObservation() {
		if (!playMode || observationsListModel == null)
			return null;
		Enumeration<?> observations = observationsListModel.getRoot().children();
		while (observations.hasMoreElements()) {
			AbstractObservationBloc obBloc = (AbstractObservationBloc) observations.nextElement();
			if (obBloc.getProcessingState() != ProcessingState.NOTSENT)
				continue;
			// A paused OB blocks the queue: the return means the OBs after it are not sent either.
			if (obBloc.isPaused()) {
				LogWriter.getInstance().printInformationLog("Next OB " + obBloc.getObId() + " is paused: nothing sent");
				return null;
			}
			// A wrong OB blocks the queue in the same way when the preference forbids wrong OBs.
			if (obBloc.getState() == CheckState.WRONG && !PreferencesConfiguration.getInstance().getBooleanPreference(Preference.AUTHORIZE_WRONG_OB)) {
				LogWriter.getInstance().printInformationLog("Next OB " + obBloc.getObId() + " is wrong and wrong OBs are not authorized: nothing sent");
				return null;
			}
			String obString = HarpsObToProtocolString(obBloc);
			// The state changes only after the text is built, so a later call moves on to the next
			// NOTSENT OB.
			obBloc.setProcessingState(ProcessingState.INPROCESS);
			// This entry lets the feedback find the OB by its id. An OB sent again under the same
			// id replaces the earlier entry.
			sentObservations.put(obBloc.getObId(), obBloc);
			// Returning here means exactly one OB is handed out per call.
			refreshObservations();
			return obString;
		}
		return null;
	}

	/**
	 * The OB as protocol text (also the OBD file content, without the last 2 characters).
	 */
	public String HarpsObToProtocolString(AbstractObservationBloc obBloc) {
		StringBuilder obString = new StringBuilder();
		// The OB id is always written first. A keyword named OBS.ID is skipped below so it is not
		// written twice.
		obString.append("OBS.ID \"").append(obBloc.getObId()).append("\";\n");
		for (AbstractKeyword keyword : obBloc.getKeywordsList()) {
			if (!keyword.getName().equals("OBS.ID"))
				obString.append(keyword.getName()).append(" \"").append(keyword.getCurrentValueToString()).append("\";\n");
		}
		Enumeration<?> templates = obBloc.children();
		while (templates.hasMoreElements()) {
			AbstractTemplate template = (AbstractTemplate) templates.nextElement();
			// TPL.ID comes from the template name; a TPL.ID keyword is skipped for the same
			// reason.
			obString.append("TPL.ID \"").append(template.getName()).append("\";\n");
			for (AbstractKeyword keyword : template.getKeywordsList()) {
				if (!keyword.getName().equals("TPL.ID"))
					obString.append(keyword.getName()).append(" \"").append(keyword.getCurrentValueToString()).append("\";\n");
			}
		}
		// The blank line ends the OB, so the text ends with ";\n\n".
		return obString.append("\n").toString();
	}

	/**
	 * HARPS, HARPS-N, GIANO and ESPRESSO feedback: the state of an OB or of one of its templates.
	 */
	public void setHarpsObStatusFromFeedback(String feedback) {
		setStatusFromFeedback(feedback, false);
	}

	/**
	 * SOPHIE feedback: the state of a whole OB, given to its templates too.
	 */
	public void setSophieObStatusFromFeedback(String feedback) {
		setStatusFromFeedback(feedback, true);
	}

	private synchronized void setStatusFromFeedback(String feedback, boolean wholeBloc) {
		// For example, "TemplateStatus 12 2 COMPLETED" gives 4 words. Empty feedback gives the
		// single word "".
		String[] words = feedback.trim().split("\\s+");
		// With fewer than 3 words there is no OB id to look up. Ids not sent by this manager are
		// not found either.
		AbstractObservationBloc obBloc = words.length > 2 ? sentObservations.get(words[1]) : null;
		ProcessingState state = null;
		try {
			// The state is the last word, which must match a ProcessingState name exactly.
			state = ProcessingState.valueOf(words[words.length - 1]);
		} catch (IllegalArgumentException e) {
			// unknown state: the line is ignored below
		}
		if (obBloc == null || state == null) {
			LogWriter.getInstance().printInformationLog("Status ignored, no sent OB or no state in: " + feedback);
			return;
		}
		// The OB form must have exactly 3 words: keyword, id, state.
		if (words[0].equals("ObsBlockStatus") && words.length == 3) {
			obBloc.setProcessingState(state);
			// SOPHIE has no per-template status, so the whole-OB state is copied to every
			// template.
			if (wholeBloc) {
				for (int index = 0; index < obBloc.getChildCount(); index++)
					((AbstractTemplate) obBloc.getChildAt(index)).setProcessingState(state);
			}
		} else if (words[0].equals("TemplateStatus") && words.length == 4 && words[2].matches("\\d+")
				&& Integer.parseInt(words[2]) >= 1 && Integer.parseInt(words[2]) <= obBloc.getChildCount()) {
			((AbstractTemplate) obBloc.getChildAt(Integer.parseInt(words[2]) - 1)).setProcessingState(state);
		} else {
			LogWriter.getInstance().printInformationLog("Status ignored, unknown form: " + feedback);
			return;
		}
		// The display is refreshed only when a state was actually applied.
		refreshObservations();
	}

	private void refreshObservations() {
		// The refresh runs on the Swing event thread, because this method is called from
		// getNextObservation and setStatusFromFeedback.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This is only reached after an OB has been handed out, and that requires the
				// model to be set.
				observationsListModel.refreshAllObservations();
			}
		});
	}
}
