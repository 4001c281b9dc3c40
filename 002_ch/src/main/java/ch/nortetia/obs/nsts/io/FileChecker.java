package ch.nortetia.obs.nsts.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileChecker {

    /**
     * This method will copy the ephemeris file in the ".NSTS" directory of the home path.
     */
    public static void checkEphemerisFile() {
        int numberOfBytesRead;

        LogWriter.getInstance().printInformationLog("Check if ephemeris file exists in home directory...");
        // The copy is skipped whenever a file already exists at this path, even if that file is
        // incomplete. The .NSTS directory is expected to exist already, otherwise opening the
        // output stream fails.
        File ephemerisFile = new File(System.getProperty("user.home") + "/.NSTS/ascp2000.423");
        if (ephemerisFile.exists()) {
            LogWriter.getInstance().printInformationLog("Ephemeris file already exists -> OK");
        } else {
            LogWriter.getInstance().printInformationLog("No Ephemeris file found -> begin to copy...");
            // The resource path is absolute within the classpath. If the resource is missing, this
            // returns null and the read below throws NullPointerException, which the IOException
            // handler does not catch.
            InputStream ephemerisFileStream = FileChecker.class.getResourceAsStream("/ch/nortetia/obs/nsts/io/files/ascp2000.423");
            byte[] byteTab = new byte[1024];

            FileOutputStream output = null;
            try {
                output = new FileOutputStream(ephemerisFile);

                for (numberOfBytesRead = ephemerisFileStream.read(byteTab); numberOfBytesRead != -1; numberOfBytesRead = ephemerisFileStream.read(byteTab)) {
                    // When a full buffer is read, the whole array is written. A short read writes
                    // only the bytes that were filled.
                    if (numberOfBytesRead == 1024) {
                        output.write(byteTab);
                    } else {
                        output.write(byteTab, 0, numberOfBytesRead);
                    }
                }
                // no exception has been thrown, the file has been copied without any problem
                LogWriter.getInstance().printInformationLog("Copy Ephemeris file finished!");
                output.close();
            } catch (IOException e) {
                // On failure, the partially written file is removed so that the copy is retried
                // on the next run.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException closeException) {
                        // ignored, the file is removed below
                    }
                }
                ephemerisFile.delete();
                LogWriter.getInstance().printErrorLog("Error while trying to copy the Ephemeris file in Home directory");
            }
        }
    }
}
