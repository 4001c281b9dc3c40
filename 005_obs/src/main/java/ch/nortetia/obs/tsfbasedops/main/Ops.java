/*
 * Builds the main window of an observation preparation tool and acts as the single listener for
 * its scheduler, date, location, target, companion, limits, meteo, field rotation and elevation
 * plot models. Observation blocks enter as ObEso objects from a catalog table, a session file or a
 * fixed demo list. They are added to the scheduler through SchedulerChangeManager commands, so
 * each load can be undone. Scheduler change events then call setExpositionParameterOnElevationPlot
 * and updateOps, which push the selected block into the plot, the tab panels and the widgets.
 * Dragging on the elevation plot shifts the selected block's start time, using
 * saveLstCenterExposure_sec between events until adjustingEnded resets it. Closing the window asks
 * for confirmation, saves the session and exits the JVM.
 */
package ch.nortetia.obs.tsfbasedops.main;
import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditorUtility;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.DateModelListener;
import ch.nortetia.obs.skops.demo.DefaultCompanionModel;
import ch.nortetia.obs.skops.demo.DefaultLocationModel;
import ch.nortetia.obs.skops.demo.DefaultTargetModel;
import ch.nortetia.obs.skops.demo.LocationModelListener;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.elevationPlot.DefaultElevationPlotModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotModelListener;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotModel;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateWidget;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationModelListener;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationWidget;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.skops.ioSwing.InterfaceRdbTableListener;
import ch.nortetia.obs.skops.ioSwing.RdbTableSendEvent;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleWidget;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnListPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.smearingWidget.SmearingWidget;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsPanel;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.dateManagement.DateController;
import ch.nortetia.obs.tsfbasedops.frames.DemoFrame;
import ch.nortetia.obs.tsfbasedops.frames.FieldRotationFrame;
import ch.nortetia.obs.tsfbasedops.frames.ParallacticAngleFrame;
import ch.nortetia.obs.tsfbasedops.frames.SmearingFrame;
import ch.nortetia.obs.tsfbasedops.gui.ObservationalParametersPanel;
import ch.nortetia.obs.tsfbasedops.gui.TargetParametersPanel;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.limits.DefaultLimitsModel;
import ch.nortetia.obs.tsfbasedops.limits.InterfaceLimitsModel;
import ch.nortetia.obs.tsfbasedops.limits.LimitsModelListener;
import ch.nortetia.obs.tsfbasedops.limits.LimitsPanel;
import ch.nortetia.obs.tsfbasedops.meteo.InterfaceMeteoChangedListener;
import ch.nortetia.obs.tsfbasedops.meteo.MeteoPanel;
import ch.nortetia.obs.tsfbasedops.panel.GeneralInformationsPanel;
import ch.nortetia.obs.tsfbasedops.timing.AbstractTimingControler;
import ch.nortetia.obs.tsfbasedops.util.ModelVariables;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.demo.CompanionModelEvent;
import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.LocationModelEvent;
import ch.nortetia.obs.skops.demo.TargetModelEvent;
import ch.nortetia.obs.skops.elevationPlot.ElevationPLotModelEvent;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationEvent;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerTwinPanel;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.io.OpsIoLibrary;
import ch.nortetia.obs.tsfbasedops.limits.LimitsModelEvent;
import ch.nortetia.obs.tsfbasedops.meteo.MeteoEvent;
import ch.nortetia.obs.tsfbasedops.otuEditor.OtuEditorDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import javax.swing.JMenuItem;

/**
 * One JFrame implements every listener interface, so each model event lands in a method of this
 * class. Most handlers act only when exactly one scheduler box is selected, because they read
 * getSchedulerBoxSelected.
 */
@SuppressWarnings("serial")
public class Ops extends JFrame implements InterfaceRdbTableListener, InterfaceModelSchedulerChangeListener, PropertyChangeListener, InterfaceMeteoChangedListener,
				ElevationPlotModelListener, FieldRotationModelListener, DateModelListener, CompanionModelListener, TargetModelListener, LocationModelListener,
				LimitsModelListener, WindowListener
	{
	private static final long serialVersionUID = 6282405121306813243L;
	
	// Frames
	private ElevationPlot elevationPlot;
	/**
	 * Built from the same target, companion, location and date models that this frame listens to,
	 * so edits made there reach the handlers below.
	 */
	private DemoFrame demoFrame;
	
	// Models
	private DateModel dateModel;
	/**
	 * Created as DefaultLimitsModel and shown in LimitsPanel. Its events update the exposure time
	 * limits and recompute all constraints.
	 */
	private InterfaceLimitsModel limitsModel;
	private DefaultTargetModel targetModel;
	private DefaultCompanionModel companionModel;
	private DefaultLocationModel locationModel;
	/**
	 * Shared scheduler model for the whole window. The scheduler controller, the menus, the date
	 * controller, the field rotation widget and the timing panel instance all receive this same
	 * object, so they see one selection and one time axis.
	 */
	private OpsSchedulerModel opsSchedulerModel;
	
	// Controllers
	private DateController dateController;
	/**
	 * Owns the twin list/night panels that the load, undo/redo and Edit OB code reaches through
	 * getSchedulerTwinPanel.
	 */
	private ControllerScheduler controllerScheduler;
	
	
	// Panels
	private ConstraintsPanel constraintsPanel;
	/**
	 * Created in the constructor after the tab pane and the menus. updateOps and the ChangeDate
	 * command both write to it.
	 */
	private SkyCalendarWidget skyCalendarWidget;
	private TargetParametersPanel targetParametersPanel;
	
	/**
	 * Holds the instance passed to the constructor, which updateOps calls. The Timing tab panel
	 * comes from a second instance obtained through timingControlerGetNewInstance.
	 */
	private AbstractTimingControler timingController;

	// Thread to load catalog
	private ProgressMonitor progressMonitor;
	/**
	 * Replaced on each non-"SEND" table event. propertyChange reads the latest one to check
	 * whether it is done or should be cancelled.
	 */
	private Task task;

	// Viewer
	private InterfaceElevationPlotModel elevationPlotModel;
	
	/* Saved LST of the exposure center */
	private int saveLstCenterExposure_sec=-1;
	
	/**
	 * These four widgets are created after the frame is shown. updateOps gives them the selected
	 * block, and locationModelChanged gives them the new site.
	 */
	private FieldRotationWidget fieldRotationWidget; // GUI
	private SmearingWidget smearingWidget;
	private ParallacticAngleWidget parallacticAngleWidget; // GUI
	private FieldRotationRateWidget fieldRotationRateWidget;

	/**
	 * Shows the derived values (airmass, hour angle, times, MJD, parallactic angle) that updateOps
	 * computes for the selected block.
	 */
	private ObservationalParametersPanel observationalParametersPanel;

	private GeneralInformationsPanel generalInformationPanel;

	/**
	 * Its changes reach meteoChanged, which copies them into ConstraintsManager.
	 */
	private MeteoPanel meteoPanel;
	private LimitsPanel limitsPanel;

	private SkyCalendarFrame skyCalendarFrame;
	private FieldRotationFrame fieldRotationFrame;
	private SmearingFrame smearingFrame;
	private ParallacticAngleFrame parallacticAngleFrame;

	/**
	 * Supplied by the caller. It is passed on to TargetParametersPanel and OpsMenus.
	 */
	private AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement;
	
	private JTabbedPane jTabbedPane;
	
	// constructor
	public Ops(	String instrumentName, Class<?> classRessource, String tplLibPath, 
				AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement,
				AbstractTimingControler timingController,
				boolean schedulerFitToScreen)
	{
		// The title passed to super here is replaced a few lines below by setTitle, which uses the
		// editor utility's title.
		super("Observation Preparation Software - " +instrumentName );
		// The ObBuilder singleton is consulted before anything else. Every loader later gets its
		// ObEso prototype from this same instance.
		ObBuilder.getInstance().check();
		// The instrument name must be stored before the icon lookup, which reads it in lower case.
		// For example, a name "ABC" loads images/abc.png relative to the Ops class.
		OpsConstantsAndParams.setInstrumentName(instrumentName);
		this.appSpecificCatalogManagement=appSpecificCatalogManagement;
		// Stored before initializeTabbedPane and updateOps need it.
		this.timingController=timingController;
		
		//only exit with the menu exit
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
				// This is needed to support some TSF structure editing.
				OtuTsfEditorUtility.initInstrumentTsf(instrumentName, classRessource, tplLibPath);

		//Object to control the plot
		elevationPlotModel = new DefaultElevationPlotModel();

		//add this instance of Ops in ModelVariables instance
		ModelVariables.getInstance().setMainFrame(this);
		
		/** To change the icon image of the window */
		Image img = new ImageIcon(Ops.class.getResource("images/"+OpsConstantsAndParams.getInstrumentName().toLowerCase()+".png")).getImage();
		this.setIconImage(img);

		// Models instantiation
		targetModel = new DefaultTargetModel();
		companionModel = new DefaultCompanionModel();
		locationModel = new DefaultLocationModel();
		dateModel = new DateModel();
		// The date is reset to today and the site name is set right after these models are
		// created, so every later read of date, latitude or altitude sees initialised values.
		limitsModel = new DefaultLimitsModel();
		
		// default date = today
		dateModel.resetToday();

		//Default site is Paranal
		locationModel.setSiteName("Paranal");
	       
		// set Title
		this.setTitle(OtuTsfEditorUtility.getTitle("Observation Preparation Software for " + instrumentName));
	     
		// AstroLibSkops parameters instantiation (latitude, altitude).
		OpsConstantsAndParams.setLatitude_deg(locationModel.getLatitude_deg());
		// Latitude and altitude go into the static parameters before updateAstroParameters
		// computes the night limits from the date and location models. Those limits are used later
		// by the observability filter.
		OpsConstantsAndParams.setAltitude_m(locationModel.getAltitude_m());
	     
		// AstroLibSkops parameters UPDATE (LST Beg/End Nautic night, etc).
		AstroLibSkops.updateAstroParameters(dateModel, locationModel);
	
		// Create the demo frame.
		demoFrame = new DemoFrame(targetModel,companionModel,locationModel,dateModel);
		
		// Dimensions
		int ySizeScheduler = 250;
		// yPreferredSize = 2*250 + 160 + 100 = 760, so the preferred frame size is 1000 x 760
		// pixels.
		int ySizeElevationPlot = 160;
		int xPreferredSize = 1000;
		int yPreferredSize = 2*ySizeScheduler+ySizeElevationPlot+100;
		this.setPreferredSize(new Dimension(xPreferredSize, yPreferredSize));

		// Create the Model object for the scheduler. 
		opsSchedulerModel= new OpsSchedulerModel(dateModel,schedulerFitToScreen);
	     
		// Create the scheduler.
		controllerScheduler = new ControllerScheduler(
				this,
				opsSchedulerModel,
				dateModel);
		// The Edit OB items are attached to the twin panel as soon as the scheduler exists, before
		// the panel is put into the split pane.
		addJMenuItemForEditOB(controllerScheduler.getTwinPanel());
	     
		// Airmass limit.
		controllerScheduler.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
	        
		// Set site parameters : latitude and altitude.
		controllerScheduler.setLatitude_rad(Math.toRadians(locationModel.getLatitude_deg()));
		// The scheduler takes latitude in radians and altitude in metres. locationModelChanged
		// repeats both calls when the site changes.
		controllerScheduler.setAltitude_m(locationModel.getAltitude_m());
	     
		// Create tabulated pane.
		jTabbedPane = initializeTabbedPane(timingController.timingControlerGetNewInstance(opsSchedulerModel));

		//Create ElevationPlot
		initializeElevationPLotPanel(xPreferredSize, ySizeElevationPlot);

		// Create a split pane with the scheduler and the elevation plot.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, controllerScheduler.getTwinPanel(), elevationPlot.getPanel());
		// A resize weight of 1 gives all extra vertical space to the top component, which is the
		// scheduler twin panel, not the elevation plot.
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(1);
		splitPane.setBorder(BorderFactory.createTitledBorder("Scheduling and Elevation Plot"));

		// Main Panel
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The default JFrame content pane is a JPanel. It receives one vertical split with the
		// tabs on top and the scheduler/plot split below.
		JPanel gui = (JPanel) this.getContentPane();
		JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,jTabbedPane,splitPane);
		gui.add(mainSplitPane);

		// Calendar
		skyCalendarWidget = new SkyCalendarWidget(dateModel.getDay(), dateModel.getMonth(), dateModel.getYear());
		// The calendar starts on the date model's current day, month and year. Later date changes
		// reach it through the ChangeDate command.
		skyCalendarFrame = new SkyCalendarFrame(skyCalendarWidget);

		// Menu bar
		OpsMenus menuBar = new OpsMenus(Ops.this,dateModel,opsSchedulerModel,appSpecificCatalogManagement);
		// The menus get this frame, the date and scheduler models and the catalog management, so
		// menu actions can call loadSession, loadDemoTarget and the frame getters.
		this.setJMenuBar(menuBar);
		
		// UI parameters
		this.pack();
		// pack runs before setVisible so the preferred 1000 x 760 size applies.
		// setLocationRelativeTo(null) then centres the frame on screen.
		this.setVisible(true);
		this.setLocationRelativeTo(null);
		
		// The scheduler receives its date only after the frame is shown, using the same formatted
		// date as the Run tab.
		opsSchedulerModel.setDate(dateModel.getFormattedDate());

		// Widgets models instantiation
		fieldRotationWidget = new FieldRotationWidget(opsSchedulerModel,Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		// The field rotation widget is the only one of the four bound to the scheduler model. All
		// of them share the airmass limit passed to the scheduler.
		fieldRotationWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
		
		smearingWidget = new SmearingWidget(Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		smearingWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());

		parallacticAngleWidget = new ParallacticAngleWidget(Math.toRadians(locationModel.getLatitude_deg()));
		fieldRotationRateWidget = new FieldRotationRateWidget(Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		fieldRotationRateWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
				     
		// Widgets frame
		fieldRotationFrame = new FieldRotationFrame(fieldRotationWidget);
		// The smearing frame hosts two widgets, the field rotation rate widget and the smearing
		// widget.
		smearingFrame = new SmearingFrame(fieldRotationRateWidget,smearingWidget);
		parallacticAngleFrame = new ParallacticAngleFrame(parallacticAngleWidget);
	     
		// Controllers
		dateController = new DateController(dateModel,opsSchedulerModel);

		// Models to listeners
		opsSchedulerModel.addModelSchedulerChangedListener(this);
		
		//Listen for changes in the meteoPanel.
		meteoPanel.addMeteoChangeListener(this);
		
		// models to listeners
		dateModel.addDateModelListener(this);
		// Listeners are registered last, after every panel, widget and frame they touch has been
		// created. Model events fired earlier in the constructor are therefore not handled here.
		locationModel.addLocationModelListener(this);
		targetModel.addTargetModelListener(this);
		companionModel.addCompanionModelListener(this);
		limitsModel.addLimitsModelListener(this);
		
		
	        
		//window Listener to do stuff with the closing of the window (as asking if the session need to be saved)
		addWindowListener(this); 
	}
	/**
	 * Creates the elevation plot with UT shadowing and DL limits off and one external curve
	 * labelled "Constraint". setExpositionParameterOnElevationPlot fills that curve from each
	 * block's external curve data.
	 */
	private void initializeElevationPLotPanel(int xPreferredSize, int yPreferredSize)
	{
		boolean useUtShadowing	= false;
		boolean useDlLimits		= false;
		boolean useExternalCurve= true;
		String externalCurveLabel="Constraint";
		
		elevationPlot=new ElevationPlot(elevationPlotModel, xPreferredSize, yPreferredSize,
				useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
		
		// Necessary to pass the nominal date to the plot
		elevationPlot.setDate( dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay() );
		// The observatory location is given in radians for longitude and latitude and in metres
		// for altitude. The same date (the model's MJD) is passed three times just above.
		elevationPlot.setObservatoryLocation( Math.toRadians( locationModel.getLongitude_deg() ) , Math.toRadians( locationModel.getLatitude_deg() ) , locationModel.getAltitude_m() );
		// This frame listens to the plot model, so dragging in the plot drives sideralTimeChanged
		// and adjustingEnded.
		elevationPlot.getElevationPlotModel().addElevationPLotModelListener(this);
	}
	/**
	 * Creates the tab panels that other methods use through fields and adds them in a fixed order,
	 * which fixes tab indexes 0 to 6 from Run to Meteo. The parameter shadows the timingController
	 * field, so the Timing tab shows the panel of the instance passed in here.
	 */
	private JTabbedPane initializeTabbedPane(AbstractTimingControler timingController)
	{
		JTabbedPane jTabbedPane = new JTabbedPane();
		// ConstraintsPanel receives the tabbed pane itself, not just a place inside it.
		constraintsPanel = new ConstraintsPanel(jTabbedPane);
		
		generalInformationPanel = new GeneralInformationsPanel();
		// The Run tab starts with the model's formatted date and site name. Other handlers
		// overwrite these fields later.
		generalInformationPanel.setFieldDate(dateModel.getFormattedDate());
		generalInformationPanel.setFieldSite(locationModel.getSiteName());
		
		observationalParametersPanel = new ObservationalParametersPanel();
		targetParametersPanel = new TargetParametersPanel(appSpecificCatalogManagement);
		meteoPanel = new MeteoPanel();
		limitsPanel = new LimitsPanel(limitsModel);
		
		jTabbedPane.addTab("Run", null, generalInformationPanel,"Run");
		jTabbedPane.addTab("Observation", null, observationalParametersPanel, "Observation");
		jTabbedPane.addTab("Limits", null, limitsPanel, "Limits");
		jTabbedPane.addTab("Timing", null, timingController.getTimingPanel(), "Timing");
		jTabbedPane.addTab("Target", null, targetParametersPanel, "Target");
		jTabbedPane.addTab("Constraints", null, constraintsPanel, "Constraints");
		jTabbedPane.addTab("Meteo", null, meteoPanel, "Real Time Meteo (if any)");
		
		return jTabbedPane;
	}
	/**
	 * Each table event opens a new 0–100 progress monitor. A "SEND" command loads on the calling
	 * thread and keeps every selected row. Any other command starts a Task, and only
	 * "SEND_OBSERVABLE" filters out rows that are not observable.
	 */
	@Override
    //Invoked when the state of a RdbTable changes.
    //RdbTableSendEvent event  =the Event
	public void valueChanged(RdbTableSendEvent event)
	{
		progressMonitor=new ProgressMonitor(this, "Load Catalog", "", 0, 100);
		progressMonitor.setProgress(0);
    	
    	if (event.getCommand().equals("SEND"))
    	{
    		loadCataFromtargetSelectionToolFrame((TargetSelectionToolFrame)event.getSource(), false);
    	}
    	else
    	{
    		// The frame listens to the worker's property changes so propertyChange can mirror
    		// progress and handle cancellation.
    		task = new Task(event);
    		task.addPropertyChangeListener(this);
    		task.execute();
    	}
	}
	/**
	 * Task class to load the catalog: started in the background, it runs the load on the event thread
	 */
	class Task extends SwingWorker<Void, Void> {
		/**
		 * The table event that started this worker. Its source is the selection frame, and its
		 * command decides whether rows are filtered.
		 */
		RdbTableSendEvent event;
		public Task(RdbTableSendEvent event){this.event=event;}
		@Override
		public Void doInBackground() throws Exception
		{
			// The load advances progressMonitor directly rather than the worker's own progress
			// value, so this worker progress stays at its starting value.
			setProgress(0);
			// The load changes the scheduler model, the undo manager, the progress monitor and Swing widgets.
	    	SwingUtilities.invokeAndWait(new Runnable() {
	    		// invokeAndWait blocks the worker thread until the load has finished on the event
	    		// thread, so done() always runs after the catalog has been added.
	    		public void run() { loadCataFromtargetSelectionToolFrame((TargetSelectionToolFrame)event.getSource(), event.getCommand().equals("SEND_OBSERVABLE")); }
	    	});
			return null;
		}
		@Override
		public void done(){
			// done beeps and closes the monitor. It is not reached for a "SEND" event, whose
			// monitor is closed only when its progress reaches 100.
			Toolkit.getDefaultToolkit().beep();
			progressMonitor.close();
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
        // Only "progress" events are handled. A value of 40, for example, sets the monitor to 40
        // and the note to "Completed 40%.".
        if ("progress" == evt.getPropertyName())
        {
            int progress = (Integer) evt.getNewValue();
            progressMonitor.setProgress(progress);
            String message = String.format("Completed %d%%.\n", progress);
            progressMonitor.setNote(message);
            // If the user cancelled the monitor, the running task is cancelled with interruption.
            // A finished task only triggers the beep.
            if (progressMonitor.isCanceled() || task.isDone())
            {
                Toolkit.getDefaultToolkit().beep();
                if (progressMonitor.isCanceled()) { task.cancel(true); }
            }
        }
	}
	/**
	 * Builds one ObEso per selected table row, optionally keeps only those observable during
	 * nautical night under the airmass limit at the current site, and adds the result to the list
	 * panel as one undoable command. An empty selection still executes an empty command.
	 */
	private void loadCataFromtargetSelectionToolFrame(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, boolean onlyObservable)
	{
    	ArrayList<SchedulerOtu> otuList= new ArrayList<SchedulerOtu>();
    	int[] selectedRows = targetSelectionToolFrame.getSelectedRows();
    	for (int i = 0; i < selectedRows.length; i++)
    	{
    		// Progress runs per row as i*100/n. With 4 rows the monitor shows 0, 25, 50 and 75,
    		// then 100 after the command runs.
    		progressMonitor.setProgress((int) ((i*100.0)/selectedRows.length));
			// Each row gets a fresh ObEso built from the builder's prototype, reading the row's
			// columns through the selection frame.
			ObEso obEso = ObBuilder.getInstance().getObEso().getNewInstanceObEso(targetSelectionToolFrame, selectedRows[i]);
			// If observable add the OB.
			if (!onlyObservable || AstroLibSkops.isObservable(OpsConstantsAndParams.getAirMassLimit(),Math.toRadians(obEso.getAlpha_deg()),
					Math.toRadians(obEso.getDelta_deg()),
					AstronomicalData.getLstBegNauticNight_sec(),
					AstronomicalData.getLstEndNauticNight_sec(),
					Math.toRadians(locationModel.getLatitude_deg()),
					locationModel.getAltitude_m()	)	)
			{
				otuList.add(obEso);
			}
		}
    	SchedulerChangeManager.getInstance().execute(new AddOtusOnListPanel(opsSchedulerModel,controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(), otuList), "Load From catalog");
		// The undo/redo menu is refreshed after each command so its entries name the newest
		// action.
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
    	progressMonitor.setProgress(100);
	}
	
	/** Method to load in the scheduler a list of OB defined in the RDB file given by fileName
	 * @param fileName The name of the RDB file where is the session saved
	 */
	public void loadSession(String fileName)
	{
		// Reads a session file written by windowClosing. It sets the date from the DATE comment,
		// then rebuilds one ObEso per line from its "config" and "userData" columns and places all
		// of them on the list and night panels as one undoable command.
		ArrayList<SchedulerOtu> otuList= new ArrayList<SchedulerOtu>();
		// Open session and load data in local variable.
		RdbFile rdbFile;
		try {
			// A file that is not RDB prints the stack trace and returns with nothing changed.
			rdbFile = new RdbFile(fileName);
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace(); 
			return;
		}
		
		// A missing DATE comment marks the file as something other than a session file. The user
		// is told, and nothing is loaded.
		String sessionDate = rdbFile.getCommentValue("DATE");
		if (sessionDate == null) {
			JOptionPane.showMessageDialog(null,
			        "The file \"" + fileName + "\" is not a SessionFile\n" +
			        "It do not contains session information\n");
			return;
		}
		// DATE is stored as yyyy_mm_dd, so the parts are reversed into the day, month, year order
		// that setDate expects. A value without three numeric parts fails here.
		String[] ymd=sessionDate.split("_");
		dateModel.setDate(Integer.valueOf(ymd[2]), Integer.valueOf(ymd[1]), Integer.valueOf(ymd[0]));//String date order is yyyy_mm_dd but dateModel.setDate use dd_mm_yyyy
		
		
		// Load observation in SkySchedule.
		ObEso obEso;
		double lstExposureStart_sec;
		// The canvas left edge is read after the date change so the start times are wrapped
		// against the new night.
		int lstCanvasLeftSide_sec = opsSchedulerModel.getLstCanvasLeftSide_sec();

		for (int i = 0; i < rdbFile.getNbLines(); i++)
		{
			// The block is rebuilt from its "config" text first. The supplemental user data is
			// then applied on top of it.
			String config=rdbFile.getContent("config", i);			

			obEso=ObBuilder.getInstance().getObEso().getNewInstanceObEso(config);
			ObEsoUtil.setSupplementalDataMapFromString(obEso,rdbFile.getContent("userData", i));// Get content of Session file.
			
			// Check consistency of LstExposureStart Time.
			lstExposureStart_sec = (obEso.getOtuStart_lstSec()%86400.0);
			if (lstExposureStart_sec < lstCanvasLeftSide_sec) lstExposureStart_sec += 86400.0;
			obEso.setOtuStart_lstSec(lstExposureStart_sec);
			
			// Push the OB in the list to the SchedulerSession panel via the controller/observer.
			otuList.add(obEso);
		}
		// Unlike the catalog and demo loads, which only fill the list panel, a session load uses
		// AddOtusOnPanel with both the list and night panels, so blocks come back at their saved
		// times.
		SchedulerChangeManager.getInstance().execute(new AddOtusOnPanel(opsSchedulerModel,
								controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(),
								controllerScheduler.getSchedulerTwinPanel().getSchedulerNightPanel(),
								otuList), "load session");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
	}
	/** Method to load in the scheduler a few demo OBs, in the AGPM and SatPSF setups */
	public void loadDemoTarget()
	{
		// Adds four fixed blocks to the list panel as one undoable command. Each string argument
		// is passed unchanged to the builder prototype's getNewInstanceObEso.
		ArrayList<SchedulerOtu> otuList= new ArrayList<SchedulerOtu>();
		ObEso obEso = ObBuilder.getInstance().getObEso();
		otuList.add(obEso.getNewInstanceObEso("HR 8799", "23:07:28.716", "+21:08:03.31", "J2000", "108.30", "-50.04", "5.24", "5.28", "5.80", "F0V", "agpm", ""));
		otuList.add(obEso.getNewInstanceObEso("beta Pic", "05:47:17.088", "-51:03:59.45", "J2000", "4.65", "83.10", "3.48", "3.54", "3.80", "A6V", "agpm", ""));
		otuList.add(obEso.getNewInstanceObEso("HD 95086", "10:58:23.202", "-68:40:05.70", "J2000", "-41.11", "12.91", "6.79", "6.87", "7.20", "A8III", "satpsf", ""));
		otuList.add(obEso.getNewInstanceObEso("51 Eri", "04:37:36.135", "-02:28:24.78", "J2000", "44.22", "-64.39", "4.54", "4.77", "5.00", "F0IV", "satpsf", ""));
		SchedulerChangeManager.getInstance().execute(new AddOtusOnListPanel(opsSchedulerModel,controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(), otuList), "Load demo targets");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
	}

    /**
     * Pushes the selected block, or null when none is selected, into every panel and widget. For a
     * non-null block it derives the displayed values from its start LST, its duration and the
     * plot's universal time.
     */
    private void updateOps(ObEso obEso) {

        // The constraints panel and the four widgets receive the value even when it is null,
        // before the null branch below.
        constraintsPanel.fullUpdatePanel(obEso);

        fieldRotationWidget.setOtu(obEso);
        smearingWidget.setOtu(obEso);
        parallacticAngleWidget.setOtu(obEso);
        fieldRotationRateWidget.setOtu(obEso);


        if (obEso == null) {
            observationalParametersPanel.clearFields();
            generalInformationPanel.setFieldTarget("---");
        } else {

            // The start LST is truncated to whole seconds. It drives the airmass, the hour angle
            // and the displayed LST.
            int localSideralTime_sec = (int) obEso.getOtuStart_lstSec();

            // The UT shown is the plot's UT minus half the block duration. For example, a plot UT
            // of 7200 s and a duration of 3600 s give 5400 s.
            double universalTime_sec = elevationPlotModel.getUniversalTime_sec() - obEso.getOtuDuration_utcSec() / 2.0;

            double delta_rad = Math.toRadians(obEso.getDelta_deg());

            double alpha_rad = Math.toRadians(obEso.getAlpha_deg());
            // Right ascension in degrees becomes seconds of time as deg/15 h × 3600. For example,
            // 90° gives 6 h, which is 21600 s.
            double alpha_sec = (obEso.getAlpha_deg() / 15.0) * 3600.0;

            // The parallactic angle change is taken between the observation start and end LST,
            // using the latitude stored in OpsConstantsAndParams.
            double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(Math.toRadians(OpsConstantsAndParams.getLatitude_deg()), alpha_sec,
                    delta_rad,
                    (int) obEso.getOtuStartObs_lstSec(), (int) obEso.getOtuEndObs_lstSec());

            Trajectory trajectory = new Trajectory(10, alpha_rad, delta_rad);
            String airMass_str = Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory, localSideralTime_sec);

            double haSec = AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(alpha_sec, localSideralTime_sec);

            double modifiedJulianDate = dateModel.getModifiedJulianDay();
            // The day fraction is added to the date's MJD. For example, UT 5400 s adds 5400/86400
            // = 0.0625.
            double mjd = modifiedJulianDate + universalTime_sec / 86_400.0;

            // The site offset in hours becomes seconds and is added to UT to give local civil
            // time. For example, an offset of -4 h gives -14400 s.
            double offsetTime_sec = (double) locationModel.getOffsetTime_hour() * 3_600.0;

            observationalParametersPanel.setFieldAirMass(airMass_str);
            observationalParametersPanel.setFieldHourAngle(TimeConversion.convertSecToSignedFormattedHM(haSec));
            observationalParametersPanel.setFieldLocalCivilTime(TimeConversion.convertSecToFormattedHM((int) (universalTime_sec + offsetTime_sec)));
            observationalParametersPanel.setFieldLocalSideralTime(TimeConversion.convertSecToSignedFormattedHM(localSideralTime_sec));
            observationalParametersPanel.setFieldModifiedJulianDay(String.format("%.6f", mjd));
            observationalParametersPanel.setFieldParallacticAngle(String.format("%6.2f", deltaPA_deg));
            observationalParametersPanel.setFieldUniversalTime(TimeConversion.convertSecToFormattedHM((int) universalTime_sec));

            generalInformationPanel.setFieldTarget(obEso.getObjectCode());
            
            // The companion and target models are loaded from the block. Right ascension goes to
            // the target model in hours (degrees/15).
            companionModel.setCompanionParams(obEso.getCompanionSep_asec(), obEso.getCompanionPA_deg());
            targetModel.setTargetParams(obEso.getAlpha_deg()/15, obEso.getDelta_deg(),
                    obEso.getAlphaPMMasPerYear(), obEso.getDeltaPMMasPerYear());

        }


        // The timing panel, the calendar and the target panel are updated after the branch, so
        // they also receive null when nothing is selected.
        timingController.updateTimingPanel(obEso);

        skyCalendarWidget.setOtu(obEso);
        targetParametersPanel.setTarget(obEso);

    }

    @Override
    public void meteoChanged(MeteoEvent e) {

        // The meteo values go into ConstraintsManager's shared settings before the recompute below
        // reads them.
        ConstraintsManager.setMeteoEnable(e.isMeteoEnable());
        ConstraintsManager.setSeeing(e.getSeeing());
        ConstraintsManager.setSkyTransparency(e.getSkyTransparency());
        ConstraintsManager.setTauZero(e.getTau());

        fullComputeConstraints();
        // After all blocks are recomputed, the constraints panel is refilled for the model's
        // current block.
        constraintsPanel.fullUpdatePanel((ObEso) opsSchedulerModel.getCurrentOtu());

    }

    /**
     * Draws the single selected block on the elevation plot. It shows the block's external curve,
     * moves the target only when targetChanged is true, and marks each science template's exposure
     * interval. With no selection or a multiple selection, the trajectory is removed.
     */
    private void setExpositionParameterOnElevationPlot(boolean targetChanged) {

        if (opsSchedulerModel.getNumberOfSelectedOtu() == 1) {

            ObEso obEso = (ObEso) opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();

            elevationPlot.setExternalCurve(obEso.getExternalCurveCenteredSideralTime_sidsec(), obEso.getExternalCurveNormalizedValue());

            if (targetChanged) {
                elevationPlot.setTargetParameters(Math.toRadians(obEso.getAlpha_deg()), Math.toRadians(obEso.getDelta_deg()));
            }
            
            // The first pass counts the science templates so the two arrays can be sized. The
            // second pass fills them in template order.
            int nbSciences = 0;
            for (int i=0; i<ObEsoUtil.getTplNumber(obEso); i++) {
                if (ObEsoUtil.getTpl(obEso,i).isAScienceTemplate()) {
                    nbSciences++;
                }
            }
            
            double[] startTpl = new double[nbSciences];
            double[] stopTpl = new double[nbSciences];
            int index = 0;
            for (int i=0; i<ObEsoUtil.getTplNumber(obEso); i++) {
                if (ObEsoUtil.getTpl(obEso,i).isAScienceTemplate()) {
                    startTpl[index] = ObEsoUtil.getTpl(obEso,i).getExposureStart_lstSec();
                    stopTpl[index] = ObEsoUtil.getTpl(obEso,i).getExposureEnd_lstSec();
                    index++;
                }
            }
            
            // The exposure centre is start + duration/2, so a start of 3600 s with a duration of
            // 1800 s gives 4500 s. The third argument is twice the duration.
            elevationPlot.setExpositionParameters(
                    (int) (obEso.getOtuStart_lstSec() + obEso.getOtuDuration_lstSec() / 2),
                    obEso.getOtuDuration_lstSec(),
                    obEso.getOtuDuration_lstSec() * 2.0, -1, -1,
                    startTpl,stopTpl);
        } else {
            elevationPlot.removeTrajectory();
        }

    }

   

    /**
     * Adds "Edit OB" items that are active when at least one block is selected. A click opens one
     * editor dialog per selected box, in selection order, and then fires a single scheduler
     * update.
     */
    public void addJMenuItemForEditOB(final SchedulerTwinPanel schedulerTwinPanel) {

        JMenuItem[] menuItemList = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Edit OB");

        for (JMenuItem menuItem : menuItemList) {

            menuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    ObEso obEso = null;

                    for (SchedulerBox schedulerBox : controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected()) {

                        obEso = (ObEso) schedulerBox.getAssociatedObject();

                        // The TSF tree is fetched for each box. The editor receives the block's
                        // template nodes in template order.
                        MyTreeMap tsf = TplLib.getTreeMap("tsf");

                        ArrayList<TsfNodeTemplate> array = new ArrayList<>();

                        for (TemplateEso template : obEso.getTplList()) {
                            array.add(template.getTsfNodeTemplate());
                        }
                        OtuTsfEditor otuTsfEditor = new OtuTsfEditor(tsf, array);

                        OtuEditorDialog otuEditorDialog = new OtuEditorDialog(controllerScheduler,
                                obEso, otuTsfEditor);

                        otuEditorDialog.pack();
                        otuEditorDialog.setVisible(true);
                        // The dialog is stored on the block after setVisible returns.
                        obEso.setOtuEditorId(otuEditorDialog);

                    }
                    
                    // The model is refreshed once, after the loop, for all edited blocks.
                    controllerScheduler.getModelScheduler().updateListOfSelectedUpdateViewAndFireModel();

                }
            });

        }
    }
    
    /**
     * Recomputes constraints for every block in the list widget and then in the night widget,
     * rescales each box's external curve, and fires one model change at the end. Meteo, location
     * and limits changes all call this method.
     */
    public void fullComputeConstraints() {
       
        for (SchedulerBox sb : opsSchedulerModel.getSchedulerBoxArrayInListWidget()) {
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            
            // The large-scoop constraints are computed before the full constraints and the curve
            // scaling for each block.
            obEso.computeLargeScoopConstraints();
            
            ConstraintsManager.computeOtuConstraintsFull(obEso);

            sb.scaleExternalCurve();
        }
        
        for (SchedulerBox sb : opsSchedulerModel.getSchedulerBoxArrayInNightWidget()) {
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            
            obEso.computeLargeScoopConstraints();
            
            ConstraintsManager.computeOtuConstraintsFull(obEso);

            sb.scaleExternalCurve();
        }
        
        opsSchedulerModel.updateViewAndFireModelSchedulerChanged();
    }
    /**
     * Turns a drag on the plot into a start-time shift for the single selected block. Example: the
     * first event at 5000 s keeps the current start and saves 5000. The next event at 5060 s adds
     * 60 s to the start.
     */
    @Override
    public void sideralTimeChanged(ElevationPLotModelEvent e) {

        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        int lstCenterExposure_sec = (int) e.getSideralTime_sec();

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        // No shift is made when the event LST already equals the block's exposure centre, for
        // example when the plot echoes a position the model set itself.
        if ((int) (obEso.getOtuStart_lstSec() + obEso.getOtuDuration_lstSec() / 2.0) == lstCenterExposure_sec) {
            return;
        }

        int otuStart_lstSec = (int) obEso.getOtuStart_lstSec();

        // -1 marks the first event of a drag, so there is no previous centre to measure a
        // difference from.
        if (saveLstCenterExposure_sec != -1) {
            otuStart_lstSec = otuStart_lstSec + lstCenterExposure_sec - saveLstCenterExposure_sec;

        }

        saveLstCenterExposure_sec = lstCenterExposure_sec;

        // The new start goes through the scheduler model, whose change events redraw the plot and
        // panels.
        opsSchedulerModel.setLocalSideralTime_sec(otuStart_lstSec);

    }

    @Override
    public void adjustingEnded(ElevationPLotModelEvent e) {

        // Resetting to -1 makes the next drag start from the block's own position again.
        saveLstCenterExposure_sec = -1;

        if (opsSchedulerModel.getNumberOfSelectedOtu() != 1) {
            return;
        }

        SchedulerOtu otu = opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();
        // At the end of a drag, the selected block is relocated in the scheduler.
        opsSchedulerModel.relocateSchedulerBox(otu);

    }

    /**
     * Each date change is wrapped in a ChangeDate command, which updates the scheduler, the plot,
     * the Run tab and the calendar together and can be undone.
     */
    @Override
    public void dateModelChanged(DateModelEvent dateModelEvent) {

        System.out.println("================== dateModelChanged ===============" + dateModelEvent);

        
                SchedulerChangeManager.getInstance().execute(new ChangeDate(opsSchedulerModel, 
                        controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(), 
                        elevationPlot, 
                        dateModel, 
                        locationModel,
                        generalInformationPanel,
                        skyCalendarWidget,
                        dateModelEvent), "Change Date");
                

        controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();

    }

    /**
     * A site change updates the static parameters and the night limits first, then the scheduler
     * (from the event's values), the plot and the four widgets, then the Run tab, and finally
     * recomputes all constraints.
     */
    @Override
    public void locationModelChanged(LocationModelEvent e) {

        OpsConstantsAndParams.setLatitude_deg(locationModel.getLatitude_deg());
        OpsConstantsAndParams.setAltitude_m(locationModel.getAltitude_m());

        AstroLibSkops.updateAstroParameters(dateModel, locationModel);
        
        controllerScheduler.setLatitude_rad(Math.toRadians(e.getLatitude_deg()));
        controllerScheduler.setAltitude_m(e.getAltitude_m());

        elevationPlot.setObservatoryLocation(Math.toRadians(locationModel.getLongitude_deg()),
                Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());

        fieldRotationWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        smearingWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        parallacticAngleWidget.setObservatoryLocation(locationModel.getLatitude_deg());
        fieldRotationRateWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        
        generalInformationPanel.setFieldSite(locationModel.getSiteName());

        fullComputeConstraints();
    }

    /**
     * A change to the start of the night on the plot triggers no action here.
     */
    @Override
    public void beginOfTheNightChanged(ElevationPLotModelEvent e) {

    }

    /**
     * Copies the companion position angle and separation into the single selected block and
     * redraws the field rotation widget. Otherwise it does nothing.
     */
    @Override
    public void companionModelChanged(CompanionModelEvent e) {

        
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
        
        obEso.setCompanionPA_deg(e.getPositionAngle_deg());
        obEso.setCompanionSep_asec(e.getSeparation_asec());
        
        fieldRotationWidget.fullUpdate();
        
    }

    /**
     * Copies right ascension (hours), declination and proper motions into the single selected
     * block, then redraws the plot with the new target and refreshes all panels.
     */
    @Override
    public void targetModelChanged(TargetModelEvent e) {
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }
        
        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        obEso.setAlpha_hour(e.getAlpha_hour());
        obEso.setDelta_deg(e.getDelta_deg());
        obEso.setAlphaPMMasPerYear(e.getAlphaPm_mas());
        obEso.setDeltaPMMasPerYear(e.getDeltaPm_mas());

        
      setExpositionParameterOnElevationPlot(true);
        updateOps(obEso);

    }

    @Override
    public void limitsChanged(LimitsModelEvent e) {

        // The exposure time limits are stored before fullComputeConstraints so the recompute uses
        // them.
        OpsConstantsAndParams.settExpoMin_s(e.getTexpo_min());
        OpsConstantsAndParams.settExpoMax_s(e.getTexpo_max());
        fullComputeConstraints();
        
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() == 0) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        if (obEso == null) {
            return;
        }
    }

    @Override
    public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent event) {
        // A pure LST change leaves the plot target unchanged (false). The general change below
        // also resets it.
        setExpositionParameterOnElevationPlot(false);
        updateOps((ObEso) event.getOtu());
    }

    @Override
    public void modelSchedulerChanged(ModelSchedulerChangeEvent event) {
        setExpositionParameterOnElevationPlot(true);
        updateOps((ObEso) event.getOtu());
       
    }
    
    /**
     * Stores the rotator offset angle on the single selected block. With no selection or a
     * multiple selection, the event is ignored.
     */
    @Override
    public void rotatorOffsetAngleChanged(FieldRotationEvent e) {
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        obEso.setRotatorOffsetAngle(e.getRotatorOffsetAngle());

    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Because the default close operation is DO_NOTHING_ON_CLOSE, answering no leaves the window
     * open. Answering yes saves the session and ends the JVM.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        int result = JOptionPane.showConfirmDialog(null, // null sets a default dialog location
                "Are you sure You want to quit\n(If yes, you will be asked to save the session)", // Message
                "Exit Confirmation", // Dialog title
                JOptionPane.YES_NO_OPTION, // Option type
                JOptionPane.QUESTION_MESSAGE // Icon type
        );
        if (result != JOptionPane.YES_OPTION) {
            return; // Exit if user does not confirm
        }

        // The date is formatted as yyyy_mm_dd with the month and day padded to two digits, the
        // same order loadSession splits.
        String date = String.format("%d_%02d_%02d", dateModel.getYear(), dateModel.getMonth(), dateModel.getDay());

        // The session is saved under that date with the scheduler's mapped block list, before the
        // frame is disposed.
        OpsIoLibrary.saveSessionWithCheck(date, opsSchedulerModel.getMappedOtuList());
        
        
        
        dispose(); // Close the main frame
        System.exit(0); // Ensure JVM exits
    }

  

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * These accessors return objects created in the constructor. Each one is null if read before
     * the constructor has reached it.
     */
    public FieldRotationFrame getFieldRotationFrame() {
        return fieldRotationFrame;
    }

    public SmearingFrame getSmearingFrame() {
        return smearingFrame;
    }

    public ParallacticAngleFrame getParallacticAngleFrame() {
        return parallacticAngleFrame;
    }

    public SkyCalendarFrame getSkyCalendarFrame() {
        return skyCalendarFrame;
    }

    public DemoFrame getDemoFrame() {
        return demoFrame;
    }

    public DateController getDateController() {
        return dateController;
    }

    public InterfaceLimitsModel getLimitsModel() {
        return limitsModel;
    }
    public ControllerScheduler getControllerScheduler() {
        return controllerScheduler;
    }

    public JTabbedPane getjTabbedPane() {
        return jTabbedPane;
    }
    
    public LimitsPanel getLimitsPanel() {
        return limitsPanel;
    }
}
