/*
 * Drives the NACO program's file jobs through its menus: opening a tab-separated .rdb target
 * catalog, creating a target from a name answered by a local Sesame stub, exporting the targets of
 * all frames, the top frame and the bottom frame as catalogs, and saving and reloading a session.
 * Each test arms its dialog handlers first, with choose for file choosers and whenDialogShown for
 * other dialogs, and only then clicks the menu item, so the handler is already waiting when the
 * dialog appears during the click. The Ops window from ops() is shared between tests. setUp clears
 * its targets and makes a new temporary directory, so each test counts only its own targets and
 * writes only its own files.
 */
package ch.nortetia.obs.nacoops.main;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.menu;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.tplNames;
import static org.junit.Assert.*;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.stubs.sesame.SesameServer;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;
import ch.nortetia.obs.tsfbasedops.main.Ops;

import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** File, catalog and name-resolver jobs of the NACO program, started from NacoOpsMain */
public class NacoOpsFileJobsTest {

	private Ops ops;
	/**
	 * A new directory for each test, so catalogs and session files written by one test are never
	 * read by another.
	 */
	private Path dir;

	@Before
	public void setUp() throws Exception {
		ops = ops();
		// Runs after ops() so every test starts with no targets; the assertions count obs()
		// absolutely, for example 2 right after SEND ALL.
		clear();
		dir = Files.createTempDirectory("naco-files");
	}

	/** Approves the next file chooser with this file */
	private static Thread choose(File file) {
		// The handler reacts to the first dialog that holds a JFileChooser, sets the file and
		// approves it as the approve button would; it must be armed before the menu item that
		// opens the chooser is clicked.
		return whenDialogShown(dialog -> find(dialog, JFileChooser.class, c -> true) != null, dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Both alphas are the sidereal time midway through the nautical night, reduced modulo 86400 so
	 * that a night running past sidereal midnight still gives a time of day: a begin of 70000 s
	 * and an end of 100000 s give 85000 s, written as 23:36:40. The setup column picks the
	 * templates, so NORTH STAR with satpsf later gets the four SatPSF templates.
	 */
	private File catalog() throws Exception {
		// a target transiting in the middle of the night, and one never above airmass 2 at Paranal
		String midNight = TimeConversion.convertSecToFormattedSimpleHMS(
				(AstronomicalData.getLstBegNauticNight_sec() + AstronomicalData.getLstEndNauticNight_sec()) / 2 % 86400);
		File file = dir.resolve("targets.rdb").toFile();
		Files.write(file.toPath(), ("# test catalog\n"
				+ "star_id\talpha\tdelta\tmualpha\tmudelta\tSP_type\tK_mag\tL_mag\tsetup\n"
				+ "-\t-\t-\t-\t-\t-\t-\t-\t-\n"
				+ "ZENITH STAR\t" + midNight + "\t-24:30:00.0\t10\t-5\tG2V\t6.1\t6.0\tagpm\n"
				+ "NORTH STAR\t" + midNight + "\t+60:00:00.0\t0\t0\tK0III\t4.0\t3.9\tsatpsf\n")
				.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Arms two handlers before the click, in the order the dialogs come: the file chooser, then
	 * the column-names dialog, which is accepted with defaults and validated. The selection window
	 * is then recognized as the showing JFrame holding a SEND ALL OBSERVABLE button; null means no
	 * such window is showing.
	 */
	private JFrame openCatalog(File file) throws Exception {
		choose(file);
		whenDialogShown(dialog -> "Column names of the catalog".equals(dialog.getTitle()), dialog -> {
			clickButton(dialog, "Ok to use defaults on unknown or misspelled optional columns");
			clickButton(dialog, "Validate");
		});
		menu(ops, "Open a Target catalog");
		// Walks the live frames on the event thread because it reads Swing component state.
		return onEdt(() -> {
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && frame instanceof JFrame && find((JFrame) frame, javax.swing.JButton.class,
						b -> "SEND ALL OBSERVABLE".equals(b.getText())) != null)
					return (JFrame) frame;
			return null;
		});
	}

	@Test
	public void openCatalogAndSendOneAllAndAllObservable() throws Exception {
		JFrame selection = openCatalog(catalog());
		assertNotNull(selection);
		// SEND ALL sends every row without an observability filter, so both catalog targets
		// arrive.
		edt(() -> clickButton(selection, "SEND ALL"));
		assertEquals(2, obs().size());
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("NORTH STAR")));
		clear();
		// A thread-safe list, because the listener is called from whichever thread changes the
		// scheduler; for each change it records whether that thread was the event thread.
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		InterfaceModelSchedulerChangeListener listener = new InterfaceModelSchedulerChangeListener() {
			public void modelSchedulerChanged(ModelSchedulerChangeEvent e) {
				onEventThread.add(SwingUtilities.isEventDispatchThread());
			}

			public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent e) {
			}
		};
		edt(() -> model().addModelSchedulerChangedListener(listener));
		edt(() -> clickButton(selection, "SEND ALL OBSERVABLE"));
		// the observable targets are loaded by a background task
		java.lang.reflect.Field task = Ops.class.getDeclaredField("task");
		// The private field task of Ops holds the background worker; it is read by reflection and
		// awaited for up to 10 s, so the assertions below do not race the load.
		task.setAccessible(true);
		((javax.swing.SwingWorker<?, ?>) task.get(ops)).get(10, java.util.concurrent.TimeUnit.SECONDS);
		// An empty block on the event thread lets work the worker queued there earlier finish
		// before the listener is removed and the list is checked.
		edt(() -> {});
		edt(() -> model().removeModelSchedulerChangedListener(listener));
		// which changes the scheduler on the event thread only
		assertFalse(onEventThread.isEmpty());
		assertFalse(onEventThread.toString(), onEventThread.contains(false));
		// Of the two rows only ZENITH STAR passes the observability filter.
		assertEquals(1, obs().size());
		assertNotNull(ob("ZENITH STAR"));
		clear();
		edt(() -> {
			// Row 1 is NORTH STAR, the second catalog line, which SEND ALL OBSERVABLE left out;
			// SEND sends just the selected row.
			find(selection, javax.swing.JTable.class, t -> true).setRowSelectionInterval(1, 1);
			clickButton(selection, "SEND");
		});
		assertEquals(1, obs().size());
		assertNotNull(ob("NORTH STAR"));
		// Disposed because openCatalog returns the first showing frame with the button, and a
		// leftover window could be picked by a later test.
		edt(selection::dispose);
	}

	@Test
	public void createTargetFromSimbadResolvesTheNameWithTheResolver() throws Exception {
		String catalog = "Test Star\t180.0\t-45.5\t12.5\t-3.0\t5.5\t5.6\t6.0\tK1V\n";
		// The stub answers with this one tab-separated line. Port 0 lets the system pick a free
		// port, and the sesame.url property points the program's resolver at that port.
		HttpServer server = SesameServer.start(0, new ByteArrayInputStream(catalog.getBytes(StandardCharsets.UTF_8)));
		System.setProperty("sesame.url", "http://localhost:" + server.getAddress().getPort() + "/cgi-bin/nph-sesame");
		try {
			// Types the name into the first editable field of the dialog and validates; armed
			// before the menu click that opens the dialog.
			whenDialogShown(dialog -> {
				find(dialog, JTextField.class, f -> f.isEditable()).setText("test star");
				clickButton(dialog, "Validate");
			});
			menu(ops, "Create a target from Simbad");
			// The target keeps the name as typed, in lower case, while its position and alpha
			// proper motion come from the stub line; agpm is expected although the stub line names
			// no setup.
			ObEso obEso = ob("test star");
			assertNotNull(obEso);
			assertEquals(180.0, obEso.getAlpha_deg(), 1e-3);
			assertEquals(-45.5, obEso.getDelta_deg(), 1e-3);
			assertEquals(12.5, obEso.getAlphaPMMasPerYear(), 1e-9);
			assertEquals("agpm", obEso.getInstrumentSetup());
		} finally {
			// In finally so that a failed assertion leaves neither a running server nor the
			// property behind for later tests.
			server.stop(0);
			System.clearProperty("sesame.url");
			// the program keeps the resolver answer in the working directory
			new File("simbad.txt").delete();
		}
	}

	@Test
	public void exportAllTopAndBottomAsCatalog() throws Exception {
		menu(ops, "Quick Load target demo");
		edt(() -> {
			ObEso night = ObBuilder.getInstance().getObEso().getNewInstanceObEso("NIGHT STAR", "06:00:00.0",
					"-30:00:00.0", "J2000", "0", "0", "5", "5", "5", "G0V", "agpm", "");
			// Owned by the night panel, which the top-frame export below shows to be the top
			// frame.
			night.setPanelNameOwner(ops.getControllerScheduler().getTwinPanel().getSchedulerNightPanel().getName());
			model().addOtuQuiet(night);
		});
		File all = dir.resolve("all.rdb").toFile();
		choose(all);
		menu(ops, "All targets as catalog");
		List<String> lines = Files.readAllLines(all.toPath());
		assertTrue(lines.toString(), lines.get(0).startsWith("star_id\talpha\tdelta"));
		// Non-comment lines are the header, the dashes line and five targets: the four demo
		// targets plus NIGHT STAR.
		assertEquals(2 + 5, lines.stream().filter(l -> !l.startsWith("#")).count());
		assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("HR 8799\t23:07:28.716")));
		File top = dir.resolve("top.rdb").toFile();
		choose(top);
		menu(ops, "Target of the top frame as catalog");
		assertTrue(Files.readAllLines(top.toPath()).stream().anyMatch(l -> l.startsWith("NIGHT STAR\t")));
		// Only NIGHT STAR is in the top frame.
		assertEquals(2 + 1, Files.readAllLines(top.toPath()).stream().filter(l -> !l.startsWith("#")).count());
		File bottom = dir.resolve("bottom.rdb").toFile();
		choose(bottom);
		menu(ops, "Target of the bottom frame as catalog");
		// The four demo targets remain in the bottom frame.
		assertEquals(2 + 4, Files.readAllLines(bottom.toPath()).stream().filter(l -> !l.startsWith("#")).count());
	}

	@Test
	public void saveAndLoadSession() throws Exception {
		menu(ops, "Quick Load target demo");
		// NDIT of the third template is set to 33 so that the reload proves edited template
		// parameters survive, not just the templates rebuilt from the setup.
		ob("HD 95086").getTplList().get(2).setNdit("33", 0);
		File session = dir.resolve("session.rdb").toFile();
		choose(session);
		menu(ops, "Save Session");
		assertTrue(Files.readAllLines(session.toPath()).stream().anyMatch(l -> l.startsWith("# DATE=")));
		clear();
		choose(session);
		menu(ops, "Load Session");
		// After clear, all four demo targets come back from the file, with their SatPSF templates
		// and the edited NDIT.
		assertEquals(4, obs().size());
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("HD 95086")));
		assertEquals("33", ((ch.nortetia.obs.nacoops.data.TemplateEsoNaco) ob("HD 95086").getTplList().get(2)).getNdit());
	}

	@Test
	public void catalogStartAfterSiderealMidnightStaysInTheNight() throws Exception {
		// in September the night at Paranal runs past sidereal midnight
		edt(() -> ops.getDateController().notifyDateChange(20, 9, 2027, false));
		try {
			double begin = AstronomicalData.getLstBegNauticNight_sec();
			double end = AstronomicalData.getLstEndNauticNight_sec();
			// The test needs the night end to lie more than an hour past 86400 s, that is, past
			// sidereal midnight.
			assertTrue(end > 86400 + 3600);
			// one hour before the end of the night, written as the sidereal time of that day
			double start = end - 3600 - 86400;
			File file = dir.resolve("start.rdb").toFile();
			Files.write(file.toPath(), ("star_id\talpha\tdelta\tmualpha\tmudelta\tSP_type\tK_mag\tL_mag\tsetup\tstartSidSec\n"
					+ "-\t-\t-\t-\t-\t-\t-\t-\t-\t-\n"
					+ "LATE STAR\t02:00:00.0\t-30:00:00.0\t0\t0\tG2V\t6.1\t6.0\tagpm\t" + start + "\n").getBytes(StandardCharsets.UTF_8));
			JFrame selection = openCatalog(file);
			edt(() -> clickButton(selection, "SEND ALL"));
			edt(selection::dispose);
			// The start, which is smaller than the night begin, must not be moved to the night
			// begin.
			assertNotEquals(begin, ob("LATE STAR").getOtuStart_lstSec(), 1.);
			// Instead it is shifted by one day, to 91400 s in the example above, which places it
			// inside the night.
			assertEquals(start + 86400, ob("LATE STAR").getOtuStart_lstSec(), 1.);
		} finally {
			// Restored in finally so that later tests see today's night and no targets.
			clear();
			edt(() -> ops.getDateController().notifyResetToday());
		}
	}
}
