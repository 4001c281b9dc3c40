package ch.nortetia.obs.skops.ioCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is used to store a hashmap of <EnumColumnName, ColumnDescription<EnumColumnName>> where:<br>
 * EnumColumnName contains the symbolic names<br>
 * ColumnDescription<EnumColumnName> contains the parameters for each EnumColumnName<br>
 * <p>
 * Please note: this class is not intended to be used for requesting names of column during
 * reading or writing of catalogs since it has variables for editing the names of the columns.
 * <p>
 * See the class ioCatalog.NameTranslator for that purpose.
 *
 * @param <EnumColumnNames>
 */
public class NameTranslationEditorMap<EnumColumnNames extends Enum<EnumColumnNames>>
{
    /**
     * The initial capacity of 256 is meant to hold any column enum without rehashing.
     */
    protected HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);

    private ArrayList<String> tabName;

    /**
     * Returns a copy of the hashmap in which each column description is cloned.<br>
     * @return
     */
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getClonedHashMapSymbolicNameColumnDescription()
    {
        // HashMap.clone copies only the map, so each value is replaced by its own clone below;
        // editing the copy then leaves the stored descriptions unchanged.
        HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> clonedHashMapSymbolicNameColumnDescription = (HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>) hashMapSymbolicNameColumnDescription.clone();
        Iterator<EnumColumnNames> i = clonedHashMapSymbolicNameColumnDescription.keySet().iterator();
        while (i.hasNext())
        {
            EnumColumnNames key = i.next();
            // Only values are replaced and the key set is untouched, so put during iteration
            // causes no ConcurrentModificationException.
            clonedHashMapSymbolicNameColumnDescription.put(key, clonedHashMapSymbolicNameColumnDescription.get(key).clone());
        }
        return clonedHashMapSymbolicNameColumnDescription;
    }

    public void setHashMapSymbolicNameColumnDescription(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription)
    {
       // The given map is stored as it is, not copied, so later changes by the caller are seen
       // here.
       this.hashMapSymbolicNameColumnDescription = hashMapSymbolicNameColumnDescription;
    }

    // For debugging
    private void printHashMapSymbolicNameColumnDescription() {
        Iterator<EnumColumnNames> i = hashMapSymbolicNameColumnDescription.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames key = i.next();
            System.out.println("printHashMapSymbolicNameColumnDescription: key: " + key + " userName: " + hashMapSymbolicNameColumnDescription.get(key).getUserName());
        }
     }

    /***************************************************
     * Some Get/SetMethods *
     ***************************************************/
    public ArrayList<String> getTabName() {
        return tabName;
    }

    public void setTabName(ArrayList<String> tabName) {
        this.tabName = tabName;
    }

}
