package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.gui.ToolBarPanel;
import ch.nortetia.obs.nsts.io.ListReader;
import ch.nortetia.obs.nsts.io.ListWriter;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * The Controller of the ToolBarPanel.
 * */

public class ToolBarPanelController{
	
	private MainFrameController mainFrameController;
	private ToolBarPanel toolBarPanel;
	private ObservationsListModel observationsListModel;
		
	public ToolBarPanelController(MainFrameController mainFrameController, ObservationsListModel obModel){
		
		this.mainFrameController = mainFrameController;
		
		this.observationsListModel = obModel;
		this.toolBarPanel = new ToolBarPanel(this);
		// The toolbar listens to selection and communication events so its buttons follow the
		// current selection and server state.
		this.observationsListModel.addModelSelectionListener(this.toolBarPanel);
		
		CommunicationManager.getInstance().addCommunicationListener(toolBarPanel);
	}


	public ToolBarPanel getToolBarPanel() {
		return toolBarPanel;
	}
	
	/**
	 * Displays a panel to choose which kind of observation to insert
	 * */
	public void insertNewObservation() {
		
		// choices[0] is used as the default, so an empty menu list throws
		// ArrayIndexOutOfBoundsException.
		String[] choices = InstrumentConfiguration.getInstance().getObservationMenuItems().toArray(new String[0]);
		
		String answer = (String) JOptionPane.showInputDialog(this.toolBarPanel, 
				"Which type of Observation do you want to insert ?", "Insert Observation", 
				JOptionPane.PLAIN_MESSAGE, null, choices, choices[0]);
		
		// Null means the dialog was cancelled; "- - -" is a separator entry in the menu and is not
		// an observation type.
		if(answer != null && !answer.equals("- - -")) {
			mainFrameController.insertNewObservation(
					InstrumentConfiguration.getInstance().getObservationBlocByName(answer));
		}
	}
	
	/**
	 * Displays a panel to choose which kind of template to insert
	 * */
	public void insertNewTemplate() {
		
		// Retrieves the templates from the InstrumentConfig
		String[] choices = 
				InstrumentConfiguration.getInstance().getTemplateMenuItems().toArray(new String[0]);
		
		String answer = (String) JOptionPane.showInputDialog(this.toolBarPanel, 
				"Which template do you want to insert ?", "Insert Template", 
				JOptionPane.PLAIN_MESSAGE, null, choices, choices[0]);
		
		// Insert the selected template
		if(answer != null && !answer.equals("- - -")) {
			mainFrameController.insertNewTemplate(answer);
		}
	}
	
	/**
	 * Displays the acquisition templates menu and sets the selected template as next template to send
	 * */
	public void changeAcquisitionTemplate() {
		
		InstrumentConfiguration iConfig = InstrumentConfiguration.getInstance();
		ArrayList<String> acquisitionTemplateNames = iConfig.getAcquisitionTemplateNames();
		
		// Copied into an array because JOptionPane takes Object[]; an empty template list fails at
		// acquisitionNames[0].
		String[] acquisitionNames = new String[acquisitionTemplateNames.size()];
		
		for(int i = 0; i < acquisitionNames.length; i++)
			acquisitionNames[i] = acquisitionTemplateNames.get(i);
		
		String answer = (String) JOptionPane.showInputDialog(this.toolBarPanel, 
				"Which acquisition template do you want to set ?", "Set Template", 
				JOptionPane.PLAIN_MESSAGE, null, acquisitionNames, acquisitionNames[0]);
		
		// Only cancellation is filtered here; this list has no separator entry to skip.
		if(answer != null) {
			mainFrameController.changeAcquisition(answer);
		}
	}
	
	/**
	 * Removes the selected elements in the tree
	 * */
	public void deleteSelectedItem() {
		mainFrameController.removeSelectedItems();
	}
	
	/**
	 * Copies the selected element
	 * */
	public void copySelectedItem() {
		mainFrameController.copySelectedItem();
	}
	
	/**
	 * saves the displayed list in the observationsListModel
	 * */
	public void saveObservationsList() {
		ListWriter.getInstance().saveList(observationsListModel);
	}
	
	/**
	 * drives the ListReader to open a saved list
	 * */
	public void openObservationList() {
		// After loading, the list is validated, temp-saved and redrawn in that order, so the
		// display reflects the checked state.
		ListReader.getInstance().readList(observationsListModel, false);
		checkSaveAndRefresh();
	}

	/**
	 * Expands all the tree if true, else collapses it
	 * */
	public void expandedTree(boolean isToExpand) {
		observationsListModel.expandAll(isToExpand);
	}
	
	/**
	 * The displayed OB that will be sent is now the next OB of the selected OB
	 * */
	public void reinitCommunicationToSelectedOb() {
		this.mainFrameController.setToNextOb();
	}
	
	/**
	 * sets the selected OB in pause mode. The next OB in the list won't be sent
	 * */
	public void setPauseToSelectedOb() {
		this.mainFrameController.setPauseToSelectedOB();
	}
	
	/**
	 * sets the communication mode to play : next OBs are sent
	 * */
	public void playCommunication() {
		this.mainFrameController.setCommunicationManagerToPlayMode();
	}
	
	/**
	 * sets the communication mode to Stop : the Server stops until new setting
	 * */
	public void stopCommunication() {
		this.mainFrameController.setCommunicationManagerToStopMode();
	}

	/**
	 * Displays the frame to set the start schedule time
	 * */
	public void displayTimeSetterFrame() {
		this.mainFrameController.displayTimeSetterFrame();
	}
	
	/**
	 * Computes the texp for all selected templates
	 * */
	public void computeTexp() {
		this.mainFrameController.computeTexpForSelectedTemplates();
	}
	
	/**
	 * Computes the max texp for all selected templates
	 * */
	public void computeMaxTexp() {
		this.mainFrameController.computeMaxTexpForSelectedTemplates();
	}
	
	/**
	 * Multiplies the texp of all selected templates by a factor.
	 * */
	public void multiplyTexp() {
		this.mainFrameController.multiplyTexpForSelectedTemplates();
	}
	
	/**
	 * Opens the catalog
	 * */
	public void openCatalog() { 
		this.mainFrameController.openCatalog();
	}
	
	/**
	 * Shows the XTC
	 * */
	public void showXTC() { 
		this.mainFrameController.showXTC();
	}
	
	/**
	 * Displays the frame to set the day of observation
	 * */
	public void setCalendar() {
		this.mainFrameController.setCalendar();
	}
	
	/**
	 * Checking comes first so invalid templates are flagged before the automatic temporary save
	 * and the redraw.
	 */
	private void checkSaveAndRefresh() {
		// Checks all loaded templates to see if they are valid
		ModelChecker.getInstance().checkModel();
		
		// checks save and refresh
		ListWriter.getInstance().automaticTempSaveList(observationsListModel);
		observationsListModel.refreshAllObservations();
	}
}
