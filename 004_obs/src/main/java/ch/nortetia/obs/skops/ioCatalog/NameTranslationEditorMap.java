package ch.nortetia.obs.skops.ioCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * this class is used for the internals of the catalog generation 
 * The content of the hash maps can be modified by the GUI. Some of the information displayed in the GUI is not to be changed,
 * For example symbolicName of the column
 *
 */
public class NameTranslationEditorMap<EnumColumnNames extends Enum<EnumColumnNames>> {
	
	/**
	 * The hash map hashMapSymbolicNameColumnDescription contains the all columns descriptions colum by column.
	 * 
	 */
	private HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>>(256);

	/**
	 * the list of tab names
	 */
	private ArrayList<String> tabName;
	
	

	/** 
	 * this method is meant to be used by the NameTranslationEditor
	 * However, the hash map hashMapSymbolicNameColumnDescription is modified inside.
	 * Therefore the DEEP COPY, including Strings inside it!
	 * @return a deep copy of the column descriptions map
	 */
	@SuppressWarnings("unchecked")
	public HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> getClonedHashMapSymbolicNameColumnDescription() {
		// The HashMap clone is shallow, so each value is then replaced by its own clone. This way,
		// edits made in the editor do not reach this map until
		// setHashMapSymbolicNameColumnDescription is called.
		HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> clonedHashMapSymbolicNameColumnDescription =
			(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>) hashMapSymbolicNameColumnDescription.clone();

		// Now we must clone deeply 
		Iterator<EnumColumnNames> i = clonedHashMapSymbolicNameColumnDescription.keySet().iterator();
		while(i.hasNext()){
			EnumColumnNames key = i.next();
			// Calling put on a key that is already present only replaces its value and does not
			// change the structure of the map, so the key iterator stays valid.
			clonedHashMapSymbolicNameColumnDescription.put(key,
					clonedHashMapSymbolicNameColumnDescription.get(key).clone());
		}
		return clonedHashMapSymbolicNameColumnDescription;
	}

	/**
	 * @param hashMapSymbolicNameColumnDescription the hashMapSymbolicNameColumnDescription to set
	 */
	public void setHashMapSymbolicNameColumnDescription(
			HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		// The map passed in is stored by reference, not copied, so later changes the caller makes
		// to it show up here.
		this.hashMapSymbolicNameColumnDescription = hashMapSymbolicNameColumnDescription;
	}
	
	
	/**
	 * for debug purpose
	 */
	@SuppressWarnings("unused")
	private void printHashMapSymbolicNameColumnDescription(){
		Iterator<EnumColumnNames> i =hashMapSymbolicNameColumnDescription.keySet().iterator();
		while(i.hasNext()){
			EnumColumnNames key = i.next();
			System.out.println("printHashMapSymbolicNameColumnDescription: key: "+key+" userName: "+hashMapSymbolicNameColumnDescription.get(key).getUserName());
		}
	}

	/**
	 * @return the tabName
	 */
	public ArrayList<String> getTabName() {
		return tabName;
	}

	/**
	 * @param tabName the tabName to set
	 */
	public void setTabName(ArrayList<String> tabName) {
		// The list is stored by reference; later changes made by the caller are visible here.
		this.tabName = tabName;
	}

	
	
}
