/*
 * Static helpers that load an instrument's template signature files into one nested tree map and
 * keep template trees consistent for the editor. initInstrumentTsf reads the TSF, CSF and ESF
 * files into separate maps. It grafts the general constraint and automaticEtc parameter sets onto
 * acquisition and science templates, reads ASF and OSF, drops OBs that name unknown templates, and
 * finally fills a CRTVALUE for every entry. The jar and local modification times it records are
 * static state read by testJarVersusLocal, getTitle and the getters. The instrument arguments are
 * also kept so reReadInstrumentTsf can repeat the load.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * All members are static, so every caller shares the recorded timestamps and the last instrument
 * arguments.
 */
public class OtuTsfEditorUtility {

	/** reference to the log frame */
	private static LogMessagesFrame log = LogMessagesFrame.getInstance();

	/** date of modification in ms of the jar containing the TSF files */
	private static long statLastModifiedJar_ms = 0;

	/** date of modification in ms of the LOCAL directory containing the TSF files */
	private static long statLastModifiedLocal_ms = 0;

	/** instrument name of TSF last read */
	private static String instrumentName;

	/** tpl lib last read */
	private static String tplLibPath;

	/** class ressource last read */
	private static Class<?>classRessource;

	/**
	 * Read and interpret the configuration files (TSF, CSF, ESF, ASF and OSF) of an instrument.
	 * 
	 * @param instrumentName
	 *            name of the instrument
	 * @param classRessource
	 *            class used to locate the configuration files
	 * @param tplLibPath
	 *            path of the template library
	 * 
	 * @return MyTreeMap tsf the TSF tree map in the form: <br>
	 *         mode <br>
	 *         type (acquisition, science) <br>
	 *         template Name <br>
	 *         .param, .constraints, .automaticEtc <br>
	 *         key <br>
	 *         LABEL, TYPE, RANGE, VALUE, DEFAULT, CRTVALUE <br>
	 *         or null if a tree map path is illegal
	 */

	public static MyTreeMap initInstrumentTsf(String instrumentName, Class<?> classRessource, String tplLibPath) {

		// Stored before any reading, so reReadInstrumentTsf can repeat this call with the same
		// values even if this load fails later.
		OtuTsfEditorUtility.instrumentName = instrumentName;
		OtuTsfEditorUtility.tplLibPath = tplLibPath;
		OtuTsfEditorUtility.classRessource = classRessource;

		// The same isf map is passed to every readTemplates call below, while each signature kind
		// gets its own target map; only tsf is returned, and csf and esf serve as sources for the
		// merge.
		MyTreeMap isf = new MyTreeMap();
		MyTreeMap tsf = new MyTreeMap();
		MyTreeMap csf = new MyTreeMap();
		MyTreeMap esf = new MyTreeMap();
		MyTreeMap osf = new MyTreeMap();

		String instrumentSummaryFileName = "default.isf";
		String obMacrosFileName = "OBsDefinitions.osf";
		// Passed to both timestamp lookups, so a newer CSF, ESF or ASF counts as much as a newer
		// TSF when jar and local copies are compared.
		String[] extensions = {"tsf","csf","esf","asf"};

		LogMessagesFrame log = LogMessagesFrame.getInstance();
		log.setLogMessagesVisible(true);
		log.appendQuietDate(LogMessagesFrame.INFO, "Read Configuration Files");

		// TplLib is initialised first because the timestamp lookups and all reads below go through
		// it.
		TplLib.initTplLib(classRessource, tplLibPath);

		// An IOException here is only logged: the remaining reads of this block are skipped and
		// the method goes on to the merge with whatever was read.
		try {
			// Both times stay in static fields; a local time of 0 is treated by testJarVersusLocal
			// and getTitle as no local Templates directory.
			statLastModifiedJar_ms = TplLib.getTimeLastModifiedInJar(tplLibPath, extensions, instrumentSummaryFileName, obMacrosFileName);
			statLastModifiedLocal_ms = TplLib.getTimeLastModifiedInLocal(extensions, instrumentSummaryFileName, obMacrosFileName);

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			System.out.println("Date of the more recent TSF,or ASF: " + sdf.format(statLastModifiedJar_ms));
			System.out.println("Date of the more recent TSF,or ASF: (LOCAL)" + sdf.format(statLastModifiedLocal_ms));

			// Runs before any template is read, so the user can still quit the process before a
			// local directory is used.
			testJarVersusLocal();

			log.appendQuietDate(LogMessagesFrame.INFO, "Read Template Signature File (ESO-TSF)");
			TplLib.readTemplates(instrumentName, tplLibPath, isf, tsf, instrumentSummaryFileName, "tsf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Template Signature File (ESO-TSF) - END");

			log.appendQuietDate(LogMessagesFrame.INFO, "Read Constraints Signature File (" + instrumentName + "-CSF)");
			TplLib.readTemplates(instrumentName, tplLibPath, isf, csf, instrumentSummaryFileName, "csf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Constraints Signature File (" + instrumentName + "-CSF) - END");

			log.appendQuietDate(LogMessagesFrame.INFO, "Read AutomaticETC Signature File (" + instrumentName + "-ESF)");
			TplLib.readTemplates(instrumentName, tplLibPath, isf, esf, instrumentSummaryFileName, "esf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read AutomaticETC Signature File (" + instrumentName + "-ESF) - END");

		} catch (IOException e) {
			log.appendQuiet(LogMessagesFrame.ERROR, "IO-ERREUR in OtuTsfEditorUtility.initInstrumentTsf() " + e);
			e.printStackTrace();

		}

		// merge tpl constraints from CSF to acquisition and science
		try {
			String mode, type;
			// Walks mode, then type, then template. An acquisition template receives the CSF
			// general_acquisition constraint params, and a science template the CSF
			// general_science constraint params plus the ESF general_science automaticEtc params.
			// Example: template T under mode M and type science gets a node under M/science/T
			// built from the csf path general/<constraints kind>/general_science/param.
			for (Iterator<String> i = tsf.keySet().iterator(); i.hasNext();) {
				mode = i.next();
				for (Iterator<String> j = tsf.getSubTreeMap(mode).keySet().iterator(); j.hasNext();) {
					type = j.next();
					EnumTplType enumTplType=null;
					try {
						// A type that is not an EnumTplType name is logged together with the list
						// of managed types and skipped, so its templates get no merged nodes.
						enumTplType = EnumTplType.valueOf(type);
					} catch (IllegalArgumentException e) {
						log.appendQuiet(LogMessagesFrame.ERROR, "Template type not managed: " + type);
						for (EnumTplType value : EnumTplType.values()) {
							log.appendQuiet(LogMessagesFrame.ERROR, "   only managed template are : " + value);
						}
						e.printStackTrace();
						continue;
					}
					// Acquisition templates receive only constraints; no automaticEtc node is
					// added for them.
					if (enumTplType == EnumTplType.acquisition) {
						for (Iterator<String> k = tsf.getSubTreeMap(mode + "/" + type).keySet()
								.iterator(); k.hasNext();) {
							String tpl = k.next();
							// cloning the general param in CSF file: get the subtree map subTreeMapPath
							tsf.addTreeMapNode(mode + "/" + type + "/" + tpl, EnumKindOfParam.constraints.toString(),
									csf.getClonedSubTreeMap("general/" + EnumKindOfParam.constraints.toString()
											+ "/general_" + type + "/param"));
						}
					}
					if (enumTplType == EnumTplType.science) {
						for (Iterator<String> k = tsf.getSubTreeMap(mode + "/" + type).keySet()
								.iterator(); k.hasNext();) {
							String tpl = k.next();
							// cloning the general param in CSF file: get the subtree map subTreeMapPath
							tsf.addTreeMapNode(mode + "/" + type + "/" + tpl, EnumKindOfParam.constraints.toString(),
									csf.getClonedSubTreeMap("general/" + EnumKindOfParam.constraints.toString()
											+ "/general_" + type + "/param"));
							// cloning the general param in ESF file: get the subtree map subTreeMapPath
							tsf.addTreeMapNode(mode + "/" + type + "/" + tpl,
									EnumKindOfParam.automaticEtc.toString(), esf.getClonedSubTreeMap("general/"
											+ EnumKindOfParam.automaticEtc.toString() + "/general_" + type + "/param"));
						}
					}
				}
			}

		} catch (ExceptionIllegalTreeMapPath e) {
			// A bad path aborts the whole load and returns null rather than a partly merged map.
			log.appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in OtuTsfEditorUtility.initInstrumentTsf(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}

		// ASF is read into tsf only after the merge, so any template it adds there gets no merged
		// constraints or automaticEtc nodes, but still passes through the CRTVALUE loop below.
		try {
			log.appendQuietDate(LogMessagesFrame.INFO,
					"Read Aliased Template Signature File (" + instrumentName + "-ASF)");
			TplLib.readTemplates(instrumentName, tplLibPath, isf, tsf, instrumentSummaryFileName, "asf");
			log.appendQuietDate(LogMessagesFrame.INFO,
					"Read Aliased Template Signature File (" + instrumentName + "-ASF) - END");

			log.appendQuietDate(LogMessagesFrame.INFO,
					"Read OB definition Signature File (" + instrumentName + "-OSF)");
			TplLib.readMacros(osf, obMacrosFileName, "osf");
			log.appendQuiet(LogMessagesFrame.INFO, "Check OB consistency");
			// Must follow both the ASF and OSF reads because it checks OB templates against
			// TplLib's tsf and asf maps; an IOException in either read skips it.
			checkObConsistency();
			log.appendQuietDate(LogMessagesFrame.INFO,
					"Read OB definition Signature File (" + instrumentName + "-OSF) - END");
		} catch (IOException e) {
			log.appendQuiet(LogMessagesFrame.ERROR, "IO-ERREUR in OtuTsfEditorUtility.initInstrumentTsf() " + e);
			e.printStackTrace();
		}

		// set the CRTVALUE of each param, constraint and automaticEtc entry
		try {
			String mode, type;
			// Sets CRTVALUE on entries: param for every managed type, constraints only for
			// acquisition and science, and automaticEtc only for science, matching the nodes added
			// by the merge; a bad path makes the method return null.
			for (Iterator<String> i = tsf.keySet().iterator(); i.hasNext();) {
				mode = i.next();
				for (Iterator<String> j = tsf.getSubTreeMap(mode).keySet().iterator(); j.hasNext();) {
					type = j.next();
					EnumTplType enumTplType=null;
					try {
						enumTplType = EnumTplType.valueOf(type);
					} catch (IllegalArgumentException e) {
						log.appendQuiet(LogMessagesFrame.ERROR, "Template type not managed: " + type);
						for (EnumTplType value : EnumTplType.values()) {
							log.appendQuiet(LogMessagesFrame.ERROR, "   only managed template are : " + value);
						}
						e.printStackTrace();
						continue;
					}
					for (Iterator<String> k = tsf.getSubTreeMap(mode + "/" + type).keySet()
							.iterator(); k.hasNext();) {
						String tpl = k.next();
						checkSetParamCurrentValue(tpl,
								tsf.getSubTreeMap(mode + "/" + type + "/" + tpl + "/param"));
						if (enumTplType == EnumTplType.acquisition || enumTplType == EnumTplType.science) {
							checkSetConstraintsCurrentValue(tpl,
									tsf.getSubTreeMap(mode + "/" + type + "/" + tpl + "/constraints"));
						}
						if (enumTplType == EnumTplType.science) {
							// automaticEtc entries follow the param rule (VALUE, then DEFAULT,
							// then NODEFAULT), not the constraints rule.
							checkSetParamCurrentValue(tpl,
									tsf.getSubTreeMap(mode + "/" + type + "/" + tpl + "/automaticEtc"));
						}

					}
				}
			}

		} catch (ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in OtuTsfEditorUtility.initInstrumentTsf(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}

		log.appendQuietDate(LogMessagesFrame.INFO, "End of Reading Configuration Files");

		// Reached whenever neither loop hit a bad path; earlier IO errors do not prevent returning
		// the map.
		return tsf;
	}

	// even OB definition should be consistent with the TSF
	private static void checkObConsistency() {
		// Each OB entry of TplLib's osf map holds a space-separated list of template names. The OB
		// is removed when any name is found in neither TplLib's tsf nor its asf map, and each
		// unknown name is logged first. Example: content "A B" with B unknown logs B and then
		// removes the OB.
		MyTreeMap osf = TplLib.getTreeMap("osf");

		for (Iterator <String> i=osf.getKeys().iterator(); i.hasNext();) {
			String ob = i.next();
			boolean toBeRejected = false;
			String[] obTpls = ((String) osf.get(ob)).split(" ");

			for (String tpl:obTpls) {
				if (!TplLib.treeContainsKey(TplLib.getTreeMap("tsf"), tpl) && !TplLib.treeContainsKey(TplLib.getTreeMap("asf"), tpl)) {
					log.appendQuiet(LogMessagesFrame.ERROR, "Template unknown: " + tpl);
					toBeRejected = true;
				}
			}
			if (toBeRejected) {
				log.appendQuiet(LogMessagesFrame.ERROR, "The OB called >"+ob+"< in the OSF file is reject because it contains unknown template (see: above)");
				osf.remove(ob);
			}
		}

	}


	/**
	 * Fills CRTVALUE for each key from VALUE, else DEFAULT, else the literal NODEFAULT; e.g. no
	 * VALUE and DEFAULT 5 gives CRTVALUE 5. A bad path for one key is logged and the loop goes on
	 * with the next key.
	 */
	private static void checkSetParamCurrentValue(String id, MyTreeMap tm) {

		for (Iterator<String> k = tm.keySet().iterator(); k.hasNext();) {
			String key = k.next();
			try {
				String crtValue = tm.getContent(key, "VALUE");
				if (crtValue == null) {
					crtValue = tm.getContent(key, "DEFAULT");
					if (crtValue == null) {
						crtValue = "NODEFAULT";
					}
				}
				tm.addTreeMapAndCreateParentKeyContent(key, "CRTVALUE", crtValue);
			} catch (ExceptionIllegalTreeMapPath e) {
				log.appendQuiet(LogMessagesFrame.ERROR,
						"Bad TreeMapPath in OtuTsfEditorUtility.checkSetParamCurrentValue(): Path=" + e.getTreeMapPath()
								+ " illegal element=" + e.getElementPath()
								);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Constraints take CRTVALUE from DEFAULT only, with IGNORE when it is absent; VALUE is not
	 * consulted. Errors are logged per key and the loop continues.
	 */
	private static void checkSetConstraintsCurrentValue(String id, MyTreeMap tm) {

		for (Iterator<String> k = tm.keySet().iterator(); k.hasNext();) {
			String key = k.next();
			try {
				String crtValue = tm.getContent(key, "DEFAULT");
				if (crtValue == null) {
					crtValue = "IGNORE";
				}
				tm.addTreeMapAndCreateParentKeyContent(key, "CRTVALUE", crtValue);
			} catch (ExceptionIllegalTreeMapPath e) {
				log.appendQuiet(LogMessagesFrame.ERROR,
						"Bad TreeMapPath in OtuTsfEditorUtility.checkSetConstraintsCurrentValue(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
									);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Moves ACQ_ constraints from science templates into the first template of the list, which
	 * must be an acquisition template; otherwise false is returned and nothing changes. For each
	 * key starting with ACQ_CONSTRAINT, every sub-entry is written into the acquisition
	 * constraints under the key without ACQ_, and then the key is deleted from the science
	 * template. Example: ACQ_CONSTRAINT_X with entry CRTVALUE=1 sets constraints/CONSTRAINT_X
	 * CRTVALUE=1 in the acquisition template.
	 */
	public static boolean updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(ArrayList<TsfNodeTemplate> tplList) {

		// test if the first template of tplList is an acquisition template
		boolean changed = false;
		// The list must not be empty: get(0) throws IndexOutOfBoundsException on an empty list.
		if (!tplList.get(0).getType().equals(EnumTplType.acquisition.toString())) {
			return changed;
		}

		for (TsfNodeTemplate tpl: tplList) {

			if (tpl.getType().equals(EnumTplType.science.toString())) {
				try {

					ArrayList<String> keys = tpl.getTplTreeMap().getSubTreeMap("constraints").getKeys();

					for (String key: keys) {
						if (key.startsWith("ACQ_CONSTRAINT")) {
							for (String constraint: tpl.getTplTreeMap().getSubTreeMap("constraints/"+key).getKeys()) {
								String acqConstraintValue = tpl.getTplTreeMap().getContent("constraints/"+key, constraint);
								// String.replace removes every ACQ_ occurrence in the key, not
								// only the prefix.
								tplList.get(0).getTplTreeMap().addTreeMapKeyContent("constraints/"+key.replace("ACQ_", ""), constraint, acqConstraintValue);
								changed=true;
							}
							// The key is removed even when it had no entries; in that case changed
							// stays false for it.
							tpl.getTplTreeMap().removeLeaf("constraints/", key);
						}
					}

				} catch (ExceptionIllegalTreeMapPath e) {
					// A bad path stops only the processing of this science template; the other
					// templates in the list are still handled.
					LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
							"Bad TreeMapPath in OtuTsfEditorUtility.updateAcquisitionConstraintsFromOtu(): Path=" + e.getTreeMapPath()
													 + " illegal element=" + e.getElementPath()
											);
					e.printStackTrace();
				}			
			}
		}

		return changed;
	}

	/**
	 * Read again the TSF files of the last instrument name read with
	 * initInstrumentTsf
	 */

	public static void reReadInstrumentTsf() {
		// Reuses the three values stored by the last initInstrumentTsf call; before any such call
		// they are all null.
		OtuTsfEditorUtility.initInstrumentTsf(instrumentName, classRessource, tplLibPath);
	}

	/**
	 * Warn the user when a local "Templates" directory is used and exit if he
	 * does not want to continue
	 */

	public static void testJarVersusLocal() {

		// 0 equals JOptionPane.YES_OPTION, so without a dialog the answer means continue.
		int answer = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// When the jar's newest time is at least the local one the general warning is shown;
		// otherwise the dialog listing both dates is shown.
		if (statLastModifiedLocal_ms != 0) {
			// local directory exists
			if (statLastModifiedJar_ms >= statLastModifiedLocal_ms) {
				answer = JOptionPane.showConfirmDialog(null, "ATTENTION:\n\n"
						+ "Your Home directory contains the directory \"Templates\".\n\n"
						+ "This directory will be used in priority to get the configuration files \nof the "
						+ "OPS" + " which are anyway included in this application.\n\n"
						+ "It may result to loose or use obselete template definitions.\n\n"
						+ "If you do not understand this message, it's better to quit the " + "OPS" + ",\n"
						+ "remove or rename the directory: \n\n" + "\""
						+ System.getProperty("user.home") + System.getProperty("file.separator") + "Templates\"\n\n"
						+ "DO YOU REALLY WANT TO CONTINUE?", "ATTENTION directory Templates exists",
						JOptionPane.YES_NO_OPTION);
			} else {

				answer = JOptionPane.showConfirmDialog(null, "ATTENTION:\n\n"
						+ "Your Home directory contains the directory \"Templates\".\n\n"
						+ "This directory will be used in priority to get the configuration files \nof the "
						+ "OPS" + " which are anyway included in this application.\n\n"
						+ "The configuration files in your directory are older than those of the distribution:\n\n"
						+ "More recent file in the distribution :  " + sdf.format(statLastModifiedJar_ms) + "\n"
						+ "More recent file in your directory   :  " + sdf.format(statLastModifiedLocal_ms) + "\n\n"
						+ "It will certainly result to bad behavior of the " + "OPS" + ".\n\n"
						+ "If you do not understand this message, it's better to quit the " + "OPS" + ",\n"
						+ "remove or rename the directory: \n\n" + "\""
						+ System.getProperty("user.home") + System.getProperty("file.separator") + "Templates\"\n\n"
						+ "DO YOU REALLY WANT TO CONTINUE?", "ATTENTION directory Templates exists",
						JOptionPane.YES_NO_OPTION);

			}

			System.out.println("answer = " + answer);
			// Only an explicit No exits; closing the dialog returns CLOSED_OPTION, and the program
			// continues.
			if (answer == JOptionPane.NO_OPTION) {
				System.exit(-1);
			}
		}
	}

	/**
	 * Holds 0 until initInstrumentTsf has run.
	 */
	public static long getStatLastModifiedJar_ms() {
		return statLastModifiedJar_ms;
	}

	public static long getStatLastModifiedLocal_ms() {
		return statLastModifiedLocal_ms;
	}

	/**
	 * Appends the jar TSF date, or a marked local date when a local directory was found. Example:
	 * "Editor" becomes "Editor --- TSF date:  " followed by the time as dd/MM/yyyy HH:mm:ss.
	 * Before initInstrumentTsf both times are 0, which formats as the epoch in the default time
	 * zone.
	 */
	public static String getTitle(String title) {

		// adding info on TSF version
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		if (statLastModifiedLocal_ms == 0) {
			title += " --- TSF date:  " + sdf.format(statLastModifiedJar_ms);
		} else {
			title += " --- !!! use local TSF date:  " + sdf.format(statLastModifiedLocal_ms) + " !!!";
		}
		return title;
	}

}
