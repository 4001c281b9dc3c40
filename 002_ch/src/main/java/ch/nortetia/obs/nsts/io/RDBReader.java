package ch.nortetia.obs.nsts.io;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RDBReader {

    /**
     * Reads the given file and create the corresponding ArrayList
     * 
     * @param fileName the name of the file in the "files" resource directory next to this class
     * @return the ArrayList<String[]> containing all the information related to the file
     */
    public static ArrayList<String[]> readFile(String fileName) {

        String s;

        ArrayList<String[]> listToReturn = new ArrayList<>();
        try {
            // The path is relative, so it resolves against this class's package. A missing
            // resource gives a null stream, which fails on the first read and is not caught as an
            // IOException.
            InputStream inputStream = RDBReader.class.getResourceAsStream("files/" + fileName);

            DataInputStream dataInputStream = new DataInputStream(inputStream);
            // The reader uses the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
            String[] stringSplitTab;
            int indexOfLine = 0;
            // the first two lines are the RDB header and are skipped
            while ((s = bufferedReader.readLine()) != null) {
                // Every column is split on tab characters. Trailing empty fields are dropped by
                // split, so rows can come back with different lengths.
                stringSplitTab = s.split("\t");
                if (indexOfLine > 1) {
                    listToReturn.add(stringSplitTab);
                }
                indexOfLine++;
            }
        } catch (IOException ioe) {
            LogWriter.getInstance().printErrorLog("Exception thrown while trying to read RDB file...");
            // Callers must handle a null result on read errors. An empty list means only that the
            // file had two lines or fewer.
            return null;
        }

        return listToReturn;
    }
}
