package ch.nortetia.obs.tsfbasedops.data;

import ch.nortetia.obs.otutsfeditor.swing.EnumTplType;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;

import java.util.ArrayList;

public class ObEsoUtil {

    public static void addTpl (ObEso self, TemplateEso tpl) {
        self.getTplList().add(tpl);
    }

    public static void removeTpl (ObEso self, int n) {
        self.getTplList().remove(n);
    }

    public static void removeTplList (ObEso self) {
        self.getTplList().clear();
    }

    public static TemplateEso getTpl (ObEso self, int n) {
        return self.getTplList().get(n);
    }

    public static int getTplNumber (ObEso self) {
        if (self.getTplList() == null) {
            return 0;
        }
        return self.getTplList().size();
    }

    /**
     * add the default template with a templatename pre-specified
     * @param tplName is the template name to use
     * @return the new template or null if the template path is not found
     */
    public static TemplateEso addTemplate (ObEso self, String tplName, String type) {
        MyTreeMap tplTreeMap = null;
        try {
            tplTreeMap = TplLib.getTreeMap("tsf").getClonedSubTreeMap(self.getInstrumentMode() + "/" + type + "/" + tplName);
        } catch (ExceptionIllegalTreeMapPath ex) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.addTemplate(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
            ex.printStackTrace();
            return null;
        }
        TemplateEso tplEso = ObBuilder.getInstance().getTemplateEso().getNewInstanceTemplateEso(self.getInstrumentMode(), type, tplName, tplTreeMap, self.getDataMap());
        self.getTplList().add(tplEso);
        return tplEso;
    }

    /**
     * add the default template with a templatename pre-specified
     * @param tplName is the template name to use
     * The type is determined from the templatename
     *
     */
    private static TemplateEso addTemplate (ObEso self, String tplName) {

        // check the type of template
        String instrumentMode = self.getModeFromTplName(tplName);
        if (instrumentMode == null) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.ERROR, "Bad template definition: >" + tplName + "<. The syntaxe must be: <INSTRUMENT>_<mode>_<tplname>, this template is rejected");
            return null;
        }
        // The mode is stored before the type lookup, because getTypeFromTplName searches the "tsf"
        // tree under self.getInstrumentMode().
        self.setInstrumentMode(instrumentMode);

        String type = getTypeFromTplName(self, tplName);
        if ( type == null ) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "this template do not exists template=" + tplName);
            return null;
        }



        // create the new template

        MyTreeMap tplTreeMap = null;
        try {
                tplTreeMap = TplLib.getTreeMap("tsf").getClonedSubTreeMap(self.getInstrumentMode() + "/" + type + "/" + tplName);

            } catch (ExceptionIllegalTreeMapPath ex) {
                LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.addTemplate(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
                ex.printStackTrace();
                return null;
            }

        TemplateEso tpl = ObBuilder.getInstance().getTemplateEso().getNewInstanceTemplateEso(self.getInstrumentMode(), type, tplName, tplTreeMap, self.getDataMap());
        self.getTplList().add(tpl);
        return tpl;
    }

    /**
     * force the contraint defined in datamap in the actual constraints of each template.
     * Adjust only the specific point which can be filled by information in the datamap.
     * @param self
     */
    public static void adjustConstraintsFromDataMap (ObEso self) {

        for (EnumConstraints enumConstraint : EnumConstraints.values()) {
            String newConstraint = getDataMapValue(self, enumConstraint.getAssociatedColumn());
            if (newConstraint != null) {
                // These SEEING tests have empty bodies and do nothing.
                if (enumConstraint.getAssociatedColumn().toString().contains("SEEING")) {
                }
                // The value "IGNORE", whether from the data map or the column default, leaves the
                // template constraints unchanged.
                if (!newConstraint.equals("IGNORE")) {
                    if (enumConstraint.getAssociatedColumn().toString().contains("SEEING")) {
                    }
                    for (TemplateEso template : self.getTplList()) {
                        // Templates with no constraints node are skipped, so
                        // getKeys("constraints") below cannot fail for them.
                        if (!template.getTplTreeMap().getKeys().contains("constraints")) {
                            continue;
                        }
                        try {
                            if (template.getTplTreeMap().getKeys("constraints").contains(enumConstraint.getAssociatedNameInTsf())) {
                                template.getTplTreeMap().addTreeMapKeyContent("constraints/" + enumConstraint.getAssociatedNameInTsf(), "CRTVALUE", newConstraint);
                                if (enumConstraint.getAssociatedColumn().toString().contains("SEEING")) {
                                }
                            } else if (template.getTplTreeMap().getKeys("constraints").contains("ACQ_" + enumConstraint.getAssociatedNameInTsf())) {
                                template.getTplTreeMap().addTreeMapKeyContent("constraints/ACQ_" + enumConstraint.getAssociatedNameInTsf(), "CRTVALUE", newConstraint);
                                if (enumConstraint.getAssociatedColumn().toString().contains("SEEING")) {
                                }
                            }
                        } catch (ExceptionIllegalTreeMapPath ex) {
                            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.adjustConstraintsFromDataMap(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * update the acquisition constraints from the constraints defined in the
     * science templates.
     * Nothing is done if the first template of the list is not an acquisition template.
     */
    public static void updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate (ObEso self) {
        // This throws IndexOutOfBoundsException on an empty template list; the caller must make
        // sure at least one template exists.
        if (!((TsfNodeTemplate) self.getTplList().get(0)).getType().equals(EnumTplType.acquisition.toString())) {
            return;
        }
        for (TemplateEso template : self.getTplList()) {
            if (template.isAScienceTemplate() == false) {
                continue;
            }
            try {
                ArrayList<String> constraintsList = template.getTplTreeMap().getSubTreeMap("constraints").getKeys();
                for (String keyword : constraintsList) {
                    if (!keyword.startsWith("ACQ_CONSTRAINT")) continue;
                    for (String constr : template.getTplTreeMap().getSubTreeMap("constraints/" + keyword).getKeys()) {
                        String value = template.getTplTreeMap().getContent("constraints/" + keyword, constr);
                        (self.getTplList().get(0).getTplTreeMap()).addTreeMapKeyContent("constraints/" + keyword.replace("ACQ_", ""), constr, value);
                   }
                }
             } catch (ExceptionIllegalTreeMapPath ex) {
                    LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.updateAcquisitionConstraintsFromOtu(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
                    ex.printStackTrace();
            }
        }
    }

    /**
     * compute the default acquisition template
     * This template is added at the first position of the templateList of the OB
     */
    public static void addAcquisitionTemplate (ObEso self) {
        String mode = null;

        // With no template, the first mode key of the "tsf" library is used as the default and is
        // stored on the OB.
        if (self.getTplList().size() == 0) {
            mode = TplLib.getTreeMap("tsf").getKeys().get(0);
            self.setInstrumentMode(mode);
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING, "Add the Acquisition template for default mode = " + mode + "  on OB with no template");
        } else {
          mode = self.getModeFromTplName(self.getTplList().get(0).getTplName());
        }
        if (mode == null) {
            // Here mode is null only when the list is non-empty, so get(0) is safe.
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.ERROR, "Bad template definition:" + self.getTplList().get(0).getTplName()
                    + ". The syntaxe must be: <INSTRUMENT>_<mode>_<tplname>, this template is rejected");
            return;
        }
        String tplName = getTemplateAcquisitionFromMode(mode);
        try {
            MyTreeMap tplTreeMap = TplLib.getTreeMap("tsf").getClonedSubTreeMap(mode + "/" + EnumTplType.acquisition.toString() + "/" + tplName);
            TemplateEso tpl = ObBuilder.getInstance().getTemplateEso().getNewInstanceTemplateEso(mode, EnumTplType.acquisition.toString(), tplName, tplTreeMap, self.getDataMap());
            // The acquisition template is inserted at index 0; the other methods expect the
            // acquisition template in first position.
            self.getTplList().add(0, tpl);
        } catch (ExceptionIllegalTreeMapPath ex) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.addAcquisitionTemplate(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
            ex.printStackTrace();
        }
    }
    /**
     * create templates (no parameters) from an osf setup or a list of template.
     * The acquisition template is added only once.
     * The template are also added to the observing blocks
     * @param self the ObEso object to modify
     * @param setup is a template list (names separated by ';') or an osf setup name.
     * @return true if at least one template was added
     */
    public static boolean createTplsFromTemplatesList (ObEso self, String setup) {
        boolean status = false;

        // To avoid to add twice the acquisition template
        ArrayList<TemplateEso> templateList = self.getTplList();
        boolean acquisitionFound = false;
        // Only the first template is checked, because an acquisition template is always expected
        // at index 0.
        if ((templateList != null) && (templateList.size() > 0)) {
            acquisitionFound = templateList.get(0).isAnAcquisitionTemplate();
        }

        // add the templates
        ArrayList<String> osfList = TplLib.getTreeMap("osf").getKeys();
        for (String tpl : setup.split(";")) {
            if (osfList.contains(tpl)) {
                for (String tplName : ((String) TplLib.getTreeMap("osf").get(tpl)).split(" ")) {
                    // The pattern matches names with "acq" after a punctuation character, at the end or
                    // before another one, as AGPM_acq or NACO_img_acq_MoveToPixel.
                    if (tplName.matches(".*\\p{Punct}acq(\\p{Punct}.*)?")) {
                        if (acquisitionFound) {
                            continue;
                        } else {
                            acquisitionFound = true;
                        }
                    }
                    // addTemplate(self, tplName) also sets the OB's instrument mode from each
                    // template name, so the last template that is accepted decides the mode.
                    TemplateEso tplEso = addTemplate(self, tplName); // this template is not prechecked
                    if (tplEso != null) {
                        status = true;
                    }
                }
            } else {
                if (tpl.matches(".*\\p{Punct}acq(\\p{Punct}.*)?")) {
                    if (acquisitionFound) {
                        continue;
                    } else {
                        acquisitionFound = true;
                    }
                }
                TemplateEso tplEso = addTemplate(self, tpl);
                if (tplEso != null) {
                    status = true;
                }
            }
        }
        return status;
    }


    // ==================================================================
    // Methods for DataMap
    // ==================================================================

    public static String getDataMapValue (ObEso self, EnumColumnNames nameCol) {
        if (nameCol == null) {
            return null;
        }
        String value = self.getDataMap().get(nameCol);
        // Both a missing value and a blank one fall back to the column's default content.
        if ((value == null) || value.trim().isEmpty()) {
            value = nameCol.getDefaultContent();
        }
        return value;
    }

    public static void storeOpsColumnsInDataMap (ObEso self, RdbFileSymbolic<EnumColumnNames> rdbTable, int value) {

        for (EnumColumnNames symName : EnumColumnNames.values()) {
            // START_SIDERAL_TIME_SEC is left out of the map when its raw cell is null, so no
            // derived default is stored for it.
            if (symName == EnumColumnNames.START_SIDERAL_TIME_SEC) {
                if (rdbTable.getRawContent(symName, value) == null) {
                    continue;
                }
            }
            // Values already in the data map, for example from fillDataMapFromConfig, are never
            // overwritten by the table.
            if (self.getDataMap().containsKey(symName)) {
                continue;
            }
            self.getDataMap().put(symName, rdbTable.getContent(symName, value));
        }
    }

    public static void storeUserColumnsInDataMap (ObEso self, RdbFileSymbolic<EnumColumnNames> rdbTable, int value) {
        String[] columnsList = rdbTable.getAllKeys();
        for (int i = 0; i < columnsList.length; i++) {
            // column not in EnumColumnNames
            try {
                // valueOf is used only as a membership test: the exception marks a user column,
                // and that column goes to the user data map.
                EnumColumnNames.valueOf(columnsList[i]);
            } catch (IllegalArgumentException e) {
                self.getUserDataMap().put(columnsList[i], rdbTable.getContent(columnsList[i], value));
            }
        }
    }

    public static void fillDataMapFromConfig (ObEso self, String config) {
        if (config.length() == 0) {
            return;
        }
        // The first character of config is taken as the separator and escaped with a backslash so
        // split() treats it literally; "|A|1|B|2" splits on '|' into A,1,B,2.
        String sep = "\\";
        sep = sep.concat(config.substring(0, 1));
        config = config.substring(1);
        String[] keycontent = config.split(sep, -1);
        EnumColumnNames symbolicName;
        for (int i = 0; i < keycontent.length; i++) {
            // Pairs are key then content: i is advanced here and again by the loop, so an odd
            // number of tokens ends with an out-of-range index on the content read.
            String userName = keycontent[i++];
            try {
                symbolicName = Enum.valueOf(EnumColumnNames.class, userName);
                String content = keycontent[i];
                self.getDataMap().put(symbolicName, content);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public static void setSupplementalDataMapFromString (ObEso self, String config) {
        if (config.length() == 0) {
            return;
        }
        String sep = "\\";
        sep = sep.concat(config.substring(0, 1));
        config = config.substring(1);
        String[] keycontent = config.split(sep, -1);
        for (int i = 0; i < keycontent.length; i++) {
            // Same pair layout as fillDataMapFromConfig: an odd token count throws on the content
            // read, and a repeated key keeps the last content.
            String userName = keycontent[i++];
            String content = keycontent[i];
            self.getUserDataMap().put(userName, content);
        }
    }

    public static String supplementalDataToString (ObEso self) {
        String outString = "";
        for (String key : self.getUserDataMap().keySet()) {
            // This produces "|key|value" pairs with '|' as the separator, which is the format
            // setSupplementalDataMapFromString reads back.
            outString = outString.concat("|" + key + "|" + self.getUserDataMap().get(key));
        }
        return outString;
    }

    // ======================================================================================================================================
    // Specific configuration methods
    // ======================================================================================================================================

    /**
     * get the acquisition template for a given instrument mode
     * @param instrumentMode: the instrument mode
     * @return the first acquisition template name defined for this mode, or null if the path is not found
     */
    public static String getTemplateAcquisitionFromMode(String instrumentMode) {
        MyTreeMap tplTreeMap = null;
        try {
            tplTreeMap = TplLib.getTreeMap("tsf").getSubTreeMap(instrumentMode + "/" + EnumTplType.acquisition.toString());
            // Only the first acquisition template under the mode is used; if that node has no
            // keys, get(0) throws.
            return tplTreeMap.getKeys().get(0);
        } catch (ExceptionIllegalTreeMapPath ex) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.getTemplateAcquisitionFromMode(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Return the type of the given template name.
     * It is based on the first ocurence of the templatename in the TplLib.getTreemap in the path mode/type/templateName
     * @param tplName
     * @return type or null if the template was not found
     */
    public static String getTypeFromTplName (ObEso self, String tplName) {
        MyTreeMap tplTreeMap = null;
        try {
            tplTreeMap = TplLib.getTreeMap("tsf").getSubTreeMap(self.getInstrumentMode());
            // The first type whose node holds tplName wins, so the result depends on the key order
            // of the map.
            for (String type : tplTreeMap.keySet()) {
                MyTreeMap tplPropertiesTreeMap =  TplLib.getTreeMap("tsf").getSubTreeMap(self.getInstrumentMode() + "/" + type);
                if (tplPropertiesTreeMap.containsKey(tplName)) {
                    return type;
                }
            }
        } catch (ExceptionIllegalTreeMapPath ex) {
            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.addTemplate(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    public static Double setEquinox (String equinox) {
        if (equinox.startsWith("J") || equinox.startsWith("B")) {
            // A J or B prefix is removed before parsing, so "J2000" gives 2000.0; any other
            // non-numeric text throws NumberFormatException.
            return Double.valueOf(equinox.substring(1)).doubleValue();
        } else {
            return Double.valueOf(equinox).doubleValue();
        }
    }

    /**
     * create the templates and ob properties (column) from a config line (produced by configToString() method)
     *
     * The format is |KEYWORD|content|KEYWORD|content...
     * In this string
     *   - templates and instruments are described by |INSTRUMENT_MODE|, |TPLNAME|, |TPLMODE| and |TPLTYPE| keywords in order to reconstruct the template
     *   - the keywords SKOPS(EnumColumnNames) are skipped
     *   - the remaining values are set as parameters, constraints or automatic ETC parameters of the current template.
     * @param self
     * @param config
     */
    public static void createTplsFromParametersList (ObEso self, String config) {

        if (config == null) {
            return;
        }
        if (config.isEmpty()) {
            return;
        }
        if (config.equals("null")) {
            return;
        }

        String mode       = null;
        String type       = null;
        String tplName    = null;

        String sep = "\\";
        sep = sep.concat(config.substring(0, 1));
        config = config.substring(1);
        String[] keycontent = config.split(sep, -1);

        TemplateEso currentTplEso = null;

        // Entries are read as key/content pairs; i is bumped once here and once by the loop, so an
        // odd count of tokens makes keycontent[i] throw ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keycontent.length; i++) {
            String key = keycontent[i++];
            String content = keycontent[i];

            try {
                // Any key that is an EnumColumnNames constant is skipped, since those are column
                // values and not template parameters; valueOf throws for other keys, so control
                // falls through to the template handling.
                if (Enum.valueOf(EnumColumnNames.class, key) != null) {
                    continue;
                }
            } catch (IllegalArgumentException e) {
            }

            if (key.equals("INSTRUMENT_MODE")) {
                if (!content.equals("null")) {
                    self.setInstrumentMode(content);
                }

            } else if (key.equals("TPLNAME")) {
                // A new TPLNAME closes the previous template, so its status is computed here,
                // before tplName is overwritten.
                if (tplName != null) {
                    // the template name need to be given in first position in the line
                    currentTplEso.computeStatus();
                }
                tplName = content;
            } else if (key.equals("TPLMODE")) {
                mode = content;

            } else if (key.equals("TPLTYPE")) {
                type = content;

            } else {
                // The template is only created at the first ordinary parameter after TPLNAME,
                // TPLMODE and TPLTYPE have all been seen; mode and type are reset so the same
                // template is not created again for the following parameters.
                if ((tplName != null) && (mode != null) && (type != null)) {
                    currentTplEso = addTemplate(self, tplName, type);
                    mode = null;
                    type = null;
                }
                // currentTplEso is null when no template was created before the first parameter,
                // or when addTemplate returned null, and the calls below would then throw
                // NullPointerException.
                if (key.startsWith("CONSTRAINT.")) {
                    currentTplEso.setTemplateConstraintParameter(key, content);

                } else if (key.startsWith("ETC.")) {
                    currentTplEso.setTemplateAutomaticEtcParameter(key, content);

                } else {
                    currentTplEso.setTemplateParameter(key, content);
                }
            }
        }
        // This closes the last template, which no following TPLNAME closed.
        if (tplName != null) {
            currentTplEso.computeStatus();
        }
    }

    /**
     *
     * @param self: The peculiar ObEso to convert
     * @return a string description of the template with all the properties of the templates (parameters, constraints, etc).
     * The strings is composed by a line of the form |KEYWORD|content|KEYWORD|content...
     *  This method is used to save the templates properties and the ob properties in column.
     *  The reconstruction of the Obs is done by createTplsFromParametersList(ObEso, String) method
     * In this string
     *   - templates and instruments are described by |INSTRUMENT_MODE|, |TPLNAME|, |TPLMODE| and |TPLTYPE| keywords in order to reconstruct the template
     *   - the parameters, constraints (except ACQ_CONSTRAINT) and automatic ETC values of each template follow its description.
     */
    public static String configToString (ObEso self) {

         if (self.getTplList().size() <= 0) {
            return "";
        }

        // add the instrument and mode

        String outString = "|INSTRUMENT_MODE|" + getTpl(self, 0).getMode();

        // add each template and its properties

        TsfNodeTemplate tplEso;
        for (TemplateEso tpl : self.getTplList()) {
            tplEso = (TsfNodeTemplate) tpl;

            MyTreeMap tplTm = tplEso.getTplTreeMap();
            // TPLNAME must be written before TPLMODE and TPLTYPE, because the reader closes the
            // previous template when it meets TPLNAME and only creates the new one after all three
            // have been read.
            outString = outString.concat("|TPLNAME|" + tplEso.getTplName());
            outString = outString.concat("|TPLMODE|" + tplEso.getMode());
            outString = outString.concat("|TPLTYPE|" + tplEso.getType());
            try {
                for (String parameter : tplTm.getKeys("param")) {
                    outString = outString.concat("|" + parameter + "|" + tplTm.getContent("param" + "/" + parameter, "CRTVALUE"));
                }

                if (tplTm.containsKey("constraints")) {
                    for (String parameter : tplTm.getKeys("constraints")) {
                        // The reader turns every other key into a parameter, so ACQ_CONSTRAINT
                        // keys are not written;
                        // updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate
                        // rebuilds them from the science templates.
                        if (parameter.startsWith("ACQ_CONSTRAINT")) continue;  // these parameters are not stored
                        outString = outString.concat("|" + parameter + "|" + tplTm.getContent("constraints" + "/" + parameter, "CRTVALUE"));
                    }
                }
                if (tplTm.containsKey("automaticEtc")) {
                    for (String parameter : tplTm.getKeys("automaticEtc")) {
                        outString = outString.concat("|" + parameter + "|" + tplTm.getContent("automaticEtc" + "/" + parameter, "CRTVALUE"));
                    }
                }

            } catch (ExceptionIllegalTreeMapPath ex) {
                LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in ObEso.configToString(): Path=" + ex.getTreeMapPath() + " illegal element=" + ex.getElementPath());
                ex.printStackTrace();
            }

        }
        return outString;
    }


    /**
     * compute a new alpha for the target in order to be in the sideral time limit driven
     * by the smallest distance between the time intervall.
     * To make sure the complete observations are done, the otu start and end shifts are taken into account
     * @param alphaHour_sec in seconds
     * @param exposureTime_utcSec is the exposure time in UTC seconds
     * @return the new alpha between astronomicalData beginLocalSideralTime and endLocalSideralTime
     */
    public static double bestLocalSideralTimeFromAlpha_sec (ObEso self, double alphaHour_sec, double exposureTime_utcSec) {

        boolean verbose = false;

        // OTU values

        double otuStartObs_lstSec      = self.getOtuStartObs_lstSec();
        double otuEndObs_lstSec        = self.getOtuEndObs_lstSec();
        double otuStart_lstSec         = self.getOtuStart_lstSec();
        double otuEnd_lstSec           = self.getOtuEnd_lstSec();

        // the night values

        double beginNightLocalSideralTime_sec = AstronomicalData.getLstBegNauticNight_sec();
        double endNightLocalSideralTime_sec = AstronomicalData.getLstEndNauticNight_sec();
        double exposureTime_lstSec = AstronomicalData.convertUtcSecToLstSec(exposureTime_utcSec);

        if (verbose) {
            System.out.println("bestLocalSideralTimeFromAlpha_sec for " + self.getObjectCode());
            System.out.println("bestLocalSideralTimeFromAlpha_sec alphaHour_sec      = " + alphaHour_sec + " " + (TimeConversion.convertSecToFormattedHMS(alphaHour_sec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec exposureTime_utcSec= " + exposureTime_utcSec + " " + (TimeConversion.convertSecToFormattedHMS(exposureTime_utcSec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec otuStart_lstSec    = " + otuStart_lstSec + " " + (TimeConversion.convertSecToFormattedHMS(otuStart_lstSec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec otuStartObs_lstSec = " + otuStartObs_lstSec + " " + (TimeConversion.convertSecToFormattedHMS(otuStartObs_lstSec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec otuEndObs_lstSec   = " + otuEndObs_lstSec + " " + (TimeConversion.convertSecToFormattedHMS(otuEndObs_lstSec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec otuEnd_lstSec    = " + otuEnd_lstSec + " " + (TimeConversion.convertSecToFormattedHMS(otuEnd_lstSec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec beginNightLocalSideralTime_sec  = " + beginNightLocalSideralTime_sec + " " + (TimeConversion.convertSecToFormattedHMS(beginNightLocalSideralTime_sec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec endNightLocalSideralTime_sec    = " + endNightLocalSideralTime_sec + " " + (TimeConversion.convertSecToFormattedHMS(endNightLocalSideralTime_sec)));
            System.out.println("bestLocalSideralTimeFromAlpha_sec exposureTime_lstSec             = " + exposureTime_lstSec + " " + (TimeConversion.convertSecToFormattedHMS(exposureTime_lstSec)));
        }

        // ensure the begin of night and the alpha are in the same 24h intervall

        if (endNightLocalSideralTime_sec < beginNightLocalSideralTime_sec) {
            endNightLocalSideralTime_sec = endNightLocalSideralTime_sec + 86400.0;
        }
        // Alpha is moved into the same day as the night start, so an alpha of 3600 becomes 90000
        // when the night starts at 72000.
        if (alphaHour_sec < beginNightLocalSideralTime_sec) {
            alphaHour_sec = alphaHour_sec +  86400.0;
        }

        // is alpha between the limits

        if ((alphaHour_sec > beginNightLocalSideralTime_sec) && (alphaHour_sec < endNightLocalSideralTime_sec)) {

            double bestAlpha = alphaHour_sec;

            // force alpha to be after the begin of the night

            double start = bestAlpha - (exposureTime_lstSec / 2.) - (otuStartObs_lstSec - otuStart_lstSec);
            if ((start - beginNightLocalSideralTime_sec) < 0) {
                bestAlpha += -(start - beginNightLocalSideralTime_sec);
            }

            // force alpha to be before the end of the night

            double stop = bestAlpha + (exposureTime_lstSec / 2.) + (otuEnd_lstSec - otuEndObs_lstSec);
            if ((stop - endNightLocalSideralTime_sec) > 0) {
                bestAlpha -= stop - endNightLocalSideralTime_sec;
            }
            if (verbose) {
                System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec:Between the limits: return the alpha = " + bestAlpha + " " + (TimeConversion.convertSecToFormattedHMS(bestAlpha)));
            }
            return bestAlpha;
        }

        // outside of the limits

        double distanceToLeftSide = Math.min(Math.abs(alphaHour_sec - beginNightLocalSideralTime_sec), Math.abs((alphaHour_sec + 86400.0) - beginNightLocalSideralTime_sec));
        distanceToLeftSide = Math.min(distanceToLeftSide, Math.abs(alphaHour_sec - (beginNightLocalSideralTime_sec + 86400.0)));

        double distanceToRightSide = Math.min(Math.abs(alphaHour_sec - endNightLocalSideralTime_sec), Math.abs((alphaHour_sec + 86400.0) - endNightLocalSideralTime_sec));
        distanceToRightSide = Math.min(distanceToRightSide, Math.abs(alphaHour_sec - (endNightLocalSideralTime_sec + 86400.0)));

        if (verbose) {
            System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec: distanceToLeftSide  = " + distanceToLeftSide + " " + (TimeConversion.convertSecToFormattedHMS(distanceToLeftSide)));
        }
        if (verbose) {
            System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec: distanceToRightSide = " + distanceToRightSide + " " + (TimeConversion.convertSecToFormattedHMS(distanceToRightSide)));
        }

        double bestAlpha;
        if (distanceToLeftSide < distanceToRightSide) {     // return begin
            if (verbose) {
                System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec:return near of begin = " + beginNightLocalSideralTime_sec + " " + (TimeConversion.convertSecToFormattedHMS(beginNightLocalSideralTime_sec)));
            }
            // When alpha is outside the night, it snaps to the limit nearer to it, and the
            // exposure plus the OTU overhead is placed just inside the night.
            bestAlpha = beginNightLocalSideralTime_sec + (otuStartObs_lstSec - otuStart_lstSec) + (exposureTime_lstSec / 2.);
        } else {                                            // return end
            if (verbose) {
                System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec:return near of end = " + endNightLocalSideralTime_sec + " " + (TimeConversion.convertSecToFormattedHMS(endNightLocalSideralTime_sec)));
            }
            bestAlpha = endNightLocalSideralTime_sec - (otuEnd_lstSec - otuEndObs_lstSec) - (exposureTime_lstSec / 2.);
        }

        if (verbose) {
            System.out.println("ObEso:bestLocalSideralTimeFromAlpha_sec:return bestAlpha = " + bestAlpha + " " + (TimeConversion.convertSecToFormattedHMS(bestAlpha)));
        }
        return bestAlpha;
    }

}
