package ch.nortetia.obs.otutsfeditor.tpllib;

import ch.nortetia.obs.otutsfeditor.swing.EnumTplType;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class TplLib {
	private static LogMessagesFrame log = LogMessagesFrame.getInstance();

	/**
	 * Holds one tree per extension, such as tsf, csf or isf. getTreeMap reads it back, and the
	 * last put for an extension wins.
	 */
	private static HashMap<String, MyTreeMap> myTreeMapHashMap = new HashMap<>();

	/**
	 * These are the column widths for the log tables: %-35s pads the id to 35 characters so the
	 * key column lines up.
	 */
	private static final int idLength = 35;
	private static final int keyLength = 24;

	private static String tplLibPath = null;

	private static Class<?> ressourceClass = null;

	/**
	 * Must run before any reading method, since checkInit ends the JVM otherwise. tplLibPath is a
	 * class-loader resource path ending with "/", because subdirectory names are appended to it
	 * directly.
	 */
	public static void initTplLib(final Class<?> ressourceClass, final String tplLibPath) {
		TplLib.tplLibPath = tplLibPath;
		TplLib.ressourceClass = ressourceClass;
	}

	/**
	 * Only ressourceClass is checked, so tplLibPath may still be null here. Without
	 * initialisation, the whole JVM exits with status -1.
	 */
	private static void checkInit() {
		if (ressourceClass == null) {
			System.err.println("Bad usage of TplLib, the Class have to be initialized with TplLib.initTplLib()");
			showTrace();
			System.exit(-1);
		}
	}

	/**
	 * Prints only frames whose text starts with ch.nortetia.obs, including this method's own
	 * frame.
	 */
	private static void showTrace() {
		final Throwable t = new Throwable();
		final StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for (final StackTraceElement trace : traces) {
			if (trace.toString().startsWith("ch.nortetia.obs")) {
				if (trace.toString().startsWith("ch.nortetia.obs")) {
					System.out.println("| " + trace);
				}
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}

	/**
	 * Fills signatureTreeMap from the signature files of one extension, and macrosTreeMap from the
	 * instrument summary file. Files in ~/Templates replace the packaged ones entirely: once the
	 * user directory holds one matching file, no packaged file of that extension is read.
	 */
	public static void readTemplates(final String instrumentName, String tplLibPath, final MyTreeMap macrosTreeMap,
			final MyTreeMap signatureTreeMap, final String instrumentSummaryFileName, final String extension)
			throws IOException {
		checkInit();

		// "tsf" files sit directly in the template root. Other extensions sit in a subdirectory of
		// that name, so "asf" turns "x/" into "x/asf/".
		String signatureFileDir = extension;
		if (extension.compareTo("tsf") == 0) {
			signatureFileDir = "";
		} else {
			tplLibPath = tplLibPath + signatureFileDir + "/";
		}

		System.out.println(
				"readTemplates: java.class.path   = " + System.getProperty("java.class.path"));
		System.out.println(
				"readTemplates: java.library.path = " + System.getProperty("java.library.path"));
		System.out.println(
				"readTemplates: java.io.tmpdir    = " + System.getProperty("java.io.tmpdir"));
		System.out.println("readTemplates: java.ext.dirs     = " + System.getProperty("java.ext.dirs"));
		System.out.println("readTemplates: user.dir          = " + System.getProperty("user.dir"));
		System.out
				.println("readTemplates: file.separator    = " + System.getProperty("file.separator"));
		System.out.println("readTemplates: extension    \t = " + extension);
		System.out.println("readTemplates: tplLibPath    \t = " + tplLibPath);

		// Registered before reading so that getTreeMap(extension) finds it during parsing. A later
		// call with the same extension replaces it.
		myTreeMapHashMap.put(extension, signatureTreeMap);

		/* ********************* READ the macros files if exists */
		if (instrumentSummaryFileName != null) {
			final File instrumentSummaryFile = new File(System.getProperty("user.home")
					+ System.getProperty("file.separator") + "Templates" + System.getProperty("file.separator")
					+ instrumentSummaryFileName);
			if (instrumentSummaryFile.exists()) {
				log.appendQuiet(LogMessagesFrame.WARNING,
						"Read Instrument Summary File (ISF) in user Directory: "
								+ instrumentSummaryFile.getAbsolutePath());
				// Only this branch registers macrosTreeMap under "isf".
				readMacrosTreeMap(macrosTreeMap, instrumentSummaryFile.getAbsolutePath(), "isf");
			} else {
				final String fileName = "sources/"
						+ instrumentSummaryFileName;
				log.appendQuiet(LogMessagesFrame.INFO,
						"Read InstrumentSummaryFile in the distribution package: " + fileName);
				System.out.println("read from getResourceAsStream = " + fileName);
				final InputStream inputStream = ressourceClass.getResourceAsStream(fileName);
				if (inputStream != null) {
					final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					readMacrosTreeMap(macrosTreeMap, inputStreamReader);
				}
			}
		}

		final File templateSignatureDirectory = new File(System.getProperty("user.home") + "/Templates/"
				+ signatureFileDir);

		// List all file with extension given by parameter
		System.out.println("readTemplates: signatureFileDir  = " + signatureFileDir);
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");
		System.out.println("--------------------------------------------------");

		File[] listFile = null;
		if (templateSignatureDirectory.isDirectory()) {
			listFile = templateSignatureDirectory.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(final File dir, final String name) {
					// This user-directory filter is case-insensitive and needs the dot. The
					// packaged listing below is matched case-sensitively on the bare extension.
					return name.toLowerCase().endsWith("." + extension);
				};
			});
		}

		/* ********************** READ Template/extension/ or resources/tpl/extension */
		if (templateSignatureDirectory.isDirectory() && (listFile.length != 0)) {
			log.appendQuiet(LogMessagesFrame.WARNING, "Read all Signature File of type " + extension.toUpperCase()
					+ " in user Directory: " + templateSignatureDirectory);
			for (final File tsfFile : listFile) {
				readSignatureFile(instrumentName, signatureTreeMap, macrosTreeMap, tsfFile.getAbsolutePath());
			}
		} else {
			log.appendQuiet(LogMessagesFrame.INFO, "Read all Signature File of type " + extension.toUpperCase()
					+ " in the distribution package = sources/" + signatureFileDir);
			try {
				System.out.println("----- tplLibPath = " + tplLibPath);
				for (String filename : getResourceListing(ressourceClass, tplLibPath)) {
					System.out.println("readTemplates: filename = " + filename);

					// Jar listings contain an empty name for the directory entry itself.
					if (filename.isEmpty()) {
						System.out.println("rejected because is empty");
						continue;
					}

					if (!filename.endsWith(extension)) {
						System.out.println("rejected because his extension is not " + extension);
						continue;
					}
					log.appendQuiet(LogMessagesFrame.INFO, "Read " + filename);
					InputStream inputStream;
					if (signatureFileDir.isEmpty()) {
						inputStream = ressourceClass
								.getResourceAsStream("sources/" + filename);
					} else {
						inputStream = ressourceClass
								.getResourceAsStream("sources/" + signatureFileDir + "/" + filename);
					}
					final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

					readSignatureFile(instrumentName, signatureTreeMap, macrosTreeMap, inputStreamReader);
				}
			} catch (final URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the newest last-modified time in ms over the packaged ISF, the macros file and the
	 * signature files, or 0 when none is found. URLConnection reports 0 when the time is unknown.
	 */
	public static long getTimeLastModifiedInJar(final String tplLibPath, final String[] extensions,
			final String instrumentSummaryFileName, final String obMacrosFileName) throws IOException {
		long statLastModified_ms = 0;

		checkInit();

		// ### InstrumentSummaryFile time
		String fileName = "sources/" + instrumentSummaryFileName;

		System.out.println(
				"getTimeLastModifiedInJar : ressourceClass: " + ressourceClass);
		System.out.println("getTimeLastModifiedInJar : tplLibPath    : " + tplLibPath);
		System.out.println("getTimeLastModifiedInJar : fileName      : " + fileName);

		URL url = ressourceClass.getResource(fileName);
		if (url != null) {
			final long lastModified_ms = url.openConnection().getLastModified();
			if (lastModified_ms > statLastModified_ms) {
				statLastModified_ms = lastModified_ms;
			}
		}

		// ### MacrosFile time
		fileName = "sources/" + obMacrosFileName;
		url = ressourceClass.getResource(fileName);
		if (url != null) {	// the macros file may be missing
			final long lastModified2_ms = url.openConnection().getLastModified();
			if (lastModified2_ms > statLastModified_ms) {
				statLastModified_ms = lastModified2_ms;
			}
		}

		/*
		 * ************************* Get Templates time
		 */
		for (final String extension : extensions) {
			String signatureFileDir = extension;
			if (extension.compareTo("tsf") == 0) {
				signatureFileDir = "";
			}

			// tsf files come from tplLibPath itself, and the others from its subdirectory named
			// after the extension.
			final String tplLibPath_local = signatureFileDir.isEmpty() ? tplLibPath : tplLibPath + signatureFileDir + "/";

			try {
				for (final String signatureFileName : getResourceListing(ressourceClass, tplLibPath_local)) {
					System.out.println("getTimeLastModifiedInJar: getRessourceListing for >" + signatureFileName
							+ "<");

					if (signatureFileName.isEmpty()) {
						System.out.println("rejected because is empty");
						continue;
					}

					if (!signatureFileName.endsWith(extension)) {
						System.out.println("rejected because his extension is not " + extension);
						continue;
					}

					if (signatureFileDir.isEmpty()) {
						url = ressourceClass.getResource("sources/" + signatureFileName);
						if (url == null) {
							System.err.println("Url == null (after signatureFileDir.isEmpty())");
						}
					} else {
						url = ressourceClass.getResource("sources/" + signatureFileDir + "/" + signatureFileName);
						if (url == null) {
							System.err.println("Url == null (after signatureFileDir.is-not-Empty())");
						}
					}
					System.out.println(signatureFileDir + " - " + signatureFileName + " - " + url);
					if (url == null) {
						showTrace();
					}
					final long lastModified3_ms = url.openConnection().getLastModified();
					if (lastModified3_ms > statLastModified_ms) {
						statLastModified_ms = lastModified3_ms;
					}
				}
			} catch (final URISyntaxException e) {
				e.printStackTrace();
			}
		}
		return statLastModified_ms;
	}

	/**
	 * Computes the same maximum over the copies in ~/Templates. Files that do not exist add
	 * nothing, so the result is 0 when there are no local templates.
	 */
	public static long getTimeLastModifiedInLocal(final String[] extensions,
			final String instrumentSummaryFileName, final String obMacrosFileName)
					throws IOException {
		long statLastModified_ms = 0;
		checkInit();

		// User directory
		File instrumentSummaryFile = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + "Templates" + System.getProperty("file.separator")
				+ instrumentSummaryFileName);
		if (instrumentSummaryFile.exists()) {
			final long lastModified3_ms = instrumentSummaryFile.lastModified();
			if (lastModified3_ms > statLastModified_ms) {
				statLastModified_ms = lastModified3_ms;
			}
		}

		instrumentSummaryFile = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + "Templates" + System.getProperty("file.separator")
				+ obMacrosFileName);
		if (instrumentSummaryFile.exists()) {
			final long lastModified3_ms = instrumentSummaryFile.lastModified();
			if (lastModified3_ms > statLastModified_ms) {
				statLastModified_ms = lastModified3_ms;
			}
		}

		for (final String extension : extensions) {
			/* ************************* Get Templates time */
			String signatureFileDir = extension;
			if (extension.compareTo("tsf") == 0) {
				signatureFileDir = "";
			}

			final File templateSignatureDirectory = new File(System.getProperty("user.home") + "/Templates/"
					+ signatureFileDir + "/");

			File[] listFile = null;
			if (templateSignatureDirectory.isDirectory()) {
				listFile = templateSignatureDirectory.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(final File dir, final String name) {
						return name.toLowerCase().endsWith("." + extension);
					};
				});
			}

			if (templateSignatureDirectory.isDirectory() && (listFile.length != 0)) {
				for (final File tsfFile : listFile) {
					final long lastModified3_ms = tsfFile.lastModified();
					if (lastModified3_ms > statLastModified_ms) {
						statLastModified_ms = lastModified3_ms;
					}
				}
			}
		}
		return statLastModified_ms;
	}

	/**
	 * Read a signature file and put the parameters into a TreeMap (signatureTreeMap)
	 *
	 * @param instrumentName
	 * @param signatureTreeMap
	 *          - the treeMap with all params sorted in a tree
	 * @param isf
	 *          - Instrument Summary File
	 * @param fileName
	 * @throws IOException
	 */
	private static void readSignatureFile(final String instrumentName, final MyTreeMap signatureTreeMap,
			final MyTreeMap isf, final String fileName) throws IOException {
		log.appendQuiet(LogMessagesFrame.INFO, "TplLib.readSignatureFile(): read " + fileName);

		FileReader fileReader = null;
		final File file = new File(fileName);
		fileReader = new FileReader(file);
		readSignatureFile(instrumentName, signatureTreeMap, isf, fileReader);
		fileReader.close();
	}

	private static void readSignatureFile(final String instrumentName, final MyTreeMap signatureTreeMap,
			final MyTreeMap isf, final InputStreamReader inputStreamReader) throws IOException {
		BufferedReader bufferedreader = null;
		final boolean verbose = false;

		String mode = "";
		String type = "";
		String id = "";
		String reference = "";
		String tplParam = "";
		String key = "";

		ArrayList<String> acqConstraints = null;
		Boolean isAnAliasedTemplate = false;

		final MyTreeMap pafInfo = new MyTreeMap();
		final MyTreeMap tplInfo = new MyTreeMap();

		try {
			bufferedreader = new BufferedReader(inputStreamReader);
			String line;

			while ((line = bufferedreader.readLine()) != null) {

				line = line.trim();

				// skip comments and blank lines
				if ((line.startsWith("#") || line.matches("^ *$"))) {
					continue;
				}

				// get Header and Tags information
				final String[] contents = line.split("\"");
				if (verbose) {
					System.out.println("readTsf: " + line + "  contents.length=" + contents.length);
				}

				// Splitting on double quotes turns PAF.NAME "abc"; # note into ["PAF.NAME ",
				// "abc", "; # note"], and the third part becomes the comment "note". A line
				// without a quote has a single part and is skipped.
				if (contents.length <= 1) {
					continue;
				}

				contents[0] = contents[0].trim();

				if (contents[0].startsWith("PAF.")) {
					if ((contents[0].equals("PAF.HDR.START")) || (contents[0].equals("PAF.HDR.END"))) {
						continue;
					}
					pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "content", contents[1]);
					if (contents.length > 2) {
						pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment",
								contents[2].replaceFirst("; *#", "").trim());
					} else {
						pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", "-- no comment --");
					}
				}
				if (contents[0].startsWith("TPL.") && (!contents[0].equals("TPL.PARAM"))) {
					tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "content", contents[1]);
					if (contents.length > 2) {
						tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment",
								contents[2].replaceFirst("; *#", "").trim());
					} else {
						tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", "-- no comment --");
					}
				}

				// get Mode, Type, Name(id) und Reference information
				if (contents[0].equals("PAF.NAME")) {
					// Mode is the branch under which the template is filed. "general_acq" gives
					// "general", and "XY_img_obs" gives "img". For instrument NACO, any name with
					// an inner underscore gives "naco". A name without an underscore, or one
					// starting with one, is used whole.
					id = contents[1];
					if (contents[1].startsWith("general_")) {
						mode = "general";
					} else if (contents[1].indexOf("_") > 0) {
						if (instrumentName.equals("NACO")) {
							mode = "naco";
						} else {
							mode = contents[1].split("_")[1];
						}
					} else {
						mode = contents[1];
					}
				}
				// id used for alias link , reference used for default template link
				else if (contents[0].equals("TPL.REFERENCE")) {
					// An alias template copies the subtree mode/type/reference of the "tsf" map
					// under its own id. PAF.NAME and TPL.TYPE must therefore come before
					// TPL.REFERENCE, and the "tsf" map must already be registered by an earlier
					// readTemplates call. Later param lines can then only narrow that copy.
					reference = contents[1];
					final MyTreeMap referenceTSF = getTreeMap("tsf");
					if (referenceTSF.getKeys(mode + "/" + type).contains(reference)) {
						isAnAliasedTemplate = true;
						signatureTreeMap.addTreeMapNode(mode + "/" + type, id,
								signatureTreeMap.getClonedSubTreeMap(mode + "/" + type + "/" + reference));

						try {
							if (getTreeMap("csf") != null) {
								acqConstraints = getTreeMap("csf").getKeys("general/constraints/general_acquisition/param/");
							}
						} catch (final ExceptionIllegalTreeMapPath e) {
							log.appendQuiet(LogMessagesFrame.BUG,
									"Bad TreeMapPath in TplLib.readSignatureFile(): Path=" + e.getTreeMapPath()
											+ " illegal element=" + e.getElementPath());
							e.printStackTrace();
						}
					} else {
						log.appendQuiet(LogMessagesFrame.ERROR, "Bad TreeMapPath in TplLib.readTsf(): The Aliased Template: >"
								+ reference + " references an unknown template");
						// An unknown reference abandons the whole file: nothing from its PAF or
						// TPL header is stored, and no consistency check runs.
						return;
					}
				} else if (contents[0].equals("TPL.TYPE")) {
					type = contents[1];
				}
				// get TemplateParam information
				else if (contents[0].equals("TPL.PARAM")) {
					tplParam = contents[1];
				} else if (!tplParam.isEmpty() && contents[0].startsWith(tplParam)) {

					// get ISF information
					key = contents[0].replace(tplParam + ".", "");

					// Lines after TPL.PARAM that start with its name are its fields: for TPL.PARAM
					// "DET.DIT", the line DET.DIT.RANGE yields key RANGE. A value written as "ISF
					// name" is replaced by that entry of the ISF map, or by UNDEFINED when the
					// entry is absent.
					if (contents[1].startsWith("ISF ") && (isf != null)) {
						final String isfParameter = contents[1].substring(4);
						contents[1] = (String) isf.get(isfParameter);
						if (contents[1] == null) {
							contents[1] = "UNDEFINED";
							log.appendQuiet(LogMessagesFrame.ERROR,
									"The ISF param: >" + isfParameter + "< do not exist in the ISF => Set to >UNDEFINED<");
						}
					}
					if (verbose) {
						System.out.println("read of ---------------------- tplParam=" + tplParam
								+ " key=" + key
								+ " content=" + contents[1]
								+ " is an alias template=" + isAnAliasedTemplate);
					}

					// Select the destination directory where parameters will be stored
					String destination;
					// In an alias template, CONSTRAINT.* params go under constraints and
					// everything else under param.
					if (tplParam.startsWith("CONSTRAINT.") && isAnAliasedTemplate) {
						destination = "constraints";
					} else {
						destination = "param";
					}

					// Do verification if the current template processed is an aliased one
					String storedParam = tplParam;
					if (isAnAliasedTemplate) {
						// Check constraint rules
						if (tplParam.startsWith("CONSTRAINT.")) {
							// Outside acquisition templates, a constraint that also appears among
							// the general acquisition constraints of the "csf" map is stored as
							// ACQ_CONSTRAINT.*. When no "csf" map is registered, acqConstraints
							// stays null and no renaming happens.
							if (!type.equals(EnumTplType.acquisition.toString()) && (acqConstraints != null)
									&& acqConstraints.contains(tplParam)) {
								storedParam = tplParam.replace("CONSTRAINT.", "ACQ_CONSTRAINT.");
							}
						} else if (!signatureTreeMap.getKeys(mode + "/" + type + "/" + id + "/" + destination)
								.contains(tplParam)) { // Check that the param
							// exist in the
							// reference
							// template
							log.appendQuiet(LogMessagesFrame.ERROR, "The Aliased Template: >" + id
									+ "< has a TPL.PARAM:" + tplParam + " which do not exist in the reference TPL => Rejected");
							// An alias may only restrict params that the cloned reference already
							// holds. A rejected line is skipped and reading goes on with the next
							// line.
							continue;
						}

						// Check if the asf param RANGE is contained in the reference tsf RANGE
						if (key.equals("RANGE")) {
							if (!checkAsfRangeIncludedIntoTsfRange(id, storedParam,
									signatureTreeMap.getContent(mode + "/" + type + "/" + id + "/" + destination + "/"
											+ storedParam,
											"TYPE"),
									signatureTreeMap.getContent(mode + "/" + type + "/" + id + "/" + destination + "/"
											+ storedParam,
											"RANGE"),
									contents[1])) {
								continue;
							}
						}
					}
					// if everything is ok then add the new param into the current treeMap
					signatureTreeMap.addTreeMapAndCreateParentKeyContent(
							mode + "/" + type + "/" + id + "/" + destination + "/" + storedParam, key, contents[1]);
				} else if (!contents[0].equals("TPL.PARAM") && !tplParam.isEmpty() && !contents[0].startsWith(tplParam)) {
					// Once a TPL.PARAM is open, any other line not starting with its name is
					// reported. This includes PAF and TPL header lines other than PAF.NAME,
					// TPL.TYPE and TPL.REFERENCE; those are still collected above but logged as
					// wrong sub params here.
					log.appendQuiet(LogMessagesFrame.ERROR,
							"The Param " + tplParam + " defines wrong sub param: " + contents[0]);
				}
			}

			bufferedreader.close();
		} catch (final IOException e) {
			log.appendQuiet(LogMessagesFrame.ERROR, "IO-ERREUR in TplLib.readTsf() " + e);
			e.printStackTrace();
			throw e;
		} catch (final ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return;
		}

		// Add Paf Information into the signature treeMap
		try {
			// Header lines are filed only after the whole file has been read. They go under the
			// last mode, type and id seen, below mode/type/id/paf and mode/type/id/tpl.
			for (final String pafKey : pafInfo.getKeys()) {
				signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/paf/" + pafKey,
						"content", pafInfo.getContent(pafKey, "content"));
				signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/paf/" + pafKey,
						"comment", pafInfo.getContent(pafKey, "comment"));
			}
		} catch (final ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return;
		}

		// Add TPL Information into the signature treeMap
		try {
			for (final String tplKey : tplInfo.getKeys()) {
				signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/tpl/" + tplKey,
						"content", tplInfo.getContent(tplKey, "content"));
				signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/tpl/" + tplKey,
						"comment", tplInfo.getContent(tplKey, "comment"));
			}
		} catch (final ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return;
		}

		// check the consistency of param between VALUE, DEFAULT and RANGE
		try {
			// This check may overwrite DEFAULT with NODEFAULT in the stored tree.
			checkConsistency(id, signatureTreeMap.getSubTreeMap(mode + "/" + type + "/" + id + "/param"));
		} catch (final ExceptionIllegalTreeMapPath e) {
			log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
	}

	// -----------------------------------check Param methods-------------------------------------------
	private static void checkConsistency(final String id, final MyTreeMap tm) {
		for (final String key : tm.keySet()) {
			checkTypeExists(id, (MyTreeMap) tm.get(key), key);
			checkDefaultExists(id, (MyTreeMap) tm.get(key), key);
			checkValueInRange(id, (MyTreeMap) tm.get(key), key);
		}
	}

	private static void checkTypeExists(final String id, final MyTreeMap tm, final String key) {
		if (!tm.containsKey("TYPE")) {
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no TYPE param", id, key));
		}
	}

	private static void checkDefaultExists(final String id, final MyTreeMap tm, final String key) {
		// If DEFAULT exists VALUE should record with it ....
		if (!tm.containsKey("DEFAULT") && !tm.containsKey("VALUE")) {
			log.appendQuiet(LogMessagesFrame.WARNING,
					String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no DEFAULT param", id, key));
		}
	}

	private static void checkRangeExists(final String id, final MyTreeMap tm, final String key) {
		if (tm.containsKey("RANGE")) {
			log.appendQuiet(LogMessagesFrame.WARNING,
					String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no RANGE param", id, key));
		}
	}

	private static void checkValueInRange(final String id, final MyTreeMap tm, final String key) {
		String fieldToTest = null;
		String valueToTest = null;

		// VALUE is tested in preference to DEFAULT. NODEFAULT, a missing RANGE or a missing TYPE
		// leaves nothing to check, and types other than the ones listed below are not checked.
		if (tm.containsKey("RANGE") && tm.containsKey("VALUE")) {
			fieldToTest = "VALUE";
			valueToTest = (String) tm.get(fieldToTest);
			if (valueToTest.equals("NODEFAULT")) {
				return;
			}
		} else if (tm.containsKey("RANGE") && tm.containsKey("DEFAULT")) {
			fieldToTest = "DEFAULT";
			valueToTest = (String) tm.get(fieldToTest);
			if (valueToTest.equals("NODEFAULT")) {
				return;
			}
		}

		if (fieldToTest == null) {
			return;
		}

		final String type = (String) tm.get("TYPE");
		if (type == null) {
			return;
		}
		if (type.equals("keyword")) {
			checkValueInRangeKeyword(id, tm, key, fieldToTest, valueToTest);
		} else if (type.equals("keywordlist")) {
			checkValueInRangeKeywordList(id, tm, key, fieldToTest, valueToTest);
		} else if (type.equals("boolean")) {
			// A boolean is checked as a keyword, so its RANGE lists the allowed words.
			checkValueInRangeKeyword(id, tm, key, fieldToTest, valueToTest);
		} else if (type.equals("integer") || type.equals("number")) {
			checkValueInRangeNumber(id, tm, key, fieldToTest, valueToTest);
		} else if (type.equals("intlist") || type.equals("numlist")) {
			checkValueInRangeNumberList(id, tm, key, fieldToTest, valueToTest);
		}
	}

	// Use also for boolean
	private static boolean isInTheArray(final String[] choices, final String content) {
		for (final String element : choices) {
			if (content.equals(element)) {
				return true;
			}
		}
		return false;
	}

	// TYPE : keyword
	private static void checkValueInRangeKeyword(final String id, final MyTreeMap tm, final String key,
			final String fieldToTest,
			final String valueToTest) {
		// RANGE is split on single spaces, and the whole value must equal one token. On failure,
		// DEFAULT becomes NODEFAULT even when VALUE was tested; VALUE itself is kept.
		final String[] choices = ((String) tm.get("RANGE")).split(" ");

		if (!isInTheArray(choices, valueToTest)) {
			log.appendQuiet(LogMessagesFrame.ERROR, String.format(
					"In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest,
							valueToTest));
			for (final String element : choices) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", element));
			}
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
			tm.put("DEFAULT", "NODEFAULT");
		}
	}

	// TYPE: keywordlist
	private static void checkValueInRangeKeywordList(final String id, final MyTreeMap tm, final String key,
			final String fieldToTest,
			final String valueToTest) {
		Boolean atLeastOneReject = false;
		final String[] choices = ((String) tm.get("RANGE")).split(" ");
		// Each space-separated word is checked. The first rejection is logged with id and key, and
		// later ones with ".." placeholders.
		final String[] contents = valueToTest.split(" ");

		for (final String value : contents) {
			if (!isInTheArray(choices, value)) {
				if (atLeastOneReject) {
					log.appendQuiet(LogMessagesFrame.ERROR,
							String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..",
									".."));
				} else {
					log.appendQuiet(LogMessagesFrame.ERROR, String.format(
							"In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));
				}
				atLeastOneReject = true;
			}
		}
		if (atLeastOneReject) {
			log.appendQuiet(LogMessagesFrame.ERROR, String.format(
					"   %-" + idLength + "s      %-" + keyLength + "s has one or more %s not in the RANGE", "..", "..",
					fieldToTest));
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest,
							valueToTest));
			for (final String element : choices) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", element));
			}
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
			tm.put("DEFAULT", "NODEFAULT");
		}
	}

	// TYPE : integer | number
	private static void checkValueInRangeNumber(final String id, final MyTreeMap tm, final String key,
			final String fieldToTest,
			final String valueToTest) {

		final String range = (String) tm.get("RANGE");

		if ((range == null) || range.isEmpty()) {
			return;
		}
		// Empty, NODEFAULT and IGNORE values pass unchecked.
		if (valueToTest.isEmpty() || valueToTest.equals("NODEFAULT") || valueToTest.equals("IGNORE")) {
			return;
		}

		// A RANGE of the form "a..b" is an inclusive interval. Otherwise it is a list of allowed
		// numbers, such as "0 1 2".
		if (isRange(range)) {
			final double[] limits = getRange(range);
			if (limits == null) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"In %-" + idLength + "s key: %-" + keyLength + "s has a syntax error in the RANGE", id, key));
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE = %s", "..", "..", range));
				return;
			}
			if (!isInNumericRange(limits, valueToTest)) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest,
								valueToTest));
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", tm.get("RANGE")));
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
				tm.put("DEFAULT", "NODEFAULT");
			}
		} else { // value are pseudo-range : 0 1 2
			final String[] choices = ((String) tm.get("RANGE")).split(" ");
			if (!isInTheNumericArray(choices, valueToTest)) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest,
								valueToTest));
				for (final String value : choices) {
					log.appendQuiet(LogMessagesFrame.ERROR, String.format(
							"   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", value));
				}
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
				tm.put("DEFAULT", "NODEFAULT");
			}
		}
	}

	// TYPE : intlist | numlist
	private static void checkValueInRangeNumberList(final String id, final MyTreeMap tm, final String key,
			final String fieldToTest,
			final String valueToTest) {
		Boolean atLeastOneReject = false;
		final String range = (String) tm.get("RANGE");

		if ((range == null) || range.isEmpty()) {
			return;
		}
		if (valueToTest.isEmpty() || valueToTest.equals("NODEFAULT") || valueToTest.equals("IGNORE")) {
			return;
		}

		if (isRange(range)) {
			final double[] limits = getRange(range);
			if (limits == null) {
				log.appendQuiet(LogMessagesFrame.ERROR, String.format(
						"In %-" + idLength + "s key: %-" + keyLength + "s has a syntax error in the RANGE", id, key));
				log.appendQuiet(LogMessagesFrame.ERROR,
						String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE = %s", "..", "..", range));
				return;
			}
			final String[] contents = valueToTest.split(" ");
			for (final String value : contents) {
				if (!isInNumericRange(limits, value)) {
					if (atLeastOneReject) {
						log.appendQuiet(LogMessagesFrame.ERROR,
								String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..",
										".."));
					} else {
						log.appendQuiet(LogMessagesFrame.ERROR, String.format(
								"In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));
					}
					atLeastOneReject = true;
				}
			}
		} else { // value are pseudo-range : 0 1 2
			final String[] contents = valueToTest.split(" ");
			final String[] choices = ((String) tm.get("RANGE")).split(" ");
			for (final String value : contents) {
				if (!isInTheNumericArray(choices, value)) {
					if (atLeastOneReject) {
						log.appendQuiet(LogMessagesFrame.ERROR,
								String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..",
										".."));
					} else {
						log.appendQuiet(LogMessagesFrame.ERROR, String.format(
								"In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));
					}
					atLeastOneReject = true;
				}
			}
		}
		if (atLeastOneReject) {
			log.appendQuiet(LogMessagesFrame.ERROR, String.format(
					"   %-" + idLength + "s      %-" + keyLength + "s has one or more %s not in the RANGE", "..", "..",
					fieldToTest));
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest,
							valueToTest));
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", range));
			log.appendQuiet(LogMessagesFrame.ERROR,
					String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
			tm.put("DEFAULT", "NODEFAULT");
		}

	}

	/**
	 * Compares as doubles, so "1.0" matches "1". The first element or content that does not parse
	 * ends the search with false, even if a later element would match.
	 */
	public static boolean isInTheNumericArray(final String[] choices, final String content) {
		for (final String element : choices) {
			System.out.println("test " + content + " ==?== " + element);
			try {
				if (Double.valueOf(content).doubleValue() == Double.valueOf(element).doubleValue()) {
					return true;
				}
			} catch (final NumberFormatException nfe) {
				System.out.println("Bad number format: " + element + " or " + content);
				return false;
			}
		}
		return false;
	}

	// value are in range limits[0]..limits[1]
	static boolean isInNumericRange(final double[] limits, final String defaultValue) {
		// Bounds are inclusive: with limits {0, 10}, "0" and "10" pass and "10.5" fails. A
		// non-number also fails.
		try {
			final double dValue = Double.valueOf(defaultValue).doubleValue();
			return dValue >= limits[0] && dValue <= limits[1] ? true : false;
		} catch (final NumberFormatException nfe) {
			System.out.println("Bad number format: " + defaultValue);
			return false;
		}
	}

	// range under the form limit[0]..limit[1]
	static boolean isRange(final String range) {
		// Matches "0..10" and "-5 .. 5". A bound with an exponent, such as 1e3, does not match, so
		// such a RANGE is treated as a list.
		return range.matches("^[0-9+-\\.]+ *\\.\\. *[0-9+-\\.]+$");
	}

	// get the value limits
	static double[] getRange(final String range) {
		if (!range.contains("..")) {
			return null;
		}
		// "-5..5" gives {-5.0, 5.0}, and Double.valueOf ignores spaces around the bounds. A second
		// ".." after the first, as in "1..2..3", gives null.
		final String[] limits = range.split("\\.\\.");
		if (limits.length != 2) {
			return null;
		}
		final double[] values = new double[2];
		try {
			values[0] = Double.valueOf(limits[0]).doubleValue();
			values[1] = Double.valueOf(limits[1]).doubleValue();
		} catch (final NumberFormatException e) {
			return null;
		}
		return values;
	}

	/**
	 * True when an alias RANGE lies within the reference RANGE; identical strings pass without
	 * parsing. With reference "0..100", "10..20" and "5 50" pass, while "10..200" and "20..10"
	 * fail. Types other than keyword or numeric are accepted unchecked.
	 */
	static boolean checkAsfRangeIncludedIntoTsfRange(final String id, final String tplParam, final String type,
			final String rangeReference,
			final String newRange) {

		boolean status = true;

		if (newRange.equals(rangeReference)) {
			return true;
		}

		// Every word of the new list must be one of the reference words, so reference "A B C"
		// accepts "A C" and rejects "A D".
		if (type.equals("keyword") || type.equals("keywordlist")) {
			final String[] rangeReferenceList = rangeReference.split(" ");
			final String[] newRangeList = newRange.split(" ");

			for (final String value : newRangeList) {
				if (!isInTheArray(rangeReferenceList, value)) {
					status = false;
				}
			}
		} else if (type.equals("integer") || type.equals("number") || type.equals("intlist") || type.equals("numlist")) {
			if (isRange(rangeReference) && isRange(newRange)) { // RANGE-RANGE
				System.out.println("true true: " + rangeReference + "  new=" + newRange);
				final double[] referenceLimits = getRange(rangeReference);
				final double[] newLimits = getRange(newRange);

				if ((newLimits[0] < referenceLimits[0]) || (newLimits[0] > referenceLimits[1])) {
					status = false;
				}
				if ((newLimits[1] < referenceLimits[0]) || (newLimits[1] > referenceLimits[1])) {
					status = false;
				}
				if (newLimits[0] > newLimits[1]) {
					status = false;
				}

			} else if (isRange(rangeReference) && (!isRange(newRange))) { // RANGE-VALUES
				System.out.println("true false: " + rangeReference + "  new=" + newRange);
				final double[] referenceLimits = getRange(rangeReference);
				final String[] newRangeList = newRange.split(" ");

				for (final String value : newRangeList) {
					try {
						final double doubleValue = Double.valueOf(value).doubleValue();
						System.out
						.println("true false: " + doubleValue + "  " + referenceLimits[0] + " " + referenceLimits[1]);
						if ((doubleValue < referenceLimits[0]) || (doubleValue > referenceLimits[1])) {
							status = false;
						}
					} catch (final NumberFormatException nfe) {
						System.out.println("Bad number format: " + value);
						status = false;
					}
				}
			} else if ((!isRange(rangeReference)) && isRange(newRange)) { // VALUES-RANGE
				// A reference given as a value list never accepts an interval.
				System.out.println("false true: " + rangeReference + "  new=" + newRange);
				return false;

			} else if ((!isRange(rangeReference)) && (!isRange(newRange))) { // VALUES-VALUES
				System.out.println("false false: " + rangeReference + "  new=" + newRange);
				final String[] rangeReferenceList = rangeReference.split(" ");
				final String[] newRangeList = newRange.split(" ");

				for (final String value : newRangeList) {
					if (!isInTheNumericArray(rangeReferenceList, value)) {
						status = false;
					}
				}
			}
		}

		if (!status) {
			log.appendQuiet(LogMessagesFrame.ERROR,
					"The Aliased Template: >" + id + "< has a TPL.PARAM: >" + tplParam + "< with a range=>" + newRange
					+ "< not included in the range of the reference template=>" + rangeReference + "< => Rejected");
		}
		return status;
	}

	private static void readMacrosTreeMap(final MyTreeMap macrosTreeMap, final String fileName,
			final String extension) throws IOException {
		System.out.println("read " + fileName);
		myTreeMapHashMap.put(extension, macrosTreeMap);
		FileReader fileReader = null;
		final File file = new File(fileName);
		fileReader = new FileReader(file);
		readMacrosTreeMap(macrosTreeMap, fileReader);
		fileReader.close();
	}

	/**
	 * The user file ~/Templates/<name> wins over the packaged sources/<name>. A missing packaged
	 * file leaves the map unchanged.
	 */
	public static void readMacros(final MyTreeMap macrosTreeMap, final String obMacrosFileName,
			final String extension) throws IOException {
		checkInit();
		myTreeMapHashMap.put(extension, macrosTreeMap);

		final File obMacrosFile = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + "Templates" + System.getProperty("file.separator")
				+ obMacrosFileName);
		if (obMacrosFile.exists()) {
			log.appendQuiet(LogMessagesFrame.WARNING,
					"Read Macros Signature File in user Directory: " + obMacrosFile.getAbsolutePath());
			readMacrosTreeMap(macrosTreeMap, obMacrosFile.getAbsolutePath(), extension);
		} else {
			final String fileName = "sources/" + obMacrosFileName;
			log.appendQuiet(LogMessagesFrame.INFO,
					"Read Macros Signature File in the distribution package = " + fileName);
			System.out.println("read from getResourceAsStream sources = " + fileName);
			final InputStream inputStream = ressourceClass.getResourceAsStream(fileName);
			if (inputStream != null) { // the macros file may be missing from the package
				final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				readMacrosTreeMap(macrosTreeMap, inputStreamReader);
			}
		}
	}

	/**
	 * Reads NAME "value" lines into macrosTreeMap; lines without a quote are skipped.
	 */
	private static void readMacrosTreeMap(final MyTreeMap macrosTreeMap, final InputStreamReader inputStreamReader)
			throws IOException {
		BufferedReader bufferedreader = null;
		try {
			bufferedreader = new BufferedReader(inputStreamReader);
			String line;
			String continuationLine;

			while ((line = bufferedreader.readLine()) != null) {
				line = line.trim();

				// skip comments and blank lines
				if ((line.startsWith("#") || line.matches("^ *$"))) {
					continue;
				}

				// get Header and Tags information
				String[] contents = line.split("\"");
				// split drops the trailing empty value of a line ending with a quote: add it back
				if ((line.indexOf("\"") > 0) && (contents.length == 1)) {
					final String tempo = contents[0];
					contents = new String[2];
					contents[0] = tempo;
					contents[1] = "";
				}
				if (contents.length <= 1) {
					if (line.indexOf("\"") == -1) {
						continue;
					}
				}

				contents[0] = contents[0].trim();

				// a line with one " it is multiline - with 2 " its a single define
				if (line.indexOf("\"") > 0) {
					if (line.indexOf("\"") == line.lastIndexOf("\"")) {
						// A value opened by a single quote runs on over the following lines,
						// joined with spaces, up to the text before the next quote. The lines M
						// "a, then b, then c" rest give M = "a b c". Reaching the end of the file
						// also ends the value.
						while ((continuationLine = bufferedreader.readLine()) != null) // read the next line
						{
							if (continuationLine.indexOf("\"") != -1) {
								continuationLine = continuationLine.trim();
								contents[1] = contents[1]
										.concat(" " + continuationLine.substring(0, continuationLine.indexOf("\"")));
								break;
							} else {
								contents[1] = contents[1].concat(" " + continuationLine.trim());
							}
						}
					}
				}
				// A repeated name overwrites its earlier value, so the last definition wins.
				macrosTreeMap.put(contents[0], contents[1]);
			}
			bufferedreader.close();

		} catch (final IOException e) {
			System.out.println("*--IO-ERREUR--*:" + e);
			throw e;
		}
	}

	/**
	 * List directory contents for a resource folder. Not recursive. This is basically a brute-force implementation. Works
	 * for regular files and also JARs.
	 *
	 * @param clazz
	 *          Any java class that lives in the same place as the resources you want.
	 * @param path
	 *          Should end with "/", but not start with one.
	 * @return Just the name of each member item, not the full paths.
	 * @throws URISyntaxException
	 * @throws IOException
	 */

	private static String[] getResourceListing(final Class<?> clazz, final String path)
			throws URISyntaxException, IOException {
		URL dirURL = clazz.getClassLoader().getResource(path);
		System.out.println("getResourceListing path = " + path);
		System.out.println("getResourceListing dirURL = " + dirURL);
		if ((dirURL != null) && dirURL.getProtocol().equals("file")) {
			/*
			 * A file path: easy enough
			 */
			return new File(dirURL.toURI()).list();
		}

		if (dirURL == null) {
			/*
			 * In case of a jar file, we can't actually find a directory. Have to assume the same jar as clazz.
			 */
			final String me = clazz.getName().replace(".", "/") + ".class";
			System.out.println("getResourceListing me = " + me);
			dirURL = clazz.getClassLoader().getResource(me);
			System.out.println("getResourceListing dirURL = " + dirURL);
		}

		System.out.println("dirURL.getProtocol() = " + dirURL.getProtocol());
		if (dirURL.toString().startsWith("jar:http")) {			// jar loaded over http: scan the code source
			final CodeSource src = clazz.getProtectionDomain().getCodeSource();
			final ArrayList<String> list = new ArrayList<>();

			if (src != null) {
				final URL jar = src.getLocation();
				System.out.println("jar:http => " + jar);
				final ZipInputStream zip = new ZipInputStream(jar.openStream());
				ZipEntry ze = null;
				System.out.println("tplLibPath = " + tplLibPath);
				while ((ze = zip.getNextEntry()) != null) {
					final String entryName = ze.getName();
					String newEntryName = "";
					// Names are made relative by removing the static tplLibPath, not path. For
					// asf, csf and esf entries, the subdirectory named after the extension is
					// removed as well. Only these six extensions are listed.
					if (entryName.startsWith(path) && entryName.endsWith(".tsf")) {
						newEntryName = entryName.replace(tplLibPath, "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					} else if (entryName.startsWith(path) && entryName.endsWith(".asf")) {
						newEntryName = entryName.replace(tplLibPath + "asf/", "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					} else if (entryName.startsWith(path) && entryName.endsWith(".csf")) {
						newEntryName = entryName.replace(tplLibPath + "csf/", "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					} else if (entryName.startsWith(path) && entryName.endsWith(".esf")) {
						newEntryName = entryName.replace(tplLibPath + "esf/", "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					} else if (entryName.startsWith(path) && entryName.endsWith(".isf")) {
						newEntryName = entryName.replace(tplLibPath, "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					} else if (entryName.startsWith(path) && entryName.endsWith(".osf")) {
						newEntryName = entryName.replace(tplLibPath, "");
						list.add(newEntryName);
						System.out.println("jar:http => entryName ADD "
								+ newEntryName
								+ "  path=" + path
								+ "  org = " + entryName);
					}
				}
			}
			return list.toArray(new String[list.size()]);
		} else {
			if (dirURL.getProtocol().equals("rsrc")
					|| dirURL.toString().startsWith("jar:file:")) {
				System.out.println(
						"dirURL OR protocol starts with >rsrc< or >jar:file:< protocol=" + dirURL.getProtocol()
						+ "  dirURL.toString()=" + dirURL.toString());
				/*
				 * A JAR path
				 */
				String jarPath;
				// The jar opened here is the class path itself, so this branch relies on the class
				// path naming a single jar file. A relative class path is resolved against
				// user.dir.
				if (System.getProperty("java.class.path").startsWith(java.lang.System.getProperty("file.separator"))) {
					jarPath = System.getProperty("java.class.path");
				} else {
					jarPath = System.getProperty("user.dir") + java.lang.System.getProperty("file.separator")
							+ System.getProperty("java.class.path");
				}
				System.out.println("getResourceListing jarPath = " + jarPath);
				// decode escaped characters of the path
				final JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
				System.out.println("getResourceListing jar = " + jar);
				final Enumeration<JarEntry> entries = jar.entries(); // gives
				// ALL
				// entries
				// in
				// jar
				final Set<String> result = new HashSet<>(); // avoid
				// duplicates
				// in case
				// it is a
				// subdirectory
				while (entries.hasMoreElements()) {
					final String name = entries.nextElement().getName();
					if (name.startsWith(path)) { // filter according to
						// the path
						String entry = name.substring(path.length());
						// With path "tpl/", the entries tpl/, tpl/a.tsf and tpl/asf/b.asf yield
						// "", "a.tsf" and "asf". The empty name is why callers skip empty entries.
						final int checkSubdir = entry.indexOf("/");
						if (checkSubdir >= 0) {
							// if it is a subdirectory, we just return the directory name
							entry = entry.substring(0, checkSubdir);
						}
						result.add(entry);
					}
				}
				jar.close();
				return result.toArray(new String[result.size()]);
			}
		}
		// A class loaded from a plain directory whose resource folder was not found also ends
		// here, because its class file has the file protocol.
		throw new UnsupportedOperationException("Cannot list files for URL " + dirURL);
	}

	/**
	 * Returns null and prints the call stack when nothing has been registered for this extension.
	 */
	public static MyTreeMap getTreeMap(final String extension) {
		if (myTreeMapHashMap.get(extension) == null) {
			showTrace();
			return null;
		}
		return myTreeMapHashMap.get(extension);
	}

	public static void plotTreeMap(final MyTreeMap tm, final String Title) {
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode(Title);
		// asksAllowsChildren is true, so an empty subtree still shows as a folder and only String
		// values show as leaves.
		final TreeModel treeModel = new DefaultTreeModel(root, true);

		plotTreeMap(tm, root);

		final JFrame frame = new JFrame("TreeMap for " + Title);
		frame.setPreferredSize(new Dimension(600, 600));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		final JTree tree = new JTree(treeModel);
		frame.add(new JScrollPane(tree));

		frame.pack();
		frame.setVisible(true);
	}

	private static void plotTreeMap(final MyTreeMap tm, final DefaultMutableTreeNode root) {
		for (final String node : tm.keySet()) {
			final Object tmNode = tm.get(node);

			if (tmNode instanceof String) { // only one key information arrives at the end of the tree
				final DefaultMutableTreeNode dmtnKey = new DefaultMutableTreeNode(node + " = " + tm.get(node), false);
				root.add(dmtnKey);
			} else {
				final DefaultMutableTreeNode dmtnNode = new DefaultMutableTreeNode(node, true);
				plotTreeMap((MyTreeMap) tmNode, dmtnNode);
				root.add(dmtnNode);
			}
		}
	}

	public static void printTreeMap(final MyTreeMap tm, final String Title) {
		final int depth = 0;
		final int maxDepth = 9999;
		final String prefix = "-";

		System.out.println(Title);
		printTreeMap(tm, depth, prefix, maxDepth);
	}

	public static void printTreeMap(final MyTreeMap tm, final String Title, final int maxDepth) {
		final int depth = 0;
		final String prefix = "-";

		System.out.println(Title);
		printTreeMap(tm, depth, prefix, maxDepth);
	}

	/**
	 * depth counts from 1 at the top level. A subtree at depth maxDepth is named but not opened,
	 * so maxDepth 1 prints only the top-level names. 9999 acts as no limit.
	 */
	private static void printTreeMap(final MyTreeMap tm, int depth, final String prefix, final int maxDepth) {
		depth++;
		for (final String node : tm.keySet()) {
			final Object tmNode = tm.get(node);

			if (tmNode instanceof String) { // only one key information arrives at the end of the tree
				System.out.println(prefix + " " + node + ": " + ((String) tmNode));
			} else {
				if (depth < maxDepth) {
					System.out.println(prefix + " " + node + ": ");
					printTreeMap((MyTreeMap) tmNode, depth, "\t" + prefix, maxDepth);
				} else {
					System.out.println(prefix + " " + node);
				}
			}
		}
	}

	public static void logTreeMap(final MyTreeMap tm, final String title) {
		final int depth = 0;
		final int maxDepth = 9999;
		final String prefix = "-";

		log.appendQuiet(LogMessagesFrame.INFO, title);
		logTreeMap(tm, depth, prefix, maxDepth);
	}

	public static void logTreeMap(final MyTreeMap tm, final String title, final int maxDepth) {
		final int depth = 0;
		final String prefix = "-";

		log.appendQuiet(LogMessagesFrame.INFO, title);
		logTreeMap(tm, depth, prefix, maxDepth);
	}

	private static void logTreeMap(final MyTreeMap tm, int depth, final String prefix, final int maxDepth) {
		depth++;
		for (final String node : tm.keySet()) {
			final Object tmNode = tm.get(node);

			if (tmNode instanceof String) { // only one key information arrives at the end of the tree
				log.appendQuiet(LogMessagesFrame.INFO, prefix + " " + node + ": " + ((String) tmNode));
			} else {
				if (depth < maxDepth) {
					log.appendQuiet(LogMessagesFrame.INFO, prefix + " " + node + ": ");
					logTreeMap((MyTreeMap) tmNode, depth, "\t" + prefix, maxDepth);
				} else {
					log.appendQuiet(LogMessagesFrame.INFO, prefix + " " + node);
				}
			}
		}
	}

	/**
	 * Copies the packaged ISF, macros and signature files into ~/Templates and its asf, csf and
	 * esf subdirectories, overwriting files of the same name.
	 */
	public static void extractSignatureFile() {
		final String home = System.getProperty("user.home");
		log.appendQuiet(LogMessagesFrame.INFO, "Create locale structure: " + home + "/Templates");
		final File baseDir = new File(home + "/Templates");
		final File asfDir = new File(home + "/Templates/asf");
		final File csfDir = new File(home + "/Templates/csf");
		final File esfDir = new File(home + "/Templates/esf");
		System.out.println(baseDir);
		asfDir.mkdirs();
		csfDir.mkdirs();
		esfDir.mkdirs();

		try {
			String[] list = { "default.isf", "OBsDefinitions.osf" };
			copyFile(list, baseDir, "");

			list = getResourceListing(ressourceClass, tplLibPath);
			// The root listing also holds other files and subdirectory names. Non-tsf entries are
			// set to null, which copyFile skips.
			for (int i = 0; i < list.length; i++) {
				if (!list[i].endsWith(".tsf")) {
					list[i] = null;
				}
			}
			copyFile(list, baseDir, "");
			list = getResourceListing(ressourceClass, tplLibPath + "asf/");
			copyFile(list, asfDir, "asf/");
			list = getResourceListing(ressourceClass, tplLibPath + "csf/");
			copyFile(list, csfDir, "csf/");
			list = getResourceListing(ressourceClass, tplLibPath + "esf/");
			copyFile(list, esfDir, "esf/");
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * extension is the resource subdirectory prefix: "" or, for example, "asf/". The first failure
	 * stops the copying of the remaining files.
	 */
	private static void copyFile(final String[] list, final File dir, final String extension) {
		try {
			for (final String fileName : list) {
				if ((fileName != null) && (!fileName.isEmpty())) {
					log.appendQuiet(LogMessagesFrame.INFO, "Copy sources/" + extension + fileName);
					final InputStream is = ressourceClass.getResourceAsStream("sources/" + extension + fileName);
					final OutputStream os = new FileOutputStream(dir + "/" + fileName);

					final byte[] buffer = new byte[4096];
					int bytesRead;
					while ((bytesRead = is.read(buffer)) > 0) {
						os.write(buffer, 0, bytesRead);
					}

					os.close();
					is.close();
				}
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for key as a child key or as a String value, at most 3 levels down.
	 */
	public static boolean treeContainsKey(final MyTreeMap tm, final String key) {
		final int depth = 0;
		return treeContainsKey(tm, depth, key, 3);
	}

	private static boolean treeContainsKey(final MyTreeMap tm, int depth, final String key, final int maxDepth) {
		depth++;
		for (final String node : tm.keySet()) {
			final Object tmNode = tm.get(node);
			if ((tmNode instanceof TreeMap) && ((TreeMap) tmNode).containsKey(key)) { // found
				return true;
			}
			if (tmNode instanceof String) {
				if (tmNode.equals(key)) { // found
					return true;
				}
			} else {
				if (depth >= maxDepth) { // not found
					return false;
				}
				if (treeContainsKey((MyTreeMap) tmNode, depth, key, maxDepth)) { // found
					return true;
				}
			}
		}
		return false; // not found
	}
}
