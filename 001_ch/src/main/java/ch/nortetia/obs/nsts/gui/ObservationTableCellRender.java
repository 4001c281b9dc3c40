package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Colours tree-table rows by processing state. Later checks override earlier ones: the node's own
 * colour applies only when the row is not selected, and a state colour overrides it even on
 * selected rows.
 */
public class ObservationTableCellRender extends DefaultTableCellRenderer{
	//Variables
	private AbstractObservationBloc obBloc; //The observation corresponding to a cell 
	/**
	 * Set on every call, so it only ever holds the node of the most recently rendered row.
	 */
	private AbstractTemplate template; //The template corresponding to a cell
	private Color greenColor = new Color(11,109,4); //The green used to color the terminated rows of the treetable
	
	/**
	 * getPathForRow is assumed to return a non-null path for every rendered row. Any node that is
	 * not an observation is cast to AbstractTemplate.
	 */
	@Override
	//Method returning the renderer for each cell in the table
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		//Clear any background kept from a previous row so the table default applies
		setBackground(null);
		
		//Get the component used to display the value
		Component componentRender = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		//Cast the tabletree
		JXTreeTable treeTable = (JXTreeTable) table;
	
		//Check if we arrive on a OB
		if (treeTable.getPathForRow(row).getLastPathComponent() instanceof AbstractObservationBloc){
		
			//Get the node
			obBloc = (AbstractObservationBloc) treeTable.getPathForRow(row).getLastPathComponent();
			
			//Set a bold font on the component
			if (PreferencesConfiguration.getInstance().getBooleanPreference(Preference.LARGE_FONT)){
				// Observation rows use bold text: size 20 with the large-font preference, 15
				// otherwise.
				componentRender.setFont(new java.awt.Font("Helvetica Bold", Font.BOLD, 20));
			}else{
				componentRender.setFont(new java.awt.Font("Helvetica Bold", Font.BOLD, 15));
			}
			
			//Color the foreground of the text in the right color (if the row is not selected in the JTreeTable)
			if (!isSelected){
				componentRender.setForeground(obBloc.getDisplayedColor());
			}
			
			//If on the node the processingState is STARTED or INPROCESS, set the textForeground to blue (override the default color)
	 		if (obBloc.getProcessingState() == ProcessingState.INPROCESS || obBloc.getProcessingState() == ProcessingState.STARTED){
	 			componentRender.setForeground(Color.BLUE);
	 		}
	 		
	 		//If on the node the processingState is TERMINATED, set the textforeground to dark green (override the default color)
	 		if (obBloc.getProcessingState() == ProcessingState.TERMINATED){
	 			componentRender.setForeground(greenColor);
	 		}
	 		
	 		//if on the node the processingState is ABORTED, set the textforeground to red (override the default color)
	 		if (obBloc.getProcessingState() == ProcessingState.ABORTED){
	 			componentRender.setForeground(Color.RED);
	 		}
	 		
	 		//If the observation is paused, set the background of the row in gray
	 		if (obBloc.isPaused()){
	 			// The gray background is not reset here; the default background is cleared at the
	 			// start of each call.
	 			componentRender.setBackground(Color.GRAY);
	 		}
	 		
		//We are not on a OB but on a template
		}else{
			
			//Get the node
			template = (AbstractTemplate) treeTable.getPathForRow(row).getLastPathComponent();
						
			//Set a plain font on the component
			componentRender.setFont(new java.awt.Font("Helvetica Bold", Font.PLAIN	, 13)); 
			
			//Color the font of the text if the row is not selected
			if (!isSelected){
				componentRender.setForeground(template.getDisplayedColor());
			}
						
			//If on the node the processingState is STARTED or INPROCESS, set the textForeground to blue (override the default color)
			if (template.getProcessingState() == ProcessingState.INPROCESS || template.getProcessingState() == ProcessingState.STARTED){
				componentRender.setForeground(Color.BLUE);
			}
			
			//If on the node the processingState is TERMINATED, set the textforeground to dark green (override the default color)
	 		if (template.getProcessingState() == ProcessingState.TERMINATED){
	 			componentRender.setForeground(greenColor);
	 		}
	 		
			//if on the node the processingState is ABORTED, set the textforeground to red (override the default color)
	 		if (template.getProcessingState() == ProcessingState.ABORTED){
	 			componentRender.setForeground(Color.RED);
	 		}							
		}
		
		//Return the component that renders the cell
		return componentRender;
	}
}
