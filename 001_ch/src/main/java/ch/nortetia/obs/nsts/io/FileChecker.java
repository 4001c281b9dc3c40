/*
 * Copies the bundled resource /config/ascp2000.423 to .NSTS/ascp2000.423 under the user's home
 * directory, only when that file is missing, and logs each step through LogWriter.
 */
package ch.nortetia.obs.nsts.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileChecker {

    public static void checkEphemerisFile() {
        LogWriter.getInstance().printInformationLog("Check if ephemeris file exists in home directory...");
        File ephemerisFile = new File(System.getProperty("user.home") +"/.NSTS/ascp2000.423");
        if(ephemerisFile.exists())
            LogWriter.getInstance().printInformationLog("Ephemeris file already exists -> OK");
        else{
            LogWriter.getInstance().printInformationLog("No Ephemeris file found -> begin to copy...");
            InputStream ephemerisFileStream = FileChecker.class.getResourceAsStream("/config/ascp2000.423");
            // Copies in 1024-byte chunks. A 2500-byte resource is read as 1024, 1024 and 452
            // bytes, then -1 ends the loop. Full chunks are written whole, and shorter reads write
            // just their count.
            byte[] byteTab = new byte[1024];
            FileOutputStream output = null;
			try {
				// The .NSTS directory is not created here. If it is absent, opening fails with an
				// IOException and control jumps to the catch block with output still null.
				output = new FileOutputStream(ephemerisFile);
				int numberOfBytesRead = ephemerisFileStream.read(byteTab);
				while (numberOfBytesRead != -1) {
	                if (numberOfBytesRead == 1024)
	                    output.write(byteTab);
	                else
	                    output.write(byteTab, 0, numberOfBytesRead);
	                numberOfBytesRead = ephemerisFileStream.read(byteTab);
	            }
	            LogWriter.getInstance().printInformationLog("Copy Ephemeris file finished!");
	            // The input stream is never closed.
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
