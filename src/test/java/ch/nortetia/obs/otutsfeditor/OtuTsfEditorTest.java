/*
 * Reads the SPHERE template library once into a shared tree, with user.home pointed at an empty
 * temporary directory, and then builds editor widgets on the event thread with the
 * SwingTestSupport helpers. The tests reach private Swing members by reflection and simulate user
 * actions on them: the eraser button of a ComboBox, an OtuTsfEditor opened with no templates, an
 * NDIT value committed by a focus loss after the template selection has changed, and the up button
 * and setValue of a MultiChoiceCombobox.
 */
package ch.nortetia.obs.otutsfeditor;

import static ch.nortetia.obs.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.otutsfeditor.swing.ComboBox;
import ch.nortetia.obs.otutsfeditor.swing.MultiChoiceCombobox;
import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditorUtility;
import ch.nortetia.obs.otutsfeditor.swing.TextField;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.Distrib;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The template editor of the Edit OB job, on the SPHERE template library.
 */
public class OtuTsfEditorTest {

	/**
	 * The tree read once in readTheLibrary. Each node call takes its sub-tree from it through
	 * getClonedSubTreeMap.
	 */
	private static MyTreeMap tsf;

	@BeforeClass
	public static void readTheLibrary() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("otutsfeditor").toFile().getAbsolutePath());	// no ~/Templates
		tsf = onEdt(() -> OtuTsfEditorUtility.initInstrumentTsf("SPHERE", Distrib.class, "ch/nortetia/obs/tpllib/templates/sources/"));
	}

	/**
	 * Builds the key path "irdifs/<type>/<name>", for example "irdifs/science/SPHERE_irdifs_obs".
	 */
	private static TsfNodeTemplate node(String type, String name) throws Exception {
		return new TsfNodeTemplate("irdifs", type, name, tsf.getClonedSubTreeMap("irdifs/" + type + "/" + name));
	}

	/**
	 * Reads a private field of TextField by reflection. The tests use it to find the field bound
	 * to a given parameter and to reach its inner JTextField.
	 */
	private static Object textFieldMember(TextField f, String name) throws Exception {
		Field member = TextField.class.getDeclaredField(name);
		member.setAccessible(true);
		return member.get(f);
	}

	@Test
	public void eraserSetsIgnoreAsAValidValue() throws Exception {
		final List<String> sent = new ArrayList<String>();
		// Finds the eraser among the combo's buttons by its "Set to IGNORE" tooltip. The listener
		// records content=status, so exactly one event, IGNORE with status true, must arrive, and
		// the combo must then report a true status.
		ComboBox combo = onEdt(() -> {
			ComboBox c = new ComboBox("CONSTRAINT.METEO.SKY.TRANSPARENCY", "Sky transparency", "keyword",
					"PHOT CLR THIN THICK", "CLR", Color.black, 200, 100, 20, true, true);
			c.addParameterStatusChangedListener((source, status, tplParam, content) -> sent.add(content + "=" + status));
			for (JButton b : findAll(c, JButton.class))
				if ("Set to IGNORE".equals(b.getToolTipText()))
					b.doClick();
			return c;
		});
		assertEquals("[IGNORE=true]", sent.toString());
		assertTrue(combo.getStatus());
	}

	@Test
	public void editorOpensOnAnEmptyTemplateList() throws Exception {
		OtuTsfEditor editor = onEdt(() -> new OtuTsfEditor(tsf, new ArrayList<TsfNodeTemplate>()));
		assertEquals(1, editor.getAllTsfNodeTemplate().size());	// only the Undefined acquisition
	}

	@Test
	public void browsingTemplatesKeepsOnePanelPerTemplateAndLateEditsStillMarkTheirTemplate() throws Exception {
		ArrayList<TsfNodeTemplate> list = new ArrayList<TsfNodeTemplate>();
		// Three templates, two of them the same science template, so the panel map can be checked
		// against the list size of 3.
		list.add(node("acquisition", "SPHERE_irdifs_acq"));
		list.add(node("science", "SPHERE_irdifs_obs"));
		list.add(node("science", "SPHERE_irdifs_obs"));
		OtuTsfEditor editor = onEdt(() -> new OtuTsfEditor(tsf, list));
		// Reaches the editor's private template list and its map of parameter panels by
		// reflection.
		JList<TsfNodeTemplate> templates = field(editor, "tplList");
		HashMap<?, ?> panels = field(editor, "hashMapParameterStatus");

		// the IRDIS NDIT of the first science template is typed in, then another template is clicked:
		// the field commits on the focus loss that comes after the new selection
		JTextField ndit = onEdt(() -> {
			// Selects entry 0 and searches the panel it shows for the TextField bound to
			// DET.IRDIS.NDIT. Returns that field's inner JTextField, or null when the panel has no
			// such field.
			templates.setSelectedIndex(0);
			JPanel panel = field(editor, "tplParamPanel");
			for (TextField f : findAll(panel, TextField.class))
				if ("DET.IRDIS.NDIT".equals(textFieldMember(f, "tplParam")))
					return (JTextField) textFieldMember(f, "textField");
			return null;
		});
		// Replays the event order of a real click. The text changes first, then the selection
		// moves to entry 1, and only then do the field's focus listeners get FOCUS_LOST. The value
		// must still be stored in entry 0's tree, and entry 0 must get status 2.
		onEdt(() -> {
			ndit.setText("0");	// out of its 1..10000 range
			templates.setSelectedIndex(1);
			for (FocusListener l : ndit.getFocusListeners())
				l.focusLost(new FocusEvent(ndit, FocusEvent.FOCUS_LOST));
			return null;
		});
		TsfNodeTemplate first = templates.getModel().getElementAt(0);
		assertEquals("0", first.getTplTreeMap().getContent("param/DET.IRDIS.NDIT", "CRTVALUE"));
		assertEquals(2, first.getStatus());

		// Ten alternating selections between entries 0 and 1. The panel map must not grow past the
		// 3 templates of the list.
		onEdt(() -> {
			for (int i = 0; i < 10; i++)
				templates.setSelectedIndex(i % 2);
			return null;
		});
		assertTrue(panels.size() <= list.size());
	}

	@Test
	public void upAfterTheSelectedEntryIsDeselectedMovesNothing() throws Exception {
		// Two entries, A and B, with "A B" as the initial value. Deselecting entry 1 leaves
		// nothing selected for the up button to move, so the order must stay [A, B].
		MultiChoiceCombobox f = onEdt(() -> new MultiChoiceCombobox("P", "List", new String[] { "A", "B" }, "A B", 200, 100, 20, false));
		onEdt(() -> {
			JList<String> list = field(f, "list");
			list.removeSelectionInterval(1, 1);	// ctrl-click on the selected entry
			((JButton) field(f, "upButton")).doClick();
			return null;
		});
		DefaultListModel<String> entries = field(f, "listModel");
		assertEquals("[A, B]", entries.toString());
	}

	@Test
	public void setValueTellsListenersTheWholeList() throws Exception {
		final List<String> sent = new ArrayList<String>();
		onEdt(() -> {
			// Starts from "A B" and sets "C". The last event must carry the whole list "A B C",
			// not just the added entry.
			MultiChoiceCombobox f = new MultiChoiceCombobox("P", "List", new String[] { "A", "B", "C" }, "A B", 200, 100, 20, false);
			f.addParameterStatusChangedListener((source, status, tplParam, content) -> sent.add(content));
			f.setValue("C");
			return null;
		});
		assertEquals("A B C", sent.get(sent.size() - 1));
	}
}
