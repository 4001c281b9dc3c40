/*
 * Tests build a TargetSelectionToolFrame on the Swing event thread from a catalog written as
 * tab-separated rdb text to a temporary file. They check which catalog lines reach the listeners
 * when SEND or SEND ALL is clicked, how selecting a target colours the colour cells, and that the
 * colour renderer does not change later plain cells. Two tests check the selection criteria
 * dialog: closing it and reading a number under the German locale. The catalog helper runs on the
 * test thread before the frame is built. Each frame is disposed in a finally block so a failed
 * assertion still closes the window.
 */
package ch.nortetia.obs.skops.ioSwing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ch.nortetia.obs.skops.ioCatalog.AnExampleOfEnumColumnNames;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.SwingTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TargetSelectionToolFrameTest {

    /**
     * Depth-first search of the component tree that returns the first JButton whose text equals
     * the given text, or null when none matches; text.equals is false for a button with null text.
     */
    private static JButton findButton(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) return (JButton) component;
            // A JButton is itself a Container, so a button that does not match is also searched,
            // with no effect.
            if (component instanceof Container) {
                JButton button = findButton((Container) component, text);
                if (button != null) return button;
            }
        }
        return null;
    }

    /**
     * SEND hands the listeners the frame with the rows selected in the table, as catalog lines,
     * whatever order the table is sorted in.
     */
    @Test
    public void sendGivesTheSelectedCatalogLines() throws Exception {
        // Three catalog lines after the header and the dash line: A, B and C at line indices 0, 1
        // and 2.
        final RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog = catalog("star_id\talpha\tdelta\n-------\t-----\t-----\n"
                + "A\t01:00:00\t-10:00:00\nB\t02:00:00\t-20:00:00\nC\t03:00:00\t-30:00:00\n");
        // The anonymous Runnable can only use effectively final locals, so it writes its results
        // into these lists; invokeAndWait returns after run ends, and only then does the test
        // thread read them.
        final ArrayList<RdbTableSendEvent> events = new ArrayList<RdbTableSendEvent>();
        final ArrayList<int[]> rows = new ArrayList<int[]>();
        final ArrayList<TargetSelectionToolFrame<AnExampleOfEnumColumnNames>> frames = new ArrayList<TargetSelectionToolFrame<AnExampleOfEnumColumnNames>>();

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The configuration listener does nothing; the four boolean flags are all false
                // here, while groupModeFrame passes true for the first and the fourth.
                TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = new TargetSelectionToolFrame<AnExampleOfEnumColumnNames>(
                        new InterfaceConfigurationTableChanged<AnExampleOfEnumColumnNames>() {
                            public void configurationTableChanged(TargetSelectionToolFrame<AnExampleOfEnumColumnNames> f) {
                            }
                        }, "catalog", catalog, false, false, false, false,
                        new ArrayList<AnExampleOfEnumColumnNames>(), AnExampleOfEnumColumnNames.RIGHTASCENSION,
                        AnExampleOfEnumColumnNames.DECLINATION, AnExampleOfEnumColumnNames.KINDOFLINE, false);
                // Kept so that the finally block outside the Runnable can dispose the frame.
                frames.add(frame);
                frame.addValueListener(new InterfaceRdbTableListener() {
                    @SuppressWarnings("unchecked")
                    public void valueChanged(RdbTableSendEvent event) {
                        events.add(event);
                        // The selection is read while the event is handled, so it records the rows
                        // at the time of SEND.
                        rows.add(((TargetSelectionToolFrame<AnExampleOfEnumColumnNames>) event.getSource()).getSelectedRows());
                    }
                });
                // line numbers in descending order: the first row shown is the last catalog line
                frame.getJTable().getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
                frame.getJTable().setRowSelectionInterval(0, 1);
                findButton(frame.getContentPane(), "SEND").doClick();
            }
        });
        try {
            assertEquals(1, events.size());
            assertEquals("SEND", events.get(0).getCommand());
            assertSame(frames.get(0), events.get(0).getSource());
            assertArrayEquals(new int[] { 2, 1 }, rows.get(0));
            assertEquals("C", catalog.getContent(AnExampleOfEnumColumnNames.OBJECTCODE, rows.get(0)[0]));
        } finally {
            frames.get(0).dispose();
        }
    }
    /** A catalog read from the given rdb text, every column known by its enum name. */
    private static RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog(String content) throws Exception {
        // The writer is closed before the path is handed to RdbFileSymbolic, so all of the text is
        // on disk when the file is read.
        File file = File.createTempFile("catalog", ".rdb");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        // Each enum constant gets one ColumnDescription with a null first argument, so every
        // column name in the text can be translated.
        HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> map =
                new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>();
        for (AnExampleOfEnumColumnNames name : AnExampleOfEnumColumnNames.values()) {
            map.put(name, new ColumnDescription<AnExampleOfEnumColumnNames>(null, name));
        }
        return new RdbFileSymbolic<AnExampleOfEnumColumnNames>(file.getPath(), new NameTranslator<AnExampleOfEnumColumnNames>(map));
    }

    /** A frame in group mode (targets each followed by their references) with the selection checkboxes. */
    private static TargetSelectionToolFrame<AnExampleOfEnumColumnNames> groupModeFrame(final ArrayList<int[]> rows) throws Exception {
        final RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog = catalog("stype\tstar_id\talpha\tdelta\n-----\t-------\t-----\t-----\n"
                + "T\tA\t01:00:00\t-10:00:00\nR\tA ref\t01:00:10\t-10:00:10\nT\tB\t02:00:00\t-20:00:00\n");
        // onEdt builds the frame on the event thread and hands it back to the test thread.
        return SwingTestSupport.onEdt(() -> {
            TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = new TargetSelectionToolFrame<AnExampleOfEnumColumnNames>(
                    new InterfaceConfigurationTableChanged<AnExampleOfEnumColumnNames>() {
                        public void configurationTableChanged(TargetSelectionToolFrame<AnExampleOfEnumColumnNames> f) {
                        }
                    }, "catalog", catalog, true, false, false, true,
                    new ArrayList<AnExampleOfEnumColumnNames>(), AnExampleOfEnumColumnNames.RIGHTASCENSION,
                    AnExampleOfEnumColumnNames.DECLINATION, AnExampleOfEnumColumnNames.KINDOFLINE, false);
            frame.addValueListener(new InterfaceRdbTableListener() {
                @SuppressWarnings("unchecked")
                public void valueChanged(RdbTableSendEvent event) {
                    rows.add(((TargetSelectionToolFrame<AnExampleOfEnumColumnNames>) event.getSource()).getSelectedRows());
                }
            });
            return frame;
        });
    }

    /** SEND ALL in group mode hands the listeners every catalog line. */
    @Test
    public void sendAllInGroupModeGivesEveryLine() throws Exception {
        final ArrayList<int[]> rows = new ArrayList<int[]>();
        final TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = groupModeFrame(rows);
        try {
            // The click and the listener run on the event thread, and rows is filled before
            // invokeAndWait returns.
            SwingUtilities.invokeAndWait(() -> findButton(frame.getContentPane(), "SEND ALL").doClick());
            // Every line, including the last target B that has no reference.
            assertArrayEquals(new int[] { 0, 1, 2 }, rows.get(0));
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** Clicking a target on the last line, which has no reference, marks it as the target. */
    @Test
    public void selectingALastTargetWithoutReferenceMarksIt() throws Exception {
        final TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = groupModeFrame(new ArrayList<int[]>());
        try {
            SwingUtilities.invokeAndWait(() -> frame.getJTable().setRowSelectionInterval(2, 2));
            assertEquals(new ColorData(1).getM_color(), ((ColorData) frame.getRdbTableModel().getValueAt(2, 1)).getM_color());
            assertEquals(new ColorData(0).getM_color(), ((ColorData) frame.getRdbTableModel().getValueAt(1, 1)).getM_color());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** A colour cell shows only its colour, and the plain cells drawn after it keep the table's colours. */
    @Test
    public void colourCellsLeaveThePlainCellsAsTheyAre() throws Exception {
        final TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = groupModeFrame(new ArrayList<int[]>());
        try {
            SwingUtilities.invokeAndWait(() -> {
                javax.swing.JTable table = frame.getJTable();
                javax.swing.table.TableCellRenderer renderer = table.getColumnModel().getColumn(1).getCellRenderer();
                // A plain cell is drawn first, then a colour cell, then another plain cell with
                // the same renderer, so any colour or text left over from the colour cell would
                // appear on the plain one.
                renderer.getTableCellRendererComponent(table, "B", false, false, 2, 1);
                JLabel colour = (JLabel) renderer.getTableCellRendererComponent(table, new ColorData(1), false, false, 0, 1);
                // A colour cell carries no text.
                assertEquals("", colour.getText());
                JLabel plain = (JLabel) renderer.getTableCellRendererComponent(table, "A", false, false, 1, 1);
                assertEquals("A", plain.getText());
                // The plain cell is not selected, so it must take the table's own foreground and
                // background.
                assertEquals(table.getForeground(), plain.getForeground());
                assertEquals(table.getBackground(), plain.getBackground());
            });
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** Closing the selection criteria window counts as Cancel. */
    @Test
    public void closingTheCriteriaDialogCancels() throws Exception {
        String value = SwingTestSupport.onEdt(() -> {
            DialogDefineSelectionCriteria dialog = new DialogDefineSelectionCriteria(null);
            // Dispatching WINDOW_CLOSING stands for the window's close button; getValue must then
            // report Cancel.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            String result = dialog.getValue();
            dialog.dispose();
            return result;
        });
        assertEquals("Cancel", value);
    }

    /** An airmass limit shown with a decimal comma, as the German number format writes it, is read as a number. */
    @Test
    public void criteriaWrittenWithADecimalCommaIsRead() throws Exception {
        // The default locale is JVM-wide, so it is set before the dialog builds its formatted
        // field and is restored in finally.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            double criteria = SwingTestSupport.onEdt(() -> {
                DialogDefineSelectionCriteria dialog = new DialogDefineSelectionCriteria(null);
                JFormattedTextField field = SwingTestSupport.find(dialog.getContentPane(), JFormattedTextField.class);
                field.setValue(1.75);
                // The text 1,75 shows that the German number format is in use.
                assertEquals("1,75", field.getText());
                // getCriteria must give 1.75 from the field that shows 1,75.
                double result = dialog.getCriteria();
                dialog.dispose();
                return result;
            });
            assertEquals(1.75, criteria, 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
