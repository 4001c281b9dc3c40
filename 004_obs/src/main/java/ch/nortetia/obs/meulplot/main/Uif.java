/*
 * Builds and runs the main Swing window of a sensor plotting tool: a command bar of plot options,
 * two time-range panels, one tab of sensor sliders per database table, and a chart panel. Option
 * boxes, sensor check boxes and the preset-date combo all route through listeners that recompute
 * slider enablement and tab colours and, when AutoPlot is ticked, call plot(). plot() swaps in a
 * new chart panel of the type chosen by Correlate or Limits and asks it to redraw. Slider moves
 * only push min/max limits to the current chart through update(), and chart clicks feed the mouse
 * time panel. sensorSliderMap, keyed "table.sensor", is the state every handler reads; it is
 * filled while the constructor builds the tabs.
 */
package ch.nortetia.obs.meulplot.main;

import ch.nortetia.obs.skmeul.hibernate.HibernateUtil;
import ch.nortetia.obs.skmeul.swing.MeulVerticalSliderModel;
import ch.nortetia.obs.skmeul.swing.SensorSlider;
import ch.nortetia.obs.skmeul.swing.VerticalSliderValueChangedEvent;
import ch.nortetia.obs.skmeul.swing.VerticalSliderValueListener;
import ch.nortetia.obs.skmeul.util.GraphTypeEnum;
import ch.nortetia.obs.skmeul.util.SensorConfigUtil;
import ch.nortetia.obs.skops.util.FileFilterGeneral;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

/**
 * Acts as the listener for sensor check boxes, the preset-date combo, every min/max slider model
 * and chart mouse clicks, so several of its methods are reached from many widgets at once.
 */
public class Uif extends JFrame implements ActionListener, VerticalSliderValueListener, ChartMouseListener {

	private static final long						serialVersionUID	= 8923056017963525573L;

	/**
	 * Keys are built as table + "." + sensor in createAllSlidersForTable, and setSensorSliderColor
	 * rebuilds the same key from each tab title, so both places must use one format.
	 */
	private HashMap<String, SensorSlider>			sensorSliderMap;
	private DateInputPanel							dateInputPanel;
	private MouseDateInputPanel						mouseDateInputPanel;
	/**
	 * Replaced by a fresh instance on each plot(), so any reference to the old panel or its chart
	 * goes stale after a plot.
	 */
	private GraphPanel								graphPanel;
	private JCheckBox								viewDotCheckBox;
	private JCheckBox								viewLineCheckBox;
	private JCheckBox								uniqueScaleCheckBox;
	private JCheckBox								uniqueSensorCheckBox;
	private JCheckBox								automatiqueScaleCheckBox;
	private JCheckBox								viewLimitCheckBox;
	private JCheckBox								automaticRefreshCheckBox;
	private JCheckBox								automaticPlotCheckBox;
	private JCheckBox								correlationCheckBox;
	private JTabbedPane								sensorsTabbedPanel;
	private JComboBox<String>						comboLpFilter;
	private JRadioButton							plotButton;
	private JRadioButton							mousePlotButton;
	/**
	 * Maps the combo's display strings back to the enum; filled in createPanelMeanSampling and
	 * read by plot() with the combo's selected item.
	 */
	private HashMap<String, EnumLPFilter>			mapLPFilter			= new HashMap<String, EnumLPFilter>();

	public Uif() {
		super("Meulplot");

		/*
		 * display all the paintable UI section
		 */
		System.out.println("Hola");
		// Prints to stdout every UI default entry whose text contains "paint"; it only lists them
		// and changes nothing in the look.
		Iterator<Map.Entry<Object, Object>> it = UIManager.getDefaults().entrySet().iterator();
		while (it.hasNext()) {
			String txt = it.next().toString();

			if (txt.contains("paint")) {
				System.out.println(txt);
			}
		}

		// Hides the numeric value label on every slider; it is set before any slider is created so
		// that all sensor sliders pick it up.
		UIManager.put("Slider.paintValue", Boolean.FALSE);

		// Tooltips show at once and stay for 100000 ms, about 100 seconds, which suits the long
		// sensor bar.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(100000);

		/*
		 * Build the GUI
		 */
		sensorSliderMap = new HashMap<String, SensorSlider>();
		// A vertical box stacks the command bar, the time panels, the sensor tabs and the chart,
		// in the order they are added further down.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// Create a panel for command buttons
		JPanel commandPanel = new JPanel();
		commandPanel.setLayout(new BoxLayout(commandPanel, BoxLayout.X_AXIS));

		// Create the plot buttons
		plotButton = new JRadioButton("Plot");
		plotButton.setToolTipText("Do the plot, or simply refresh");
		plotButton.setBackground(Color.cyan);
		plotButton.setContentAreaFilled(true);
		plotButton.setBorderPainted(true);
		plotButton.setOpaque(true);
		// Starting with this button selected makes plot() take its range from dateInputPanel until
		// the user picks the mouse variant.
		plotButton.setSelected(true);
		plotButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both radio buttons trigger the same plot(); which button is selected decides
				// whether the typed range or the clicked range is used.
				plot();
			}
		});

		mousePlotButton = new JRadioButton("Plot between clicked positions");
		mousePlotButton.setToolTipText("Do the plot according the limits defined by the last two clicks");
		mousePlotButton.setBackground(Color.cyan);
		mousePlotButton.setContentAreaFilled(true);
		mousePlotButton.setBorderPainted(true);
		mousePlotButton.setOpaque(true);
		mousePlotButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				plot();
			}
		});

		// The group makes the two choices exclusive, which lets plot() test only plotButton and
		// treat every other state as mouse mode.
		ButtonGroup group = new ButtonGroup();
		group.add(plotButton);
		group.add(mousePlotButton);

		JButton resetSensorSelectionButton = new JButton("Reset");
		resetSensorSelectionButton.setToolTipText("Clear the selection of the sensors");
		resetSensorSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears every sensor check box and recolours the tabs, but does not replot, even
				// with AutoPlot on.
				for (String name : sensorSliderMap.keySet()) {
					sensorSliderMap.get(name).getCheckBox().setSelected(false);
					setSensorSliderColor();
				}
			}
		});

		JButton printButton = new JButton("Print");
		printButton.setToolTipText("print to PNG");
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File outFile = getOuptutFileName("meulplot.png");
				// A null result means the dialog was cancelled or overwriting was refused, so
				// nothing is written.
				if (outFile == null) {
					return;
				}
				graphPanel.getMeulChartPanel().printToPng(outFile);
			}
		});

		// Display each measurement with a line
		viewLineCheckBox = new JCheckBox("Line");
		viewLineCheckBox.setToolTipText("Join each measurement");
		viewLineCheckBox.setSelected(true);
		viewLineCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Applied to the current chart directly, with no replot; plot() also passes this
				// state to fullPlot, so a rebuilt chart keeps it.
				graphPanel.getMeulChartPanel().setLineVisible(viewLineCheckBox.isSelected());
			}
		});

		// Display a dot at each measurement
		viewDotCheckBox = new JCheckBox("Dots");
		viewDotCheckBox.setToolTipText("Plot a dot at each measurement");
		viewDotCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				graphPanel.getMeulChartPanel().setDotVisible(viewDotCheckBox.isSelected());
			}
		});

		// Create CheckBox to plot each sensor independently
		uniqueSensorCheckBox = new JCheckBox("OneSensor");
		uniqueSensorCheckBox.setToolTipText("Plot one sensor at a time");
		uniqueSensorCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enablement is recomputed before the optional replot, so the sliders reflect the
				// new mode even when AutoPlot is off.
				checkFullWidgetEnabled();
				if (automaticPlotCheckBox.isSelected()) {
					plot();
				}
			}
		});

		// Create checkBox to plot all sensors with the global scalle
		uniqueScaleCheckBox = new JCheckBox("OneScale");
		uniqueScaleCheckBox.setToolTipText("Plot one scale for all sensors");
		uniqueScaleCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkFullWidgetEnabled();
				if (automaticPlotCheckBox.isSelected()) {
					plot();
				}
			}
		});

		// Create autoscale check box
		automatiqueScaleCheckBox = new JCheckBox("AutoScale");
		automatiqueScaleCheckBox.setToolTipText("Chose the scale automaticaly");
		automatiqueScaleCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkFullWidgetEnabled();
				if (automaticPlotCheckBox.isSelected()) {
					plot();
				}
			}
		});

		// Create check boxes to diplay the limit for sensor
		viewLimitCheckBox = new JCheckBox("Limits");
		viewLimitCheckBox.setToolTipText("Display the limits of the alarm (show only one sensor)");
		viewLimitCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkFullWidgetEnabled();
				// Limits and Correlate exclude each other: ticking either clears the other, and
				// plot() also gives Correlate priority if both were set.
				correlationCheckBox.setSelected(false);
				if (automaticPlotCheckBox.isSelected()) {
					plot();
				}
			}
		});

		// Create check boxes to control the correlation mode
		correlationCheckBox = new JCheckBox("Correlate");
		correlationCheckBox.setToolTipText("Do the corelation with the two first sensors selected");
		correlationCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkFullWidgetEnabled();
				viewLimitCheckBox.setSelected(false);
				if (automaticPlotCheckBox.isSelected()) {
					plot();
				}
			}
		});

		// Has no listener of its own; the other handlers read it to decide whether to replot at
		// once.
		automaticPlotCheckBox = new JCheckBox("AutoPlot");
		automaticPlotCheckBox.setToolTipText("Plot immediately at user request");
		automaticPlotCheckBox.setSelected(true);

		// Read only by plot() in typed-range mode, where it replaces the upper bound with the
		// current time.
		automaticRefreshCheckBox = new JCheckBox("AutoAdjust");
		automaticRefreshCheckBox.setToolTipText("Adjust the end of the graph to the current time ");
		automaticRefreshCheckBox.setSelected(false);

		// This is the panel for the time range to plot
		dateInputPanel = new DateInputPanel();
		mouseDateInputPanel = new MouseDateInputPanel();

		// This is the panel for the time serie graph
		graphPanel = new GraphPanel(GraphTypeEnum.TIME_SERIE);

		// This is the vertical slider bars tabbed pannel
		sensorsTabbedPanel = initializeSensorsTabbedPanel();

		Box boxPlot = Box.createHorizontalBox();
		boxPlot.setBackground(Color.CYAN);
		boxPlot.add(plotButton);
		boxPlot.add(mousePlotButton);
		boxPlot.setBorder(BorderFactory.createRaisedBevelBorder());
		commandPanel.add(boxPlot);
		commandPanel.add(automaticRefreshCheckBox);
		commandPanel.add(automaticPlotCheckBox);
		commandPanel.add(automatiqueScaleCheckBox);
		commandPanel.add(uniqueScaleCheckBox);
		commandPanel.add(uniqueSensorCheckBox);
		commandPanel.add(viewLineCheckBox);
		commandPanel.add(viewDotCheckBox);
		commandPanel.add(viewLimitCheckBox);
		commandPanel.add(correlationCheckBox);
		commandPanel.add(resetSensorSelectionButton);
		commandPanel.add(printButton);
		// Also creates comboLpFilter and fills mapLPFilter, both needed by plot().
		commandPanel.add(createPanelMeanSampling());
		getContentPane().add(commandPanel);

		JPanel timeLimitsPanel = new JPanel();
		timeLimitsPanel.setLayout(new BoxLayout(timeLimitsPanel, BoxLayout.X_AXIS));
		timeLimitsPanel.add(dateInputPanel);
		timeLimitsPanel.add(mouseDateInputPanel);
		getContentPane().add(timeLimitsPanel);
		getContentPane().add(sensorsTabbedPanel);
		getContentPane().add(graphPanel);
		// Set the menu
		setJMenuBar(new UifMenus());

		// Add the listener to the needed widget
		dateInputPanel.getComboPreDefinedDates().addActionListener(this);
		// Only this first chart panel gets the click listener here; plot() adds it again to each
		// replacement panel.
		graphPanel.getMeulChartPanel().getChartPanel().addChartMouseListener(this);

		// Process the main window event
		addWindowListener(new WindowAdapter() {

			// Closes the Hibernate session factory before disposing and ending the JVM, so
			// database resources are released on window close.
			public void windowClosing(WindowEvent e) {
				System.out.println("Ciao MeulPlot (Main)");
				HibernateUtil.getInstance().closeSessionFactory();
				dispose();
				System.exit(0);
			}
		});
		pack();
		setVisible(true);
		// The title is set after the window is shown and replaces "Meulplot" with the database
		// description from HibernateUtil.
		setTitle((HibernateUtil.getInstance()).getDbInfo());
	}

	/**
	 * Builds the labelled averaging combo; its entries come from the enum's toString, and
	 * mapLPFilter lets plot() turn the selected string back into a constant.
	 */
	private Component createPanelMeanSampling() {
		Box box = Box.createHorizontalBox();
		ArrayList<String> arraySample = new ArrayList<String>();
		arraySample.add(EnumLPFilter.NO.toString());
		arraySample.add(EnumLPFilter.TEN_MINUTES.toString());
		arraySample.add(EnumLPFilter.ONE_HOUR.toString());
		arraySample.add(EnumLPFilter.ONE_DAY.toString());
		arraySample.add(EnumLPFilter.ONE_WEEK.toString());
		arraySample.add(EnumLPFilter.ONE_MONTH.toString());

		mapLPFilter.put(EnumLPFilter.NO.toString(), EnumLPFilter.NO);
		mapLPFilter.put(EnumLPFilter.TEN_MINUTES.toString(), EnumLPFilter.TEN_MINUTES);
		mapLPFilter.put(EnumLPFilter.ONE_HOUR.toString(), EnumLPFilter.ONE_HOUR);
		mapLPFilter.put(EnumLPFilter.ONE_DAY.toString(), EnumLPFilter.ONE_DAY);
		mapLPFilter.put(EnumLPFilter.ONE_WEEK.toString(), EnumLPFilter.ONE_WEEK);
		mapLPFilter.put(EnumLPFilter.ONE_MONTH.toString(), EnumLPFilter.ONE_MONTH);

		comboLpFilter = new JComboBox<String>(arraySample.toArray(new String[arraySample.size()]));
		// Index 0 is NO, which plot() turns into a 1-second window.
		comboLpFilter.setSelectedIndex(0);
		comboLpFilter.setPreferredSize(new Dimension(270, 20));
		comboLpFilter.setMaximumSize(new Dimension(270, 20));
		box.add(new JLabel("LowPassFilter: "));
		box.add(comboLpFilter);
		comboLpFilter.setToolTipText("Low Pass Filter, decimation, average");
		// Any change of the averaging window replots at once, whether or not AutoPlot is ticked.
		comboLpFilter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				plot();
			}
		});

		return box;
	}

	/**
	 * Create the tabbed pannel with all the sliders, one tab per main
	 * category
	 * 
	 * @return the tabbedJPanel for the sliders
	 */
	private JTabbedPane initializeSensorsTabbedPanel() {
		JTabbedPane sensorsTabbedPanel = new JTabbedPane();
		// Wrapping puts tabs on several rows instead of scrolling, since one tab is created per
		// table.
		sensorsTabbedPanel.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);

		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();

		/*
		 * Definition of the tables (hard coded)
		 */

		ArrayList<String> selectedTables = new ArrayList<String>();

		// Prints each table known to SensorConfigUtil as a ready-made add(...) statement, for
		// copying into the list below.
		System.out.println("Print all exiting tables for information (for the programmer):");
		for (String table : sensorConfigUtil.getAllTables()) {
			System.out.println("selectedTables.add(\"" + table + "\");");
		}

		// Only these tables get a tab, in this order; the list is stored in SensorConfigUtil and
		// read back to build the tabs.
		selectedTables.add("C2_jumo");
		selectedTables.add("C2_temp");
		selectedTables.add("Clim2");
		selectedTables.add("Climatisation");
		selectedTables.add("Coralie");
		selectedTables.add("Coupo");
		selectedTables.add("Cryostat");
		selectedTables.add("Externe");
		selectedTables.add("Focus");
		selectedTables.add("Fp_pression");
		selectedTables.add("Fp_temp");
		selectedTables.add("Groupefroid");
		selectedTables.add("Hydrau");
		selectedTables.add("Jumo");
		selectedTables.add("Lakeshore");
		selectedTables.add("M3");
		selectedTables.add("Meteo");
		selectedTables.add("Motor_coupo");
		selectedTables.add("Necam");
		selectedTables.add("Necamfans");
		selectedTables.add("Pression");
		selectedTables.add("Seeing");
		selectedTables.add("Shutters");
		selectedTables.add("T120");
		selectedTables.add("T120sdb");
		selectedTables.add("Tele");
		selectedTables.add("Temperature_telescope");
		selectedTables.add("Tfibre");
		selectedTables.add("Trh_enclosure");
		selectedTables.add("Trh_fork");
		selectedTables.add("Trh_local_ordis");
		selectedTables.add("Ups");
		selectedTables.add("Blaze_a");
		selectedTables.add("Blaze_b");
		selectedTables.add("Ccf_th_a");
		selectedTables.add("Ccf_th_b");
		selectedTables.add("Loco_a");
		selectedTables.add("Loco_b");
		selectedTables.add("Wave_a");
		selectedTables.add("Wave_tha2_b");
		selectedTables.add("Wave_thfp_b");

		SensorConfigUtil.setSelectedTables(selectedTables);

		// Each tab title is the table name, which setSensorSliderColor later uses to rebuild the
		// slider keys.
		for (String table : SensorConfigUtil.getSelectedTables()) {
			System.out.println("initializeTabbedPane: table=" + table);
			JComponent box = createAllSlidersForTable(table);
			sensorsTabbedPanel.addTab(table, null, box, null);
		}

		// All four sizes are fixed at 2000 by 310 so the box layout neither grows nor shrinks the
		// slider area.
		Dimension dimension = new Dimension(2000, 310);
		sensorsTabbedPanel.setSize(dimension);
		sensorsTabbedPanel.setPreferredSize(dimension);
		sensorsTabbedPanel.setMinimumSize(dimension);
		sensorsTabbedPanel.setMaximumSize(dimension);

		return sensorsTabbedPanel;
	}

	/**
	 * Create a JPanel with all the slider for the table passed as argument
	 * 
	 * @param table
	 *            : the name of the category to add
	 * @return the JCompone containing all the slider for this category
	 */
	private JComponent createAllSlidersForTable(String table) {
		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		JScrollPane scrollPane;

		// Get the name of all the present sensor with limits defined for this
		// table
		Box box = Box.createHorizontalBox();
		// One slider per sensor of the table; this frame listens to its check box and to both its
		// min and max models, so selection and limit changes reach actionPerformed and
		// verticalSliderValueChanged.
		for (String sensor : sensorConfigUtil.getAllSensorsNameFromTable(table)) { // for each sensor of this table
			String fullId = table + "." + sensor;
			System.out.println("table =" + table + "  sensor=" + sensor);
			SensorSlider sensorSlider = new SensorSlider(fullId);
			box.add(sensorSlider);
			sensorSliderMap.put(fullId, sensorSlider);

			// Add to the slider the needed listeners
			sensorSlider.getCheckBox().addActionListener(this);
			sensorSlider.getModelMini().addVerticalSliderValueListener(this);
			sensorSlider.getModelMaxi().addVerticalSliderValueListener(this);
		}
		// Glue after the last slider keeps the sliders packed to the left.
		box.add(Box.createHorizontalGlue());

		scrollPane = new JScrollPane(box);
		scrollPane.getViewport().setBackground(new Color(0xEEEEEE));
		// Sliders are laid out horizontally, so only a horizontal scroll bar is needed, and it is
		// shown all the time.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		return scrollPane;
	}

	/**
	 * Rebuilds the chart: removes the old panel, adds a new one of the type set by the options,
	 * relinks the click listener, works out the time range and averaging window, then calls
	 * fullPlot.
	 */
	private void plot() {
		// Update and refresh the graphpanel with the new settings
		getContentPane().remove(graphPanel);

		// Correlate wins over Limits; with neither ticked a plain time series is built.
		if (correlationCheckBox.isSelected()) {
			graphPanel = new GraphPanel(GraphTypeEnum.XY);
		} else if (viewLimitCheckBox.isSelected()) {
			graphPanel = new GraphPanel(GraphTypeEnum.INTERVAL_SERIE);
		} else {
			graphPanel = new GraphPanel(GraphTypeEnum.TIME_SERIE);
		}
		getContentPane().add(graphPanel);
		// Validation lays out the new panel before it is drawn into.
		getContentPane().validate();
		/*
		 * The graph panel is new, so the listener catching the mouse clicks
		 * is added again
		 */
		graphPanel.getMeulChartPanel().getChartPanel().addChartMouseListener(this);

		// Get the limit of the requested time
		long lowerTunix;
		long higherTunix;
		// Typed range comes from dateInputPanel and clicked range from mouseDateInputPanel, both
		// in Unix seconds.
		if (plotButton.isSelected()) {
			lowerTunix = dateInputPanel.getLowerTunix();
			higherTunix = dateInputPanel.getHigherTunix();
			if (automaticRefreshCheckBox.isSelected()) {
				Calendar calendar = Calendar.getInstance();
				// Milliseconds divided by 1E3 and truncated give Unix seconds; for example 1500 ms
				// becomes 1.
				higherTunix = (long) (calendar.getTimeInMillis() / 1E3);
			}
		} else {
			lowerTunix = mouseDateInputPanel.getLowerTunix();
			higherTunix = mouseDateInputPanel.getHigherTunix();

		}
		int lpFilter;
		// The selected string is looked up in mapLPFilter; the result is a window in seconds, e.g.
		// ONE_WEEK gives 3600*24*7 = 604800 and ONE_MONTH 3600*24*30 = 2592000, a 30-day month.
		switch (mapLPFilter.get(comboLpFilter.getSelectedItem())) {
			case NO:
				lpFilter = 1;
				break;
			case TEN_MINUTES:
				lpFilter = 600;
				break;
			case ONE_HOUR:
				lpFilter = 3600;
				break;
			case ONE_DAY:
				lpFilter = 86400;
				break;
			case ONE_WEEK:
				lpFilter = 3600 * 24 * 7;
				break;
			case ONE_MONTH:
				lpFilter = 3600 * 24 * 30;
				break;
			default:
				lpFilter = 1;
				break;
		}
		/*
		 * Clear and redraw the full plot
		 */
		graphPanel.getMeulChartPanel().fullPlot(sensorSliderMap, lowerTunix, higherTunix,
				uniqueScaleCheckBox.isSelected(), automatiqueScaleCheckBox.isSelected(),
				correlationCheckBox.isSelected(), viewLimitCheckBox.isSelected(), viewLineCheckBox.isSelected(),
				viewDotCheckBox.isSelected(), lpFilter);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A preset choice first copies its dates into the date panel so that a following plot uses
		// them.
		if (e.getSource() == dateInputPanel.getComboPreDefinedDates()) {
			// set time limits from the combo selection
			dateInputPanel.setDateFromcomboPreDefinedDates();
		}

		// Runs before any deselection below, so its selected-sensor count reflects the state
		// before this click; setSensorSliderColor recomputes afterwards with the final selection.
		checkFullWidgetEnabled();

		// Manage one sensor selection at a time
		if (e.getSource() instanceof JCheckBox) {
			if (((JCheckBox) e.getSource()).isSelected()) {

				// In Limits or OneSensor mode, ticking a sensor clears all of them and then
				// re-ticks the source, leaving exactly one selected; unticking skips this.
				if (viewLimitCheckBox.isSelected() || uniqueSensorCheckBox.isSelected()) {
					// Unselect all but the actual sensor
					for (String name : sensorSliderMap.keySet()) {
						sensorSliderMap.get(name).getCheckBox().setSelected(false);
					}
				}

				((JCheckBox) e.getSource()).setSelected(true);

			}
		}

		setSensorSliderColor();

		// Plot immediately the graph if the auto plot box is checked
		if (automaticPlotCheckBox.isSelected()) {
			plot();
		}
	}

	/**
	 * Update the background color of all the slider checked
	 */
	private void setSensorSliderColor() {
		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		for (int i = 0; i < sensorsTabbedPanel.getTabCount(); i++) {
			String table = sensorsTabbedPanel.getTitleAt(i);

			boolean atLeastOneSensorSelected = false;
			for (String sensor : sensorConfigUtil.getAllSensorsNameFromTable(table)) {
				// Every sensor of a tab's table must be in sensorSliderMap under "table.sensor",
				// which holds because the same names built the tabs.
				atLeastOneSensorSelected |= sensorSliderMap.get(table + "." + sensor).getCheckBox().isSelected();
			}

			if (atLeastOneSensorSelected) {
				sensorsTabbedPanel.setBackgroundAt(i, Color.cyan);
			} else {
				sensorsTabbedPanel.setBackgroundAt(i, this.getBackground());
			}
		}

		/*
		 * Set the full widget enabled state
		 */
		for (String fullId : sensorSliderMap.keySet()) {
			// Enabled only when AutoScale is off and either OneScale is off or at most one sensor
			// is ticked; e.g. AutoScale off, OneScale on and two sensors ticked disables every
			// slider, while one sensor enables them.
			sensorSliderMap.get(fullId).setFullWidgetEnabled(
					(!automatiqueScaleCheckBox.isSelected() && !uniqueScaleCheckBox.isSelected())
							|| (!automatiqueScaleCheckBox.isSelected() && getNumberOfSelectedSensor() <= 1));
		}
	}

	/**
	 * Check if all option box are present to allow full widget enabled, this
	 * will active the user input in the vertical slider
	 */
	private void checkFullWidgetEnabled() {
		// Set the full widget enabled state
		for (String fullId : sensorSliderMap.keySet()) {
			// Same rule as in setSensorSliderColor, without the tab recolouring; called whenever
			// an option or selection changes.
			sensorSliderMap.get(fullId).setFullWidgetEnabled(
					(!automatiqueScaleCheckBox.isSelected() && !uniqueScaleCheckBox.isSelected())
							|| (!automatiqueScaleCheckBox.isSelected() && getNumberOfSelectedSensor() <= 1));
		}
	}

	@Override
	public void verticalSliderValueChanged(VerticalSliderValueChangedEvent e) {
		MeulVerticalSliderModel model = (MeulVerticalSliderModel) e.getSource();
		System.out.println("Slider change on " + model.getFullId() + " (" + model.getModelType() + ") " + model.getValue());
		update();
	}

	// This is called each time you move your mouse.
	@Override
	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent chartmouseevent) {
		System.out.println("mouse clicked AT " + chartmouseevent.getTrigger().getX() + " "
				+ chartmouseevent.getTrigger().getXOnScreen());
		JFormattedTextField jtfLowerTunix = mouseDateInputPanel.getJtfLowerTunix();
		JFormattedTextField jtfHigherTunix = mouseDateInputPanel.getJtfHigherTunix();

		// Only printed; clicks with any button are handled alike.
		System.out.println(SwingUtilities.isLeftMouseButton(chartmouseevent.getTrigger()));
		Rectangle2D dataArea = graphPanel.getMeulChartPanel().getChartPanel().getScreenDataArea();
		JFreeChart chart = chartmouseevent.getChart();
		XYPlot plot = (XYPlot) chart.getPlot();

		ValueAxis xAxis = plot.getDomainAxis();
		// java2DToValue maps the pixel x through the chart's data area and domain axis edge to a
		// domain value in milliseconds, which is then cut to whole Unix seconds.
		double x = xAxis.java2DToValue(chartmouseevent.getTrigger().getX(), dataArea, plot.getDomainAxisEdge());
		String tunix = String.format("%d", (long) (x / 1E3));

		jtfLowerTunix.setText(jtfHigherTunix.getText());
		jtfHigherTunix.setText(tunix);
	}

	/**
	 * Sends each ticked sensor's slider min and max to the current chart panel; unticked sensors
	 * are skipped.
	 */
	private void update() {
		/*
		 * Get the current state of the system
		 */
		for (String fullId : sensorSliderMap.keySet()) {
			if (sensorSliderMap.get(fullId).getCheckBox().isSelected()) {
				System.out.println(fullId + " is selected");
				graphPanel.getMeulChartPanel().update(fullId, sensorSliderMap.get(fullId).getMinValue(), sensorSliderMap.get(fullId).getMaxValue());

			}
		}
		System.out.println("======= END UPDATE =======");
	}

	/**
	 * Counts ticked sensors across all tabs; used by the enablement rule for the "at most one"
	 * case.
	 */
	private int getNumberOfSelectedSensor() {
		int count = 0;
		for (String fullId : sensorSliderMap.keySet()) {
			if (sensorSliderMap.get(fullId).getCheckBox().isSelected()) {
				count++;
			}
		}
		return count;
	}

	public JCheckBox getViewDotCheckBox() {
		return viewDotCheckBox;
	}

	public JCheckBox getUniqueScaleCheckBox() {
		return uniqueScaleCheckBox;
	}

	public JCheckBox getAutomatiqueScaleCheckBox() {
		return automatiqueScaleCheckBox;
	}

	/**
	 * Opens a save dialog in the working directory with a PNG filter and the given name
	 * preselected; returns the chosen file, or null on cancel or a refused overwrite.
	 */
	private File getOuptutFileName(String defaultFileName) {
		// Build the Filename
		JFileChooser fc = new JFileChooser(".");
		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("png");
		filter.setDescription("Image File (Portable Graphic Network)");
		fc.setFileFilter(filter);

		File outputFile = new File(defaultFileName);
		fc.setSelectedFile(outputFile);
		int returnVal = fc.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			// Process is a file name is present
			File file = fc.getSelectedFile();

			// Only an explicit No aborts; any other answer to the overwrite question returns the
			// file.
			if (file.exists()) {
				int answer = JOptionPane.showConfirmDialog(null, "The file \"" + file.getAbsolutePath() + "\" allready exists\n"
						+ "OK to overwrite?\n", "File exists", JOptionPane.YES_NO_OPTION);
				System.out.println("answer = " + answer);
				if (answer == JOptionPane.NO_OPTION) {
					return null;
				}
			}

			return file;
		} else {
			System.out.println("Save command cancelled by user.");
			return null;
		}
	}
}
