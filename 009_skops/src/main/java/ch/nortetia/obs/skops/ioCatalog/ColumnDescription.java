package ch.nortetia.obs.skops.ioCatalog;

import java.util.prefs.Preferences;

/**
 * This class is used to store the parameters for each column of a catalog<br>
 * Close contact with the NameTranslationEditorMap.
 *
 * @param <EnumColumnNames>
 */
public class ColumnDescription<EnumColumnNames extends Enum<EnumColumnNames>> implements Cloneable {

    private EnumColumnNames symbolicName;

    private String originalUserName;

    private String userName = null;

    private String description;

    private String originalDefaultContent;

    private String defaultContent = null;

    private boolean mandatory;

    private boolean selected;

    private int tabIndex;

    private boolean inUse = false;

    private Preferences preferences;

    /**
     * Constructor.
     *
    * @param preferences
     *            the preferences
     * @param symbolicName
     *            the symbolic name
    */
    public ColumnDescription(Preferences preferences, EnumColumnNames symbolicName) {
        this.symbolicName = symbolicName;
        this.preferences = preferences;
        // With no preferences the enum values are used; setTrueParameters, setFalseParameters
        // and setSelected then use the default selection and store nothing.
        if (preferences == null) {
            this.userName = ((InterfaceColumnNames) symbolicName).getUserName();
            this.defaultContent = ((InterfaceColumnNames) symbolicName).getDefaultContent();
        } else {
            // Preference keys are the enum constant name with a suffix, for example
            // DECLINATION_USERNAME, so renaming a constant loses the values stored for it.
            this.userName = preferences.get(symbolicName.toString() + "_USERNAME", //
                    ((InterfaceColumnNames) symbolicName).getUserName());
            this.defaultContent = preferences.get(symbolicName.toString() + "_DEFAULT", //
                    ((InterfaceColumnNames) symbolicName).getDefaultContent());
        }
        // The original values always come from the enum, so an edited name or default can be
        // reset.
        this.originalUserName = ((InterfaceColumnNames) symbolicName).getUserName();
        this.originalDefaultContent = ((InterfaceColumnNames) symbolicName).getDefaultContent();
        this.description = ((InterfaceColumnNames) symbolicName).getDescription();
        this.tabIndex = -1;
        this.mandatory = false;
        this.selected = false;
    }

    /**
     * Sets the true parameters.
     *
    * @param tabIndex
     *            the new tab index
    */
    // mandatory columns are selected by default
    public void setTrueParameters(int tabIndex) {
        this.tabIndex = tabIndex;
        this.mandatory = true;
        // Mandatory columns are selected unless the preferences say otherwise, and the value read
        // is written back so the key always exists afterwards.
        String selectedString = this.preferences == null ? "true" : this.preferences.get(this.symbolicName.toString() + "_SELECTED", "true");
        this.selected = Boolean.valueOf(selectedString);
        if (this.preferences != null)
            this.preferences.put(this.symbolicName.toString() + "_SELECTED", Boolean.valueOf(this.selected).toString());
    }

    /**
     * Sets the false parameters.
     *
    * @param tabIndex
     *            the new tab index
    */
    // non mandatory columns has a flag for selected. By default = false
    public void setFalseParameters(int tabIndex) {
        this.tabIndex = tabIndex;
        this.mandatory = false;
        // Optional columns start deselected when no preference is stored.
        String selectedString = this.preferences == null ? "false" : this.preferences.get(this.symbolicName.toString() + "_SELECTED", "false");
        this.selected = Boolean.valueOf(selectedString);
        if (this.preferences != null)
            this.preferences.put(this.symbolicName.toString() + "_SELECTED", Boolean.valueOf(this.selected).toString());
    }

    // Method used to create a non shallow clone
    @Override
    public ColumnDescription<EnumColumnNames> clone() {
        ColumnDescription<EnumColumnNames> columnDescription = null;
        try {
            // Enum, flags, tab index and the preferences reference are copied shallowly; only the
            // strings are copied anew.
            columnDescription = (ColumnDescription<EnumColumnNames>) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace(System.err);
        }
        // If any of these strings is null, as from a user-name setter, clone throws
        // NullPointerException.
        columnDescription.originalUserName = new String(this.originalUserName);
        columnDescription.originalDefaultContent = new String(this.originalDefaultContent);

        columnDescription.userName = new String(this.userName);
        columnDescription.description = new String(this.description);
        columnDescription.defaultContent = new String(this.defaultContent);
        return columnDescription;
    }

    public String getUserName() {
        return this.userName;
    }

    // Sets the user name
    public void setUserName(String userName) {
        // The new name is kept only in memory and is not written to the preferences.
        this.userName = userName;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isSelected() {
        return this.selected;
    }

    // Sets the selected flag and stores it in the preferences, when there are any
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.preferences != null)
            this.preferences.put(this.symbolicName.toString() + "_SELECTED", Boolean.valueOf(selected).toString());
    }

    public String getDefaultContent() {
        return this.defaultContent;
    }

    // Sets the default content
    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public boolean isMandatory() {
        return this.mandatory;
    }

    public String getOriginalUserName() {
        return this.originalUserName;
    }

    public String getOriginalDefaultContent() {
        return this.originalDefaultContent;
    }

    public boolean isInUse() {
        return this.inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }
}
