/*
 * Runs editor, date, view, debug and tab jobs on the one NACO main window that NacoOpsFixture
 * starts for the whole JVM. Each test first empties the scheduler, then loads demo OBs through the
 * menu and selects one, and checks the model. Modal dialogs are answered by a watcher thread
 * registered before the menu item that opens them. Non-modal windows are found after the fact by
 * their title. Later tests see files and windows left by earlier ones, such as the views opened
 * and the ~/Templates directory, which is removed at the end of its test.
 */
package ch.nortetia.obs.nacoops.main;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.menu;
import static ch.nortetia.obs.nacoops.main.NacoOpsJobsTest.tplNames;
import static org.junit.Assert.*;

import ch.nortetia.obs.otutsfeditor.swing.TextField;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.main.Ops;

import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.Test;

/** Editor, date, view, debug and tab jobs of the NACO program, started from NacoOpsMain */
public class NacoOpsEditAndViewJobsTest {

	private Ops ops;

	@Before
	public void setUp() throws Exception {
		// Starts the program on first use and reuses it afterwards.
		ops = ops();
		clear();
	}

	private static <T extends Component> List<T> findAll(Container container, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				list.add(type.cast(component));
			if (component instanceof Container)
				list.addAll(findAll((Container) component, type));
		}
		return list;
	}

	/**
	 * Looks on the event thread for a showing dialog or frame with exactly this title, or returns
	 * null.
	 */
	private static Window shown(String title) throws Exception {
		return onEdt(() -> {
			for (Window window : Window.getWindows())
				if (window.isShowing() && ((window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
						|| (window instanceof JFrame && title.equals(((JFrame) window).getTitle()))))
					return window;
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	@Test
	public void editObInTheTemplateEditorAndSave() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("HR 8799"));
		popupItem("Edit OB");
		JDialog editor = (JDialog) shown("Editor on target: HR 8799");
		assertNotNull(editor);
		edt(() -> {
			// The template list is told apart from the editor's other lists by its four entries,
			// the OB's templates.
			JList<TsfNodeTemplate> list = (JList<TsfNodeTemplate>) findAll(editor, JList.class).stream()
					.filter(l -> l.getModel().getSize() == 4).findFirst().get();
			list.setSelectedIndex(0);
			// Each index refers to the list as the previous button left it.
			clickButton(editor, "Dup");
			list.setSelectedIndex(1);
			clickButton(editor, "\u2193");
			list.setSelectedIndex(4);
			clickButton(editor, "Del");
			// add a template chosen in the combos after the selected one
			list.setSelectedIndex(0);
			// The combos are found by the item they offer, since the editor gives them no names.
			findAll(editor, JComboBox.class).stream().filter(c -> hasItem(c, "science")).findFirst().get()
					.setSelectedItem("science");
			JComboBox<String> templates = findAll(editor, JComboBox.class).stream().filter(c -> hasItem(c, "AGPM_sky"))
					.findFirst().get();
			templates.setSelectedItem("AGPM_sky");
			clickButton(editor, "Add");
			// 4 templates, +1 by Dup, −1 by Del, +1 by Add, makes 5.
			assertEquals(5, list.getModel().getSize());
			// edit a parameter of the added template, then a value its range refuses
			TextField nexpo = find(editor, TextField.class, f -> f.getToolTipText().startsWith("SEQ.NEXPO "));
			nexpo.setValue("3");
			assertTrue(nexpo.getStatus());
			TextField dit = find(editor, TextField.class, f -> f.getToolTipText().startsWith("DET.DIT "));
			dit.setValue("500");
			// 500 is outside the DIT range, so the field's status turns false and the selected
			// template reports status 2.
			assertFalse(dit.getStatus());
			assertEquals(2, list.getSelectedValue().getStatus());
			dit.setValue("0.5");
			assertTrue(dit.getStatus());
			clickButton(editor, "Save");
		});
		// phot duplicated and moved after targ, last phot deleted, sky added after the first phot
		assertEquals(List.of("AGPM_acq", "AGPM_phot", "AGPM_sky", "AGPM_targ", "AGPM_phot", "AGPM_sky"), tplNames(ob("HR 8799")));
		// Index 2 is the sky template added after the first phot.
		assertEquals("3", ob("HR 8799").getTplList().get(2).getCurrentValue("SEQ.NEXPO", ""));
		assertEquals("0.5", ob("HR 8799").getTplList().get(2).getCurrentValue("DET.DIT", ""));
		// One undo takes the OB from six templates back to five.
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertEquals(5, ob("HR 8799").getTplList().size());
	}

	private static boolean hasItem(JComboBox<?> combo, Object item) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (item.equals(combo.getItemAt(i)))
				return true;
		return false;
	}

	@Test
	public void setTheDateFromTheCalendarTodayNextAndBeforeWithTheWizard() throws Exception {
		// The date chooser is made visible before the menu item opens the calendar frame.
		edt(() -> ops.getDateController().setDateChooserVisible(true));
		menu(ops, "Calendar ...");
		JFrame calendarFrame = (JFrame) shown("Calendar");
		assertNotNull(calendarFrame);
		edt(() -> {
			Calendar calendar = Calendar.getInstance();
			calendar.set(2027, Calendar.MARCH, 15);
			find(calendarFrame, JCalendar.class, c -> true).setCalendar(calendar);
		});
		assertEquals("2027/03/15", model().getCurrentFormattedDate());
		menu(ops, "Quick Load target demo");
		// The watcher must be running before the menu item opens the modal dialog it answers.
		whenDialogShown(dialog -> clickButton(dialog, "Validate"));
		menu(ops, "The Next day");
		assertEquals("2027/03/16", model().getCurrentFormattedDate());
		// The four demo OBs were kept when the day changed.
		assertEquals(4, obs().size());
		whenDialogShown(dialog -> {
			// do not keep the OBs
			findAll(dialog, JCheckBox.class).get(1).setSelected(false);
			clickButton(dialog, "Validate");
		});
		menu(ops, "The Day Before");
		assertEquals("2027/03/15", model().getCurrentFormattedDate());
		assertEquals(0, obs().size());
		menu(ops, "Today");
		// Today is compared with the UTC calendar date.
		Calendar today = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		assertEquals(String.format("%d/%02d/%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH)), model().getCurrentFormattedDate());
	}

	@Test
	public void viewsDemoModeAndDebugJobs() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("beta Pic"));
		for (String item : new String[] { "Field Rotation", "Parallactic Angle", "Smearing", "Sky Calendar",
				"Demonstration mode", "Log Messages", "About Naco" })
			menu(ops, item);
		assertTrue(onEdt(() -> ops.getFieldRotationFrame().isShowing() && ops.getParallacticAngleFrame().isShowing()
				&& ops.getSmearingFrame().isShowing() && ops.getSkyCalendarFrame().isShowing()
				&& ops.getDemoFrame().isShowing()));
		int windows = onEdt(() -> Window.getWindows().length);
		menu(ops, "View Templates structure");
		// Viewing the template structure adds three windows.
		assertEquals(windows + 3, (int) onEdt(() -> Window.getWindows().length));
		menu(ops, "Print Templates tree map");
		menu(ops, "Extract Signature Files");
		// user.home is the temporary directory set by the fixture, so the extraction lands there.
		File templates = new File(System.getProperty("user.home"), "Templates");
		assertTrue(new File(templates, "AGPM_acq.tsf").isFile());
		assertTrue(new File(templates, "csf/general_science.csf").isFile());
		assertTrue(new File(templates, "OBsDefinitions.osf").isFile());
		// the copy in ~/Templates is newer than the packaged one: the user confirms
		whenDialogShown(dialog -> clickButton(dialog, "Yes"));
		menu(ops, "Re-Read Signature Files");
		menu(ops, "Quick Load target demo");
		// The re-read adds a second demo load to the first: 8 OBs.
		assertEquals(8, obs().size());
		try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(templates.toPath())) {
			// Reverse order deletes files before the directories that hold them, so each directory
			// is empty when deleted.
			paths.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	@Test
	public void tabsTargetExportMeteoCheckAndTplManager() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("HR 8799"));
		Container tabs = ops.getjTabbedPane();
		// Target tab: export all params
		edt(() -> clickButton(tabs, "<HTML><center>Export<BR>All<BR>Params<BR></center></HTML>"));
		// Exporting shows a window titled with the absolute path of "HR 8799.txt".
		assertNotNull(shown(new File("HR 8799.txt").getAbsolutePath()));
		// Meteo tab: checking the meteo constraints sets the meteo of the constraint computation
		edt(() -> find(tabs, JCheckBox.class, c -> c.getText().startsWith("Check Meteo Constraints")).doClick());
		assertTrue(ConstraintsManager.isMeteoEnable());
		// Clicked again so that later tests run with meteo checks off.
		edt(() -> find(tabs, JCheckBox.class, c -> c.getText().startsWith("Check Meteo Constraints")).doClick());
		// TPL manager tab on a SatPSF OB: one more target template, then back
		select(ob("HD 95086"));
		List<JSpinner> spinners = findAll((Container) ((javax.swing.JTabbedPane) tabs)
				.getComponentAt(((javax.swing.JTabbedPane) tabs).indexOfTab("TPL manager")), JSpinner.class);
		// The fourth spinner of the TPL manager tab sets the number of target templates.
		JSpinner targets = spinners.get(3);
		assertTrue(targets.isEnabled());
		assertEquals(1, targets.getValue());
		edt(() -> targets.setValue(2));
		// Raising the count to 2 inserts a second SatPSF_targ; setting it back to 1 removes it.
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("HD 95086")));
		edt(() -> targets.setValue(1));
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("HD 95086")));
	}
}
