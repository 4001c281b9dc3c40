package ch.nortetia.obs.nsts.gui;

import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

public class ObservationsListTreeTable extends JXTreeTable{

	//Create a tree table
	public ObservationsListTreeTable(TreeTableModel model) {
		
		//Create the tree table based on the model
		super(model);
				
	}
	
	/**
	 * Rendering for non-tree columns uses ObservationTableCellRender. Column 0, the tree column,
	 * keeps the default renderer.
	 */
	@Override
	//Override the default cell render used for displaying the node (cf ObservationTableCellRender)
	public TableCellRenderer getCellRenderer(int row, int column) {
		
		//Use the custom renderer for every cell except the tree cell
		if (column != 0){
			// A new renderer is created on every call, so each cell gets its own fields.
			return(new ObservationTableCellRender());
		}else{
			return(super.getCellRenderer(row, column));
		}
	}
	
}
