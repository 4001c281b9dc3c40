/*
 * Builds and holds, as one shared object, a column description for each EnumColumnNames constant,
 * then splits the columns into two tabs for the instrument named in InstrumentConfiguration. The
 * private constructor takes the inherited preferences and calls
 * initialiseHashMapSymbolicNameColumnDescription, which fills the map and picks an instrument
 * layout. It then hands both the map and the returned tab names to the inherited
 * nameTranslationEditorMap. Each layout method adds the same two tab names in order, then calls
 * setTrueParameters(0) or setFalseParameters(1) on chosen columns. The mode queries all return
 * false, and the listener and reset hooks do nothing.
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

public class CatalogManagement extends AbstractCatalogManagement<EnumColumnNames> {
  /**
   * Created lazily by getInstance, so it stays null until the first call.
   */
  private static CatalogManagement instance; // singleton

  /**
   * Once initialisation has run, this map holds an entry for every EnumColumnNames constant. The
   * same map object is filled here, passed to the editor map and returned by the getter.
   */
  private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription =
       new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);

  /**
   * Field initialisers run after the parent constructor and before the constructor body, so this
   * value is ready when the constructor passes it on.
   */
  private Preferences preferences = this.getPreferences(); // calls the getPreferences function in the parent

  // use a static function to be sure to have only one instance
  public static CatalogManagement getInstance() {
    // The first call builds the object, and with it reads the instrument configuration as it is at
    // that moment. Later calls return that same object without rebuilding its columns.
    if (null == instance) {

      instance = new CatalogManagement();

    }
    return instance;
  }

  private CatalogManagement() {

    // The map must be filled here, before it and the tab names are handed to the editor map on the
    // next two lines.
    ArrayList<String> tabName = initialiseHashMapSymbolicNameColumnDescription(preferences,
        hashMapSymbolicNameColumnDescription);
    nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
    nameTranslationEditorMap.setTabName(tabName);
  }


  /**
   * Fills hashMapSymbolicNameColumnDescription with a column description for every symbolic name,
   * then marks the mandatory and optional columns for the configured instrument.
   *
   * @param preferences
   * @param hashMapSymbolicNameColumnDescription
   * @return the names of the tabs
   */
  public ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(final Preferences preferences,
      final HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

    ArrayList<String> tabName = new ArrayList<String>();

    // Clearing first lets this public method run again on an already filled map without keeping
    // descriptions from an earlier run.
    hashMapSymbolicNameColumnDescription.clear();

    // Every constant gets a fresh description, so each get call in the layout methods below finds
    // an entry instead of null.
    for (final EnumColumnNames symbolicName : EnumColumnNames.values()) {

      hashMapSymbolicNameColumnDescription.put(symbolicName, new ColumnDescription<EnumColumnNames>(preferences,
                  symbolicName));

    }

    // The configured name must not be null, since equals is called on it. Names are compared
    // exactly, so any name matching none of the first three branches falls through to the SOPHIE
    // layout.
    if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.GIANO.getName())) {

      tabName = setGianoCatalog(hashMapSymbolicNameColumnDescription);
    } else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPN.getName())) {

      tabName = setHarpnCatalog(hashMapSymbolicNameColumnDescription);

    } else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPS.getName())
            || InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.ESPRESSO.getName())) {

      // HARPS and ESPRESSO share one layout.
      tabName = setHarpsCatalog(hashMapSymbolicNameColumnDescription);

    } else {

      tabName = setSophieCatalog(hashMapSymbolicNameColumnDescription);

    }
    return tabName;
  }


  /**
   * GIANO layout: here the proper motions and MAGNITUDE_Z are mandatory, in place of MAGNITUDE,
   * SPECTRALTYPE and RADIALVELOCITY. The other columns include the GIANO pair and group counts and
   * HARPN_ACQUISITION.
   */
  private ArrayList<String> setGianoCatalog(
      HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

    ArrayList<String> tabName = new ArrayList<String>();

    // Tab names are added in order, so "Mandatory Columns" sits at index 0 and "Other Columns" at
    // index 1. These are the same numbers passed to the setters that follow each name.
    tabName.add("Mandatory Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE_Z).setTrueParameters(0);

    tabName.add("Other Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_ACQUISITION).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.GIANO_NPAIRS).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.GIANO_NGROUPS).setFalseParameters(1);

    return tabName;
  }

  /**
   * HARPN layout: it has the six mandatory columns also used by the HARPS and SOPHIE layouts, and
   * HARPN_SNR and HARPN_ACQUISITION among the other columns.
   */
  private ArrayList<String> setHarpnCatalog(
      HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

    ArrayList<String> tabName = new ArrayList<String>();

    tabName.add("Mandatory Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

    tabName.add("Other Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EQUINOX).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHAPM).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTAPM).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.REMARKS).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.EXPTIME).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_SNR).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.HARPN_ACQUISITION).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PROGID).setFalseParameters(1);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.PINAME).setFalseParameters(1);

    return tabName;
  }

  /**
   * Same as the HARPN layout, except that the SNR and acquisition columns are the HARPS ones.
   */
  private ArrayList<String> setHarpsCatalog(
      HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

    ArrayList<String> tabName = new ArrayList<String>();

    tabName.add("Mandatory Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

    tabName.add("Other Columns");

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
   * Fallback layout: the HARPS columns plus BV, ACCESS_STATUS, CCD_READ_MODE and EPOCH among the
   * other columns.
   */
  private ArrayList<String> setSophieCatalog(
      HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription) {

    ArrayList<String> tabName = new ArrayList<String>();

    tabName.add("Mandatory Columns");

    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.TARGETNAME).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.ALPHA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.DELTA).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.MAGNITUDE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.SPECTRALTYPE).setTrueParameters(0);
    hashMapSymbolicNameColumnDescription.get(EnumColumnNames.RADIALVELOCITY).setTrueParameters(0);

    tabName.add("Other Columns");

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
   * The four mode overrides below each return a constant false, so their answer never depends on
   * the instrument or on the loaded catalog.
   */
  @Override
  protected boolean useCheckBoxSelectionMode() {
    return false;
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
  public void addListSelectionListener(final JTable jTable, final RdbTableModel<EnumColumnNames> rdbTableModel) {
    // Returns at once, so this class attaches no selection listener to the table.
    return;

  }

  /**
   * Nothing to reset: the column descriptions are built once, for the configured instrument.
   */
  @Override
  public void resetCatalogMagement() {
  }

  public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
    // Returns the field itself rather than a copy, so changes a caller makes land in this object's
    // shared state.
    return hashMapSymbolicNameColumnDescription;
  }

}
