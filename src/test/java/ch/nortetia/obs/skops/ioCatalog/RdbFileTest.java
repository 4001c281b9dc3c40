package ch.nortetia.obs.skops.ioCatalog;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RdbFileTest {

    /**
     * Writes lines under one two-column header to a temporary file and reads it back whole.
     */
    private static List<String> write(boolean hasReference, String[]... lines) throws Exception {
        RdbFile rdbFile = new RdbFile();
        for (String[] line : lines) {
            rdbFile.addLine(new ArrayList<String>(Arrays.asList("star_id", "start_sidt")), new ArrayList<String>(Arrays.asList(line)));
        }
        File file = File.createTempFile("catalog", ".rdb");
        file.deleteOnExit();
        rdbFile.writeRdbFile(file.getPath(), hasReference);
        return Files.readAllLines(file.toPath());
    }

    /** A catalog of targets each followed by its reference, with a last target alone, is written whole. */
    @Test
    public void writeWithReferencesKeepsALastTargetWithoutReference() throws Exception {
        List<String> written = write(true, new String[] { "T1", "1.0" }, new String[] { "R1", "1.0" }, new String[] { "T2", "2.0" });
        // The dash line has one dash per header character: 7 for star_id, 10 for start_sidt. T2
        // has no reference and still ends the file.
        assertEquals(Arrays.asList("star_id\tstart_sidt", "-------\t----------", "T1\t1.0", "R1\t1.0", "T2\t2.0"), written);
    }

    /** A start_sidt cell holding a dash sorts as 0 and the catalog is written whole. */
    @Test
    public void writeSortsAStartGivenAsDashFirst() throws Exception {
        List<String> written = write(false, new String[] { "A", "3.0" }, new String[] { "B", "-" });
        // The dash counts as 0 and sorts before 3.0, yet is written back as a dash.
        assertEquals(Arrays.asList("star_id\tstart_sidt", "-------\t----------", "B\t-", "A\t3.0"), written);
    }

    /** A catalog that cannot be written is reported to the caller. */
    @Test(expected = RuntimeException.class)
    public void writeToAMissingFolderTellsTheCaller() throws Exception {
        RdbFile rdbFile = new RdbFile();
        rdbFile.addLine(new ArrayList<String>(Arrays.asList("star_id")), new ArrayList<String>(Arrays.asList("A")));
        // The missing/ folder does not exist, so the write fails; the failure must reach the
        // caller as a RuntimeException.
        rdbFile.writeRdbFile(new File(Files.createTempDirectory("catalog").toFile(), "missing/out.rdb").getPath(), false);
    }
}
