/*
 * Looks up an astronomical object by name through a remote name-resolver service, saving the reply
 * to a local file and then parsing that file line by line into coordinates, proper motion, H, R
 * and K magnitudes and spectral type. getSimbad drives the sequence: download fetches the reply,
 * readSimbadRequest fills the static fields and reports whether the target was missing, and the
 * getters expose the results afterwards. I/O errors are shown to the user in modal dialogs instead
 * of being thrown, so callers read the getters whether or not the lookup succeeded.
 */
package ch.nortetia.obs.skops.simbad;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/**
 * Results are kept in static fields shared by all callers; each lookup overwrites only the fields
 * whose lines appear in the reply, and a lookup whose target is not found resets them all.
 */
public class SimbadUtility {
	/**
	 * Defaults in colon-separated sexagesimal form; they are restored when a target is not found.
	 */
	private static String alpha = "00:00:00.000";
	private static String delta = "00:00:00.000";
	private static String pma = "0";
	private static String pmd = "0";
	private static String magK = "";
	private static String magH = "";
	private static String magR = "";

	private static String spectralType = "";

	/**
	 * Copies the response body of urlStr into filename, overwriting any existing file. A malformed
	 * URL is only printed and no new file is written, while other I/O errors propagate to the
	 * caller.
	 */
	public static void download(String urlStr, String filename) throws IOException {
		System.out.println("Simbad request: " + urlStr);
		System.out.println("Simbad local file: " + filename);
		try {

			URL url = new URL(urlStr);

			BufferedInputStream in = new BufferedInputStream(url.openStream());
			System.out.println("Url connection opened for input");

			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filename));
			System.out.println("File opened for output");

			int bufferSize = 4096;
			byte[] bytes = new byte[bufferSize];
			// read returns -1 only at end of stream, and each write uses numRead because the last
			// chunk may not fill the 4096-byte buffer.
			for (int numRead = in.read(bytes, 0, bufferSize); numRead != -1; numRead = in.read(bytes, 0, bufferSize)) {
				out.write(bytes, 0, numRead);
			}
			in.close();
			out.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			throw e;
		}

	}

	/**
	 * Parses the saved reply. Each recognised line prefix sets one or two static fields, so a
	 * field whose line is absent keeps its value from an earlier lookup. Returns true when any
	 * line contains the word Nothing, which marks an unresolved target.
	 */
	private static boolean readSimbadRequest(String fileName) throws IOException {

		boolean notFound = false;
		System.out.println("read " + fileName);

		FileReader fileReader = null;
		BufferedReader bufferedreader = null;
		try {
			File file = new File(fileName);

			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);
			String line;

			// Goes through all the lines of the file
			while ((line = bufferedreader.readLine()) != null) {
				System.out.println("Simbad: read line: " + line);
				if (line.contains("Nothing")) {
					notFound = true;
				}
				if (line.startsWith("%J ")) {
					// Splits on runs of whitespace. Ten tokens means the coordinate parts are
					// separated by spaces, so tokens 4 to 6 and 7 to 9 are joined with colons. Any
					// other count takes tokens 4 and 5 as already colon-separated.
					String[] contents = line.split("\\s+");
					if (contents.length == 10) {
						System.out.println("SIMBAD: case with space");
						alpha = contents[4] + ":" + contents[5] + ":" + contents[6];
						delta = contents[7] + ":" + contents[8] + ":" + contents[9];
					} else {
						System.out.println("SIMBAD: case with seperator = \":\"");
						alpha = contents[4];
						delta = contents[5];
					}
					System.out.println("SIMBAD: alpha = " + alpha);
					System.out.println("SIMBAD: delta = " + delta);
				}
				else if (line.startsWith("%P ")) {
					String[] contents = line.split("\\s+");
					// The values sit right after the tag, so token 0 is the tag itself; the
					// magnitude and spectral-type lines below use token 1 the same way.
					pma = contents[1];
					pmd = contents[2];
					System.out.println("SIMBAD: pm alpha = " + pma);
					System.out.println("SIMBAD: pm delta = " + pmd);
				} else if (line.startsWith("%M.H ")) {
					String[] contents = line.split("\\s+");
					magH = contents[1];
					System.out.println("SIMBAD: mag H = " + magH);
				} else if (line.startsWith("%M.R ")) {
					String[] contents = line.split("\\s+");
					magR = contents[1];
					System.out.println("SIMBAD: mag R = " + magR);
				} else if (line.startsWith("%M.K ")) {
					String[] contents = line.split("\\s+");
					magK = contents[1];
					System.out.println("SIMBAD: mag K = " + magK);

				}else if (line.startsWith("%S ")) {
					String[] contents = line.split("\\s+");
					spectralType  = contents[1];
					System.out.println("SIMBAD: spectralType = " + spectralType);

				}
			}

			bufferedreader.close();
			fileReader.close();

		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--*:" + e);
			throw e;
		}

		if (notFound) {
			System.out.println("Simbad: target not found ");
			
		}
		return notFound;

	}

	/**
	 * Runs a full lookup for code through simbad.txt in the working directory. A download failure
	 * shows an error dialog and returns, leaving the fields from the previous lookup unchanged.
	 */
	public static void getSimbad(String code) {
		// The object name is URL-encoded for the query string, so spaces become '+' and reserved
		// characters are escaped.
		String url = "http://cdsweb.u-strasbg.fr/cgi-bin//nph-sesame/-oF/?" + URLEncoder.encode(code, StandardCharsets.UTF_8);
		System.out.println("SimbadPanel: url: " + url);

		try {
			download(url, "simbad.txt");
		} catch (IOException efnf) {
			System.out.println("Bad URL:" + url);
			JOptionPane.showMessageDialog(null, "Bad URL:" + url, "Bad URL", JOptionPane.ERROR_MESSAGE);
			efnf.printStackTrace();
			return;
		}

		try {
			// When the target is not found, the stored values are reset to their defaults.
			if (readSimbadRequest("simbad.txt")) {
				alpha = "00:00:00.000";
				delta = "00:00:00.000";
				pma = "0";
				pmd = "0";
				magK = "";
				magH = "";
				magR = "";
				spectralType = "";
				JOptionPane.showMessageDialog(null, "Target not found: " + code, "Not found",
						JOptionPane.WARNING_MESSAGE);
			}
		} catch (IOException e1) {
			System.out.println("Bad URL:" + url);
			JOptionPane.showMessageDialog(null, "I/O error readind: simbad.txt", "I/O error",
					JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();

		}
		
		

	}

	public static String getAlpha() {
		return alpha;
	}

	public static String getDelta() {
		return delta;
	}

	public static String getPma() {
		return pma;
	}

	public static String getPmd() {
		return pmd;
	}

	public static String getMagK() {
		return magK;
	}

	public static String getMagH() {
		return magH;
	}

	public static String getMagR() {
		return magR;
	}

	public static String getSpectralType() {
		return spectralType;
	}

}
