/*
 * Supplies the single catalog-management object for this application, specialising the shared
 * catalog base class for the columns in EnumColumnNames. On first use, it builds one
 * ColumnDescription per column from preferences, groups them into three named tabs, and hands both
 * the descriptions and the tab names to nameTranslationEditorMap. The overridden mode methods set
 * single-row selection without grouping or checkboxes, with sending on. The row-selection listener
 * passes the chosen catalog row to OpsImportation.
 */
package ch.nortetia.obs.ecamops.ioUser;

import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.skops.ioSwing.RdbTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JTable;

public class CatalogManagement extends AbstractCatalogManagement<EnumColumnNames> {

	/**
	 * A reference to the unique instance of CatalogManagement (singleton implementation)
	 */
	private static CatalogManagement instance = null;
	
	/**
	 * Keyed by column constant. The initialise method clears and refills this map, and the same
	 * map object is handed to the translation editor and returned by the getter.
	 */
	private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> (256);
	/**
	 * Field initialisers run after super() returns, so this reads what the base constructor has
	 * set up, and the field is already assigned when the constructor body uses it.
	 */
	private Preferences preferences = super.getPreferences();


	/**
	 * @return the instance
	 */
	public static CatalogManagement getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null) instance = new CatalogManagement();

		return instance;
	}


	/**
	 * Constructor.
	 */
	private CatalogManagement() {

		super();

		// Called with this object's own preferences and map, which fills the map before it is
		// passed on below.
		ArrayList<String> tabName = initialiseHashMapSymbolicNameColumnDescription(preferences, hashMapSymbolicNameColumnDescription);

		// the column descriptions and the tab names are given to the Catalog Name Translation Editor
		nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
		nameTranslationEditorMap.setTabName(tabName);
	}

	/**
	 * Fills the map with a column description for every column and assigns each to its tab.
	 * @param preferences
	 * @param hashMapSymbolicNameColumnDescription
	 * @return the tab names
	 */
	public ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(Preferences preferences,
			HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

		ArrayList<String> tabName= new ArrayList<String>();
		int tabIndex=0;

		// Clearing first lets a repeated call rebuild the map from scratch instead of mixing old
		// and new descriptions.
		hashMapSymbolicNameColumnDescription.clear();
		// Each constant gets a ColumnDescription before any tab assignment, so the get calls below
		// find an entry for every listed column.
		for (EnumColumnNames symbolicName: EnumColumnNames.values()) {
			hashMapSymbolicNameColumnDescription.put(symbolicName, new ColumnDescription<EnumColumnNames>(preferences, symbolicName));
		}

		// Create the tabs
		tabName.add("Mandatory Params"); tabIndex=0;
		// A group's tab index equals the position of its name in tabName, so tabName.get(0) is
		// "Mandatory Params". These three columns use setTrueParameters, while the other groups
		// use setFalseParameters.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.OBJECTCODE).setTrueParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RIGHTASCENSION).setTrueParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DECLINATION).setTrueParameters(tabIndex);

		tabIndex++;
		tabName.add("Optional Params");
		// Eleven columns go to tab 1, "Optional Params".
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPOSURETYPE).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SEQUENCE).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.AMPNAME).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGV).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOXCOORDINATES).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPROPERMOTION).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPROPERMOTION).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RIGHTASCENSIONTARGETSTAR).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DECLINATIONTARGETSTAR).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RIGHTASCENSIONREFSTARS).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DECLINATIONREFSTARS).setFalseParameters(tabIndex);
		
		tabIndex++;
		tabName.add("Observational Params");
		// Five columns go to tab 2, "Observational Params".
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.LIMITUTMIN_HMS).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.LIMITUTING_HMS).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.LIMITUTMAX_HMS).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.LIMITUTEGR_HMS).setFalseParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PISCOMOD).setFalseParameters(tabIndex);

		return tabName;
	}
	
	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#getGroupMode()
	 */
	@Override
	public boolean getGroupMode() {
		return false;
	}

	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#getSendMode()
	 */
	@Override
	public boolean getSendMode() {
		return true;
	}

	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#getSingleSelectionMode()
	 */
	@Override
	public boolean getSingleSelectionMode() {
		return true;
	}

	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#useCheckBoxSelectionMode()
	 */
	@Override
	public boolean useCheckBoxSelectionMode() {
		return  false;
	}

	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#addListSelectionListener(javax.swing.JTable, ch.nortetia.obs.skops.ioSwing.RdbTableModel)
	 */
	@Override
	public void addListSelectionListener(JTable jTable, RdbTableModel<EnumColumnNames> rdbTableModel) {
		// the target of the selected row is loaded into the forms
		jTable.getSelectionModel().addListSelectionListener(e -> {
			// Skips events fired while the selection is still changing, and the -1 that
			// getSelectedRow returns when nothing is selected. The view row is converted to a
			// model row so that a sorted or filtered table still sends the matching catalog line.
			if (!e.getValueIsAdjusting() && jTable.getSelectedRow() != -1)
				OpsImportation.initModelTargetStarFromTable(rdbTableModel.getRdbFile(), jTable.convertRowIndexToModel(jTable.getSelectedRow()), 0, false);
		});
	}

	/**
	 * @return the hashMapSymbolicNameColumnDescription
	 */
	@Override
	public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
		// Returns the live map, so callers share its contents with this object and the translation
		// editor.
		return hashMapSymbolicNameColumnDescription;
	}

	
	/* (non-Javadoc)
	 * @see ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement#resetCatalogMagement()
	 */
	@Override
	public void resetCatalogMagement() {
		// Do nothing.
		
	}

}
