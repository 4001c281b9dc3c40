package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model over an RdbFileSymbolic, with cells stored row-major in one flat vector of rows
 * times columnNames.length entries.
 */
public class RdbTableModel<EnumColumnNames extends Enum<EnumColumnNames>> extends AbstractTableModel implements
		TableModel {

	private static final long serialVersionUID = -3504111245189846446L;
	private Vector<Object> data = new Vector<Object>();
	private String[] columnNames;
	private int lineCounter;
	boolean useCheckBoxSelectionMode;
	private int columnTargetReferenceNumber;
	private RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic;
	private TargetSelectionToolFrame<EnumColumnNames> associatedTargetSelectionToolFrame;
	private EnumColumnNames enumForKindOfLine;

	public RdbTableModel(RdbFileSymbolic<EnumColumnNames> rdbFile, String[] columnNames, int nbExtraColumn,
			int columnTargetReferenceNumber, boolean groupMode, boolean useCheckBoxSelectionMode,
			EnumColumnNames enumForKindOfLine) {

		this.columnNames = columnNames;
		this.rdbFileSymbolic = rdbFile;
		this.columnTargetReferenceNumber = columnTargetReferenceNumber;
		this.useCheckBoxSelectionMode = useCheckBoxSelectionMode;
		this.enumForKindOfLine = enumForKindOfLine;

		data.clear();
		// Each row gets the optional checkbox cell, then one marker cell, then columns
		// nbExtraColumn onward, so nbExtraColumn must equal the number of cells added before them
		// or the flat indexing shifts.
		for (lineCounter = 0; lineCounter < rdbFile.getNbLines(); lineCounter++) {
			if (useCheckBoxSelectionMode) {
				data.add(new Boolean(false));
			}
			if (groupMode) {
				data.add(new ColorData(0));
			} else {
				data.add(Integer.valueOf(lineCounter + 1));
			}
			for (int i = nbExtraColumn; i < columnNames.length; i++) {
				data.add(rdbFile.getContent(columnNames[i], lineCounter));
			}
		}

	}

	@Override
	public Class<?> getColumnClass(int c) {
		System.out.println("RdbTableModel c=" + c);
		// The type is taken from row 0, so this requires at least one row and a non-null cell
		// there.
		return getValueAt(0, c).getClass();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public int getRowCount() {
		// Row count comes from the file, not from the vector, so the file must keep the line count
		// it had when the model was built.
		return rdbFileSymbolic.getNbLines();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Row-major index: with 5 columns, row 2, col 3 is element 13. Each row must hold exactly
		// columnNames.length entries for this to line up.
		return data.elementAt(row * columnNames.length + col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Only the checkbox column, which exists only in checkbox selection mode, can be edited.
		if (col == 0 && useCheckBoxSelectionMode) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data.setElementAt(value, row * columnNames.length + col);
		fireTableCellUpdated(row, col);
	}

	/**
	 * Use to determine the index of a column given its name
	 * 
	 * @param name
	 *            the name of the column
	 * @return the index of the column, -1 if not found
	 */
	public int getColumnIndex(String name) {
		int numCols = this.getColumnCount();

		for (int k = 0; k < numCols; k++) {
			String columnName = this.getColumnName(k);
			// Returns the first exact, case-sensitive match.
			if (columnName.compareTo(name) == 0) {
				return k;
			}
		}
		return -1;
	}

	public TargetSelectionToolFrame<EnumColumnNames> getAssociatedTargetSelectionToolFrame() {
		return associatedTargetSelectionToolFrame;
	}

	public void setAssociatedTargetSelectionToolFrame(TargetSelectionToolFrame<EnumColumnNames> associatedTargetSelectionToolFrame) {
		this.associatedTargetSelectionToolFrame = associatedTargetSelectionToolFrame;
	}

	public RdbFileSymbolic<EnumColumnNames> getRdbFile() {
		return rdbFileSymbolic;
	}

	private boolean isTarget(int lineNumber) {
		String value = rdbFileSymbolic.getContent(enumForKindOfLine, lineNumber);
		// A line counts as a target when its kind starts with "T" or "PS". References are checked
		// separately, so a line can be neither.
		if (value.startsWith("T") || value.startsWith("PS")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isReference(int lineNumber) {
		String value = rdbFileSymbolic.getContent(enumForKindOfLine, lineNumber);
		if (value.startsWith("R") || value.startsWith("SS")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * If the lineNumber corresponds to a reference line then the method will return the associated
	 * target line number
	 * 
	 * @param lineNumber  the line we are looking for the target
	 * @return the line number of the associated target, or -1 if none
	 */
	public int getTargetLineFromLine(int lineNumber) {
		if (isTarget(lineNumber)) {
			return lineNumber;
		}
		// Walks back to the nearest target at or above the line. It starts at lineNumber again,
		// which has already been checked.
		for (int i = lineNumber; i >= 0; i--) {
			if (isTarget(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 
	 * @param lineNumber
	 *            the target line searched
	 * @return the corresponding first reference line, or -1 if no reference associations.
	 */
	public int getReferenceLineFromLine(int lineNumber) {

		// target + reference line association
		if (isReference(lineNumber)) {
			return lineNumber;
		}

		// Looks only at the next line, so a reference two or more lines below a target gives -1.
		// On the last row there is no next line, so it gives -1.
		if (lineNumber + 1 < getRowCount() && isReference(lineNumber + 1)) {
			return (lineNumber + 1);
		}

		return -1;
	}

	/**
	 * 
	 * @param lineNumber
	 *            the line we are looking for to get the reference
	 * @return the number of reference corresponding to the line or -1 if there is no reference
	 */
	public int getReferenceNumberFromLine(int lineNumber) {
		int targetLine = getTargetLineFromLine(lineNumber);
		int referenceLine = getReferenceLineFromLine(lineNumber);

		// no target line or no reference
		if (targetLine < 0 || referenceLine < 0) {
			return -1;
		}

		// return the difference minus 1
		return referenceLine - targetLine - 1;
	}

	/**
	 * This method is used to get the line number of the last reference line associated to a target
	 * 
	 * @param lineNumber  the number of the line given (which should corresponds to a target)
	 * @return the line before the next target, or the last row if there is no further target
	 */
	public int getLastReferenceLineFromLine(int lineNumber) {

		int startLine = getTargetLineFromLine(lineNumber);

		// If no target precedes the line, startLine is -1 and the scan starts at row 0.
		for (int i = startLine + 1; i < getRowCount(); i++) {
			if (isTarget(i)) {
				return i - 1;
			}
		}

		// The last target's group runs to the end of the table.
		return getRowCount() - 1;
	}

	/**
	 * This method is used to get the line number of the first reference line associated to a target
	 * 
	 * @param lineNumber  the number of the line given (which should corresponds to a target)
	 * @return the line number of the first reference or -1 if there is none
	 */
	public int getFirstReferenceLineFromLine(int lineNumber) {

		int startLine = getTargetLineFromLine(lineNumber);

		// With no target above, startLine is -1, so row 0 is tested.
		if (startLine + 1 < getRowCount() && isReference(startLine + 1)) {
			return startLine + 1;
		} else {
			// no reference!
			return -1;
		}
	}

	/**
	 * This method is used to get the number of reference lines of a collection given its target line
	 * 
	 * @param lineNumber  a line of the collection
	 * @return 0 if there is no reference
	 */
	public int getNbReferenceLineFromLine(int lineNumber) {
		int startLine = getFirstReferenceLineFromLine(lineNumber);
		int stopLine = getLastReferenceLineFromLine(lineNumber);

		if (startLine == -1) {
			return 0;
		}
		if (stopLine == -1) {
			return 0;
		}
		// For example, first 5 and last 7 give 3 references. The -1 check on stopLine never fires,
		// because the last line is never below startLine.
		return stopLine - startLine + 1;
	}

	/**
	 * Sets the target icon on the target line associated to the given line.
	 * 
	 * @param lineNumber the line number corresponding to the target to update
	 */
	public void setTargetIcon(int lineNumber) {
		int targetLine = getTargetLineFromLine(lineNumber);
		// Code 1 marks the target. If there is no target, the row index is -1.
		this.setValueAt(new ColorData(1), targetLine, columnTargetReferenceNumber);
	}

	/**
	 * Sets a numbered icon on each reference line associated to a target.
	 * 
	 * @param lineNumber  the line number if one of the reference associated to a selected target
	 */
	public void setAllReferenceIconFromTargetLine(int lineNumber) {

		int first = getFirstReferenceLineFromLine(lineNumber);
		int last = getLastReferenceLineFromLine(lineNumber);
		int i, refNumber;

		if (first == -1) {
			return;
		}

		for (i = first; i <= last; i++) {
			refNumber = i - first;
			// References are numbered from code 2 upward, in order, so the first reference gets 2.
			// Codes 0 and 1 stay reserved for none and target.
			this.setValueAt(new ColorData(refNumber + 2), i, columnTargetReferenceNumber);
		}
	}

	public void clearAllReferenceIcon() {
		for (int i = 0; i < this.getRowCount(); i++) {
			// Resets every row, targets included, to code 0.
			this.setValueAt(new ColorData(0), i, columnTargetReferenceNumber);
		}
	}

}
