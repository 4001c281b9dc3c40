/*
 * Shows an RDB catalog as a Swing table where the user chooses which columns appear, ticks rows in
 * an optional SELECT column, auto-ticks observable targets by an airmass limit, exports ticked
 * rows and sends the current row selection to registered listeners. createGui builds the
 * column-name array from the symbolic columns marked selected in the NameTranslator, then adds the
 * plain file columns flagged in user Preferences. It then creates the model, menus, table, buttons
 * and popup. A change in column choice is written back to the translator or to Preferences, and
 * refreshAccordingToPreferences rebuilds the whole frame, restores the row selection and notifies
 * the owner. fireValueChanged snapshots the view selection into selectedRows, which
 * getSelectedRows later maps to model rows.
 */
package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.util.FileFilterGeneral;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * This class is a generic table viewer for Symbolic RDB file
 */
public class TargetSelectionToolFrame<EnumColumnNames extends Enum<EnumColumnNames>> extends JFrame {

    private static final long serialVersionUID = -4013927718209007585L;

    /**
     * Told through configurationTableChanged after every column-layout rebuild, once the new model
     * and table exist.
     */
    private InterfaceConfigurationTableChanged<EnumColumnNames> owner;

    /**
     * Remembered so refreshAccordingToPreferences can pass it back to createGui when it rebuilds.
     */
    private String fileName;
    private RdbTableModel<EnumColumnNames> rdbTableModel;
    private JTable jTable;
    private RdbFileSymbolic<EnumColumnNames> rdbFile;

    /**
     * Snapshot of view-row indices taken by fireValueChanged or refreshAccordingToPreferences;
     * getSelectedRows converts it to model indices.
     */
    private int[] selectedRows;
    /**
     * First selected view row, recorded by the group-mode selection listener.
     */
    private int currentSelectedLine;

    /**
     * In group mode rows are a target-star line followed by its member lines; this forces single
     * selection, disables sorting, leaves the service header empty and installs the reference-icon
     * listener.
     */
    private boolean groupMode;
    /**
     * When true, no SEND buttons and no popup menu are created.
     */
    private boolean sendMode;

    private boolean singleSelectionMode;
    /**
     * Adds the SELECT check column at index 0, together with the Selection and Export menus and
     * the criteria dialog that work on it.
     */
    private boolean useCheckBoxSelectionMode;

    private boolean addButtonSendAllObservable;

    /**
     * Its order sets the left-to-right order of the symbolic data columns.
     */
    private ArrayList<EnumColumnNames> EnumColumnNamesList;

    /**
     * Columns holding the hour-formatted and angle-formatted coordinates that doSelection converts
     * to degrees.
     */
    private EnumColumnNames enumForAlpha;
    private EnumColumnNames enumForDelta;

    /**
     * Passed to isTargetStar to tell group heads from member lines.
     */
    private EnumColumnNames enumForKindOfLine;

    /**
     * Only created in check-box mode, so only the Selection menu, which exists only in that mode,
     * uses it.
     */
    private DialogDefineSelectionCriteria defineSelectionCriteriaDialog;

    private JPopupMenu popup;

    private ColumnCheckBoxDialog columnCheckBoxDialog;

    protected EventListenerList listeners = new EventListenerList();

    /**
     * Check boxes of the column dialog; their states are read back when the dialog is validated.
     */
    private ArrayList<JCheckBox> jcbArrayList = new ArrayList<JCheckBox>();


    /**
     * Stores every option before calling createGui, because createGui reads these fields; the
     * frame is packed and visible when the constructor returns.
     */
    public TargetSelectionToolFrame(InterfaceConfigurationTableChanged<EnumColumnNames> owner, String fileName,
	    RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic, boolean groupMode, boolean sendMode,
	    boolean singleSelectionMode, boolean useCheckBoxSelectionMode,
	    ArrayList<EnumColumnNames> enumColumnNamesList, EnumColumnNames enumForAlpha, EnumColumnNames enumForDelta,
	    EnumColumnNames enumForKindOfLine, boolean addButtonSendAllObservable) {

	super("Target Selection Tool - " + fileName);
	this.owner = owner;
	this.rdbFile = rdbFileSymbolic;

	this.groupMode = groupMode;
	this.sendMode = sendMode;

	this.singleSelectionMode = singleSelectionMode;
	this.useCheckBoxSelectionMode = useCheckBoxSelectionMode;

	this.EnumColumnNamesList = enumColumnNamesList;

	this.enumForAlpha = enumForAlpha;
	this.enumForDelta = enumForDelta;
	this.enumForKindOfLine = enumForKindOfLine;
	this.addButtonSendAllObservable = addButtonSendAllObservable;

	createGui(fileName, rdbFileSymbolic);
    }

    /**
     * Linear scan over the translator's column descriptions comparing user names; a match means
     * the column's display state lives in the translator, otherwise it lives in Preferences.
     */
    private boolean isAColumnTool(String name) {
	NameTranslator<EnumColumnNames> nameTranslator = rdbFile.getNameTranslator();

	for (EnumColumnNames key : nameTranslator.getHashMapSymbolicNameColumnDescription().keySet()) {
	    if (nameTranslator.getHashMapSymbolicNameColumnDescription().get(key).getUserName().equals(name)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Steps 1 to 5 must run in this order: the model must exist before the table is bound to it,
     * and the table must exist before its listeners and sorter are added.
     */
    private void createGui(String fileName, RdbFileSymbolic<EnumColumnNames> rdbFile) {

	this.fileName = fileName;

	String[] columnNamesOnRdbFile = rdbFile.getAllKeys();
	// _______________________________________________________________________________________________________
	// Step 1: Create the correct model
	// _______________________________________________________________________________________________________

	int startDataColumn;
	// Service columns are the leading columns not read from the file: the line or group column,
	// plus SELECT in check-box mode; startDataColumn is the index of the first file column.
	int nbServiceColumn;
	int targetReference;

	NameTranslator<EnumColumnNames> nameTranslator = rdbFile.getNameTranslator();

	String userName;

	// Extra Preference-flagged columns are counted first because the name array is sized exactly;
	// for example 5 selected symbolic columns, check-box mode and 2 extra columns give 5 + 2 + 2 =
	// 9 names.
	int nb_extraColumn = 0;
	Preferences preferences = getPreferences();
	String preferencesKey;
	for (int i = 0; i < columnNamesOnRdbFile.length; i++) {
	    if (!isAColumnTool(columnNamesOnRdbFile[i])) {
		preferencesKey = columnNamesOnRdbFile[i] + "_DISPLAYED";
		if (preferences.getBoolean(preferencesKey, false)) {
		    nb_extraColumn++;
		}
	    }
	}

	int index = 0;
	// Must equal the number of names the symbolic loop below adds, or the array is mis-sized.
	int nbColumnSelected = getNbSelected(rdbFile);

	// Both branches build the same layout; they differ only in the service header ("" or "NLINE")
	// and in targetReference (1 here, -1 below), which decides whether the reference-icon listener
	// is installed.
	if (groupMode == true) {
	    startDataColumn = 1;
	    nbServiceColumn = 1;
	    if (useCheckBoxSelectionMode) {
		nbServiceColumn++;
		startDataColumn++;
	    }

	    targetReference = 1;

	    userName = "";
	    String[] columnNames = new String[nbColumnSelected + nbServiceColumn + nb_extraColumn];
	    if (useCheckBoxSelectionMode) {
		columnNames[index++] = "SELECT";
	    }
	    columnNames[index++] = userName;

	    // For each enum in list order, a name is added only if the translator knows it, the file
	    // has it and it is marked selected, matching the test in getNbSelected.
	    for (EnumColumnNames symbolicName : EnumColumnNamesList) {
		for (EnumColumnNames key : nameTranslator.getHashMapSymbolicNameColumnDescription().keySet()) {
		    if ((symbolicName == key) && rdbFile.columnExists(key) == true) {
			if (nameTranslator.getColumnDescriptionFromSymbolicName(key).isSelected()) {
			    userName = nameTranslator.getUserNameFromSymbolicName(key);
			    columnNames[index++] = userName;
			}
		    }
		}
	    }

	    // Preference-flagged plain columns follow in the file's own key order.
	    for (int i = 0; i < columnNamesOnRdbFile.length; i++) {
		if (!isAColumnTool(columnNamesOnRdbFile[i])) {
		    preferencesKey = columnNamesOnRdbFile[i] + "_DISPLAYED";
		    if (preferences.getBoolean(preferencesKey, false)) {
			columnNames[index++] = columnNamesOnRdbFile[i];
		    }
		}
	    }

	    rdbTableModel = new RdbTableModel<EnumColumnNames>(rdbFile, columnNames, startDataColumn, targetReference,
		    groupMode, useCheckBoxSelectionMode, enumForKindOfLine);

	} else {
	    startDataColumn = 1;
	    nbServiceColumn = 1;
	    if (useCheckBoxSelectionMode) {
		nbServiceColumn++;
		startDataColumn++;
	    }
	    targetReference = -1;

	    userName = "NLINE";
	    String[] columnNames = new String[nbColumnSelected + nbServiceColumn + nb_extraColumn];
	    if (useCheckBoxSelectionMode) {
		columnNames[index++] = "SELECT";
	    }
	    columnNames[index++] = userName;

	    for (EnumColumnNames symbolicName : EnumColumnNamesList) {
		for (EnumColumnNames key : nameTranslator.getHashMapSymbolicNameColumnDescription().keySet()) {
		    if ((symbolicName == key) && rdbFile.columnExists(key) == true) {
			if (nameTranslator.getColumnDescriptionFromSymbolicName(key).isSelected()) {
			    userName = nameTranslator.getUserNameFromSymbolicName(key);
			    columnNames[index++] = userName;
			}
		    }
		}
	    }

	    for (int i = 0; i < columnNamesOnRdbFile.length; i++) {
		if (!isAColumnTool(columnNamesOnRdbFile[i])) {
		    preferencesKey = columnNamesOnRdbFile[i] + "_DISPLAYED";
		    if (preferences.getBoolean(preferencesKey, false)) {
			columnNames[index++] = columnNamesOnRdbFile[i];
		    }
		}
	    }

	    rdbTableModel = new RdbTableModel<EnumColumnNames>(rdbFile, columnNames, startDataColumn, targetReference,
		    groupMode, useCheckBoxSelectionMode, enumForKindOfLine);
	}

	// _______________________________________________________________________________________________________
	// Step 2: Create the menuBar
	// _______________________________________________________________________________________________________

	JMenuBar menuBar = new JMenuBar();
	setJMenuBar(menuBar);

	// These menus read and write the Boolean in column 0, so they are only offered when that
	// column is the SELECT column.
	if (useCheckBoxSelectionMode) {
	    JMenu menu = createMenuSelection();
	    menuBar.add(menu);

	    menu = createMenuExport();
	    menuBar.add(menu);
	}

	JMenu menu = createMenuColumnSelector(columnNamesOnRdbFile);
	menuBar.add(menu);

	menu = createMenuWindows();
	menuBar.add(menu);

	if (useCheckBoxSelectionMode) {
	    defineSelectionCriteriaDialog = new DialogDefineSelectionCriteria(this);
	    defineSelectionCriteriaDialog.pack();
	}
	// _______________________________________________________________________________________________________
	// Step 3: Create the Table and setModel()
	// _______________________________________________________________________________________________________

	jTable = new JTable();
	jTable.setGridColor(Color.black);
	jTable.setShowGrid(true);

	// Columns are added by hand below to set each width and renderer; with auto-creation off,
	// setModel does not replace them with default columns.
	jTable.setAutoCreateColumnsFromModel(false);
	jTable.setModel(rdbTableModel);

	// Summed column widths size the viewport: for example SELECT 50 + NLINE 50 + 10 data columns ×
	// 80 = 900 pixels, and any sum above 1400 is cut to 1400.
	int maxSize = 0;
	for (int k = 0; k < rdbTableModel.getColumnCount(); k++) {
	    String columnName = rdbTableModel.getColumnName(k);

	    int size = 80;
	    if (columnName.compareTo("SELECT") == 0) {
		size = 50;
	    }
	    if (columnName.compareTo("NLINE") == 0) {
		size = 50;
	    }
	    TableCellRenderer renderer;
	    if (columnName.compareTo("SELECT") == 0) {
		renderer = new CheckCellRenderer();
	    } else {
		renderer = new ColoredTableCellRenderer();
	    }
	    TableColumn column = new TableColumn(k, size, renderer, null);
	    jTable.addColumn(column);
	    maxSize += size;
	}

	maxSize = (maxSize > 1400) ? 1400 : maxSize;

	System.out.println("setPreferredScrollableViewportSize=" + maxSize);
	// The viewport starts 150 pixels high.
	jTable.setPreferredScrollableViewportSize(new Dimension(maxSize, 150));

	// Group mode needs one row at a time because the listener below resolves a single group.
	if (groupMode || singleSelectionMode) {
	    jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	} else {
	    jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	// Sets a single-click reference selection
	if (targetReference != -1) {
	    // On each selection change the group's target line is found, all reference icons are
	    // cleared, then the target icon and its group's reference icons are set; an empty
	    // selection returns early and leaves the icons as they were.
	    ListSelectionModel rowSM = jTable.getSelectionModel();
	    rowSM.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {

		    ListSelectionModel lsm = (ListSelectionModel) e.getSource();

		    if (lsm.isSelectionEmpty()) {
			return;
		    }

		    currentSelectedLine = lsm.getMinSelectionIndex();

		    System.out.println("ListSelectionListener:**************** currentSelectedLine = " + currentSelectedLine + "  source="
			    + e.getSource());

		    int targetLine = rdbTableModel.getTargetLineFromLine(currentSelectedLine);
		    rdbTableModel.clearAllReferenceIcon();
		    rdbTableModel.setTargetIcon(targetLine);
		    rdbTableModel.setAllReferenceIconFromTargetLine(targetLine);
		    
		}
	    });

	}

	// _______________________________________________________________________________________________________
	// Step 4: Put the table into a ScrollPane
	// _______________________________________________________________________________________________________

	JScrollPane scrollPane = new JScrollPane(jTable);
	getContentPane().add(scrollPane, BorderLayout.CENTER);

	// _______________________________________________________________________________________________________

	if (!sendMode) {
	    // SEND buttons appear only outside send mode; the observable variant is optional.
	    JPanel jpane = new JPanel();
	    jpane.add(createButtonSend());
	    jpane.add(createButtonSendAll());
	    if (addButtonSendAllObservable) {
		jpane.add(createButtonSendAllObservable());
	    }
	    getContentPane().add(jpane, BorderLayout.SOUTH);
	}

	// _______________________________________________________________________________________________________

	pack();
	// pack runs first so the frame has its computed size when it is shown.
	setTargetSelectionToolVisible(true);

	// Make rdbTableModel aware of the TargetSelectionToolFrame in order to
	// access
	// some property and populate some GUI field
	rdbTableModel.setAssociatedTargetSelectionToolFrame(this);

	// _______________________________________________________________________________________________________

	if (!groupMode) {
	    // Sorting is skipped in group mode because groups are read as a target line followed by
	    // its member rows, an order a sort would break on screen.
	    jTable.setAutoCreateRowSorter(true);
	    TableRowSorter<RdbTableModel<EnumColumnNames>> tableRowSorter = new TableRowSorter<RdbTableModel<EnumColumnNames>>(
		    rdbTableModel);
	    jTable.setRowSorter(tableRowSorter);

	    Comparator<String> comparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
		    return Double.valueOf(s1).compareTo(Double.valueOf(s2));
		}
	    };
	}
	// _______________________________________________________________________________________________________
	// Step 5: Add a popup menu
	// _______________________________________________________________________________________________________

	if (!sendMode) {
	    // The popup offers the same SEND action as the button and is attached to both the cells
	    // and the header.
	    createPopupMenu();
	    MouseListener popupListener = new PopupListener();
	    jTable.addMouseListener(popupListener);
	    jTable.getTableHeader().addMouseListener(popupListener);
	}
    }

    /*
     * Refreshes the RdbTable by reading the current global Preferences
     */
    private void refreshAccordingToPreferences() {

	// View indices are saved before frameInit, which replaces the frame's root pane and so drops
	// the old table, menus and buttons before createGui builds new ones.
	selectedRows = jTable.getSelectedRows();

	if (selectedRows.length != 0) {
	    System.out.println("refreshAccordingToPreferences: " + selectedRows[0]);
	}

	frameInit();

	createGui(fileName, rdbFile);

	if (selectedRows.length != 0) {
	    for (int i = 0; i < selectedRows.length; i++) {
		// changeSelection with toggle true and extend false adds each saved index to the selection
		// instead of replacing it, so every saved row is re-selected.
		jTable.changeSelection(selectedRows[i], 0, true, false);
	    }
	}

	// Called last so the owner sees the new model and table through the getters.
	owner.configurationTableChanged(this);
    }

    /**
     * Setting NORMAL restores the frame if it was minimized when shown.
     */
    public void setTargetSelectionToolVisible(boolean flag) {
	setVisible(flag);
	if (flag) {
	    setExtendedState(Frame.NORMAL);
	}
    }

    /**
     * Per-package user node; plain file columns are stored under the key "<column
     * name>_DISPLAYED", and absent keys mean not displayed.
     */
    private Preferences getPreferences() {
	return Preferences.userNodeForPackage(TargetSelectionToolFrame.class);
    }

    /**
     * Use to get the number of column to display
     */
    private int getNbSelected(RdbFileSymbolic<EnumColumnNames> rdbFile) {
	// Counts keys that exist in the file and are marked selected.
	int nbSelected = 0;
	NameTranslator<EnumColumnNames> nameTranslator = rdbFile.getNameTranslator();

	for (EnumColumnNames key : nameTranslator.getHashMapSymbolicNameColumnDescription().keySet()) {
	    if (rdbFile.columnExists(key) == false) {
		continue;
	    }

	    if (nameTranslator.getColumnDescriptionFromSymbolicName(key).isSelected()) {
		nbSelected++;
	    }
	}

	return nbSelected;
    }

    /**
     * Writes true into column 0 of every model row, which is the SELECT flag since the Selection
     * menu exists only in check-box mode.
     */
    private void selectAll() {
	for (int i = 0; i < rdbTableModel.getRowCount(); i++) {
	    rdbTableModel.setValueAt(new Boolean(true), i, 0);
	}
    }

    private void unselectAll() {
	for (int i = 0; i < rdbTableModel.getRowCount(); i++) {
	    rdbTableModel.setValueAt(new Boolean(false), i, 0);
	}
    }

    private void doSelection(boolean addFlag) {

	// The current airmass limit from the criteria dialog applies to every row in this pass.
	double limitAirmass = defineSelectionCriteriaDialog.getCriteria();
	boolean status = false;
	// Iterates model rows, not view rows, so a sorted display does not change which lines are
	// tested.
	for (int nRowModel = 0; nRowModel < rdbTableModel.getRowCount(); nRowModel++) {

	    // In group mode only target-star lines are tested; their result is copied to their member
	    // lines further down.
	    if (groupMode) {
		if (!rdbFile.isTargetStar(enumForKindOfLine, nRowModel)) {
		    continue;
		}
	    }

	    Boolean selectedFlag = (Boolean) rdbTableModel.getValueAt(nRowModel, 0);
	    // In add mode rows already ticked stay ticked and are not re-tested, so the pass can only
	    // add ticks.
	    if (addFlag && selectedFlag) {
		continue;
	    }

	    String alpha = rdbFile.getContent(enumForAlpha, nRowModel);
	    // Rows with blank coordinates are skipped and keep their previous flag, even when not in
	    // add mode.
	    if (alpha.trim().length() == 0) {
		continue;
	    }

	    String delta = rdbFile.getContent(enumForDelta, nRowModel);
	    if (delta.trim().length() == 0) {
		continue;
	    }

	    // One second of time equals 15 arc seconds, so 21600 s of time (6 h) gives 21600 × 15 /
	    // 3600 = 90 degrees; declination arc seconds divided by 3600 give degrees, such as 162000
	    // → 45.
	    double alphaDegre = TimeConversion.convertFormattedHourToSecOfTime(alpha) * 15.0 / 3600.0;
	    double deltaDegre = TimeConversion.convertFormattedAngleToSecOfAngle(delta) / 3600.0;

	    status = Airmass.checkTrajectory(alphaDegre, deltaDegre, limitAirmass);

	    // The row's flag becomes the trajectory result, so a previously ticked row that fails is
	    // unticked in replace mode.
	    rdbTableModel.setValueAt(new Boolean(status), nRowModel, 0);

	    // Member rows take the head's flag until the next target-star line or the end of the
	    // model.
	    if (groupMode) { // Select or unSelect line for a list (obs) using
			     // the first line.
		int counter = 1;
		while (nRowModel + counter < rdbTableModel.getRowCount()) {

		    if (rdbFile.isTargetStar(enumForKindOfLine, nRowModel + counter)) {
			break;
		    }
		    rdbTableModel.setValueAt(new Boolean(status), nRowModel + counter, 0);
		    counter++;
		}
	    }
	}
    }

    private void selectARow(int line) {
	System.out.println("!!!!!!TargetSelectionToolFrame:selectARow:line = " + line);
	jTable.setRowSelectionInterval(line, line);
    }

    private void saveAs() {
	// Refuses to open the chooser when no row is ticked, so no empty catalog is written.
	if (!isAtLeastOneSelectedLine()) {
	    JOptionPane.showMessageDialog(null, "No line selected (in the SELECT column), No file written\n",
		    "No File written", JOptionPane.WARNING_MESSAGE);
	    return;
	}

	// The chooser opens on the working directory with the rdb filter and proposes selection.rdb
	// there.
	JFileChooser fc = new JFileChooser(".");
	FileFilterGeneral filter = new FileFilterGeneral();
	filter.addExtension("rdb");
	filter.setDescription("Output catalog (rdb or starlink compatible)");
	fc.setFileFilter(filter);
	File outputFile = new File("./selection.rdb");
	fc.setSelectedFile(outputFile);

	int returnVal = fc.showSaveDialog(this);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    File file = fc.getSelectedFile();
	    saveSelection(file.getAbsolutePath());
	} else {
	    System.out.println("Save command cancelled by user.");
	}
    }

    /*
     * Saves the lines selected in the SELECT column inside an rdb file
     */

    private void saveSelection(String outFileName) {

	// Each header name gets a dash run of its own length for the subheader, for example "ALPHA"
	// gets "-----".
	final String underLine = "------------------------------------------------------------------";

	File outputRdbFile = new File(outFileName);

	// Only an explicit No aborts; any other answer, including closing the dialog, goes on to
	// overwrite.
	if (outputRdbFile.exists()) {
	    int answer = JOptionPane.showConfirmDialog(null,
		    "The file \"" + outputRdbFile.getAbsolutePath() + "\" allready exists\n" + "OK to overwrite?\n",
		    "File exists", JOptionPane.YES_NO_OPTION);

	    System.out.println("answer = " + answer);
	    if (answer == JOptionPane.NO_OPTION) {
		return;
	    }
	}

	// If the file doesn't exists or We don't care to overwrite it
	try {
	    FileWriter rdbFW = new FileWriter(outputRdbFile);
	    BufferedWriter buff = new BufferedWriter(rdbFW);

	    // Writes the column and formats

	    String header = "";
	    String subheader = "";

	    // All keys of the file are exported, not only the displayed columns.
	    String[] keys = rdbFile.getAllKeys();

	    for (int i = 0; i < keys.length; i++) {
		String columnName = keys[i];
		header += columnName + "\t";
		subheader += underLine.substring(0, columnName.length()) + "\t";
	    }

	    // Writing length - 1 characters drops the trailing tab, so "A\tB\t" is written as "A\tB".
	    buff.write(header, 0, header.length() - 1);
	    buff.write("\n", 0, 1);
	    buff.write(subheader, 0, subheader.length() - 1);
	    buff.write("\n", 0, 1);

	    // The same index j is used for the model flag and for the file content, so model row j is
	    // read as file line j.
	    for (int j = 0; j < rdbTableModel.getRowCount(); j++) {
		Boolean selectedFlag = (Boolean) rdbTableModel.getValueAt(j, 0);
		if (selectedFlag) {
		    String line = "";
		    for (int i = 0; i < keys.length; i++) {
			line += rdbFile.getContent(keys[i], j) + "\t";
		    }

		    buff.write(line, 0, line.length() - 1);

		    buff.write("\n", 0, 1);
		}
	    }

	    // Flush + Close
	    buff.close();
	} catch (IOException e) {
	    // On failure the user is told and the success message below is not shown.
	    System.out.println("*--ERREUR--writeFile--*:" + e);
	    JOptionPane.showMessageDialog(null,
		    "IOException when writing on:\n" + outputRdbFile.getAbsolutePath() + "\n" + "The error is:" + e
			    + "\n",
		    "IOException", JOptionPane.ERROR_MESSAGE);
	    return;
	}

	JOptionPane.showMessageDialog(null, "Catalog written on:\n" + outputRdbFile.getAbsolutePath() + "\n",
		"File written", JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Returns at the first ticked row in model order; false for an empty model.
     */
    private boolean isAtLeastOneSelectedLine() {
	for (int j = 0; j < rdbTableModel.getRowCount(); j++) {
	    Boolean selectedFlag = (Boolean) rdbTableModel.getValueAt(j, 0);
	    if (selectedFlag) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Sends the rows currently selected in the table to the listeners.
     */
    private JButton createButtonSend() {
	String command = "SEND";
	JButton button = new JButton(command);
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String command = "SEND";
		System.out.println(command);
		fireValueChanged(command);
	    }
	});
	return button;
    }

    /**
     * Selection mode is widened first because selectAll cannot select every row in
     * single-selection mode; the event uses the same "SEND" command as the plain button, and all
     * rows stay selected after the old mode is put back.
     */
    private JButton createButtonSendAll() {
	String command = "SEND ALL";
	JButton button = new JButton(command);
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String command = "SEND";
		int mode = jTable.getSelectionModel().getSelectionMode();
		jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jTable.selectAll();
		System.out.println(command);
		fireValueChanged(command);
		jTable.setSelectionMode(mode);
	    }
	});
	return button;
    }

    /**
     * Same pattern as SEND ALL, but listeners receive "SEND_OBSERVABLE" so they can tell this
     * request apart.
     */
    private JButton createButtonSendAllObservable() {
	String command = "SEND ALL OBSERVABLE";
	JButton button = new JButton(command);
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String command = "SEND_OBSERVABLE";
		int mode = jTable.getSelectionModel().getSelectionMode();
		jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jTable.selectAll();
		System.out.println(command);
		fireValueChanged(command);
		jTable.setSelectionMode(mode);
	    }
	});
	return button;
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // Methods that handle the Menu
    //
    // ////////////////////////////////////////////////////////////////////////////

    private JMenu createMenuSelection() {
	JMenu menu = new JMenu("Selection");
	JMenuItem menuItem;

	menuItem = createMenuItemDefineSelectionCriteria();
	menu.add(menuItem);

	menuItem = createMenuItemDoSelection();
	menu.add(menuItem);

	menuItem = createMenuItemAddSelection();
	menu.add(menuItem);

	menuItem = createMenuItemSelectAll();
	menu.add(menuItem);

	menuItem = createMenuItemUnSelectAll();
	menu.add(menuItem);

	return menu;
    }

    /**
     * The limit is saved before the dialog opens so that a Cancel result puts it back and discards
     * any edit; resetValue then clears the result so the next opening starts fresh.
     */
    private JMenuItem createMenuItemDefineSelectionCriteria() {
	JMenuItem menuItem = new JMenuItem("Define selection criteria");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		double limitAirmass = defineSelectionCriteriaDialog.getCriteria();
		defineSelectionCriteriaDialog.setVisible(true);

		if (defineSelectionCriteriaDialog.getValue().compareTo("Cancel") == 0) {
		    defineSelectionCriteriaDialog.setCriteria(limitAirmass);
		}

		// Resets the dialog to default state (not validate, not
		// cancel) for further use.
		defineSelectionCriteriaDialog.resetValue();
	    }
	});

	return menuItem;
    }

    /**
     * Replace mode: every target with coordinates is re-tested and its flag overwritten.
     */
    private JMenuItem createMenuItemDoSelection() {
	JMenuItem menuItem = new JMenuItem("Selects Observable target (for the current day)");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		doSelection(false);
	    }
	});

	return menuItem;
    }

    /**
     * Add mode: only unticked targets are tested, so existing ticks survive.
     */
    private JMenuItem createMenuItemAddSelection() {
	JMenuItem menuItem = new JMenuItem("Selects and Adds Observable target (for the current day)");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		doSelection(true);
	    }
	});

	return menuItem;
    }

    private JMenuItem createMenuItemSelectAll() {
	JMenuItem menuItem = new JMenuItem("Selects all target");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		selectAll();
	    }
	});
	return menuItem;
    }

    private JMenuItem createMenuItemUnSelectAll() {
	JMenuItem menuItem = new JMenuItem("Unselects all target");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		unselectAll();
	    }
	});
	return menuItem;
    }

    private JMenu createMenuExport() {
	JMenu menu = new JMenu("Export");
	JMenuItem menuItem;

	menuItem = createMenuItemExportSelection();
	menu.add(menuItem);

	return menu;
    }

    private JMenuItem createMenuItemExportSelection() {
	JMenuItem menuItem = new JMenuItem("Export Selected lines");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		saveAs();
	    }
	});
	return menuItem;
    }

    private JMenu createMenuWindows() {
	JMenu menu = new JMenu("Windows");
	JMenuItem menuItem;

	menuItem = createMenuItemLogView();
	menu.add(menuItem);

	return menu;
    }

    private JMenuItem createMenuItemLogView() {
	JMenuItem menuItem = new JMenuItem("View Log Book");
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Shows the single shared log window.
		LogMessagesFrame.getInstance().setVisible(true);
	    }
	});
	return menuItem;
    }

    // ///////////////////////////////////////////////////////////
    //
    // Menu for Column selector
    //
    // ///////////////////////////////////////////////////////////

    private JMenu createMenuColumnSelector(String[] columnNamesOnRdbFile) {

	// The dialog panel and the check items below are built from the same names and both write
	// through setSelectedFromUserName.
	JPanel columnCheckBoxPanel = createColumnCheckBoxPanel(columnNamesOnRdbFile);

	columnCheckBoxDialog = new ColumnCheckBoxDialog(columnCheckBoxPanel);

	JMenu menu = new JMenu("Columns");

	JMenuItem menuItem = new JMenuItem("Select ...");
	menu.add(menuItem);
	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		columnCheckBoxDialog.pack();
		columnCheckBoxDialog.setVisible(true);

		String value = columnCheckBoxDialog.getValue();

		columnCheckBoxDialog.resetValue();

		// Validate applies every dialog check box and then rebuilds once; any other result changes
		// nothing.
		if (value.compareTo("Validate") == 0) {
		    for (JCheckBox jcb : jcbArrayList) {
			setSelectedFromUserName(jcb.getText(), jcb.isSelected());
		    }
		    refreshAccordingToPreferences();
		} else {
		    if (value.compareTo("Cancel") == 0) {
		    }
		}
	    }
	});

	// Each check item applies its new state at once and triggers a full rebuild.
	menu.addSeparator();
	for (int i = 0; i < columnNamesOnRdbFile.length; i++) {

	    JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(columnNamesOnRdbFile[i],
		    isSelectedFromUserName(columnNamesOnRdbFile[i]));

	    menu.add(cbMenuItem);
	    cbMenuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setSelectedFromUserName(e.getActionCommand(), ((JCheckBoxMenuItem) e.getSource()).getState());
		    refreshAccordingToPreferences();
		}
	    });
	}

	MenuScroller.setScrollerFor(menu, 25, 125);

	return menu;
    }

    private JPanel createColumnCheckBoxPanel(String[] columnNamesOnRdbFile) {
	// Names are spread over about 8 vertical lists of maxLines each; for example 20 columns give
	// ceil(2.5) = 3 per list, so 7 lists; with no columns the loop never runs.
	int maxLines = (int) Math.ceil((double) columnNamesOnRdbFile.length / (double) 8);

	JPanel pane = new JPanel();
	pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

	JPanel verticalPpane = new JPanel();

	JPanel listPane = null;

	for (int i = 0; i < columnNamesOnRdbFile.length; i++) {
	    // Every maxLines names the finished list is added to the panel and a new one starts.
	    if (i % maxLines == 0) {
		if (listPane != null) {
		    verticalPpane.add(listPane);
		    pane.add(verticalPpane);
		}
		listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
	    }
	    JCheckBox jcb = new JCheckBox(columnNamesOnRdbFile[i], isSelectedFromUserName(columnNamesOnRdbFile[i]));
	    jcb.setFocusable(false);
	    listPane.add(jcb);
	    jcbArrayList.add(jcb);
	}

	// Adds the last, possibly partial, list that the loop did not flush.
	if (listPane != null) {
	    verticalPpane.add(listPane);
	    pane.add(verticalPpane);
	}

	// These buttons only change the check boxes; nothing is applied until Validate.
	JButton selectAll = new JButton("Select all");
	selectAll.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (JCheckBox jcb : jcbArrayList) {
		    jcb.setSelected(true);
		}
	    }
	});

	JButton unSelectAll = new JButton("Unselect all");
	unSelectAll.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (JCheckBox jcb : jcbArrayList) {
		    jcb.setSelected(false);
		}
	    }
	});

	JPanel commandPane = new JPanel();
	commandPane.setLayout(new BoxLayout(commandPane, BoxLayout.X_AXIS));
	commandPane.add(selectAll);
	commandPane.add(unSelectAll);

	JPanel fullPanel = new JPanel();
	fullPanel.setLayout(new BoxLayout(fullPanel, BoxLayout.Y_AXIS));
	fullPanel.add(pane);
	fullPanel.add(Box.createVerticalStrut(20));
	fullPanel.add(commandPane);

	fullPanel.setBorder(BorderFactory.createTitledBorder("Please, select the columns to display"));

	return fullPanel;
    }

    /**
     * Columns known to the translator store their display flag on its column description; other
     * columns store it in Preferences, where createGui reads it on the next rebuild.
     */
    private void setSelectedFromUserName(String userName, boolean selected) {
	EnumColumnNames symbolicName = rdbFile.getNameTranslator().getSymbolicNameFromUserName(userName);
	if (symbolicName != null) {
	    rdbFile.getNameTranslator().getColumnDescriptionFromSymbolicName(symbolicName).setSelected(selected);
	} else {
	    // Columns without a symbolic name keep their display state in
	    // the preferences
	    Preferences preferences = getPreferences();
	    String preferencesKey = userName + "_DISPLAYED";
	    preferences.putBoolean(preferencesKey, selected);
	}
    }

    /**
     * Mirror of setSelectedFromUserName: translator flag for symbolic columns, otherwise the
     * Preference flag with false as default.
     */
    private boolean isSelectedFromUserName(String userName) {
	EnumColumnNames symbolicName = rdbFile.getNameTranslator().getSymbolicNameFromUserName(userName);
	if (symbolicName != null) {
	    return rdbFile.getNameTranslator().getColumnDescriptionFromSymbolicName(symbolicName).isSelected();
	} else {
	    Preferences preferences = getPreferences();
	    String preferencesKey = userName + "_DISPLAYED";
	    return preferences.getBoolean(preferencesKey, false);
	}

    }

    // ///////////////////////////////////////////////////////////
    //
    // Popup menu
    //
    // ///////////////////////////////////////////////////////////

    private class PopupListener implements MouseListener {

	/**
	 * Only presses are handled; showPopup decides whether the press opens the menu.
	 */
	public void mousePressed(MouseEvent e) {
	    showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}
    }

    private void showPopup(MouseEvent e) {
	// Opens on the platform popup trigger or on any right-button press, at the mouse position in
	// the clicked component.
	if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
	    popup.show(e.getComponent(), e.getX(), e.getY());
	}
    }

    private void createPopupMenu() {
	popup = new JPopupMenu();
	JMenuItem menuItem;
	menuItem = new JMenuItem("SEND");
	popup.add(menuItem);

	menuItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		System.out.println("SEND");
		fireValueChanged("SEND");
	    }
	});
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // Event stuff (ValueChanged)
    //
    // ////////////////////////////////////////////////////////////////////////////

    public void addValueListener(InterfaceRdbTableListener listener) {
	// Listeners receive an RdbTableSendEvent carrying this frame and the command string.
	listeners.add(InterfaceRdbTableListener.class, listener);
    }

    public void removeValueListener(InterfaceRdbTableListener listener) {
	listeners.remove(InterfaceRdbTableListener.class, listener);
    }

    private void fireValueChanged(String command) {
	// The selection is snapshotted before notifying, so getSelectedRows called during the event
	// returns the rows selected at the time of the click; each listener gets its own event object.
	selectedRows = jTable.getSelectedRows();
	for (InterfaceRdbTableListener listener : listeners.getListeners(InterfaceRdbTableListener.class)) {
	    listener.valueChanged(new RdbTableSendEvent(this, command));
	}
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // Getters
    //
    // ////////////////////////////////////////////////////////////////////////////

    public int[] getSelectedRows() {
	// Needs a prior fireValueChanged or refresh to have set selectedRows; the view indices are
	// converted to model rows so a sorted display still maps to the right lines.
	int[] result = new int[selectedRows.length];
	for (int i = 0; i < selectedRows.length; i++) {
	    result[i] = jTable.convertRowIndexToModel(selectedRows[i]);
	}

	return result;
    }

    public RdbTableModel<EnumColumnNames> getRdbTableModel() {
	return rdbTableModel;
    }

    public RdbFileSymbolic<EnumColumnNames> getRdbFile() {
	return rdbFile;
    }

    public JTable getJTable() {
	return jTable;
    }

    // /////////////////////////////////////////////////////////////////
    //
    // Cell renderers
    //
    // ////////////////////////////////////////////////////////////////

    private class ColoredTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -7272725735288258640L;

	/**
	 * One renderer instance paints every cell, so colors are cleared first; super then applies
	 * selection or table colors and calls setValue, where a ColorData value overrides them.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column) {
	    setForeground(null);
	    setBackground(null);
	    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * ColorData cells are painted as a coloured block without text; any other value is rendered
	 * as plain text.
	 */
	public void setValue(Object value) {
	    // A ColorData cell shows its color with no text; any other value is rendered as plain
	    // text.
	    if (value instanceof ColorData) {
		ColorData cvalue = (ColorData) value;
		setText("");
		setForeground(Color.white);
		setBackground(cvalue.getM_color());
	    } else {
		super.setValue(value);
	    }
	}
    }

    /**
     * Draws Booleans as a centered check box; a non-Boolean value leaves the box in its previous
     * state.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -6516597020688838301L;

	public CheckCellRenderer() {
	    setOpaque(true);
	    setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int nRow,
		int nCol) {
	    if (value instanceof Boolean) {
		Boolean b = (Boolean) value;
		this.setSelected(b);
	    }

	    // Selection colors are used only for a selected cell without focus; a focused cell keeps
	    // the table's normal colors.
	    setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
	    setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
	    setFont(table.getFont());
	    return this;
	}
    }

}
