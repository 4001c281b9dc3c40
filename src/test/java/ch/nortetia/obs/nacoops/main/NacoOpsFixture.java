/*
 * Starts the NACO main program once per JVM with a temporary user.home and hands tests its main
 * frame and scheduler model. Helpers read and change the model on the event thread, click popup or
 * button items by label, and answer modal dialogs from a daemon thread that polls for them. Every
 * helper except ops() expects ops() to have returned a frame first.
 */
package ch.nortetia.obs.nacoops.main;

import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.main.Ops;
import ch.nortetia.obs.tsfbasedops.main.OpsSchedulerModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Starts NacoOpsMain once per test JVM (as the program starts) and gives the tests its main frame
 * and a few Swing helpers.
 */
public final class NacoOpsFixture {

	/**
	 * Static, so every test class in the JVM shares one running program.
	 */
	private static Ops ops;

	private NacoOpsFixture() {
	}

	/**
	 * Synchronized so that two callers cannot start the program twice.
	 */
	public static synchronized Ops ops() throws Exception {
		if (ops == null) {
			// Set before main runs, so any file the program writes under the home directory lands
			// in a fresh temporary directory.
			System.setProperty("user.home", Files.createTempDirectory("naco-home").toString());
			NacoOpsMain.main(new String[0]);
			long end = System.currentTimeMillis() + 120000;
			// Polls every 200 ms for up to 120 s until an Ops frame has a "TPL manager" tab, the
			// sign that its tabs are built; on timeout it returns null.
			while (ops == null && System.currentTimeMillis() < end) {
				Thread.sleep(200);
				ops = onEdt(() -> {
					for (Frame frame : Frame.getFrames())
						if (frame instanceof Ops && ((Ops) frame).getjTabbedPane() != null
								&& ((Ops) frame).getjTabbedPane().indexOfTab("TPL manager") >= 0)
							return (Ops) frame;
					return null;
				});
			}
		}
		return ops;
	}

	public static OpsSchedulerModel model() {
		return (OpsSchedulerModel) ops.getControllerScheduler().getModelScheduler();
	}

	public static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/**
	 * An exception from the runnable reaches the caller through invokeAndWait's
	 * InvocationTargetException.
	 */
	public static void edt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Empties the scheduler and waits for the pending Swing events */
	public static void clear() throws Exception {
		edt(() -> {
			model().clearModel();
			// Fires the model after clearing it, so the views update.
			model().updateListOfSelectedUpdateViewAndFireModel();
		});
	}

	/** The OBs of both panels */
	public static List<ObEso> obs() throws Exception {
		// Copies the list on the event thread, so callers iterate a snapshot.
		return onEdt(() -> {
			List<ObEso> list = new ArrayList<>();
			model().getMappedOtuList().forEach(otu -> list.add((ObEso) otu));
			return list;
		});
	}

	/**
	 * Reads a fresh snapshot each call; the first OB with this object code wins, null if none.
	 */
	public static ObEso ob(String code) throws Exception {
		for (ObEso obEso : obs())
			if (obEso.getObjectCode().equals(code))
				return obEso;
		return null;
	}

	/** Selects only the given OB, as a click in the scheduler does */
	public static void select(ObEso obEso) throws Exception {
		edt(() -> {
			// Iterates a copy while changing selections; OBs are compared by identity.
			for (ObEso other : new ArrayList<ObEso>(obsQuiet()))
				model().setSelected(other, other == obEso);
			model().updateListOfSelectedUpdateViewAndFireModel();
		});
	}

	/**
	 * No event-thread hop; meant for code already running inside edt().
	 */
	private static List<ObEso> obsQuiet() {
		List<ObEso> list = new ArrayList<>();
		model().getMappedOtuList().forEach(otu -> list.add((ObEso) otu));
		return list;
	}

	/** Clicks the item of the OB list popup menu with this label */
	public static void popupItem(String label) throws Exception {
		edt(() -> {
			// Only the popup's direct items are searched; a missing label throws, wrapped by
			// invokeAndWait.
			for (MenuElement element : ops.getControllerScheduler().getTwinPanel().getSchedulerListPanel().getPopup()
					.getSubElements())
				if (element instanceof JMenuItem && label.equals(((JMenuItem) element).getText())) {
					((JMenuItem) element).doClick();
					return;
				}
			throw new IllegalArgumentException("no popup item " + label);
		});
	}

	/**
	 * Runs the action on the EDT on the next modal dialog shown (within the timeout); the caller
	 * then opens the dialog.
	 */
	public static Thread whenDialogShown(Consumer<JDialog> action) {
		// Snapshot taken on the calling thread before the dialog opens; a new dialog is one not in
		// this list.
		List<Window> before = new ArrayList<>();
		for (Window window : Window.getWindows())
			if (window.isShowing())
				before.add(window);
		return whenDialogShown(dialog -> !before.contains(dialog), action);
	}

	/** Runs the action on the EDT on the first shown modal dialog that matches (within the timeout) */
	public static Thread whenDialogShown(Predicate<JDialog> match, Consumer<JDialog> action) {
		// Checks about every 400 ms (300 + 100) for 20 s, runs the action on the first match and
		// then ends; if nothing matches in time the thread just stops.
		Thread thread = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				AtomicReference<Boolean> done = new AtomicReference<>(false);
				try {
					Thread.sleep(300);
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows())
							if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()
									&& match.test((JDialog) window)) {
								action.accept((JDialog) window);
								done.set(true);
								return;
							}
					});
				} catch (Exception e) {
					// Any failure during the check, including an interrupt during the first sleep,
					// ends the thread with this exception.
					throw new IllegalStateException(e);
				}
				if (done.get())
					return;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so a watcher that never matched does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> predicate) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && predicate.test((T) component))
				return (T) component;
			if (component instanceof Container) {
				T found = find((Container) component, type, predicate);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static void clickButton(Container container, String text) {
		// Exact text match, the first button in depth-first order.
		find(container, AbstractButton.class, b -> text.equals(b.getText())).doClick();
	}
}
