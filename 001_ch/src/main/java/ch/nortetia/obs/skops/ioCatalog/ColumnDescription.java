package ch.nortetia.obs.skops.ioCatalog;

import java.util.prefs.Preferences;

/**
 * Class to manage the link between column (symbolic) names, default and user names  (in preference file user names can be changed)
 *
 * <p>Title: SkOps Project</p>
 * <p>Description: Name means : the symbolic name given in EnumColumnNames.
 *
 * These user names and the corresponding default content can be modified by the user during a session.
 * The aim is to don't lose names and defaults on the next session: they are read from the user preferences
 * with the keys SYMBOLICNAME_USERNAME, SYMBOLICNAME_DEFAULT and SYMBOLICNAME_SELECTED.
 * </p>
 */

public class ColumnDescription<EnumColumnNames extends Enum<EnumColumnNames>> implements Cloneable {

    private EnumColumnNames symbolicName;

    private String originalUserName;
    private String userName = null;

    /** description for EnumColumnNames (it is a String to avoid in() and out() enum) */
    private String description;

    private String originalDefaultContent;
    /** default content for new or exchanged SkyObject in the catalog */
    private String defaultContent = null;

    /** true for the forced (mandatory) columns */
    private boolean mandatory;

    /** true to show the column in the catalog */
    private boolean selected;

    /** column position, -1 until set */
    private int tabIndex;

    /** will be set to true (from outside) if this column is filled by content: if false, this column can be erased */
    private boolean inUse = false;
    /**
     * to access the user prefs (possibly not set...)
     */
    private Preferences preferences;


    /**
     * @param preferences the user preferences holding the changed names, or null to use the enum values
     * @param symbolicName is the EnumColumnNames to be handled
     */
    public ColumnDescription(Preferences preferences, EnumColumnNames symbolicName) {
        this.symbolicName = symbolicName;
        this.preferences  = preferences;

        // Without preferences the names come straight from the enum; setTrueParameters,
        // setFalseParameters and setSelected then use the default selection and store nothing.
        if (preferences == null) {
            // The generic enum is cast to InterfaceColumnNames, so every enum used here must
            // implement it or a ClassCastException is thrown.
            userName = ((InterfaceColumnNames)symbolicName).getUserName();
            defaultContent = ((InterfaceColumnNames)symbolicName).getDefaultContent();
        } else {
            // have to get the preference directory stored value or default value from the symbolic name enum
            userName = preferences.get(symbolicName.toString() + "_USERNAME",
            ((InterfaceColumnNames)symbolicName).getUserName());
            defaultContent =
            preferences.get(symbolicName.toString() + "_DEFAULT", ((InterfaceColumnNames)symbolicName).getDefaultContent());
        }

        originalUserName = ((InterfaceColumnNames)symbolicName).getUserName();
        originalDefaultContent = ((InterfaceColumnNames)symbolicName).getDefaultContent(); // in this enumeration
        description = ((InterfaceColumnNames)symbolicName).getDescription();
        tabIndex = -1;
        mandatory = false;
        selected = false;
    }

    /**
     * this column has to be shown in the corresponding catalog.
     * In the next same Skops session, the user can decide to hide that column.
     *
     * @param tabIndex  position column
     */
    public void setTrueParameters(int tabIndex) {
            this.tabIndex = tabIndex;
            mandatory = true;

            //let user change this selection between two different sessions
            String selectedString = preferences == null ? "true" : preferences.get(symbolicName.toString() + "_SELECTED", "true");
            selected = Boolean.valueOf(selectedString);
            if (preferences != null)
                preferences.put(symbolicName.toString() + "_SELECTED", Boolean.valueOf(selected).toString()); // ecrase la cle
    }
    /**
     * this column has to be shown or not in the next session, according to what was saved
     *
     * @param tabIndex  position column
     */
    public void setFalseParameters(int tabIndex) {
        this.tabIndex = tabIndex;
        mandatory = false;

        //for columns non mandatory, let user change this selection between two different sessions
        String selectedString = preferences == null ? "false" : preferences.get(symbolicName.toString() + "_SELECTED", "false");
        selected = Boolean.valueOf(selectedString);
        if (preferences != null)
            preferences.put(symbolicName.toString() + "_SELECTED", Boolean.valueOf(selected).toString()); // ecrase la cle
    }

    @Override
    public ColumnDescription<EnumColumnNames> clone() {
        ColumnDescription<EnumColumnNames> columnDescription = null;
        try {
            // shallow copy (will be completed later)
            columnDescription = (ColumnDescription<EnumColumnNames>)super.clone();
        } catch(CloneNotSupportedException cnse) {
            // If cloning failed the copy stays null and the next line throws NullPointerException.
            cnse.printStackTrace(System.err);
        }
        // These copies throw NullPointerException if any of the string fields is null, for example
        // after setUserName(null).
        columnDescription.originalUserName = new String(this.originalUserName);
        columnDescription.originalDefaultContent = new String(this.originalDefaultContent);

        columnDescription.userName = new String(this.userName);
        columnDescription.description = new String(this.description);
        columnDescription.defaultContent = new String(this.defaultContent);

        return columnDescription;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // When preferences are set, each selection change is stored at once under the
        // SYMBOLICNAME_SELECTED key, so it survives to the next session.
        if (preferences != null)
            preferences.put(symbolicName.toString() + "_SELECTED", Boolean.valueOf(selected).toString()); // ecrase la cle
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        // Unlike the selection, changed user names and default contents are not written to
        // preferences here.
        this.defaultContent = defaultContent;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getOriginalDefaultContent() {
        return originalDefaultContent;
    }

    public boolean isInUse() {
        return inUse;
    }
    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }


}
