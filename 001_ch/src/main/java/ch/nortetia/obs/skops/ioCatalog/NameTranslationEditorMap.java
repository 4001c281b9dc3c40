package ch.nortetia.obs.skops.ioCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Map which holds the translation of catalog symbolic column names into their column descriptions
 * (user names and default contents).
 * @param <EnumColumnNames> the enum of the symbolic column names
 */
public class NameTranslationEditorMap<EnumColumnNames extends Enum<EnumColumnNames>> {

    /**
     * holding of the translation between all symbolic names into user names, user names can be changed
     */
    protected HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);

    /** list of the tab names */
    private ArrayList<String> tabName;


    /**
     * Deep copy for hashMapSymbolicNameColumnDescription
     * @return a clone of hashMapSymbolicNameColumnDescription
     */
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getClonedHashMapSymbolicNameColumnDescription() {
        /** clone only the hashMap */
        HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> clonedHashMapSymbolicNameColumnDescription =
                (HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>)hashMapSymbolicNameColumnDescription.clone();
        /** and now clone all its values */
        Iterator i = clonedHashMapSymbolicNameColumnDescription.keySet().iterator();
        // Replacing the value of an existing key during keySet iteration is not a structural
        // change, so the iterator stays valid.
        while (i.hasNext()) {
            EnumColumnNames key = (EnumColumnNames)i.next();
            // Each column description is cloned so edits on the returned map leave the current map
            // untouched until it is handed back to setHashMapSymbolicNameColumnDescription.
            clonedHashMapSymbolicNameColumnDescription.put(key, clonedHashMapSymbolicNameColumnDescription.get(key).clone());
        }
        return clonedHashMapSymbolicNameColumnDescription;
    }

    /**
     * @param hashMapSymbolicNameColumnDescription clone with user names/default changed
     */
    public void setHashMapSymbolicNameColumnDescription( HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>
                                hashMapSymbolicNameColumnDescription) {
         // The given map is kept by reference, not copied; later changes to it by the caller show
         // here.
         this.hashMapSymbolicNameColumnDescription = hashMapSymbolicNameColumnDescription;
    }

    /**
     * just for tests
     */
    private void printHashMapSymbolicNameColumnDescription() {
        Iterator i = hashMapSymbolicNameColumnDescription.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames key = (EnumColumnNames)i.next();
            System.out.println("printHashMapSymbolicNameColumnDescription: key: " + key + " userName: " + hashMapSymbolicNameColumnDescription.get(key).getUserName());
        }
    }


    //------ list of the tab names -----------------------------------

    public ArrayList<String> getTabName() {
        return tabName;
    }

    public void setTabName(ArrayList<String> tabName) {
        this.tabName = tabName;
    }


}
