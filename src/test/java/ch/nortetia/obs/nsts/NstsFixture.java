/*
 * Builds the program's models and MainFrameController once per JVM in a temporary home directory,
 * then hands the same instances to every test through static fields. Tests call start first; later
 * calls only empty the list. A daemon thread dismisses message dialogs, and the onEventThread rule
 * runs test bodies on the event thread. answerDialogs answers file choosers from another thread
 * while a test blocks in a modal dialog, and find walks component trees for all the GUI helpers.
 */
package ch.nortetia.obs.nsts;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.computations.AstronomicalComputations;
import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.gui.ObservationsPanel;
import ch.nortetia.obs.nsts.io.FileChecker;
import ch.nortetia.obs.nsts.io.InstrumentConfigParser;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.model.XTCDataModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * The NSTS program as NSTS.main joins it in Offline mode for HARPS-N (once per JVM), on
 * 12 December 2026 at La Palma, with a home directory of its own. Needs a display.
 */
public final class NstsFixture {

	/**
	 * Set by the first start call and shared by all tests afterwards; null before it.
	 */
	public static ObservationsListModel listModel;
	public static ObserverModel observerModel;
	public static MainFrameController controller;

	private NstsFixture() {
	}

	/**
	 * Synchronized so two callers cannot build the program twice.
	 */
	public static synchronized MainFrameController start() throws Exception {
		if (controller != null) {
			clearList();
			return controller;
		}
		// Started first so message dialogs raised during set-up cannot block it.
		startMessageDismisser();
		File home = Files.createTempDirectory("nsts-home").toFile();
		// Set, and its .NSTS folder made, before the program's own set-up below, so that set-up
		// sees the temporary home.
		System.setProperty("user.home", home.getPath());
		new File(home, ".NSTS").mkdirs();
		FileChecker.checkEphemerisFile();
		// Mode and instrument are set before the instrument configuration is loaded and parsed.
		PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Offline");
		PreferencesConfiguration.getInstance().setPreference(Preference.INSTRUMENT, "HARPS-N");
		InstrumentConfiguration.getInstance();
		new InstrumentConfigParser().parseConfigurationFile();

		listModel = new ObservationsListModel();
		observerModel = new ObserverModel();
		// Both models go into the ModelChecker and CommunicationManager singletons before the
		// controller is built.
		observerModel.addTimeListener(listModel);
		ModelChecker.getInstance().setObservationsListModel(listModel);
		ModelChecker.getInstance().setObserverModel(observerModel);
		AstronomicalComputations.prepareEphemerisHeader();
		CommunicationManager.getInstance().setObservationsListModel(listModel);
		CommunicationManager.getInstance().setObserverModel(observerModel);
		controller = new MainFrameController(listModel, observerModel, new XTCDataModel());
		// Location and date come last, so refreshEphemeris computes the night of 12 December 2026
		// at La Palma.
		observerModel.setLocation(Location.LA_PALMA);
		observerModel.setLocalCalendar(date(2026, 12, 12));
		observerModel.refreshEphemeris();
		return controller;
	}

	/**
	 * Presses the first button of every message the program pops up (warnings, errors).
	 */
	private static void startMessageDismisser() {
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					for (Window window : Window.getWindows()) {
						// Only a showing JDialog holding a JOptionPane counts; the pane's first
						// button is clicked on the event thread.
						JOptionPane pane = window instanceof JDialog && window.isShowing() ? find((Container) window, JOptionPane.class, p -> true) : null;
						JButton button = pane == null ? null : find(pane, JButton.class, b -> true);
						if (button != null) {
							SwingUtilities.invokeAndWait(button::doClick);
						}
					}
				} catch (Exception e) {
					// keep dismissing
				}
			}
		});
		// Daemon, so the endless loop does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs each test, with its set-up, on the event thread, as the program's menus and buttons run
	 * its jobs; the window's painting then never races the job.
	 */
	public static TestRule onEventThread() {
		return (base, description) -> new Statement() {
			@Override
			public void evaluate() throws Throwable {
				// The body's throwable is caught inside the event-thread job and rethrown on the
				// caller's thread, so JUnit reports the test's own failure. invokeAndWait blocks
				// until the body ends, and throws if this statement is evaluated on the event
				// thread itself.
				Throwable[] thrown = new Throwable[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						base.evaluate();
					} catch (Throwable throwable) {
						thrown[0] = throwable;
					}
				});
				if (thrown[0] != null) {
					throw thrown[0];
				}
			}
		};
	}

	/** 14:00 of the given day. */
	public static Calendar date(int year, int month, int day) {
		// clear drops milliseconds and every other field, and the month is 1-based. For example,
		// date(2026, 12, 12) sets Calendar month 11 at 14:00:00.000 in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, 14, 0, 0);
		return calendar;
	}

	public static void clearList() {
		ArrayList<AbstractObservationBloc> all = observations();
		// An empty list is left alone rather than passed to removeMultipleObservations.
		if (!all.isEmpty()) {
			listModel.removeMultipleObservations(all);
		}
	}

	public static ArrayList<AbstractObservationBloc> observations() {
		// A new list of the root's children in display order; later changes to the model leave it
		// as it is.
		ArrayList<AbstractObservationBloc> all = new ArrayList<AbstractObservationBloc>();
		for (int index = 0; index < listModel.getRoot().getChildCount(); index++) {
			all.add((AbstractObservationBloc) listModel.getRoot().getChildAt(index));
		}
		return all;
	}

	/** A science OB of the configuration with the default acquisition and observation templates. */
	public static ScienceObservationBloc scienceOb(String name, String alpha, String delta) {
		ScienceObservationBloc obBloc = InstrumentConfiguration.getInstance().getBasicScienceObservationBloc();
		obBloc.setKeywordValue(Parameter.OBSNAME.getKeywordMapping(), name);
		AbstractTemplate acquisition = InstrumentConfiguration.getInstance().getDefaultAcquisitionTemplate();
		acquisition.setKeywordValue(Parameter.ALPHA.getKeywordMapping(), alpha);
		acquisition.setKeywordValue(Parameter.DELTA.getKeywordMapping(), delta);
		// Acquisition first, observation second: tests reach them as children 0 and 1.
		obBloc.add(acquisition);
		obBloc.add(InstrumentConfiguration.getInstance().getDefaultObservationTemplate());
		return obBloc;
	}

	public static void select(Object... nodes) {
		TreePath[] paths = new TreePath[nodes.length];
		for (int index = 0; index < nodes.length; index++) {
			// A template needs the path root, OB, template; anything else is taken as an OB
			// directly under the root.
			paths[index] = nodes[index] instanceof AbstractTemplate
					? new TreePath(new Object[] { listModel.getRoot(), ((AbstractTemplate) nodes[index]).getParent(), nodes[index] })
					: new TreePath(new Object[] { listModel.getRoot(), nodes[index] });
		}
		listModel.setTreeSelectionPaths(paths);
	}

	/**
	 * Answers the next file chooser with the file, then presses the buttons (or check boxes) of the
	 * next dialogs whose text starts as given, from another thread while the caller blocks in a
	 * modal dialog.
	 */
	public static Thread answerDialogs(File file, String... buttons) {
		// The chooser loop checks before it sleeps, while the button loop sleeps first. Buttons
		// are pressed in the order given, each only once it is enabled, and every press runs on
		// the event thread.
		Thread thread = new Thread(() -> {
			try {
				JFileChooser chooser = null;
				while (chooser == null) {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) {
							chooser = find((Container) window, JFileChooser.class, c -> true);
						}
					}
					Thread.sleep(100);
				}
				JFileChooser found = chooser;
				SwingUtilities.invokeAndWait(() -> {
					found.setSelectedFile(file);
					found.approveSelection();
				});
				for (String button : buttons) {
					AbstractButton target = null;
					while (target == null) {
						Thread.sleep(100);
						for (Window window : Window.getWindows()) {
							if (window instanceof JDialog && window.isShowing()) {
								target = find((Container) window, AbstractButton.class, b -> b.getText().startsWith(button) && b.isEnabled());
							}
						}
					}
					AbstractButton pressed = target;
					SwingUtilities.invokeAndWait(pressed::doClick);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
		// Returned so a caller can join it.
		return thread;
	}

	/** The tree table of the observations panel. */
	public static JXTreeTable observationsTable() {
		for (Window window : Window.getWindows()) {
			// Matched by the table's grandparent, so other tree tables in the program's windows
			// are skipped.
			JXTreeTable table = find(window, JXTreeTable.class, t -> t.getParent().getParent() instanceof ObservationsPanel);
			if (table != null) {
				return table;
			}
		}
		throw new AssertionError("no observations table");
	}

	/**
	 * Depth-first in component order. Each component is tested before its children, and the first
	 * match is returned, or null when none matches. With several matches, the earliest and
	 * outermost one wins.
	 */
	public static <T> T find(Container container, Class<T> type, Predicate<T> predicate) {
		for (java.awt.Component component : container.getComponents()) {
			if (type.isInstance(component) && predicate.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, predicate);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
