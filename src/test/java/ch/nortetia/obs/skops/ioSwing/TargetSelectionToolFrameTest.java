package ch.nortetia.obs.skops.ioSwing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ch.nortetia.obs.skops.ioCatalog.AnExampleOfEnumColumnNames;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TargetSelectionToolFrameTest {

    private static JButton findButton(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) return (JButton) component;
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
        File file = File.createTempFile("catalog", ".rdb");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("star_id\talpha\tdelta\n-------\t-----\t-----\n"
                + "A\t01:00:00\t-10:00:00\nB\t02:00:00\t-20:00:00\nC\t03:00:00\t-30:00:00\n");
        writer.close();
        HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> map =
                new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>();
        for (AnExampleOfEnumColumnNames name : AnExampleOfEnumColumnNames.values()) {
            map.put(name, new ColumnDescription<AnExampleOfEnumColumnNames>(null, name));
        }
        final RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog = new RdbFileSymbolic<AnExampleOfEnumColumnNames>(file.getPath(),
                new NameTranslator<AnExampleOfEnumColumnNames>(map));
        final ArrayList<RdbTableSendEvent> events = new ArrayList<RdbTableSendEvent>();
        final ArrayList<int[]> rows = new ArrayList<int[]>();
        final ArrayList<TargetSelectionToolFrame<AnExampleOfEnumColumnNames>> frames = new ArrayList<TargetSelectionToolFrame<AnExampleOfEnumColumnNames>>();

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TargetSelectionToolFrame<AnExampleOfEnumColumnNames> frame = new TargetSelectionToolFrame<AnExampleOfEnumColumnNames>(
                        new InterfaceConfigurationTableChanged<AnExampleOfEnumColumnNames>() {
                            public void configurationTableChanged(TargetSelectionToolFrame<AnExampleOfEnumColumnNames> f) {
                            }
                        }, "catalog", catalog, false, false, false, false,
                        new ArrayList<AnExampleOfEnumColumnNames>(), AnExampleOfEnumColumnNames.RIGHTASCENSION,
                        AnExampleOfEnumColumnNames.DECLINATION, AnExampleOfEnumColumnNames.KINDOFLINE, false);
                frames.add(frame);
                frame.addValueListener(new InterfaceRdbTableListener() {
                    @SuppressWarnings("unchecked")
                    public void valueChanged(RdbTableSendEvent event) {
                        events.add(event);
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
}
