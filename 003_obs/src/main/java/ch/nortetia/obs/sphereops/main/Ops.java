/*
 * Builds the main window of the observation-preparation tool and keeps it in step with its data.
 * The window holds the scheduler, the elevation plot, the tabbed parameter panels and several
 * analysis widgets, all around shared date, location, target, companion and limits models, and it
 * listens to every one of them. Events arrive from the models, the scheduler, the plot, the meteo
 * panel and catalog tables. Each handler writes into the selected ObEso or into static astronomy
 * and constraint state, then pushes the results back out through updateOps and
 * setExpositionParameterOnElevationPlot. Most edit handlers act only when exactly one OB is
 * selected. Loads from a catalog, a session file or the demo strings each go through
 * SchedulerChangeManager as one undoable step.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditorUtility;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.demo.DefaultCompanionModel;
import ch.nortetia.obs.skops.demo.DefaultLocationModel;
import ch.nortetia.obs.skops.demo.DefaultTargetModel;
import ch.nortetia.obs.skops.demo.CompanionModelEvent;
import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.DateModelListener;
import ch.nortetia.obs.skops.demo.LocationModelEvent;
import ch.nortetia.obs.skops.demo.LocationModelListener;
import ch.nortetia.obs.skops.demo.TargetModelEvent;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.InterfaceLocationModel;
import ch.nortetia.obs.skops.elevationPlot.DefaultElevationPlotModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPLotModelEvent;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotModelListener;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotModel;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateWidget;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationEvent;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationModelListener;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationWidget;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.ioSwing.InterfaceRdbTableListener;
import ch.nortetia.obs.skops.ioSwing.RdbTableSendEvent;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleWidget;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTwinPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnListPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.smearingWidget.SmearingWidget;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsPanel;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.sphereops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.dateManagement.DateController;
import ch.nortetia.obs.sphereops.frames.DemoFrame;
import ch.nortetia.obs.sphereops.frames.FieldRotationFrame;
import ch.nortetia.obs.sphereops.frames.ParallacticAngleFrame;
import ch.nortetia.obs.sphereops.frames.SmearingFrame;
import ch.nortetia.obs.sphereops.gui.ObservationalParametersPanel;
import ch.nortetia.obs.sphereops.gui.TargetParametersPanel;
import ch.nortetia.obs.sphereops.io.IoSphereLibrary;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.sphereops.limits.DefaultLimitsModel;
import ch.nortetia.obs.sphereops.limits.InterfaceLimitsModel;
import ch.nortetia.obs.sphereops.limits.LimitsModelEvent;
import ch.nortetia.obs.sphereops.limits.LimitsModelListener;
import ch.nortetia.obs.sphereops.limits.LimitsPanel;
import ch.nortetia.obs.tsfbasedops.meteo.InterfaceMeteoChangedListener;
import ch.nortetia.obs.tsfbasedops.meteo.MeteoEvent;
import ch.nortetia.obs.tsfbasedops.meteo.MeteoPanel;
import ch.nortetia.obs.tsfbasedops.otuEditor.OtuEditorDialog;
import ch.nortetia.obs.tsfbasedops.panel.GeneralInformationsPanel;
import ch.nortetia.obs.sphereops.timing.TimingController;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;
import ch.nortetia.obs.tsfbasedops.main.SkyCalendarWidget;
import ch.nortetia.obs.tsfbasedops.util.ModelVariables;
import ch.nortetia.obs.tpllib.templates.Distrib;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The frame implements every listener interface it needs itself, so the models, the scheduler, the
 * plot, the meteo panel, its own Task and its own window all report straight back to this one
 * object. Catalog-table events arrive through valueChanged.
 */
public class Ops extends JFrame implements InterfaceRdbTableListener,
								   		   InterfaceModelSchedulerChangeListener,
								   		   PropertyChangeListener,
								   		   InterfaceMeteoChangedListener,
								   		   ElevationPlotModelListener,
								   		   FieldRotationModelListener,
								   		   DateModelListener,
								   		   CompanionModelListener,
								   		   TargetModelListener,
								   		   LocationModelListener,
								   		   LimitsModelListener,
								   		   WindowListener
{
	private final static long serialVersionUID = 6282405121306813243L;


	private ElevationPlot			elevationPlot;
	private DemoFrame				demoFrame;
	/**
	 * Shared date. Through dateModelChanged its changes drive updateAstroParameters, the plot
	 * date, the scheduler time scale and a full constraint recomputation.
	 */
	private DateModel				dateModel;
	private InterfaceLimitsModel	limitsModel;
	private DefaultTargetModel	targetModel;
	private DefaultCompanionModel companionModel;
	private DefaultLocationModel locationModel;
	/**
	 * Holds the OBs in the list and night panels and the current selection. Handlers reach OBs
	 * through this model or through controllerScheduler.getModelScheduler().
	 */
	private OpsSchedulerModel		opsSchedulerModel;
	private DateController			dateController;
	private ControllerScheduler		controllerScheduler;
	private ConstraintsPanel		constraintsPanel; 
	private SkyCalendarWidget		skyCalendarWidget;
	private TargetParametersPanel	targetParametersPanel; 
	private TimingController		timingController; 


	/* used for Load Catalog */
    private ProgressMonitor progressMonitor;
    /**
     * Latest background load. propertyChange checks it for completion and cancels it when the user
     * cancels the monitor.
     */
    private Task task;
    /**
     * SwingWorker whose only job is to hand the catalog load back to the event thread and, once
     * that finishes, to beep and close the monitor.
     */
    class Task extends SwingWorker<Void, Void> {
    	RdbTableSendEvent event;
    	public Task(RdbTableSendEvent event) {
    		this.event=event;
    	}
        @Override
        public Void doInBackground() throws Exception {
        	// This is the only progress the worker reports itself. The percentage shown during the
        	// load is set directly on the monitor by loadCataFromtargetSelectionToolFrame.
        	setProgress(0);
        	// The load changes the scheduler model, the undo manager, the progress monitor and Swing
        	// widgets, so it runs on the event thread. The cast assumes the event source is a
        	// TargetSelectionToolFrame over EnumColumnNames.
        	SwingUtilities.invokeAndWait(new Runnable() {
        		public void run() { loadCataFromtargetSelectionToolFrame((TargetSelectionToolFrame<EnumColumnNames>) event.getSource(), event.getCommand().equals("SEND_OBSERVABLE")); }
        	});
            return null;
        }
        @SuppressWarnings("synthetic-access")
		@Override
        public void done() {
            // Runs on the event thread once doInBackground returns, throws or is cancelled, so the
            // monitor is closed in every outcome of the background path.
            Toolkit.getDefaultToolkit().beep();
            progressMonitor.close();
        }
    }

    /**
     * Model behind the elevation plot. updateOps reads its universal time to place the selected OB
     * in UT.
     */
    private InterfaceElevationPlotModel		elevationPlotModel;

	/**
	 * Plot-centre LST from the previous drag event; -1 means no drag is in progress.
	 * sideralTimeChanged shifts the OB by the difference from this value, and adjustingEnded
	 * resets it.
	 */
	private int saveLocalCenteredSideralTime_sec =-1; 


	/**
	 * Analysis widgets. updateOps feeds them the selected OB and locationModelChanged feeds them
	 * the site; the frames below display them.
	 */
	private FieldRotationWidget			fieldRotationWidget;
	private SmearingWidget				smearingWidget;
	private ParallacticAngleWidget  	parallacticAngleWidget;
	private FieldRotationRateWidget  	fieldRotationRateWidget;

	private ObservationalParametersPanel 	observationalParametersPanel;
	private GeneralInformationsPanel 		generalInformationPanel;
	private MeteoPanel						meteoPanel;
	private LimitsPanel						limitsPanel;

	/**
	 * Separate windows wrapping the widgets and the sky calendar, returned by the getters near the
	 * end.
	 */
	private SkyCalendarFrame 			skyCalendarFrame;
	private FieldRotationFrame			fieldRotationFrame;
	private SmearingFrame				smearingFrame;
	private ParallacticAngleFrame		parallacticAngleFrame;

	/**
	 * Construction order matters. Instrument templates and ObBuilder are set up before any ObEso
	 * is built, and astronomy state is computed before the demo frame. The scheduler model exists
	 * before TimingController and ControllerScheduler take it. Ops registers as a model listener
	 * only at the end, so setup calls such as opsSchedulerModel.setDate reach no handler that
	 * would touch widgets not yet created.
	 */
	public Ops()
	{
		super("Observation Preparation Software - SPHERE");
		// Closing is left to windowClosing, which asks for confirmation and saves. Without this
		// the frame would hide itself whatever the user answered.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Template sources for the instrument are registered, and ObBuilder gets fresh ObEso and
		// TemplateEso instances, before any OB is built from catalog, session or demo data.
		OtuTsfEditorUtility.initInstrumentTsf("SPHERE", Distrib.class, "ch/nortetia/obs/tpllib/templates/sources/");
		ObBuilder.getInstance().setObEso(new ObEso());
		ObBuilder.getInstance().setTemplateEso(new TemplateEso());

		elevationPlotModel = new DefaultElevationPlotModel();
		ModelVariables.getInstance().setMainFrame(this);

		// A relative resource name is resolved against this class's package.
		Image img=new ImageIcon(Ops.class.getResource("images/sphere.png")).getImage();
		setIconImage(img);

		targetModel 	= new DefaultTargetModel();
		companionModel 	= new DefaultCompanionModel();
		locationModel 	= new DefaultLocationModel();
		dateModel		= new DateModel();
		limitsModel		= new DefaultLimitsModel();
		
		
		// The date starts at today and the site at Paranal; updateAstroParameters below reads
		// both.
		dateModel.resetToday();
		locationModel.setSiteName("Paranal");

		setTitle(OtuTsfEditorUtility.getTitle("Observation Preparation Software for SPHERE"));

		/* astrometric initializations */
		updateAstroParameters(dateModel, locationModel);
		// DemoFrame gets the same target, companion, location and date models that Ops listens to.
		demoFrame = new DemoFrame(targetModel, companionModel, locationModel, dateModel);

		// The preferred frame height is 2*250 + 160 + 100 = 760 pixels. ySizeElevationPlot is also
		// the plot's own preferred height, passed on to initializeElevationPLotPanel.
		int ySizeScheduler = 250;
		int ySizeElevationPlot = 160;
		
		
		int xPreferredSize =1000;
		int yPreferredSize =2*ySizeScheduler+ySizeElevationPlot + 100;

		
		/* Update the preferred size */
		setPreferredSize(new Dimension(xPreferredSize, yPreferredSize));	// including 2 scheduler + elevation plot+ tabbedPane
	

		/* model */
		opsSchedulerModel = new OpsSchedulerModel(dateModel);
		
		/* scheduler:  */
		controllerScheduler = new ControllerScheduler(this,
													  opsSchedulerModel, 
													  dateModel);
		// Adds three entries to the scheduler's menus. Each listener reads the selection when the
		// item is clicked, not at this point.
		addJMenuItemForEditOB(controllerScheduler.getTwinPanel());
		addJMenuItemForExportToP2ppEdit(controllerScheduler.getTwinPanel());
		addJMenuItemForExportToP2ppDirect(controllerScheduler.getTwinPanel());
		// The scheduler gets the same airmass limit and site as the widgets created later.
		// Afterwards locationModelChanged keeps its latitude and altitude in step.
		controllerScheduler.setAirmassLimit(SphereConstantsAndParams.getAirmasslimit());
		controllerScheduler.setLatitude_rad(Math.toRadians(locationModel.getLatitude_deg()));
		controllerScheduler.setAltitude_m(locationModel.getAltitude_m());

		// Must run after opsSchedulerModel exists, because TimingController takes it. It must also
		// run before the meteo listener is added near the end, because it creates meteoPanel.
		JTabbedPane jTabbedPane = initializeTabbedPane();			// TabbedPanel (General informations) 

		System.out.println("create gui");

		/* elevationPlot */
		initializeElevationPLotPanel(xPreferredSize, ySizeElevationPlot);

		/* panel: scheduler and its controller  */
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, controllerScheduler.getTwinPanel(), elevationPlot.getPanel());
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(1.0);						// let the north panel suffer the change of resize  
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints(); 
		gbc.anchor = GridBagConstraints.CENTER; 
		gbc.fill = GridBagConstraints.HORIZONTAL;

		// Starts at 0 and is incremented before each use, so the rows used are 1 and 2.
		// GridBagLayout only cares about their order.
		int lineNumber = 0;

		/* global layout */
		JPanel gui = (JPanel) this.getContentPane();							
		gui.setLayout(gbl);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER; 

		/* line0 */
		lineNumber++;
		buildConstraints(gbc,0,lineNumber,1,1,1,1);
		gbl.setConstraints(jTabbedPane, gbc);
		gui.add(jTabbedPane);

		/* line1  JSplitPane(scheduler and elevationPlot */
		lineNumber++;
		// A weight of 50 against the tabs' 1 gives the split pane about 50/51 of any extra height,
		// so the tabs stay near their preferred size.
		buildConstraints(gbc,0,lineNumber,1,1,1,50);			// resize with panel
		gbl.setConstraints(splitPane, gbc);
		gui.add(splitPane);
		splitPane.setBorder(BorderFactory.createTitledBorder("Scheduling and Elevation Plot"));

		/* calendar */
		
		skyCalendarWidget 	= new SkyCalendarWidget(dateModel.getDay(), dateModel.getMonth(),dateModel.getYear());	
		skyCalendarFrame 	= new SkyCalendarFrame(skyCalendarWidget);  			// note: create after skyCalendarWidget

		/* menu Bar  */
		setJMenuBar(new OpsMenus(this, dateModel, opsSchedulerModel));
		
		/* packing and visibility */
		pack();

		// The frame is centred after pack, so the packed size is used for centring.
		setVisible(true);
		setLocationRelativeTo(null);	//Center window.

		
		/*widgets initializations */
		opsSchedulerModel.setDate(dateModel.getFormattedDate());	 										// update the time scale in the widget according (take care of the panel position)
		// These widgets take the scheduler model, whose date was just set, and take latitude in
		// radians.
		fieldRotationWidget 		= new FieldRotationWidget(opsSchedulerModel, 
															Math.toRadians(locationModel.getLatitude_deg()), 
															locationModel.getAltitude_m());
		fieldRotationWidget.setAirmassLimit(SphereConstantsAndParams.getAirmasslimit());

		smearingWidget				= new SmearingWidget(Math.toRadians(locationModel.getLatitude_deg()), 
														 locationModel.getAltitude_m());
		smearingWidget.setAirmassLimit(SphereConstantsAndParams.getAirmasslimit());

		parallacticAngleWidget 		= new ParallacticAngleWidget(Math.toRadians(locationModel.getLatitude_deg()));
		fieldRotationRateWidget 	= new FieldRotationRateWidget(Math.toRadians(locationModel.getLatitude_deg()), 
																  locationModel.getAltitude_m());
		fieldRotationRateWidget.setAirmassLimit(SphereConstantsAndParams.getAirmasslimit());

		/* frames */
		fieldRotationFrame 		= new FieldRotationFrame(fieldRotationWidget);  										// note: create after fieldRotationWidget
		smearingFrame	 		= new SmearingFrame(fieldRotationRateWidget, smearingWidget);
		parallacticAngleFrame 	= new ParallacticAngleFrame(parallacticAngleWidget);
		
		/* global date Controller */
		dateController 		= new DateController(dateModel,opsSchedulerModel);

		/* listener */
		opsSchedulerModel.addModelSchedulerChangedListener(this);
		meteoPanel.addMeteoChangeListener(this);
		dateModel.addDateModelListener(this);
		locationModel.addLocationModelListener(this);
		targetModel.addTargetModelListener(this);
		companionModel.addCompanionModelListener(this);
		limitsModel.addLimitsModelListener(this);
		addWindowListener(this);
	}
	
	/**
	 * Builds the plot with an external curve labelled "Constraint" and the other two options off.
	 * setExpositionParameterOnElevationPlot later fills that curve from the selected OB.
	 */
	private void initializeElevationPLotPanel(int xPreferredSize, int yPreferredSize){
		boolean useUtShadowing=false;
		boolean useDlLimits=false;
		boolean useExternalCurve=true;	// show the external Curve on elevationPlot
		String externalCurveLabel="Constraint";

		elevationPlot = new ElevationPlot(elevationPlotModel, 
										  xPreferredSize, 
										  yPreferredSize, 
										  useUtShadowing, 
										  useDlLimits, 
										  useExternalCurve, 
										  externalCurveLabel);
		
		// The same MJD goes into all three date arguments, as dateModelChanged does later with the
		// event's MJD.
		elevationPlot.setDate(dateModel.getModifiedJulianDay(), 
							  dateModel.getModifiedJulianDay(), 
							  dateModel.getModifiedJulianDay());
		elevationPlot.setObservatoryLocation(Math.toRadians(locationModel.getLongitude_deg()), 
											 Math.toRadians(locationModel.getLatitude_deg()), 
											 locationModel.getAltitude_m());

		// Registers Ops for the plot's sideralTimeChanged, adjustingEnded and
		// beginOfTheNightChanged. This happens during construction, earlier than the other
		// listener registrations.
		elevationPlot.getElevationPlotModel().addElevationPLotModelListener(this);
	}
	
	/**
	 * Creates the panels kept in fields and adds them as seven tabs. The last addTab argument of
	 * each tab is its tooltip.
	 */
	private JTabbedPane initializeTabbedPane(){						// Panel under tab  
		JTabbedPane jTabbedPane = new JTabbedPane();
		timingController 		= new TimingController(opsSchedulerModel);
		constraintsPanel 	= new ConstraintsPanel(jTabbedPane);

		generalInformationPanel 		= new GeneralInformationsPanel();
		generalInformationPanel.setFieldDate(dateModel.getFormattedDate());
		generalInformationPanel.setFieldSite(locationModel.getSiteName());
		observationalParametersPanel 	= new ObservationalParametersPanel();
		targetParametersPanel		= new TargetParametersPanel();
		meteoPanel 			= new MeteoPanel();
		limitsPanel 			= new LimitsPanel(limitsModel);

		
		jTabbedPane.addTab("Run", 					null, 
						   generalInformationPanel, "Run");
		jTabbedPane.addTab("Observation", 			null, 
						   observationalParametersPanel, "Observation");
		jTabbedPane.addTab("Limits", 				null, 
						   limitsPanel, "Limits");
		jTabbedPane.addTab("Timing", 				null, 
						   timingController.getTimingPanel(), "Timing");
		jTabbedPane.addTab("Target",				null, 
						   targetParametersPanel, "Target");
		jTabbedPane.addTab("Constraints", 			null, 
						   constraintsPanel, "Constraints");
		jTabbedPane.addTab("Meteo", 				null, 
						   meteoPanel, "Real Time Meteo (if any)");	
		
		return jTabbedPane;
	}

	/******************************************************************
	 * buildConstraints(GridBagConstraints gbc,...)						
	 ******************************************************************/
	private void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy) {
		// Overwrites position, span and weights on the one shared gbc. The object can be reused
		// because GridBagLayout.setConstraints stores a copy, so each call must be followed by
		// setConstraints before gbc changes again.
		gbc.gridx = gx; 
		gbc.gridy = gy;										
		gbc.gridwidth = gw; 
		gbc.gridheight = gh; 
		gbc.weightx = wx;
		gbc.weighty = wy;
	}	
	/******************************************************************
	 * valueChanged(RdbTableSendEvent event)						
	 * receive event from the RdbTable: send to send the target 
	 * (scheduler or elevationPlot) 
	 ******************************************************************/
	@Override
	public void valueChanged(RdbTableSendEvent event) {

		// Each event gets its own ProgressMonitor with a range of 0 to 100.
		// loadCataFromtargetSelectionToolFrame updates it per row, and Task.done closes it on the
		// background path.
		System.out.println("-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-* Ops: valueChanged from table: receive event: "+event+" from: "+event.getSource());

		/* create a progress bar */
		progressMonitor = new ProgressMonitor(this,
                "Load Catalog","", 0, 100);
		progressMonitor.setProgress(0);

		// A plain "SEND" loads synchronously on the calling thread. Every other command goes through a
		// background Task, which runs the load on the event thread, and only "SEND_OBSERVABLE"
		// filters by observability.
		if (event.getCommand().equals("SEND")) {
			// The cast relies on the event source being the target selection tool frame. The false
			// flag adds every selected row without the observability test.
			loadCataFromtargetSelectionToolFrame((TargetSelectionToolFrame<EnumColumnNames>) event.getSource(), false);
			return;
		}
		
		/* through a swingWorker */
 	    task = new Task(event);
	    // Ops listens to the task so that propertyChange can mirror its progress and react to
	    // cancellation.
	    task.addPropertyChangeListener(this);
	    task.execute();
	}
	/******************************************************************
	 * propertyChange(PropertyChangeEvent evt)						
	 * Respond to Progress Monitor
	 ******************************************************************/
	/*
	 * Invoked when task's progress property changes.
	 */
	@Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the worker's progress property is handled. A value of 40, for example, sets the
        // note to "Completed 40%.".
        if ("progress" == evt.getPropertyName()) {
            int progress = (Integer) evt.getNewValue();
            progressMonitor.setProgress(progress);
            String message = String.format("Completed %d%%.\n", progress);
            progressMonitor.setNote(message);
            // Both cancellation and completion beep. Only cancellation interrupts the worker,
            // through cancel(true).
            if (progressMonitor.isCanceled() || task.isDone()) {
                Toolkit.getDefaultToolkit().beep();
                if (progressMonitor.isCanceled()) {
                    task.cancel(true);
                }
            }
        }
	}
	/******************************************************************
	 * loadCataFromtargetSelectionToolFrame(event)				
	 ******************************************************************/
	private void loadCataFromtargetSelectionToolFrame(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame,
													  boolean onlyObservable) {
		// Indices of the selected table rows. With an empty selection the loop is skipped and an
		// empty list is passed to the change manager.
		int[] selectedRows = targetSelectionToolFrame.getSelectedRows();
		RdbFileSymbolic<EnumColumnNames> rdbFile = targetSelectionToolFrame.getRdbFile();
		ArrayList<SchedulerOtu> otuList = new ArrayList<SchedulerOtu>();

		// The whole catalog load is one undoable change.
		/* for each selected line */
		for (int i = 0 ; i <selectedRows.length; i++) {
			// Reports the percentage done before row i. For 4 rows it shows 0, 25, 50 and 75, then
			// 100 after the loop.
			progressMonitor.setProgress((int)((i*100./selectedRows.length)));
			System.out.println("OPS: load selected line from standard columns");
			System.out.println("Line selected No "+selectedRows[i]+
					" alpha  ="+rdbFile.getContent(EnumColumnNames.RIGHTASCENSION_HOUR, selectedRows[i])+
					" equinox="+rdbFile.getContent(EnumColumnNames.EQUINOXCOORDINATES, selectedRows[i])+
					" alphapm="+rdbFile.getContent(EnumColumnNames.ALPHAPROPERMOTION, selectedRows[i])
							);

			// Each row becomes an ObEso built from the table row, bounded by the limits model's
			// minimum and maximum texpo in seconds.
			ObEso obEso = new ObEso(targetSelectionToolFrame,selectedRows[i], limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s());
			
			// With onlyObservable set, a row is kept only if AstroLibSkops.isObservable accepts
			// it. The test uses the configured airmass limit, the nautical-night LST window from
			// AstronomicalData, and the current site latitude and altitude.
			if (onlyObservable==false || 
				AstroLibSkops.isObservable(SphereConstantsAndParams.getAirmasslimit(), 
										   Math.toRadians(obEso.getAlpha_deg()), 
										   Math.toRadians(obEso.getDelta_deg()),
										   AstronomicalData.getLstBegNauticNight_sec(),
										   AstronomicalData.getLstEndNauticNight_sec(),
										   Math.toRadians(locationModel.getLatitude_deg()), 
										   locationModel.getAltitude_m())) {
				
				otuList.add(obEso);
			}
		}     
		// AddOtusOnListPanel targets only the list panel. The undo/redo menu is then refreshed to
		// show the new step.
		SchedulerChangeManager.getInstance().execute(new AddOtusOnListPanel(opsSchedulerModel, controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(), otuList), "load from catalog");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
		progressMonitor.setProgress(100);
	}
	/******************************************************************
	 * loadSession(String fileName)
	 ******************************************************************/
	public void loadSession(String fileName) {


		System.out.println("Load session");
		RdbFile rdbFile;
		// If RdbFile rejects the file, the load stops after printing the stack trace; no dialog is
		// shown in that case.
		try {
			rdbFile = new RdbFile(fileName);
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace();
			return;
		}
		// A DATE comment keyword marks a file as a session file. Without it the user is warned and
		// nothing is loaded.
		String sessionDate = rdbFile.getCommentValue("DATE");
		if (sessionDate == null) {
			System.out.println("The sessionFile do not contains the DATE keyword");
			JOptionPane.showMessageDialog(null,
	                "The file \"" + fileName +"\" is not a SessionFile\n"+
				"It do not contains session information\n");
			return;
		}
		// DATE is split on underscores as year_month_day, the pattern windowClosing builds, and
		// setDate receives day, month, year. A value with fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		String[] ymd = sessionDate.split("_");
		dateModel.setDate(Integer.valueOf(ymd[2]).intValue(),
						  Integer.valueOf(ymd[1]).intValue(),
						  Integer.valueOf(ymd[0]).intValue());
		
		/* adjust the start of exposure in the limits of the scheduler canvas */
		int lstCanvasLeftSide_sec = opsSchedulerModel.getLstCanvasLeftSide_sec();
		

		// All session lines form one undo step.
		ArrayList<SchedulerOtu> otuList = new ArrayList<SchedulerOtu>();
		/* for each selected line */
		for(int i=0; i<rdbFile.getNbLines(); i++) {
			
			// Each line's "config" column holds the serialized OB that ObEso parses. The
			// "userData" column carries extra user columns that the bean does not model.
			String config = rdbFile.getContent("config", i);

			System.out.println("loadSession: rdbFile: Line No "+i+"  config="+config);
			ObEso obEso = new ObEso(config, limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s());						// load from a String 

			/* add extra-columns which are not in the ObeEso bean (any add from user) */
			obEso.setSupplementalDataMapFromString(rdbFile.getContent("userData", i));

			// The start LST is reduced to one sidereal day, then moved forward a day if it falls
			// left of the canvas. Example: 95744 s becomes 9344 s; with the canvas starting at
			// 30000 s it goes back to 95744 s, and with the canvas at 0 it stays at 9344 s.
			double lstExposureStart_sec=obEso.getOtuStart_lstSec()%86400.;
			if (lstExposureStart_sec<lstCanvasLeftSide_sec) {
				lstExposureStart_sec+=86400.;
			}
			obEso.setOtuStart_lstSec(lstExposureStart_sec);

			otuList.add(obEso);
		}     
		// Passes both the list and the night panel, unlike the catalog load, which passes only the
		// list panel.
		SchedulerChangeManager.getInstance().execute(new AddOtusOnPanel(opsSchedulerModel, controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(),
				controllerScheduler.getSchedulerTwinPanel().getSchedulerNightPanel(), otuList), "load session");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
	}
	/******************************************************************
	 * loadDemoTarget()
	 ******************************************************************/
	public void loadDemoTarget() {
		// Four hard-coded OBs, each a pipe-separated sequence of keys and values in the same form
		// that loadSession hands to the ObEso string constructor.
		System.out.println("loadDemoTarget");

		// The demo OBs are added as a single undoable change.
		ArrayList<SchedulerOtu> otuList = new ArrayList<SchedulerOtu>();
		String config =
		"|OBJECTCODE|SOUTH TARGET|RIGHTASCENSION_HOUR|03:07:41.580|DECLINATION_DEG|-40:13:15.010|EQUINOXCOORDINATES|J2000|ALPHAPROPERMOTION|990|DELTAPROPERMOTION|-1300|KINDOFLINE||SEPARATION_ASEC|1|ANGLE_DEG|0|PRIORITY|2|GROUP|3|SETUP|IRDIS_DBI_J23_good|PANEL_OWNER|LIST--PANEL|START_SIDERAL_TIME_SEC|95744.0|CONSTRAINT_SEEING_MAX|0.8|CONSTRAINT_AIRMASS_MAX|1.6|CONSTRAINT_TAU_ZERO_MAX|5|CONSTRAINT_SKY_TRANSPARENCY|CLR|CONSTRAINT_DATE_MIN||CONSTRAINT_DATE_MAX||CONSTRAINT_MOON_DISTANCE_MIN|135|CONSTRAINT_MOON_ILLUMINATION_MAX|1|CONSTRAINT_PARALLACTIC_ANG_MIN|20|CONSTRAINT_HOUR_ANGLE_MAX|2|CONSTRAINT_TEXPO_MAX|3600|INSTRUMENT_MODE|IRDIS|INSTRUMENT_SUBMODE|IRDIS_DBI_J23_good|DET_DIT|2.3|DET_NDIT|80";
		otuList.add(new ObEso(config, limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s()));
		// The second config differs from the first only in object code and declination, and the
		// fourth differs from the third in the same two keys.
		config =
		"|OBJECTCODE|NORTH TARGET|RIGHTASCENSION_HOUR|03:07:41.580|DECLINATION_DEG|-20:13:15.010|EQUINOXCOORDINATES|J2000|ALPHAPROPERMOTION|990|DELTAPROPERMOTION|-1300|KINDOFLINE||SEPARATION_ASEC|1|ANGLE_DEG|0|PRIORITY|2|GROUP|3|SETUP|IRDIS_DBI_J23_good|PANEL_OWNER|LIST--PANEL|START_SIDERAL_TIME_SEC|95744.0|CONSTRAINT_SEEING_MAX|0.8|CONSTRAINT_AIRMASS_MAX|1.6|CONSTRAINT_TAU_ZERO_MAX|5|CONSTRAINT_SKY_TRANSPARENCY|CLR|CONSTRAINT_DATE_MIN||CONSTRAINT_DATE_MAX||CONSTRAINT_MOON_DISTANCE_MIN|135|CONSTRAINT_MOON_ILLUMINATION_MAX|1|CONSTRAINT_PARALLACTIC_ANG_MIN|20|CONSTRAINT_HOUR_ANGLE_MAX|2|CONSTRAINT_TEXPO_MAX|3600|INSTRUMENT_MODE|IRDIS|INSTRUMENT_SUBMODE|IRDIS_DBI_J23_good|DET_DIT|2.3|DET_NDIT|80";
		otuList.add(new ObEso(config, limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s()));
		// The third and fourth configs repeat the INSTRUMENT_SUBMODE block three times, with
		// DET_IFS_DIT values of 4.5, 4.0 and 8.0.
		config =
		"|OBJECTCODE|SOUTH TARGET|RIGHTASCENSION_HOUR|03:07:41.580|DECLINATION_DEG|-40:13:15.010|EQUINOXCOORDINATES|J2000|ALPHAPROPERMOTION|2500|DELTAPROPERMOTION|1550|KINDOFLINE||SEPARATION_ASEC|1|ANGLE_DEG|0|PRIORITY|1|GROUP|1|" +
		"SETUP|IRDIFS_NIRSUR_median" +
		"|PANEL_OWNER|LIST--PANEL|START_SIDERAL_TIME_SEC|91451.19046849088|CONSTRAINT_SEEING_MAX|0.8|CONSTRAINT_AIRMASS_MAX|1.6|CONSTRAINT_TAU_ZERO_MAX|5|CONSTRAINT_SKY_TRANSPARENCY|CLR|CONSTRAINT_DATE_MIN||CONSTRAINT_DATE_MAX" +
		"||CONSTRAINT_MOON_DISTANCE_MIN|135|CONSTRAINT_MOON_ILLUMINATION_MAX|1|CONSTRAINT_PARALLACTIC_ANG_MIN|20|CONSTRAINT_HOUR_ANGLE_MAX|2|CONSTRAINT_TEXPO_MAX|3600" +
		"|INSTRUMENT_MODE|IRDIFS|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|4.5|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23" +
		"|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|4.0|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23" +
		"|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|8.0|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23";
		otuList.add(new ObEso(config, limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s()));
		config =
		"|OBJECTCODE|NORTH TARGET|RIGHTASCENSION_HOUR|03:07:41.580|DECLINATION_DEG|-20:13:15.010|EQUINOXCOORDINATES|J2000|ALPHAPROPERMOTION|2500|DELTAPROPERMOTION|1550|KINDOFLINE||SEPARATION_ASEC|1|ANGLE_DEG|0|PRIORITY|1|GROUP|1|" +
		"SETUP|IRDIFS_NIRSUR_median" +
		"|PANEL_OWNER|LIST--PANEL|START_SIDERAL_TIME_SEC|91451.19046849088|CONSTRAINT_SEEING_MAX|0.8|CONSTRAINT_AIRMASS_MAX|1.6|CONSTRAINT_TAU_ZERO_MAX|5|CONSTRAINT_SKY_TRANSPARENCY|CLR|CONSTRAINT_DATE_MIN||CONSTRAINT_DATE_MAX" +
		"||CONSTRAINT_MOON_DISTANCE_MIN|135|CONSTRAINT_MOON_ILLUMINATION_MAX|1|CONSTRAINT_PARALLACTIC_ANG_MIN|20|CONSTRAINT_HOUR_ANGLE_MAX|2|CONSTRAINT_TEXPO_MAX|3600" +
		"|INSTRUMENT_MODE|IRDIFS|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|4.5|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23" +
		"|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|4.0|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23" +
		"|INSTRUMENT_SUBMODE|IRDIFS_NIRSUR|DET_IFS_DIT|8.0|DET_IFS_NDIT|100|DET_IFS_DIT_LIST|0.0|DET_IFS_NDIT_LIST|1|DET_IFS_READ_LIM|" +
		"|DET_IFS_READOUT|fast|INS_CPRT_MODE|STAT|INS_CPRT_POSANG|0|INS_ICOR_COMB_NAME|N_4Q_YJH|INS_CPFW_NAME|OPEN|INS_IFLT_COMB_NAME|DB_H23";
		otuList.add(new ObEso(config, limitsModel.getTexpoMin_s(), limitsModel.getTexpoMax_s()));
		// Both panels are passed, as in loadSession.
		SchedulerChangeManager.getInstance().execute(new AddOtusOnPanel(opsSchedulerModel, controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(),
				controllerScheduler.getSchedulerTwinPanel().getSchedulerNightPanel(), otuList), "loadDemoTarget");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
	}
	/******************************************************************
	 * updateOps(ObEso obEso)
	 * 
	 * - update the Field rotation widget according OB 
	 * - update the constraint panel
	 * - update the SkyCalendar Widget 
	 * - update the Parallactic tab with airMass...
	 ******************************************************************/
	private void updateOps(ObEso obEso) {


		/* update the constraint */
		constraintsPanel.fullUpdatePanel(obEso);
		/* update the Field Rotation and other widgets (according to obEso) */
		fieldRotationWidget.setOtu(obEso);
		smearingWidget.setOtu(obEso);
		parallacticAngleWidget.setOtu(obEso);
		fieldRotationRateWidget.setOtu(obEso);

		/* update the parallactic tab */ 
		SchedulerOtu otu = obEso;


		// A null OB clears the observation fields and shows "---" as the target. The widget,
		// timing, calendar and target-panel calls around this branch receive the null unchanged.
		if (otu == null) {
			observationalParametersPanel.clearFields();
			generalInformationPanel.setFieldTarget("---");
		}
		else {
			
			// LST of the OB start, truncated to whole seconds. It drives the airmass, the hour
			// angle and the LST field.
			int localSideralTime_sec = (int) otu.getOtuStart_lstSec();
			// UT is the plot model's time minus half the OB's UTC duration; for example, 30000 s
			// minus 3600/2 gives 28200 s.
			double universalTime_sec = elevationPlotModel.getUniversalTime_sec()- otu.getOtuDuration_utcSec()/2.;
			double delta_rad = Math.toRadians(otu.getDelta_deg());										// at the center (very short impact)
			double alpha_rad = Math.toRadians(otu.getAlpha_deg());
			// Right ascension converted from degrees to seconds of time: 45 deg / 15 = 3 h = 10800
			// s.
			double alpha_sec = otu.getAlpha_deg()/15.*3600.;

			// Change in parallactic angle between the observation's start and end LST, at the
			// latitude that updateAstroParameters stored. It is shown with two decimals.
			double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(Math.toRadians(SphereConstantsAndParams.getLatitude_deg()), 
					   alpha_sec, 
					   delta_rad,
					   (int)otu.getOtuStartObs_lstSec(), 
					   (int)otu.getOtuEndObs_lstSec());
			
			
			Trajectory trajectory = new Trajectory(10,alpha_rad,delta_rad);
			String airMass_str 	= Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory,localSideralTime_sec);
			double 	haSec 	= AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(alpha_sec, localSideralTime_sec);
			double modifiedJulianDate = dateModel.getModifiedJulianDay(); 
			// Fractional MJD: 43200 s of UT adds 0.5 day to the date's MJD.
			double mjd = modifiedJulianDate + universalTime_sec/(24.*3600);
			// Local civil time is UT plus the site's offset; an offset of -4 h subtracts 14400 s
			// before formatting.
			double offsetTime_sec = locationModel.getOffsetTime_hour()*3600.;	

			observationalParametersPanel.setFieldAirMass(airMass_str);
			observationalParametersPanel.setFieldHourAngle(TimeConversion.convertSecToSignedFormattedHM(haSec));
			observationalParametersPanel.setFieldLocalCivilTime(
					TimeConversion.convertSecToFormattedHM((int)(universalTime_sec + offsetTime_sec)));
			observationalParametersPanel.setFieldLocalSideralTime(
					TimeConversion.convertSecToSignedFormattedHM(localSideralTime_sec));
			observationalParametersPanel.setFieldModifiedJulianDay(String.format("%.6f",mjd));
			observationalParametersPanel.setFieldParallacticAngle(String.format("%6.2f",deltaPA_deg));
			observationalParametersPanel.setFieldUniversalTime(
					TimeConversion.convertSecToFormattedHM((int)universalTime_sec));
			
			generalInformationPanel.setFieldTarget(otu.getObjectCode());

			
			
			// The OB's companion and target values are written back into the shared models, so
			// views built on those models, such as the demo frame, match this OB. Alpha goes in as
			// hours (degrees / 15).
			companionModel.setCompanionParams(((ObEso)otu).getCompanionSep_asec(), ((ObEso)otu).getCompanionPA_deg());
			targetModel.setTargetParams(((ObEso)otu).getAlpha_deg()/15., ((ObEso)otu).getDelta_deg(), ((ObEso)otu).getAlphaPMMasPerYear(), ((ObEso)otu).getDeltaPMMasPerYear());

		}
		
		timingController.updateTimingPanel(obEso);

		skyCalendarWidget.setOtu(obEso);

 		targetParametersPanel.setTarget(obEso);
	}
	/******************************************************************
	 * meteoChanged(MeteoEvent e)
	 * 
	 * from Meteo Panel
	 * Propagate to Constaint Manager 
	 * and recompute the constraints of all the OB
	 ******************************************************************/
	@Override
	public void meteoChanged(MeteoEvent e) {
		
		// Meteo values go into ConstraintsManager's static settings first, so the full
		// recomputation that follows evaluates every OB against them. The constraint panel is then
		// refreshed for the current OB.
		ConstraintsManager.setMeteoEnable(e.isMeteoEnable());
		ConstraintsManager.setSeeing(e.getSeeing());
		ConstraintsManager.setSkyTransparency(e.getSkyTransparency());
		ConstraintsManager.setTauZero(e.getTau());
		
		fullComputeConstraints();
		
		constraintsPanel.fullUpdatePanel((ObEso)opsSchedulerModel.getCurrentOtu());
	}
	/**********************************************************************
	 * setExpositionParameterOnElevationPlot(boolean targetChanged)
	 * 
	 * this method is called each time that an change in the Scheduler 
	 * occurs to redisplay the new geometry of the expositions on 
	 * the elevationPlot. 
	 **********************************************************************/
	private void setExpositionParameterOnElevationPlot(boolean targetChanged) {

		// Any selection other than exactly one OB removes the trajectory from the plot.
		if (opsSchedulerModel.getNumberOfSelectedOtu() == 1) {
			ObEso obEso = (ObEso) opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();
			
			// The OB's external curve is sent on every call. Target coordinates are sent only when
			// targetChanged is true, since a pure time move leaves them unchanged.
			elevationPlot.setExternalCurve(obEso.getExternalCurveCenteredSideralTime_sidsec(), 
					   						   obEso.getExternalCurveNormalizedValue());
			
			
			if (targetChanged) {
				elevationPlot.setTargetParameters(Math.toRadians(obEso.getAlpha_deg()), 
											Math.toRadians(obEso.getDelta_deg()));
			}


			// Works in two passes: the first counts science templates to size the arrays exactly,
			// the second copies their exposure start and end LSTs in template order.
			int nbSciences=0;
			for (int i=0; i< obEso.getTplNumber(); i++) {
				if (obEso.getTpl(i).isAScienceTemplate()) nbSciences++;
			}
			double[] startTpl = new double[nbSciences];
			double[] stopTpl  = new double[nbSciences];
			int index=0;
			for (int i=0; i< obEso.getTplNumber(); i++) {
				if (obEso.getTpl(i).isAScienceTemplate()) {
					startTpl[index]=obEso.getTpl(i).getExposureStart_lstSec();
					stopTpl[index]=obEso.getTpl(i).getExposureEnd_lstSec();
					index++;
				}
			}
			// The centre LST is the start plus half the duration, truncated: 36000 + 3600/2 =
			// 37800 s. sideralTimeChanged compares against this same value to ignore the plot
			// echoing it back.
			elevationPlot.setExpositionParameters((int) (obEso.getOtuStart_lstSec()+obEso.getOtuDuration_lstSec()/2.), 
													  obEso.getOtuDuration_lstSec(), 
													  obEso.getOtuDuration_lstSec()*2., 
													  -1, 
													  -1, 
													  startTpl, 
													  stopTpl);

		}
		else {
			elevationPlot.removeTrajectory();
		}
	}

	/******************************************************************
	 * updateAstroParameters(InterfaceDateModel demoDateModel, InterfaceLocationModel demoLocationModel)
	 ******************************************************************/
	private void updateAstroParameters(final InterfaceDateModel demoDateModel, 
									   final InterfaceLocationModel demoLocationModel) {

		// Latitude and altitude are stored in SphereConstantsAndParams, which updateOps reads for
		// the parallactic angle.
		SphereConstantsAndParams.setLatitude_deg(demoLocationModel.getLatitude_deg());
				
		SphereConstantsAndParams.setAltitude_m(demoLocationModel.getAltitude_m());
			
		System.out.println("Update the astronomy library for date = "+
						demoDateModel.getDay()+"/"+demoDateModel.getMonth()+
						"/"+demoDateModel.getYear()+
						" coordinates = "+TimeConversion.convertSecToFormattedDegre(demoLocationModel.getLongitude_deg()*3600.)+";"+
						TimeConversion.convertSecToFormattedDegre(demoLocationModel.getLatitude_deg()*3600.));
		// Airmass, the night limits for the date and the one-night range are static library state.
		// Later code, such as the catalog observability test and the Moon step below, reads
		// nautical-night values from AstronomicalData.
		Airmass.initGeographicalPosition(	Math.toRadians(demoLocationModel.getLatitude_deg()),
											demoLocationModel.getAltitude_m());

		AstronomicalData.computeNigthLimits(demoLocationModel.getLongitude_deg(), 
											demoLocationModel.getLatitude_deg(), 
											demoDateModel.getYear(), 
											demoDateModel.getMonth(), 
											demoDateModel.getDay(), 
											demoLocationModel.getOffsetTime_hour());
		AstronomicalData.computeRangeNightLimits(demoLocationModel.getLongitude_deg(), 
												 demoLocationModel.getLatitude_deg(), 
												 (int) demoDateModel.getModifiedJulianDay(),
												 (int) demoDateModel.getModifiedJulianDay(),
												 demoLocationModel.getOffsetTime_hour());



		/* Update the Moon position using the middle of night */
		double middleNightUT= (AstronomicalData.getUtcEndNauticNight_sec() + AstronomicalData.getUtcBegNauticNight_sec())/2.;
		// Middle of nautical night in UT hours; it can exceed 24 when the night ends after UT
		// midnight. Example: 82800 s and 115200 s average to 99000 s = 27.5 h. The minutes come
		// out as 30 and the hour as 27 % 24 = 3.
		middleNightUT/=3600.;
		int middleNightUTHour = (int) middleNightUT;
		int middleNightUTMinu = (int) ((middleNightUT - middleNightUTHour)*60.);
		middleNightUTHour %= 24;
		int day = demoDateModel.getDay();
		int month = demoDateModel.getMonth();
		int year = demoDateModel.getYear();

		// A mid-night UT before noon belongs to the following calendar day. The date is moved
		// forward one day through the MJD so that month and year ends are handled. The 27.5 h
		// example gives 3.5 and takes this branch.
		if (middleNightUT % 24.< 12.) {												// day+1
			double mjd =TimeConversion.convertDayMonthYearToMjd(day,  month, year);
			mjd+=1;
			// Indices 1 to 3 of the returned array are year, month and day; index 0 is not used
			// here.
			int[] dates = TimeConversion.convertMjdToDayOfYearYMD(mjd);
			year 	= dates[1];
			month 	= dates[2];
			day 	= dates[3];
		}
		
		// The Moon position is computed at the middle-of-night UT hour and minute, on the possibly
		// advanced date.
		Moon.computeMoonPosition(day, month, year, 
							 	 middleNightUTHour, middleNightUTMinu);

		System.out.println("Ops compute Moon Position end");
	}

	/*****************************************************************************************
	 * addJMenuItemForEditOB(SchedulerTwinPanel schedulerTwinPanel)
	 * 
	 * Generate a dialog menu. 
	 * Display it on the scheduler (after click on it).
	 *****************************************************************************************/
	public void addJMenuItemForEditOB(SchedulerTwinPanel schedulerTwinPanel) {

		// Every returned item gets the same listener, which reads the scheduler selection when the
		// item is clicked.
		JMenuItem[] menuItemList = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Edit OB");
		
		for (JMenuItem menuItem:menuItemList) {
			menuItem.addActionListener(new ActionListener() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void actionPerformed(ActionEvent e) {

					/* open one editor dialog per selected OTU */
					ObEso obEso = null;
					// Opens one editor dialog per selected box. Each is built from the template
					// library's "tsf" tree and the OB's templates converted to TsfNodeTemplate,
					// and is stored on the OB through setOtuEditorId.
					for (SchedulerBox schedulerBox:controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected()) {
						
						obEso = (ObEso) schedulerBox.getAssociatedObject();
						System.out.println("8888888888888888>>>> EDIT OB addActionListener otu= "+obEso.hashCode());

						MyTreeMap tsf =  TplLib.getTreeMap("tsf");
						ArrayList<TsfNodeTemplate> array = new ArrayList<TsfNodeTemplate>();
						// The raw cast lets the template list be read as TemplateEso. An element
						// of another type would throw ClassCastException inside this loop.
						for (TemplateEso template: (ArrayList<TemplateEso>) (ArrayList) obEso.getTplList()) {
							array.add(template.getTsfNodeTemplate());
						}
						OtuTsfEditor otuTsfEditor = new OtuTsfEditor(tsf, array);
						OtuEditorDialog otuEditorDialog = new OtuEditorDialog(controllerScheduler,
																			  obEso, 
																 			  otuTsfEditor);

						otuEditorDialog.pack();
						otuEditorDialog.setVisible(true);

						obEso.setOtuEditorId(otuEditorDialog);
					}
					controllerScheduler.getModelScheduler().updateListOfSelectedUpdateViewAndFireModel();				// redraw the scheduler
				}
			});
		}
	}
	/*****************************************************************************************
	 * addJMenuItemForExportToP2ppEdit(SchedulerTwinPanel schedulerTwinPanel)
	 * 
	 * Generate a dialog menu. 
	 * Display it on the scheduler (after click on it).
	 *****************************************************************************************/
	public void addJMenuItemForExportToP2ppEdit(SchedulerTwinPanel schedulerTwinPanel) {

		JMenuItem[] menuItemList = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Export to P2PP (editor)");
		
		for (JMenuItem menuItem:menuItemList) {
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Nothing is exported when no OB is selected. Otherwise only boxes still
					// marked selected are collected, in selection order.
					if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()==0) return;
					
					ArrayList<ObEso> otuList = new ArrayList<ObEso>();
					for (int i=0; i<controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().size();i++) {
						SchedulerBox schedulerBox = controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().get(i);
						if (schedulerBox.isSelected()) {							// check before put in the ArrayList
							otuList.add((ObEso) schedulerBox.getAssociatedObject()); 
						}
					}
					
					IoSphereLibrary.exportToP2PPEdit(otuList);
				}
			});
		}
	}
	/*****************************************************************************************
	 * addJMenuItemForExportToP2ppDirect(SchedulerTwinPanel schedulerTwinPanel)
	 * 
	 * Generate a dialog menu. 
	 * Display it on the scheduler (after click on it).
	 *****************************************************************************************/
	public void addJMenuItemForExportToP2ppDirect(SchedulerTwinPanel schedulerTwinPanel) {

		JMenuItem[] menuItemList = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Export to P2PP (direct)");
		
		for (JMenuItem menuItem:menuItemList) {
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()==0) return;
					
					ArrayList<ObEso> otuList = new ArrayList<ObEso>();
					for (int i=0; i<controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().size();i++) {
						SchedulerBox schedulerBox = controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected().get(i);
						if (schedulerBox.isSelected()) {							// check before put in the ArrayList
							otuList.add((ObEso) schedulerBox.getAssociatedObject()); 
						}
					}
					
					// The editor and direct menu items differ only in which IoSphereLibrary export
					// call receives the list.
					IoSphereLibrary.exportToP2PPDirect(otuList);
				}
			});
		}
	}
	/*****************************************************************************************
	 * fullComputeConstraints()
	 *****************************************************************************************/
	public void fullComputeConstraints() {
		
		/* recompute the constraints (after date, location change and meteo change: seeing...) */

		ArrayList<SchedulerBox> schedulerBoxArray = opsSchedulerModel.getSchedulerBoxArrayInListWidget(); 
		// Boxes in the list widget and in the night widget get the same three steps: large-scoop
		// constraints, full constraints from ConstraintsManager's current settings, and a rescaled
		// external curve.
		for (SchedulerBox sb: schedulerBoxArray) {
			ObEso obEso = (ObEso) sb.getAssociatedObject();
			obEso.computeLargeScoopConstraints(180);								// TODO: bad 180
			ConstraintsManager.computeOtuConstraintsFull(obEso);
			sb.scaleExternalCurve();
			
		}
		
		schedulerBoxArray = opsSchedulerModel.getSchedulerBoxArrayInNightWidget(); 
		for (SchedulerBox sb: schedulerBoxArray) {
			ObEso obEso = (ObEso) sb.getAssociatedObject();
			obEso.computeLargeScoopConstraints(180);								// TODO: bad 180
			ConstraintsManager.computeOtuConstraintsFull(obEso);
			sb.scaleExternalCurve();
		}
		// One model-changed notification after both loops, rather than one per OB, redraws the
		// views.
		opsSchedulerModel.updateViewAndFireModelSchedulerChanged();
	}
	/**********************************************************************
	 * elevaltionPlot listener
	 * 
	 * sideralTimeChanged(ElevationPLotModelEvent e)
	 **********************************************************************/
	@Override
	public void sideralTimeChanged(ElevationPLotModelEvent e) {
	
		int localCenteredSideralTime_sec = (int) e.getSideralTime_sec();
		System.out.println("============= Ops:sideralTimeChanged (center of obs) LST (from elevationPlot)="+localCenteredSideralTime_sec+" "+TimeConversion.convertSecToFormattedHMS(localCenteredSideralTime_sec));	

		// A drag on the plot moves an OB only when exactly one is selected.
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()!=1) {
			System.out.println("Ops:sideralTimeChanged: returns because NumberOfSelectedOtu != 1");
			return;
		}

		ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
		// the plot echoes the centre set by setExpositionParameterOnElevationPlot: not a drag
		if ((int) (obEso.getOtuStart_lstSec() + obEso.getOtuDuration_lstSec() / 2.) == localCenteredSideralTime_sec) {
			return;
		}
		int otuStart_lstSec = (int) obEso.getOtuStart_lstSec();

		
		// Shifts the start by how far the centre moved since the last event: if the centre goes
		// from 40000 to 40600 s, the start moves 600 s. The first event of a drag only records the
		// centre, so the start stays where it was.
		if (saveLocalCenteredSideralTime_sec != -1)  {										// only if valued: not the first entry in this procedure
			otuStart_lstSec += localCenteredSideralTime_sec - saveLocalCenteredSideralTime_sec; 					// first item imprecision (LST begin of the scheduler: mostly 0   
		}																					// and time around now=solaire_noon

		saveLocalCenteredSideralTime_sec = localCenteredSideralTime_sec; 

		// The new start goes to the scheduler model as its local sidereal time. adjustingEnded
		// relocates the box once the drag ends.
		opsSchedulerModel.setLocalSideralTime_sec(otuStart_lstSec);
	}
	/**********************************************************************
	 * targetReleased
	 * 
	 * after a serie of mouse drags
	 **********************************************************************/
	@Override
	public void adjustingEnded(ElevationPLotModelEvent e) {

		System.out.println("=============targetReleased on ElevationPLot===================");

		// Clearing the saved centre makes the next drag start fresh, whatever the selection.
		saveLocalCenteredSideralTime_sec = -1;

		if (opsSchedulerModel.getNumberOfSelectedOtu() != 1) return;
		
		SchedulerOtu otu = opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();
		// relocateSchedulerBox is called once at the end of a drag, not on every move event.
		opsSchedulerModel.relocateSchedulerBox(otu);
		
	}
	/**********************************************************************
	 * Date listener
	 **********************************************************************/
	@Override
	public void dateModelChanged(DateModelEvent e) {
		// Astronomy state is refreshed before the plot, the scheduler time scale and the
		// constraint recomputation that follow.
		updateAstroParameters(dateModel, locationModel);
		
		elevationPlot.setDate(e.getModifiedJulianDay(), 
							  e.getModifiedJulianDay(), 
							  e.getModifiedJulianDay());
	
	
		// Year/month/day with a two-digit month and day, so month 3 and day 7 end in "/03/07". The
		// same string feeds the scheduler and the Run tab.
		String date = String.format("%d/%02d/%02d",e.getYear() , e.getMonth(), e.getDay());
		opsSchedulerModel.setDate(date);														// update the time scale in the widget according the the Now date

		fullComputeConstraints();

		/* update general informations */
		generalInformationPanel.setFieldDate(date);
		skyCalendarWidget.setDate(e.getDay(), e.getMonth(), e.getYear());
	}
	@Override
	public void locationModelChanged(LocationModelEvent e) {
		// Updates every consumer of the site: astronomy state, scheduler, plot, the four analysis
		// widgets and the Run tab. Constraints for all OBs are then recomputed.
		updateAstroParameters(dateModel, locationModel);
		controllerScheduler.setLatitude_rad(Math.toRadians(e.getLatitude_deg()));
		controllerScheduler.setAltitude_m(e.getAltitude_m());

		elevationPlot.setObservatoryLocation(Math.toRadians(locationModel.getLongitude_deg()), 
											 Math.toRadians(locationModel.getLatitude_deg()), 
											 locationModel.getAltitude_m());

		fieldRotationWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
		smearingWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
		parallacticAngleWidget.setObservatoryLocation(locationModel.getLatitude_deg());
		fieldRotationRateWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
		generalInformationPanel.setFieldSite(locationModel.getSiteName());

		fullComputeConstraints();
	}
	/**
	 * Night-start changes from the plot need no action here.
	 */
	@Override
	public void beginOfTheNightChanged(ElevationPLotModelEvent e) {
	}

	/**********************************************************************
	 * Companions Listener
	 **********************************************************************/
	@Override
	public void companionModelChanged(CompanionModelEvent e) {

		System.out.println("Ops:companionChanged new value: PA="+e.getPositionAngle_deg()+" separation"+e.getSeparation_asec());

		// Companion edits are stored only when exactly one OB is selected.
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
			System.out.println("Ops:companionChanged: returns because NumberOfSelectedOtu != 1");
			return;
		}
		
		ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
		obEso.setCompanionPA_deg(e.getPositionAngle_deg());
		obEso.setCompanionSep_asec(e.getSeparation_asec());
		
		// Only the field-rotation widget is redrawn after a companion change.
		fieldRotationWidget.fullUpdate();
		
	}


	/**********************************************************************
	 * Target listener
	 **********************************************************************/
	@Override
	public void targetModelChanged(TargetModelEvent e) {

		System.out.println("Ops:targetChanged new value: alphaH="+e.getAlpha_hour()+" deltaD"+e.getDelta_deg());

		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
			System.out.println("Ops:targetChanged: returns because NumberOfSelectedOtu != 1");
			return;
		}
		
		ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
		// Alpha arrives in hours, matching updateOps, which sends degrees / 15 to this model.
		obEso.setAlpha_hour(e.getAlpha_hour());
		obEso.setDelta_deg(e.getDelta_deg());
		obEso.setAlphaPMMasPerYear(e.getAlphaPm_mas());
		obEso.setDeltaPMMasPerYear(e.getDeltaPm_mas());
		
		// Passing true makes the plot take the new coordinates. updateOps then refreshes the
		// panels and widgets from the edited OB.
		setExpositionParameterOnElevationPlot(true);
		this.updateOps(obEso);
	}


	/**********************************************************************
	 * Limits listener
	 **********************************************************************/
	@Override
	public void limitsChanged(LimitsModelEvent e) {

		System.out.println("Ops:limitsChanged new value: texpMin_s="+e.getTexpo_min()+" texpMax_s"+e.getTexpo_max());

		fullComputeConstraints();

		// With no OB selected, only the recomputation happens. Otherwise the limits are copied
		// onto the OB returned by getSchedulerBoxSelected, if that OB is not null.
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu()==0) return;
		
		ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
		if (obEso == null) return;

		obEso.setTexpoMin_s(e.getTexpo_min());
		obEso.setTexpoMax_s(e.getTexpo_max());

	}
	/**********************************************************************
	 * scheduler panel listener
	 *
	 * modelSchedulerSideralTimeChanged
	 * 	(only from the schedulerCanvas widget moved ) 
	 **********************************************************************/
	@Override
	public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent event) {
		System.out.println("============= OPS: modelSchedulerChanged()");

		// Passing false keeps the plotted target coordinates; only the exposure geometry and the
		// external curve are resent.
		setExpositionParameterOnElevationPlot(false);

		this.updateOps((ObEso)event.getOtu());
	}
	/**********************************************************************
	 * scheduler panel listener
	 *
	 * modelSchedulerChanged(ModelSchedulerChangeEvent event) 
	 * 	(from the schedulerCanvas GUI or calendarWidget effect on RA )
	 **********************************************************************/
	@Override
	public void modelSchedulerChanged(ModelSchedulerChangeEvent event) {

		System.out.println("============= OPS: modelSchedulerChanged()");

		// Passing true resends the target coordinates along with the exposure geometry.
		setExpositionParameterOnElevationPlot(true);
		this.updateOps((ObEso)event.getOtu());
	}
	/**********************************************************************
	 * rotatorOffsetAngleChanged
	 * 
	 * from rotatorOffsetAngle textField
	 * store the new angle in the selected OB
	 **********************************************************************/
	@Override
	public void rotatorOffsetAngleChanged(FieldRotationEvent e) {

		System.out.println("Ops:rotatorOffsetAngleChanged new value: angle="+e.getRotatorOffsetAngle());

		// The angle is stored only when exactly one OB is selected, and nothing else is refreshed.
		if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
			System.out.println("Ops:Ops:rotatorOffsetAngleChanged: returns because NumberOfSelectedOtu != 1");
			return;
		}
		
		ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
		obEso.setRotatorOffsetAngle(e.getRotatorOffsetAngle());
	}
	
	/*****************************************************************************************
	 * getters
	 *****************************************************************************************/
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
	/*****************************************************************************************************
	 * WindowListener
	 * 
	 * Intercept when the Ops window is closed
	 *****************************************************************************************************/
	@Override
	public void windowOpened(WindowEvent e) {
	}
	@Override
	public void windowClosing(WindowEvent e) {
		
		/* ask for confirmation, then save the session and exit */
		int result = JOptionPane.showConfirmDialog(null, "Are you sure You want to quit\n(If yes, you will be asked to save the session)", "Exit Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Any answer other than Yes, including closing the dialog, keeps the application running.
		if(result != JOptionPane.YES_OPTION) return;

		// Session date as year_month_day, the pattern that loadSession splits on underscores.
		String date = String.format("%d_%02d_%02d",dateModel.getYear() , dateModel.getMonth(), dateModel.getDay());
		IoSphereLibrary.saveSessionWithCheck(date, opsSchedulerModel.getMappedOtuList());
		this.dispose();
		// Exit follows once saveSessionWithCheck returns. System.exit ends the JVM, including the
		// other frames this class created.
		System.exit(0);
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
}
