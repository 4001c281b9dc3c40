/*
 * Swing tabbed pane that builds one viewer panel for each of four models (target, companion,
 * location, date) and exposes the models so other components can share them. Both constructors
 * assign all four model fields before calling makeGui, because each viewer reads its model's
 * values and registers as its listener while being constructed.
 */
package ch.nortetia.obs.skops.demo;

import javax.swing.JTabbedPane;

/**
 * 
 * This class implements the DEMOFORSKOPS demonstration tool. It
 * shows the usage of the Ops components.
 *
 */

public class DemoForOps extends JTabbedPane {
	private static final long serialVersionUID = -5347606480322197988L;
	
	/**
	 * Package-private model references, assigned only in the constructors and shown in the tabs.
	 */
	InterfaceTargetModel targetModel;
	InterfaceCompanionModel companionModel;
	InterfaceLocationModel locationModel;
	InterfaceDateModel dateModel;

	//--------------------------------------------------------------------------
	
	public DemoForOps() {
		targetModel = new DefaultTargetModel();
		companionModel = new DefaultCompanionModel();
		locationModel = new DefaultLocationModel();
		dateModel = new DefaultDateModel();
		makeGui();
	}
	
	/**
	 * Start GUI and initialize values from parameters
	 */
	public DemoForOps(
			InterfaceTargetModel targetModel,
			InterfaceCompanionModel companionModel,
			InterfaceLocationModel locationModel,
			InterfaceDateModel dateModel) {
			
		super();
		
		// A null argument is replaced by a default model, so makeGui never receives a null model.
		this.targetModel = targetModel == null ? 
				new DefaultTargetModel():targetModel;
		this.companionModel = companionModel == null ? 
				new DefaultCompanionModel():companionModel;
		this.locationModel = locationModel == null ? 
				new DefaultLocationModel() : locationModel;
		this.dateModel = dateModel == null ? 
				new DefaultDateModel() : dateModel;
		
		makeGui();
	}
	
	/**
	 * Create GUI's part
	 */

	private void makeGui() {
		// makes targetPane
		DemoViewerTarget demoViewerTarget = new DemoViewerTarget(targetModel);
		// Tabs are added in the order Target, Companion, Location, Date, which sets their tab
		// indices 0 to 3.
		addTab("Target", null, demoViewerTarget, "Target Parameters");
		
		// makes companionPane
		DemoViewerCompanion demoViewerCompanion = new DemoViewerCompanion(companionModel);
		addTab("Companion", null, demoViewerCompanion, "Companion Parameters");
		
		// makes locationPane
		DemoViewerLocation demoViewerLocation = new DemoViewerLocation(locationModel);
		addTab("Location", null, demoViewerLocation, "Geografical position of the observatory");
		
		// makes datePane
		DemoViewerDate demoViewerDate = new DemoViewerDate(dateModel);
		addTab("Date", null, demoViewerDate, "date of observation");
	}
	
	/**
	 * Returns the same instance the viewer was built on, so callers can listen to or drive what
	 * the tab shows.
	 */
	public InterfaceLocationModel getLocationModel() {
	    return locationModel;
	}

	public InterfaceTargetModel getTargetModel() {
		return targetModel;
	}

	public InterfaceCompanionModel getCompanionModel() {
		return companionModel;
	}

	public InterfaceDateModel getDateModel() {
		return dateModel;
	}

}
