package ch.nortetia.obs.skops.otuTable;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * 
 *   Contient la table
 */
public class OtuTableWidget extends JScrollPane {


	private static final long serialVersionUID = 5773521522381094420L;

	private JTable table ;

	private OtuTableModel otuTableModel ;   // XXMVC contient les listener


	public OtuTableWidget(OtuTableModel otuTableModel) {
		super() ;

		this.otuTableModel = otuTableModel ;
		// The casts here and below fail unless the model also extends AbstractTableModel.
		this.table = new JTable((TableModel) otuTableModel) ;
		System.out.println("OtuTableWidget getTableModelListeners = "+((AbstractTableModel) otuTableModel).getTableModelListeners().length);

		// Needed so fireTableStructureChanged restores every model column into the view.
		this.table.setAutoCreateColumnsFromModel(true) ;
		this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) ;
		
		// Sorting makes view and model row order differ; getSelected converts indexes for that
		// reason.
		table.setAutoCreateRowSorter(true);

		this.setViewportView(table) ;
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS) ;


	}

	public Component getPanel() {
		return this ;
	}

	public JTable getTable() {
		return table ;
	}


	/**
	 * display the list of fields to display, the other columns are removed from the view
	 */
	public void setDisplayedColumn(ArrayList<String> displayedColumnNames) {

		((AbstractTableModel) otuTableModel).fireTableStructureChanged()  ;
		boolean found  ;
		for (String nameInFullSet : otuTableModel.getColumnsNamesFullSet()) {
			found = false ;
			System.out.println("\nStart with "+ nameInFullSet);
			for (String nameToDisplay : displayedColumnNames) {
				System.out.println("test "+nameInFullSet+" "+nameToDisplay);
				if (nameInFullSet.equals(nameToDisplay)) {
					found = true ;
				}
			}
			if (found == false) {
				// search the columnIndex in the model
				int indexView = table.convertColumnIndexToView((otuTableModel.getColumnIndex(nameInFullSet))) ;
				System.out.println("Not found remove view No "+indexView  );
				if (indexView > -1)
					table.removeColumn(table.getColumnModel().getColumn(indexView));
			}
		}

	}


	/**
	 * Sometimes we want ot suppres a column
	 * IMPORTANT:  must be sure that the columnName will not move during the call
	 * @param columnName
	 */
	public void removeColumnName(String columnName) {
		int indexModel = otuTableModel.getColumnIndex(columnName) ;
		// Convert to a view index because columns may have been moved or removed in the view.
		int indexView = table.convertColumnIndexToView(indexModel) ;

		System.out.println("indexView of "+ indexModel +" is "+indexView);
		if (indexView == -1) return ;

		table.removeColumn(table.getColumnModel().getColumn(indexView));
	}

	public void displayAllColumn() {
		// Passing the same list fires a structure change, which rebuilds all columns in the view.
		otuTableModel.setTableColumnFullSet(otuTableModel.getColumnsNamesFullSet());
	}


	// keeps track of the OTU
	public void addOtuArrayList(ArrayList<OtuForOtuTable> obList) {
		otuTableModel.addOtuArrayList(obList) ;
	}

	/**
	 * get all the OTU attached
	 * @return the list of OTU of the model
	 */
	public ArrayList<OtuForOtuTable> getOtuArrayList() {
		return otuTableModel.getAllOtu() ;
	}

	// returns the el selected (i.e. highlighted in the tabel

	public ArrayList<OtuForOtuTable> getSelected() {
		ArrayList<OtuForOtuTable> otuSelected = new ArrayList<OtuForOtuTable>() ;
		ArrayList<OtuForOtuTable> otuList = otuTableModel.getAllOtu() ;
		int indexes [] = table.getSelectedRows() ;
		for (int i=0 ; i < indexes.length ;i++) {
			// Selected indexes are view rows; converting to model rows keeps the mapping right
			// after sorting.
			otuSelected.add(otuList.get(table.convertRowIndexToModel(indexes[i]))) ;
		}
		return otuSelected ;

	}


}
