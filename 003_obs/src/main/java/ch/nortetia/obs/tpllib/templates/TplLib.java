/*
 * Loads template signature files (".tsf" and sibling extensions such as ".asf", ".csf" and ".esf")
 * and macro files (the instrument summary ".isf" and a macros file) into MyTreeMap trees. Each
 * file is read from ~/Templates when a user copy is present, and otherwise from the classpath
 * "sources/" directory beside this class. readTemplates fills the macros map first, then passes
 * each signature file to readSignatureFile. That parser substitutes "ISF " values from the macros
 * map, builds aliased templates from the tree registered under "tsf", and range-checks each
 * parameter. The static map myTreeMapHashMap shares the loaded trees by extension, so a tree must
 * be registered before files that look it up are parsed. The remaining helpers compute newest
 * timestamps, list resources in directories or jars, copy resources to the home directory, and
 * print, log or plot trees.
 */
package ch.nortetia.obs.tpllib.templates;

import ch.nortetia.obs.otuTsfEditor.EnumTplType;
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

/**
 * Reads the template signature files and the macro files into MyTreeMap
 * structures.
 */
public class TplLib {

    /**
     * Shared log window; every diagnostic in this class goes through appendQuiet with a severity
     * level.
     */
    private static LogMessagesFrame log = LogMessagesFrame.getInstance();
    /**
     * Registry from extension (for example "tsf", "csf", "isf") to its loaded tree. readTemplates,
     * readMacros and the file variant of readMacrosTreeMap fill it, and getTreeMap reads it. A
     * second put with the same extension replaces the earlier tree.
     */
    private static HashMap<String, MyTreeMap> myTreeMapHashMap = new HashMap<>();
    /**
     * Column widths for the %-Ns padding in the consistency messages, so that ids (35 chars) and
     * keys (24 chars) line up across log lines; the continuation lines pad ".." to the same
     * widths.
     */
    private final static int idLength = 35;
    private final static int keyLength = 24;

    /**
     * Read all signature files with the given extension in this tree structure
     * <pre>
     * mode/type/id/param/tplParam/key = content
     * mode/type/id/constraints/tplParam/key = content   (CONSTRAINT. params of aliased templates)
     * mode/type/id/paf/pafKey/content, comment
     * mode/type/id/tpl/tplKey/content, comment
     * </pre>
     *
     * @param instrumentSummaryFileName instrument summary file, read first when not null
     * @throws IOException When a file can't be read
     */
    public static void readTemplates(MyTreeMap macrosTreeMap, MyTreeMap signatureTreeMap, String tplLibPath, String instrumentSummaryFileName, String extension)
            throws IOException {
        // By default the signature files of an extension live in a subdirectory named after it,
        // for example "asf".
        String signatureFileDir = extension;

        // Files with the ".tsf" extension sit directly in the base directory, so they get no
        // subdirectory. Any other extension appends "<ext>/" to tplLibPath, for example "a/b/"
        // with "csf" becomes "a/b/csf/", which is the path later given to getResourceListing.
        if (extension.compareTo("tsf") == 0) {
            signatureFileDir = "";
        } else {
            tplLibPath += signatureFileDir + "/";
        }
        // Diagnostic output of the JVM paths that decide where resources and the jar are found.
        System.out.println("readTemplates: java.class.path   = " + System.getProperty("java.class.path"));
        System.out.println("readTemplates: java.library.path = " + System.getProperty("java.library.path"));
        System.out.println("readTemplates: java.io.tmpdir    = " + System.getProperty("java.io.tmpdir"));
        System.out.println("readTemplates: java.ext.dirs     = " + System.getProperty("java.ext.dirs"));
        System.out.println("readTemplates: user.dir          = " + System.getProperty("user.dir"));
        System.out.println("readTemplates: file.separator    = " + System.getProperty("file.separator"));

        System.out.println("readTemplates: extension    \t = " + extension);
        System.out.println("readTemplates: tplLibPath    \t = " + tplLibPath);

        // Registered before any file is parsed, so that getTreeMap(extension) finds this tree even
        // while its own files are being read; readSignatureFile resolves aliases through
        // getTreeMap("tsf").
        myTreeMapHashMap.put(extension, signatureTreeMap);

        // --------------------------------------------------------------
        // alternative:  Reads the default isf in user Directory or in jar.
        // --------------------------------------------------------------
        if (instrumentSummaryFileName != null) {
            // The user copy ~/Templates/<name> takes precedence over the copy packaged with the
            // classes.
            File instrumentSummaryFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Templates"
                    + System.getProperty("file.separator") + instrumentSummaryFileName);
            if (instrumentSummaryFile.exists()) {
                log.appendQuiet(LogMessagesFrame.WARNING, "Read Instrument Summary File (ISF) in user Directory: " + instrumentSummaryFile.getAbsolutePath());
                // This variant also registers macrosTreeMap under "isf" in myTreeMapHashMap.
                readMacrosTreeMap(macrosTreeMap, instrumentSummaryFile.getAbsolutePath(), "isf");
            } else {
                // The resource name has no leading slash, so getResourceAsStream resolves it
                // relative to this class's package.
                String fileName = "sources/" + instrumentSummaryFileName;
                log.appendQuiet(LogMessagesFrame.INFO, "Read InstrumentSummaryFile in the distribution package: " + fileName);
                System.out.println("read from getResourceAsStream = " + fileName);
                InputStream inputStream = TplLib.class.getResourceAsStream(fileName);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                // Unlike the file branch, this branch does not register macrosTreeMap under "isf";
                // it only fills it.
                readMacrosTreeMap(macrosTreeMap, inputStreamReader);
            }
        }

        // --------------------------------------------------------------
        // alternative:  Reads all files *.<extension> in user Directory.
        // --------------------------------------------------------------
        File templateSignatureDirectory;
        // For ".tsf" the subdirectory is empty, so this is ~/Templates itself.
        templateSignatureDirectory = new File(System.getProperty("user.home") + "/Templates/" + signatureFileDir);

        System.out.println("readTemplates: signatureFileDir  = " + signatureFileDir);
        System.out.println("--------------------------------------------------");
        System.out.println("--------------------------------------------------");
        System.out.println("--------------------------------------------------");
        System.out.println("--------------------------------------------------");
        File listFile[] = null;
        if (templateSignatureDirectory.isDirectory()) {
            // The filter lowercases the name before comparing, so "Foo.TSF" is accepted for
            // extension "tsf"; the extension itself is compared as given.
            listFile = templateSignatureDirectory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith("." + extension);
                }
            });

        }

        // User files win entirely: if at least one matching file exists in the user directory, no
        // packaged file of this extension is read.
        if (templateSignatureDirectory.isDirectory() && listFile.length != 0) {

            log.appendQuiet(LogMessagesFrame.WARNING, "Read all Signature File of type " + extension.toUpperCase() + " in user Directory: " + templateSignatureDirectory);
            for (File tsfFile : listFile) {
                // All files add into the same signatureTreeMap. listFiles gives no guaranteed
                // order, so a later file that writes the same path overwrites an earlier one.
                readSignatureFile(signatureTreeMap, macrosTreeMap, tsfFile.getAbsolutePath());
            }
        } // --------------------------------------------------------------
        // alternative:  Reads all files in the jar resource directory.
        // --------------------------------------------------------------
        else {
            // Fallback: enumerate the packaged files under tplLibPath and read those matching the
            // extension.
            log.appendQuiet(LogMessagesFrame.INFO, "Read all Signature File of type " + extension.toUpperCase() + " in the distribution package = sources/" + signatureFileDir);
            String[] list = null;
            try {
                System.out.println("----- tplLibPath =" + tplLibPath);
                // The listing returns bare entry names relative to tplLibPath. In the jar:file
                // case a subdirectory appears as its first path component, and the directory entry
                // itself appears as "", which is why empty names are skipped below.
                list = getResourceListing(TplLib.class, tplLibPath);
                System.out.println("----- list length =" + list.length);
                System.out.println("----- list =" + list);
                for (String fileName : list) {
                    // Here the suffix test is case-sensitive and has no leading dot, unlike the
                    // user-directory filter.
                    if (!fileName.isEmpty() && fileName.endsWith(extension)) {
                        log.appendQuiet(LogMessagesFrame.INFO, "Read " + fileName);
                        InputStream inputStream;
                        // Rebuilds the resource name in the same layout the listing used:
                        // "sources/<name>" for ".tsf" files and "sources/<ext>/<name>" otherwise.
                        if (signatureFileDir.isEmpty()) {
                            inputStream = TplLib.class.getResourceAsStream("sources/" + fileName);
                        } else {
                            inputStream = TplLib.class.getResourceAsStream("sources/" + signatureFileDir + "/" + fileName);
                        }
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        // The reader is closed inside readSignatureFile when parsing reaches the
                        // end of input.
                        readSignatureFile(signatureTreeMap, macrosTreeMap, inputStreamReader);
                    }
                }
            } catch (URISyntaxException e) {
                // A malformed directory URI is only printed; readTemplates then returns with
                // whatever was already loaded.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the newest modification time, in milliseconds, among the packaged ISF, the packaged
     * macros file and every packaged signature file of the given extensions.
     * URLConnection.getLastModified returns 0 when the time is unknown, so such entries do not
     * raise the maximum.
     */
    public static long getTimeLastModifiedInJar(String tplLibPath, String[] extensions, String instrumentSummaryFileName, String obMacrosFileName)
            throws IOException {
        // statLastModified_ms is the running maximum and starts at 0; lastModified_ms holds each
        // candidate in turn.
        long lastModified_ms, statLastModified_ms = 0;

        URL url;
        String fileName = "sources/" + instrumentSummaryFileName;
        // Both named resources must exist, because getResource returns null for a missing resource
        // and the result is dereferenced at once.
        url = TplLib.class.getResource(fileName);
        lastModified_ms = url.openConnection().getLastModified();
        if (lastModified_ms > statLastModified_ms) {
            statLastModified_ms = lastModified_ms;
        }

        fileName = "sources/" + obMacrosFileName;
        url = TplLib.class.getResource(fileName);
        lastModified_ms = url.openConnection().getLastModified();
        if (lastModified_ms > statLastModified_ms) {
            statLastModified_ms = lastModified_ms;
        }

        String signatureFileDir;
        String tplLibPathLocal;
        for (String extension : extensions) {
            signatureFileDir = extension;
            if (extension.compareTo("tsf") == 0) {
                signatureFileDir = "";
            }
            // Same path rule as readTemplates. For example, tplLibPath "a/b/" with "esf" gives
            // "a/b/esf/", and with "tsf" gives "a/b/" unchanged.
            tplLibPathLocal = signatureFileDir.isEmpty() ? tplLibPath : tplLibPath + signatureFileDir + "/";

            try {
                // Each listed name is filtered by suffix, exactly as readTemplates does, so the
                // timestamp covers the same set of files that would be read.
                for (String signatureFileName : getResourceListing(TplLib.class, tplLibPathLocal)) {
                    if (!signatureFileName.isEmpty() && signatureFileName.endsWith(extension)) {
                        if (signatureFileDir.isEmpty()) {
                            url = TplLib.class.getResource("sources/" + signatureFileName);
                        } else {
                            url = TplLib.class.getResource("sources/" + signatureFileDir + "/" + signatureFileName);
                        }
                        System.out.println(signatureFileDir + " - " + signatureFileName + " - " + url);
                        // Opening a connection for each file only reads its metadata; the file
                        // content is not parsed here.
                        lastModified_ms = url.openConnection().getLastModified();
                        if (lastModified_ms > statLastModified_ms) {
                            statLastModified_ms = lastModified_ms;
                        }
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // For example, candidate times 1000, 3000 and 2000 yield 3000. The result is 0 if every
        // source reports an unknown time.
        return statLastModified_ms;
    }

    /**
     * Local counterpart of getTimeLastModifiedInJar. It inspects ~/Templates and skips missing
     * files, so it returns 0 when no local copy exists. Callers can compare the two results to
     * tell which copy is newer.
     */
    public static long getTimeLastModifiedInLocal(String[] extensions, String instrumentSummaryFileName, String obMacrosFileName) throws IOException {
        long lastModified_ms, statLastModified_ms = 0;
        File instrumentSummaryFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Templates"
                + System.getProperty("file.separator") + instrumentSummaryFileName);
        if (instrumentSummaryFile.exists()) {
            lastModified_ms = instrumentSummaryFile.lastModified();
            if (lastModified_ms > statLastModified_ms) {
                statLastModified_ms = lastModified_ms;
            }
        }
        File obMacrosFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Templates"
                + System.getProperty("file.separator") + obMacrosFileName);
        if (obMacrosFile.exists()) {
            lastModified_ms = obMacrosFile.lastModified();
            if (lastModified_ms > statLastModified_ms) {
                statLastModified_ms = lastModified_ms;
            }
        }
        String signatureFileDir;
        File templateSignatureDirectory;

        for (String extension : extensions) {
            signatureFileDir = extension;
            if (extension.compareTo("tsf") == 0) {
                signatureFileDir = "";
            }
            // For ".tsf" this resolves to ~/Templates/ itself; other extensions use their own
            // subdirectory.
            templateSignatureDirectory = new File(System.getProperty("user.home") + "/Templates/" + signatureFileDir + "/");

            File listFile[] = null;
            if (templateSignatureDirectory.isDirectory()) {
                listFile = templateSignatureDirectory.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().endsWith("." + extension);
                    }
                });

            }
            // Only files matching ".<extension>", compared case-insensitively on the name, count
            // toward the maximum.
            if (templateSignatureDirectory.isDirectory() && listFile.length != 0) {
                for (File tsfFile : listFile) {
                    lastModified_ms = tsfFile.lastModified();
                    if (lastModified_ms > statLastModified_ms) {
                        statLastModified_ms = lastModified_ms;
                    }
                }
            }
        }
        return statLastModified_ms;
    }

    /**
     * Opens the file with FileReader, which uses the platform default charset, and delegates to
     * the stream parser. The reader is closed after parsing returns normally.
     */
    private static void readSignatureFile(MyTreeMap signatureTreeMap, MyTreeMap isf, String fileName) throws IOException {
        log.appendQuiet(LogMessagesFrame.INFO, "TplLib.readSignatureFile(): read " + fileName);
        FileReader fileReader = null;
        File file = new File(fileName);
        fileReader = new FileReader(file);
        readSignatureFile(signatureTreeMap, isf, fileReader);
        fileReader.close();
    }

    /**
     * Parses one signature file. Each line is split on double quotes into key, value and an
     * optional trailing comment. For example, the line TPL.TYPE "acquisition" ; # note gives key
     * "TPL.TYPE", value "acquisition", and the comment "note" once the "; *#" prefix is removed.
     * Header lines set mode, type and id. A TPL.PARAM line opens a parameter, and each following
     * line whose key starts with that parameter's name stores one attribute of it under
     * mode/type/id/param or mode/type/id/constraints.
     */
    private static void readSignatureFile(MyTreeMap signatureTreeMap, MyTreeMap isf, InputStreamReader inputStreamReader) throws IOException {

        BufferedReader reader = null;
        // Parser state carried across lines. PAF.NAME and TPL.TYPE must come before TPL.REFERENCE
        // and the parameter lines, because those steps build paths from mode, type and id.
        String mode = "", type = "", id = "", reference = "", tplParam = "", key = "";
        // Filled only when a TPL.REFERENCE line is processed and a "csf" tree is registered.
        ArrayList<String> acqConstraints = null;

        Boolean isAnAliasedTemplate = false;
        // PAF.* and TPL.* header entries are buffered here and copied under mode/type/id only
        // after the whole file is read, so they land under the final id and type even if those
        // lines come later.
        MyTreeMap pafInfo = new MyTreeMap();
        MyTreeMap tplInfo = new MyTreeMap();

        try {
            reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // After trim the blank-line regex only matches the empty string; comment lines
                // start with "#".
                if (line.startsWith("#") || line.matches("^ *$")) {
                    continue;
                }

                // Java's split drops trailing empty strings, so a line such as X "" yields only
                // ["X "]. Such a line is skipped by the length test below, just like a line
                // without any quote.
                String[] contents = line.split("\"");

                System.out.println("readTsf: " + line + "  contents.length=" + contents.length);

                if (contents.length <= 1) {
                    continue;
                }

                contents[0] = contents[0].trim();

                // PAF.* header lines are stored with their content and their comment; the two
                // marker lines PAF.HDR.START and PAF.HDR.END are ignored.
                if (contents[0].startsWith("PAF.")) {

                    if (contents[0].equals("PAF.HDR.START") || contents[0].equals("PAF.HDR.END")) {
                        continue;
                    }

                    pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "content", contents[1]);
                    if (contents.length > 2) {
                        // replaceFirst removes the first ";" followed by spaces and "#", leaving
                        // the free-text comment. When the line has no third part, the placeholder
                        // "-- no comment --" is stored.
                        pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", contents[2].replaceFirst("; *#", "").trim());
                    } else {
                        pafInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", "-- no comment --");
                    }
                }

                // This test is not exclusive with the branches below: TPL.TYPE and TPL.REFERENCE
                // are buffered here and are also interpreted below.
                if (contents[0].startsWith("TPL.") && !contents[0].equals("TPL.PARAM")) {
                    tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "content", contents[1]);
                    if (contents.length > 2) {
                        tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", contents[2].replaceFirst("; *#", "").trim());
                    } else {
                        tplInfo.addTreeMapAndCreateParentKeyContent(contents[0], "comment", "-- no comment --");
                    }
                }

                // The whole PAF.NAME value becomes the template id. The mode is its second
                // underscore-separated field, for example "AB_img_acq" gives mode "img". A name
                // with no underscore, or with one only at index 0, is used whole as the mode.
                if (contents[0].equals("PAF.NAME")) {
                    id = contents[1];
                    if (contents[1].indexOf("_") > 0) {
                        mode = contents[1].split("_")[1];
                    } else {
                        mode = contents[1];
                    }

                } else if (contents[0].equals("TPL.REFERENCE")) {
                    // alias template definition line
                    reference = contents[1];
                    // An alias may only reference a template already present under the same
                    // mode/type in the "tsf" tree. Otherwise the whole file is abandoned, and its
                    // buffered PAF and TPL entries are not registered.
                    MyTreeMap referenceTSF = getTreeMap("tsf");

                    if (!referenceTSF.getKeys(mode + "/" + type).contains(reference)) {
                        log.appendQuiet(LogMessagesFrame.ERROR, "Bad TreeMapPath in TplLib.readTsf(): The Aliased Template: >" + reference + " references an unknown template");
                        return;
                    }

                    isAnAliasedTemplate = true;

                    // The referenced template's subtree is attached under the alias id, so the
                    // alias starts with all of the reference's entries. The lines that follow may
                    // then override or narrow them.
                    signatureTreeMap.addTreeMapNode(mode + "/" + type, id, signatureTreeMap.getClonedSubTreeMap(mode + "/" + type + "/" + reference));

                    try {
                        if (getTreeMap("csf") != null) {
                            // Collects the parameter keys under a fixed general-constraints path
                            // in the "csf" tree. They decide which CONSTRAINT.* names are renamed
                            // for non-acquisition aliases.
                            acqConstraints = getTreeMap("csf").getKeys("general/constraints/SPHERE_general_acquisition/param/");
                            System.out.println("&&&&& key for ACQ = " + acqConstraints);
                        }
                    } catch (ExceptionIllegalTreeMapPath e) {
                        log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readSignatureFile(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
                        e.printStackTrace();
                    }

                } else if (contents[0].equals("TPL.TYPE")) {
                    type = contents[1];

                } else if (contents[0].equals("TPL.PARAM")) {
                    tplParam = contents[1];

                } else {
                    // An attribute line of the open parameter. The key is whatever follows
                    // "<tplParam>.", for example tplParam "DET.DIT" with key "DET.DIT.RANGE" gives
                    // "RANGE".
                    if (!tplParam.isEmpty() && contents[0].startsWith(tplParam)) {
                        key = contents[0].replace(tplParam + ".", "");
                        // A value of the form "ISF <name>" is replaced by the macros-map entry for
                        // <name>: substring(4) drops the "ISF " prefix. A missing entry becomes
                        // "UNDEFINED" and is logged. Without a macros map the text stays literal.
                        if (contents[1].startsWith("ISF ") && isf != null) {

                            String isfParameter = contents[1].substring(4);
                            contents[1] = (String) isf.get(isfParameter);
                            if (contents[1] == null) {
                                contents[1] = "UNDEFINED";
                                log.appendQuiet(LogMessagesFrame.ERROR, "The ISF param: >" + isfParameter + "< do not exist in the ISF => Set to >" + "UNDEFINED<");
                            }
                        }

                        System.out.println("read of ---------------------- tplParam=" + tplParam + " key=" + key + " content=" + contents[1] + " is an alias template=" + isAnAliasedTemplate);

                        String destination;

                        // Only the CONSTRAINT.* parameters of aliased templates go under
                        // "constraints"; everything else, including the CONSTRAINT.* parameters of
                        // ordinary templates, goes under "param".
                        if (tplParam.startsWith("CONSTRAINT.") && isAnAliasedTemplate) {
                            destination = "constraints";
                        } else {
                            destination = "param";
                        }

                        String storedParam = tplParam;
                        if (isAnAliasedTemplate) {

                            // In a non-acquisition alias, a constraint name that also appears
                            // among the acquisition constraint keys is stored under a renamed key,
                            // for example "CONSTRAINT.X" becomes "ACQ_CONSTRAINT.X".
                            if (tplParam.startsWith("CONSTRAINT.")) {
                                if (!type.equals(EnumTplType.acquisition.toString()) && acqConstraints.contains(tplParam)) {
                                    storedParam = tplParam.replace("CONSTRAINT.", "ACQ_CONSTRAINT.");
                                }
                            } else if (!signatureTreeMap.getKeys(mode + "/" + type + "/" + id + "/" + destination).contains(tplParam)) {
                                log.appendQuiet(LogMessagesFrame.ERROR, "The Aliased Template: >" + id + "< has a TPL.PARAM:" + tplParam + " which do not exist in the reference TPL => Rejected");
                                continue;
                            }

                            // A RANGE in an alias may only narrow the range it replaces. TYPE and
                            // RANGE are read from what is currently stored under storedParam (the
                            // copied reference or earlier lines). A rejected line is skipped and
                            // the old range stays.
                            if (key.equals("RANGE")) {
                                if (!checkAsfRangeIncludedIntoTsfRange(id, storedParam,
                                        signatureTreeMap.getContent(mode + "/" + type + "/" + id + "/" + destination + "/" + storedParam, "TYPE"),
                                        signatureTreeMap.getContent(mode + "/" + type + "/" + id + "/" + destination + "/" + storedParam, "RANGE"), contents[1])) {
                                    continue;
                                }
                            }
                        }
                        // Creates the parameter node if needed and sets the attribute, replacing
                        // any value copied from the reference.
                        signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/" + destination + "/" + storedParam, key, contents[1]);

                    }

                    // Flags a line that is neither TPL.PARAM nor an attribute of the open
                    // parameter. This also fires for PAF.* or TPL.* header lines that appear after
                    // the first TPL.PARAM, because they reach this branch too.
                    if (!contents[0].equals("TPL.PARAM") && !tplParam.isEmpty() && !contents[0].startsWith(tplParam)) {
                        log.appendQuiet(LogMessagesFrame.ERROR, "The Param " + tplParam + " defines wrong sub param: " + contents[0]);
                    }
                }

            }
            reader.close();
        } catch (IOException e) {
            log.appendQuiet(LogMessagesFrame.ERROR, "IO-ERREUR in TplLib.readTsf() " + e);
            e.printStackTrace();
            // The read failure is logged and rethrown to the caller.
            throw e;
        } catch (ExceptionIllegalTreeMapPath e) {
            log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
            e.printStackTrace();
            // A bad tree path abandons the file before any buffered header entries are registered.
            return;
        }

        // at the end of the parsing, register the PAF and TPL info tree maps
        try {
            // The buffered header entries are copied under the final mode/type/id. If a file
            // contains several PAF.NAME lines, only the last id receives them.
            for (String pafKey : pafInfo.getKeys()) {
                signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/paf/" + pafKey, "content", pafInfo.getContent(pafKey, "content"));
                signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/paf/" + pafKey, "comment", pafInfo.getContent(pafKey, "comment"));
            }
            for (String tplKey : tplInfo.getKeys()) {
                signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/tpl/" + tplKey, "content", tplInfo.getContent(tplKey, "content"));
                signatureTreeMap.addTreeMapAndCreateParentKeyContent(mode + "/" + type + "/" + id + "/tpl/" + tplKey, "comment", tplInfo.getContent(tplKey, "comment"));
            }
        } catch (ExceptionIllegalTreeMapPath e) {
            log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
            e.printStackTrace();
            return;
        }

        try {
            // Only the "param" subtree is checked; entries stored under "constraints" are not
            // range-checked here.
            checkConsistency(id, signatureTreeMap.getSubTreeMap(mode + "/" + type + "/" + id + "/" + "param"));
        } catch (ExceptionIllegalTreeMapPath e) {
            log.appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TplLib.readTsf(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
            e.printStackTrace();
        }
        return;
    }

    /**
     * Runs three checks on each parameter node: TYPE is present, DEFAULT or VALUE is present, and
     * the tested value lies in RANGE. The last check may rewrite DEFAULT to "NODEFAULT".
     */
    private static void checkConsistency(String id, MyTreeMap tm) {
        for (String key : tm.keySet()) {
            checkTypeExists(id, (MyTreeMap) tm.get(key), key);
            checkDefaultExists(id, (MyTreeMap) tm.get(key), key);
            checkValueInRange(id, (MyTreeMap) tm.get(key), key);
        }
    }

    /**
     * A missing TYPE is an error, because checkValueInRange dispatches on TYPE.
     */
    private static void checkTypeExists(String id, MyTreeMap tm, String key) {

        if (!tm.containsKey("TYPE")) {
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no TYPE param", id, key));
        }
    }

    /**
     * VALUE counts as a default, so a warning is logged only when neither key exists.
     */
    private static void checkDefaultExists(String id, MyTreeMap tm, String key) {

        if (!tm.containsKey("DEFAULT") && !tm.containsKey("VALUE")) {
            log.appendQuiet(LogMessagesFrame.WARNING, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no DEFAULT param", id, key));
        }
    }

    private static void checkRangeExists(String id, MyTreeMap tm, String key) {
        // useless maintenant
        if (tm.containsKey("RANGE")) {
            log.appendQuiet(LogMessagesFrame.WARNING, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has no RANGE param", id, key));
        }
    }

    /**
     * Checks that the VALUE, or else the DEFAULT, of a parameter is included in
     * its RANGE. When it is not, DEFAULT is set to "NODEFAULT".
     */
    private static void checkValueInRange(String id, MyTreeMap tm, String key) {
        // VALUE is preferred over DEFAULT. For example, with RANGE "1..10", VALUE "5" and DEFAULT
        // "20", only 5 is tested; it passes and DEFAULT is left unchanged.
        String fieldToTest = null;
        String valueToTest = null;

        if (tm.containsKey("RANGE") && tm.containsKey("VALUE")) {
            fieldToTest = "VALUE";
            valueToTest = (String) tm.get(fieldToTest);
                    if(valueToTest.equals("NODEFAULT"))
                        return;
        } else if (tm.containsKey("RANGE") && tm.containsKey("DEFAULT")) {
            fieldToTest = "DEFAULT";
            valueToTest = (String) tm.get(fieldToTest);
        }

        // Without RANGE, or without both VALUE and DEFAULT, there is nothing to test.
        if (fieldToTest == null) {
            return;
        }
        if (valueToTest.equals("NODEFAULT")) {
            return;
        }

        // The dispatch compares TYPE, so a parameter without TYPE is not range-checked. Types not
        // listed here are not range-checked.
        String type = (String) tm.get("TYPE");
        if (type == null) {
            return;
        }

        if (type.equals("keyword")) {
            checkValueInRangeKeyword(id, tm, key, fieldToTest, valueToTest);
        } else if (type.equals("keywordlist")) {
            checkValueInRangeKeywordList(id, tm, key, fieldToTest, valueToTest);

        } else if (type.equals("boolean")) {
            // Booleans are checked like keywords, so their RANGE lists the accepted spellings
            // separated by spaces.
            checkValueInRangeKeyword(id, tm, key, fieldToTest, valueToTest);

        } else if (type.equals("integer") || type.equals("number")) {
            checkValueInRangeNumber(id, tm, key, fieldToTest, valueToTest);

        } else if (type.equals("intlist") || type.equals("numlist")) {
            checkValueInRangeNumberList(id, tm, key, fieldToTest, valueToTest);

        }
    }

    /**
     * Exact, case-sensitive string match against each choice; an empty choice array never matches.
     */
    private static boolean isInTheArray(String[] choices, String content) {
        // test if content is included in choices
        for (String item : choices) {
            if (content.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private static void checkValueInRangeKeyword(String id, MyTreeMap tm, String key, String fieldToTest, String valueToTest) {

        // RANGE is split on single spaces, so a doubled space yields an empty choice; for example
        // "A  B" gives ["A", "", "B"].
        String[] choices = ((String) tm.get("RANGE")).split(" ");
        if (isInTheArray(choices, valueToTest) == false) {
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest, valueToTest));
            for (String item : choices) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", item));
            }
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));

            // The failure is recorded by setting DEFAULT, even when VALUE was the field tested;
            // VALUE itself is not changed.
            tm.put("DEFAULT", "NODEFAULT");
            return;
        }
    }

    private static void checkValueInRangeKeywordList(String id, MyTreeMap tm, String key, String fieldToTest, String valueToTest) {

        // Each space-separated value is tested on its own. The first rejection prints the id and
        // key, and later rejections print ".." placeholders so that the lines stay in column under
        // the first.
        Boolean atLeastOneReject = false;

        String[] choices = ((String) tm.get("RANGE")).split(" ");
        String[] contents = valueToTest.split(" ");

        for (String value : contents) {
            if (isInTheArray(choices, value) == false) {
                if (atLeastOneReject) {
                    log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..", ".."));
                } else {
                    log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));
                }
                atLeastOneReject = true;
            }
        }

        if (atLeastOneReject) {
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s has one or more %s not in the RANGE", "..", "..", fieldToTest));
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest, valueToTest));
            for (String item : choices) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", item));
            }
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));

            tm.put("DEFAULT", "NODEFAULT");
            return;
        }
    }

    /**
     * Empty, "NODEFAULT" and "IGNORE" values are exempt. RANGE is either an interval "a..b" or a
     * space-separated list of allowed numbers such as "1 2 5".
     */
    private static void checkValueInRangeNumber(String id, MyTreeMap tm, String key, String fieldToTest, String valueToTest) {

        String range = (String) tm.get("RANGE");
        if (range == null || range.isEmpty()) {
            return;
        }
        if (valueToTest.isEmpty()) {
            return;
        }
        if (valueToTest.equals("NODEFAULT")) {
            return;
        }

        if (valueToTest.equals("IGNORE")) {
            return;
        }

        if (isRange(range)) {
            double[] limits = getRange(range);
            // isRange only checks the characters, so a text such as "1-2..3" passes it but fails
            // to parse here and is reported as a RANGE syntax error.
            if (limits == null) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has a syntax error in the RANGE", id, key));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE = %s", "..", "..", range));
                return;
            }
            // The limits are inclusive; for example, "10" passes in the range "0..10".
            if (isInNumericRange(limits, valueToTest) == false) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest, valueToTest));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", tm.get("RANGE")));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
                tm.put("DEFAULT", "NODEFAULT");
            }
        }

        else {
            // it is not a range, it can be a real!
            String[] choices = ((String) tm.get("RANGE")).split(" ");
            // The comparison is numeric, so "1.0" matches the choice "1".
            if (isInTheNumericArray(choices, valueToTest) == false) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has %s not in the RANGE", id, key, fieldToTest));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest, valueToTest));
                for (String item : choices) {
                    log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", item));
                }
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
                tm.put("DEFAULT", "NODEFAULT");
                return;
            }
        }
    }

    /**
     * Same as checkValueInRangeNumber, applied to each space-separated element of the value. For
     * example, with RANGE "0..5" the value "1 7 9" rejects 7 and 9 and then sets DEFAULT to
     * "NODEFAULT".
     */
    private static void checkValueInRangeNumberList(String id, MyTreeMap tm, String key, String fieldToTest, String valueToTest) {

        Boolean atLeastOneReject = false;
        double[] limits;
        String range = (String) tm.get("RANGE");

        if (range == null || range.isEmpty()) {
            return;
        }
        if (valueToTest.isEmpty()) {
            return;
        }
        if (valueToTest.equals("NODEFAULT")) {
            return;
        }
        if (valueToTest.equals("IGNORE")) {
            return;
        }

        if (isRange(range)) {
            limits = getRange(range);
            if (limits == null) {
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s has a syntax error in the RANGE", id, key));
                log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE = %s", "..", "..", range));
                return;
            }
            String[] contents = valueToTest.split(" ");
            for (String value : contents) {
                if (isInNumericRange(limits, value) == false) {
                    if (atLeastOneReject) {
                        log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..", ".."));
                    } else {
                        log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));
                    }
                    atLeastOneReject = true;
                }
            }
        } // not a range
        else {
            String[] contents = valueToTest.split(" ");
            String[] choices = ((String) tm.get("RANGE")).split(" ");

            for (String value : contents) {
                if (isInTheNumericArray(choices, value) == false) {
                    if (atLeastOneReject) {
                        log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s " + value + " is rejected", "..", ".."));
                    } else {
                        log.appendQuiet(LogMessagesFrame.ERROR, String.format("In %-" + idLength + "s key: %-" + keyLength + "s " + value + " is rejected", id, key));

                    }
                    atLeastOneReject = true;
                }
            }
        }

        // One summary block and one DEFAULT rewrite, however many elements were rejected.
        if (atLeastOneReject) {
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s has one or more %s not in the RANGE", "..", "..", fieldToTest));
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s %s = %s", "..", "..", fieldToTest, valueToTest));
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s      %-" + keyLength + "s RANGE   = %s", "..", "..", range));
            log.appendQuiet(LogMessagesFrame.ERROR, String.format("   %-" + idLength + "s ===> " + key + ".DEFAULT is set to \"NODEFAULT\"", ".."));
            tm.put("DEFAULT", "NODEFAULT");
        }
    }

    /**
     * Compares the value numerically with each choice in order. The first choice or content that
     * fails to parse ends the search with false, so choices ["a", "3"] with content "3" give
     * false.
     */
    public static boolean isInTheNumericArray(String[] choices, String content) {
        // returns true if content is included in choices

        for (String choice : choices) {
            System.out.println("test " + content + " ==?== " + choice);
            try {
                if (Double.valueOf(content).doubleValue() == Double.valueOf(choice).doubleValue()) {
                    return true;
                }
            } catch (NumberFormatException nfe) {
                System.out.println("Bad number format: " + choice + " or " + content);
                return false;
            }
        }
        return false;
    }

    /**
     * The limits are inclusive: with {0, 10}, both 0 and 10 pass. A value that does not parse as
     * a double is not in the range.
     */
    static boolean isInNumericRange(double[] limits, String defaultValue) {
        double dValue;
        try {
            // Double.valueOf ignores surrounding whitespace and accepts forms such as "1e3".
            dValue = Double.valueOf(defaultValue);
        } catch (NumberFormatException nfe) {
            return false;
        }

        if (dValue >= limits[0] && dValue <= limits[1]) {
            return true;
        }

        return false;
    }

    /**
     * Matches two limits made of characters from the class [0-9+-.] around "..", with optional
     * spaces; for example "-5 .. 5" matches. "1e3..5" does not, so it is treated as a list of
     * values.
     */
    static boolean isRange(String range) {
        return range.matches("^[0-9+-\\.]+ *\\.\\. *[0-9+-\\.]+$");
    }

    static double[] getRange(String range) {
        // Splitting on ".." must give exactly two parts; for example "1..2..3" gives three parts
        // and returns null. "0 .. 10" gives {0.0, 10.0}, because the spaces are ignored when
        // parsing.
        if (!range.contains("..")) {
            return null;
        }
        String[] limits = range.split("\\.\\.");
        if (limits.length != 2) {
            return null;
        }
        double[] values = new double[2];
        try {
            values[0] = Double.valueOf(limits[0]);
            values[1] = Double.valueOf(limits[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /**
     * Decides whether an alias RANGE (newRange) stays within the reference RANGE of the same TYPE.
     * Identical texts always pass. Keyword ranges need every new value to be in the reference
     * list. Numeric ranges are compared by whether each side is an interval or a list. Types not
     * listed here pass unchecked.
     */
    static boolean checkAsfRangeIncludedIntoTsfRange(String id, String tplParam, String type, String rangeReference, String newRange) {
        // test if the new range defined in the asf is included into the range defined in the tsf
        boolean status = true;

        if (newRange.equals(rangeReference)) {
            return true;
        }

        // For keyword and keywordlist, every space-separated new value must appear verbatim in the
        // reference list.
        if (type.equals("keyword") || type.equals("keywordlist")) {
            String[] rangeReferenceList = rangeReference.split(" ");
            String[] newRangeList = newRange.split(" ");

            for (String value : newRangeList) {
                if (isInTheArray(rangeReferenceList, value) == false) {
                    status = false;
                }
            }

        } else if (type.equals("integer") || type.equals("number") || type.equals("intlist") || type.equals("numlist")) {

            // case true, true
            if (isRange(rangeReference) && isRange(newRange)) {
                System.out.println("true true: " + rangeReference + "  new=" + newRange);
                double[] referenceLimits = getRange(rangeReference);
                double[] newLimits = getRange(newRange);
                if (referenceLimits == null || newLimits == null) {
                    return false;
                }
                // no too big
                if (newLimits[0] < referenceLimits[0]) {
                    status = false;
                }
                if (newLimits[0] > referenceLimits[1]) {
                    status = false;
                }
                if (newLimits[1] < referenceLimits[0]) {
                    status = false;
                }
                if (newLimits[1] > referenceLimits[1]) {
                    status = false;
                }
                if (newLimits[0] > newLimits[1]) {
                    status = false;
                }
            }

            // case true, false
            else if (isRange(rangeReference) && !isRange(newRange)) {
                // Reference interval, new list: each listed number must parse and lie within the
                // reference limits, inclusive.
                System.out.println("true false: " + rangeReference + "  new=" + newRange);
                double[] referenceLimits = getRange(rangeReference);
                String[] newRangeList = newRange.split(" ");
                for (String value : newRangeList) {
                    try {
                        double doubleValue = Double.valueOf(value);
                        System.out.println("true false: " + doubleValue + "  " + referenceLimits[0] + " " + referenceLimits[1]);

                        // no too big
                        if (doubleValue < referenceLimits[0]) {
                            status = false;
                        }
                        if (doubleValue > referenceLimits[1]) {
                            status = false;
                        }
                    } catch (NumberFormatException nfe) {
                        System.out.println("Bad number format: " + value);
                        status = false;
                    }
                }
            }

            // case false, true
            else if (!isRange(rangeReference) && isRange(newRange)) {
                // A reference list with a new interval is always rejected, because the interval
                // cannot be checked against discrete choices.
                System.out.println("false true: " + rangeReference + "  new=" + newRange);
                return false;
            }

            // case false, false
            else if (!isRange(rangeReference) && !isRange(newRange)) {
                // Both are lists: every new number must equal some reference number numerically,
                // following isInTheNumericArray's rule for unparseable entries.
                System.out.println("false false: " + rangeReference + "  new=" + newRange);
                String[] rangeReferenceList = rangeReference.split(" ");
                String[] newRangeList = newRange.split(" ");

                for (String value : newRangeList) {
                    if (isInTheNumericArray(rangeReferenceList, value) == false) {
                        status = false;
                    }
                }
            }

        }

        // One error message per rejected range; the caller then skips the RANGE line.
        if (status == false) {
            log.appendQuiet(LogMessagesFrame.ERROR, "The Aliased Template: >" + id + "< has a TPL.PARAM: >" + tplParam + "< with a range=>" + newRange
                    + "< not included in the range of the reference template=>" + rangeReference + "< => Rejected");
        }

        return status;
    }

    /**
     * Reads a macros file from disk and registers macrosTreeMap under the given extension before
     * parsing it. FileReader uses the platform default charset.
     */
    private static void readMacrosTreeMap(MyTreeMap macrosTreeMap, String fileName, String extension) throws IOException {

        System.out.println("read " + fileName);
        myTreeMapHashMap.put(extension, macrosTreeMap);

        FileReader fileReader = null;
        File file = new File(fileName);
        fileReader = new FileReader(file);
        readMacrosTreeMap(macrosTreeMap, fileReader);
        fileReader.close();

    }

    /**
     * Registers the map under the extension and then fills it, preferring ~/Templates/<name> over
     * the packaged "sources/<name>". In both branches the registration is done here, before
     * reading.
     */
    public static void readMacros(MyTreeMap macrosTreeMap, String obMacrosFileName, String extension) throws IOException {

        myTreeMapHashMap.put(extension, macrosTreeMap);
        File obMacrosFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Templates"
                + System.getProperty("file.separator") + obMacrosFileName);

        if (obMacrosFile.exists()) {
            log.appendQuiet(LogMessagesFrame.WARNING, "Read Macros Signature File in user Directory: " + obMacrosFile.getAbsolutePath());
            readMacrosTreeMap(macrosTreeMap, obMacrosFile.getAbsolutePath(), extension);
        } else {
            String fileName = "sources/" + obMacrosFileName;
            log.appendQuiet(LogMessagesFrame.INFO, "Read Macros Signature File in the distribution package = " + fileName);
            System.out.println("read from getResourceAsStream sources = " + fileName);
            InputStream inputStream = TplLib.class.getResourceAsStream(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            readMacrosTreeMap(macrosTreeMap, inputStreamReader);

        }
    }

    /**
     * Parses lines of the form KEY "value" into macrosTreeMap. When a value's closing quote is
     * missing, the following lines are joined with single spaces up to the first line containing a
     * quote. For example, FOO "a b followed by   c d" gives "a b c d"; any text after that closing
     * quote is dropped.
     */
    private static void readMacrosTreeMap(MyTreeMap macrosTreeMap, InputStreamReader inputStreamReader) throws IOException {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = reader.readLine()) != null) {
                line = line.trim();

                if (line.startsWith("#") || line.matches("^ *$")) {
                    continue;
                }

                String[] contents = line.split("\"");

                // Lines without a quote are skipped, and so are empty values, because split drops
                // the trailing empty string.
                if (contents.length <= 1) {
                    continue;
                }
                contents[0] = contents[0].trim();

                // Two parts with no quote at the end of the line means the value continues on the
                // next lines. A line such as X "v" also has two parts but ends with a quote, so it
                // is complete.
                if (contents.length == 2 && !line.endsWith("\"")) {
                    String continuationLine;
                    while ((continuationLine = reader.readLine()) != null) {
                        if (continuationLine.indexOf("\"") != -1) {
                            continuationLine = continuationLine.trim();
                            contents[1] = contents[1].concat(" " + continuationLine.substring(0, continuationLine.indexOf("\"")));
                            break;
                        } else {
                            contents[1] = contents[1].concat(" " + continuationLine.trim());
                        }
                    }
                }

                macrosTreeMap.put(contents[0], contents[1]);
            }
            reader.close();
        } catch (IOException e) {
            System.out.println("*--IO-ERREUR--*:" + e);
            throw e;
        }
    }

    /**
     * List directory contents for a resource folder. Not recursive. This is
     * basically a brute-force implementation. Works for regular files and also
     * JARs.
     *
     * @param clazz    Any java class that lives in the same place as the
     *                 resources you want.
     * @param path     Should end with "/", but not start with one.
     */
    private static String[] getResourceListing(Class<TplLib> clazz, String path) throws URISyntaxException, IOException {
        // The class loader resolves the path from the classpath root, so the path must not start
        // with "/".
        URL dirURL = clazz.getClassLoader().getResource(path);

        System.out.println("getResourceListing path = " + path);
        System.out.println("getResourceListing dirURL = " + dirURL);

        // For an exploded classes directory, File.list returns every name in the directory,
        // including subdirectories, without filtering.
        if (dirURL != null && dirURL.getProtocol().equals("file")) {
            /*
             * A file path: easy enough
             */
            return new File(dirURL.toURI()).list();
        }

        // Inside a jar the directory itself may not resolve. The URL of this class's own .class
        // file is used instead, so that its protocol can identify the jar.
        if (dirURL == null) {
            /*
             * In case of a jar file, we can't actually find a directory. Have to
             * assume the same jar as clazz.
             */
            String me = clazz.getName().replace(".", "/") + ".class";
            System.out.println("getResourceListing me = " + me);
            dirURL = clazz.getClassLoader().getResource(me);
            System.out.println("getResourceListing dirURL = " + dirURL);
        }
        System.out.println("dirURL.getProtocol() = " + dirURL.getProtocol());

        // For a jar loaded over http, the whole jar is streamed from the code source. Entries
        // under the path with one of six known suffixes are kept, and a fixed package prefix is
        // removed: "sources/" for tsf, isf and osf, and "sources/<ext>/" for asf, csf and esf.
        if (dirURL.toString().startsWith("jar:http")) {
            // the jar is loaded over http => use code source to access files present in the jar
            CodeSource src = clazz.getProtectionDomain().getCodeSource();

            ArrayList<String> list = new ArrayList<>();

            if (src != null) {
                URL jar = src.getLocation();

                System.out.println("jar:http => " + jar);
                ZipInputStream zip = new ZipInputStream(jar.openStream());
                ZipEntry ze = null;

                while ((ze = zip.getNextEntry()) != null) {
                    String entryName = ze.getName();

                    if (entryName.startsWith(path) && entryName.endsWith(".tsf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/", ""));
                    } else if (entryName.startsWith(path) && entryName.endsWith(".asf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/asf/", ""));
                    } else if (entryName.startsWith(path) && entryName.endsWith(".csf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/csf/", ""));
                    } else if (entryName.startsWith(path) && entryName.endsWith(".esf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/esf/", ""));
                    } else if (entryName.startsWith(path) && entryName.endsWith(".isf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/", ""));
                    } else if (entryName.startsWith(path) && entryName.endsWith(".osf")) {
                        System.out.println("jar:http => entryName ADD " + entryName + "  path=" + path);
                        list.add(entryName.replace("ch/nortetia/obs/tpllib/templates/sources/", ""));
                    }

                }
            }
            // The result is empty when there is no code source.
            return list.toArray(new String[list.size()]);
        } else if (dirURL.getProtocol().equals("rsrc") || dirURL.toString().startsWith("jar:file:")) {
            System.out.println("dirURL OR protocol starts with >rsrc< or >jar:file:< protocol=" + dirURL.getProtocol() + "  dirURL.toString()="
                    + dirURL.toString());
            /* A JAR path */
            String jarPath;
            // The jar path is taken from java.class.path, which is assumed to name this one jar. A
            // relative path is made absolute against user.dir.
            if (System.getProperty("java.class.path").startsWith(System.getProperty("file.separator"))) {
                jarPath = System.getProperty("java.class.path");
            } else {
                jarPath = System.getProperty("user.dir") + System.getProperty("file.separator") + System.getProperty("java.class.path");
            }

            System.out.println("getResourceListing jarPath = " + jarPath);
            // The path is URL-decoded as UTF-8 before opening, so for example "%20" becomes a
            // space.
            JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));

            System.out.println("getResourceListing jar = " + jar);
            Enumeration<JarEntry> entries = jar.entries(); // gives ALL entries in jar
            Set<String> result = new HashSet<String>(); // avoid duplicates in case it is a subdirectory
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Only entries under the path are kept, cut to their first component. For example,
                // with path "x/" the entries "x/a.tsf" and "x/asf/b.asf" give "a.tsf" and "asf",
                // and the entry "x/" itself gives "".
                if (name.startsWith(path)) { // filter according to the path
                    String entry = name.substring(path.length());
                    int checkSubdir = entry.indexOf("/");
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
        // Any other protocol, or a jar URL that matches neither case, cannot be listed.
        throw new UnsupportedOperationException("Cannot list files for URL " + dirURL);
    }

    /**
     * Returns the tree registered for the extension, or null after printing the calling project
     * frames. Callers such as the alias handling check for null before use.
     */
    public static MyTreeMap getTreeMap(String extension) {

        MyTreeMap mtm = myTreeMapHashMap.get(extension);
        if (mtm == null) {
            showTrace();
            return null;
        }
        return mtm;
    }

    /**
     * Opens a window with a JTree view of the tree, rooted at a node labelled with Title. The
     * window is disposed when closed.
     */
    public static void plotTreeMap(MyTreeMap tm, String Title) {

        DefaultMutableTreeNode root = new DefaultMutableTreeNode(Title);
        // With asksAllowsChildren set to true, a node is drawn as a leaf only when it disallows
        // children. String entries are created that way, while nested maps show as folders even
        // when empty.
        TreeModel treeModel = new DefaultTreeModel(root, true);
        plotTreeMap(tm, root);

        // Create a JFrame to show the tree map
        JFrame frame = new JFrame("TreeMap for " + Title);
        frame.setPreferredSize(new Dimension(600, 600));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        JTree tree = new JTree(treeModel);

        frame.add(new JScrollPane(tree));
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * String values become leaves labelled "key = value"; any other value is treated as a nested
     * MyTreeMap and expanded recursively.
     */
    private static void plotTreeMap(MyTreeMap tm, DefaultMutableTreeNode root) {
        for (String node : tm.keySet()) {
            Object tmNode = tm.get(node);
            if (tmNode instanceof String) {
                DefaultMutableTreeNode dmtnKey = new DefaultMutableTreeNode(node + " = " + (String) tm.get(node), false);
                root.add(dmtnKey);
            } else {
                DefaultMutableTreeNode dmtnNode = new DefaultMutableTreeNode(node, true);
                plotTreeMap((MyTreeMap) tmNode, dmtnNode);
                root.add(dmtnNode);
            }
        }
    }

    /**
     * Prints the whole tree to standard output; 9999 acts as an unlimited depth.
     */
    public static void printTreeMap(MyTreeMap tm, String Title) {

        int depth = 0, maxDepth = 9999;
        String prefix = "-";
        System.out.println(Title);
        printTreeMap(tm, depth, prefix, maxDepth);

    }

    public static void printTreeMap(MyTreeMap tm, String Title, int maxDepth) {

        int depth = 0;
        String prefix = "-";
        System.out.println(Title);
        printTreeMap(tm, depth, prefix, maxDepth);

    }

    /**
     * depth counts the levels entered so far. When a nested map is reached at depth maxDepth, only
     * its key is printed. With maxDepth 1, top-level maps appear as bare names, while string
     * entries always print with their values. Each level adds a tab before the "-" prefix.
     */
    private static void printTreeMap(MyTreeMap tm, int depth, String prefix, int maxDepth) {
        depth += 1;
        for (String node : tm.keySet()) {
            Object tmNode = tm.get(node);
            if (tmNode instanceof String) {
                System.out.println(prefix + " " + node + ": " + (String) tmNode);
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

    /**
     * Same traversal as printTreeMap, but written to the log window at INFO level.
     */
    public static void logTreeMap(MyTreeMap tm, String title) {

        int depth = 0, maxDepth = 9999;
        String prefix = "-";
        log.appendQuiet(LogMessagesFrame.INFO, title);
        logTreeMap(tm, depth, prefix, maxDepth);

    }

    public static void logTreeMap(MyTreeMap tm, String title, int maxDepth) {

        int depth = 0;
        String prefix = "-";
        log.appendQuiet(LogMessagesFrame.INFO, title);
        logTreeMap(tm, depth, prefix, maxDepth);

    }

    /**
     * Mirrors the printTreeMap recursion, including the depth cut-off and the tab-indented prefix.
     */
    private static void logTreeMap(MyTreeMap tm, int depth, String prefix, int maxDepth) {
        depth += 1;
        for (String node : tm.keySet()) {
            Object tmNode = tm.get(node);
            if (tmNode instanceof String) {
                log.appendQuiet(LogMessagesFrame.INFO, prefix + " " + node + ": " + (String) tmNode);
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
     * Prints only the stack frames whose text starts with the project's package prefix; frames
     * from the JDK and libraries are filtered out.
     */
    public static void showTrace() {

        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();

        System.out.println("+--------STACK------------------------------------------+");
        for (int i = 0; i < traces.length; i++) {
            if (traces[i].toString().startsWith("ch.nortetia.obs")) {
                System.out.println("| " + traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");

    }

    /**
     * Creates ~/Templates with its asf, csf and esf subdirectories, then copies the packaged files
     * into them: the two fixed macro files, the top-level ".tsf" files and the contents of each
     * subdirectory. Failures are only printed.
     */
    public static void extractSignatureFile() {
        String home = System.getProperty("user.home");

        log.appendQuiet(LogMessagesFrame.INFO, "Create locale structure: " + home + "/Templates");
        File baseDir = new File(home + "/Templates");
        File asfDir = new File(home + "/Templates/asf");
        File csfDir = new File(home + "/Templates/csf");
        File esfDir = new File(home + "/Templates/esf");

        System.out.println(baseDir);
        // mkdirs also creates the missing parent ~/Templates, so baseDir needs no mkdirs of its
        // own.
        asfDir.mkdirs();
        csfDir.mkdirs();
        esfDir.mkdirs();

        String[] list = null;
        try {

            list = new String[] { "default.isf", "OBsDefinitions.osf" };
            copyFile(list, baseDir, "");

            // The top-level listing also holds subdirectory names and other files; every name that
            // does not end in ".tsf" is nulled, and copyFile skips nulls.
            list = getResourceListing(TplLib.class, "ch/nortetia/obs/tpllib/templates/sources/");
            for (int i = 0; i < list.length; i++) {
                if (!list[i].endsWith(".tsf")) {
                    list[i] = null;
                }
            }
            copyFile(list, baseDir, "");

            list = getResourceListing(TplLib.class, "ch/nortetia/obs/tpllib/templates/sources/asf/");
            copyFile(list, asfDir, "asf/");

            list = getResourceListing(TplLib.class, "ch/nortetia/obs/tpllib/templates/sources/csf/");
            copyFile(list, csfDir, "csf/");

            list = getResourceListing(TplLib.class, "ch/nortetia/obs/tpllib/templates/sources/esf/");
            copyFile(list, esfDir, "esf/");

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each named resource "sources/<extension><name>" to <dir>/<name>, replacing any
     * existing file. Here extension is a subdirectory prefix such as "asf/" or "". Null and empty
     * names are skipped.
     */
    private static void copyFile(String[] list, File dir, String extension) {
        try {
            for (String fileName : list) {
                if (fileName != null && !fileName.isEmpty()) {
                    log.appendQuiet(LogMessagesFrame.INFO, "Copy sources/" + extension + fileName);
                    InputStream is = TplLib.class.getResourceAsStream("sources/" + extension + fileName);
                    OutputStream os = new FileOutputStream(dir + "/" + fileName);
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    // read returns -1 at the end of the stream, so the loop stops there; each pass
                    // writes at most the 4096-byte buffer.
                    while ((bytesRead = is.read(buffer)) > 0) {
                        os.write(buffer, 0, bytesRead);
                    }
                    os.close();
                    is.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for key within three levels below tm. A match is either a key of a nested map or a
     * string value equal to key; the top-level keys of tm itself are not compared.
     */
    public static boolean treeContainsKey(MyTreeMap tm, String key) {

        int depth = 0;
        return treeContainsKey(tm, depth, key, 3);

    }

    private static boolean treeContainsKey(MyTreeMap tm, int depth, String key, int maxDepth) {
        depth += 1;
        for (String node : tm.keySet()) {
            Object tmNode = tm.get(node);

            // Checks the keys of the child map before any recursion, so a key one level down is
            // found without descending.
            if (tmNode instanceof TreeMap && ((TreeMap) tmNode).containsKey(key)) {
                return true;
            }
            if (tmNode instanceof String) {
                if (tmNode.equals(key)) {
                    return true;
                }
            } else {
                // Recursion stops at maxDepth, so matches deeper than three levels are not found.
                if (depth < maxDepth) {
                    if (treeContainsKey((MyTreeMap) tmNode, depth, key, maxDepth)) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

}
