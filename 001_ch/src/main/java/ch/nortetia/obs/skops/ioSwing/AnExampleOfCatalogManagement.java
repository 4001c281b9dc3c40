package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.ioCatalog.AnExampleOfEnumColumnNames;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Catalog management for the AnExampleOfEnumColumnNames columns: a lazily created singleton whose
 * column descriptions come from the stored preferences, with one tab of mandatory parameters for
 * the name translation editor.
 */
public class AnExampleOfCatalogManagement extends AbstractCatalogManagement<AnExampleOfEnumColumnNames> {

	/**
	 * Created on the first getInstance call; shared by every caller after that.
	 */
	private static AnExampleOfCatalogManagement instance;

	private HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>(256);
	/**
	 * Initialised before the constructor body runs, so the preferences are already available when
	 * the column descriptions are built.
	 */
	private Preferences preferences = getPreferences();

	/**
	 * singleton instantiator
	 * 
	 * @return the single instance
	 */
	public static AnExampleOfCatalogManagement getInstance() {
		// The null check has no synchronisation, so two threads entering together could each build
		// an instance; call this from a single thread, such as the Swing event thread.
		if (null == instance) {
			instance = new AnExampleOfCatalogManagement();
		}
		return instance;
	}

	/**
	 * private contructor
	 * 
	 */
	private AnExampleOfCatalogManagement() {
		super();

		/**
		 * List of parameters belonging to each tabs
		 */
		ArrayList<String> tabName = initialiseHashMapSymbolicNameColumnDescription(preferences, hashMapSymbolicNameColumnDescription);
		// The map has to be filled by the previous call before it is handed on, or the editor
		// would see no column descriptions.
		nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
		nameTranslationEditorMap.setTabName(tabName);
	}

	/**
	 * Initialize the column description. The preferences are loaded to remember user's requested display order, name, ... these preferences are used to initialise
	 * tabName and hashMapSymbolicNameColumnDescription
	 * 
	 * @param preferences
	 *            preferences object
	 * @param hashMapSymbolicNameColumnDescription
	 *            [out] hashMap [out]
	 * @return list of tabName to be used during name translation editor dialog
	 */
	public ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(Preferences preferences, HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> hashMapSymbolicNameColumnDescription) {

		ArrayList<String> tabName = new ArrayList<String>();
		// Clearing first makes a second call rebuild the map from the preferences instead of
		// merging with old entries.
		hashMapSymbolicNameColumnDescription.clear();
		// Every enum constant gets exactly one entry, so the get calls below never return null for
		// a constant that exists.
		for (AnExampleOfEnumColumnNames symbolicName : AnExampleOfEnumColumnNames.values()) {
			hashMapSymbolicNameColumnDescription.put(symbolicName, new ColumnDescription<AnExampleOfEnumColumnNames>(preferences, symbolicName));
		}

		/**
		 * parameters and tabs used in name translation  editor dialog
		 * 
		 * @see NameTranslationEditorMap for more details
		 * @see AbstractNameTranslationEditorMap.updateHashMapSymbolicNameColumnDescription to access the indices.
		 */
		int tabIndex = 0;
		// The tab index is the position of the name in tabName: "Mandatory Params" is added first,
		// so it is tab 0. A new tab must be appended before its parameters use the next index.
		tabName.add("Mandatory Params");            hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.KINDOFLINE).setTrueParameters(tabIndex);
                                                    hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.OBJECTCODE).setTrueParameters(tabIndex);
                                                    hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.RIGHTASCENSION).setTrueParameters(tabIndex);
                                                    hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.DECLINATION).setTrueParameters(tabIndex);
		
		return tabName;
	}

	/**
	 * This function is used by AbstractCatalogManagement functions and has to be implemented in each catalog management class (like this class).
	 * @return the return expected value  depends on the type of catalog being managed (see AbstractCatalogManagement):
	 * <ul>
	 * <li>  false for an observable catalog of stars because each observable star is an object  and each object has an id, a name and coordinates but (EG coming from some database)  has no property of group because a observable star does not belongs to a group. </li>
	 * <li>  true for a catalog of standard star  (or any kind of group, eg defining a grid in a field of view); because when the observer retrieve information from the database the standard star belongs to a group.</li> 
	 * </ul>
	 * No other test is possible to deductively proves a correct guess of the typeof catalog
	 * 
	 * @see AbstractCatalogManagement
	 */
	@Override
	public boolean getGroupMode() {
		// False, so the catalog is not handled in group mode.
		return false;
	}
	
	/**
	 * This function is used by AbstractCatalogManagement functions and has to be implemented in each catalog management class (like this class).
	 * @return the return expected value  depends on the type of catalog being managed (see AbstractCatalogManagement):
	 * <ul>
	 * <li>  true if it is possible to send information to the database connected to this catalog, else false </li>
	 * </ul>
	 * No other test is possible to deductively proves a correct guess of the typeof catalog
	 * 
	 * @see AbstractCatalogManagement
	 */
	@Override
	public boolean getSendMode() {
		// True, so sending information to the connected database is allowed.
		return true;
	}
	
	/**
	 * This function is used by AbstractCatalogManagement functions and has to be implemented in each catalog management class (like this class).
	 * @return the return expected value  depends on the type of catalog being managed (see AbstractCatalogManagement):
	 * <ul>
	 * <li>  true if only one variable object of the catalog can be selected at a time.
	 * <li>  false is several variable objects of the catalog can be selected at a time. 
	 *  </ul>
	 * No other test is possible to deductively proves a correct guess of the type of catalog
	 * 
	 * @see AbstractCatalogManagement
	 */
	@Override
	public boolean getSingleSelectionMode() {
		// True, so only one object of the catalog can be selected at a time.
		return true;
	}

	/**
	 * This function is used by AbstractCatalogManagement functions and has to be implemented in each catalog management class (like this class).
	 * @return the return expected value  depends on the type of catalog being managed (see AbstractCatalogManagement):
	 * <ul>
	 * <li>  true if it is appropriated for this type of catalog to have a check box column in the rdbtableview  </li>
	 * <li>  false if for this type of catalog a check box column is not appropriated because   for example a list selection event is available and can be
	 * used instead. </li>
	 * </ul>
	 * No other test is possible to deductively proves a correct guess of the type of catalog
	 * 
	 * @see AbstractCatalogManagement
	 */
	@Override
	public boolean useCheckBoxSelectionMode() {
		// True, so the table gets a check box column for selection.
		return true;
	}

	/**
	 * A new listener is added on every call, so calling this twice on the same table reports each
	 * selection twice.
	 */
	@Override
	public void addListSelectionListener(JTable jTable, RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel) {
		// Add necessary event listener for user row selection
		ListSelectionModel rowSM = jTable.getSelectionModel();
		ToolSelectionListener toolSelectionListener = new ToolSelectionListener(rdbTableModel);
		rowSM.addListSelectionListener(toolSelectionListener);
	}


	/**
	 * ToolSelectionListener catch an event if one of the jTable row is selected. Then it prints in the Console the row number. Then it call the call back function
	 * selectFromTable
	 * 
	 * @see selectFromTable
	 * 
	 */
	private class ToolSelectionListener implements ListSelectionListener {
		private RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel;
		/**
		 * Starts at -1, which is never a valid row, so the first real selection is always handled.
		 */
		private int lastSelectedRow = -1;

		public ToolSelectionListener(RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel) {
			this.rdbTableModel = rdbTableModel;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (lsm.isSelectionEmpty()) {
				System.out.println("No rows are selected.");
			} else {
				// With a single selection the minimum index is the selected row; with several,
				// only the lowest one is used.
				int selectedRow = lsm.getMinSelectionIndex();
				// A selection change can fire more than one event for the same row; this check
				// makes selectFromTable run once per new row. Clearing the selection leaves
				// lastSelectedRow unchanged, so picking the same row again afterwards is not
				// reported.
				if (selectedRow != lastSelectedRow) {
					lastSelectedRow = selectedRow;
					System.out.println("Row " + selectedRow + " is now selected.");
					selectFromTable(rdbTableModel, selectedRow);
				}
			}
		}
	}

	/**
	 * The row is a view index counted from 0; for now it is only printed.
	 */
	private void selectFromTable(RdbTableModel<AnExampleOfEnumColumnNames> rdTableModel, int selectedRow) {
		System.out.println("CatalogManagement:selectFromTable: (row and ref star number start at 0) Row selected:" + selectedRow);
	}

}
