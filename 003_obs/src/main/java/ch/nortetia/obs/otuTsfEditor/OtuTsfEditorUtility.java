/*
 * Reads the SPHERE signature files into trees and turns them into the template tree used by the
 * editor. initSphereTsf reads the TSF, CSF and ESF, grafts constraint and automatic-ETC blocks
 * onto acquisition and science templates, then reads the ASF and OSF and drops OBs that name
 * unknown templates. It finishes by giving every parameter a CRTVALUE entry. The jar and local
 * modification times are kept in static fields, so testJarVersusLocal and getTitle only give real
 * dates after initSphereTsf has run.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.TplLib;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class OtuTsfEditorUtility {
	/**
	 * Shared logger used by the private helpers; initSphereTsf uses its own local reference to the
	 * same singleton.
	 */
	private static LogMessagesFrame log = LogMessagesFrame.getInstance();
	/**
	 * Newest modification time in ms of the signature files packed in the jar; set by
	 * initSphereTsf and read by testJarVersusLocal, getTitle and its getter.
	 */
	private static long statLastModifiedJar_ms = 0;
	/**
	 * Newest modification time in ms of local signature files; testJarVersusLocal and getTitle
	 * treat 0 as "no local Templates directory".
	 */
	private static long statLastModifiedLocal_ms = 0;
	
	
	
	// Read the SPHERE signature files (TSF, CSF, ESF, ASF, OSF) and build the template tree
	public static MyTreeMap initSphereTsf() {
		// isf is shared by every readTemplates call, and tsf is the tree that is filled, extended
		// and returned.
		MyTreeMap isf = new MyTreeMap();
		MyTreeMap tsf = new MyTreeMap();
		MyTreeMap csf = new MyTreeMap();
		MyTreeMap esf = new MyTreeMap();
		MyTreeMap osf = new MyTreeMap();
		
		String tplLibPath = "ch/nortetia/obs/tpllib/templates/sources/";
		String instrumentSummaryFileName = "default.isf";
		String obMacrosFileName = "OBsDefinitions.osf";
		String [] extensions = new String []{"tsf","csf","esf","asf"};
				
		LogMessagesFrame log = LogMessagesFrame.getInstance();
		log.setLogMessagesVisible(true);
		
		// get date when configuration files has been compiled and packed
		
		
		
		
		//===> Call to a method included in TplLib
		log.appendQuietDate(LogMessagesFrame.INFO, "Read Configuration Files");
		try {
			// Both times must be stored before testJarVersusLocal runs, because that method reads
			// only the static fields.
			statLastModifiedJar_ms = TplLib.getTimeLastModifiedInJar(tplLibPath, extensions, instrumentSummaryFileName, obMacrosFileName);
			statLastModifiedLocal_ms  = TplLib.getTimeLastModifiedInLocal(extensions, instrumentSummaryFileName, obMacrosFileName);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			System.out.println("Date of the more recent TSF,or ASF: " + sdf.format(statLastModifiedJar_ms));
			System.out.println("Date of the more recent TSF,or ASF: (LOCAL)" + sdf.format(statLastModifiedLocal_ms));
			// May end the JVM, before any template is read, if the user declines to go on with a
			// local Templates directory.
			testJarVersusLocal();
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Template Signature File (ESO-TSF)");
			TplLib.readTemplates(isf, tsf, tplLibPath, instrumentSummaryFileName, "tsf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Template Signature File (ESO-TSF) - END");

			log.appendQuietDate(LogMessagesFrame.INFO, "Read Constraints Signature File (SPHERE-CSF)");
			TplLib.readTemplates(isf, csf, tplLibPath, instrumentSummaryFileName, "csf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Constraints Signature File (SPHERE-CSF) - END");
			
			log.appendQuietDate(LogMessagesFrame.INFO, "Read AutomaticETC Signature File (SPHERE-ESF)");
			TplLib.readTemplates(isf, esf, tplLibPath, instrumentSummaryFileName, "esf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read AutomaticETC Signature File (SPHERE-ESF) - END");
			
		} catch (IOException e) {
			log.appendQuiet(LogMessagesFrame.ERROR,
					"IO-ERREUR in OtuTsfEditorUtility.initSphereTsf() "
							+ e);
			e.printStackTrace();
		} 
			
	
		
		// SPECIFIC SPHERE TREATEMENT of CONSTRAINTS and AutomaticETC: add the constraints and EtcTemplates to each template defined in TSF
		try {
			// Walks tsf as mode/type/template. For example, a science template T in mode M gets
			// M/science/T/constraints, cloned from csf at
			// general/constraints/SPHERE_general_science/param, plus an automaticEtc block from
			// esf at the matching path.
			for(String mode: tsf.keySet()) {
				for(String type: tsf.getSubTreeMap(mode).keySet()) {
					System.out.println("------>" + type + "<--");
					EnumTplType enumTplType = null;
					try {
						// valueOf throws on a type that is not an EnumTplType constant; that type
						// is logged with the accepted values and skipped, not treated as fatal.
						enumTplType = EnumTplType.valueOf(type);
					} catch (IllegalArgumentException e) {
						log.appendQuiet(LogMessagesFrame.ERROR, "Template type not managed: " + type);
						for(EnumTplType value: EnumTplType.values())
							log.appendQuiet(LogMessagesFrame.ERROR, "   only managed template are : " + value);
						e.printStackTrace();
						continue;
					}
					if(enumTplType == EnumTplType.acquisition) {
						for(String tpl: tsf.getSubTreeMap(mode+"/"+type).keySet()) {
							// Each template receives its own clone, so later CRTVALUE edits on one
							// template do not show up in the others.
							tsf.addTreeMapNode(mode+"/"+type+"/"+tpl, EnumKindOfParam.constraints.toString(), csf.getClonedSubTreeMap("general"+"/"+EnumKindOfParam.constraints.toString()+"/SPHERE_general_" + type+ "/param"));
						}
					}
					else if(enumTplType == EnumTplType.science) {
						for(String tpl: tsf.getSubTreeMap(mode+"/"+type).keySet()) {
							tsf.addTreeMapNode(mode+"/"+type+"/"+tpl, EnumKindOfParam.constraints.toString(), csf.getClonedSubTreeMap("general"+"/"+EnumKindOfParam.constraints.toString()+"/SPHERE_general_" + type+ "/param"));
							tsf.addTreeMapNode(mode+"/"+type+"/"+tpl, EnumKindOfParam.automaticEtc.toString(), esf.getClonedSubTreeMap("general"+"/"+EnumKindOfParam.automaticEtc.toString()+"/SPHERE_general_" + type+ "/param"));
						}
					}
				}
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, 
					"Bad TreeMapPath in OtuTsfEditorUtility.initSphereTsf(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
			// A bad tree path aborts the whole load, and callers receive null instead of a
			// half-built tree.
			return null;
		}

		
		
		
		//SPECIFIC SPHERE Treatment of OB definitions
		try {
			//===> Call to a method included in TplLib
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Aliased Template Signature File (SPHERE-ASF)");
			// Runs after the constraint grafting, with tsf again as the target tree.
			TplLib.readTemplates(isf, tsf, tplLibPath, instrumentSummaryFileName, "asf");
			log.appendQuietDate(LogMessagesFrame.INFO, "Read Aliased Template Signature File (SPHERE-ASF) - END");
			
			log.appendQuietDate(LogMessagesFrame.INFO, "Read OB definition Signature File (SPHERE-OSF)");
			
			//===> Call to a method included in TplLib
			TplLib.readMacros(osf, obMacrosFileName, "osf");
			log.appendQuiet(LogMessagesFrame.INFO, "Check OB consistency");
			// Must follow the ASF and OSF reads, since it checks OB templates against the tsf and
			// asf trees that TplLib holds.
			checkObConsistency();
			
			log.appendQuietDate(LogMessagesFrame.INFO, "Read OB definition Signature File (SPHERE-OSF) - END");
		} catch (IOException e) {
			log.appendQuiet(LogMessagesFrame.ERROR,
					"IO-ERREUR in OtuTsfEditorUtility.initSphereTsf() "
							+ e);
			e.printStackTrace();
		}
		
		
		// Second pass, run after the ASF read, so it covers whatever tsf holds by then: every
		// template gets CRTVALUE on its params, acquisition and science on their constraints, and
		// science also on automaticEtc.
		try {
			for(String mode: tsf.keySet()) {
				for(String type: tsf.getSubTreeMap(mode).keySet()) {
					System.out.println("------>" + type + "<--");
					EnumTplType enumTplType = null;
					try {
						enumTplType = EnumTplType.valueOf(type);
					} catch (IllegalArgumentException e) {
						log.appendQuiet(LogMessagesFrame.ERROR, "Template type not managed: " + type);
						for(EnumTplType value: EnumTplType.values())
							log.appendQuiet(LogMessagesFrame.ERROR, "   only managed template are : " + value);
						e.printStackTrace();
						continue;
					}

					for(String tpl: tsf.getSubTreeMap(mode+"/"+type).keySet()) {
						checkSetParamCurrentValue(tpl, tsf.getSubTreeMap(mode+"/"+type+"/"+tpl+"/param"));
						if(enumTplType == EnumTplType.acquisition || enumTplType == EnumTplType.science) {
							checkSetConstraintsCurrentValue(tpl, tsf.getSubTreeMap(mode+"/"+type+"/"+tpl+"/constraints"));
						}
						if(enumTplType == EnumTplType.science) {
							checkSetParamCurrentValue(tpl, tsf.getSubTreeMap(mode+"/"+type+"/"+tpl+"/automaticEtc"));
						}
					}
				}
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, 
					"Bad TreeMapPath in OtuTsfEditorUtility.initSphereTsf(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}
		

		log.appendQuietDate(LogMessagesFrame.INFO, "End of Reading Configuration Files");
		// Reaches here only if neither tree-path block failed, even if an IOException was logged
		// earlier.
		return tsf;
	}
	
	
	// Remove from the OSF every OB that refers to a template unknown in the TSF and ASF
	private static void checkObConsistency () {
		// Each OSF entry maps an OB name to a space-separated list of template names.
		MyTreeMap osf = TplLib.getTreeMap("osf");
		
		for(String ob: osf.getKeys()) {
			boolean toBeRejected = false;
			// Every unknown name is logged before the decision, with no early break. For example,
			// "tplA tplB" with tplB in neither tsf nor asf logs tplB and rejects the OB.
			for(String tpl: ((String) osf.get(ob)).split(" ")) {
				if(!(TplLib.treeContainsKey(TplLib.getTreeMap("tsf"), tpl) ||
						TplLib.treeContainsKey(TplLib.getTreeMap("asf"), tpl))) {
					log.appendQuiet(LogMessagesFrame.ERROR, "Template unknown: " + tpl);
					toBeRejected = true;
				}	
			}
			if(toBeRejected) {
				log.appendQuiet(LogMessagesFrame.ERROR, "The OB called >" + ob + "< in the OSF file is reject because it contains "
						+ "unknown template (see: above)");
				osf.remove(ob);
			}
		}
	}
	
	
	/* Set the current parameter value (CRTVALUE) in TreeMap: this value is equal to VALUE if existing otherwide to DEFAULT otherwise */
	private static void checkSetParamCurrentValue(String id, MyTreeMap tm) {
		// Priority is VALUE, then DEFAULT, then the literal "NODEFAULT". For example, no VALUE and
		// DEFAULT "5" gives CRTVALUE "5".
		for(String key: tm.keySet()) {
			try {
				String crtValue = tm.getContent(key, "VALUE");
				if(crtValue == null) {
					crtValue = tm.getContent(key, "DEFAULT");
					if(crtValue == null)
						crtValue = "NODEFAULT";
				}
				tm.addTreeMapAndCreateParentKeyContent(key, "CRTVALUE", crtValue);
			} catch (ExceptionIllegalTreeMapPath e) {
				log.appendQuiet(LogMessagesFrame.ERROR, 
						"Bad TreeMapPath in OtuTsfEditorUtility.checkSetParamCurrentValue(): Path=" + e.getTreeMapPath()
						+ " illegal element=" + e.getElementPath());
				e.printStackTrace();
			}
		}
	}
	
	
	/* Set the current constraint value (CRTVALUE) in TreeMap: this value is equal to DEFAULT if existing otherwide to IGNORE otherwise */
	private static void checkSetConstraintsCurrentValue(String id, MyTreeMap tm) {
		// Unlike parameters, constraints ignore VALUE: CRTVALUE is DEFAULT, or "IGNORE" when there
		// is none.
		for(String key: tm.keySet()) {
			try {
				String crtValue = tm.getContent(key, "DEFAULT");
				if(crtValue == null) {
					crtValue = "IGNORE";
				}
				tm.addTreeMapAndCreateParentKeyContent(key, "CRTVALUE", crtValue);
			} catch (ExceptionIllegalTreeMapPath e) {
				log.appendQuiet(LogMessagesFrame.ERROR, 
						"Bad TreeMapPath in OtuTsfEditorUtility.checkSetConstraintsCurrentValue(): Path=" + e.getTreeMapPath()
						+ " illegal element=" + e.getElementPath());
				e.printStackTrace();
			}
		}
	}
	
	
	
	// OUT: true if for one acquisition2 the acquisition1 has been modified (changer by constraints take in the science)
	public static boolean updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(ArrayList<TsfNodeTemplate> tplList) {
		// tplList must not be empty, because get(0) is read unconditionally. Nothing happens
		// unless the first entry is an acquisition template, which is the one that gets updated.
		boolean changed = false;
		if(!tplList.get(0).getType().equals(EnumTplType.acquisition.toString()))
			return changed;
		for(TsfNodeTemplate tpl: tplList) {
			if(!tpl.getType().equals(EnumTplType.science.toString()))
				continue;
			try {
				ArrayList<String> keys = tpl.getTplTreeMap().getSubTreeMap("constraints").getKeys();
				System.out.println("-------------> keys = " + keys);
				for(String key: keys) {
					// Only science constraints named ACQ_CONSTRAINT… are moved. For example,
					// ACQ_CONSTRAINT_X has each of its entries written into the acquisition's
					// constraints/CONSTRAINT_X; replace removes every "ACQ_" in the key.
					if(!key.startsWith("ACQ_CONSTRAINT"))
						continue;
					for(String constraint: tpl.getTplTreeMap().getSubTreeMap("constraints/"+key).getKeys()) {
						String acqConstraintValue = tpl.getTplTreeMap().getContent("constraints/"+key, constraint);
						tplList.get(0).getTplTreeMap().addTreeMapKeyContent("constraints/"+key.replace("ACQ_", ""), constraint, acqConstraintValue);
						changed = true;
					}
					System.out.println("++++++ updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate"
							+ " removeLeaf of " + key);
					// Removing the key after copying means a second call finds nothing to move and
					// returns false for that template.
					tpl.getTplTreeMap().removeLeaf("constraints/", key);
				}
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, 
						"Bad TreeMapPath in OtuTsfEditorUtility.updateAcquisitionConstraintsFromOtu(): Path=" + e.getTreeMapPath()
						+ " illegal element=" + e.getElementPath());
				e.printStackTrace();
			}
		}
		return changed;
	}
	
	
	/**
	 * Runs the full load again, including the local-directory dialog; the returned tree is not
	 * kept.
	 */
	public static void reReadSphereTsf() {
		initSphereTsf();
	}
	
	
	/* Warn when a local Templates directory exists and exit if the user does not want to continue */
	public static void testJarVersusLocal() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		int answer = 0;
		// When the local time is not newer than the jar time, the message warns about older local
		// files and shows both dates.
		if(statLastModifiedLocal_ms != 0) {
			// A tie counts as the local copy being current, so it gets the milder message.
			if(statLastModifiedJar_ms <= statLastModifiedLocal_ms) {
				answer = JOptionPane.showConfirmDialog(null,
						"ATTENTION:\n\n"
								+ "Your Home directory contains the directory \"Templates\".\n\n"
								+ "This directory will be used in priority to get the configuration files \n"
								+ "of the OPS which are anyway included in this application.\n\n"
								+ "It may result to loose or use obselete template definitions.\n\n"
								+ "If you do not understand this message, it's better to quit the OPS,\n"
								+ "remove or rename the directory: \n\n"
								+ "\"" + System.getProperty("user.home") + System.getProperty("file.separator") + "Templates" + "\"\n\n"
								+ "DO YOU REALLY WANT TO CONTINUE?" 
								,
						"ATTENTION directory Templates exists", JOptionPane.YES_NO_OPTION);
			}
			else {
				answer = JOptionPane.showConfirmDialog(null,
						"ATTENTION:\n\n"
								+ "Your Home directory contains the directory \"Templates\".\n\n"
								+ "This directory will be used in priority to get the configuration files \n"
								+ "of the OPS which are anyway included in this application.\n\n"
								+ "The configuration files in your directory are older than those of the distribution:\n\n"
								+ "More recent file in the distribution :  " + sdf.format(statLastModifiedJar_ms) +  "\n"
								+ "More recent file in your directory   :  " + sdf.format(statLastModifiedLocal_ms) +  "\n\n"
								+ "It will certainly result to bad behavior of the OPS.\n\n"
								+ "If you do not understand this message, it's better to quit the OPS,\n"
								+ "remove or rename the directory: \n\n"
								+ "\"" + System.getProperty("user.home") + System.getProperty("file.separator") + "Templates" + "\"\n\n"
								+ "DO YOU REALLY WANT TO CONTINUE?" 
								,
						"ATTENTION directory Templates exists", JOptionPane.YES_NO_OPTION);
			}
			System.out.println("answer = " + answer);
			// 1 is JOptionPane.NO_OPTION, so only an explicit No exits; closing the dialog returns
			// -1 and loading continues.
			if(answer == 1)
				System.exit(-1);
		}
	}
	
	
	public static long getStatLastModifiedJar_ms() {
		return statLastModifiedJar_ms;
	}
	
	public static long getStatLastModifiedLocal_ms() {
		return statLastModifiedLocal_ms;
	}
	
	
	/**
	 * Appends the TSF date to the title, favouring the local date when one was found. For example,
	 * a local time of 0 gives "title --- TSF date: <jar date>". Before initSphereTsf runs, both
	 * times are 0 and the epoch is shown.
	 */
	public static String getTitle(String title) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		if(statLastModifiedLocal_ms == 0)
			title += " --- TSF date:  " + sdf.format(statLastModifiedJar_ms);
		else 
			title += " --- !!! use local TSF date:  " + sdf.format(statLastModifiedLocal_ms) + " !!!";
		return title;
	}
}
