package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class RdbTableModel<EnumColumnNames extends Enum<EnumColumnNames>>
		extends AbstractTableModel implements TableModel {

	private static final long serialVersionUID = -3504111245189846446L;
	
	private Vector<Object> data = new Vector<Object>();
	private String[] columnNames;
	private int lineCounter;

	boolean useCheckBoxSelectionMode;
	private int columnTargetReferenceNumber;

	private RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic;
	private TargetSelectionToolFrame<EnumColumnNames> associatedTargetSelectionToolFrame;
	private EnumColumnNames enumForKindOfLine;

	/**
	 * Builds the table data row by row from the rdb file: an optional checkbox
	 * column, then a line number (or group icon) column, then the file columns.
	 */
	public RdbTableModel(RdbFileSymbolic<EnumColumnNames> rdbFile,
			String[] columnNames, int nbExtraColumn, int columnTargetReferenceNumber,
			boolean groupMode, boolean useCheckBoxSelectionMode, EnumColumnNames enumForKindOfLine) {
		this.columnNames = columnNames;
		this.rdbFileSymbolic = rdbFile;
		this.columnTargetReferenceNumber = columnTargetReferenceNumber;
		this.useCheckBoxSelectionMode = useCheckBoxSelectionMode;
		this.enumForKindOfLine = enumForKindOfLine;

		data.clear();
		lineCounter = 0;
		while (lineCounter < rdbFile.getNbLines()) {

			// first column holds the selection checkbox
			if (useCheckBoxSelectionMode) {
				// The checkbox column comes first so that isCellEditable can treat column 0 as the
				// only editable column in checkbox mode.
				data.add(new Boolean(false));
			}
			if (groupMode) {
				// add the default icon for group of stars
				data.add(new ColorData(0));
			} else {
				// add the line numbers
				data.add(Integer.valueOf(lineCounter+1));
			}

			// set all the other fields
			for (int i = nbExtraColumn; i < columnNames.length; i++) {
				data.add(rdbFile.getContent(columnNames[i], lineCounter));
			}

			lineCounter++;
		}

	} // Constructor

	@Override
	public Class<?> getColumnClass(int c) {
		System.out.println("RdbTableModel c=" + c);
		// The class of a column is taken from its value in row 0, so a table built from a file
		// with no lines has no value to inspect here.
		return getValueAt(0, c).getClass();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int col) {
		return (columnNames[col]);
	}

	@Override
	public int getRowCount() {
		return rdbFileSymbolic.getNbLines();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Cells are stored flat in row-major order, so cell (row, col) sits at row * columnCount +
		// col; with 5 columns, cell (2, 3) is element 13.
		return data.elementAt(row * columnNames.length + col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		if ((col == 0) && (useCheckBoxSelectionMode))
			return true;
		else
			return false;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data.setElementAt(value, row * columnNames.length + col);
		fireTableCellUpdated(row, col);
	} // setValueAt

	/**
	 * Return the index of the column with the given name, or -1 if none.
	 */
	public int getColumnIndex(String name) {

		int numCols = getColumnCount();

		for (int k = 0; k < numCols; k++) {
			String columnName = getColumnName(k);
			if (columnName.compareTo(name) == 0) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * @return the associatedTargetSelectionToolFrame
	 */
	public TargetSelectionToolFrame<EnumColumnNames> getAssociatedTargetSelectionToolFrame() {
		return associatedTargetSelectionToolFrame;
	}

	/**
	 * @param associatedTargetSelectionToolFrame the associatedTargetSelectionToolFrame to set
	 */
	public void setAssociatedTargetSelectionToolFrame(
			TargetSelectionToolFrame<EnumColumnNames> associatedTargetSelectionToolFrame) {
		this.associatedTargetSelectionToolFrame = associatedTargetSelectionToolFrame;
	}

	/**
	 * Return the inner RDBFileSymbolic
	 */
	public RdbFileSymbolic<EnumColumnNames> getRdbFile() {
		return rdbFileSymbolic;
	}

	/**
	 * return true if the row is a target
	 * 
	 * @param lineNumber
	 * @return
	 */
	private boolean isTarget(int lineNumber) {
		String value = rdbFileSymbolic.getContent(enumForKindOfLine, lineNumber);
		// Lines whose kind begins with "T" or "PS" count as targets.
		if (value.startsWith("T") || value.startsWith("PS"))
			return true;
		else
			return false;
	}

	/**
	 * return true if the row is a reference
	 * 
	 * @param lineNumber
	 * @return
	 */
	private boolean isReference(int lineNumber) {
		String value = rdbFileSymbolic.getContent(enumForKindOfLine, lineNumber);
		// Lines whose kind begins with "R" or "SS" count as references.
		if (value.startsWith("R") || value.startsWith("SS"))
			return true;
		else
			return false;
	}

	public int getTargetLineFromLine(int lineNumber) {
		if (isTarget(lineNumber))
			return lineNumber;
		else {
			// Walks upward from the given line until a line of kind target is found; returns -1 if
			// none lies at or above it.
			for (int i = lineNumber; i >= 0; i--)
				if (isTarget(i))
					return i;
		}
		return -1; // error to get target
	}

	public int getReferenceLineFromLine(int lineNumber) {
		if (isReference(lineNumber))
			return lineNumber;
		else {
			// A reference is looked for only on the given line or the one just after it, not
			// further down; on the last row there is no line after it.
			if (lineNumber + 1 < getRowCount() && isReference(lineNumber + 1))
				return lineNumber + 1;
		}
		return -1; // error to get reference
	}

	public int getReferenceNumberFromLine(int lineNumber) {

		// get target line to know where is the target
		int targetLine = getTargetLineFromLine(lineNumber);

		// get reference line to know where is the reference
		int referenceLine = getReferenceLineFromLine(lineNumber);

		if ((targetLine >= 0) && (referenceLine >= 0)) {
			// Counts the lines strictly between the target and its reference; a reference right
			// after the target gives 0.
			return referenceLine - targetLine - 1;
		}

		// error to get target or reference
		return -1;

	}

	public int getLastReferenceLineFromLine(int lineNumber) {
		int startLine = getTargetLineFromLine(lineNumber);
		// A target group runs until the next target line; the line just before it is the last
		// reference of this group.
		for (int i = startLine + 1; i < getRowCount(); i++)
			// if a target is found then the line before is the last reference
			if (isTarget(i))
				return (i - 1);

		// else the references go to the end
		return getRowCount() - 1;
	}

	public int getFirstReferenceLineFromLine(int lineNumber) {
		int startLine = getTargetLineFromLine(lineNumber);
		if (startLine + 1 < getRowCount() && isReference(startLine + 1))
			return startLine + 1;
		else
			// no reference
			return -1;
	}

	public int getNbReferenceLineFromLine(int lineNumber) {
		int startLine = getFirstReferenceLineFromLine(lineNumber);
		int stopLine = getLastReferenceLineFromLine(lineNumber);

		if (startLine == -1)
			return 0;
		if (stopLine == -1)
			return 0;

		// Inclusive count, so first=4 and last=6 give 3 reference lines.
		return (stopLine - startLine + 1);
	}

	/**
	 * Set the target icon on the target line associated to the given line.
	 * 
	 * @param lineNumber
	 */
	public void setTargetIcon(int lineNumber) {

		int targetLine = getTargetLineFromLine(lineNumber);
		// The icon goes on the target line of the group, not on the given line itself.
		setValueAt(new ColorData(1), targetLine, columnTargetReferenceNumber);
	}

	/**
	 * What contain this function :<br/>
	 * <li>Set all reference icons from the references associated to the target of the given line.</li>
	 * 
	 * @param lineNumber
	 */
	public void setAllReferenceIconFromTargetLine(int lineNumber) {
		int first = getFirstReferenceLineFromLine(lineNumber);
		int last = getLastReferenceLineFromLine(lineNumber);

		if (first == -1)
			return;

		for (int i = first; i <= last; i++)
			setValueAt(new ColorData(i - first + 2), i, columnTargetReferenceNumber);
	}

	/**
	 * <li> Clear all icons (ie set to the default icon) on every line.</li>
	 */
	public void clearAllReferenceIcon() {

		for (int i = 0; i < getRowCount(); i++) {
			setValueAt(new ColorData(0), i, columnTargetReferenceNumber);
		}
	}

} // Class RdbTableModel
