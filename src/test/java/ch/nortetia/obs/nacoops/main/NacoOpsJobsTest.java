/*
 * Runs the NACO program's everyday jobs through its menus, popup items and Timing table. The jobs
 * are loading the demo targets, recomputing an OB for new target parameters, exporting and viewing
 * OB files, editing NDIT, DIT and NEXPO with undo, and toggling the instrument setup. Tests load
 * the demo set, select one OB and then act on it, since the popup items and the Timing table work
 * on the selected OB. menu and tplNames are package-static so the other NACO test classes can
 * reuse them.
 */
package ch.nortetia.obs.nacoops.main;

import static ch.nortetia.obs.nacoops.main.NacoOpsFixture.*;
import static org.junit.Assert.*;

import ch.nortetia.obs.nacoops.data.TemplateEsoNaco;
import ch.nortetia.obs.nacoops.timing.EnumTimingTable;
import ch.nortetia.obs.nacoops.timing.TimingTableModel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.main.Ops;
import ch.nortetia.obs.tsfbasedops.timing.TimingIntegerEditor;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** Jobs of the NACO program, run from NacoOpsMain as the user starts it */
public class NacoOpsJobsTest {

	private Ops ops;

	@Before
	public void setUp() throws Exception {
		ops = ops();
		clear();
	}

	/**
	 * Searches each top-level menu and its submenus on the event thread, then clicks the first
	 * item whose text matches exactly. doClick fires the item's action at once, so the job runs
	 * inside this call. An unknown text throws, so a renamed item fails the test rather than doing
	 * nothing.
	 */
	static void menu(Ops ops, String text) throws Exception {
		edt(() -> {
			for (int i = 0; i < ops.getJMenuBar().getMenuCount(); i++) {
				JMenuItem item = findItem(ops.getJMenuBar().getMenu(i), text);
				if (item != null) {
					item.doClick();
					return;
				}
			}
			throw new IllegalArgumentException("no menu item " + text);
		});
	}

	/**
	 * Depth-first over the items. getItem gives null for separators, which are skipped. A JMenu is
	 * itself a JMenuItem, so a submenu whose own text matches is returned before its children are
	 * searched.
	 */
	private static JMenuItem findItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item == null)
				continue;
			if (text.equals(item.getText()))
				return item;
			if (item instanceof JMenu) {
				JMenuItem found = findItem((JMenu) item, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Template names in OB order, the form the tests compare with List.of.
	 */
	static List<String> tplNames(ObEso obEso) {
		List<String> names = new ArrayList<>();
		for (TemplateEso tpl : obEso.getTplList())
			names.add(tpl.getTplName());
		return names;
	}

	@Test
	public void quickLoadDemoTargetsBuildsTheObsOfTheirSetup() throws Exception {
		menu(ops, "Quick Load target demo");
		// HR 8799 has the agpm setup and five templates; HD 95086 has satpsf and four.
		assertEquals(4, obs().size());
		assertEquals(List.of("AGPM_acq", "AGPM_phot", "AGPM_targ", "AGPM_sky", "AGPM_phot"), tplNames(ob("HR 8799")));
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("HD 95086")));
		// 23:07:28.716 in degrees: 23.12464 h x 15 = 346.8696.
		assertEquals(346.8696, ob("HR 8799").getAlpha_deg(), 1e-3);
	}

	@Test
	public void newTargetParamsRecomputeTheSelectedOb() throws Exception {
		menu(ops, "Quick Load target demo");
		ObEso obEso = ob("HR 8799");
		select(obEso);
		// Cloned so that the comparison does not end up holding the same live array on both sides.
		double[] before = obEso.getExternalCurveNormalizedValue().clone();
		edt(() -> model().setTargetParams(4.5, -60., 0., 0.));
		assertFalse(Arrays.equals(before, obEso.getExternalCurveNormalizedValue()));
	}

	@Test
	public void exportObWritesTheObxFileOfTheSelectedOb() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("HR 8799"));
		// Written to the working directory under a name made from the setup and the target name,
		// with the space as an underscore; deleted in finally.
		File obx = new File("naco_agpm_HR_8799.obx");
		try {
			popupItem("export OB");
			String text = new String(Files.readAllBytes(obx.toPath()));
			assertTrue(text, text.contains("TARGET.NAME \"HR 8799\""));
			assertTrue(text, text.contains("instrument \"NACO\""));
			assertTrue(text, text.contains("ACQUISITION.TEMPLATE.NAME \"AGPM_acq\""));
			assertTrue(text, text.contains("TEMPLATE.NAME \"AGPM_sky\""));
			// the acquisition gets the target declination in degrees
			assertTrue(text, text.contains("TEL.TARG.DELTA \"+21:08:03.310\""));
			// parameters reserved to OHS are not exported
			assertFalse(text, text.contains("TEL.TARG.NAME"));
		} finally {
			obx.delete();
		}
	}

	@Test
	public void openObInEditorShowsTheObxText() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("51 Eri"));
		popupItem("open OB in editor");
		// The editor window is found by its title ending in the obx file name. It is disposed
		// before its text area is read; disposing does not clear the component's text.
		String text = onEdt(() -> {
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof javax.swing.JFrame
						&& ((javax.swing.JFrame) window).getTitle().endsWith("naco_satpsf_51_Eri.obx")) {
					window.dispose();
					return find((javax.swing.JFrame) window, javax.swing.JTextArea.class, a -> true).getText();
				}
			return null;
		});
		assertNotNull(text);
		assertTrue(text, text.contains("TEMPLATE.NAME \"SatPSF_targ\""));
	}

	@Test
	public void timingEditsOfNditAndDitChangeTheDurationAndUndo() throws Exception {
		menu(ops, "Quick Load target demo");
		ObEso obEso = ob("HD 95086");
		select(obEso);
		// Index 2 is the science template of the SatPSF setup: acq, phot, targ, phot.
		TemplateEsoNaco targ = (TemplateEsoNaco) obEso.getTplList().get(2);
		assertEquals("SatPSF_targ", targ.getTplName());
		int before = targ.getExposureDuration_utcSec();
		JTable table = onEdt(() -> find((java.awt.Container) ops.getjTabbedPane().getComponentAt(ops.getjTabbedPane().indexOfTab("Timing")), JTable.class, t -> true));
		edt(() -> {
			TimingTableModel model = (TimingTableModel) table.getModel();
			// Row 2 of the Timing table is that same template, as the assertion on targ below
			// confirms.
			model.setValueAt("20", 2, model.getColumnIndex(EnumTimingTable.NDIT));
		});
		assertEquals("20", targ.getNdit());
		// dit 0.2 x ndit 20 x 4 offsets x 1 exposure
		assertEquals(16, targ.getExposureDuration_utcSec());
		assertNotEquals(before, targ.getExposureDuration_utcSec());
		// DIT through the cell editor: a DIT below 1 ms is refused
		edt(() -> {
			int dit = ((TimingTableModel) table.getModel()).getColumnIndex(EnumTimingTable.DIT);
			assertTrue(table.editCellAt(2, dit));
			((JTextField) table.getEditorComponent()).setText("0");
			// The cell editor validates on stop: for 0 it returns false and keeps the editor open,
			// so 0.5 can be typed into the same editor.
			assertFalse(table.getCellEditor().stopCellEditing());
			((JTextField) table.getEditorComponent()).setText("0.5");
			assertTrue(table.getCellEditor().stopCellEditing());
		});
		assertEquals(0.5, ((TemplateEsoNaco) ob("HD 95086").getTplList().get(2)).getDit(), 0.);
		// 0.5 s x 20 x 4 offsets x 1 exposure = 40 s.
		assertEquals(40, ((TemplateEsoNaco) ob("HD 95086").getTplList().get(2)).getExposureDuration_utcSec());
		// A single undo brings back the duration measured before both edits.
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertEquals(before, ((TemplateEsoNaco) ob("HD 95086").getTplList().get(2)).getExposureDuration_utcSec());
	}

	@Test
	public void timingNditAndNexpoCellsUseTheIntegerEditor() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("HD 95086"));
		JTable table = onEdt(() -> find((java.awt.Container) ops.getjTabbedPane().getComponentAt(ops.getjTabbedPane().indexOfTab("Timing")), JTable.class, t -> true));
		TimingTableModel model = (TimingTableModel) table.getModel();
		edt(() -> {
			for (EnumTimingTable column : List.of(EnumTimingTable.NDIT, EnumTimingTable.NEXPO)) {
				// Both integer cells refuse 0. Cancel closes the open editor so the next cell can
				// start editing.
				assertTrue(table.getCellEditor(2, model.getColumnIndex(column)) instanceof TimingIntegerEditor);
				assertTrue(table.editCellAt(2, model.getColumnIndex(column)));
				((JTextField) table.getEditorComponent()).setText("0");
				assertFalse(table.getCellEditor().stopCellEditing());
				table.getCellEditor().cancelCellEditing();
			}
			assertTrue(table.editCellAt(2, model.getColumnIndex(EnumTimingTable.NDIT)));
			((JTextField) table.getEditorComponent()).setText("20");
			assertTrue(table.getCellEditor().stopCellEditing());
		});
		TemplateEsoNaco targ = (TemplateEsoNaco) ob("HD 95086").getTplList().get(2);
		assertEquals("20", targ.getNdit());
		// NEXPO keeps its value of 1 because only NDIT was edited.
		assertEquals("1", targ.getNexpo());
		// dit 0.2 x ndit 20 x 4 offsets x 1 exposure
		assertEquals(16, targ.getExposureDuration_utcSec());
		// The TOTALTIME column shows the same 16 s as the template.
		assertEquals(16, model.getValueAt(2, model.getColumnIndex(EnumTimingTable.TOTALTIME)));
	}

	@Test
	public void toggleSetupRebuildsTheTemplatesAndUndoes() throws Exception {
		menu(ops, "Quick Load target demo");
		select(ob("beta Pic"));
		// Switches agpm to satpsf and rebuilds the templates as the four SatPSF ones; one undo
		// restores the agpm setup.
		popupItem("Toggle Setup (AGPM <=> SatPSF)");
		assertEquals("satpsf", ob("beta Pic").getInstrumentSetup());
		assertEquals(List.of("SatPSF_acq", "SatPSF_phot", "SatPSF_targ", "SatPSF_phot"), tplNames(ob("beta Pic")));
		edt(() -> SchedulerChangeManager.getInstance().undo());
		assertEquals("agpm", ob("beta Pic").getInstrumentSetup());
	}
}
