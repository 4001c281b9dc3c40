/*
 * Starts the whole SPHERE OPS application once through OpsMain.main, finds its Ops frame, and
 * reads private Ops fields such as the scheduler model, the date model and the controllers by
 * reflection. Before each test the scheduler model is emptied on the event thread. Menu items,
 * popup items and buttons are clicked there with invokeAndWait, which does not return while a
 * modal dialog is open, so every dialog is answered by a daemon watcher thread started before the
 * click (chooseNext, answerNext). The Ops window, date model and temporary user.home are shared,
 * so state other than the scheduler content carries over from test to test. During startup a
 * pushed EventQueue and a default uncaught-exception handler collect errors, which one test
 * requires to be empty.
 */
package ch.nortetia.obs.sphereops.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.demo.DefaultTargetModel;
import ch.nortetia.obs.skops.elevationPlot.DefaultElevationPlotModel;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;
import ch.nortetia.obs.skops.scheduler.SchedulerTwinPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.sphereops.io.IoSphereLibrary;
import ch.nortetia.obs.stubs.sesame.SesameServer;
import ch.nortetia.obs.sphereops.timing.EnumTimingTable;
import ch.nortetia.obs.sphereops.timing.TimingController;
import ch.nortetia.obs.sphereops.timing.TimingTableModel;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;
import ch.nortetia.obs.tsfbasedops.timing.TimingIntegerEditor;
import ch.nortetia.obs.tsfbasedops.util.TextVisualiserFrame;

import com.sun.net.httpserver.HttpServer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SPHERE OPS jobs, driven through the menus of one Ops window (needs a display: Xvfb in CI).
 */
public class OpsJobsTest {

	private static Ops ops;
	private static OpsSchedulerModel model;
	private static DateModel dateModel;
	private static File dir;
	/**
	 * Synchronized because it is filled from the exception handler of any thread and from the
	 * pushed queue's postEvent.
	 */
	private static final List<Throwable> startErrors = Collections.synchronizedList(new ArrayList<Throwable>());

	@BeforeClass
	public static void startOps() throws Exception {
		dir = Files.createTempDirectory("sphereops").toFile();
		System.setProperty("user.home", dir.getAbsolutePath());	// no ~/Templates: the packaged library is read
		// Installed only for the startup and removed once the event queue is idle.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> startErrors.add(e));
		// a scheduler resize raised off the event thread can be handled there before Ops has set the night
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue() {
			@Override
			public void postEvent(AWTEvent e) {
				if (e.getSource() instanceof SchedulerTwinPanel && !isDispatchThread())
					startErrors.add(new IllegalStateException("scheduler resized off the event thread"));
				super.postEvent(e);
			}
		});
		OpsMain.main(new String[0]);
		// waitForIdle returns once the event queue is drained, so the startup events have been
		// handled and the Ops frame exists before the frames are searched.
		new Robot().waitForIdle();
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Keeps the last Ops frame found. If there is none, ops stays null and every later use of
		// it fails.
		for (Frame f : Frame.getFrames())
			if (f instanceof Ops)
				ops = (Ops) f;
		model = (OpsSchedulerModel) field("opsSchedulerModel");
		dateModel = (DateModel) field("dateModel");
	}

	@Before
	public void emptyScheduler() throws Exception {
		// Empties the shared scheduler model on the event thread before each test.
		SwingUtilities.invokeAndWait(() -> model.clearModel());
	}

	/**
	 * Reads the named private field of the single Ops instance by reflection.
	 */
	private static Object field(String name) throws Exception {
		Field f = Ops.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(ops);
	}

	private static ObEso ob(String code, String alpha, String delta, String setup, String timing) {
		// Only the code, coordinates, setup and timing vary between calls. The other constructor
		// arguments are fixed, with J2000 coordinates.
		return new ObEso(code, alpha, delta, "J2000", "0", "0", "5", "6", setup, timing, 60, 3600);
	}

	/** Clicks the menu item of the menu bar, on the event thread (returns when its modal dialogs are closed). */
	private static void menu(String text) throws Exception {
		// Fails with the searched text as the message when no item matches. invokeAndWait waits
		// until doClick returns, which includes any modal dialog the item opens.
		JMenuItem item = findItem(ops.getJMenuBar(), text);
		assertNotNull(text, item);
		SwingUtilities.invokeAndWait(() -> item.doClick());
	}

	private static JMenuItem findItem(MenuElement element, String text) {
		for (MenuElement child : element.getSubElements()) {
			// Matches the exact text or the text followed by a space, for example "Save Session"
			// for a "Save Session ..." item. JMenu headers are skipped as matches but searched
			// recursively.
			if (child instanceof JMenuItem && !(child instanceof JMenu)
					&& (text.equals(((JMenuItem) child).getText()) || ((JMenuItem) child).getText().startsWith(text + " ")))
				return (JMenuItem) child;
			JMenuItem found = findItem(child, text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Answers the next file chooser with the given file. */
	private static void chooseNext(final File file) {
		// Returns false for windows without a file chooser, so the watcher keeps looking.
		// Approving the selection closes the chooser with the given file.
		watch(w -> {
			JFileChooser fc = find(w, JFileChooser.class);
			if (fc == null)
				return false;
			fc.setSelectedFile(file);
			fc.approveSelection();
			return true;
		});
	}

	/** In the next dialog that shows the button: types the text in its first field, ticks the check box, presses the button. */
	private static void answerNext(final String fieldText, final String checkBox, final String button) {
		// Gives up on windows lacking the button. The text goes into the first JTextField in
		// depth-first order, and the check box is clicked only while unselected, so it ends
		// ticked.
		watch(w -> {
			AbstractButton b = findButton(w, button);
			if (b == null)
				return false;
			if (fieldText != null)
				find(w, JTextField.class).setText(fieldText);
			AbstractButton c = checkBox == null ? null : findButton(w, checkBox);
			if (c != null && !c.isSelected())
				c.doClick();
			b.doClick();
			return true;
		});
	}

	/**
	 * Returns true once the window has been answered, which ends the watch.
	 */
	private interface Answer {
		boolean answer(Window w);
	}

	/**
	 * Polls every 50 ms, up to 200 rounds (about 10 s), on a daemon thread. Each showing window
	 * other than ops is handed to the answer on the event thread. invokeAndWait still runs there
	 * while a modal dialog is up, because the dialog keeps dispatching events. The watch stops at
	 * the first true, on an invokeAndWait failure, or on an interrupt.
	 */
	private static void watch(final Answer answer) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w != ops) {
						final boolean[] done = new boolean[1];
						try {
							SwingUtilities.invokeAndWait(() -> done[0] = answer.answer(w));
						} catch (Exception e) {
							return;
						}
						if (done[0])
							return;
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		// A daemon thread, so a watcher that never finds its dialog does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Depth-first search of the component tree for a button whose text equals text exactly.
	 * Returns null when none matches.
	 */
	private static AbstractButton findButton(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton found = findButton(child, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Returns c itself or the first descendant of the given type in depth-first order, or null.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Writes a tab-separated catalog with a header, a dash line and three rows (HD_A, HD_B, HD_N
	 * at +80°). It queues the file-chooser answer and the column-warning answer, then clicks the
	 * menu item. It returns the showing TargetSelectionToolFrame, or null if none opened.
	 */
	private static TargetSelectionToolFrame<?> openCatalog() throws Exception {
		File cat = new File(dir, "cat.rdb");
		Files.write(cat.toPath(), Arrays.asList(
				"star_id\talpha\tdelta\tmualpha\tmudelta\tH_mag\tR_mag\tsetup\tseeing",
				"-------\t-----\t-----\t-------\t-------\t-----\t-----\t-----\t------",
				"HD_A\t03:00:00.0\t-30:00:00.0\t0\t0\t5.1\t6.2\tirdifs\t0.6",
				"HD_B\t05:00:00.0\t-40:00:00.0\t10\t-5\t7.0\t8.0\tIRDIS_DBI_J23_good\t0.6",
				"HD_N\t12:00:00.0\t+80:00:00.0\t0\t0\t7.0\t8.0\tirdifs\t0.6"), StandardCharsets.UTF_8);
		chooseNext(cat);
		// Both watchers run at once; each one acts only on a window holding its own component.
		answerNext(null, "Ok to use defaults on unknown or misspelled optional columns", "Validate");
		menu("Open a Target catalog");
		for (Window w : Window.getWindows())
			if (w instanceof TargetSelectionToolFrame && w.isShowing())
				return (TargetSelectionToolFrame<?>) w;
		return null;
	}

	@Test
	public void startReadsTheSphereTemplateLibraryAndSite() {
		// After startup, the tsf and osf tree maps hold the SPHERE keys read from the packaged
		// library.
		assertTrue(TplLib.getTreeMap("tsf").getKeys().contains("irdifs"));
		assertTrue(TplLib.getTreeMap("osf").getKeys().contains("IRDIFS_NIRSUR_median"));
		// the site set by Ops reaches the constraints computed by the shared OPS code
		assertEquals(-24.6, OpsConstantsAndParams.getLatitude_deg(), 0.1);
	}

	@Test
	public void startDrawsTheNightInTheScheduler() throws Exception {
		// An empty list means startup raised no uncaught exception and posted no scheduler event
		// off the event thread.
		assertEquals("[]", startErrors.toString());
		SchedulerPanel night = ((ControllerScheduler) field("controllerScheduler")).getTwinPanel().getSchedulerNightPanel();
		// The end of the civil night must lie to the right of its start in the night panel.
		assertTrue(night.getLstEndCivilNight_pix() > night.getLstBegCivilNight_pix());
	}

	@Test
	public void obFromSetupAndTimingColumn() {
		// The timing string has three ';' entries: an empty one for the acquisition,
		// "irdis:8/2.0/3,ifs:4/8.0" for template 1, and "1/1.0" for template 2.
		ObEso ob = ob("T1", "10:00:00.0", "-30:00:00.0", "IRDIFS_NIRSUR_median", ";irdis:8/2.0/3,ifs:4/8.0;1/1.0");
		assertEquals(3, ob.getTplNumber());
		assertTrue(ob.getTpl(0).isAnAcquisitionTemplate());
		assertEquals("8", ob.getTpl(1).getCurrentValue("DET.IRDIS.NDIT", null));
		assertEquals("2.0", ob.getTpl(1).getCurrentValue("DET.IRDIS.DIT", null));
		assertEquals("3", ob.getTpl(1).getCurrentValue("SEQ.IRDIS.NEXPO", null));
		assertEquals("8.0", ob.getTpl(1).getCurrentValue("DET.IFS.DIT", null));
		// one IRDIS exposure: (int)(0.3 + 8 x (0.0738+0.3+0.83774+2.0) + 1.1) = 27 s, + 1.77 s dither readout = 28 s
		assertEquals(3 * 28, ob.getTpl(1).getExposureDuration_utcSec());
		// 900 s acquisition, then each science template with 10 s pre and post overheads
		assertEquals(900 + 10 + 84 + 10 + 10 + ob.getTpl(2).getExposureDuration_utcSec() + 10, ob.getOtuDuration_utcSec(), 0.5);

		// a setup of science templates: the acquisition added in front takes no timing entry
		ObEso listed = ob("T1", "10:00:00.0", "-30:00:00.0", "SPHERE_irdifs_obs;SPHERE_irdifs_dbi", "irdis:8/2.0/3;irdis:4/4.0/2");
		// The acquisition added in front shifts the templates, so "irdis:8/2.0/3" goes to index 1
		// and "irdis:4/4.0/2" to index 2.
		assertTrue(listed.getTpl(0).isAnAcquisitionTemplate());
		assertEquals("8", listed.getTpl(1).getCurrentValue("DET.IRDIS.NDIT", null));
		assertEquals("4", listed.getTpl(2).getCurrentValue("DET.IRDIS.NDIT", null));
		// a last empty entry, which split drops, leaves the last template as it is
		assertEquals("8", ob("T1", "10:00:00.0", "-30:00:00.0", "IRDIFS_NIRSUR_median", ";irdis:8/2.0/3;").getTpl(1).getCurrentValue("DET.IRDIS.NDIT", null));
	}

	@Test
	public void sessionLinesWithAnEmptyLastValueLoadBack() {
		// An empty timing string leaves the templates of the "irdifs" setup at their own values.
		ObEso ob = ob("T2", "10:00:00.0", "-30:00:00.0", "irdifs", "");
		String config = ob.toString();
		// Cutting after the last '|' keeps the trailing separator, so the line ends in an empty
		// value. Loading it must still give the same number of templates.
		ObEso loaded = new ObEso(config.substring(0, config.lastIndexOf('|') + 1), 60, 3600);
		assertEquals(ob.getTplNumber(), loaded.getTplNumber());
		// COMMENT has an empty value in this string. The "|" appended below lets the check match
		// whether or not the output ends with a separator.
		loaded.setSupplementalDataMapFromString("|NOTE|x|COMMENT|");
		assertTrue(loaded.supplementalDataToString().contains("|NOTE|x"));
		assertTrue((loaded.supplementalDataToString() + "|").contains("|COMMENT||"));
	}

	@Test
	public void openACatalogAndSendTargets() throws Exception {
		SwingUtilities.invokeAndWait(() -> dateModel.setDate(12, 12, 2026));	// 3h and 5h of RA are up in December nights
		TargetSelectionToolFrame<?> frame = openCatalog();
		assertNotNull(frame);
		// SEND ALL sends all three catalog rows, observable or not.
		SwingUtilities.invokeAndWait(() -> findButton(frame, "SEND ALL").doClick());
		assertEquals(3, model.getSchedulerBoxArrayInListWidget().size());

		// the observable rows reach the scheduler on the event thread
		List<String> offEventThread = Collections.synchronizedList(new ArrayList<String>());
		// Records the thread name of every model change that arrives off the event thread.
		InterfaceModelSchedulerChangeListener listener = new InterfaceModelSchedulerChangeListener() {
			@Override
			public void modelSchedulerChanged(ModelSchedulerChangeEvent e) {
				if (!SwingUtilities.isEventDispatchThread())
					offEventThread.add(Thread.currentThread().getName());
			}
			@Override
			public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent e) {
			}
		};
		model.addModelSchedulerChangedListener(listener);

		SwingUtilities.invokeAndWait(() -> model.clearModel());
		SwingUtilities.invokeAndWait(() -> findButton(frame, "SEND ALL OBSERVABLE").doClick());
		// Polls up to 100 × 50 ms until 2 boxes arrive, then waits 200 ms more, so a late third
		// box would still be counted.
		for (int i = 0; i < 100 && model.getSchedulerBoxArrayInListWidget().size() < 2; i++)
			Thread.sleep(50);
		Thread.sleep(200);
		// HD_N at +80 deg never rises above airmass 2 at Paranal
		assertEquals(2, model.getSchedulerBoxArrayInListWidget().size());
		// Removed before the asserts, so a failure cannot leave the listener on the shared model.
		model.removeModelSchedulerChangedListener(listener);
		assertEquals("[]", offEventThread.toString());
		frame.dispose();
	}

	@Test
	public void saveAndLoadSessionThenUndo() throws Exception {
		// The saved session must carry this date as "# DATE=2026_03_07".
		SwingUtilities.invokeAndWait(() -> dateModel.setDate(7, 3, 2026));
		TargetSelectionToolFrame<?> frame = openCatalog();
		SwingUtilities.invokeAndWait(() -> findButton(frame, "SEND ALL").doClick());
		frame.dispose();
		File session = new File(dir, "session.rdb");
		// Deleted first, so the file read below can only come from this save.
		session.delete();
		chooseNext(session);
		menu("Save Session");
		assertTrue(Files.readAllLines(session.toPath()).contains("# DATE=2026_03_07"));

		// Moves the date and empties the model, so only the loaded session can bring back day 7
		// and the three OBs.
		SwingUtilities.invokeAndWait(() -> dateModel.setDate(1, 1, 2026));
		SwingUtilities.invokeAndWait(() -> model.clearModel());
		chooseNext(session);
		menu("Load Session");
		assertEquals(7, dateModel.getDay());
		assertEquals(3, model.getMappedOtuList().size());
		ObEso loaded = (ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject();
		// The "irdifs" row comes back with two templates, the acquisition and the science
		// template.
		assertEquals(2, loaded.getTplNumber());

		// Undo removes the three loaded OBs, and redo puts them back.
		SwingUtilities.invokeAndWait(() -> SchedulerChangeManager.getInstance().undo());
		assertEquals(0, model.getMappedOtuList().size());
		SwingUtilities.invokeAndWait(() -> SchedulerChangeManager.getInstance().redo());
		assertEquals(3, model.getMappedOtuList().size());
	}

	@Test
	public void exportAllAsCatalog() throws Exception {
		TargetSelectionToolFrame<?> frame = openCatalog();
		SwingUtilities.invokeAndWait(() -> findButton(frame, "SEND ALL").doClick());
		frame.dispose();
		File out = new File(dir, "out.rdb");
		chooseNext(out);
		menu("All targets as catalog");
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("star_id"));
		assertTrue(text.contains("HD_B"));
		assertTrue(text.contains("05:00:00.0"));
	}

	@Test
	public void exportToP2ppDirectWritesTheObx() throws Exception {
		ArrayList<ObEso> list = new ArrayList<ObEso>();
		list.add(ob("P1", "02:00:00.0", "-20:00:00.0", "irdifs", ""));
		// The export writes this file into the working directory, so it is deleted before the test
		// and in the finally block.
		File obx = new File("sphere_irdifs_P1.obx");
		obx.delete();
		try {
			IoSphereLibrary.exportToP2PPDirect(list);
			String text = new String(Files.readAllBytes(obx.toPath()), StandardCharsets.UTF_8);
			assertTrue(text.contains("SPHERE_irdifs_obs"));
			// The OB's right ascension appears in the file as ra "02:00:00.
			assertTrue(text.contains("ra \"02:00:00"));
		} finally {
			obx.delete();
		}
	}

	@Test
	public void dateMenusMoveTheNight() throws Exception {
		// Each date menu updates both the date model and the scheduler's formatted date. Day 8,
		// minus two days, gives 6.
		SwingUtilities.invokeAndWait(() -> dateModel.setDate(7, 3, 2026));
		menu("The Next day");
		assertEquals(8, dateModel.getDay());
		assertEquals("2026/03/08", model.getCurrentFormattedDate());
		menu("The Day Before");
		menu("The Day Before");
		assertEquals(6, dateModel.getDay());
		menu("Today");
		assertEquals(java.time.LocalDate.now().getDayOfMonth(), dateModel.getDay());
		menu("Calendar ...");
		// The calendar menu must open a showing window that contains a JCalendar.
		assertTrue(showing(com.toedter.calendar.JCalendar.class));
	}

	@Test
	public void createTargetFromSimbad() throws Exception {
		// A stub Sesame server on a free port, fed one tab-separated answer line. The sesame.url
		// property sends the lookups to it.
		HttpServer server = SesameServer.start(0, new ByteArrayInputStream(
				"HD 100546\t173.3557\t-70.1942\t-38.9\t0.3\t5.4\t5.9\t6.7\tB9V\n".getBytes(StandardCharsets.UTF_8)));
		System.setProperty("sesame.url", "http://localhost:" + server.getAddress().getPort() + "/cgi-bin/nph-sesame");
		try {
			// Queued before the click: types the name and presses Validate in the name dialog.
			answerNext("HD 100546", null, "Validate");
			menu("Create a target from Simbad");
			assertEquals(1, model.getSchedulerBoxArrayInListWidget().size());
			ObEso ob = (ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject();
			assertEquals("HD 100546", ob.getObjectCode());
			// The OB's alpha in degrees must match the stub's 173.3557 within 1e-3.
			assertEquals(173.3557, ob.getAlpha_deg(), 1e-3);

			// a name the resolver does not know adds no OB
			answerNext("no such star", null, "Validate");
			menu("Create a target from Simbad");
			assertEquals(1, model.getSchedulerBoxArrayInListWidget().size());
		} finally {
			server.stop(0);
			// Removes the simbad.txt file from the working directory.
			new File("simbad.txt").delete();
		}
	}

	/**
	 * Opens and sends the three-row catalog, takes the OB of the first list box, and selects it.
	 * The model update then fires, so the views follow the selection.
	 */
	private static ObEso sendCatalogAndSelectFirst() throws Exception {
		TargetSelectionToolFrame<?> frame = openCatalog();
		SwingUtilities.invokeAndWait(() -> findButton(frame, "SEND ALL").doClick());
		frame.dispose();
		ObEso ob = (ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject();
		SwingUtilities.invokeAndWait(() -> {
			model.setSelected(ob, true);
			model.updateListOfSelectedUpdateViewAndFireModel();
		});
		return ob;
	}

	/**
	 * Like menu, but searches the popup of the scheduler list panel.
	 */
	private static void popup(String text) throws Exception {
		ControllerScheduler controller = (ControllerScheduler) field("controllerScheduler");
		JMenuItem item = findItem(controller.getTwinPanel().getSchedulerListPanel().getPopup(), text);
		assertNotNull(text, item);
		SwingUtilities.invokeAndWait(() -> item.doClick());
	}

	@Test
	public void editObInTheTemplateEditorAndSave() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		// The save is answered by a watcher. The loop then polls up to 5 s for the "Save Editing"
		// undo entry before reading the saved OB.
		answerNext(null, null, "Save");
		popup("Edit OB");
		for (int i = 0; i < 100 && !SchedulerChangeManager.getInstance().getUndoOperationName().contains("Save Editing"); i++)
			Thread.sleep(50);
		ObEso saved = (ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject();
		assertEquals(ob.getObjectCode(), saved.getObjectCode());
		assertEquals(2, saved.getTplNumber());
		assertTrue(saved.getTpl(1) instanceof ch.nortetia.obs.sphereops.data.TemplateEso);
		assertTrue(SchedulerChangeManager.getInstance().getUndoOperationName().contains("Save Editing"));
	}

	@Test
	public void exportToP2ppEditorShowsTheObx() throws Exception {
		sendCatalogAndSelectFirst();
		// After the popup returns, the first showing TextVisualiserFrame must hold the OB text
		// naming the acquisition template.
		popup("Export to P2PP (editor)");
		TextVisualiserFrame shown = null;
		for (Window w : Window.getWindows())
			if (w instanceof TextVisualiserFrame && w.isShowing())
				shown = (TextVisualiserFrame) w;
		assertNotNull(shown);
		assertTrue(shown.getTextArea().getText().contains("SPHERE_irdifs_acq"));
		shown.dispose();
	}

	@Test
	public void schedulerPopupPriorityUndoBestAirmassSortAndMove() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		// Popup item "2" sets priority 2 on the selected OB; undo brings back 0 and redo brings
		// back 2.
		popup("2");
		assertEquals(2, ((ObEso) model.getSchedulerBoxSelected().getAssociatedObject()).getPriority());
		popup("Undo");
		assertEquals(0, ((ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject()).getPriority());
		popup("Redo");
		assertEquals(2, ((ObEso) model.getSchedulerBoxArrayInListWidget().get(0).getAssociatedObject()).getPriority());

		// best is the start LST the OB received when it was sent. Moving the sidereal time by
		// 3,600 s shifts the selected OB by the same amount, and the best-airmass move must bring
		// it back within 1 s.
		double best = ob.getOtuStart_lstSec();
		SwingUtilities.invokeAndWait(() -> model.setLocalSideralTime_sec((int) best + 3600));
		assertEquals(best + 3600, ((ObEso) model.getSchedulerBoxSelected().getAssociatedObject()).getOtuStart_lstSec(), 1);
		popup("Move Selected at the best Airmass");
		assertEquals(best, ((ObEso) model.getSchedulerBoxSelected().getAssociatedObject()).getOtuStart_lstSec(), 1);

		// Boxes ordered by line after the name sort: HD_A first, HD_N third.
		popup("By name");
		ArrayList<SchedulerBox> boxes = new ArrayList<SchedulerBox>(model.getSchedulerBoxArrayInListWidget());
		boxes.sort((a, b) -> Integer.compare(a.getLine(), b.getLine()));
		assertEquals("HD_A", ((ObEso) boxes.get(0).getAssociatedObject()).getObjectCode());
		assertEquals("HD_N", ((ObEso) boxes.get(2).getAssociatedObject()).getObjectCode());

		// After selecting all, the move empties the list panel and puts all three boxes in the
		// night panel.
		popup("Select All");
		popup("Move Selected to the other panel");
		assertEquals(3, model.getSchedulerBoxArrayInNightWidget().size());
		assertEquals(0, model.getSchedulerBoxArrayInListWidget().size());
	}

	@Test
	public void viewsAndDemonstrationModeFollowTheSelectedOb() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		menu("Field Rotation");
		menu("Parallactic Angle");
		menu("Smearing");
		menu("Sky Calendar");
		assertTrue(ops.getFieldRotationFrame().isVisible());
		assertTrue(ops.getParallacticAngleFrame().isVisible());
		assertTrue(ops.getSmearingFrame().isVisible());
		assertTrue(ops.getSkyCalendarFrame().isVisible());

		menu("Demonstration mode");
		assertTrue(ops.getDemoFrame().isVisible());
		DefaultTargetModel target = (DefaultTargetModel) field("targetModel");
		// The target model takes its RA in hours, and the OB stores degrees: 4.5 h × 15 = 67.5°.
		SwingUtilities.invokeAndWait(() -> target.setTargetParams(4.5, -35., 0., 0.));
		assertEquals(4.5 * 15, ob.getAlpha_deg(), 1e-9);
		assertEquals(-35., ob.getDelta_deg(), 1e-9);
	}

	@Test
	public void newTargetParamsRecomputeTheSelectedOb() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		// Snapshots taken before and after setTargetParams. A further update must give the same
		// curve, so setTargetParams alone has already recomputed it.
		double[] before = ob.getExternalCurveNormalizedValue().clone();
		SwingUtilities.invokeAndWait(() -> model.setTargetParams(4.5, -60., 0., 0.));
		double[] curve = ob.getExternalCurveNormalizedValue().clone();
		SwingUtilities.invokeAndWait(() -> ob.update());
		assertFalse(Arrays.equals(before, ob.getExternalCurveNormalizedValue()));
		assertTrue(Arrays.equals(curve, ob.getExternalCurveNormalizedValue()));
	}

	@Test
	public void dragOnTheElevationPlotMovesTheOb() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		double start = ob.getOtuStart_lstSec();
		DefaultElevationPlotModel plot = (DefaultElevationPlotModel) field("elevationPlotModel");
		SwingUtilities.invokeAndWait(() -> {
			// Two sidereal times 600 s apart, then the end of the drag: the selected OB must start
			// 600 s later.
			plot.setSideralTime_sec(30000);
			plot.setSideralTime_sec(30600);
			plot.fireAdjustingEnded();
		});
		ObEso moved = (ObEso) model.getSchedulerBoxSelected().getAssociatedObject();
		assertEquals(start + 600, moved.getOtuStart_lstSec(), 1);
	}

	/**
	 * True when any showing window contains a component of the given type.
	 */
	private static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && find(w, type) != null)
				return true;
		return false;
	}

	@Test
	public void sphereMenuAboutAndClearPreferences() throws Exception {
		// After the preferences are cleared, the catalog column descriptions must still include
		// HMAG.
		menu("Clear Preferences");
		assertNotNull(ch.nortetia.obs.sphereops.ioUser.CatalogManagement.getInstance().getHashMapSymbolicNameColumnDescription().get(
				ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames.HMAG));
		menu("About Sphere");
		javax.swing.JEditorPane page = find(ch.nortetia.obs.sphereops.frames.AboutSphereFrame.getInstance(), javax.swing.JEditorPane.class);
		// Polls up to 100 × 50 ms for the page text before the final check.
		for (int i = 0; i < 100 && !page.getText().contains("SPHERE"); i++)
			Thread.sleep(50);	// the page loads in the background
		assertTrue(page.getText().contains("Observation Preparation Software for SPHERE"));
	}

	@Test
	public void debugMenuExtractsAndReReadsTheSignatureFiles() throws Exception {
		// Extracting and re-reading each ask for confirmation, so a "Yes" watcher is queued before
		// each click. Files are extracted under dir/Templates because user.home points at dir.
		menu("View Templates structure");
		assertTrue(showing(javax.swing.JTree.class));
		menu("Print Templates tree map");
		menu("Log Messages");
		answerNext(null, null, "Yes");
		menu("Extract Signature Files");
		assertTrue(new File(dir, "Templates/SPHERE_irdifs_obs.tsf").exists());
		assertTrue(new File(dir, "Templates/csf/general_science.csf").exists());
		answerNext(null, null, "Yes");
		menu("Re-Read Signature Files");
		assertTrue(TplLib.getTreeMap("tsf").getKeys().contains("irdifs"));
	}

	@Test
	public void tabsFollowTheSelectedOb() throws Exception {
		ObEso ob = sendCatalogAndSelectFirst();
		// Run and Observation tabs
		assertEquals("HD_A", textOf((Container) field("generalInformationPanel"), "HD_A"));
		assertNotNull(textOf((Container) field("observationalParametersPanel"), "1."));	// airmass 1.xxx

		// Timing tab: an edited IRDIS NDIT goes to the science template of the OB
		TimingController timing = (TimingController) field("timingController");
		JTable table = find(timing.getTimingPanel(), JTable.class);
		// Two rows, the acquisition and the science template. Row 1 is the science template.
		assertEquals(2, table.getRowCount());
		int column = ((TimingTableModel) table.getModel()).getColumnIndex(EnumTimingTable.NDITirdis);
		double duration = ob.getOtuDuration_utcSec();
		// Setting "20" through the table model writes the NDIT into template 1 and lengthens the
		// OB.
		SwingUtilities.invokeAndWait(() -> table.getModel().setValueAt("20", 1, column));
		assertEquals("20", ob.getTpl(1).getCurrentValue("DET.IRDIS.NDIT", null));
		assertTrue(ob.getOtuDuration_utcSec() > duration);
		// through the cell editor: the integer one, which refuses an NDIT of 0 and keeps 30
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(table.getCellEditor(1, column) instanceof TimingIntegerEditor);
			assertTrue(table.getCellEditor(1, ((TimingTableModel) table.getModel()).getColumnIndex(EnumTimingTable.NEXPOirdis)) instanceof TimingIntegerEditor);
			table.editCellAt(1, column);
			((JTextField) table.getEditorComponent()).setText("0");
			// stopCellEditing returns false for an NDIT of 0 and keeps the editor open, so "30"
			// can be typed into it and accepted.
			assertFalse(table.getCellEditor().stopCellEditing());
			((JTextField) table.getEditorComponent()).setText("30");
			assertTrue(table.getCellEditor().stopCellEditing());
		});
		assertEquals("30", ob.getTpl(1).getCurrentValue("DET.IRDIS.NDIT", null));

		// Target tab: all the parameters of the OB in a text window
		AbstractButton viewAll = findButton((Container) field("targetParametersPanel"), "<HTML><center>View<BR>All<BR>Params<BR></center></HTML>");
		SwingUtilities.invokeAndWait(() -> viewAll.doClick());
		TextVisualiserFrame shown = null;
		// Only a frame whose text starts with "HD_A" is taken, so other open text frames cannot
		// match.
		for (Window w : Window.getWindows())
			if (w instanceof TextVisualiserFrame && w.isShowing() && ((TextVisualiserFrame) w).getTextArea().getText().startsWith("HD_A"))
				shown = (TextVisualiserFrame) w;
		assertNotNull(shown);
		assertTrue(shown.getTextArea().getText().contains("catalog: "));
		shown.dispose();

		// Meteo tab: checking the meteo with a 1.2" seeing against the 0.6" maximum of the catalog
		assertEquals(1., ob.getTpl(1).getObsConstraint(EnumConstraints.SEEING_MAX), 0);
		AbstractButton check = findButton((Container) field("meteoPanel"), "Check Meteo Constraints:");
		SwingUtilities.invokeAndWait(() -> check.doClick());
		ObEso now = (ObEso) model.getSchedulerBoxSelected().getAssociatedObject();
		assertTrue(now.getTpl(1).getObsConstraint(EnumConstraints.SEEING_MAX) < 1.);
		SwingUtilities.invokeAndWait(() -> check.doClick());

		// Limits tab: the new exposure limits go to the selected OB
		SwingUtilities.invokeAndWait(() -> ops.getLimitsModel().setLimitsParams(120, 1800));
		assertEquals(1800, now.getTexpoMax_s());
	}

	/**
	 * Depth-first search returning the text of the first JTextField that starts with prefix, or
	 * null.
	 */
	private static String textOf(Container c, String prefix) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).getText().startsWith(prefix))
				return ((JTextField) child).getText();
			if (child instanceof Container) {
				String found = textOf((Container) child, prefix);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
