package ch.nortetia.obs.sphereops.io;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.util.FileFilterGeneral;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.sphereops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.util.TextVisualiserFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * @brief this class regroups the RDB input/output function applicable to the Sphere instruments
 */
public class IoSphereLibrary {
	private static LogMessagesFrame log = LogMessagesFrame.getInstance();

	/**
	 * This is the single shared writer for the OBX file being written. It is opened by initOutput,
	 * used by outThis and closed by closeOutput, so only one direct export can be in progress at a
	 * time.
	 */
	private static BufferedWriter bufferedWriter;
	private static TextVisualiserFrame textVisualiserFrame;

	/**
	 * @brief save session with check (ask the file name + check if existing + check if overwrite)
	 * @param sessionDate session date
	 * @param mappedOtuList list of the OTU to save
	 */
	public static void saveSessionWithCheck(String sessionDate, ArrayList<SchedulerOtu> mappedOtuList) {
		final JFileChooser fc = new JFileChooser(".");
		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("rdb");
		filter.setDescription("Output catalog (rdb or starlink compatible)");
		fc.setFileFilter(filter);

		File outputFile = new File("./SphereSession_" + sessionDate + ".rdb");
		fc.setSelectedFile(outputFile);
		// A null parent centres the dialog on the screen rather than on an application window.
		int returnVal = fc.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file.exists()) {
				int answer = JOptionPane.showConfirmDialog(null, "The file \"" + file.getAbsolutePath() + "\" allready exists\n"
						+ "OK to overwrite?\n", "File exists", JOptionPane.YES_NO_OPTION);
				System.out.println("answer = " + answer);
				// Closing the dialog returns CLOSED_OPTION rather than NO_OPTION, so that case
				// proceeds to overwrite the file.
				if (answer == JOptionPane.NO_OPTION) {
					return;
				}
			}
			saveSession(file.getAbsolutePath(), sessionDate, mappedOtuList);
		} else
			System.out.println("Save command cancelled by user.");

	}

	/**
	 * @brief save a session in an RDB file
	 * @param fileName name of the rdb file to use (with path)
	 * @param sessionDate date of the session
	 * @param mappedOtuList list of OTU to save that contains the configs of the template
	 */
	private static void saveSession(String fileName, String sessionDate, ArrayList<SchedulerOtu> mappedOtuList) {
		String config = "", userData = "";
		ArrayList<String> outputColumnNames = new ArrayList<String>();
		ArrayList<String> outputContents = new ArrayList<String>();
		outputColumnNames.add("config");
		outputColumnNames.add("userData");
		RdbFile rdbFile = new RdbFile();
		rdbFile.addComment("# SaveSession file created by Sphere OPS (compatible with the target catalogs)");
		rdbFile.addComment("# You can load this file with the Setup->LoadSession menu (set the session date)");
		rdbFile.addComment("# It's recommended to not edit this file");
		// The session date is recorded in the header so the file can be reloaded for that same
		// session.
		rdbFile.addComment("# DATE=" + sessionDate);
		rdbFile.addComment("#");
		System.out.println("column to save: " + outputColumnNames.toString());
		// ---- process the OBs to save ----
		for (Iterator<SchedulerOtu> i = mappedOtuList.iterator(); i.hasNext();) {
			// The list is declared as SchedulerOtu but every element is cast to ObEso, so any
			// other subtype throws ClassCastException.
			ObEso obEso = (ObEso) i.next();
			// One buffer is reused for every row, so addLine must consume the contents before the
			// next clear.
			outputContents.clear();
			config = obEso.toString();
			System.out.println("saveSession:config=" + config);
			outputContents.add(config);
			userData = obEso.supplementalDataToString();
			System.out.println("saveSession:userData=" + userData);
			outputContents.add(userData);
			rdbFile.addLine(outputColumnNames, outputContents);
		}
		// The file is written even when the list is empty; in that case it contains only the
		// header comments.
		rdbFile.writeRdbFile(fileName, false);
	}

	/**
	 * @brief print the list of all the OBs of a table
	 * @param actualList list of the OB to print
	 */
	private static void printFullListOtus(ArrayList<ObEso> actualList) {
		// ---- process the OBs ----
		for (Iterator<ObEso> it = actualList.iterator(); it.hasNext();) {
			ObEso obEso = it.next();
			// ---- output part ----
			System.out.println("exists: " + obEso + "    name=" + obEso.getObjectCode() + " start=" + (obEso.getOtuStart_lstSec() / 3600.0)
					+ " otu=" + obEso);
		}
		System.out.println("");
	}

	/**
	 * @brief allow to know if a column can be rejected in the output
	 * @param symbolicName column name
	 * @return true if the column must be rejected, false otherwise
	 */
	private static boolean isRejectable(EnumColumnNames symbolicName) {
		if (symbolicName.equals(EnumColumnNames.PANEL_OWNER))
			return true;
		if (symbolicName.equals(EnumColumnNames.START_SIDERAL_TIME_SEC))
			return true;
		return false;
	}

	/**
	 * @brief create an output file with all the OB of the mappedOtuList <br>
	 *        This function asks a filename to the user
	 * @param mappedOtuList list of the OTU to save
	 */
	public static void exportAllAsCatalog(ArrayList<SchedulerOtu> mappedOtuList) {
		// ---- Process the destination file name ----
		File outputFileName = getOuptutFileName("out.rdb");
		if (outputFileName == null)
			return;
		exportAsCatalog(outputFileName, mappedOtuList);
	}

	/**
	 * @brief create an output file with all the OB of the top of mappedOtuList <br>
	 *        This function asks a filename to the user
	 * @param mappedOtuList list of the OTU to save
	 */
	public static void exportAllTopAsCatalog(ArrayList<SchedulerOtu> mappedOtuList) {
		// ---- Process the destination file name ----
		File outputFileName = getOuptutFileName("out_top.rdb");
		if (outputFileName == null)
			return;
		exportAsCatalog(outputFileName, mappedOtuList);
	}

	/**
	 * @brief create an output file with all the OB of the bottom of mappedOtuList <br>
	 *        This function asks a filename to the user
	 * @param mappedOtuList list of the OB to save
	 */
	public static void exportAllBottomAsCatalog(ArrayList<SchedulerOtu> mappedOtuList) {
		// ---- Process the destination file name ----
		File outputFileName = getOuptutFileName("out_bottom.rdb");
		if (outputFileName == null)
			return;
		exportAsCatalog(outputFileName, mappedOtuList);
	}

	/**
	 * @brief create the output file <br>
	 * @param outputFileName destination file (rdb)
	 * @param mappedOtuList list of the OB to save
	 */
	private static void exportAsCatalog(File outputFileName, ArrayList<SchedulerOtu> mappedOtuList) {
		ArrayList<String> outputColumnNames = new ArrayList<String>();
		ArrayList<String> outputContents = new ArrayList<String>();
		log.appendQuietDate(LogMessagesFrame.INFO, "Export catalogue on: " + outputFileName);
		// ---- get all the column names ----
		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
			if (!isRejectable(symbolicName))
				outputColumnNames.add(symbolicName.getUserName());
		}
		RdbFile rdbFile = new RdbFile();
		System.out.println("column to save: " + outputColumnNames.toString());
		// ---- process the OBs to save ----
		int nbOfOtu = 0;
		for (Iterator<SchedulerOtu> i = mappedOtuList.iterator(); i.hasNext();) {
			ObEso obEso = (ObEso) i.next();
			outputContents.clear();
			// ---- get all the column values ----
			for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
				if (!isRejectable(symbolicName))
					outputContents.add(obEso.getDataMapValue(symbolicName));
			}
			rdbFile.addLine(outputColumnNames, outputContents);
			nbOfOtu++;
		}
		// ---- write the file ----
		rdbFile.writeRdbFile(outputFileName.getAbsolutePath(), false);
		log.appendQuiet(LogMessagesFrame.INFO, "Export catalogue done: " + nbOfOtu + " targets written");
	}

	/**
	 * @brief Get the destination file name from user
	 * @param defaultFileName
	 * @return return the destination filename <br>
	 *         <i>null</i> if the user click the cancel button
	 */
	private static File getOuptutFileName(String defaultFileName) {
		final JFileChooser fc = new JFileChooser(".");
		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("rdb");
		filter.setDescription("Output catalog (rdb or starlink compatible)");
		fc.setFileFilter(filter);

		File outputFile = new File(defaultFileName);
		fc.setSelectedFile(outputFile);
		int returnVal = fc.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file.exists()) {
				int answer = JOptionPane.showConfirmDialog(null, "The file \"" + file.getAbsolutePath() + "\" allready exists\n"
						+ "OK to overwrite?\n", "File exists", JOptionPane.YES_NO_OPTION);
				System.out.println("answer = " + answer);
				// As in saveSessionWithCheck, closing the confirmation dialog counts as agreement
				// to overwrite.
				if (answer == JOptionPane.NO_OPTION) {
					return null;
				}
			}
			return file;
		} else
			System.out.println("Save command cancelled by user.");
		return null;
	}

	/**
	 * @brief Export all the selected OB (eso format - OBD)
	 * @param otuList list of the OB to save
	 */
	public static void exportToP2PPEdit(ArrayList<ObEso> otuList) {
		// In editor mode each OB is sent to TextVisualiserFrame, which is re-initialised with that
		// OB's file name.
		for (Iterator<ObEso> i = otuList.iterator(); i.hasNext();) {
			ObEso obEso = i.next();
			createPafListing(obEso, true);
		}
	}

	/**
	 * @brief export all the selected OB (eso format - OBD)
	 * @param otuList list of the OB to save
	 */
	public static void exportToP2PPDirect(ArrayList<ObEso> otuList) {
		// In direct mode each OB gets its own .obx file in the current working directory.
		for (Iterator<ObEso> i = otuList.iterator(); i.hasNext();) {
			ObEso obEso = i.next();
			createPafListing(obEso, false);
		}
	}

	/**
	 * @param obEso the Ob we are exporting
	 * @param useEditor whether the output goes to an editor or not (and in this case bufferedWriter)
	 */
	private static void createPafListing(ObEso obEso, boolean useEditor) {
		// The file name is built from the instrument setup and the object code, with every space
		// replaced by an underscore. Two OBs with the same setup and code map to the same file
		// name.
		String outputFileName = "sphere_" + obEso.getInstrumentSetup() + "_" + obEso.getObjectCode();
		outputFileName = outputFileName.replaceAll(" ", "_");
		outputFileName += ".obx";

		// When the user refuses to overwrite, or the file cannot be opened, nothing is written for
		// this OB and the loop in the caller moves on to the next OB.
		if (initOutput(outputFileName, useEditor) == -1)
			return;
		// ---- header ----
		outThis(useEditor, "IMPEX.VERSION \"2.0\"");
		outThis(useEditor, "name \"" + outputFileName + "\"");
		outThis(useEditor, "userComments \"\"");
		outThis(useEditor, "InstrumentComments \"\"");
		outThis(useEditor, "userPriority \"1\"");
		outThis(useEditor, "type \"O\"");
		outThis(useEditor, "");
		outThis(useEditor, "");
		outThis(useEditor, "");

		// ---- target ----
		outThis(useEditor, "TARGET.NAME \"" + obEso.getObjectCode().toUpperCase() + "\"");
		// Proper motion is stored in milliarcseconds and written in arcseconds; for example 250
		// mas is written as 0.25. The 1.0 factor forces a floating-point division.
		outThis(useEditor, "propRA \"" + (obEso.getCoordinates().getAlphaPm_mas() / (1000 * 1.0)) + "\"");
		outThis(useEditor, "propDec \"" + (obEso.getCoordinates().getDeltaPm_mas() / (1000 * 1.0)) + "\"");

		outThis(useEditor, "diffRA \"0.000000\"");
		outThis(useEditor, "diffDec \"0.000000\"");
		outThis(useEditor, "equinox \"J2000\"");
		outThis(useEditor, "epoch \"2000\"");
		// Hours are converted to seconds before formatting; for example an alpha of 1.5 h becomes
		// 5400 s, which formats as 01:30:00.000.
		outThis(useEditor, "ra \"" + TimeConversion.convertSecToFormattedSimpleHMSMilli(obEso.getCoordinates().getAlpha_hour() * 3600) + "\"");
		// Degrees are converted to arcseconds the same way; for example -12.25 deg becomes -44100
		// arcsec, which formats as -12:15:00.000.
		outThis(useEditor, "dec \"" + TimeConversion.convertSecToFormattedSimpleDMSMilli(obEso.getCoordinates().getDelta_deg() * 3600) + "\"");
		outThis(useEditor, "objectClass \"\"");
		outThis(useEditor, "");
		outThis(useEditor, "");
		outThis(useEditor, "");
		// ---- constraints ----
		outThis(useEditor, "CONSTRAINT.SET.NAME              \"No name\"");
		outThis(useEditor, "seeing                           \"0.0\"");
		outThis(useEditor, "sky_transparency                 \"Photometric\"");
		outThis(useEditor, "air_mass                         \"5.0\"");
		outThis(useEditor, "fractional_lunar_illumination    \"1.0\"");
		outThis(useEditor, "moon_angular_distance            \"30\"");
		outThis(useEditor, "strehlratio                      \"0.0\"");
		outThis(useEditor, "twilight                         \"0\"");
		outThis(useEditor, "watervapour                      \"0.0\"");
		outThis(useEditor, "atm                              \"no constraint\"");
		outThis(useEditor, "");
		outThis(useEditor, "");
		outThis(useEditor, "");
		// ---- description ----
		outThis(useEditor, "OBSERVATION.DESCRIPTION.NAME \"No name\"");
		outThis(useEditor, "instrument \"SPHERE\"");
		outThis(useEditor, "");
		outThis(useEditor, "");
		outThis(useEditor, "");
		// ---- templates ----
		ArrayList<TemplateEso> tplList = (ArrayList<TemplateEso>) (ArrayList) obEso.getTplList();
		for (Iterator<TemplateEso> i = tplList.iterator(); i.hasNext();) {
			TemplateEso tpl = i.next();
			MyTreeMap subTsf;
			String templateName;
			// Each template map is expected to hold a "tpl" sub-map and a "param" sub-map. If
			// either is absent, the code fails with a NullPointerException.
			subTsf = (MyTreeMap) tpl.getTplTreeMap().get("tpl");
			// ---- write the template name ----
			if (subTsf.containsKey("TPL.REFERENCE")) {
				MyTreeMap tm = (MyTreeMap) subTsf.get("TPL.REFERENCE");
				templateName = (String) tm.get("content");
			} else {
				templateName = tpl.getTplName();
			}
			if (tpl.getTplType().equals("acquisition")) {
				outThis(useEditor, "ACQUISITION.TEMPLATE.NAME \"" + templateName + "\"");
			} else {
				// ---- regular types ----
				outThis(useEditor, "TEMPLATE.NAME \"" + templateName + "\"");
			}
			// ---- write the parameters ----
			subTsf = (MyTreeMap) tpl.getTplTreeMap().get("param");
			// Parameters are written in the key order of the MyTreeMap.
			for (Object tplParam2 : subTsf.keySet()) {
				String tplParam = (String) tplParam2;
				MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
				// filter the OHS only parameters
				if ((tm.containsKey("HIDE")) && (tm.get("HIDE").equals("OHS"))) {
					continue;
				}
				String content = (String) tm.get("CRTVALUE");
				outThis(useEditor, tplParam + " \"" + content + "\"");
			}
			outThis(useEditor, "");
			outThis(useEditor, "");
			outThis(useEditor, "");
		} // template
		closeOutput(outputFileName, useEditor);
	}

	/**
	 * @param outputFileName
	 * @return status (0 on success, -1 if the output could not be opened or the user refused to overwrite)
	 */
	private static int initOutput(String outputFileName, boolean useEditor) {
		File outputFile = new File(outputFileName);
		// In editor mode the text goes to TextVisualiserFrame, no overwrite check is made, and
		// bufferedWriter is not touched.
		if (useEditor) {
			textVisualiserFrame = new TextVisualiserFrame(outputFile, "obx", "P2PP file");
		} else {
			if (outputFile.exists()) {
				int answer = JOptionPane.showConfirmDialog(null, "The file \"" + outputFile.getAbsolutePath()
						+ "\" allready exists\n" + "OK to overwrite?\n", "File exists", JOptionPane.YES_NO_OPTION);
				System.out.println("answer = " + answer);
				if (answer == JOptionPane.NO_OPTION) {
					log.appendQuietDate(LogMessagesFrame.INFO, "The user do not want to overwrite: " + outputFile.getAbsolutePath());
					return -1;
				}
			}
			try {
				// FileWriter truncates any existing file as soon as it is opened.
				FileWriter fileWriter = new FileWriter(outputFile);
				bufferedWriter = new BufferedWriter(fileWriter);
			} catch (IOException e) {
				System.out.println("*--ERREUR--writeFile--*:" + e);
				JOptionPane.showMessageDialog(null, "IOException when writing on:\n" + outputFile.getAbsolutePath() + "\n"
						+ "The error is:" + e + "\n", "IOException", JOptionPane.ERROR_MESSAGE);
				return -1;
			}
		}
		return 0;
	}

	/**
	 * @param outputFileName
	 */
	private static void closeOutput(String outputFileName, boolean useEditor) {
		File outputFile = new File(outputFileName);
		// Only direct mode owns an open writer that needs closing. Editor mode just logs the
		// completion message.
		if (!useEditor) {
			try {
				bufferedWriter.close();
			} catch (IOException e) {
				System.out.println("*--ERREUR--writeFile--*:" + e);
				JOptionPane.showMessageDialog(null, "IOException when writing on:\n" + outputFile.getAbsolutePath() + "\n"
						+ "The error is:" + e + "\n", "IOException", JOptionPane.ERROR_MESSAGE);
				// On a close failure the "created" log line is skipped.
				return;
			}
		}
		log.appendQuietDate(LogMessagesFrame.INFO, "OBX: " + outputFile.getAbsolutePath() + " created");
	}

	/**
	 * Write the string to the editor, or to the output file (also echoed on the console).
	 * 
	 * @param useEditor true to append to the editor, false to write in the output file
	 * @param string the string to write in the file [in]
	 */
	private static void outThis(boolean useEditor, String string) {
		if (useEditor) {
			textVisualiserFrame.appendSilently(string);
		} else {
			try {
				// Each call writes exactly one line. The line is also echoed to the console in
				// direct mode.
				string = string.concat("\n");
				System.out.print(string);
				bufferedWriter.write(string, 0, string.length());
			} catch (IOException e) {
				System.out.println("*--ERREUR--writeFile--*:" + e);
				JOptionPane.showMessageDialog(null, "IOException when writing \n" + "The error is:" + e + "\n", "IOException",
						JOptionPane.ERROR_MESSAGE);
				// A write failure shows an error dialog for that line only; the remaining lines
				// are still attempted, so the dialog can appear once per line.
				return;
			}
		}
	}
}
