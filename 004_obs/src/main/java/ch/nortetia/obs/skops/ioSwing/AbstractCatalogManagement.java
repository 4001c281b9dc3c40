package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslationEditorMap;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * 
 * The main purpose of this class is to initiate the use of the catalog<BR>
 * 
 */

public abstract class AbstractCatalogManagement<EnumColumnNames extends Enum<EnumColumnNames>> implements InterfaceConfigurationTableChanged<EnumColumnNames> {
	
	/**
	 * This list contain frames concerning a target selection for a task
	 */
	private ArrayList<TargetSelectionToolFrame<EnumColumnNames>> openedTargetSelectionToolFrameList = new ArrayList<TargetSelectionToolFrame<EnumColumnNames>>();

	protected NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap = new NameTranslationEditorMap<EnumColumnNames>();

	private int numberOfMissingMandatoryColumns;
	private int numberOfMissingOptionalColumns;
		

	public abstract HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription();

	public abstract void resetCatalogMagement();


	// /////////////////////////////////////////////////////////////////////////////////////
	//
	// abstract method
	//
	// /////////////////////////////////////////////////////////////////////////////////////


	protected abstract void addListSelectionListener(JTable jTable, RdbTableModel<EnumColumnNames> rdbTableModel);

	/**
	 * Does this TargetITargetSelectionTool works in group mode 
	 * (ie multiple selection of objects (in the catalog target selection tool frame) and then grouping all of them in one task)
	 * @return <i>true</i> if the group mode is used
	 */
	protected abstract boolean getGroupMode();

	/**
	 * Does this TargetITargetSelectionTool works in send mode 
	 * (ie  selection one object (in the catalog target selection tool frame)  and then sending immediately task to treatment)
	 * @return <i>true</i> if the send mode is used
	 */
	protected abstract boolean getSendMode();

	/** 
	 * Does this TargetITargetSelectionTool works with only one selection of an object 
	 * (in the catalog target selection tool frame)
	 * @return<em>true</em> if the SingleSelectionMode mode is used
	 * 
	 */
	protected abstract boolean getSingleSelectionMode();

	/**
	 * Does the target selection frame is header using check box mode representation for selecting an object
	 */
	protected abstract boolean useCheckBoxSelectionMode();

	/**
	 * Opens the catalog in a new target selection frame, or returns null if it could not be opened
	 */
	public TargetSelectionToolFrame<EnumColumnNames> openCatalogOnGui(JFrame jframe, String fileName, ArrayList<EnumColumnNames> enumColumnNamesList,
			EnumColumnNames enumForKindOfLine, EnumColumnNames enumForAlpha, EnumColumnNames enumForDelta, boolean addButtonSendAllObservable) {

		RdbFile rdbFile = getRdbFile(fileName);
		if (rdbFile==null) return null;
				
		//check if Dialog have not been cancel
		NameTranslationEditorDialog<EnumColumnNames> nameTranslationEditorDialog = new NameTranslationEditorDialog<EnumColumnNames>(jframe, nameTranslationEditorMap, fileName, rdbFile);
		// The user may cancel the name translation dialog; nothing is saved or opened in that
		// case.
		boolean  dialogValidation = nameTranslationEditorDialog.isUserValidated();
		if( !dialogValidation  ) {
			System.out.println("Catalog Canceled by user");
			return null;
		}
		// save GUI state
		nameTranslationEditorDialog.saveState();
		// clone HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription;
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
		// build translator
		NameTranslator<EnumColumnNames> nameTranslator = new NameTranslator<EnumColumnNames>(hashMapSymbolicNameColumnDescription);

		// The file read for checking is dropped; the catalog is read again below through the
		// translator.
		rdbFile = null;

		RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic = null;
		try {
			rdbFileSymbolic = new RdbFileSymbolic<EnumColumnNames>(fileName, nameTranslator);			
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace();	
			return null;
		}

		boolean groupMode = getGroupMode();
		boolean sendMode = getSendMode();
		boolean singleSelectionMode = getSingleSelectionMode();
		boolean useCheckBoxSelectionMode = useCheckBoxSelectionMode();

		TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame = new TargetSelectionToolFrame<EnumColumnNames>(
				this, fileName, rdbFileSymbolic, groupMode, sendMode, singleSelectionMode, useCheckBoxSelectionMode, enumColumnNamesList, enumForAlpha, enumForDelta, enumForKindOfLine, addButtonSendAllObservable);

		RdbTableModel<EnumColumnNames> rdbTableModel = targetSelectionToolFrame.getRdbTableModel();

		// /////////////////////////////
		openedTargetSelectionToolFrameList.add(targetSelectionToolFrame);

		// listen to the row selections in the table of the frame
		JTable jTable = targetSelectionToolFrame.getJTable();
		// The row selection listener is attached only after the frame is registered in the list.
		addListSelectionListener(jTable, rdbTableModel);

		return targetSelectionToolFrame;
	}

	/**
	 * Opens the catalog without a frame, or returns null if it could not be opened
	 */
	public RdbFileSymbolic<EnumColumnNames> openCatalog(JFrame jframe, String fileName, ArrayList<EnumColumnNames> enumColumnNamesList,
			EnumColumnNames enumForKindOfLine, EnumColumnNames enumForAlpha, EnumColumnNames enumForDelta) {

		RdbFile rdbFile = getRdbFile(fileName);
		if (rdbFile==null) return null;
				
		//check if Dialog have not been cancel
		NameTranslationEditorDialog<EnumColumnNames> nameTranslationEditorDialog = new NameTranslationEditorDialog<EnumColumnNames>(jframe, nameTranslationEditorMap, fileName, rdbFile);
		boolean  dialogValidation = nameTranslationEditorDialog.isUserValidated();
		if( !dialogValidation  ) {
			System.out.println("Catalog Canceled by user");
			return null;
		}
		// save GUI state
		nameTranslationEditorDialog.saveState();
		// clone HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription;
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
		// build translator
		NameTranslator<EnumColumnNames> nameTranslator = new NameTranslator<EnumColumnNames>(hashMapSymbolicNameColumnDescription);

		// The file read for checking is dropped; the catalog is read again below through the
		// translator.
		rdbFile = null;

		RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic = null;
		try {
			rdbFileSymbolic = new RdbFileSymbolic<EnumColumnNames>(fileName, nameTranslator);
		
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace();	
			return null;
		}

		return rdbFileSymbolic;
	}

	/**
	 * When the configuration table has been changed for a target selection frame, most of time due a configuration dialog ending
	 */
	public void configurationTableChanged( TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame) {
		JTable jTable = targetSelectionToolFrame.getJTable();
		RdbTableModel<EnumColumnNames> rdbTableModel = targetSelectionToolFrame.getRdbTableModel();
		
		// Called again after a configuration change so the table gets a row selection listener
		// again.
		addListSelectionListener(jTable, rdbTableModel);
	}


	/**
	 * Returns null after showing an error dialog for a bad format, an I/O error or an empty file;
	 * callers treat null as "do not open".
	 */
	private RdbFile getRdbFile(String fileName){
		RdbFile rdbFile = null;
		try {
			rdbFile = checkRdbCatalog(fileName);
		} catch (RdbFile.RdbNotRdbFile erdb) {
			System.out.println("getRdbFile: Not a rdb File.");
			JOptionPane.showMessageDialog(null, "Bad format in the input catalog" + ":\n" + "more information in the \"Help->Debug->Log Messages\" window." + "\n",
					"Bad format in the input catalog", JOptionPane.ERROR_MESSAGE);	
			return null;
		} catch (IOException ee) {

			System.out.println("getRdbFile: I/O exception: " + ee.toString());
			JOptionPane.showMessageDialog(null, "I/O exception" + " during catalog acces" + ":\n" + ee.toString() + "\n",
					"I/O exception", JOptionPane.ERROR_MESSAGE);
			return null;

		} catch (ExceptionRdbEmptyFile e) {
			System.out.println("getRdbFile: Empty Rdb File");
			JOptionPane.showMessageDialog(null, "Empty Rdb file\n",
					"Empty Rdb file", JOptionPane.ERROR_MESSAGE);	
			return null;
		}
		return rdbFile;
	}

	/**
	 * Check the validity of the selected catalog -> generate log messages
	 * 
	 * @param fileName
	 * @return the opened rdb file
	 * @throws IOException
	 * @throws RdbFile.RdbNotRdbFile
	 * @throws ExceptionRdbEmptyFile if the file has no lines
	 */

	private RdbFile checkRdbCatalog(String fileName) throws IOException, RdbFile.RdbNotRdbFile, ExceptionRdbEmptyFile {

		RdbFile rdbFile = new RdbFile(fileName);

		// A file with zero lines is rejected here, before column checking, so checkColumns never
		// runs on an empty catalog.
		if( rdbFile.getNbLines()==0) {
			ExceptionRdbEmptyFile e = new  ExceptionRdbEmptyFile();
			throw e;
		}
		checkColumns(rdbFile);

		return rdbFile;
	}
	
	/**
	 * Check if the columns needed are present, using the user names of the
	 * symbolic columns. Generate log message if a column is missing
	 */

	private void checkColumns(RdbFile rdbFile) {

		// reset of the number of column missing
		numberOfMissingMandatoryColumns = 0;
		numberOfMissingOptionalColumns = 0;
		
		// A cloned map is iterated, so this check does not alter the editor's own map.
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapColumnName = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
		for (Iterator<EnumColumnNames> i = hashMapColumnName.keySet().iterator(); i.hasNext();) {
			EnumColumnNames key = i.next();

			ColumnDescription<EnumColumnNames> columnDescription = hashMapColumnName.get(key);
			
			// check symbolic name for special columns not in the cat
			if( key.toString().equals("config") || key.toString().equals("userData") ) {
				continue;
			}
			

			// Columns are looked up by the user name chosen in the translation editor, not by the
			// symbolic enum name.
			if (!rdbFile.columnGenericExists( columnDescription.getUserName() )) {
				if (columnDescription.isMandatory()) {
					System.out.println("This mandatory column is missing: " + columnDescription.getUserName());
					this.numberOfMissingMandatoryColumns++;
				} else {
					System.out.println("This optional  column is missing: " + columnDescription.getUserName());
					this.numberOfMissingOptionalColumns++;
				}
			}
			
		}
	}


	/**
	 * Attention if TargetSelectionToolFrame is closed by cross it will not be
	 * suppress from this list as a possible target as a dependent object
	 */
	public ArrayList<TargetSelectionToolFrame<EnumColumnNames>> getOpenedTargetSelectionToolFrameList() {
		return openedTargetSelectionToolFrameList;
	}

	/**
	 * Removes a frame from the list of opened target selection frames
	 */
	@SuppressWarnings("unused")
	private void suppressElementInOpenedTargetSelectionToolFrameList(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame) {
		openedTargetSelectionToolFrameList.remove(targetSelectionToolFrame);
	}

	public Preferences getPreferences() {
		LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO, "AbstractCatalogManagement:" +
		"Get Preferences (ColumnDescription)");
		// The node is keyed on the package of ColumnDescription, so all subclasses share the same
		// stored column settings.
		return Preferences.userNodeForPackage(ColumnDescription.class);
	}
}
