/*
 * Table operations beyond Swing's: appending OTU rows, replacing the full set of column names, and
 * finding a column's model index by name.
 */
package ch.nortetia.obs.skops.otuTable;

import java.util.ArrayList;

public interface OtuTableModel  {

	public abstract void  addOtuArrayList(ArrayList<OtuForOtuTable> otuList) ;
	
	public abstract ArrayList<OtuForOtuTable>  getAllOtu() ;

	public abstract void   setTableColumnFullSet(ArrayList<String> columnsNames) ;
	

	public abstract  ArrayList<String> getColumnsNamesFullSet() ;
	
	/**
	 * OtuTableDefaultModel returns -1 when no column has this name.
	 */
	public abstract	int getColumnIndex(String name)  ;
	

	
}
