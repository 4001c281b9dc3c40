/*
 * Draws the parallactic angle of one OTU against hour angle in a JFreeChart panel, using the
 * observatory latitude stored in the widget. setOtu and setObservatoryLocation both go through
 * fullUpdate. When no OTU is set it clears the chart; otherwise it runs updatePlot and then
 * updatePosition. updatePlot rebuilds the two curve halves from the declination and takes every
 * shaded area off the plot. updatePosition then adds back the start marker, the OTU time span and
 * one span per science template. OTU times are local sidereal seconds, converted to hour angle
 * through the right ascension, and the x axis shows hour-angle degrees divided by 15.
 */
package ch.nortetia.obs.skops.parallacticAngleWidget;

import ch.nortetia.obs.skops.astro.AstroLibSkops;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYShapeAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/** Panel plotting the parallactic angle of an OTU
 */

public class ParallacticAngleWidget extends JPanel{
	private static final long serialVersionUID = -1588609347990480126L;

    /**
     * Built once by createGraph; every later method reaches the plot through this chart.
     */
    private JFreeChart chartParallacticAngle;
    /**
     * Holds leftCurve, rightCurve and dot in that order, so they are series 0, 1 and 2 for the
     * renderer settings in createGraph.
     */
    private XYSeriesCollection dataset;
    private XYSeries leftCurve;
    private XYSeries rightCurve;
    
    /**
     * Single point marking the OTU start: x in hours of hour angle, y in degrees.
     */
    private XYSeries dot;
    
    /**
     * Slots are filled in template order; the array starts at nbTplMax slots and updatePosition
     * grows it for more science templates.
     */
    private XYShapeAnnotation[]  tplAreaAnnotation = null;   // tplAreaAnnotation[i] is rectangle area of ith template in HA
    private XYShapeAnnotation    otuAreaAnnotation = null;   // otuAreaAnnotation is rectangle area of otu in HA
    /**
     * Initial size of the template annotation array.
     */
    private final int nbTplMax = 150;  // we assumed that the max is 150 templates
    
    int stepTime_minutes = 15; // Step time in minutes for parralactic angle plot
    private ParallacticAngleOtu  otu;          // OTU we are plotting 
    
    /**
     * Kept in radians; the constructor takes radians, while setObservatoryLocation takes degrees
     * and converts them.
     */
    private double latitude_rad = 0.0;
   
    /** 
     * Constructor
     */
    public ParallacticAngleWidget(double latitude_rad){

        this.latitude_rad = latitude_rad;

        dataset =  new XYSeriesCollection();
        // Auto-sort is off, so points stay in insertion order; leftCurve is filled with x falling
        // from 0 to -12 h and its line is drawn in that order.
        leftCurve  = new XYSeries("leftCurve"  , false);
        rightCurve = new XYSeries("rightCurve" , false);
        
        this.dot = new XYSeries("Dot", false);

        dataset.addSeries(leftCurve);
        dataset.addSeries(rightCurve);
        dataset.addSeries(dot);

        // Slots stay null until updatePosition fills them, which is why the clearing loops check
        // each slot for null before removing it.
        tplAreaAnnotation = new XYShapeAnnotation[nbTplMax];
        this.setPreferredSize(new Dimension(700,300));
               
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));        

        
    	// The constructor never calls fullUpdate, so the chart stays empty until setOtu or
    	// setObservatoryLocation is called.
    	add(createGraph());

    }
    
    /**
     * Create graph
     * @return the chart panel
     */
    private ChartPanel createGraph() {

    // The three booleans turn the legend off, tooltips on and URLs off.
    chartParallacticAngle = ChartFactory.createXYLineChart(
    	  "Parallactic Angle"
    	  , "Hour Angle [h]" // title of x axis
    	  , "PA [d]" // title of y axis
    	  , dataset
    	  , PlotOrientation.VERTICAL
    	  , false, true, false);

    // Per-series settings are keyed by index and must match the order the series were added to
    // dataset; indexes 0 and 1 are the curve halves, drawn as red 2-pixel lines without point
    // shapes.
    XYLineAndShapeRenderer xyLineAndShapeRenderer = new XYLineAndShapeRenderer();
    xyLineAndShapeRenderer.setAutoPopulateSeriesShape(false);
    xyLineAndShapeRenderer.setSeriesShapesVisible(0, false);
    xyLineAndShapeRenderer.setSeriesLinesVisible(0, true);
    xyLineAndShapeRenderer.setSeriesPaint(0, Color.red);
    xyLineAndShapeRenderer.setSeriesStroke(0, new BasicStroke(2.0f));
    
    xyLineAndShapeRenderer.setSeriesShapesVisible(1, false);
    xyLineAndShapeRenderer.setSeriesLinesVisible(1, true);
    xyLineAndShapeRenderer.setSeriesPaint(1, Color.red);
    xyLineAndShapeRenderer.setSeriesStroke(1, new BasicStroke(2.0f));
    
    // marker of the current position
    xyLineAndShapeRenderer.setSeriesShapesVisible(2, true);
    xyLineAndShapeRenderer.setSeriesLinesVisible (2, false);
    xyLineAndShapeRenderer.setSeriesPaint(2, Color.blue);
    // The marker is the triangle through (0,8), (8,0) and (0,-8) in pixels, with its tip pointing
    // right.
    xyLineAndShapeRenderer.setSeriesShape(2, new Polygon(new int [] {0, 8, 0, 0, 0}, 
						                                       new int [] {8, 0, -8, 8}
					                                         , 4));


    XYPlot plot = chartParallacticAngle.getXYPlot();
    ValueAxis xValueAxis = plot.getDomainAxis(); 
    	// Both axes are fixed: the domain spans the full hour-angle range from -12 h to +12 h, and
    	// the range axis spans -180° to +180°, the same band the rectangles in updatePosition
    	// cover (y from -180 with height 360).
    	xValueAxis.setAutoRange(false);
    	xValueAxis.setRange( new Range(-12, 12));   
  
    ValueAxis yValueAxis = plot.getRangeAxis();
      yValueAxis.setAutoRange(false);    
      yValueAxis.setRange(new Range(-180,180));
    
    plot.setRenderer(xyLineAndShapeRenderer);
    
    plot.setBackgroundPaint(Color.white);

    plot.setDomainGridlinePaint(Color.LIGHT_GRAY); 
    plot.setRangeGridlinePaint(Color.LIGHT_GRAY); 
    
    ChartPanel panel = new ChartPanel(chartParallacticAngle);
    // Zoom is off on both axes, so the view stays on these fixed ranges.
    panel.setDomainZoomable(false);
    panel.setRangeZoomable(false);
    return panel;

    }
    

  /**
   * Clear graph
   */
  private void clearPlot() {
    // Empties all three series and takes every shaded area off the plot; the references stay in
    // their fields and are removed again by the next updatePlot or updatePosition.
    XYPlot plot = chartParallacticAngle.getXYPlot(); //plot

    leftCurve.clear();
    rightCurve.clear();
    dot.clear();
    
    for (int i=0; i<tplAreaAnnotation.length ; i++){
      if (tplAreaAnnotation[i] != null ) plot.removeAnnotation( tplAreaAnnotation[i]);
    }

    if (otuAreaAnnotation != null ) plot.removeAnnotation( otuAreaAnnotation);
  }

    
    /**
     * Update graph with selected values Otu 
     */
    
    private void updatePlot() {

        double hourAngle_rad     = 0.0;
               
        double delta_rad = Math.toRadians(otu.getDelta_deg());
        
        // Notification is off while points are added, so no change event fires per add; switching
        // it back on below lets the chart redraw once per series.
        leftCurve.setNotify(false);
        leftCurve.clear();
        rightCurve.setNotify(false);
        rightCurve.clear();
       
       
        dot.setNotify(false);
        // The dot is emptied here and refilled by updatePosition, which fullUpdate calls right
        // after.
        dot.clear();
        int i;       
        // i runs from 0 to 1200 in steps of 0.01 h, so each half covers 0 to 12 h with 1201
        // points; e.g. i = 150 gives x = 1.5 h on the right curve and -1.5 h on the left, with
        // hour angle 15 × 1.5 = 22.5° = 0.3927 rad.
        for (i=0; i<=(int) (24.0 * 50.0) ; i++){
        	hourAngle_rad = Math.toRadians( 15.0 * ((double) i) / (100.0));
        	// parallactic angle converted to degrees for the graphic representation
        	leftCurve.add(-    ((double) i) / (100.0), 
        			          Math.toDegrees(AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, -hourAngle_rad)));
        	rightCurve.add(     ((double) i) / (100.0), 
        						Math.toDegrees(AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, +hourAngle_rad)));
        }
                      
        leftCurve.setNotify(true);
        rightCurve.setNotify(true);
        dot.setNotify(true);
       
        XYPlot plot = chartParallacticAngle.getXYPlot();
        // Every shaded area is removed here; updatePosition adds back the OTU span and one area
        // per science template.
        for (i=0; i<tplAreaAnnotation.length ; i++){
          if (tplAreaAnnotation[i] != null ) plot.removeAnnotation( tplAreaAnnotation[i]);
        }
        if (otuAreaAnnotation != null ) plot.removeAnnotation( otuAreaAnnotation);

    }
    
    
    /**
     * update position of the OTU
     * and according to time of exposure of its templates
     */
    private void updatePosition() {
        int i ;
        // Without an OTU there is nothing to place.
        if (otu == null) return;
        double hourAngleBegin_rad;
        double hourAngleEnd_rad;
        double parallacticAngle_rad = 0.0;
        
        double delta_rad = Math.toRadians(otu.getDelta_deg());
        double alpha_rad = Math.toRadians(otu.getAlpha_deg());
      
        XYPlot plot = chartParallacticAngle.getXYPlot();
        boolean drawADot = true;
        
        if ( drawADot){
           
        	dot.clear();
        	// The marker sits at the hour angle of the OTU start; the x value is degrees / 15,
        	// e.g. 0.5236 rad = 30° gives x = 2 h.
        	double hourAngle_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuStart_lstSec());
            parallacticAngle_rad = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, hourAngle_rad);
            
            dot.add(Math.toDegrees(hourAngle_rad) / 15.0, Math.toDegrees(parallacticAngle_rad));

        }
        
        // getTplList is typed ArrayList<?>, so its elements are treated as ParallacticAngleTpl;
        // any other element type throws ClassCastException in the loop below.
        ArrayList<ParallacticAngleTpl> tplList = (ArrayList<ParallacticAngleTpl>) otu.getTplList();
        i = 0;
        // The OTU rectangle runs from the start to the end hour angle at full height, filled in
        // grey with alpha 100 of 255 so the curve shows through it.
        hourAngleBegin_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuStart_lstSec());         
        hourAngleEnd_rad   = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuEnd_lstSec());			 				 
        
        if (otuAreaAnnotation != null)  plot.removeAnnotation(otuAreaAnnotation);
        otuAreaAnnotation =
                new XYShapeAnnotation(
                        new Rectangle2D.Double( Math.toDegrees(hourAngleBegin_rad) / 15.0,
                                                -180.0, 
                                                Math.toDegrees(hourAngleEnd_rad - hourAngleBegin_rad) / 15.0,
                                                360.0),
                        null, Color.black, new Color(150, 150, 150, 100));
        plot.addAnnotation(otuAreaAnnotation);  
        
        for (ParallacticAngleTpl  tpl : tplList){
            
            // Only science templates are shaded, and i counts only those, so slot i holds the i-th
            // science template, not the i-th list entry.
            if (!tpl.isAScienceTemplate()) continue;
            
            // Calculation of start and end angle
            hourAngleBegin_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, tpl.getExposureStart_lstSec());
            hourAngleEnd_rad   = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, tpl.getExposureEnd_lstSec());			 				 

             // Grows the array by one slot when there are more science templates than slots; with
             // 150 slots, the 151st science template (i = 150) makes the length 151.
             if (i >= tplAreaAnnotation.length) {
                 tplAreaAnnotation = Arrays.copyOf(tplAreaAnnotation, i + 1);
             }
             // Any area left in this slot by an earlier call is taken off the plot before the new
             // one replaces it.
             if (tplAreaAnnotation[i] != null )  plot.removeAnnotation(tplAreaAnnotation[i]);
             
             tplAreaAnnotation[i] =
                 new XYShapeAnnotation(
                         new Rectangle2D.Double( Math.toDegrees(hourAngleBegin_rad) / 15.0,
                                                 -180.0, 
                                                 Math.toDegrees(hourAngleEnd_rad - hourAngleBegin_rad) / 15.0,
                                                 360.0),
                         null, Color.black, new Color(255, 0, 0, 100));
             plot.addAnnotation(tplAreaAnnotation[i]);  
            
            i++;
        } 
        
    }
    
   
    /**
     * Demande une mise a jour a partir des valeurs actuelles 
     */
    
    public void fullUpdate(){
    	
    	// updatePlot must run before updatePosition, because updatePlot clears the dot and removes
    	// the shaded areas that updatePosition then rebuilds.
    	if (this.otu == null) {
    		this.clearPlot();
    	}
    	else {
    		this.updatePlot();
    		this.updatePosition();
    	}
    }
    
    /**
     * Define the OTU currently associated to the widget
     * @param otu
     */
    public void setOtu(ParallacticAngleOtu  otu){
        this.otu = otu;
        this.fullUpdate();
        return;
    }
    
    
    /**
     * Set observatory latitude
     * @param latitude_deg
     */
    public void setObservatoryLocation(double latitude_deg) {
    	// Converts degrees to the radians kept in latitude_rad, then redraws everything for the
    	// current OTU.
    	this.latitude_rad = Math.toRadians(latitude_deg);
    	this.fullUpdate();
    	return;
    }
   
}
