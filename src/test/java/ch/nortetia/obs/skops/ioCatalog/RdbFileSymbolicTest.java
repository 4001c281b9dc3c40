/*
 * Reads small tab-separated rdb catalogs, written to temporary files, through a name translator
 * built from column descriptions keyed by the example enum. The first test goes through the editor
 * map's clone, as a catalog management does, and renames one column. It checks read values, the
 * defaults for an empty cell and for a column absent from the file, and target detection from the
 * kind-of-line column. The second test builds the translator straight from the map for a file
 * without a kind-of-line column. It checks that no line is a target and that both configured
 * columns report selected.
 */
package ch.nortetia.obs.skops.ioCatalog;

import static ch.nortetia.obs.skops.ioCatalog.AnExampleOfEnumColumnNames.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Test;

public class RdbFileSymbolicTest {

    /**
     * A catalog is read, as a catalog management opens it once the column names are validated,
     * through the user's column names; empty cells and missing columns give the defaults.
     */
    @Test
    public void catalogIsReadThroughTheTranslatedColumnNames() throws Exception {
        File file = File.createTempFile("catalog", ".rdb");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // A header, a dashed line and two data rows. Row 1 leaves magV empty, and no column holds
        // the proper motion.
        writer.write("stype\tstar_id\tRA\tdelta\tmagV\n"
                + "-----\t-------\t--\t-----\t----\n"
                + "T\tHD 1\t10:00:00.0\t-20:00:00.0\t5.5\n"
                + "R\tref 1\t10:00:10.0\t-20:00:10.0\t\n");
        writer.close();

        HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> map =
                new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>();
        for (AnExampleOfEnumColumnNames name : new AnExampleOfEnumColumnNames[] { KINDOFLINE, OBJECTCODE, RIGHTASCENSION,
                DECLINATION, MAGV, ALPHAPROPERMOTION }) {
            map.put(name, new ColumnDescription<AnExampleOfEnumColumnNames>(null, name));
        }
        // the user has told the name translation editor that "alpha" is called "RA" in this file
        map.get(RIGHTASCENSION).setUserName("RA");
        // The translator is built from the editor map's clone of the descriptions, not from map
        // itself.
        NameTranslationEditorMap<AnExampleOfEnumColumnNames> editorMap = new NameTranslationEditorMap<AnExampleOfEnumColumnNames>();
        editorMap.setHashMapSymbolicNameColumnDescription(map);
        NameTranslator<AnExampleOfEnumColumnNames> translator =
                new NameTranslator<AnExampleOfEnumColumnNames>(editorMap.getClonedHashMapSymbolicNameColumnDescription());

        RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog =
                new RdbFileSymbolic<AnExampleOfEnumColumnNames>(file.getPath(), translator);

        // Only the two data rows count; the header and dashed lines are not lines of the catalog.
        assertEquals(2, catalog.getNbLines());
        // RIGHTASCENSION is found through the user name "RA" set above, and row 1 holds
        // 10:00:10.0.
        assertEquals("10:00:10.0", catalog.getContent(RIGHTASCENSION, 1));
        assertEquals("HD 1", catalog.getContent(OBJECTCODE, 0));
        // Row 1's empty magV reads as 99.0. The proper motion column, absent from the file, reads
        // as 0.0 on row 0.
        assertEquals("99.0", catalog.getContent(MAGV, 1));
        assertEquals("0.0", catalog.getContent(ALPHAPROPERMOTION, 0));
        // stype T on row 0 marks a target and R on row 1 does not.
        assertTrue(catalog.isTargetStar(KINDOFLINE, 0));
        assertFalse(catalog.isTargetStar(KINDOFLINE, 1));
    }

    /** A catalog without the kind-of-line column has no target lines, and its columns can be shown. */
    @Test
    public void catalogWithoutKindOfLineHasNoTargetStar() throws Exception {
        File file = File.createTempFile("catalog", ".rdb");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // Only star_id and alpha are present; there is no stype column.
        writer.write("star_id\talpha\n-------\t-----\nHD 1\t10:00:00.0\n");
        writer.close();
        HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> map =
                new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>();
        for (AnExampleOfEnumColumnNames name : new AnExampleOfEnumColumnNames[] { KINDOFLINE, OBJECTCODE, RIGHTASCENSION }) {
            map.put(name, new ColumnDescription<AnExampleOfEnumColumnNames>(null, name));
        }
        map.get(OBJECTCODE).setTrueParameters(0);
        map.get(RIGHTASCENSION).setFalseParameters(1);
        map.get(RIGHTASCENSION).setSelected(true);
        RdbFileSymbolic<AnExampleOfEnumColumnNames> catalog =
                new RdbFileSymbolic<AnExampleOfEnumColumnNames>(file.getPath(), new NameTranslator<AnExampleOfEnumColumnNames>(map));

        // With no kind-of-line column, row 0 is not a target.
        assertFalse(catalog.isTargetStar(KINDOFLINE, 0));
        assertTrue(map.get(OBJECTCODE).isSelected());
        assertTrue(map.get(RIGHTASCENSION).isSelected());
    }
}
