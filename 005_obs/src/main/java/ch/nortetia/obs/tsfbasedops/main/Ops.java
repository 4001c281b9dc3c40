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
import javax.swing.SwingWorker;

@SuppressWarnings("serial")
public class Ops extends JFrame implements InterfaceRdbTableListener, InterfaceModelSchedulerChangeListener, PropertyChangeListener, InterfaceMeteoChangedListener,
				ElevationPlotModelListener, FieldRotationModelListener, DateModelListener, CompanionModelListener, TargetModelListener, LocationModelListener,
				LimitsModelListener, WindowListener
	{
	private static final long serialVersionUID = 6282405121306813243L;
	
	// Frames
	private ElevationPlot elevationPlot;
	private DemoFrame demoFrame;
	
	// Models
	private DateModel dateModel;
	private InterfaceLimitsModel limitsModel;
	private DefaultTargetModel targetModel;
	private DefaultCompanionModel companionModel;
	private DefaultLocationModel locationModel;
	private OpsSchedulerModel opsSchedulerModel;
	
	// Controllers
	private DateController dateController;
	private ControllerScheduler controllerScheduler;
	
	
	// Panels
	private ConstraintsPanel constraintsPanel;
	private SkyCalendarWidget skyCalendarWidget;
	private TargetParametersPanel targetParametersPanel;
	
	private AbstractTimingControler timingController;

	// Thread to load catalog
	private ProgressMonitor progressMonitor;
	private Task task;

	// Viewer
	private InterfaceElevationPlotModel elevationPlotModel;
	
	/* Saved LST of the exposure center */
	private int saveLstCenterExposure_sec=-1;
	
	private FieldRotationWidget fieldRotationWidget; // GUI
	private SmearingWidget smearingWidget;
	private ParallacticAngleWidget parallacticAngleWidget; // GUI
	private FieldRotationRateWidget fieldRotationRateWidget;

	private ObservationalParametersPanel observationalParametersPanel;

	private GeneralInformationsPanel generalInformationPanel;

	private MeteoPanel meteoPanel;
	private LimitsPanel limitsPanel;

	private SkyCalendarFrame skyCalendarFrame;
	private FieldRotationFrame fieldRotationFrame;
	private SmearingFrame smearingFrame;
	private ParallacticAngleFrame parallacticAngleFrame;

	private AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement;
	
	private JTabbedPane jTabbedPane;
	
	// constructor
	public Ops(	String instrumentName, Class<?> classRessource, String tplLibPath, 
				AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement,
				AbstractTimingControler timingController,
				boolean schedulerFitToScreen)
	{
		super("Observation Preparation Software - " +instrumentName );
		ObBuilder.getInstance().check();
		OpsConstantsAndParams.setInstrumentName(instrumentName);
		this.appSpecificCatalogManagement=appSpecificCatalogManagement;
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
		limitsModel = new DefaultLimitsModel();
		
		// default date = today
		dateModel.resetToday();

		//Default site is Paranal
		locationModel.setSiteName("Paranal");
	       
		// set Title
		this.setTitle(OtuTsfEditorUtility.getTitle("Observation Preparation Software for " + instrumentName));
	     
		// AstroLibSkops parameters instantiation (latitude, altitude).
		OpsConstantsAndParams.setLatitude_deg(locationModel.getLatitude_deg());
		OpsConstantsAndParams.setAltitude_m(locationModel.getAltitude_m());
	     
		// AstroLibSkops parameters UPDATE (LST Beg/End Nautic night, etc).
		AstroLibSkops.updateAstroParameters(dateModel, locationModel);
	
		// Create the demo frame.
		demoFrame = new DemoFrame(targetModel,companionModel,locationModel,dateModel);
		
		// Dimensions
		int ySizeScheduler = 250;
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
		addJMenuItemForEditOB(controllerScheduler.getTwinPanel());
	     
		// Airmass limit.
		controllerScheduler.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
	        
		// Set site parameters : latitude and altitude.
		controllerScheduler.setLatitude_rad(Math.toRadians(locationModel.getLatitude_deg()));
		controllerScheduler.setAltitude_m(locationModel.getAltitude_m());
	     
		// Create tabulated pane.
		jTabbedPane = initializeTabbedPane(timingController.timingControlerGetNewInstance(opsSchedulerModel));

		//Create ElevationPlot
		initializeElevationPLotPanel(xPreferredSize, ySizeElevationPlot);

		// Create a split pane with the scheduler and the elevation plot.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, controllerScheduler.getTwinPanel(), elevationPlot.getPanel());
		splitPane.setOneTouchExpandable(true);
		splitPane.setResizeWeight(1);
		splitPane.setBorder(BorderFactory.createTitledBorder("Scheduling and Elevation Plot"));

		// Main Panel
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JPanel gui = (JPanel) this.getContentPane();
		JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,jTabbedPane,splitPane);
		gui.add(mainSplitPane);

		// Calendar
		skyCalendarWidget = new SkyCalendarWidget(dateModel.getDay(), dateModel.getMonth(), dateModel.getYear());
		skyCalendarFrame = new SkyCalendarFrame(skyCalendarWidget);

		// Menu bar
		OpsMenus menuBar = new OpsMenus(Ops.this,dateModel,opsSchedulerModel,appSpecificCatalogManagement);
		this.setJMenuBar(menuBar);
		
		// UI parameters
		this.pack();
		this.setVisible(true);
		this.setLocationRelativeTo(null);
		
		opsSchedulerModel.setDate(dateModel.getFormattedDate());

		// Widgets models instantiation
		fieldRotationWidget = new FieldRotationWidget(opsSchedulerModel,Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		fieldRotationWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
		
		smearingWidget = new SmearingWidget(Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		smearingWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());

		parallacticAngleWidget = new ParallacticAngleWidget(Math.toRadians(locationModel.getLatitude_deg()));
		fieldRotationRateWidget = new FieldRotationRateWidget(Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());
		fieldRotationRateWidget.setAirmassLimit(OpsConstantsAndParams.getAirMassLimit());
				     
		// Widgets frame
		fieldRotationFrame = new FieldRotationFrame(fieldRotationWidget);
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
		locationModel.addLocationModelListener(this);
		targetModel.addTargetModelListener(this);
		companionModel.addCompanionModelListener(this);
		limitsModel.addLimitsModelListener(this);
		
		
	        
		//window Listener to do stuff with the closing of the window (as asking if the session need to be saved)
		addWindowListener(this); 
	}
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
		elevationPlot.setObservatoryLocation( Math.toRadians( locationModel.getLongitude_deg() ) , Math.toRadians( locationModel.getLatitude_deg() ) , locationModel.getAltitude_m() );
		elevationPlot.getElevationPlotModel().addElevationPLotModelListener(this);
	}
	private JTabbedPane initializeTabbedPane(AbstractTimingControler timingController)
	{
		JTabbedPane jTabbedPane = new JTabbedPane();
		constraintsPanel = new ConstraintsPanel(jTabbedPane);
		
		generalInformationPanel = new GeneralInformationsPanel();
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
    		task = new Task(event);
    		task.addPropertyChangeListener(this);
    		task.execute();
    	}
	}
	/**
	 * Task class to load the catalog in the background
	 */
	class Task extends SwingWorker<Void, Void> {
		RdbTableSendEvent event;
		public Task(RdbTableSendEvent event){this.event=event;}
		@Override
		public Void doInBackground()
		{
			setProgress(0);
	    	loadCataFromtargetSelectionToolFrame((TargetSelectionToolFrame)event.getSource(), event.getCommand().equals("SEND_OBSERVABLE"));
			return null;
		}
		@Override
		public void done(){
			Toolkit.getDefaultToolkit().beep();
			progressMonitor.close();
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
        if ("progress" == evt.getPropertyName())
        {
            int progress = (Integer) evt.getNewValue();
            progressMonitor.setProgress(progress);
            String message = String.format("Completed %d%%.\n", progress);
            progressMonitor.setNote(message);
            if (progressMonitor.isCanceled() || task.isDone())
            {
                Toolkit.getDefaultToolkit().beep();
                if (progressMonitor.isCanceled()) { task.cancel(true); }
            }
        }
	}
	private void loadCataFromtargetSelectionToolFrame(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, boolean onlyObservable)
	{
    	ArrayList<SchedulerOtu> otuList= new ArrayList<SchedulerOtu>();
    	int[] selectedRows = targetSelectionToolFrame.getSelectedRows();
    	for (int i = 0; i < selectedRows.length; i++)
    	{
    		progressMonitor.setProgress((int) ((i*100.0)/selectedRows.length));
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
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
    	progressMonitor.setProgress(100);
	}
	
	/** Method to load in the scheduler a list of OB defined in the RDB file given by fileName
	 * @param fileName The name of the RDB file where is the session saved
	 */
	public void loadSession(String fileName)
	{
		ArrayList<SchedulerOtu> otuList= new ArrayList<SchedulerOtu>();
		// Open session and load data in local variable.
		RdbFile rdbFile;
		try {
			rdbFile = new RdbFile(fileName);
		} catch (RdbFile.RdbNotRdbFile e) {
			e.printStackTrace(); 
			return;
		}
		
		String sessionDate = rdbFile.getCommentValue("DATE");
		if (sessionDate == null) {
			JOptionPane.showMessageDialog(null,
			        "The file \"" + fileName + "\" is not a SessionFile\n" +
			        "It do not contains session information\n");
			return;
		}
		String[] ymd=sessionDate.split("_");
		dateModel.setDate(Integer.valueOf(ymd[2]), Integer.valueOf(ymd[1]), Integer.valueOf(ymd[0]));//String date order is yyyy_mm_dd but dateModel.setDate use dd_mm_yyyy
		
		
		// Load observation in SkySchedule.
		ObEso obEso;
		double lstExposureStart_sec;
		int lstCanvasLeftSide_sec = opsSchedulerModel.getLstCanvasLeftSide_sec();

		for (int i = 0; i < rdbFile.getNbLines(); i++)
		{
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
		SchedulerChangeManager.getInstance().execute(new AddOtusOnPanel(opsSchedulerModel,
								controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(),
								controllerScheduler.getSchedulerTwinPanel().getSchedulerNightPanel(),
								otuList), "load session");
		controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
	}
}
