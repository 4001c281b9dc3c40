/*
 * Drives the EcamOps window from JUnit and checks what its menus, buttons and fields leave in the
 * ModelTargetStar singleton, in the OB tree and in exported files. One window is built on the EDT
 * for the whole class, and all windows are disposed at the end. Tests share that window, the model
 * singleton and the tree, so each test that counts tree entries empties the tree first with
 * clearTree. A menu click is only queued, because its action may open dialogs that wait for input;
 * the test thread then finds the file chooser and the column-name dialog and answers them in that
 * order. Private parts of the window are reached with field(...) by their field names.
 */
package ch.nortetia.obs.ecamops.main;

import static ch.nortetia.obs.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.ecamops.data.Otu;
import ch.nortetia.obs.ecamops.data.Tpl;
import ch.nortetia.obs.ecamops.etc.EtcModel;
import ch.nortetia.obs.ecamops.etcParameters.EtcParametersController;
import ch.nortetia.obs.ecamops.gui.ControllerParametersPanels;
import ch.nortetia.obs.ecamops.treeTable.ControllerTreeTableGui;
import ch.nortetia.obs.ecamops.treeTable.ModelSelectionTreeTable;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of EcamOps, driven through its window: catalog, forms, ETC, OB tree, log.
 */
public class EcamOpsTest {

	/**
	 * The one EcamOps window every test works on; it is created in start and kept until stop.
	 */
	private static EcamOps ecamOps;
	private static File catalog;
	/**
	 * Singleton that the form writes into; tests read it back, and its values carry over from one
	 * test to the next.
	 */
	private static ModelTargetStar model = ModelTargetStar.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		// Read through a URI so a File can be handed to the file chooser; both the open and the
		// import tests use this catalog.
		catalog = new File(EcamOpsTest.class.getResource("/ch/nortetia/obs/ecamops/ecam_catalog.rdb").toURI());
		// invokeAndWait builds and shows the window on the EDT and returns only afterwards, so the
		// first test already finds it showing.
		SwingUtilities.invokeAndWait(() -> {
			ecamOps = new EcamOps();
			ecamOps.setVisible(true);
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		// Disposes every window still open, including dialogs and singleton frames such as the log
		// window that tests opened.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	@Test
	public void openCatalogAndSelectARowLoadsTheTargetProperMotionCorrected() throws Exception {
		// The click is queued, so chooseFile and validateColumnNames wait for the dialogs it
		// opens: first the file chooser, then the column dialog with its Validate button.
		menu("Open Catalog...");
		chooseFile(catalog);
		validateColumnNames();
		@SuppressWarnings("unchecked")
		TargetSelectionToolFrame<?> frame = waitFor(() -> (TargetSelectionToolFrame<?>) visibleWindow(TargetSelectionToolFrame.class));
		onEdt(() -> {
			// Index 0 is the first catalog line in the model; it is converted to a view index
			// because the table may be sorted.
			int row = frame.getJTable().convertRowIndexToView(0);
			frame.getJTable().setRowSelectionInterval(row, row);
			return null;
		});
		frame.dispose();

		assertEquals("BARNARD", model.getObjectName());
		// The catalog declination is kept apart from the corrected one: 10328.12 mas/yr × 8.75 yr
		// / 3.6e6 mas per degree ≈ 0.02510°, giving about 4.71844°.
		assertEquals(4.693333, model.getDeltaCatalogDegre(), 1e-6);
		// 10328.12 mas/yr over 1991.25 -> 2000.0
		assertEquals(4.693333 + 10328.12 * 8.75 / 3.6e6, model.getDeltaDegre(), 1e-4);
		List<String> texts = onEdt(() -> texts(ecamOps));
		// The form must show the corrected declination, written as DMS from arcseconds, and not
		// the catalog value.
		assertTrue(texts.contains(TimeConversion.convertSecToFormattedSimpleDMSMilli(model.getDeltaDegre() * 3600.0)));
		assertTrue(texts.contains("BARNARD"));
	}

	@Test
	public void targetAndTemplateFieldsEditTheModel() throws Exception {
		// Private fields are looked up by name, so renaming them in EcamOps or in the panels
		// breaks these tests.
		ControllerParametersPanels panels = field(ecamOps, "controllerParametersPanels");
		// The keys of this map are not Strings, so fieldNamed matches them through toString.
		HashMap<?, JFormattedTextField> targetFields = field(panels.getTargetParametersPanel(), "hashMapSymbolicNameJFTF");
		HashMap<String, JFormattedTextField> tplFields = field(panels.getTplParametersPanel(), "hashMapSymbolicNameJFTF");
		HashMap<String, JComboBox<String>> tplCombos = field(panels.getTplParametersPanel(), "hashMapSymbolicNameJCbx");
		onEdt(() -> {
			// Drops any tree selection left by earlier tests before the form fields are typed.
			ModelSelectionTreeTable.getInstance().setTreePaths(null);
			// Right ascension in hours: 10 h × 15 = 150°, as checked below.
			type(fieldNamed(targetFields, "RIGHTASCENSION"), "10:00:00");
			type(fieldNamed(targetFields, "MAGV"), "7.5");
			type(tplFields.get("OffsetAlpha"), "2.5");
			tplCombos.get("Filter").setSelectedItem("VG");
			return null;
		});
		assertEquals(150.0, model.getAlphaDegre(), 1e-9);
		assertEquals(7.5, model.getMagV(), 1e-9);
		assertEquals(2.5, model.getCrtTplAlphaOffset_asec(), 1e-9);
		assertEquals("VG", model.getCrtTplFilter());
	}

	@Test
	public void objectCodeIsStoredTrimmed() throws Exception {
		ControllerParametersPanels panels = field(ecamOps, "controllerParametersPanels");
		HashMap<?, JFormattedTextField> targetFields = field(panels.getTargetParametersPanel(), "hashMapSymbolicNameJFTF");
		onEdt(() -> {
			// Leading and trailing spaces are typed on purpose; the model has to hold the name
			// without them.
			type(fieldNamed(targetFields, "OBJECTCODE"), "  HD 1234 ");
			return null;
		});
		assertEquals("HD 1234", model.getObjectName());
	}

	@Test
	public void etcComputesAndUpdateExpoCopiesTheTimeIntoTheTemplate() throws Exception {
		EtcParametersController etc = field(ecamOps, "etcParametersController");
		EtcModel etcModel = field(ecamOps, "etcModel");
		JTextField expoTimeFtf = field(etc.getEtcParametersPanel(), "expoTimeFtf");
		JButton updateExpoButton = field(etc.getEtcParametersPanel(), "updateExpoButton");
		Tpl tpl = onEdt(() -> {
			Otu otu = addCurrentTarget("ETC", "RG/10");
			// The path root → Otu → first template selects that template, so the ETC and Update
			// Expo act on it.
			treeTable().getTreeSelectionModel().setSelectionPath(new TreePath(new Object[] { tree().getRoot(), otu, otu.getTplAt(0) }));
			etc.getEtcParametersPanel().setMagnitude(14.0);
			return otu.getTplAt(0);
		});
		// ETC result for magnitude 14; the field shows only its integer part, so 37.8 s would read
		// "37".
		double computed = etcModel.getExpoTime_sec();
		assertTrue(computed >= 1);
		assertEquals("" + (int) computed, expoTimeFtf.getText());
		onEdt(() -> {
			etc.getEtcParametersPanel().setMagnitude(8.0);
			return null;
		});
		// A brighter star, magnitude 8, must need a shorter exposure than magnitude 14.
		assertTrue(etcModel.getExpoTime_sec() < computed);

		onEdt(() -> {
			type(expoTimeFtf, "77");
			// Typing into the time field must enable Update Expo; its click copies 77 s into the
			// model and into the selected template, together with the ETC filter.
			assertTrue(updateExpoButton.isEnabled());
			updateExpoButton.doClick();
			return null;
		});
		assertEquals(77.0, model.getCrtTplExpoTime_sec(), 1e-9);
		assertEquals(77, tpl.getExpoTime());
		assertEquals(etc.getModel().getFilter(), tpl.getFilter());
	}

	@Test
	public void treeCommandsAddNewDuplicateAndRemove() throws Exception {
		ControllerTreeTableGui tree = tree();
		onEdt(() -> {
			// Counts below start from an empty tree.
			clearTree();
			// Comma-separated sequence: one template per entry, here RG then VG.
			setModelTarget("T1", "RG/10,VG/20");
			button(ecamOps, "Add Current").doClick();
			return null;
		});
		assertEquals(1, tree.getChildCount(tree.getRoot()));
		Otu otu = (Otu) tree.getChild(tree.getRoot(), 0);
		assertEquals("T1", otu.getOtuName());
		assertEquals(2, otu.getNumberOfTpl());

		Otu copy = onEdt(() -> {
			select(otu);
			// With an Otu selected, Add Current is disabled.
			assertFalse(button(ecamOps, "Add Current").isEnabled());
			// Dup on a selected Otu adds a copy after it, with the same name and both templates.
			button(ecamOps, "Dup").doClick();
			return (Otu) tree.getChild(tree.getRoot(), 1);
		});
		assertEquals(2, tree.getChildCount(tree.getRoot()));
		assertEquals("T1", copy.getOtuName());
		assertEquals(2, copy.getNumberOfTpl());

		onEdt(() -> {
			// Selecting template 1 (VG) of the copy makes Dup append a copy of that template as
			// its third one.
			treeTable().getTreeSelectionModel().setSelectionPath(new TreePath(new Object[] { tree.getRoot(), copy, copy.getTplAt(1) }));
			button(ecamOps, "Dup").doClick();
			return null;
		});
		assertEquals(3, copy.getNumberOfTpl());
		assertEquals("VG", copy.getTplAt(2).getFilter());

		onEdt(() -> {
			select(copy);
			// Emptying the copy's templates leaves the original with 2, so the two Otus do not
			// share one template list.
			button(ecamOps, "Remove Tpls").doClick();
			return null;
		});
		assertEquals(0, copy.getNumberOfTpl());
		assertEquals(2, otu.getNumberOfTpl());

		onEdt(() -> {
			select(copy);
			// Remove drops the copy; New appends an "Undefined" Otu and puts that name into the
			// model too.
			button(ecamOps, "Remove").doClick();
			button(ecamOps, "New").doClick();
			return null;
		});
		assertEquals(2, tree.getChildCount(tree.getRoot()));
		assertEquals(otu, tree.getChild(tree.getRoot(), 0));
		assertEquals("Undefined", ((Otu) tree.getChild(tree.getRoot(), 1)).getOtuName());
		assertEquals("Undefined", model.getObjectName());
	}

	@Test
	public void importCatalogFillsTheTree() throws Exception {
		onEdt(() -> {
			clearTree();
			return null;
		});
		menu("Import Catalog...");
		chooseFile(catalog);
		validateColumnNames();
		ControllerTreeTableGui tree = tree();
		// The lambda returns null until the import has put all 3 catalog lines into the tree.
		waitFor(() -> tree.getChildCount(tree.getRoot()) == 3 ? Boolean.TRUE : null);
		Otu barnard = (Otu) tree.getChild(tree.getRoot(), 0);
		assertEquals("BARNARD", barnard.getOtuName());
		assertEquals(4.693333 + 10328.12 * 8.75 / 3.6e6, barnard.getCoordinates().getDelta_deg(), 1e-4);
		assertEquals(2, barnard.getNumberOfTpl());
		// The second BARNARD template takes its alpha offset of 1.5 from the catalog sequence.
		assertEquals(1.5, barnard.getTplAt(1).getOffsetAlpha(), 1e-9);
		Otu wasp = (Otu) tree.getChild(tree.getRoot(), 1);
		assertEquals("WASP-4", wasp.getOtuName());
		assertEquals(2, wasp.getReferenceStars().size());
		assertEquals("HD 10700", ((Otu) tree.getChild(tree.getRoot(), 2)).getOtuName());
	}

	@Test
	public void exportWritesTheTreeAsCatalog() throws Exception {
		// nanoTime keeps each run to its own file; deleteOnExit removes it when the JVM ends.
		File exported = new File(System.getProperty("java.io.tmpdir"), "ecamops-export-" + System.nanoTime() + ".rdb");
		exported.deleteOnExit();
		onEdt(() -> {
			clearTree();
			// Entries read filter/expo/offsets; the export writes missing values as 0.0 and -2 as
			// -2.0, which the last assert checks.
			addCurrentTarget("EXP1", "RG/30/1.5/-2/0/0.2,VG/60");
			return null;
		});
		menu("Export Catalog...");
		chooseFile(exported);
		// After writing, a dialog opens; its OK is clicked so the frame is free again.
		JDialog written = waitFor(() -> (JDialog) visibleWindow(JDialog.class));
		onEdt(() -> {
			button(written, "OK").doClick();
			return null;
		});
		// The written file is read back with the application's own RDB reader.
		RdbFile rdbFile = new RdbFile(exported.getAbsolutePath());
		assertEquals(1, rdbFile.getNbLines());
		assertEquals("EXP1", rdbFile.getContent("code", 0));
		assertEquals("CAM_PRG", rdbFile.getContent("type", 0));
		assertEquals("RG/30/1.5/-2.0/0.0/0.2,VG/60/0.0/0.0/0.0/0.0", rdbFile.getContent("sequence", 0));
	}

	@Test
	public void logMessagesMenuShowsTheLogWindow() throws Exception {
		menu("Log Messages");
		waitFor(() -> LogMessagesFrame.getInstance().isVisible() ? Boolean.TRUE : null);
	}

	@Test
	public void dupOfTwoOtusCopiesEachOtuAndNotTheForm() throws Exception {
		ControllerTreeTableGui tree = tree();
		onEdt(() -> {
			clearTree();
			setModelTarget("FIRST", "RG/10");
			// The two targets get different magnitudes and amplifiers so each copy can be matched
			// to its own source.
			model.setMagV(7.5);
			model.setAmpName("UL");
			button(ecamOps, "Add Current").doClick();
			setModelTarget("SECOND", "VG/20");
			model.setMagV(9.5);
			model.setAmpName("ALL");
			button(ecamOps, "Add Current").doClick();
			// Both Otus are selected at once before one Dup click.
			treeTable().getTreeSelectionModel().setSelectionPaths(new TreePath[] {
					new TreePath(new Object[] { tree.getRoot(), tree.getChild(tree.getRoot(), 0) }),
					new TreePath(new Object[] { tree.getRoot(), tree.getChild(tree.getRoot(), 1) }) });
			button(ecamOps, "Dup").doClick();
			return null;
		});
		// Copies sit right after their sources (0,1 and 2,3) and take the source Otu's values, not
		// the form's: the form holds 9.5/ALL, yet the copy at index 1 must have 7.5/UL.
		assertEquals(4, tree.getChildCount(tree.getRoot()));
		for (int i = 0; i < 4; i += 2) {
			Otu otu = (Otu) tree.getChild(tree.getRoot(), i);
			Otu copy = (Otu) tree.getChild(tree.getRoot(), i + 1);
			assertEquals(otu.getOtuName(), copy.getOtuName());
			assertEquals(otu.getMagV(), copy.getMagV(), 1e-9);
			assertEquals(otu.getAmpName(), copy.getAmpName());
		}
		assertEquals(9.5, ((Otu) tree.getChild(tree.getRoot(), 3)).getMagV(), 1e-9);
	}

	@Test
	public void removeTplsWithTwoTemplatesOfOneOtuSelected() throws Exception {
		ControllerTreeTableGui tree = tree();
		Otu otu = onEdt(() -> {
			clearTree();
			Otu added = addCurrentTarget("TWO", "RG/10,VG/20");
			// Two template paths of one Otu are selected; both must go, leaving no template.
			treeTable().getTreeSelectionModel().setSelectionPaths(new TreePath[] {
					new TreePath(new Object[] { tree.getRoot(), added, added.getTplAt(0) }),
					new TreePath(new Object[] { tree.getRoot(), added, added.getTplAt(1) }) });
			button(ecamOps, "Remove Tpls").doClick();
			return added;
		});
		assertEquals(0, otu.getNumberOfTpl());
	}

	@Test
	public void importSkipsALineWithoutAMandatoryValue() throws Exception {
		File partial = new File(System.getProperty("java.io.tmpdir"), "ecamops-partial-" + System.nanoTime() + ".rdb");
		partial.deleteOnExit();
		// Header line, dash line, then a full GOOD line and a NOALPHA line whose third field,
		// alphacat, is empty.
		java.nio.file.Files.write(partial.toPath(), java.util.Arrays.asList(
				"code\ttype\talphacat\tdeltacat\talphatar\tdeltatar\talpharef\tdeltaref\tequicat\tmualph\tmudelt\tsequence\tampname\tmv\tut1\tuti\tut2\tute\tut3\tpiscomod",
				"----\t----\t--------\t--------\t--------\t--------\t--------\t--------\t-------\t------\t------\t--------\t-------\t--\t---\t---\t---\t---\t---\t--------",
				"GOOD\tCAM_PRG\t01:00:00.000\t-10:00:00.00\t\t\t\t\t2000.0\t0.0\t0.0\tRG/10\tALL\t9.0\t-1\t-1\t-1\t-1\t-1\ton",
				"NOALPHA\tCAM_PRG\t\t-20:00:00.00\t\t\t\t\t2000.0\t0.0\t0.0\tRG/10\tALL\t9.0\t-1\t-1\t-1\t-1\t-1\ton"));
		onEdt(() -> {
			clearTree();
			return null;
		});
		menu("Import Catalog...");
		chooseFile(partial);
		validateColumnNames();
		// Only a dialog with this exact title is returned, so other dialogs do not end the wait.
		JDialog error = waitFor(() -> {
			JDialog dialog = (JDialog) visibleWindow(JDialog.class);
			return dialog != null && "Mandatory value undefined".equals(dialog.getTitle()) ? dialog : null;
		});
		onEdt(() -> {
			button(error, "OK").doClick();
			return null;
		});
		ControllerTreeTableGui tree = tree();
		// Waits until no dialog is shown, so the import has finished before the tree is counted.
		waitFor(() -> visibleWindow(JDialog.class) == null ? Boolean.TRUE : null);
		assertEquals(1, tree.getChildCount(tree.getRoot()));
		assertEquals("GOOD", ((Otu) tree.getChild(tree.getRoot(), 0)).getOtuName());
	}

	// ------------------------------------------------------------------------------------------

	private static ControllerTreeTableGui tree() throws Exception {
		return field(ecamOps, "controllerTreeTableGui");
	}

	private static JXTreeTable treeTable() throws Exception {
		return tree().getTreeTable();
	}

	private static void select(Otu otu) throws Exception {
		treeTable().getTreeSelectionModel().setSelectionPath(new TreePath(new Object[] { tree().getRoot(), otu }));
	}

	/**
	 * Adds every top-level Otu to the selection and removes them all; on an empty tree nothing is
	 * selected or removed.
	 */
	private static void clearTree() throws Exception {
		ControllerTreeTableGui tree = tree();
		int count = tree.getChildCount(tree.getRoot());
		for (int i = 0; i < count; i++)
			treeTable().getTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { tree.getRoot(), tree.getChild(tree.getRoot(), i) }));
		tree.removeSelected();
	}

	private static void setModelTarget(String name, String sequence) {
		ModelSelectionTreeTable.getInstance().setTreePaths(null);
		// Firing is off while fields are set and turned back on at the end, so listeners get one
		// change with the whole target; setModelToDefault wipes values from earlier tests.
		model.setFireValueEnabled(false);
		model.setModelToDefault();
		model.setObjectName(name);
		model.setExposureType("CAM_PRG");
		model.setSequence(sequence);
		model.setFireValueEnabled(true);
		model.fireValueChanged();
	}

	/** Through the "Add Current" button: the Otu added is the last one of the tree. */
	private static Otu addCurrentTarget(String name, String sequence) throws Exception {
		setModelTarget(name, sequence);
		button(ecamOps, "Add Current").doClick();
		ControllerTreeTableGui tree = tree();
		// Add Current appends, so the new Otu is the last child of the root.
		return (Otu) tree.getChild(tree.getRoot(), tree.getChildCount(tree.getRoot()) - 1);
	}

	private static void type(JTextField field, String text) {
		field.setText(text);
		// The action event acts like pressing Enter, which makes the field commit its text to the
		// model.
		field.postActionEvent();
	}

	/**
	 * Linear search by toString; an unknown key throws IllegalArgumentException carrying the key.
	 */
	private static JFormattedTextField fieldNamed(HashMap<?, JFormattedTextField> fields, String key) {
		for (Object k : fields.keySet())
			if (k.toString().equals(key))
				return fields.get(k);
		throw new IllegalArgumentException(key);
	}

	private static void menu(String text) throws Exception {
		// Every top-level menu of the bar is searched on the EDT, including submenus.
		AbstractButton item = onEdt(() -> {
			for (Component component : ecamOps.getJMenuBar().getComponents()) {
				AbstractButton found = menuItem((JMenu) component, text);
				if (found != null)
					return found;
			}
			return null;
		});
		// invokeLater leaves the test thread free while the action shows dialogs; if no item has
		// the text, item is null and this line throws NullPointerException.
		SwingUtilities.invokeLater(item::doClick);
	}

	/**
	 * Depth-first through submenus; the first item with exactly this text wins, null if none.
	 */
	private static AbstractButton menuItem(JMenu menu, String text) {
		for (Component component : menu.getMenuComponents()) {
			if (component instanceof JMenu) {
				AbstractButton found = menuItem((JMenu) component, text);
				if (found != null)
					return found;
			} else if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
				return (JMenuItem) component;
			}
		}
		return null;
	}

	private static void chooseFile(File file) throws Exception {
		// Returns null until a shown dialog holds a JFileChooser.
		JFileChooser chooser = waitFor(() -> {
			Window dialog = visibleWindow(JDialog.class);
			return dialog == null ? null : find((Container) dialog, JFileChooser.class);
		});
		onEdt(() -> {
			chooser.setSelectedFile(file);
			// approveSelection acts like the approve button, closing the chooser with this file.
			chooser.approveSelection();
			return null;
		});
	}

	private static void validateColumnNames() throws Exception {
		// Waits until a shown dialog has a Validate button that is enabled.
		JButton validate = waitFor(() -> {
			Window dialog = visibleWindow(JDialog.class);
			JButton button = dialog == null ? null : button((Container) dialog, "Validate");
			return (button != null && button.isEnabled()) ? button : null;
		});
		onEdt(() -> {
			validate.doClick();
			return null;
		});
	}

	/**
	 * First showing window of the type in Window.getWindows order; hidden or disposed windows are
	 * skipped, null if none.
	 */
	private static Window visibleWindow(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return window;
		return null;
	}

	/**
	 * First button whose text equals this text exactly, or null.
	 */
	private static JButton button(Container container, String text) {
		for (JButton button : findAll(container, JButton.class))
			if (text.equals(button.getText()))
				return button;
		return null;
	}

	/**
	 * The text of each text component, in the order findAll gives them.
	 */
	private static List<String> texts(Container container) {
		List<String> texts = new ArrayList<String>();
		for (JTextComponent component : findAll(container, JTextComponent.class))
			texts.add(component.getText());
		return texts;
	}
}
