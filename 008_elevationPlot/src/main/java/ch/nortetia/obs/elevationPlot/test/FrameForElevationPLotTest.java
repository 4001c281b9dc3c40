package ch.nortetia.obs.elevationPlot.test;

import ch.nortetia.obs.elevationPlot.observationIngEgr.EventObservationIngEgr;
import ch.nortetia.obs.elevationPlot.observationIngEgr.ListenerObservationIngEgr;
import ch.nortetia.obs.elevationPlot.observationIngEgr.ModelObservationIngEgr;
import ch.nortetia.obs.elevationPlot.observationIngEgr.ObservationIngEgrPanel;
import ch.nortetia.obs.elevationPlot.observationRunMjd.EventObservationRunMjd;
import ch.nortetia.obs.elevationPlot.observationRunMjd.ListenerObservationRunMjd;
import ch.nortetia.obs.elevationPlot.observationRunMjd.ModelObservationRunMjd;
import ch.nortetia.obs.elevationPlot.observationRunMjd.ObservationRunMjdPanel;
import ch.nortetia.obs.elevationPlot.simbad.DialogSimbad;
import ch.nortetia.obs.elevationPlot.testDateManagement.DateController;
import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.baseline.BaseLineEvent;
import ch.nortetia.obs.skops.baseline.BaseLineListener;
import ch.nortetia.obs.skops.baseline.BaseLineSelectionFrame;
import ch.nortetia.obs.skops.baseline.ModelBaseLine;
import ch.nortetia.obs.skops.demo.CompanionModelEvent;
import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.DateModelListener;
import ch.nortetia.obs.skops.demo.DefaultLocationModel;
import ch.nortetia.obs.skops.demo.DemoForOps;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.InterfaceLocationModel;
import ch.nortetia.obs.skops.demo.InterfaceTargetModel;
import ch.nortetia.obs.skops.demo.LocationModelEvent;
import ch.nortetia.obs.skops.demo.LocationModelListener;
import ch.nortetia.obs.skops.demo.TargetModelEvent;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.elevationPlot.DefaultElevationPlotModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPLotModelEvent;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotModelListener;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotModel;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Frame that contains:
 * The model for the elevation plot
 * The model of a demo for a ops tool
 * The DemoForOps is a tabbed pane that declare itself a date, target, location an companion mofel listener
 * The elevationPLot and the DemoForOps are put in the content of the frame
 * 
 * This frame auto-register itself as a listener to the model of the demoForOps
 * The frame implements the listener and when then event if fired then, the elevationPlot model is update
 * The elevation plot is update by the frame which is a listener
 * Nevertheless there are intersection between the elevation plot model and the demoForOps model :
 * both contains :
 * start observation date
 * total observation duration
 * site coordinates
 * 
 * :( difficult to share these parameters
 */
public class FrameForElevationPLotTest
		extends JFrame
		implements
		LocationModelListener,
		TargetModelListener,
		CompanionModelListener,
		DateModelListener,
		ListenerObservationRunMjd,
		ListenerObservationIngEgr,
		BaseLineListener,
		ElevationPlotModelListener
{

	/**
	 * The DateModel is reset to today before the location is set and the astronomical parameters
	 * are computed, so the night limits and moon use the current date.
	 */
	private static final long serialVersionUID = 4063896140340111383L;
	private DateController dateController;
	private DemoForOps demoForOps;

	private JMenuItem menuDateItemCalendar;
	private JMenuItem menuDateItemToday;
	private JMenuItem menuDateItemDayMinusOne;
	private JMenuItem menuDateItemDayPlusOne;
	private JMenuItem menuFileItemLoadSimbadTarget;
	private JMenuItem menuDebugViewLogMessagesPanel;
	private JMenuItem menuSetupItemSelectBaseLine;

	/** to declare the owner of the simbad dialog */
	private JFrame parent;
    private ElevationPlot elevationPlot;

/**
	 * Constructor of the basis frame of the test of the model for DemoForOps and its UI.
	 */
	public FrameForElevationPLotTest()
	{
		super("Test Elevation Plot");
		
		// to declare the owner of the simbad dialog
		parent = this;

		// date and location models
        DateModel dateModel = new DateModel();
        InterfaceLocationModel locationModel = new DefaultLocationModel();
        dateModel.resetToday();

        locationModel.setSiteName("Paranal");
		String siteName = locationModel.getSiteName();
		this.setTitle("Site: " + siteName);
		updateAstroParameters(dateModel, locationModel);

		// ----------------------------------------
		// Initialize elevation plot
		//
		int canvasWidth = 1200;
		int canvasHeight = 150;
		boolean useDlLimits = true;

		boolean useUtShadowing = true;
        InterfaceElevationPlotModel elevationPlotModel = new DefaultElevationPlotModel();

		// The last two flags are passed as useUtShadowing then useDlLimits, which is the reverse
		// of the order they are declared in.
		this.elevationPlot = new ElevationPlot(elevationPlotModel, canvasWidth, canvasHeight, useUtShadowing, useDlLimits);

		// ----------------------------------------
		// Model and UI for Ops
		//
		this.demoForOps = new DemoForOps(null, null,locationModel, dateModel);

		//
		// Integration in DemoForOps ( tabbedPane) of panel of observational run Mjd and
		// observing constraint IngEng
		//
		ObservationRunMjdPanel observationRunMjdPanel = new ObservationRunMjdPanel(dateModel);

		demoForOps.addTab("Limits", null, observationRunMjdPanel, "Observability limits");

		ObservationIngEgrPanel observationIngEgrPanel = new ObservationIngEgrPanel();

		demoForOps.addTab("Transit", null, observationIngEgrPanel, "Hours of transit limits");

		this.dateController = new DateController(dateModel);

		// ----------------------------------------
		// Global layout of the frame
		//
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());

		cp.add(elevationPlot.getPanel(), BorderLayout.CENTER);
		// The plot fills the centre, so resizing the frame resizes the plot; the tabbed pane stays
		// at the bottom.
		cp.add(demoForOps, BorderLayout.SOUTH);

		// ----------------------------------------
		// Initialize menus
		//

		// make the menu bar
		JMenuBar menuBar = new JMenuBar();

		menuBar.add(setMenu());

		setJMenuBar(menuBar);

		// Add listener on the menu
		addListenerOnMenus();

		// ----------------------------------------
		// Initialize event listener
		//

		// register object that are listened
		demoForOps.getLocationModel().addLocationModelListener(this);
		// Listeners are registered only after the UI is built, so no event reaches a null
		// elevationPlot or demoForOps.
		demoForOps.getTargetModel().addTargetModelListener(this);
		demoForOps.getCompanionModel().addCompanionModelListener(this);
		demoForOps.getDateModel().addDateModelListener(this);

		// These three models are singletons; this frame stays registered on them after it is
		// disposed.
		ModelObservationRunMjd.getInstance().addObservationRunMjdListener(this);

		ModelObservationIngEgr.getInstance().addObservationIngEgrListener(this);

		ModelBaseLine.getInstance().addBaseLineChangedListener(this);
		
		elevationPlotModel.addElevationPLotModelListener(this);
		// ----------------------------------------
		// the main job : update the elevation plot
		//
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The frame is packed and shown before the plot gets its date and site, so the first
		// drawing happens after layout.
		this.pack();
		this.setVisible(true);
		this.validate();

		// ---------------------
		// update the site and target
		//
		elevationPlot.setDate(dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay() );
		elevationPlot.setObservatoryLocation(Math.toRadians(locationModel.getLongitude_deg()), Math.toRadians(locationModel.getLatitude_deg()),	locationModel.getAltitude_m());

		// Setting the target fires targetModelChanged, which pushes the initial coordinates to the
		// plot.
		demoForOps.getTargetModel().setTargetParams(0, 0, 0, 0);
		
	} // constructor

	/**
	 * Method called by the constructor of the class
	 * 
	 * @return the setup menu
	 */
	private JMenu setMenu()
	{
		JMenu menu = new JMenu("Setup");

		// ------ Menu : date
		//
		JMenu submenu = createMenuDate();
		menu.add(submenu);

		// ------ Menu : target
		//
		menuFileItemLoadSimbadTarget = createMenuSetupItemLoadSimbadTarget();
		menu.add(menuFileItemLoadSimbadTarget);

		// View the log trace
		//
		menuDebugViewLogMessagesPanel = new JMenuItem("View Log Messages");
		menu.add(menuDebugViewLogMessagesPanel);

		//-------Menu : select a baseline 
		//
		menuSetupItemSelectBaseLine = new JMenuItem("Select a baseline");
		menu.add(menuSetupItemSelectBaseLine);

		return menu;

	}

	/**
	 * Method called by setMenu
	 * 
	 * @return the item that creates a target from Simbad
	 */
	private JMenuItem createMenuSetupItemLoadSimbadTarget()
	{
		return new JMenuItem("Create a target from Simbad");
	}

	/**
	 * Method called by setMenu
	 * 
	 * @return the date sub menu
	 */
	private JMenu createMenuDate()
	{
		JMenu submenu = new JMenu("Set a date");

		// one menu item that calls the calendar DateChooser
		menuDateItemCalendar = new JMenuItem("Calendar ...");
		submenu.add(menuDateItemCalendar);

		// one menu item that reset the date model with today
		menuDateItemToday = new JMenuItem("Today");
		submenu.add(menuDateItemToday);

		// on item that increment the date by one day
		menuDateItemDayPlusOne = new JMenuItem("The Next day");
		submenu.add(menuDateItemDayPlusOne);

		// one item that lowers date by one day
		menuDateItemDayMinusOne = new JMenuItem("The Day Before");
		submenu.add(menuDateItemDayMinusOne);

		return submenu;
	}

	/**
	 * Method called by the constructor of the class
	 */
	public void addListenerOnMenus()
	{
		menuDateItemCalendar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dateController.setDateChooserVisible(true);
			}
		});

		menuDateItemToday.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dateController.notifyResetToday();
			}
		});

		menuDateItemDayMinusOne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dateController.notifySetDayOffset(-1);
			}
		});

		menuDateItemDayPlusOne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dateController.notifySetDayOffset(1);
			}
		});

		menuFileItemLoadSimbadTarget.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DialogSimbad dialog = new DialogSimbad(parent);
				dialog.pack();
				// modal
				dialog.setVisible(true);

				String actionCommand = dialog.getValue();
				dialog.resetValue();

				// getValue is read and then reset, so a stale "Validate" from an earlier opening
				// is not reused. Any other value, such as a cancel, leaves the target unchanged.
				if (actionCommand.compareTo("Validate") != 0) return;

				dialog.createOtu( demoForOps.getTargetModel() );
			}
		});

		// ------------- view the log messages -------------------
		// display the papanel that display the log trace
		menuDebugViewLogMessagesPanel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LogMessagesFrame.getInstance().setLogMessagesVisible(true);
			}
		});

		// ------------- select a baseLine -------------------
		menuSetupItemSelectBaseLine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BaseLineSelectionFrame.getInstance().setVisible(true);
			}
		});

	}

		
	/**
     * Updates the airmass site, the night limits and the moon position
	 * 
	 * @param dateModel
	 * @param locationModel
	 */
	private void updateAstroParameters(InterfaceDateModel dateModel, InterfaceLocationModel locationModel)
	{

		// Airmass is initialised with latitude in radians but altitude in metres.
		Airmass.initGeographicalPosition( Math.toRadians( locationModel.getLatitude_deg() ), locationModel.getAltitude_m() );
		
		// ----------------------------------------------
		// update begin and end night
		//
		AstronomicalData.computeNigthLimits(locationModel.getLongitude_deg(), locationModel.getLatitude_deg(), dateModel.getYear(), dateModel.getMonth(), dateModel.getDay(), locationModel.getOffsetTime_hour() );

		// ----------------------------------------------
		// night limits over the observation run
		AstronomicalData.computeRangeNightLimits(locationModel.getLongitude_deg(), locationModel.getLatitude_deg(), (int) dateModel.getModifiedJulianDay() - ModelObservationRunMjd.getInstance().getDaysBefore(), (int) dateModel.getModifiedJulianDay() + ModelObservationRunMjd.getInstance().getDaysAfter(), locationModel.getOffsetTime_hour() );

		
		// ----------------------------------------------
		// compute the middle of the night
		//
		double middleOfNightUT = (AstronomicalData.getUtcEndNauticNight_sec() + AstronomicalData.getUtcBegNauticNight_sec()) / 2d; // seconds
		// Example: nautical night from 82800 s to 115200 s UT gives a middle of 99000 s, which is
		// 27.5 h. This gives hour 27, minute 30, and the hour becomes 3 after modulo 24.
		middleOfNightUT /= 3600.; // hours
		int ltHourOfMiddleOfNight = (int) middleOfNightUT; // hours
		int ltMinOfMiddleOfNight = (int) ((middleOfNightUT - ltHourOfMiddleOfNight) * 60.); // min
		ltHourOfMiddleOfNight = ltHourOfMiddleOfNight % 24;

		// ----------------------------------------------
		// compute the date of the middle of the night
		//	
		int day = dateModel.getDay();
		int month = dateModel.getMonth();
		int year = dateModel.getYear();

		// A middle of night before noon UT falls on the calendar day after the model date, so the
		// date used for the moon is advanced by one day.
		if ((middleOfNightUT % 24) < 12)
		{
			double mjd = TimeConversion.convertDayMonthYearToMjd(day, month, year);
			mjd = mjd + 1;
			// convert MJD to day of year, year, month and day
			int[] r = TimeConversion.convertMjdToDayOfYearYMD(mjd);
			year = r[1];
			month = r[2];
			day = r[3];
		}

		// ----------------------------------------------
		// compute and store moon parameters for sky infos
		//
		Moon.computeMoonPosition(day, month, year, ltHourOfMiddleOfNight	% 24, ltMinOfMiddleOfNight);

	}

	public void locationModelChanged(LocationModelEvent e)
	{
		InterfaceDateModel dateModel = demoForOps.getDateModel();
        InterfaceLocationModel locationModel = demoForOps.getLocationModel();

		updateAstroParameters(dateModel, locationModel);

		
		elevationPlot.setObservatoryLocation(Math.toRadians(e.getLongitude_deg()), Math.toRadians(e.getLatitude_deg()),	e.getAltitude_m());

		this.setTitle("Site: " + locationModel.getSiteName());
		
	}

	public void companionModelChanged(CompanionModelEvent e)
	{  // unused
	}
	
	public void targetModelChanged(TargetModelEvent e)
	{
		elevationPlot.setTargetParameters( Math.toRadians( e.getAlpha_hour()*15.d ), Math.toRadians( e.getDelta_deg() ) );
	}

	public void dateModelChanged(DateModelEvent e)
	{
		// modify the night limits
		InterfaceDateModel dateModel = demoForOps.getDateModel();
		InterfaceLocationModel locationModel = demoForOps.getLocationModel();
		
		updateAstroParameters(dateModel, locationModel);

		elevationPlot.setDate(dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay() - ModelObservationRunMjd.getInstance().getDaysBefore(), dateModel.getModifiedJulianDay()   + ModelObservationRunMjd.getInstance().getDaysAfter() );
	}

	/**
	 * Called when the sideral time of the elevation plot changes
	 */
	public void sideralTimeChanged(ElevationPLotModelEvent e)
	{
		elevationPlot.drawTargetCenteredAtSideralTimeSec(e.getSideralTime_sec());
	}
	
	
	/**
	 * Called when the adjusting in the elevation plot has ended
	 */
	public void adjustingEnded(ElevationPLotModelEvent e)
	{
		elevationPlot.drawTargetCenteredAtSideralTimeSec(e.getSideralTime_sec());
	}

	/**
	 * Called when the begin of the night has changed; only logs the new times
	 */
	public void beginOfTheNightChanged(ElevationPLotModelEvent e)
	{
		System.out.println("FrameForElevationPLotTest change the bein of the night   lst= "+ e.getSideralTime_sec()+" "+TimeConversion.convertSecToFormattedHMS(e.getSideralTime_sec())  +"   utc= "+ e.getUniversalTime_sec() +" "+TimeConversion.convertSecToFormattedHMS(e.getUniversalTime_sec()));
	}

	public void observationRunMjdChanged(EventObservationRunMjd e)
	{
		InterfaceDateModel dateModel = demoForOps.getDateModel();

		InterfaceLocationModel locationModel = demoForOps.getLocationModel();

		updateAstroParameters(dateModel, locationModel);

		elevationPlot.setDate(dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay() - ModelObservationRunMjd.getInstance().getDaysBefore(), dateModel.getModifiedJulianDay()   + ModelObservationRunMjd.getInstance().getDaysAfter() );				
		
	}

	public void observationIngEgrChanged(EventObservationIngEgr e)
	{
		System.out.println("FrameForElevationPLotTest observationIngEgrChanged = "+ e );
	    
		InterfaceTargetModel targetModel = demoForOps.getTargetModel();
		// Right ascension in hours is multiplied by 15 to give degrees before conversion, e.g. 2 h
		// becomes 30 degrees.
		elevationPlot.setTargetParameters( Math.toRadians( targetModel.getAlpha_hour()*15.d ), Math.toRadians( targetModel.getDelta_deg() ),
				e.getlimitUtMin_hour(),e.getlimitUtIng_hour(),e.getlimitUtEgr_hour(),e.getlimitUtMax_hour());
	}

	public void baseLineChanged(BaseLineEvent e)
	{
		elevationPlot.setBaseline(ModelBaseLine.getInstance().getFirstStationName(), ModelBaseLine.getInstance().getSecondStationName());
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(FrameForElevationPLotTest::new);
	}

	//*********************** CLASS TOOLS *******************************	
	  /**
	   * Prints the current call stack, without the java frames
	   */
	public static void showTrace(String mess)
	{
		Throwable t = new Throwable();
		StackTraceElement[] trace = t.getStackTrace();
		System.out.println("+--------STACK----"+mess+"--------------------------------------+");
		for (int ii = 0; ii < trace.length; ii++)
		{
			// Frames whose text starts with "java" are skipped; javax frames are skipped as well.
			if (! trace[ii].toString().startsWith("java")) System.out.println("| "+ trace[ii]);
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}


}
