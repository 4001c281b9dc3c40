/*
 * Turns each ObEso into the text lines of an .obx file through createObxListing. Both exports use
 * getObxFileName for a name relative to the working directory. One shows the listing in a
 * TextVisualiserFrame; the other writes it to disk after confirming any overwrite. Header,
 * constraint and description values are fixed; only the name, target and template lines come from
 * the OB. Each outcome is logged to the shared LogMessagesFrame.
 */
package ch.nortetia.obs.nacoops.p2pp;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.util.TextVisualiserFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * @brief export of the OBs to the ESO P2PP import format (.obx), shown in an editor or written in the working directory
 */
public class OpsP2ppLibrary {
	/**
	 * One shared log instance, used by both export methods.
	 */
	private static LogMessagesFrame log = LogMessagesFrame.getInstance();

	/**
	 * @brief shows the .obx text of each OB in an editor
	 * @param otuList list of the OB to export
	 */
	public static void exportToP2PPEdit(ArrayList<ObEso> otuList) {
		for (ObEso obEso : otuList) {
			// The name written into the listing's name line comes from this File.
			File outputFile = new File(getObxFileName(obEso));
			TextVisualiserFrame textVisualiserFrame = new TextVisualiserFrame(outputFile, "obx", "P2PP import file");
			for (String line : createObxListing(obEso, outputFile.getName()))
				textVisualiserFrame.appendSilently(line);
			log.appendQuietDate(LogMessagesFrame.INFO, "OBX: " + outputFile.getAbsolutePath() + " shown in editor");
		}
	}

	/**
	 * @brief writes one .obx file per OB in the working directory
	 * @param otuList list of the OB to export
	 */
	public static void exportToP2PPDirect(ArrayList<ObEso> otuList) {
		for (ObEso obEso : otuList) {
			File outputFile = new File(getObxFileName(obEso));
			// Any answer other than YES, including closing the dialog, skips this OB and moves on
			// to the next.
			if (outputFile.exists()) {
				int answer = JOptionPane.showConfirmDialog(null, "The file \"" + outputFile.getAbsolutePath()
						+ "\" allready exists\n" + "OK to overwrite?\n", "File exists", JOptionPane.YES_NO_OPTION);
				if (answer != JOptionPane.YES_OPTION) {
					log.appendQuietDate(LogMessagesFrame.INFO, "The user do not want to overwrite: " + outputFile.getAbsolutePath());
					continue;
				}
			}
			// try-with-resources closes the writer even on failure. FileWriter truncates an
			// existing file.
			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(outputFile))) {
				for (String line : createObxListing(obEso, outputFile.getName()))
					bufferedWriter.write(line + "\n");
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null, "IOException when writing on:\n" + outputFile.getAbsolutePath() + "\n"
						+ "The error is:" + e + "\n", "IOException", JOptionPane.ERROR_MESSAGE);
				// A failed OB is not logged as created, and the loop continues with the next one.
				continue;
			}
			log.appendQuietDate(LogMessagesFrame.INFO, "OBX: " + outputFile.getAbsolutePath() + " created");
		}
	}

	private static String getObxFileName(ObEso obEso) {
		// Every space becomes an underscore; for example, setup "S27 J" and code "HD 1 2" give
		// "naco_S27_J_HD_1_2.obx".
		return ("naco_" + obEso.getInstrumentSetup() + "_" + obEso.getObjectCode()).replaceAll(" ", "_") + ".obx";
	}

	/**
	 * @return the lines of the .obx file: header, target, constraints, description and the templates
	 *         with the current value of each parameter not reserved to OHS
	 */
	private static ArrayList<String> createObxListing(ObEso obEso, String name) {
		ArrayList<String> lines = new ArrayList<>();
		// ---- header ----
		lines.add("IMPEX.VERSION \"2.0\"");
		lines.add("name \"" + name + "\"");
		lines.add("userComments \"\"");
		lines.add("InstrumentComments \"\"");
		lines.add("userPriority \"1\"");
		lines.add("type \"O\"");
		lines.add("");
		// ---- target ----
		lines.add("TARGET.NAME \"" + obEso.getObjectCode().toUpperCase() + "\"");
		// Proper motion goes from mas/yr to arcsec/yr; for example, 25 mas/yr is written as
		// "0.025".
		lines.add("propRA \"" + (obEso.getAlphaPMMasPerYear() / 1000.0) + "\"");
		lines.add("propDec \"" + (obEso.getDeltaPMMasPerYear() / 1000.0) + "\"");
		lines.add("diffRA \"0.000000\"");
		lines.add("diffDec \"0.000000\"");
		lines.add("equinox \"J2000\"");
		lines.add("epoch \"2000\"");
		// RA degrees / 15 * 3600 gives seconds of time; for example, 150 deg becomes 36000 s,
		// which is 10 h.
		lines.add("ra \"" + TimeConversion.convertSecToFormattedSimpleHMSMilli(obEso.getAlpha_deg() / 15.0 * 3600) + "\"");
		// Dec degrees * 3600 gives arcseconds; for example, -30.5 deg becomes -109800.
		lines.add("dec \"" + TimeConversion.convertSecToFormattedSimpleDMSMilli(obEso.getDelta_deg() * 3600) + "\"");
		lines.add("objectClass \"\"");
		lines.add("");
		// ---- constraints ----
		lines.add("CONSTRAINT.SET.NAME              \"No name\"");
		lines.add("seeing                           \"0.0\"");
		lines.add("sky_transparency                 \"Photometric\"");
		lines.add("air_mass                         \"5.0\"");
		lines.add("fractional_lunar_illumination    \"1.0\"");
		lines.add("moon_angular_distance            \"30\"");
		lines.add("strehlratio                      \"0.0\"");
		lines.add("twilight                         \"0\"");
		lines.add("watervapour                      \"0.0\"");
		lines.add("atm                              \"no constraint\"");
		lines.add("");
		// ---- description ----
		lines.add("OBSERVATION.DESCRIPTION.NAME \"No name\"");
		lines.add("instrument \"NACO\"");
		lines.add("");
		// ---- templates ----
		for (TemplateEso tpl : obEso.getTplList()) {
			// The template name defaults to getTplName and is replaced by the content of
			// TPL.REFERENCE under the "tpl" map when that key is present.
			MyTreeMap subTsf = (MyTreeMap) tpl.getTplTreeMap().get("tpl");
			String templateName = tpl.getTplName();
			if (subTsf.containsKey("TPL.REFERENCE"))
				templateName = (String) ((MyTreeMap) subTsf.get("TPL.REFERENCE")).get("content");
			// Only the type "acquisition" gets the ACQUISITION keyword; any other type is written
			// as a plain template.
			if (tpl.getTplType().equals("acquisition"))
				lines.add("ACQUISITION.TEMPLATE.NAME \"" + templateName + "\"");
			else
				lines.add("TEMPLATE.NAME \"" + templateName + "\"");
			subTsf = (MyTreeMap) tpl.getTplTreeMap().get("param");
			for (Object key : subTsf.keySet()) {
				MyTreeMap tm = (MyTreeMap) subTsf.get(key);
				// filter the OHS only parameters
				if (tm.containsKey("HIDE") && tm.get("HIDE").equals("OHS"))
					continue;
				// The value is joined as a string, so a missing CRTVALUE is written as "null".
				lines.add(key + " \"" + tm.get("CRTVALUE") + "\"");
			}
			// A blank line separates consecutive templates.
			lines.add("");
		}
		return lines;
	}
}
