package ch.nortetia.obs.skops.ioCatalog;

import java.util.prefs.Preferences;

/**
 * 
 * This object contains all required information on a column As well as the parameters of the column, it has the parameters defining if the column is to be displayed or
 * not, the tabIndex order (the place at which the column will appear among others, the mandatory status of the column, etc.
 * The parameter inUse is not related to GUI. It should be set to true when the columns is detected in the catalog file. 
 * For example, if in a fits file, we have found a keyword LONGITUDE in the fits header, inUse is set to true. 
 * 
 *@param EnumColumnNames : the symbolic name (Enum type) often in capital letters, which represent the internal name of the column. This internal name is also
 *used for the preferences table.
 */
public class ColumnDescription<EnumColumnNames extends Enum<EnumColumnNames>> implements Cloneable{

	/** 
	 * The symbolic name of the column 
	 * "Internal" name, unique. can be displayed in Observation Log Table Internals parameters tab, but should not be changed
	 */
	private EnumColumnNames symbolicName;
	/** The original User Name of the column in this implementation. 
	 * This name will appear as default in the column parameters tab of the skops GUI. 
	 */
	private String originalUserName; 
	/** User Name of the column. User can change this value
	 */
	private String userName = null;
	/** Description of the column, specific to this implementation. Purpose of the observation log column, and what to enter in that column */
	private String description;
	/** The default value or content of the column. If the column is empty, this value will be written in this column. Specific to this implementation. */
	private String originalDefaultContent; 
	/** The default value or content of the column for THIS USER*/
	private  String defaultContent=null;
	/** 
	 * Specify if a column is mandatory or not, This information is specific to the imlementation
	 */
	private boolean mandatory; // true if mandatory, false if not
	/**
	 * specify if a column should be either shown or hidden in the final Observation Log Table. 
	 */
	private boolean selected;
	/**
	 * specify the tab index position of the column in the Observation Log Table 
	 */
	private int tabIndex;
	/**
	 * specify if the column is effectively needed and/or imported from the import configuration. 
	 */
	private boolean inUse = false;
	/** The preference object from which to read or store the value */
	private Preferences preferences = null;

	/**
	 * 
	 * @param columnPreferences the preferences to be used
	 * @param symbolicName the symbolic name (Enum type) often in capital letters, which represent the internal name of the column.
	 */
	public ColumnDescription(Preferences columnPreferences,EnumColumnNames symbolicName) {
		// The enum constant must also implement InterfaceColumnNames, otherwise the casts below
		// throw ClassCastException.
		this.symbolicName=symbolicName;
		// We have to set the corresponding preferences, as these are required in setTrueParameters and setFalseParameters.
		this.preferences = columnPreferences;
		
		// Restore the preference (eg which columns are displayed)
		if (preferences==null){
			this.userName=((InterfaceColumnNames)symbolicName).getUserName();
			this.defaultContent=((InterfaceColumnNames)symbolicName).getDefaultContent();
		} else{
			// Preference keys are the enum name plus a suffix; for example, a constant named
			// LONGITUDE is stored under LONGITUDE_USERNAME, LONGITUDE_DEFAULT and
			// LONGITUDE_SELECTED.
			this.userName=preferences.get(symbolicName.toString()+"_USERNAME",   ((InterfaceColumnNames)symbolicName).getUserName());
			this.defaultContent=preferences.get(symbolicName.toString()+"_DEFAULT",   ((InterfaceColumnNames)symbolicName).getDefaultContent());
			System.out.println("==========///////////// the preference give "+this.defaultContent+"  as default for "+symbolicName);
		}

		this.originalUserName=((InterfaceColumnNames)symbolicName).getUserName();
		this.originalDefaultContent=((InterfaceColumnNames)symbolicName).getDefaultContent();
		this.description=((InterfaceColumnNames)symbolicName).getDescription();
		// A tab index of -1 marks a column for which neither setTrueParameters nor
		// setFalseParameters has been called yet.
		this.tabIndex=-1;
		this.mandatory = false;
		this.selected =false;
}
	
	/** set the parameters of a column which is mandatory */
	public void setTrueParameters(int tabIndex){
		this.tabIndex=tabIndex;
		this.mandatory = true;
		// A mandatory column is shown by default, but a stored preference takes priority. The
		// value read is written straight back so that the key exists from then on.
		String selectedString=preferences==null ? "true" : preferences.get(symbolicName.toString()+"_SELECTED",    "true");
		selected = Boolean.valueOf(selectedString);
		if (preferences!=null)
			preferences.put(this.symbolicName.toString()+"_SELECTED",     	Boolean.valueOf(selected).toString());
	}
	
	/** set the parameters of a column which is NOT mandatory */
	public void setFalseParameters(int tabIndex){
		this.tabIndex=tabIndex;
		this.mandatory = false;
		// Same as setTrueParameters, except that an optional column is hidden when no preference
		// is stored.
		String selectedString=preferences==null ? "false" : preferences.get(symbolicName.toString()+"_SELECTED",    "false");
		selected = Boolean.valueOf(selectedString);
		if (preferences!=null)
			preferences.put(this.symbolicName.toString()+"_SELECTED",     	Boolean.valueOf(selected).toString());
	}
	
	
	@SuppressWarnings("unchecked")
	/**
	 * clones also strings, which is not done by HashMap's cloning function.
	 */
	public ColumnDescription<EnumColumnNames>  clone(){
		ColumnDescription<EnumColumnNames> columnDescription = null;
		try { 
			columnDescription= (ColumnDescription<EnumColumnNames>)super.clone(); 
		}catch(CloneNotSupportedException cnse) { 
			/*cnse.printStackTrace() ne devrait pas être appelé, car nous implémentons l'interface Cloneable*/ 
			cnse.printStackTrace(System.err); 
		}
		// The copies are independent String objects. new String throws NullPointerException if a
		// field is null, for example when the enum returns a null default content.
		columnDescription.originalUserName=new String(originalUserName);
		columnDescription.originalDefaultContent=new String(originalDefaultContent);
		columnDescription.userName=new String(userName);
		columnDescription.description=new String(description);
		columnDescription.defaultContent=new String(defaultContent);
		return columnDescription;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		// The selection is stored at once, whereas setUserName and setDefaultContent only change
		// the object and do not write to preferences.
		if (preferences!=null)
			preferences.put(this.symbolicName.toString()+"_SELECTED",     	Boolean.valueOf(selected).toString());
	}

	/**
	 * @return the defaultContent
	 */
	public String getDefaultContent() {
		return defaultContent;
	}

	/**
	 * @param defaultContent the defaultContent to set
	 */
	public void setDefaultContent(String defaultContent) {
		this.defaultContent = defaultContent;
	}

	/**
	 * @return the tabIndex
	 */
	public int getTabIndex() {
		return tabIndex;
	}

	/**
	 * @return the mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @return the originalUserName
	 */
	public String getOriginalUserName() {
		return originalUserName;
	}


	/**
	 * @return the originalDefaultContent
	 */
	public String getOriginalDefaultContent() {
		return originalDefaultContent;
	}

	/**
	 * @return the inUse
	 */
	public boolean isInUse() {
		return inUse;
	}

	/**
	 * @param inUse the inUse to set
	 */
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	
}
