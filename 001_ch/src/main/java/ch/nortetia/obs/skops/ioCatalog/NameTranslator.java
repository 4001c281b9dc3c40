package ch.nortetia.obs.skops.ioCatalog;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>Title: SkOps Project</p>
 * <p>Description: This java class translates between the symbolic column names given in EnumColumnNames
 * and the user names and default contents of the columns.
 * </p>
 */
public class NameTranslator<EnumColumnNames extends Enum<EnumColumnNames>> {
    /** map holding the link: symbolicName <-> userName, symbolicName <-> defaultContent */
    private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription;

    /**
     * @param hashMapSymbolicNameColumnDescription the map for these EnumColumnNames
     */
    public NameTranslator(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
        this.hashMapSymbolicNameColumnDescription = hashMapSymbolicNameColumnDescription;
    }

    /**
     * @param symbolicName a symbolic column name (among the EnumColumnNames) to be translated
     * @return the ColumnDescription for this symbolicName EnumColumnNames
     */
    public ColumnDescription<EnumColumnNames> getColumnDescriptionFromSymbolicName(EnumColumnNames symbolicName) {
        // Returns null for a symbolic name missing from the map.
        return hashMapSymbolicNameColumnDescription.get(symbolicName);
    }



    /**
     * @param symbolicName a symbolic column name (among the EnumColumnNames) to be translated
     * @return the user name which matches this symbolicName
     */
    public String getUserNameFromSymbolicName(EnumColumnNames symbolicName) {
        // A symbolic name missing from the map causes NullPointerException here and in
        // getDefaultContentFromSymbolicName.
        return hashMapSymbolicNameColumnDescription.get(symbolicName).getUserName();
    }

    /**
     * @param symbolicName  member of the column enum names
     * @return the default content which matches this symbolic name
     */
    public String getDefaultContentFromSymbolicName(EnumColumnNames symbolicName) {
        return hashMapSymbolicNameColumnDescription.get(symbolicName).getDefaultContent();
    }

    /**
     * read the hash map to find the corresponding enum column name
     * @param userName is the name chosen by the user (or defaulted if not asked) which is found in a catalog data file
     * @return the matching symbolic name, or null if none matches
     */
    public EnumColumnNames getSymbolicNameFromUserName(String userName) {
        // method using keySet with an iterator, because values are not unique in this hashMap !
        Iterator i = hashMapSymbolicNameColumnDescription.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames key = (EnumColumnNames)i.next();
            // Matching is exact and case sensitive; if several columns share a user name,
            // whichever key HashMap iterates first is returned, so the result is not predictable.
            if (hashMapSymbolicNameColumnDescription.get(key).getUserName().equals(userName)) {
                return key;
            }
        }
        return null;
    }

    /**
     * @return a ptr to this hashMapSymbolicNameColumnDescription
     */
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
        // The internal map itself is returned, so changes made by the caller alter this
        // translator.
        return hashMapSymbolicNameColumnDescription;
    }

    /**
     * just for tests, see log message
     */
    private void printHashMapColumnName() {
        Iterator i = hashMapSymbolicNameColumnDescription.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames key = (EnumColumnNames)i.next();
            System.out.println("printHashMapColumnName: key: " + key + " userName: " + hashMapSymbolicNameColumnDescription.get(key).getUserName() + " default: " + hashMapSymbolicNameColumnDescription.get(key).getDefaultContent());
        }
    }

    private void showTrace() {
        // print the stack frames belonging to ch.nortetia.obs
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        System.out.println("+--------STACK------------------------------------------+");
        for (int i = 0; i < traces.length; i++) {
            // Only frames from classes in the ch.nortetia.obs packages are printed, which hides
            // library and JDK frames.
            if (traces[i].toString().startsWith("ch.nortetia.obs")) {
                System.out.println("| " + traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");

    }

}
