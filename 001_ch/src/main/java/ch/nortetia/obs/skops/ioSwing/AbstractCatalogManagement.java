package ch.nortetia.obs.skops.ioSwing;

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
 * To manage the combination (catalog opening + tool display + update).
 *
 * @param <EnumColumnNames> column name enum
 */
public abstract class AbstractCatalogManagement<EnumColumnNames extends Enum<EnumColumnNames>> implements InterfaceConfigurationTableChanged<EnumColumnNames>{
	/**
	 * Frames are added in openCatalogOnGui; the only removal shown is the private method further
	 * down.
	 */
	private ArrayList<TargetSelectionToolFrame<EnumColumnNames>> openedTargetSelectionToolFrameList=new ArrayList<TargetSelectionToolFrame<EnumColumnNames>>();	
	protected NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap=new NameTranslationEditorMap<EnumColumnNames>();
	
	/**
	 * These counters are shared across calls and are reset only by checkColumns, so they always
	 * describe the most recently checked file.
	 */
	private int numberOfMissingMandatoryColumns;
	private int numberOfMissingOptionalColumns;
	
	protected abstract boolean useCheckBoxSelectionMode();
	protected abstract boolean getGroupMode();
	protected abstract boolean getSendMode();
	protected abstract boolean getSingleSelectionMode();
	
	protected abstract void addListSelectionListener(JTable jTable, RdbTableModel<EnumColumnNames> rdbTableModel);
	
	public TargetSelectionToolFrame<EnumColumnNames> openCatalogOnGui(
			JFrame jframe, 
			String fileName, 
			ArrayList<EnumColumnNames> enumColumnNamesList, 
			EnumColumnNames enumForKindOfLine, 
			EnumColumnNames enumForAlpha, 
			EnumColumnNames enumForDelta,
			boolean addButtonSendAllObservable) {
		RdbFile rdbFile = getRdbFile(fileName);
		if (rdbFile == null)
			return (null);
		// Any missing column, even an optional one, opens the editor, so the user can map or
		// accept defaults before the symbolic file is built.
		if (numberOfMissingMandatoryColumns > 0 || numberOfMissingOptionalColumns > 0) { // missings columns on Catalog 
			NameTranslationEditorDialog<EnumColumnNames> nameTranslationEditorDialog = new NameTranslationEditorDialog<EnumColumnNames>(jframe, nameTranslationEditorMap, fileName, rdbFile);
			if (!nameTranslationEditorDialog.isUserValidated()) {
				System.out.println("Catalog Canceled by user");
				return (null);
			}
			// The mapping must be saved before it is cloned below, or the translator would miss
			// the user's edits.
			nameTranslationEditorDialog.saveState();
		}
		// The translator gets a cloned map, so later edits to nameTranslationEditorMap do not
		// change catalogs that are already open.
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
		NameTranslator<EnumColumnNames> nameTranslator = new NameTranslator<EnumColumnNames>(hashMapSymbolicNameColumnDescription);
		// The file is read again through RdbFileSymbolic; the first RdbFile is used only for the
		// column check and for the dialog.
		rdbFile = null;
		RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic = null;
		try {
			rdbFileSymbolic = new RdbFileSymbolic<EnumColumnNames>(fileName,nameTranslator);
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace();
			return (null);
		}
		boolean groupMode=getGroupMode();
		boolean sendMode=getSendMode();
		boolean singleSelectionMode=getSingleSelectionMode();
		boolean useCheckBoxSelectionMode = useCheckBoxSelectionMode();
		TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame = new TargetSelectionToolFrame<EnumColumnNames>(
				this, 
				fileName, 
				rdbFileSymbolic, 
				groupMode,
				sendMode, 
				singleSelectionMode,
				useCheckBoxSelectionMode,
				enumColumnNamesList, 
				enumForAlpha, 
				enumForDelta,
				enumForKindOfLine,
				addButtonSendAllObservable);
		RdbTableModel<EnumColumnNames> rdbTableModel = targetSelectionToolFrame.getRdbTableModel();
		openedTargetSelectionToolFrameList.add(targetSelectionToolFrame);
		JTable jTable = targetSelectionToolFrame.getJTable();
		// The listener is attached after the frame is registered; configurationTableChanged
		// attaches it again whenever the table is rebuilt.
		addListSelectionListener(jTable,rdbTableModel);
		return (targetSelectionToolFrame);
	}
	/**
	 * Central catalog loading method.
	 * 
	 * Read the input catalog.
	 * A check on columns is done (@link #getRdbFile(String)). If at least one column is missing, the name translation editor dialog is opened.
	 * 
	 * @param jframe
	 * @param fileName
	 * @param enumColumnNamesList
	 * @param enumForKindOfLine
	 * @param enumForAlpha
	 * @param enumForDelta
	 * @return
	 */
	
	public RdbFileSymbolic<EnumColumnNames> openCatalog(
			JFrame jframe, 
			String fileName, 
			ArrayList<EnumColumnNames> enumColumnNamesList, 
			EnumColumnNames enumForKindOfLine, 
			EnumColumnNames enumForAlpha, 
			EnumColumnNames enumForDelta) {
		// This has the side effect of resetting the missing-column counters tested on the next
		// line.
		RdbFile rdbFile = getRdbFile(fileName); // read catalog and count missing mandatory and optional columns
		if (rdbFile == null)
			return (null);
		if (numberOfMissingMandatoryColumns > 0 || numberOfMissingOptionalColumns > 0) { // missings columns on Catalog column: update GUI 
			NameTranslationEditorDialog<EnumColumnNames> nameTranslationEditorDialog = new NameTranslationEditorDialog<EnumColumnNames>(jframe, nameTranslationEditorMap, fileName, rdbFile);
			if (!nameTranslationEditorDialog.isUserValidated()) {
				System.out.println("Catalog Canceled by user");
				return (null);
			}
			nameTranslationEditorDialog.saveState();
		}
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
		NameTranslator<EnumColumnNames> nameTranslator = new NameTranslator<EnumColumnNames>(hashMapSymbolicNameColumnDescription);
		rdbFile = null;
		RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic = null;
		try {
			rdbFileSymbolic = new RdbFileSymbolic<EnumColumnNames>(fileName,nameTranslator);
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace();
			return (null);
		}
		return rdbFileSymbolic;
	}
	
	/**
	 * Called when the configuration table of the frame changed: the list selection listener is added again.
	 */
	@Override
	public void configurationTableChanged(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame) {
		JTable jTable = targetSelectionToolFrame.getJTable();
		RdbTableModel<EnumColumnNames> rdbTableModel = targetSelectionToolFrame.getRdbTableModel();
		addListSelectionListener(jTable,rdbTableModel);
	}
	
	/**
	 * Read the catalog file and count its missing mandatory and optional columns.
	 * On error, a message dialog is displayed.
	 * @param fileName
	 * @return file catalog, or null on error
	 */
	private RdbFile getRdbFile(String fileName) {
		RdbFile rdbFile = null;
		try {
			rdbFile = checkRdbCatalog(fileName);
			return (rdbFile);
		} catch (RdbFile.RdbNotRdbFile erdb) { // not a RDB FILE
			System.out.println("getRdbFile: Not a rdb File.");
			JOptionPane.showMessageDialog(null, "Bad format in the input catalog:\nmore information in the \"Help->Debug->Log Messages\" window.\n",
					"Bad format in the input catalog", JOptionPane.ERROR_MESSAGE);
			return (null);
		} catch (IOException ee) {
			System.out.println("getRdbFile: I/O exception: " + ee.toString());
			JOptionPane.showMessageDialog(null, "I/O exception during catalog acces:\n" + ee.toString() + "\n", "I/O exception", JOptionPane.ERROR_MESSAGE);
			return (null);
		} catch (ExceptionRdbEmptyFile e) {
			System.out.println("getRdbFile: Empty Rdb File");
			JOptionPane.showMessageDialog(null, "Empty Rdb file\n", "Empty Rdb file", JOptionPane.ERROR_MESSAGE);
			return (null);
		}
	}
	
	/**
	 * Check .rdb file format. Update numberOfMissingMandatoryColumns and numberOfMissingOptionalColumns
	 * @param fileName file to check format
	 * @return the rdb file if it is correct, else see exception raise.
	 * @throws IOException error IO
	 * @throws RdbFile.RdbNotRdbFile bad format Rdb file
	 * @throws ExceptionRdbEmptyFile empty Rdb file
	 */
	private RdbFile checkRdbCatalog(String fileName) throws IOException, RdbFile.RdbNotRdbFile, ExceptionRdbEmptyFile{
		RdbFile rdbFile = new RdbFile(fileName);
		// A file with zero lines is reported as ExceptionRdbEmptyFile, not as a format error.
		if (rdbFile.getNbLines() == 0) // empty file
		{
			ExceptionRdbEmptyFile e = new ExceptionRdbEmptyFile();
			throw e;
		}
		checkColumns(rdbFile);
		return rdbFile;
	}
	
	/**
	 * Update numberOfMissingMandatoryColumns and numberOfMissingOptionalColumns
	 * @param rdbFile catalog file (may be)
	 */
	private void checkColumns(RdbFile rdbFile)
	{
		numberOfMissingMandatoryColumns = 0;
		numberOfMissingOptionalColumns = 0;
		HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapColumnName = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription(); // symbolic name + column description
		Iterator<EnumColumnNames> i = hashMapColumnName.keySet().iterator();
		while (i.hasNext()) {
			EnumColumnNames key = i.next();
			ColumnDescription<EnumColumnNames> columnDescription = hashMapColumnName.get(key);
			// "config" and "userData" are never counted as missing, whatever their mandatory flag
			// says.
			if (key.toString().equals("config") || key.toString().equals("userData")) continue;
			// The generic existence test is used so that indexed column names are also accepted.
			if (rdbFile.columnGenericExists(columnDescription.getUserName())) 
				continue;
			if (columnDescription.isMandatory()) 
				numberOfMissingMandatoryColumns++;
			else
				numberOfMissingOptionalColumns++;
		}
	}
	
	public ArrayList<TargetSelectionToolFrame<EnumColumnNames>> getOpenedTargetSelectionToolFrameList() {
		return openedTargetSelectionToolFrameList;
	}
	
	/**
	 * Remove a frame from the list of opened frames.
	 * @param targetSelectionToolFrame
	 */
	private void suppressElementInOpenedTargetSelectionToolFrameList(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame){
		openedTargetSelectionToolFrameList.remove(targetSelectionToolFrame);
	}
	
	public Preferences getPreferences() {
		// Preferences are stored under the package node of ColumnDescription, so every subclass
		// shares the same node.
		return Preferences.userNodeForPackage(ColumnDescription.class);
	}
}
