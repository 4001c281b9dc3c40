/*
 * Supplies one lazily created catalog manager for the example column enum. It builds one column
 * description per enum constant, marks four of them as mandatory on a single tab, and hands that
 * map and the tab names to the inherited editor map, which the base class clones when it opens a
 * catalog. Its mode methods set the frame to send mode with single selection and check boxes. Each
 * table passed to it gets a listener that reports row changes.
 */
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

public class AnExampleOfCatalogManagement extends AbstractCatalogManagement<AnExampleOfEnumColumnNames> {

	private static AnExampleOfCatalogManagement instance;

	/**
	 * The field initializers at the end of the class run before this body, so preferences and the
	 * map are already set here. The map is filled first and only then handed to the editor map.
	 */
	private AnExampleOfCatalogManagement() {
		//initiate translator map
		ArrayList<String> tabName = this.initialiseHashMapSymbolicNameColumnDescription(preferences, hashMapSymbolicNameColumnDescription);

		nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
		nameTranslationEditorMap.setTabName(tabName);

	}

	// singleton pattern
	public static AnExampleOfCatalogManagement getInstance() {
		// The instance is created on the first call; later calls return the same instance and its
		// map.
		if (instance == null) {
			instance = new AnExampleOfCatalogManagement();
		}

		return instance;
	}
			
	/**
	 * This method builds the HashMap of ColumnDescription, one for each
	 * symbolic name, and marks the mandatory columns.
	 * 
	 * It returns the list of tab names
	 */
	public ArrayList<String> initialiseHashMapSymbolicNameColumnDescription(Preferences preferences,
			HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> hashMapSymbolicNameColumnDescription) {

		ArrayList<String> tabName = new ArrayList<String>();

		// reset the HashMap
		hashMapSymbolicNameColumnDescription.clear();

		// initiate hashMapSymbolicNameColumnDescription
		for (AnExampleOfEnumColumnNames symbolicName : AnExampleOfEnumColumnNames.values() ){
			// The map is cleared just above, so repeated calls keep no stale entries. Every enum
			// constant gets a description, so the get calls below find an entry for each of the
			// four keys.
			hashMapSymbolicNameColumnDescription.put(symbolicName, 
					new ColumnDescription<AnExampleOfEnumColumnNames>(preferences, symbolicName));			
		}

		// This is an index into tabName: the four mandatory columns go on tab 0, which is the
		// "Mandatory Params" entry added next.
		int tabIndex = 0;

		tabName.add("Mandatory Params");

		// set mandatory column
		hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.KINDOFLINE).setTrueParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.OBJECTCODE).setTrueParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.RIGHTASCENSION).setTrueParameters(tabIndex);
		hashMapSymbolicNameColumnDescription.get(AnExampleOfEnumColumnNames.DECLINATION).setTrueParameters(tabIndex);

		return tabName;
	}

	@Override
	public boolean getGroupMode() {
		return false;
	}

	/**
	 * openCatalogOnGui reads this and passes it to the frame together with the other three mode
	 * flags.
	 */
	@Override
	public boolean getSendMode() {
		return true;
	}

	@Override
	public boolean getSingleSelectionMode() {
		return true;
	}

	@Override
	public boolean useCheckBoxSelectionMode() {
		return true;
	}

	@Override
	public void addListSelectionListener(JTable jTable,
			RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel) {
		// Ask for selection on the table of the opened catalog
		ListSelectionModel rowSM = jTable.getSelectionModel();
		// A new listener is made on each call, so each table, including one registered again
		// through configurationTableChanged, keeps its own last-row state.
		ToolSelectionListener toolSelectionListener = new ToolSelectionListener(rdbTableModel);
		rowSM.addListSelectionListener(toolSelectionListener);
	}

	/**
	 * 
	 * List Selection Listener for the selection of a row in the catalog table
	 */
	private class ToolSelectionListener implements ListSelectionListener {
		/**
		 * The value -1 means no row has been handled yet, so the first selection, row 0 included,
		 * passes the check below.
		 */
		private int lastSelectedRow = -1;

		private RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel;

		public ToolSelectionListener(RdbTableModel<AnExampleOfEnumColumnNames> rdbTableModel) {
			super();
			this.rdbTableModel = rdbTableModel;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {

			// Is something selected?
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();

			// Clearing the selection does not reset lastSelectedRow, so selecting the same row
			// again afterwards is not reported.
			if (lsm.isSelectionEmpty()) {
				System.out.println("No rows are selected.");
			} else {
				int selectedRow = lsm.getMinSelectionIndex();// Min and Max have
															// the same value
				if (selectedRow != lastSelectedRow) {
					// Several events that all report, for example, row 3 are handled once, so
					// selectFromTable runs only when the row changes.
					lastSelectedRow = selectedRow;

					System.out.println("Row " + selectedRow + " is now selected.");

					selectFromTable(rdbTableModel, selectedRow);
				}
			}
		}
	}
	
	/**
	 * This only logs the row index; rdTableModel is not read here.
	 */
	private void selectFromTable(RdbTableModel<AnExampleOfEnumColumnNames> rdTableModel, int selectedRow) {
		System.out.println("CatalogManagement:selectFromTable:"
				+ " (row and ref star number start at 0) Row selected:" + selectedRow);

	}

	@Override
	public void resetCatalogMagement() {
	
	}



	// hashMapSymbolicNameColumnDescription is a hashmap to connect enum value and ColumnDescription
	private HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> hashMapSymbolicNameColumnDescription
				= new HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>>(256);

	
	/**
	 * This runs after the map field and before the constructor body. getPreferences also writes an
	 * info line to the log frame.
	 */
	private Preferences preferences = getPreferences();
	/**
	 * @return the hashMapSymbolicNameColumnDescription
	 */
	@Override
	public HashMap<AnExampleOfEnumColumnNames, ColumnDescription<AnExampleOfEnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
		return hashMapSymbolicNameColumnDescription;
	}



	
}
