package ch.nortetia.obs.skops.ioCatalog;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is used to store the mapping between a dictionary of user names for columns and a symbolic names for programing.<br>
 * This class is used to facilitate the translation between the user names defined in the dictionary and the names used by the software.<br>
 * The hashmap is based on symbolic names for columns used in the program.<br>
 *
 * @param <EnumColumnNames>
 */
public class NameTranslator<EnumColumnNames extends Enum<EnumColumnNames>> {

    /**
     * The map is shared with whoever built it, so edits to it are seen by this translator.
     */
    private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = null;

    /**
     * Constructor.
     *
    * @param hashMapSymbolicNameColumnDescription
     *            the map of column descriptions keyed by symbolic name
     */
    public NameTranslator(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
        super();
        this.hashMapSymbolicNameColumnDescription = hashMapSymbolicNameColumnDescription;
    }

    /**
     * Returns the column user description.
     *
    * @param symbolicName
     *            a symbolic name as used the class in the programme<br>
     * @return the column description for this symbolic name<br>
    */
    public ColumnDescription<EnumColumnNames> getColumnDescriptionFromSymbolicName(EnumColumnNames symbolicName) {

        return this.hashMapSymbolicNameColumnDescription.get(symbolicName);
    }

    /**
     * Returns the column user name.
     *
    * @param symbolicName
     *            a symbolic name as used the class in the programme<br>
     * @return a user name as used in displays and in catalogs<br>
    */
    public String getUserNameFromSymbolicName(EnumColumnNames symbolicName) {

        // A symbolic name missing from the map causes NullPointerException here and in
        // getDefaultContentFromSymbolicName.
        return this.hashMapSymbolicNameColumnDescription.get(symbolicName).getUserName();
    }

    /**
     * Returns the default content for this column
     *
    * @param symbolicName
     *            a symbolic name as used the class in the programme<br>
     * @return the default content of the column<br>
    */
    public String getDefaultContentFromSymbolicName(EnumColumnNames symbolicName) {

        return this.hashMapSymbolicNameColumnDescription.get(symbolicName).getDefaultContent();
    }

    /**
     * Returns the key as symbolic name where the user name is given.
     *
    * @param userName
     *            the value = the user name<br>
     * @return the key = a symbolic name as used the class in the programme<br>
     *         in the hash map of columns names (symbolic as key, user as value)<br>
    */
    public EnumColumnNames getSymbolicNameFromUserName(String userName) {

        // The hashmap of columns names has symbolic name as key and user names as value
        // returns the selected symbolic name stored as key in the hashmap

        //Iterate over its key-set.
        for (Iterator<EnumColumnNames> i = this.hashMapSymbolicNameColumnDescription.keySet().iterator(); i.hasNext();) {
            EnumColumnNames key = i.next();
            ColumnDescription<EnumColumnNames> value = this.hashMapSymbolicNameColumnDescription.get(key);
            // Matching is exact and case-sensitive, and it returns null when no column has that
            // user name.
            if (value.getUserName().equals(userName)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Returns the hash map of column names and values.
     *
    * @return
    */
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
        return this.hashMapSymbolicNameColumnDescription;
    }

    /**
     * Prints the hash map of column names and values.
     *
    */
    private void printHashMapColumnName() {
        for (Iterator<EnumColumnNames> i = this.hashMapSymbolicNameColumnDescription.keySet().iterator(); i.hasNext();) {
            EnumColumnNames key = i.next();
            System.out.println("printHashMapColumnName: key: " + key + " userName: " + this.hashMapSymbolicNameColumnDescription.get(key).getUserName()
                    + " default: " + this.hashMapSymbolicNameColumnDescription.get(key).getDefaultContent());
        }
    }

    /**
     * Shows the stacktrace.
     *
    */
    private void showTrace() {
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        // Only the frames of the ch.nortetia.obs packages are printed
        System.out.println("+--------STACK------------------------------------------+");
        for (int i = 0; i < traces.length; i++) {
            // Frames outside the ch.nortetia.obs packages are skipped to keep the trace short.
            if (traces[i].toString().startsWith("ch.nortetia.obs")) {
                System.out.println("| " + traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }
}
