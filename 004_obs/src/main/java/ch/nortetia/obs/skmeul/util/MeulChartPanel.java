package ch.nortetia.obs.skmeul.util;

import ch.nortetia.obs.skmeul.hibernate.HibernateUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JOptionPane;

import org.hibernate.JDBCException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.CrosshairLabelGenerator;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DeviationRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.time.Second;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.jfree.ui.Layer;

/**
 * This is the chart components with all jfreechart components
 * 
 * 
 */
public class MeulChartPanel implements ChartMouseListener {
	
	// Hold the value to identify that the sensorConfig.undefinedValue there is no valueExpected 
	private float undefinedValue =-99999f;

	private JFreeChart chart;
	private ChartPanel chartPanel;
	private CrosshairOverlay crosshairOverlay;
	private Crosshair xCrosshair;
	private Crosshair yCrosshair;
	private MyCrosshairLabelGenerator crosshairXLabelGenerator;
	private MyCrosshairLabelGenerator crosshairYLabelGenerator;

	private int[] numberOfSeries = new int[32];
	private YIntervalSeriesCollection[] dataSet = new YIntervalSeriesCollection[32];
	private XYLineAndShapeRenderer[] renderer = new XYLineAndShapeRenderer[32];

	// permet de connaitre l'axe en fonction du sensor, utiliser pour re-dimensionner sur l'axe correct
	private HashMap<String, ValueAxis> valueAxisMap = new HashMap<String, ValueAxis>();

	private GraphTypeEnum currentGraphType;
	
	// Max 15 series to not reuse the alula
	private final Color[] arrayColor =  { Color.blue, Color.green, Color.cyan, Color.magenta, Color.orange, Color.pink, 
			new Color(.36f, .54f, .66f), 
			new Color(.6f, .4f, .8f),
			new Color(.57f, .36f, .51f),
			new Color(.98f, .81f, .69f),
			new Color(1f, .44f, .37f),
			new Color(1f, 0f, .5f),
			new Color(0f, 1f, .5f),
			new Color(1f, .11f, .81f),
			Color.red};

	@SuppressWarnings("deprecation")
	public MeulChartPanel(GraphTypeEnum gte) {
				
	   // All 32 slots get a renderer, so that setLineVisible and setDotVisible never find a null,
	   // even before setAllRenderer runs.
	   for (int i=0; i < dataSet.length; i++) {
        renderer[i] = new XYLineAndShapeRenderer();
       }
	  
        currentGraphType=gte;
	   
        dataSet[0] = new YIntervalSeriesCollection();
        
        
       	// "ancre" for having timeAxis also when empty dataSet ==> Otherwise the data axis dont set a date format and cannot accept date series
  		YIntervalSeries timeSerie = new YIntervalSeries("start");
    	timeSerie.add(new Second(new Date(1*1000)).getFirstMillisecond(), 0, 0, 0);
    	timeSerie.add(new Second(new Date(2*1000)).getFirstMillisecond(), 0, 0, 0);		
    	dataSet[0].addSeries(timeSerie);

	   switch (gte) {
	   case TIME_SERIE:
		   // Create chart, chartPanel
		   chart =  ChartFactory.createTimeSeriesChart(null, null, null, dataSet[0], true, true, false);
		   break;
	   case INTERVAL_SERIE:
		   // Create chart, chartPanel
		   chart =  ChartFactory.createTimeSeriesChart(null, null, null, dataSet[0], true, true, false);
		   break;
	   case XY:
		   chart =  ChartFactory.createXYLineChart(null, null, null, dataSet[0], PlotOrientation.VERTICAL, true, true, false);
		   break;
		   
	   }

		chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(800,400));
        // show the tooltip without delay
        chartPanel.setInitialDelay(0);
        // the tooltip will disapear after a dismissDelay of 10 s
        chartPanel.setDismissDelay(10000);


		XYPlot plot = chart.getXYPlot();

		renderer[0].setSeriesShapesVisible(0, false);
		plot.setRenderer(0, renderer[0]);
		
		plot.setBackgroundPaint(Color.white);
		plot.setRangeGridlinePaint(Color.black);
		plot.setDomainGridlinePaint(Color.black);
		
		
		// Marque sur le grpahe en pointe de souris , dabord la MouseListener a la chartPanel ensuite la CrossHairOverlay		
		chartPanel.addChartMouseListener(this);

		crosshairOverlay = new CrosshairOverlay();

		xCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0.0f));
		xCrosshair.setLabelVisible(true);

		yCrosshair = new Crosshair(Double.NaN, Color.GRAY, new BasicStroke(0.0f));
		yCrosshair.setLabelVisible(true);

		crosshairOverlay.addDomainCrosshair(xCrosshair);
		crosshairOverlay.addRangeCrosshair(yCrosshair);

		chartPanel.addOverlay(crosshairOverlay);

		xCrosshair.setLabelBackgroundPaint(Color.white);
		yCrosshair.setLabelBackgroundPaint(Color.white);
		
		crosshairXLabelGenerator = new MyCrosshairLabelGenerator();
		xCrosshair.setLabelGenerator(crosshairXLabelGenerator);
		
		crosshairYLabelGenerator = new MyCrosshairLabelGenerator();
		yCrosshair.setLabelGenerator(crosshairYLabelGenerator);

		// formatage label of axis
		plot.getRangeAxis().setLabelFont(plot.getDomainAxis().getTickLabelFont());
		
		plot.getRangeAxis().setLabelPaint(Color.black);
		plot.getRangeAxis().setTickLabelPaint(Color.black);
		plot.getDomainAxis().setLabelPaint(Color.black);
		plot.getDomainAxis().setTickLabelPaint(Color.black);

	}

	/**
	 * clear all previuos data set and axis
	 */
	@SuppressWarnings("deprecation")
	public void clearPlot (JFreeChart chart) {
		System.out.println("==================================== clearPlot ====================================");
		
    	// Every series is emptied before the references are dropped. Setting item1 to null only
    	// changes the loop variable, not the array slot.
    	for(YIntervalSeriesCollection item1 : dataSet) {
    		if (item1 != null) {
        		item1.removeAllSeries();
        		item1 = null;
    		}
    	}

		// Close All Old Axis exept axis 0 oe we want keep. Without that axis Zero is null and nullpointerException on the first range marker
    	for (int i =1; i < dataSet.length; i++) {
    		chart.getXYPlot().setRangeAxis(i, null);
    	}
    	
    	// Set dataSet to null
    	for (int i =0; i < dataSet.length; i++) {
    		dataSet[i] = null;
    	}
    	// Set numberOfSeries to 0
    	for (int i =0; i < numberOfSeries.length; i++) {
    		numberOfSeries[i] = 0;
    	}
    	
    	valueAxisMap.clear();
    	
    	
    	XYPlot plot = chart.getXYPlot();
    	// The grey no-check markers from the previous plot are removed here. Otherwise they would
    	// pile up with every redraw.
    	plot.clearDomainMarkers();
   	}


	/**
	 * Plot correlation between 2 sensors
	 * 
	 * @param chart
	 * @param lowerTunix
	 * @param higherTunix
	 * @param  correlated x and y transmited as absci and ordonate
	 * 
	 */
	public void plotCorrelated(JFreeChart chart, long lowerTunix, long higherTunix, 
							float[] yRef, float[] yTarget, String xLabel, String yLabel) {

		XYPlot plot = chart.getXYPlot();

		// In this series x is the reference sensor and y is the target. The low and high values
		// equal y, so no band is drawn. yRef and yTarget must be the same length.
		YIntervalSeries sensorSerie = new YIntervalSeries(yLabel+" vs "+xLabel);
		sensorSerie.setNotify(false); // to optimize speedy plot
		sensorSerie.clear();

		for (int i = 0; i < yRef.length; i++) {
			sensorSerie.add(yRef[i], yTarget[i], yTarget[i], yTarget[i]);
		}
		
		sensorSerie.setNotify(true); // to optimize speedy plot

		int currentDataSetInUse = 0;
		if (dataSet[currentDataSetInUse] == null) {
			dataSet[currentDataSetInUse] = new YIntervalSeriesCollection();

			plot.setDataset(currentDataSetInUse, dataSet[currentDataSetInUse]);

		}

		NumberAxis rangeAxis;
		rangeAxis = new NumberAxis();
		plot.setRangeAxis(currentDataSetInUse, rangeAxis);
		plot.setRangeAxisLocation(currentDataSetInUse, AxisLocation.BOTTOM_OR_LEFT);
		// donne le nom au masking
		plot.getRangeAxis().setLabel(yLabel);
		
		// Both axes auto-range without including zero, so the cloud of points fills the plot area.
		rangeAxis.setAutoRange(true);

		plot.mapDatasetToRangeAxis(currentDataSetInUse,  currentDataSetInUse);
		NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
		domainAxis.setAutoRange(true);
		domainAxis.setLabel(xLabel);
		
		//pour oter le zero dans la marge
		rangeAxis.setAutoRangeIncludesZero(false);
		domainAxis.setAutoRangeIncludesZero(false);

		dataSet[currentDataSetInUse].addSeries(sensorSerie);
		numberOfSeries[currentDataSetInUse]++;
		
	}
	
	
	
	/**
	 * plot the sensor history
	 * 
	 * @param chart
	 * @param fullId
	 * @param tunix
	 * @param values
	 * @param loverRel
	 * @param highRel
	 * @param tunixRel
	 * @param autoScale
	 */
	@SuppressWarnings("deprecation")
	public void plotDataFromOneSensor_ORG(JFreeChart chart, String fullId, long lowerTunix, long higherTunix,
			int[] tunix, float[] values, 
			int tunixRel[], float valuesRel[], float loverRel[], float highRel[],
			double lower, double upper, boolean uniqueScale, boolean autoScale, boolean viewRange) {
			
		if (tunixRel != null ) 
		for (int i=0; i<Math.min(tunixRel.length, 20); i++) {
		}

		XYPlot plot = chart.getXYPlot();

		YIntervalSeries sensorSerie = new YIntervalSeries(fullId);
		sensorSerie.setNotify(false); // to optimize speedy plot
		sensorSerie.clear();

		YIntervalSeries intervalSerie = new YIntervalSeries(fullId+"_interval");
		intervalSerie.setNotify(false); // to optimize speedy plot
		intervalSerie.clear();

		for (int i = 0; i < tunix.length; i++) {
			sensorSerie.add(new Second(new Date(tunix[i] * 1000L)).getFirstMillisecond(), values[i], values[i], values[i]);
		}

		if (viewRange) {
			if (tunixRel != null ) {
				for (int i = 0; i < tunixRel.length; i++) {
					intervalSerie.add(new Second(new Date(tunixRel[i] * 1000L)).getFirstMillisecond(), valuesRel[i], loverRel[i], highRel[i]);
				}
			}
			else {
				for (int i = 0; i < tunix.length; i++) {
					intervalSerie.add(new Second(new Date(tunix[i] * 1000L)).getFirstMillisecond(), values[i], values[i], values[i]);
				}
			}
		}

		sensorSerie.setNotify(true); // to optimize speedy plot
		intervalSerie.setNotify(true); // to optimize speedy plot

		for (int i = 0; i < dataSet.length; i++) {
			// find if sensor already in use not in plot for moment
		}

		int currentDataSetInUse; // j'ai pas trouvé ...;
		// Without uniqueScale each sensor takes the first free dataset index, and so gets its own
		// range axis. With uniqueScale all sensors share index 0. If all 32 slots are full, the
		// index reaches 32 and the array access throws.
		if (!uniqueScale) {
			currentDataSetInUse = 0;
			while (currentDataSetInUse < dataSet.length) {
				if (dataSet[currentDataSetInUse] == null) {
					break;
				}
				currentDataSetInUse++;
			}
		} else {
			currentDataSetInUse = 0;
		}

		// A new collection is only attached to the plot at this point. A later sensor on index 0
		// with uniqueScale therefore adds its series to the same collection.
		if (dataSet[currentDataSetInUse] == null) {
			dataSet[currentDataSetInUse] = new YIntervalSeriesCollection();

			plot.setDataset(currentDataSetInUse, dataSet[currentDataSetInUse]);

		}

		NumberAxis rangeAxis;
		if (plot.getRangeAxis(currentDataSetInUse) == null) {

			// if first one set the name on the 0, else name hold on the
			// plotline
			if (uniqueScale) {
				rangeAxis = new NumberAxis();
			} else {
				rangeAxis = new NumberAxis(fullId);
			}

			plot.setRangeAxis(currentDataSetInUse, rangeAxis);
			plot.setRangeAxisLocation(currentDataSetInUse, AxisLocation.BOTTOM_OR_LEFT);

		} else {
			rangeAxis = (NumberAxis) plot.getRangeAxis(currentDataSetInUse);
		}

		// if first masking place name on the only one existing axis
		if (currentDataSetInUse == 0 && !uniqueScale) {
			plot.getRangeAxis().setLabel(fullId);
		}

		// update() looks the axis up here by fullId. An id that was never plotted gives null there
		// and a NullPointerException on setRange.
		valueAxisMap.put(fullId, rangeAxis);

		rangeAxis.setAutoRange(autoScale);
		if (!autoScale) {
			rangeAxis.setRange(lower, upper);
		}

		plot.mapDatasetToRangeAxis(currentDataSetInUse, currentDataSetInUse);
		ValueAxis domainAxis = plot.getDomainAxis();
		domainAxis.setAutoRange(false);

		// The domain axis is fixed to the requested window in milliseconds, not auto-ranged, so
		// every sensor shares the same time span even if it has fewer data points.
		domainAxis.setRange(lowerTunix * 1000, higherTunix * 1000);

		// pour oter le zero dans la marge
		rangeAxis.setAutoRangeIncludesZero(false);

		dataSet[currentDataSetInUse].addSeries(sensorSerie);
		numberOfSeries[currentDataSetInUse]++;

		if (viewRange) {
			dataSet[currentDataSetInUse].addSeries(intervalSerie);
			numberOfSeries[currentDataSetInUse]++;
		}
	}

	
	/**
	 * plot the sensor history
	 * 
	 * @param chart
	 * @param fullId
	 * @param tunix
	 * @param values
	 * @param loverWarningRel
	 * @param highWarningRel
	 * @param tunixRel
	 * @param automatiqueScale
	 */
	@SuppressWarnings("deprecation")
	public void plotDataFromOneSensor(JFreeChart chart, String fullId, long lowerTunix, long higherTunix,
			int[] tunix, float[] values, 
			int tunixRel[], float valuesRel[], float loverWarningRel[], float highWarningRel[], float loverAlarmRel[], float highAlarmRel[],
			double lower, double upper, boolean uniqueScale, boolean automatiqueScale, boolean viewRange) {
			
        SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		SensorConfig sc = sensorConfigUtil.getSensorConfigMap().get(fullId);

		if (tunixRel != null ) {
		 	for (int i=0; i<Math.min(tunixRel.length, 20); i++) {
			 }
		}

		XYPlot plot = chart.getXYPlot();

		YIntervalSeries sensorSerie = new YIntervalSeries(fullId);
		sensorSerie.setNotify(false); // to optimize speedy plot
		sensorSerie.clear();

		YIntervalSeries intervalSerieWarning = new YIntervalSeries(fullId+"_intervalWarning");
		intervalSerieWarning.setNotify(false); // to optimize speedy plot
		intervalSerieWarning.clear();
	
		YIntervalSeries intervalSerieAlarm = new YIntervalSeries(fullId+"_intervalAlarm");
		intervalSerieAlarm.setNotify(false); // to optimize speedy plot
		intervalSerieAlarm.clear();

		// tunix is in seconds and is turned into milliseconds for the time axis. The 1000L keeps
		// the product in long arithmetic, so it does not overflow int.
		for (int i = 0; i < tunix.length; i++) {
			sensorSerie.add(new Second(new Date(tunix[i] * 1000L)).getFirstMillisecond(), values[i], values[i], values[i]);
		}

		if (viewRange) {
			if (tunixRel != null ) {
				for (int i = 0; i < tunixRel.length; i++) {
					// tunixRel and every band array must be the same length. The warning and alarm
					// series share the centre value and differ only in their low and high bounds.
					intervalSerieWarning.add(new Second(new Date(tunixRel[i] * 1000L)).getFirstMillisecond(), valuesRel[i], loverWarningRel[i], highWarningRel[i]);
					intervalSerieAlarm.add(new Second(new Date(tunixRel[i] * 1000L)).getFirstMillisecond(), valuesRel[i], loverAlarmRel[i], highAlarmRel[i]);
				}
			}
			else {
				for (int i = 0; i < tunix.length; i++) {
					intervalSerieWarning.add(new Second(new Date(tunix[i] * 1000L)).getFirstMillisecond(), values[i], values[i], values[i]);
					intervalSerieAlarm.add(new Second(new Date(tunix[i] * 1000L)).getFirstMillisecond(), values[i], values[i], values[i]);
				}
			}
		}

		sensorSerie.setNotify(true); // to optimize speedy plot
		intervalSerieWarning.setNotify(true); // to optimize speedy plot
		intervalSerieAlarm.setNotify(true); // to optimize speedy plot

		for (int i = 0; i < dataSet.length; i++) {
			// find if sensor already in use not in plot for moment
		}

		int currentDataSetInUse; // j'ai pas trouvé ...;
		if (!uniqueScale) {
			currentDataSetInUse = 0;
			while (currentDataSetInUse < dataSet.length) {
				if (dataSet[currentDataSetInUse] == null) {
					break;
				}
				currentDataSetInUse++;
			}
		} else {
			currentDataSetInUse = 0;
		}

		if (dataSet[currentDataSetInUse] == null) {
			dataSet[currentDataSetInUse] = new YIntervalSeriesCollection();

			plot.setDataset(currentDataSetInUse, dataSet[currentDataSetInUse]);

		}

		NumberAxis rangeAxis;
		// A log-scale sensor always replaces the primary range axis (index 0), whatever dataset
		// index it uses. Negative values are not allowed on that axis.
		if (sc.isAxisLog()) {
			LogarithmicAxis yAxis = new LogarithmicAxis("Pression mBar");
			yAxis.setAllowNegativesFlag(false);
			plot.setRangeAxis(yAxis);
			rangeAxis = yAxis;
		}
		else if (plot.getRangeAxis(currentDataSetInUse) == null) {

			// if first one set the name on the 0, else name hold on the
			// plotline
			if (uniqueScale) {
				rangeAxis = new NumberAxis();
			} else {
				rangeAxis = new NumberAxis(fullId);
			}

			plot.setRangeAxis(currentDataSetInUse, rangeAxis);
			plot.setRangeAxisLocation(currentDataSetInUse, AxisLocation.BOTTOM_OR_LEFT);
	
		} else {
			// The existing axis is cast to NumberAxis. This holds because LogarithmicAxis is a
			// NumberAxis too.
			rangeAxis = (NumberAxis) plot.getRangeAxis(currentDataSetInUse);
		}

		// if first masking place name on the only one existing axis
		if (currentDataSetInUse == 0 && !uniqueScale) {
			plot.getRangeAxis().setLabel(fullId);
		}
		
		// copy in axisHashMap
		System.out.println("MeulChartPanel:plotDataFromOneSensor: ----valueAxisMap.put-----"+fullId+"--- rangeAxis: "+rangeAxis);
		valueAxisMap.put(fullId, rangeAxis);
		
		rangeAxis.setAutoRange(automatiqueScale);
		if (!automatiqueScale) {
			rangeAxis.setRange(lower, upper);
		}

		plot.mapDatasetToRangeAxis(currentDataSetInUse, currentDataSetInUse);
		ValueAxis domainAxis = plot.getDomainAxis();
		domainAxis.setAutoRange(false);

		domainAxis.setRange(lowerTunix * 1000, higherTunix * 1000);

		// pour oter le zero dans la marge
		rangeAxis.setAutoRangeIncludesZero(false);

		dataSet[currentDataSetInUse].addSeries(sensorSerie);
		numberOfSeries[currentDataSetInUse]++;

		if (viewRange) {
			dataSet[currentDataSetInUse].addSeries(intervalSerieWarning);
			numberOfSeries[currentDataSetInUse]++;
			dataSet[currentDataSetInUse].addSeries(intervalSerieAlarm);
			numberOfSeries[currentDataSetInUse]++;
		}
	}

	/**
	 * show or hide the lines of all series
	 * 
	 * @param selected
	 */
	public void setLineVisible(boolean selected) {
		for (int i = 0; i < numberOfSeries.length; i++) {
			if (renderer[i] != null) {
				for (int j = 0; j < numberOfSeries[i]; j++) {
					renderer[i].setSeriesLinesVisible(j, selected);
				}
			}
		}
	}

	/**
	 * show or hide the dots of all series
	 * 
	 * @param selected
	 */
	public void setDotVisible(boolean selected) {
		for (int i = 0; i < numberOfSeries.length; i++) {
			if (renderer[i] != null) {
				for (int j = 0; j < numberOfSeries[i]; j++) {
					renderer[i].setSeriesShapesVisible(j, selected);
				}
			}
		}
	}

	/**
	 * with ID get the corresponding axis and set its range
	 * 
	 * @param fullId
	 */
	public void update(String fullId, double lower, double upper) {
		System.out.println("update ----------" + fullId + "----------------- limits: " + lower + "  " + upper);
		ValueAxis axis = valueAxisMap.get(fullId);
		System.out.println("update ----------" + fullId + "----------------- axis: " + axis);
		axis.setRange(lower, upper);
	}

	/**
	 * set for each dataSet a renderer this let us to personalize the lineAndShape
	 * 
	 * @param chart
	 */
	public void setAllRenderer(JFreeChart chart, boolean viewLine, boolean viewDot, boolean viewRange) {

		// find the higher array with some value, theses will be the last in the graph
		int indexMaxDataSet = -1;
		// Datasets fill from index 0 with no gaps, so the first null marks the end. When none is
		// null the last index is used.
		for (int index = 0; index < dataSet.length; index++) {
			if (dataSet[index] != null) {
				indexMaxDataSet = index;
			} else {
				break;
			}
		}
		// not the case where unique index
		if (indexMaxDataSet == -1) {
			indexMaxDataSet = dataSet.length - 1;
		}

		XYPlot plot = chart.getXYPlot();

		int c = 0;

		// For each used dataset index a new renderer is created, replacing any earlier one, so the
		// visibility and colour set here fully decide how the series look. DeviationRenderer draws
		// the band between the low and high values of each item.
		for (int i = 0; i <= indexMaxDataSet; i++) {
			if (viewRange) {
					renderer[i] = new DeviationRenderer(true, false);
			 } 
			else {
			        renderer[i] = new XYLineAndShapeRenderer();
                   }
			
			// With viewRange each sensor adds three series in this order: data, warning band and
			// alarm band, so j%3 gives the role. The bands take fixed greens, and c is stepped
			// back so that only data series use up a palette colour.
			for (int j = 0; j < numberOfSeries[i]; j++) {
				
				if (viewRange){
					renderer[i].setSeriesPaint(j, Color.black);
				}
				else
				{
					// c runs across every series of every dataset. From the sixteenth series on,
					// the colours of arrayColor are used again from the start.
					renderer[i].setSeriesPaint(j, arrayColor[c % arrayColor.length]);
				}
					
				renderer[i].setSeriesLinesVisible(j, viewLine);
				renderer[i].setSeriesShapesVisible(j, viewDot);
				
				// si option viewRange intervallile more color green
				if (viewRange && ( j%3 == 1)) {
					c--;
					Color colorFill = new java.awt.Color(0, 255, 0);
					renderer[i].setSeriesShapesVisible(j, false);
		        	renderer[i].setSeriesFillPaint(j, colorFill);
		        	
		        	// Le schade pour la color de line avec transparence
		        	Color colorLine= new java.awt.Color(((Color)renderer[i].getSeriesFillPaint(j)).getRed(), 
		        										((Color)renderer[i].getSeriesFillPaint(j)).getGreen(), 
		        										((Color)renderer[i].getSeriesFillPaint(j)).getBlue(), 
		        											renderer[i].getSeriesFillPaint(j).getTransparency());
		        	renderer[i].setSeriesPaint(j, colorLine);
				}

				// si option viewRange intervallile more color green and low
				if (viewRange && ( j%3 == 2)) {
					c--;
					Color colorFill = new java.awt.Color(0, 150, 0);
					renderer[i].setSeriesShapesVisible(j, false);
		        	renderer[i].setSeriesFillPaint(j, colorFill);
		        	
		        	// Le schade pour la color de line avec transparence
		        	Color colorLine= new java.awt.Color(((Color)renderer[i].getSeriesFillPaint(j)).getRed(), 
		        										((Color)renderer[i].getSeriesFillPaint(j)).getGreen(), 
		        										((Color)renderer[i].getSeriesFillPaint(j)).getBlue(), 
		        											renderer[i].getSeriesFillPaint(j).getTransparency());
		        	renderer[i].setSeriesPaint(j, colorLine);
				}
				
				c++;
			}
			plot.setRenderer(i, renderer[i]);

		}
	}
	

	/**
	 * ajoute une legend personalisée exactement ce que on veux
	 * 
	 * @param chart
	 */
	public void setLegend(JFreeChart chart, boolean viewRange) {
		
		// Together these two checks make the method always return. The custom legend below, which
		// keeps every second item, is never built.
		if (!viewRange)
			return;
		
		if (viewRange)
			return;
				
		XYPlot plot = chart.getXYPlot();
		LegendItemCollection legendItemsOld = plot.getLegendItems();
		LegendItemCollection legendItemsNew = new LegendItemCollection();
		for (int i = 0; i < legendItemsOld.getItemCount(); i++) {
			if (i % 2 == 0) {
				legendItemsNew.add(legendItemsOld.get(i));
			}
		}

		LegendItemSource source = new LegendItemSource() {

			LegendItemCollection lic = new LegendItemCollection();

			{
				lic.addAll(legendItemsNew);
			}

			@Override
			public LegendItemCollection getLegendItems() {
				return lic;
			}
		};
		LegendTitle lt = new LegendTitle(source);
		chart.addLegend(lt);
	}

	/**
	 * return the chart panel
	 * 
	 * @return
	 */
	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	/**
	 * print the graph in a png
	 * 
	 * @param outFile
	 */
	public void printToPng(File outFile) {
		try {
			// The PNG is written at a fixed 1000x300 size, whatever the size of the panel on
			// screen. On an IO error the trace is printed and nothing else happens.
			ChartUtilities.saveChartAsPNG(outFile, chart, 1000, 300);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		System.out.println("MeulCharPanel: graph writted in PNG : " + outFile.getAbsolutePath());
	}

	/**
	 * set plot with all sensor ready to plot, select for plot
	 * 
	 * @param sensorSliderMap
	 * @param lowerTunix
	 * @param higherTunix
	 * @param uniqueScale plot all lines on the same scale
	 * @param automatiqueScale auto range in measured value
	 * @param plotCorrelation
	 * @param viewLimits - show limits and valueExpected
	 * @param viewLines - line style line
	 * @param viewDots - line style Dots
	 * @return
	 */
	public boolean fullPlot(HashMap<String, ? extends SensorSettingsInterface> sensorSliderMap, long lowerTunix, long higherTunix, 
			boolean uniqueScale, boolean automatiqueScale, boolean plotCorrelation,
			boolean viewLimits, boolean viewLines, boolean viewDots, int lpFilter) {

		// The bounds are swapped when given in reverse, so the SQL range and the axis range stay
		// increasing.
		if (lowerTunix > higherTunix) {
			long x = lowerTunix;
			lowerTunix = higherTunix;
			higherTunix = x;
		}

	    Calendar calendar = Calendar.getInstance();

	    int atLeastOneSensorSelected = 0;
		for (String fullId : sensorSliderMap.keySet()) {
			if (sensorSliderMap.get(fullId).isToBePlotted()) {
				atLeastOneSensorSelected++;
			}
		}
		if (atLeastOneSensorSelected == 0) {
			System.out.println("Sorry no sensor selected, do nothing");
			return false;
		}
		
		// A correlation needs at least two selected sensors. Only the first two found in the map's
		// iteration order are used, and that order is not fixed for a HashMap.
		if (plotCorrelation) {
			if (atLeastOneSensorSelected < 2) {
					System.out.println("Sorry, to correlate you have to select 2 sensors, do nothing");
					return false;
			}
		}
		
		calendar.setTimeInMillis(lowerTunix * 1000);
		System.out.println("Date limits lower:  " + lowerTunix + " " + calendar.getTime().toString());
		calendar.setTimeInMillis(higherTunix * 1000);
		System.out.println("Date limits higher: " + higherTunix + " " + calendar.getTime().toString());

		clearPlot(chart);

		if (plotCorrelation) {
			int numberOfSensorSelected = 0;
			String [] fullIdList = new String[2];
			for (String fullId : sensorSliderMap.keySet()) {
				if (sensorSliderMap.get(fullId).isToBePlotted()) {
					System.out.println("fullPlot (Correlation)"+fullId+" isToBePlotted");
					fullIdList[numberOfSensorSelected] = fullId;
					if (++numberOfSensorSelected >= 2) {
						System.out.println("fullPlot (Correlation) to much (>2) sensors, break");
						break;
					}					
				}
			}
			
			for (String correlatedId : fullIdList) {
				System.out.println("corelate: "+correlatedId);
			}
			
			// for moment loop to put in right order x=base(most of the time the pressure) and y=correlated
			 plotCorrelation(chart, fullIdList, lowerTunix, higherTunix);
		} else {
			boolean fullCheck = false;

			for (String fullId : sensorSliderMap.keySet()) {
				if (sensorSliderMap.get(fullId).isToBePlotted()) {
					if (fullId.equals("Necam.CCD1")) {
						System.out.println("Necam.CCD1 breakpoint");
					}
					System.out.println("fullPlot "+fullId+" isToBePlotted");
					try {
						// fullCheck is true if any sensor plotted. Any RuntimeException stops the
						// whole plot and returns false before the renderers are set.
						fullCheck |= getAndPlotDataFromOneSensor(chart, sensorSliderMap, fullId, lowerTunix, higherTunix, uniqueScale, automatiqueScale, viewLimits, lpFilter);
					}
					catch (RuntimeException e) {
						System.out.println("+++++++++++++ getAndPlotDataFromOneSensor RuntimeException "+e);
						return false;
					}
				}
			}
			if (!fullCheck)
				return false;
		}
		setAllRenderer(chart, viewLines, viewDots, viewLimits);		
		
		setLegend(chart, viewLimits);
		
		System.out.println("======= END PLOT =======");
		return true;
	}

	
	
	/**
	 * read two sensors from the Database and plot one against the other
	 * 
	 * @param chart
	 * @param fullIdList - the two sensors to correlate
	 * @param lowerTunix - lower time
	 * @param higherTunix - higher time 
	 */
	private void plotCorrelation(JFreeChart chart, String[] fullIdList, long lowerTunix, long higherTunix) {

		
		int tunix[][] = new int[2][];
		float value[][] = new float[2][];
		
		for (int i=0; i<2;i++) {
		
			String table = fullIdList[i].split("\\.")[0]; // Get table 
			String sensor = fullIdList[i].split("\\.")[1]; // Get Colon
			table =  table.substring(0, 1).toUpperCase() + table.substring(1).toLowerCase(); // Work only first upper others loer 

			Session session = HibernateUtil.getInstance().openSession();
			Transaction transaction = session.beginTransaction();

			String queryString = "SELECT tunix," + sensor + " FROM " + table + " WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")";

			System.out.println("MeulChartPanel:plotCorrelation:queryString = " + queryString);
			Query query = session.createQuery(queryString);

			List<?> results = query.list();

			Object[] myObject = new Object[2];

			tunix[i] = new int[results.size()];
			value[i] = new float[results.size()];
			
			for (int j = 0; j < results.size(); j++) {
				myObject = (Object[]) results.get(j);
				tunix[i][j] = (Integer) myObject[0];
				value[i][j] = (Float) myObject[1];
			} 

			transaction.commit();
			session.close();
		}
		
		String xLabel;
		String yLabel;
		
		ReSample reSample;
		
		// if (array0 = base) so correlated = array 1
		if (tunix[0].length < tunix[1].length) {
			reSample = new ReSample(tunix[0], value[0], tunix[1], value[1]);
			xLabel = fullIdList[0];
			yLabel = fullIdList[1];
		}
		// else (array1 = base) so correlated = array 0
		else {
			reSample = new ReSample(tunix[1], value[1], tunix[0], value[0]);
			xLabel = fullIdList[1];
			yLabel = fullIdList[0];
		}
		
		plotCorrelated(chart, lowerTunix, higherTunix, reSample.getyRef(), reSample.getyTarget(), xLabel, yLabel);
	}	
		
	
	/**
	 * get data from the Database and plot to CharttPanel
	 * 
	 * @param chart
	 * @param sensorSliderMap - List of sensor to plot
	 * @param fullId - name of sensor to be read
	 * @param lowerTunix - lower time
	 * @param higherTunix - higher time 
	 * @param uniqueScale plot all lines on the same scale
	 * @param automatiqueScale auto range in measured value
	 * @param viewLimits - show limits and valueExpected
	 * @return
	 */
	private boolean getAndPlotDataFromOneSensor(JFreeChart chart, HashMap<String, ? extends SensorSettingsInterface> sensorSliderMap, String fullId, 
												long lowerTunix, long higherTunix, boolean uniqueScale, boolean automatiqueScale, boolean viewLimits, int lpFilter) {

		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		SensorConfig sc = sensorConfigUtil.getSensorConfigMap().get(fullId);

		Session session = null;
		Transaction transaction = null;

		// fullId has to be "table.column". Without a dot, index 1 throws
		// ArrayIndexOutOfBoundsException, which fullPlot catches as a RuntimeException and then
		// returns false.
		String table = fullId.split("\\.")[0]; // Get table 
		String sensor = fullId.split("\\.")[1]; // Get Colon

		// The table name is rebuilt with only its first letter in upper case, for example
		// "SENSORS" becomes "Sensors", so that it matches the mapped entity name used in the HQL
		// query.
		table =  table.substring(0, 1).toUpperCase() + table.substring(1).toLowerCase(); // Work only first upper others lower 

		try {
			session = HibernateUtil.getInstance().openSession();
			transaction = session.beginTransaction();
		} 
		catch (JDBCException e) {
			System.err.println("++++++++++++++++++++++Initial SessionFactory creation failed." + e);
			chartPanel.removeOverlay(crosshairOverlay);
			JOptionPane.showMessageDialog(null, 
					"Connection sur la base de donnees impossible\n\n" +
					"2 solutions:\n" +
					"- Vous devez etre connecte physiquement sur le reseau cable de l'observatoire\n" +
					"- Connectez vous par OpenNx ou NoMachine sur nx-server.example\n" +
					"  et lancez \n        java -Xms4096m -Xmx4096m -jar ~jdoe/WWW/Meulplot/Meulplot.jar\n\n" +
					"Plus d'info sous https:wiki.example/EULER  -> meulplot", "Connection sur la base de donnees impossible", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}


		String queryString;

        // lpFilter 1 means raw rows. Any other value groups rows into buckets of lpFilter seconds
        // through integer division of tunix. Rows equal to -10 are left out of every query except
        // raw reads from tables whose name starts with "T120".
        if (lpFilter == 1) {
			if (table.startsWith("T120")) 
				queryString = "SELECT tunix," + sensor + " FROM " + table + 
				" WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")";
			else
		    queryString = "SELECT tunix," + sensor + " FROM " + table + 
		    			" WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")" + 
		    			" AND ("+sensor+" != -10)";
        }
        else {
        	queryString = "SELECT tunix/" + lpFilter + ",avg(" + sensor + ") FROM " + table + 
        				" WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")" +
        				" AND ("+sensor+" != -10)" +
        				" GROUP BY tunix/"+ lpFilter +
        		        " ORDER BY tunix/"+ lpFilter;
        }


		System.out.println("MeulChartPanel:getAndPlotDataFromOneSensor:queryString = " + queryString);
		Query query = session.createQuery(queryString);

		ArrayList<?> results = (ArrayList<?>) query.list();
		System.out.println("MeulChartPanel:getAndPlotDataFromOneSensor:received (" + sensor + ") = " + results.size() + " elements");

		if (sensor.contains("status"))
			System.out.println("->status");

		Object[] myObject = new Object[2];

		
		/*
		 * With a low-pass filter, scale the grouped tunix back to seconds and convert the averages to float.
		 */
		@SuppressWarnings("unchecked")
		ListIterator<Object []> iter = null;
		// With a low-pass filter the query returns tunix/lpFilter and avg(). Multiplying back
		// gives seconds again, for example 1700000123/60 = 28333335, times 60 = 1700000100, so
		// every point sits on the start of its bucket. avg() does not come back as a Float, so it
		// is converted here, or the Float cast in the loop below would not match.
		if (lpFilter != 1) {
			iter = (ListIterator<Object[]>) results.listIterator();
			while (iter.hasNext()) {
				myObject = iter.next();
				myObject[0] = ((Integer)myObject[0])*lpFilter;
				myObject[1] = ((Number)myObject[1]).floatValue();
				iter.set(myObject);
			}
		}
		
		int tunix[] = new int[results.size()];
		float value[] = new float[results.size()];
		int tunixRel[] = null;
		float valueRel[] = null;
		float valueRelWarningLow[] = null;
		float valueRelWarningHigh[] = null;
		float valueRelAlarmLow[] = null;
		float valueRelAlarmHigh[] = null;

		boolean isLog = sc.isAxisLog();
		
		// Each row is [tunix, value]. Float values are used as read; on a log axis a zero is
		// replaced by the previous value, or by 0.000001 on the first row, because a logarithmic
		// axis cannot show zero. Integer values are widened to float and Boolean values become 1
		// or 0; any other type leaves the value at 0.
		for (int i = 0; i < results.size(); i++) {
			myObject = (Object[]) results.get(i);
			tunix[i] = (Integer) myObject[0];
			
			if (myObject[1] instanceof java.lang.Float) {
				value[i] = (Float) myObject[1];
				if (isLog && value[i] == 0) {
					if (i == 0)
						value[i] = 0.000001f;
					else
						value[i] = value[i-1];
				}
			} 
			else if (myObject[1] instanceof java.lang.Integer) {
				value[i] = (Integer) myObject[1];
			}
			else if (myObject[1] instanceof java.lang.Boolean) {
				if ((Boolean) myObject[1]) 	value[i] = 1; else  value[i] = 0;
			}
		}

		// si veut plot  relative limit, read on other data base and center the result to be on the 0
		if (viewLimits) {
			// With a relative reference, the limits follow another sensor's readings shifted by
			// relativeOffset. Each band edge adds its own alarm or warning offset. For example, a
			// reference of 10, an offset of 2 and a warning low of -1 give valueRel 12 and warning
			// low 11.
			if (!sc.getRelativeTo().isEmpty()) {
				table = sc.getRelativeTo().split("\\.")[0];
				table =  table.substring(0, 1).toUpperCase() + table.substring(1).toLowerCase();
				queryString = "SELECT tunix," + sc.getRelativeTo().split("\\.")[1] + " FROM " + table
						+ " WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")";

				if (lpFilter == 1) {
					queryString = "SELECT tunix," + sc.getRelativeTo().split("\\.")[1] + " FROM " + table
							+ " WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ")";

				}
				else {
					queryString = "SELECT tunix/" + lpFilter + ",avg(" + sc.getRelativeTo().split("\\.")[1] + ") FROM " + table
							+ " WHERE (tunix >= " + lowerTunix + ") AND (tunix <= " + higherTunix + ") "
							+ " GROUP BY tunix/"+ lpFilter
			        		+ " ORDER BY tunix/"+ lpFilter;

				} 

				System.out.println("MeulChartPanel:getAndPlotDataFromOneSensor-ViewLimits:queryString = " + queryString);
				query = session.createQuery(queryString);

				results = (ArrayList<?>) query.list();
				System.out.println("MeulChartPanel:getAndPlotDataFromOneSensor-ViewLimits:answer size (mode limits): = " + results.size());

				myObject = new Object[2];
				
				
				if (lpFilter != 1) {
					iter = (ListIterator<Object[]>) results.listIterator();
					while (iter.hasNext()) {
						myObject = iter.next();
						myObject[0] = ((Integer)myObject[0])*lpFilter;
						myObject[1] = ((Number)myObject[1]).floatValue();
						iter.set(myObject);
					}
				}

				myObject = new Object[2];
				tunixRel = new int[results.size()];
				valueRel = new float[results.size()];
				valueRelWarningLow = new float[results.size()];
				valueRelWarningHigh = new float[results.size()];
				valueRelAlarmLow = new float[results.size()];
				valueRelAlarmHigh = new float[results.size()];
				
				
				for (int i = 0; i < results.size(); i++) {
					myObject = (Object[]) results.get(i);
					tunixRel[i] = (Integer) myObject[0];
					// The reference column has to come back as Float, or as a Number already
					// converted above when filtered. An Integer column with lpFilter 1 would throw
					// ClassCastException here.
					valueRel[i] = ((Float) myObject[1]) + sc.getRelativeOffset();
					valueRelAlarmLow[i]    = ((Float) myObject[1]) + sc.getRelativeOffset()+sc.getAlarmOffsetLow();
					valueRelAlarmHigh[i]   = ((Float) myObject[1]) + sc.getRelativeOffset()+sc.getAlarmOffsetHigh();
					valueRelWarningLow[i]  = ((Float) myObject[1]) + sc.getRelativeOffset()+sc.getWarningOffsetLow();
					valueRelWarningHigh[i] = ((Float) myObject[1]) + sc.getRelativeOffset()+sc.getWarningOffsetHigh();
				}
			}
			
			
			// sinon si in config de sensor un valueExpected et plot limit en mode constant, rien lire dans la db mais creer interval sur les limit
			else if (sc.getValueExpected()!=undefinedValue && (tunix.length > 0)) {
				tunixRel  = new int[2];
				valueRel  = new float[2];
				valueRelWarningLow = new float[2];
				valueRelWarningHigh = new float[2];
				valueRelAlarmLow = new float[2];
				valueRelAlarmHigh = new float[2];
				
				tunixRel[0]  = tunix[0];
				valueRel[0]    = sc.getValueExpected();
				valueRelAlarmLow[0]    = sc.getValueExpected()+sc.getAlarmOffsetLow();
				valueRelAlarmHigh[0]   = sc.getValueExpected()+sc.getAlarmOffsetHigh();
				valueRelWarningLow[0]  = sc.getValueExpected()+sc.getWarningOffsetLow();
				valueRelWarningHigh[0] = sc.getValueExpected()+sc.getWarningOffsetHigh();
				
				tunixRel[1]  = tunix[tunix.length-1];
				valueRel[1]    = valueRel[0];
				valueRelAlarmLow[1]    = valueRelAlarmLow[0];
				valueRelAlarmHigh[1]   = valueRelAlarmHigh[0];
				valueRelWarningLow[1]  = valueRelWarningLow[0];
				valueRelWarningHigh[1] = valueRelWarningHigh[0];
				
				System.out.println("ViewRange 2 points from " + tunixRel[0] + "  to " + tunixRel[1]);
			}
		}
		
		// The transaction is committed and the session closed before plotting. If a query fails
		// earlier, the exception leaves this method and the session is never closed.
		transaction.commit();
		session.close();
		plotDataFromOneSensor(chart, fullId, lowerTunix, higherTunix, tunix, value, tunixRel, valueRel, 
								valueRelWarningLow, valueRelWarningHigh, valueRelAlarmLow, valueRelAlarmHigh, 
								sensorSliderMap.get(fullId).getMinValue(), sensorSliderMap.get(fullId).getMaxValue(), 
								uniqueScale, automatiqueScale, viewLimits);
		
        // Grey no-check periods come from a test sensor when one is configured, otherwise from a
        // fixed UTC window, but only when that window is not the undefined value.
        if (viewLimits && !sc.getTestOnSensor().isEmpty()) {
        	plotIntervalMarker(chart, MeulLib.getNoCheckablePeriodsWhenSensorIsFalse(sc.getTestOnSensor(), lowerTunix, higherTunix));
        }
        else if (viewLimits && sc.getUtcBeginNoCheck() != sc.getUndefinedValue()) {
        	plotIntervalMarker(chart, MeulLib.getNoCheckableUtcPeriods(sc.getUtcBeginNoCheck(), sc.getUtcEndNoCheck(), lowerTunix, higherTunix));
        }

		return true;
	}

	/**
	 * plot grey area on interval
	 * 
	 * @param chart
	 * @param startStopArray
	 */
	private void plotIntervalMarker(JFreeChart chart, ArrayList<Integer[]> startStopArray) {

		Color c = Color.lightGray;
		
		Integer [] startStop = new Integer[2];

		for (int i = 0; i < startStopArray.size(); i++) {
			startStop = startStopArray.get(i);

			// Rectangular marker
			Marker bst = new IntervalMarker(new Second(new Date(startStop[0] * 1000L)).getFirstMillisecond(), 
											new Second(new Date(startStop[1] * 1000L)).getFirstMillisecond(), 
											c, new BasicStroke(2f), null, null, 1f);
			XYPlot plot = chart.getXYPlot();

			plot.addDomainMarker(bst, Layer.BACKGROUND);
		}
	}
	
    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
        System.out.println("mouse clicked " + "AT " + event.getTrigger().getX() + " " + event.getTrigger().getXOnScreen());
    }

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
		Rectangle2D dataArea = chartPanel.getScreenDataArea();
		JFreeChart chart = event.getChart();
		XYPlot plot = (XYPlot) chart.getPlot();
		ValueAxis xAxis = plot.getDomainAxis();
		ValueAxis yAxis = plot.getRangeAxis();
		// The screen position is turned into data values for the crosshair. On time charts x is in
		// epoch milliseconds.
		double x = xAxis.java2DToValue(event.getTrigger().getX(), dataArea, plot.getDomainAxisEdge());
		double y = yAxis.java2DToValue(event.getTrigger().getY(), dataArea, plot.getRangeAxisEdge());
		xCrosshair.setValue(x);
		yCrosshair.setValue(y);
		
		if (currentGraphType == GraphTypeEnum.XY) {
			crosshairXLabelGenerator.setY(String.format("%.3f", x));
			crosshairYLabelGenerator.setY(String.format("%.3f", y));
		}
		else {
	
			// Pour normalement l'écriture soit ruoujours 2 lettre. Pour le moins genant.
			DecimalFormat dfT = new DecimalFormat("00");  

			GregorianCalendar gc = new GregorianCalendar();

			long lDte = (long)x;
			Date dtXX = new Date(lDte);
			gc.setTime(dtXX);

			String sDD   = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.DAY_OF_MONTH))));
			String sMM   = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.MONTH)+1))); // +1 because janvier vaux 0
			String sYY   = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.YEAR))));
			String sHour = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.HOUR_OF_DAY))));
			String sMin  = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.MINUTE))));
			String sSec  = dfT.format(Double.valueOf(String.valueOf(gc.get(Calendar.SECOND))));
			
			// lDte est encore en ms
			String dateString = (sDD + "/" + sMM + "/" + sYY + " " + sHour + ":" + sMin + ":" + sSec + "   " + lDte/1000);

			crosshairXLabelGenerator.setY(dateString);

			// Pour avoir tj une bonne precision sur Y
			String sY;
			// %.5g keeps five significant digits, so both very small values, such as log-scale
			// pressures, and large values stay readable.
			sY = String.format("%.5g", y);
			crosshairYLabelGenerator.setY(sY);
		}
	}

	/**
	 * This generator returns whatever text was last set, so the mouse handler controls the
	 * crosshair label directly. It is null until the mouse first moves.
	 */
	public class MyCrosshairLabelGenerator implements CrosshairLabelGenerator {
		
		private String label;

		@Override
		public String generateLabel(Crosshair crosshair) {
			return label;
		}

		public String getY() {
			return label;
		}

		public void setY(String s) {
			label = s;
		}
	}
	
	
}
