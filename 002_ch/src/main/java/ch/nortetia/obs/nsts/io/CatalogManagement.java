/*
 * Builds a lazily created single instance that maps every catalog column symbol to its description
 * and splits the columns into a mandatory tab and an optional tab for the configured instrument.
 * The constructor reads preferences and fills the map through
 * initialiseHashMapSymbolicNameColumnDescription. That method picks one of four instrument setters
 * from the configured name. The constructor then hands the map and the returned tab names to the
 * inherited nameTranslationEditorMap. That editor map and the getter share the same map object.
 * The remaining overrides turn grouping, sending, checkbox and single selection off.
 */
package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.enums.EnumColumnNames;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.skops.ioSwing.RdbTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JTable;

/**
 * Data Base management.
 * 
 */
public class CatalogManagement extends AbstractCatalogManagement<EnumColumnNames> {

	/**
	 * Stays null until the first getInstance call creates it; every later call returns this
	 * object.
	 */
	private static CatalogManagement instance;
	/**
	 * After construction it holds one entry for every EnumColumnNames value; 256 only sets the
	 * starting capacity and caps nothing. nameTranslationEditorMap keeps this same object, so
	 * assigning a new map here would leave that editor map pointing at the old one.
	 */
	private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription;
	/**
	 * Read once in the constructor and passed to each ColumnDescription, which takes its stored
	 * settings from it.
	 */
	private Preferences preferences;

	/**
	 * Gets instance.
	 * 
	 * @return the instance
	 */
	public static CatalogManagement getInstance() {
		// The first call runs the constructor, which reads preferences and the instrument
		// configuration; later calls reuse that result without reading them again.
		if (null == instance) {
			instance = new CatalogManagement();
		}
		return instance;
	}

	/**
	 * Catalog Constructor.
	 */
	private CatalogManagement() {
		// The map has to exist before the initialise call below, which fills it in place rather
		// than creating it.
		hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);
		preferences = getPreferences();
		// The tab names come back from the instrument setter chosen inside the call, and their
		// order gives the group indices used on the column descriptions.
		ArrayList<String> tabName = initialiseHashMapSymbolicNameColumnDescription(preferences, hashMapSymbolicNameColumnDescription);
		// The editor map gets the filled map and then the tab names, so both are in place before
		// any caller can reach the instance through getInstance.
		nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
		nameTranslationEditorMap.setTabName(tabName);
	}

	/**
	 * Initialize the Catalog preferences.
	 * 
	 * @param preferences
	 *            the preferences
	 * @param hashMapSymbolicNameColumnDescription
	 *            the hash Map between ColumnSymbolicName and ColumnDescription
	 * @return the tabName
	 */
	public ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(Preferences preferences, HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		// Every branch below replaces this list with the one its setter builds, so the empty list
		// is never returned.
		ArrayList<String> tabName = new ArrayList<String>();
		// Clearing first means a repeat call on an already filled map rebuilds every entry from
		// the given preferences instead of mixing old and new descriptions.
		hashMapSymbolicNameColumnDescription.clear();

		// One description is created for every enum constant, so each get in the setters finds an
		// entry before setTrueParameters or setFalseParameters is called on it.
		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
			hashMapSymbolicNameColumnDescription.put(symbolicName, new ColumnDescription<EnumColumnNames>(preferences, symbolicName));
		}
		// Names are matched with exact equals. A name that matches none of GIANO, HARPN or HARPS
		// falls through to the Sophie layout.
		if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.GIANO.getName())) {
			tabName = setGianoCatalog(hashMapSymbolicNameColumnDescription);
		} else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPN.getName())) {
			tabName = setHarpnCatalog(hashMapSymbolicNameColumnDescription);
		} else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPS.getName())) {
			tabName = setHarpsCatalog(hashMapSymbolicNameColumnDescription);
		} else {
			tabName = setSophieCatalog(hashMapSymbolicNameColumnDescription);
		}
		return tabName;
	}

	/**
	 * Set giano catalog mandatory columns and other values.
	 * 
	 * @param hashMapSymbolicNameColumnDescription
	 *            the hash Map between ColumnSymbolicName and ColumnDescription
	 * @return tabName the tabName
	 */
	private ArrayList<String> setGianoCatalog(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		// set alphabetical order might be the best way...they have all preference
		// n°0:"Mandatory Columns"
		ArrayList<String> tabName;
		// The order of the add calls sets the tab indices. "Mandatory Columns" is index 0, the
		// number passed to setTrueParameters, and "Other Columns" is index 1, the number passed to
		// setFalseParameters.
		tabName = new ArrayList<String>();
		tabName.add("Mandatory Columns");
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setTrueParameters(0);
		// Giano requires MAGNITUDE_Z and both proper motions. The other three layouts instead
		// require MAGNITUDE, SPECTRALTYPE and RADIALVELOCITY and list the proper motions among the
		// optional columns.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE_Z).setTrueParameters(0);

		// "Other Columns"
		tabName.add("Other Columns");
		// Columns named in neither group keep whatever state their ColumnDescription took from
		// preferences when it was built.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_ACQUISITION).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);
		// GIANO_NPAIRS and GIANO_NGROUPS appear only in this layout, and HARPN_ACQUISITION is the
		// only column borrowed from another instrument.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.GIANO_NPAIRS).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.GIANO_NGROUPS).setFalseParameters(1);

		return tabName;
	}

	/**
	 * Sets harpn catalog mandatory and other columns and corresponding values.
	 * 
	 * @param hashMapSymbolicNameColumnDescription
	 *            the hash Map between ColumnSymbolicName and ColumnDescription
	 * @return tabName the tabName
	 */
	private ArrayList<String> setHarpnCatalog(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		ArrayList<String> tabName;

		tabName = new ArrayList<String>();
		// The mandatory group is the same six columns used by the Harps and Sophie layouts.
		tabName.add("Mandatory Columns");
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

		// "Other Columns"
		tabName.add("Other Columns");
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.REMARKS).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
		// HARPN_SNR and HARPN_ACQUISITION are the only difference from the Harps optional group;
		// the other seven columns match.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_SNR).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_ACQUISITION).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);

		return tabName;
	}

	/**
	 * Sets harps catalog mandatory and other columns and corresponding values.
	 * 
	 * @param hashMapSymbolicNameColumnDescription
	 *            the hash Map between ColumnSymbolicName and ColumnDescription
	 * @return tabName the tabName
	 */
	private ArrayList<String> setHarpsCatalog(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		ArrayList<String> tabName;
		tabName = new ArrayList<String>();
		tabName.add("Mandatory Columns");

		// The columns here match the Harpn mandatory group exactly, so a change to one layout's
		// mandatory set usually means checking the others too.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

		// "Other Columns"
		tabName.add("Other Columns");

		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.REMARKS).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
		// The HARPS_ columns replace the HARPN_ ones used in the Harpn layout.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPS_SNR).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPS_ACQUISITION).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);

		return tabName;
	}

	/**
	 * Sets sophie catalog mandatory and other columns and corresponding values.
	 * 
	 * @param hashMapSymbolicNameColumnDescription
	 *            the hash Map between ColumnSymbolicName and ColumnDescription
	 * @return tabName the tabName
	 */
	private ArrayList<String> setSophieCatalog(HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {
		ArrayList<String> tabName;
		tabName = new ArrayList<String>();
		tabName.add("Mandatory Columns");
		// Any configured name other than GIANO, HARPN and HARPS ends up here.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

		// "Other Columns"
		tabName.add("Other Columns");
		// Sophie has the largest optional group, 13 columns. It adds BV, ACCESS_STATUS,
		// CCD_READ_MODE and EPOCH to the Harps set and reuses HARPS_SNR and HARPS_ACQUISITION.
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.BV).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ACCESS_STATUS).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.CCD_READ_MODE).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EPOCH).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.REMARKS).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPS_SNR).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPS_ACQUISITION).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
		hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);

		return tabName;
	}

	/**
	 * Each mode override returns a constant false, so the inherited behaviour that reads these
	 * modes always sees them switched off.
	 */
	@Override
	public boolean getGroupMode() {
		return false;
	}

	@Override
	public boolean getSendMode() {
		return false;
	}

	@Override
	protected boolean useCheckBoxSelectionMode() {
		return false;
	}

	@Override
	public boolean getSingleSelectionMode() {
		return false;
	}

	/**
	 * The body is empty, so no listener is attached and selecting rows in the table starts nothing
	 * from this class.
	 */
	@Override
	public void addListSelectionListener(JTable jTable, RdbTableModel<EnumColumnNames> rdbTableModel) {

	}

	/**
	 * Gets the hashMapSymbolicNameColumnDescription.
	 * 
	 * @return the hashMapSymbolicNameColumnDescription
	 */
	public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
		// Returns the live map rather than a copy, so changes made by a caller also show up in
		// nameTranslationEditorMap.
		return hashMapSymbolicNameColumnDescription;
	}
}
