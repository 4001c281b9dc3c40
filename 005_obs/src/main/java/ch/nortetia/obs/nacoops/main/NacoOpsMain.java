/*
 * Builds a scheduling GUI on the generic Ops framework and keeps a TPL-manager tab in step with
 * the scheduler's single selected OB. When exactly one OB is selected, modelSchedulerChanged
 * counts its templates per category and pushes the counts to the TPL manager. When the user edits
 * those counts, tplManagerChanged adds or removes templates in the OB's list to match, then
 * resizes and relocates its scheduler box. The five count fields are shared scratch state that
 * computeNbOfTemplate rewrites before each use. Undo records are created once per newly selected
 * box and are registered with SchedulerChangeManager only on their first action.
 */
package ch.nortetia.obs.nacoops.main;

import ch.nortetia.obs.nacoops.data.ObEsoNaco;
import ch.nortetia.obs.nacoops.data.TemplateEsoNaco;
import ch.nortetia.obs.nacoops.ioUser.CatalogManagement;
import ch.nortetia.obs.nacoops.p2pp.OpsP2ppLibrary;
import ch.nortetia.obs.nacoops.timing.TimingController;
import ch.nortetia.obs.nacoops.tplManager.TplManagerChangedEvent;
import ch.nortetia.obs.nacoops.tplManager.TplManagerController;
import ch.nortetia.obs.nacoops.tplManager.TplManagerListener;
import ch.nortetia.obs.nacoops.tplManager.TplManagerModel;
import ch.nortetia.obs.nacotsf.templates.Distrib;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.scheduler.Priority;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerDefaultModel;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;
import ch.nortetia.obs.skops.scheduler.SchedulerTwinPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.TimingChange;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.TplManagerChange;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;
import ch.nortetia.obs.tsfbasedops.main.Ops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The constructor registers one instance with the TPL manager model, the scheduler model and the
 * timing table model, so all three callbacks share the same counts and undo records.
 */
public class NacoOpsMain implements TplManagerListener,TableModelListener,InterfaceModelSchedulerChangeListener {

	private static String instrumentName = "NACO";
	/**
	 * Passed to Ops together with tplLibPath as the location of the template sources.
	 */
	private static Class<?> classRessource = Distrib.class;
	private static String tplLibPath = "ch/nortetia/obs/nacotsf/templates/sources/";
	
	/**
	 * Static so the anonymous menu listeners can reach it; it stays null until the constructor
	 * assigns it from Ops.
	 */
	private static ControllerScheduler controllerScheduler = null;
	private TplManagerController tplManagerController;
	private TplManagerChange tplManagerChange;
	private TimingController timingController;	
	private	TimingChange timingChange;
	/**
	 * Identity hash of the box whose undo records are current; 0 means no single box is selected.
	 */
	private int hashCodeCurrentSchedulerBox = 0;
	/**
	 * Overwritten by computeNbOfTemplate; tplManagerChanged compares them with the counts carried
	 * by the event.
	 */
	int numberOfAcquisition = 0,numberOfFirstPhotometry =0,numberOfTarget = 0,numberOfGroupTargetSky = 0,numberOfLastPhotometry = 0;
	
	/**
	 * The column default, priority range and ObBuilder prototypes are all set before Ops is
	 * constructed, and controllerScheduler must be assigned before the menu helpers run, because
	 * they read it.
	 */
	private NacoOpsMain() {  	
		// Default content of the setup column
		EnumColumnNames.SETUP.setDefaultContent("agpm");
		
		// The priority used by the scheduler
		Priority.setStartingPriorityNumber(1);
		// Scheduler priorities run from 1 to 3.
		Priority.setEndingPriorityNumber(3);
		
		// Instrument specific OB and template prototypes for the ObBuilder
		ObEso obEsoNaco = new ObEsoNaco();
		TemplateEso templateEsoNaco = new TemplateEsoNaco();
		
		ObBuilder.getInstance().setObEso(obEsoNaco);		
		
		ObBuilder.getInstance().setTemplateEso(templateEsoNaco);
	    
	    CatalogManagement catalogManagement = CatalogManagement.getInstance();
	    
	    timingController = new TimingController();
	    	  	    
	 	boolean schedulerFitToScreen = true;
	    // The fit-to-screen flag is passed to Ops as true.
	    Ops ops = new Ops(instrumentName, classRessource,tplLibPath,catalogManagement,timingController,schedulerFitToScreen); 
		// Exposure time limits span 0 to 86400 s, one full day.
		ops.getLimitsModel().setTexpoMin_s(0);
		ops.getLimitsModel().setTexpoMax_s(86400);
		
		controllerScheduler = ops.getControllerScheduler();
	    
		addJMenuItemForExportToP2ppEdit();
		addJMenuItemForExportToP2ppDirect();
		addJMenuItemForToggleSetup();
		
		// The TPL Manager
	    JTabbedPane jTabbedPane = ops.getjTabbedPane();     
	   
	    TplManagerModel tplManagerModel = new TplManagerModel();
	    tplManagerController = new TplManagerController(tplManagerModel);
	    jTabbedPane.add("TPL manager",tplManagerController.getTplManagerPanel());	 
	    
 		// The limits panel is taken off the tabs, but the limits set above stay in the model.
 		jTabbedPane.remove(ops.getLimitsPanel());
 		
 		// Listeners are attached last, once the TPL manager, scheduler and timing controller all
 		// exist.
 		tplManagerModel.addTplManagerListener(this);
 		
 		((SchedulerDefaultModel) controllerScheduler.getModelScheduler()).addModelSchedulerChangedListener(this);	 
 		timingController.getJtable().getModel().addTableModelListener(this);
	}

	/**
	 * Adds an "open OB in editor" item to the user menu and attaches the same listener to each
	 * returned item. On action it returns early with no selection; otherwise it gathers the OBs
	 * behind the selected boxes and passes them to exportToP2PPEdit.
	 */
	private void addJMenuItemForExportToP2ppEdit() {
		SchedulerTwinPanel schedulerTwinPanel = controllerScheduler.getTwinPanel();
		JMenuItem[] list = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("open OB in editor");
		for (JMenuItem aMenuItem : list) {
			aMenuItem.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()==0) return;
					ArrayList<ObEso> otuList = new ArrayList<ObEso>();
					// The selected-box list is fetched again on each pass, and only boxes that
					// still report isSelected are added.
					for (int i = 0; i < controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().size(); i++) {
						SchedulerBox sB = controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().get(i);
						if (sB.isSelected()) {
							otuList.add((ObEso)sB.getAssociatedObject());
						}
					}
					OpsP2ppLibrary.exportToP2PPEdit(otuList);
				}
			});
		}
	}
	
	/**
	 * Same flow as the editor item, except the gathered OBs go to exportToP2PPDirect.
	 */
	private void addJMenuItemForExportToP2ppDirect() {
		SchedulerTwinPanel schedulerTwinPanel = controllerScheduler.getTwinPanel();
		JMenuItem[] list = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("export OB");
		for (JMenuItem aMenuItem : list) {
			aMenuItem.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()==0) return;
					ArrayList<ObEso> otuList = new ArrayList<ObEso>();
					for (int i = 0; i < controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().size(); i++) {
						SchedulerBox sB = controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().get(i);
						if (sB.isSelected()) {
							otuList.add((ObEso)sB.getAssociatedObject());
						}
					}					
					OpsP2ppLibrary.exportToP2PPDirect(otuList);
				}
			});
		}
	}
	
	/**
	 * The selected boxes are copied into a new list, so the command gets a collection separate
	 * from the model's. An empty selection returns before any command is created. Running the
	 * command through SchedulerChangeManager makes it undoable, and the undo/redo menu is
	 * refreshed afterwards.
	 */
	private void addJMenuItemForToggleSetup() {
		SchedulerTwinPanel schedulerTwinPanel = controllerScheduler.getTwinPanel();
		JMenuItem[] list = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Toggle Setup (AGPM <=> SatPSF)");
		for (JMenuItem aMenuItem : list) {
			aMenuItem.addActionListener(new ActionListener() {			
				@Override
				public void actionPerformed(ActionEvent e) {	
					ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<SchedulerBox>();
					for (SchedulerBox sB : controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected()) {
						schedulerBoxWorkingList.add(sB);
					}	
					if (schedulerBoxWorkingList.isEmpty()) return;
					SchedulerChangeManager.getInstance().execute(new ToggleNacoType(controllerScheduler.getModelScheduler(),schedulerBoxWorkingList),"Toggle Naco Type");
					controllerScheduler.getTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
				}
			});
		}
	}
		
	/**
	* Create the GUI and show it.  For thread safety,
	* this method should be invoked from the event-dispatching thread.
	*/
	private static void createAndShowGUI() {
	   //Create and set up the window.
	   new NacoOpsMain();
	}
	
	public static void main(String[] args) {

		// Forcing the en_US locale makes number formatting use a dot as the decimal separator
		// whatever the host settings are.
		Locale.setDefault(new Locale("en","US"));

		try {
			// A failure to set the system look and feel is ignored, and the default look and feel
			// stays in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}

		new Distrib();

		// The GUI is built on the event-dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});		
	}


	/**
	 * Acts only when exactly one OB is selected. It recounts the OB's templates and returns if all
	 * five counts match the event; otherwise each differing category gets one add or remove call.
	 * Example: [AGPM_acq, AGPM_phot, AGPM_targ, AGPM_sky, AGPM_phot] counts acq 1, first 1, group
	 * 1, target 0, last 1, so an event with group 2 calls only addGroupTargetSky.
	 */
	@Override
	public void tplManagerChanged(final TplManagerChangedEvent event) {
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) return; 
		ObEsoNaco ob = (ObEsoNaco)(controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject());
		computeNbOfTemplate(ob);
		if (numberOfAcquisition == event.getNumberOfAcquisition() &&
				numberOfFirstPhotometry == event.getNumberOfFirstPhotometry() &&
				numberOfGroupTargetSky == event.getNumberOfGroupTargetSky() &&
				numberOfTarget == event.getNumberOfTarget() &&
				numberOfLastPhotometry == event.getNumberOfLastPhotometry()) return;
		if(event.getNumberOfAcquisition() > numberOfAcquisition) addAcq(ob);
		if(event.getNumberOfAcquisition() < numberOfAcquisition) removeAcq(ob);
		if(event.getNumberOfFirstPhotometry() > numberOfFirstPhotometry) addFirstPhotometry(ob);
		if(event.getNumberOfFirstPhotometry() < numberOfFirstPhotometry) removeFirstPhotometry(ob);
		if(event.getNumberOfGroupTargetSky() > numberOfGroupTargetSky) addGroupTargetSky(ob);
		if(event.getNumberOfGroupTargetSky() < numberOfGroupTargetSky) removeGroupTargetSky(ob);
		if(event.getNumberOfTarget() > numberOfTarget) addTarget(ob);
		if(event.getNumberOfTarget() < numberOfTarget) removeTarget(ob);		
		if(event.getNumberOfLastPhotometry() > numberOfLastPhotometry) addLastPhotometry(ob);
		if(event.getNumberOfLastPhotometry() < numberOfLastPhotometry) removeLastPhotometry(ob);	
		
		// After the list edit, the OB is updated, its box resized and relocated inside its owning
		// panel, and the view refreshed.
		ob.update();
		controllerScheduler.getModelScheduler().resetSizeOfTheSchedulerBox(ob);	
		SchedulerPanel schedulerPanel = controllerScheduler.getTwinPanel().getPanelByName(ob.getPanelNameOwner());
		
		schedulerPanel.relocateSchedulerBox((SchedulerBox)ob.getAssociatedGraphicalObject());	
		controllerScheduler.getModelScheduler().updateViewAndFireModelSchedulerChanged();
		
		// isTheFirstAction is read before the box is recorded. The change object is therefore
		// executed and registered only once, and later edits just update the box it refers to.
		boolean doExecute = tplManagerChange.isTheFirstAction();
		tplManagerChange.setSchedulerBoxWithLastModification(controllerScheduler.getModelScheduler().getSchedulerBoxSelected());
		if (doExecute) {
			SchedulerChangeManager.getInstance().execute(tplManagerChange,"TPL Management");
			controllerScheduler.getTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();	
		}	
	}

	private void removeAcq(ObEsoNaco ob) {
		
	}
	
	private void addAcq(ObEsoNaco ob) {
		
	}
	
	/**
	 * Skips leading acquisition templates and removes the first photometry template met before any
	 * other type. If another type comes first, nothing is removed.
	 */
	private void removeFirstPhotometry(ObEsoNaco ob) {
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_acq:
			case SatPSF_acq:
				break;
			case AGPM_phot:
			case SatPSF_phot: 
				iter.remove();
				return;
			default:
				return;
			}
		}
	}
	
	/**
	 * ListIterator.add inserts right after the element next() just returned, so the clone sits
	 * directly after the first photometry template in the leading group.
	 */
	private void addFirstPhotometry(ObEsoNaco ob) {
		TemplateEsoNaco aClonedTpl = null;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_acq:
			case SatPSF_acq:
				break;
			case AGPM_phot:
			case SatPSF_phot: 
				aClonedTpl = (TemplateEsoNaco)template.clone();
				iter.add(aClonedTpl);
				return;
			default:
				return;
			}
		}
	}
	
	/**
	 * Any template other than acquisition or photometry marks the first group as passed, and the
	 * first photometry template after that is removed. Example: [acq, phot, targ, sky, phot, phot]
	 * loses the element at index 4.
	 */
	private void removeLastPhotometry(ObEsoNaco ob) {
		boolean isFirstGroupPassed = false;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_acq:
			case SatPSF_acq:
				break;
			case AGPM_phot:
			case SatPSF_phot: 
				if (isFirstGroupPassed) {
					iter.remove();
					return;
				}
				break;
			default:
				isFirstGroupPassed = true;
				break;
			}
		}
	}

	/**
	 * Mirrors removeLastPhotometry but inserts a clone right after the first photometry template
	 * found past the first group.
	 */
	private void addLastPhotometry(ObEsoNaco ob) {
		TemplateEsoNaco aClonedTpl = null;
		boolean isFirstGroupPassed = false;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_acq:
			case SatPSF_acq:
				break;
			case AGPM_phot:
			case SatPSF_phot: 
				if (isFirstGroupPassed) {
					aClonedTpl = (TemplateEsoNaco)template.clone();
					iter.add(aClonedTpl);
					return;
				}
				break;
			default:
				isFirstGroupPassed = true;
				break;
			}
		}
	}	

	/**
	 * Removes the first AGPM_targ and the first AGPM_sky wherever they occur. It returns as soon
	 * as both are gone, otherwise it scans to the end.
	 */
	private void removeGroupTargetSky(ObEsoNaco ob) {
		boolean isTargetRemoved = false,isSkyRemoved = false;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_targ: 
				if (!isTargetRemoved) {
					iter.remove();		
					isTargetRemoved = true;
					if (isTargetRemoved && isSkyRemoved) return;
				}
				break;
			case AGPM_sky: 
				if (!isSkyRemoved) {
					iter.remove();
					isSkyRemoved = true;
					if (isTargetRemoved && isSkyRemoved) return;
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Keeps a clone of the latest AGPM_targ seen; at the first AGPM_sky it inserts that target
	 * clone and then a sky clone right after the sky. Example: [targ, sky] becomes [targ, sky,
	 * targ, sky].
	 */
	private void addGroupTargetSky(ObEsoNaco ob) {
		TemplateEsoNaco aClonedTargetTpl = null;
		TemplateEsoNaco aClonedSkyTpl = null;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case AGPM_targ: 
				aClonedTargetTpl = (TemplateEsoNaco)template.clone();
				break;
			case AGPM_sky: 
				aClonedSkyTpl = (TemplateEsoNaco)template.clone();
				iter.add(aClonedTargetTpl);
				iter.add(aClonedSkyTpl);
				return;
			default:
				break;
			}
		}
	}	
	
	/**
	 * Removes only the first SatPSF_targ in the list.
	 */
	private void removeTarget(ObEsoNaco ob) {
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case SatPSF_targ: 
				iter.remove();
				return;
			default:
				break;
			}
		}
	}
	
	/**
	 * Inserts a clone immediately after the first SatPSF_targ; with none present, the list is
	 * unchanged.
	 */
	private void addTarget(ObEsoNaco ob) {
		TemplateEsoNaco aClonedTpl = null;
		ListIterator<TemplateEso> iter = ob.getTplList().listIterator();
		while (iter.hasNext()) {
			TemplateEsoNaco template = (TemplateEsoNaco) iter.next();
			switch (template.getEnumTemplateType()) {
			case SatPSF_targ: 
				aClonedTpl = (TemplateEsoNaco)template.clone();
				iter.add(aClonedTpl);
				return;
			default:
				break;
			}
		}
	}
	
	/**
	 * With no single selection, the manager is reset to zeros and the identity is cleared, so the
	 * next single selection builds fresh undo records. Otherwise the counts are pushed to the
	 * manager and the configuration is chosen from the first template's type name: a name starting
	 * with "AGPM" selects the AGPM configuration, any other the SatPSF one. The list must
	 * therefore be non-empty.
	 */
	@Override
	public void modelSchedulerChanged(ModelSchedulerChangeEvent event) {		
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() !=1 ) {
			tplManagerController.initValues(0,0,0,0,0);
			hashCodeCurrentSchedulerBox = 0;
			return;
		}
		
		ObEsoNaco ob = (ObEsoNaco)(event.getOtu());		 
		computeNbOfTemplate(ob);
     	tplManagerController.initValues(numberOfAcquisition,numberOfFirstPhotometry,numberOfTarget,numberOfGroupTargetSky,numberOfLastPhotometry);
     	if (((TemplateEsoNaco)ob.getTplList().get(0)).getEnumTemplateType().toString().startsWith("AGPM")) {
     		tplManagerController.setAgpmConfiguration();        		
     	} else {
     		tplManagerController.setSatPsfConfiguration(); 
     	} 
     	
     	// if this is the same hashCode, we do not want to recreate a tplManagerChange
     	SchedulerBox schedulerBox = controllerScheduler.getModelScheduler().getSchedulerBoxSelected();
     	// When the same box is still selected, the existing change objects are kept so their
     	// first-action state is preserved.
     	if (hashCodeCurrentSchedulerBox == System.identityHashCode(schedulerBox)) return;
     	
     	tplManagerChange = new TplManagerChange(controllerScheduler.getModelScheduler(),schedulerBox);     	
     	timingChange = new TimingChange(controllerScheduler.getModelScheduler(),schedulerBox);
     	hashCodeCurrentSchedulerBox = System.identityHashCode(schedulerBox);
	}
	
	/**
	 * Sidereal time changes need no action here.
	 */
	@Override
	public void modelSchedulerSideralTimeChanged(
			ModelSchedulerChangeEvent modelSchedulerChangeEvent) {	
	}
	
	/**
	 * Photometry templates count as first until any target or sky template appears, and as last
	 * after it. Template types not listed in the switch are not counted.
	 */
	private void computeNbOfTemplate(ObEsoNaco ob) {
		boolean isFirstPhotometry = true;

     	numberOfAcquisition = 0;numberOfFirstPhotometry =0;numberOfTarget = 0;numberOfGroupTargetSky = 0;numberOfLastPhotometry = 0;
     	
     	for (TemplateEso template: ob.getTplList() ) {
     		switch (((TemplateEsoNaco)template).getEnumTemplateType()) {
     		case AGPM_acq:
     		case SatPSF_acq:
     			numberOfAcquisition++;
     			break;
     		case AGPM_phot:
     		case SatPSF_phot: 
     			if (isFirstPhotometry) {
     				numberOfFirstPhotometry++;
     			} else {
     				numberOfLastPhotometry++;
     			}
     			break;
     		case AGPM_targ: 
     		case AGPM_sky:
     			numberOfGroupTargetSky++;
     			isFirstPhotometry = false;
     			break;
     		case SatPSF_targ:
     			numberOfTarget++;
     			isFirstPhotometry = false;
     			break;
     		}
     	}	
     	// a group is made of one target and one sky template
     	numberOfGroupTargetSky = numberOfGroupTargetSky/2;
	}

	/**
	 * Ignores table events unless the timing controller reports an update, then uses the same
	 * first-action pattern as the TPL manager to register timingChange once per selected box.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if (!timingController.isTableUpdated()) return;		
		boolean doExecute = timingChange.isTheFirstAction();
		timingChange.setSchedulerBoxWithLastModification(controllerScheduler.getModelScheduler().getSchedulerBoxSelected());
		if (doExecute) {
			SchedulerChangeManager.getInstance().execute(timingChange,"Timing Management");
			controllerScheduler.getTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
		}		
	}
}
