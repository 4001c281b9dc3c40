package ch.nortetia.obs.sphereops.timing;

import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that keeps every cell in one flat array, row by row. The cell (row, col) is stored
 * at row * getColumnCount() + col, so with 9 columns the cell (2, 3) is at index 21.
 */
public class TimingTableModel extends AbstractTableModel
{    
	private static final long serialVersionUID = -4044873399032081017L;
	
	private int nbRow;
	private final int nexpoAutoColumnIndex;
	private final int typeColumnIndex;
	private final int consFovRotColumnIndex;
	private final int maxDitColumnIndex;
	// Is the TimingTable panel loaded ?
	private boolean tableLoaded = false;

	// Column names
    private String[] columnNames = new String[EnumTimingTable.values().length];
    {
    	// This initializer runs before the constructor body, so columnNames is already filled when
    	// setDataArray and getColumnIndex read it.
    	for (EnumTimingTable ett : EnumTimingTable.values())
    		columnNames[ett.ordinal()] = ett.getColumnName();
    }
    // Cell values, stored row by row
    private Object[] data;
    

       
    /**
     * Starts with no rows. The column indices are looked up once here, by name, and kept for the
     * life of the model.
     */
    public TimingTableModel() 
    {
    	// Initialisation: m*n values
    	this.nbRow = 0;
    	setDataArray();
    	// These indices are looked up by column name. A name that is not in columnNames gives -1,
    	// so such a column never matches a real column index.
    	nexpoAutoColumnIndex = getColumnIndex(EnumTimingTable.NEXPOAUTO);
    	typeColumnIndex = getColumnIndex(EnumTimingTable.TPLTYPE);
    	consFovRotColumnIndex = getColumnIndex(EnumTimingTable.CONSFOVROT);
    	maxDitColumnIndex = getColumnIndex(EnumTimingTable.TEXPOMAX);
    }

    private void setDataArray()
    {
    	// Any change to the row count throws away every stored value. With 0 rows the array is
    	// empty and getValueAt returns null for every cell.
    	this.data = new Object[columnNames.length * nbRow];
    }
    
    
    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() 
    {
        // One column per EnumTimingTable constant, in ordinal order.
        return columnNames.length;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() 
    {
        return this.nbRow;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
    	// Only the upper end is checked. A row index past nbRow returns null instead of throwing,
    	// but a negative index still goes through to the array.
    	if (rowIndex*columnNames.length + columnIndex >= data.length)
    		return null;
        return data[rowIndex*columnNames.length + columnIndex];
    }
    
    /**
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    { 
    	// Only the template name column is rewritten. Its index is looked up by name on every
    	// call.
    	if (columnIndex == getColumnIndex(EnumTimingTable.TPLNAME))
		{
			String name = (String)aValue;
			// Only the first occurrence of the upper-cased instrument name followed by "_" is
			// removed from a template name. The name is used as a regular expression, and aValue
			// must be a String in this column.
			name = name.replaceFirst(OpsConstantsAndParams.getInstrumentName().toUpperCase() + "_", "");
			aValue = name;
		}
    	
    	// An equal value is ignored, so putting back the same value does not fire an event.
    	if (getValueAt(rowIndex,columnIndex) != null && getValueAt(rowIndex,columnIndex).equals(aValue))
    		return;
    	
    	// Unlike getValueAt there is no bounds check here: with no rows, or a cell past the end,
    	// this write throws ArrayIndexOutOfBoundsException.
    	data[rowIndex*columnNames.length + columnIndex] = aValue;
    	// An event is fired only for an editable cell once the table is loaded. Other cells change
    	// without any notice to the table.
    	if (isTableLoaded() && isCellEditable(rowIndex, columnIndex))
    	{
    		// The whole table is reported as changed, not just this cell.
    		fireTableDataChanged();
    	}
    }
    
    /**
     * Same as setValueAt, without firing a table change event.
     */
    public void setValueAtQuiet(Object aValue, int rowIndex, int columnIndex) 
    {    	
    	// The name is stripped here in the same way as in setValueAt, so both paths store the same
    	// form.
    	if (columnIndex == getColumnIndex(EnumTimingTable.TPLNAME))
		{
			String name = (String)aValue;
			name = name.replaceFirst(OpsConstantsAndParams.getInstrumentName().toUpperCase() + "_", "");
			aValue = name;
		}
    	
    	if (getValueAt(rowIndex,columnIndex) != null && getValueAt(rowIndex,columnIndex).equals(aValue))
    		return;
    	
    	// No event is fired for this write, so after a batch of quiet writes the caller must fire
    	// one itself for a JTable to show them.
    	data[rowIndex*columnNames.length + columnIndex] = aValue;
    }
    
    
    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int col) 
    {
        return columnNames[col];
    }
 
    /**
     * Finds the enum constant by matching column names, or returns null if none matches.
     */
    public EnumTimingTable getEnumColumnName(int col)
    {
    	// Compares names rather than ordinals, so it works for any column position. The first
    	// match wins.
    	for (EnumTimingTable ett : EnumTimingTable.values())
		{
			if (ett.getColumnName().equals(getColumnName(col)))
				return ett;
		}
    	
    	return null;
    }
    
    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int columnIndex) 
    {
        // NDIT and NEXPO columns (same name prefixes as in isCellEditable) are Integer, so they get
        // the integer editor although the controller puts their values in as text (blank for an
        // acquisition NEXPO); the edited Integer is written back through its text.
        if (getColumnName(columnIndex).startsWith("NDIT") || getColumnName(columnIndex).startsWith("NEXP"))
            return Integer.class;
        // Other columns take the class of the value in row 0. This needs at least one row, with a
        // non-null value in that column.
        return getValueAt(0, columnIndex).getClass();
    }
    
    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
    	// Template types starting with "s" are science templates
    	boolean isScienceTemplate = ((String)getValueAt(rowIndex, typeColumnIndex)).startsWith("s");

    	// The type cell of the row must hold a non-null String, or the line above throws. A null
    	// cell reads as "null" here, so only an empty string blocks editing.
    	if (("" + getValueAt(rowIndex, columnIndex)).isEmpty())
    		return false;
    	// Columns are matched by name prefix, so any column whose name starts with "DIT", "NDIT"
    	// or "NEXP" passes.
    	if (getColumnName(columnIndex).startsWith("DIT")) 
    		return true;
		if (getColumnName(columnIndex).startsWith("NDIT")) 
			return true;
		if (getColumnName(columnIndex).startsWith("NEXP"))
		{
			if (isScienceTemplate)
				return true;
			else
				return false;
		}
		if (columnIndex == consFovRotColumnIndex)
		{
	    }
		if (columnIndex == nexpoAutoColumnIndex && isScienceTemplate)
		{
			return true;
		}
		return false;
	}

    /**
     * Returns the first column with exactly this name, or -1 if there is none.
     */
    public int getColumnIndex(String name)
    {
    	int index = -1;
    	int numCols = getColumnCount();
    	for (int k=0 ; k < numCols ; ++k)
    	{
    		String columnName = getColumnName(k);
    		// An exact, case-sensitive match. A null name throws.
    		if (columnName.compareTo(name) == 0)
    		{
    			index = k;
    			break;
    		}
    	}
    	return index;
    }

    public int getColumnIndex(EnumTimingTable ett)
    {
    	return getColumnIndex(ett.getColumnName());
    }

	public boolean isTableLoaded() 
	{
		return tableLoaded;
	}

	public void setTableLoaded(boolean tableLoaded) 
	{
		this.tableLoaded = tableLoaded;
	}

	/**
	 * Resizing clears all the cell data and tells the table that the whole structure has changed.
	 */
	public void setNumberOfRow(int numberOfRow)
	{
		// A negative count makes the array allocation throw NegativeArraySizeException after nbRow
		// has already been set.
		this.nbRow = numberOfRow;
		setDataArray();
		// A structure change makes a JTable with auto-created columns rebuild them, not only
		// reread the data.
		fireTableStructureChanged();
	}

	
}
