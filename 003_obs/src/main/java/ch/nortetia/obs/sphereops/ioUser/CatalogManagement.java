/*
 * Keeps one lazily created instance that builds a ColumnDescription for every EnumColumnNames
 * value from the stored preferences. It assigns each listed column a tab index through
 * setTrueParameters or setFalseParameters, then hands the map and the tab titles to
 * nameTranslationEditorMap. resetCatalogMagement performs the whole rebuild, at construction and
 * whenever it is called later. The group, send, single-selection and checkbox modes reported here
 * are all false, and no list selection listener is added.
 */
package ch.nortetia.obs.sphereops.ioUser;

import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.skops.ioSwing.RdbTableModel;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JTable;

/**
 * Singleton holding the SPHERE catalog column setup for EnumColumnNames, split into three tabs:
 * mandatory, optional, and optional observation-constraint columns.
 */
public class CatalogManagement extends AbstractCatalogManagement<EnumColumnNames> {
   private static CatalogManagement instance;
   
   /**
    * The map is cleared and refilled in place, so the object already handed to
    * nameTranslationEditorMap stays the same across resets.
    */
   private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);

   private Preferences preferences;
   
   /**
    * The instance is created on the first call, and every later call returns that same object.
    */
   public static CatalogManagement getInstance() {
	   if (instance == null) {
		   instance = new CatalogManagement();
	   }
	   return instance;
   }

	private CatalogManagement() {
		resetCatalogMagement();
	}
	
	@Override
    public void resetCatalogMagement() {
		// This must be assigned before the map is rebuilt, because
		// resetHashMapSymbolicNameColumnDescription builds each ColumnDescription from this field,
		// not from the parameter passed alongside it.
		preferences = getPreferences();
	   System.out.println("==============================CatalogManagement:preferences = " + preferences);
	   ArrayList<String> tabName = initialiseHashMapSymbolicNameColumnDescription(preferences, hashMapSymbolicNameColumnDescription);

	   // The same map object was already set during the reset. Setting it again here pairs it with
	   // the tab titles produced by this pass.
	   nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
	   nameTranslationEditorMap.setTabName(tabName);
    }

	private ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(Preferences preferences, HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
	   int tabIndex = 0;
	   ArrayList<String> tabName = new ArrayList<String>();
	   
	   // Refills every enum key first, so each get below finds an entry instead of returning null.
	   resetHashMapSymbolicNameColumnDescription();

	   // Title positions match tabIndex: 0 mandatory, 1 optional, 2 observation constraints.
	   tabName.add("Mandatory Columns");
	   //OK ==========================================================  mandatory columns
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.OBJECTCODE).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RIGHTASCENSION_HOUR).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DECLINATION_DEG).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPROPERMOTION).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPROPERMOTION).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HMAG).setTrueParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RMAG).setTrueParameters(tabIndex);
	   
	   //OK =========================================================== column optionnal
	   tabIndex++;
	   tabName.add("Optional Columns");

	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.GROUP).setFalseParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PRIORITY).setFalseParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SETUP).setFalseParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TIMING).setFalseParameters(tabIndex);
	   hashMapSymbolicNameColumnDescription.get(EnumColumnNames.NEUTRAL_DENSITY).setFalseParameters(tabIndex);

	   tabIndex++;
	   // Keys listed in no tab keep whatever their freshly built ColumnDescription started with.
	   tabName.add("Optional ObsConstraints Columns");
	   // The CONSTRAINT_OPS_ test must come first, because those names also start with
	   // CONSTRAINT_. For example, a key named CONSTRAINT_OPS_X is skipped, while CONSTRAINT_X
	   // goes to tab 2.
	   for (EnumColumnNames k : EnumColumnNames.values()) {
		   if (k.toString().startsWith("CONSTRAINT_OPS_")) {
			   continue;
		   }
		   if (k.toString().startsWith("CONSTRAINT_")) {
			   hashMapSymbolicNameColumnDescription.get(k).setFalseParameters(tabIndex);
			   continue;
		   }
	   }
	   
	   return tabName;
	}
	
	
	/**
	 * Builds a new ColumnDescription for each enum value from the current preferences field,
	 * discarding all earlier descriptions.
	 */
	private void resetHashMapSymbolicNameColumnDescription() {
		hashMapSymbolicNameColumnDescription.clear();
		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
			hashMapSymbolicNameColumnDescription.put(symbolicName, new ColumnDescription<EnumColumnNames>(preferences, symbolicName));
		}
        nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
	}

	@Override
	public boolean getGroupMode() {
		return false;
	}

	@Override
	public boolean getSendMode() {
		return false;
	}

	
	@Override
	public boolean getSingleSelectionMode() {
		return false;
	}

	@Override
	public boolean useCheckBoxSelectionMode() {
	    return false;
	}

	/**
	 * Left empty, so selecting rows in this catalog's table triggers nothing here.
	 */
	@Override
	public void addListSelectionListener(JTable jTable, RdbTableModel<EnumColumnNames> rdbTableModel) {
		//Nothing to do
		
	}
	
	@Override
	public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
		return hashMapSymbolicNameColumnDescription;
	}
	

}
