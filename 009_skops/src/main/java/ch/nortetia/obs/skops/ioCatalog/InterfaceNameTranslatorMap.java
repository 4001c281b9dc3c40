package ch.nortetia.obs.skops.ioCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

/**
 * The interface on the method to read the preferences 
 * and to fill the hashmap in the method initialiseHashMapSymbolicNameColumnDescription.
 * 
 */
public interface InterfaceNameTranslatorMap<EnumColumnName extends Enum<EnumColumnName>> {

        /**
         * Fills the given map with one ColumnDescription per symbolic name read from the
         * preferences and returns the list of tab names.
         */
        public ArrayList<String>
                initialiseHashMapSymbolicNameColumnDescription
                (Preferences preferences , HashMap<EnumColumnName,ColumnDescription<EnumColumnName>>  hashMapSymbolicNameColumnDescription);
}
