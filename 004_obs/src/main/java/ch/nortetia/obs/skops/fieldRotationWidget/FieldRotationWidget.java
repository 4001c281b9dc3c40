/*
 * Shows, on a fixed chart in arcseconds, how field rotation in pupil tracking carries a companion
 * around its star, and which hour angles stay below the airmass limits. The constructor builds the
 * chart, a read-only companion row and, when a model is given, a rotator-offset slider. Every
 * setter and the slider call fullUpdate, which runs updatePlot (spider, reference circles, airmass
 * lines, hourly dots, observable zone) and then updatePosition (north tick and one pie per science
 * template). Each annotation field keeps the last annotation added, so a redraw removes it before
 * adding its replacement. Every angle goes through getParallacticAngleDerotatorCorrected_rad and
 * is placed at (r·sin θ, r·cos θ), so zero points up.
 */
package ch.nortetia.obs.skops.fieldRotationWidget;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.util.XYCoordinates;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.annotations.XYShapeAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FieldRotationWidget extends JPanel {

	private static final long serialVersionUID = -1360179165941785079L;
	
	/**
	 * Every annotation goes on this chart's XYPlot; the dataset holds only the dot series, which
	 * drawnDotSeries re-adds on each redraw.
	 */
	private JFreeChart chartParallacticAngle;
	private XYSeriesCollection dataset;
	
	/**
	 * Built once with autoSort false, so points keep insertion order: positive hour angles first,
	 * then negative ones.
	 */
	private XYSeries seriesTemplateDots;

	/**
	 * Scratch value, overwritten by each convertHaRadDecRadtoXY call in drawAirmassAnnotation; the
	 * rise arrow reads whatever value is left in it.
	 */
	private XYCoordinates xYCoordinates;
	
	/**
	 * The airmass fields stay null until first drawn. After that they point at annotations still
	 * on the plot, so the next redraw can remove them.
	 */
	private XYLineAnnotation airmassBeg2_0 = null;
	private XYLineAnnotation airmassEnd2_0 = null;
	private XYLineAnnotation airmassBeg1_5 = null;
	private XYLineAnnotation airmassEnd1_5 = null;
	private XYLineAnnotation airmassBeg1_2 = null;
	private XYLineAnnotation airmassEnd1_2 = null;
	/**
	 * One slot per science template pie, indexed by science-template count in updatePosition.
	 */
	private XYShapeAnnotation[] pieForParallacticAngleAnnotation = null;

	private XYShapeAnnotation endObservableZoneAnnotation = null;
	private XYShapeAnnotation begObservableZoneAnnotation = null;
	private XYShapeAnnotation pieObservableZoneAnnotation = null;

	private XYLineAnnotation spiderA, spiderB;
	
	private XYLineAnnotation ticNorthAnnotation = null;
	private XYTextAnnotation labelNorthAnnotation = null;

	private XYShapeAnnotation[] templateTrackAnnotation;
	private XYShapeAnnotation companionTrackAnnotation;

	private XYPointerAnnotation arrowRise;
	private XYPointerAnnotation arrowObservability;
	private XYPointerAnnotation arrowExposure;
    private XYPointerAnnotation ptrSpider;

	private XYPointerAnnotation ptrAm20E;
	private XYPointerAnnotation ptrAm15E;
	private XYPointerAnnotation ptrAm12E;
	
	private XYPointerAnnotation ptrAm20B;
	private XYPointerAnnotation ptrAm15B;
	private XYPointerAnnotation ptrAm12B;
	
	private XYPointerAnnotation ptrCompanionTrajectory;

	private JTextField companionSeparation_jtf, companionPA_jtf;

	/**
	 * Radii of the grey reference circles, in the same arcsecond units as both axes.
	 */
	private double [] rhoTemplate_arcsec = new double[]{0.1 , 0.5 , 1.0, 3.0, 6.0};
	private final int nbTemplates = rhoTemplate_arcsec.length;
	
	/**
	 * Spacing of the dots: 15 min is 900 s of time, which is 3.75° of hour angle.
	 */
	private int stepTime_minutes = 15;
	private final int nbTplMax = 150;
	/**
	 * Radius of the pies, airmass lines and dots. createGraph1 fixes both axes at ±(6.5 + 1) =
	 * ±7.5 around it.
	 */
	private double pieRadius = 6.5;
	/**
	 * Radius at which drawnDotSeries places dots, before any 0.5 outward offset; equal to
	 * pieRadius, so dots sit on the pie rim.
	 */
	private double intervalBoxRadius = pieRadius ;
	private boolean drawLegend = true;

	private JSlider rotatorOffsetAngleSlider;
	private double rotatorOffsetAngle_deg = 0;
	
	/**
	 * The radian copy is computed once, when the field is initialised, so a changed degree value
	 * would not reach getParallacticAngleDerotatorCorrected_rad unless offsetTrueNorth_rad is also
	 * changed.
	 */
	private double offsetTrueNorth_deg = 134.23;
	private double offsetTrueNorth_rad = Math.toRadians(offsetTrueNorth_deg);
	private FieldRotationOtu otu;
	private double latitude_rad = 0.0;
	private double altitude_m = 0.0;
	/**
	 * Sets both the largest hour angle used for dots and the observability limits in
	 * drawObservableZoneAnnotation.
	 */
	private double airmassLimit = 2.0;
	
	private FieldRotationModel model;
	
	/**
	 * latitude_rad is taken in radians here, while setObservatoryLocation takes degrees. A null
	 * model leaves out the slider.
	 */
	public FieldRotationWidget(FieldRotationModel model, double latitude_rad, double altitude_m) {
		this.model = model;
		this.latitude_rad = latitude_rad;
		this.altitude_m = altitude_m;
		buildGui();
	}

	private void buildGui() {
		
		dataset = new XYSeriesCollection();
		templateTrackAnnotation = new XYShapeAnnotation[nbTemplates];
		// Pie slots are fixed at nbTplMax; pies beyond 150 science templates are not drawn.
		pieForParallacticAngleAnnotation  = new XYShapeAnnotation[nbTplMax];
		// Legend text is built from stepTime_minutes once, so it reads "15[min] interval".
		seriesTemplateDots = new XYSeries( stepTime_minutes + "[min] interval", false );
		xYCoordinates = new XYCoordinates(0,0);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		add(createGraph1());
		add(createCompanionPanelInfo());
		// The slider writes back to the model, so it is only created when a model exists.
		if (model!=null) add(createPositionAngleSlider());
	}

	private JSlider createPositionAngleSlider() {
		
		// Range 0–360 degrees, starting at 0, matching the rotator offset stored in degrees.
		rotatorOffsetAngleSlider = new JSlider(JSlider.HORIZONTAL,0, 360, 00);
		rotatorOffsetAngleSlider.setMajorTickSpacing(60);
		rotatorOffsetAngleSlider.setMinorTickSpacing(10);
		rotatorOffsetAngleSlider.setPaintTicks(true);
		rotatorOffsetAngleSlider.setPaintLabels(true);
		rotatorOffsetAngleSlider.setBorder(BorderFactory.createTitledBorder("Rotator Offset Angle (INS.CPRT.POSANG)"));
		
		// Each slider move stores the integer angle locally and in the model, then redraws
		// everything through fullUpdate.
		rotatorOffsetAngleSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				JSlider source = (JSlider) arg0.getSource();
				int position = source.getValue();
				rotatorOffsetAngle_deg = position;
				model.setRotatorOffsetAngle(position);
				fullUpdate();
			}
		});

		return rotatorOffsetAngleSlider;
	}
	
	private JPanel createCompanionPanelInfo(){
		JPanel pane =new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
		
		JLabel jl = new JLabel("Companion:          Separation[asec]="); 
		pane.add(jl);

		companionSeparation_jtf = new JTextField();
		companionSeparation_jtf.setEditable(false);
		companionSeparation_jtf.setPreferredSize(new Dimension(150,25));
		companionSeparation_jtf.setMaximumSize(new Dimension(150,25));
		pane.add(companionSeparation_jtf);

		jl = new JLabel("          Phi[d]="); 
		pane.add(jl);

		companionPA_jtf = new JTextField();
		companionPA_jtf.setEditable(false);
		companionPA_jtf.setPreferredSize(new Dimension(150,25));
		companionPA_jtf.setMaximumSize(new Dimension(150,25));
		pane.add(companionPA_jtf);
		
		return pane;
	}
	
	/**
	 * Renderer settings for series index 0 apply to the dot series, the only series ever added to
	 * the dataset: unfilled magenta shapes, no connecting lines.
	 */
	private ChartPanel createGraph1() {

		chartParallacticAngle = ChartFactory.createXYLineChart(
				"Field rotation in Pupil Tracking mode", // chart title
				"Delta X [asec]", // x axis label
				"Delta Y [asec]", // y axis label
				dataset, // data
				PlotOrientation.VERTICAL, true, // include legend
				true, // tooltips
				false // urls
				);

		XYLineAndShapeRenderer xyLineAndShapeRenderer = new XYLineAndShapeRenderer();

		xyLineAndShapeRenderer.setAutoPopulateSeriesShape(false);

		xyLineAndShapeRenderer.setSeriesShapesVisible(0, true);
		xyLineAndShapeRenderer.setSeriesShapesFilled(0, false);
		xyLineAndShapeRenderer.setSeriesLinesVisible(0, false);
		xyLineAndShapeRenderer.setSeriesPaint(0, Color.magenta);

		// get a reference to the plot for further customisation...
		XYPlot plot = chartParallacticAngle.getXYPlot();
		ValueAxis xValueAxis = plot.getDomainAxis();
		// With auto range off, both axes stay at ±7.5 whatever the data. Spider lines reaching
		// radius 13 are clipped to the plot area.
		xValueAxis.setAutoRange(false);
		xValueAxis.setRange(new Range(-pieRadius - 1.0, pieRadius + 1.0));

		ValueAxis yValueAxis = plot.getRangeAxis();
		yValueAxis.setAutoRange(false);
		yValueAxis.setRange(new Range(-pieRadius - 1.0, pieRadius + 1.0));


		plot.setRenderer(xyLineAndShapeRenderer);

		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
		plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
		
		ChartPanel panel = new ChartPanel(chartParallacticAngle);
		panel.setPreferredSize(new Dimension(550, 600));

		// Zoom is disabled so the fixed frame around the pie cannot be changed by the user.
		panel.setDomainZoomable(false);
		panel.setRangeZoomable(false);
		return panel;
	}

	/**
	 * Draws two radial lines for each airmass 1.2, 1.5 and 2.0, at the positive and negative hour
	 * angle where the target reaches that airmass. Each end is mapped to the pie rim through the
	 * corrected parallactic angle and the companion position angle.
	 */
	private void drawAirmassAnnotation(XYPlot plot, double delta_rad, double companionPA_rad, boolean southStar) {

		double hourAngle_rad = 0;

		// Old lines and pointers are removed first, so repeated calls do not stack copies.
		if (airmassBeg2_0 != null) plot.removeAnnotation(airmassBeg2_0);
		if (airmassEnd2_0 != null) plot.removeAnnotation(airmassEnd2_0);

		if (airmassBeg1_5 != null) plot.removeAnnotation(airmassBeg1_5);
		if (airmassEnd1_5 != null) plot.removeAnnotation(airmassEnd1_5);

		if (airmassBeg1_2 != null) plot.removeAnnotation(airmassBeg1_2);
		if (airmassEnd1_2 != null) plot.removeAnnotation(airmassEnd1_2);
		
		if (ptrAm12E  != null) plot.removeAnnotation(ptrAm12E);
		if (ptrAm15E  != null) plot.removeAnnotation(ptrAm15E);
		if (ptrAm20E  != null) plot.removeAnnotation(ptrAm20E);
		
		if (ptrAm12E  != null) plot.removeAnnotation(ptrAm12B);
		if (ptrAm15B  != null) plot.removeAnnotation(ptrAm15B);
		if (ptrAm20B  != null) plot.removeAnnotation(ptrAm20B);
		
		// draw the line related to Airmass 1.2
		hourAngle_rad  = AstroLibSkops.convertAirmassDecRadToHaRad(1.2, delta_rad, latitude_rad, altitude_m);
		if (hourAngle_rad < 99.) {
			xYCoordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassBeg1_2 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(1.0f), Color.lightGray );
			if (drawLegend) {
				ptrAm12E = new XYPointerAnnotation("AM=1.2", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));
				plot.addAnnotation(ptrAm12E);
			}
			// The negated hour angle gives the mirror point on the other side of the meridian.
			xYCoordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassEnd1_2 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(1.0f), Color.lightGray );
			if (drawLegend) {
				ptrAm12B = new XYPointerAnnotation("AM=1.2", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));
				plot.addAnnotation(ptrAm12B);
			}
			plot.addAnnotation(airmassBeg1_2);
			plot.addAnnotation(airmassEnd1_2);
		}

		// draw the line related to Airmass 1.5
		hourAngle_rad  = AstroLibSkops.convertAirmassDecRadToHaRad(1.5, delta_rad, latitude_rad, altitude_m);
		if (hourAngle_rad < 99.) {
			xYCoordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassBeg1_5 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(2.0f), Color.gray );
			if (drawLegend) {
				ptrAm15E = new XYPointerAnnotation("AM=1.5", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));
				plot.addAnnotation(ptrAm15E);
			}
			xYCoordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassEnd1_5 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(2.0f), Color.gray );
			if (drawLegend) {
				ptrAm15B = new XYPointerAnnotation("AM=1.5", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));
				plot.addAnnotation(ptrAm15B);
			}

			
			plot.addAnnotation(airmassBeg1_5);
			plot.addAnnotation(airmassEnd1_5);
		}

		// draw the line related to Airmass 2.0
		hourAngle_rad  = Math.abs(AstroLibSkops.convertAirmassDecRadToHaRad(2.0, delta_rad, latitude_rad, altitude_m));
		if (hourAngle_rad < 99.) {
			xYCoordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassBeg2_0 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(3.0f), Color.black );
			if (drawLegend) {
				ptrAm20E = new XYPointerAnnotation("AM=2.0", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));

				plot.addAnnotation(ptrAm20E);
			}
			
			xYCoordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
			airmassEnd2_0 = new XYLineAnnotation(0, 0, xYCoordinates.getX(), xYCoordinates.getY(), new BasicStroke(3.0f), Color.black );
			if (drawLegend) {
				ptrAm20B = new XYPointerAnnotation("AM=2.0", xYCoordinates.getX(), xYCoordinates.getY(), getPointerRadialDirection(xYCoordinates));
				plot.addAnnotation(ptrAm20B);
			}
			
			// draw the arrow related to star rise
			if (drawLegend) {
				if (arrowRise != null)  plot.removeAnnotation(arrowRise);
				// atan2(x, y) measures clockwise from +y. Taking cos and sin of (π/2 − angle)
				// gives the same direction at radius 0.8·6.5 = 5.2; for a point at (5.2, 0), angle
				// is π/2 and the arrow sits at (5.2, 0).
				double angle = Math.atan2(xYCoordinates.getX(), xYCoordinates.getY());
				double directionAngle = Math.toDegrees(Math.atan2(xYCoordinates.getX(), xYCoordinates.getY()));
				// Stars north of the observatory latitude get the arrow direction turned by a half
				// turn.
				if (!southStar) directionAngle += 180.; 
				
				arrowRise = getOutGoingArrow(plot,
						pieRadius * 0.8 * Math.cos((Math.PI / 2.0) - angle), 
						pieRadius * 0.8 * Math.sin((Math.PI / 2.0) - angle),
						90. - directionAngle, "Rise");
				plot.addAnnotation(arrowRise);
				
			}			
			plot.addAnnotation(airmassBeg2_0);
			plot.addAnnotation(airmassEnd2_0);
		}
	}
	
	/**
	 * Removes the dot series and the listed annotations. Spider lines, template circles and the
	 * companion circle are not removed here.
	 */
	private void clearPlot() {
		
		XYPlot plot = chartParallacticAngle.getXYPlot();
		dataset.removeAllSeries();
		
		for (int i=0; i<pieForParallacticAngleAnnotation.length;i++)
			if (pieForParallacticAngleAnnotation[i] != null) {
				plot.removeAnnotation(pieForParallacticAngleAnnotation[i]);
			}
		
		if (endObservableZoneAnnotation != null) plot.removeAnnotation(endObservableZoneAnnotation);
		if (begObservableZoneAnnotation != null) plot.removeAnnotation(begObservableZoneAnnotation);
		if (pieObservableZoneAnnotation != null) plot.removeAnnotation(pieObservableZoneAnnotation);
		
		if (ticNorthAnnotation != null) plot.removeAnnotation(ticNorthAnnotation);
		if (labelNorthAnnotation != null) plot.removeAnnotation(labelNorthAnnotation);
			
		if (airmassBeg2_0 != null) plot.removeAnnotation(airmassBeg2_0);
		if (airmassEnd2_0 != null) plot.removeAnnotation(airmassEnd2_0);
		
		if (airmassBeg1_5 != null) plot.removeAnnotation(airmassBeg1_5);
		if (airmassEnd1_5 != null) plot.removeAnnotation(airmassEnd1_5);
		
		if (airmassBeg1_2 != null) plot.removeAnnotation(airmassBeg1_2);
		if (airmassEnd1_2 != null) plot.removeAnnotation(airmassEnd1_2);

		if (ptrAm12E  != null) plot.removeAnnotation(ptrAm12E);
		if (ptrAm15E  != null) plot.removeAnnotation(ptrAm15E);
		if (ptrAm20E  != null) plot.removeAnnotation(ptrAm20E);
		
		if (ptrAm12E  != null) plot.removeAnnotation(ptrAm12B);
		if (ptrAm15B  != null) plot.removeAnnotation(ptrAm15B);
		if (ptrAm20B  != null) plot.removeAnnotation(ptrAm20B);
	    if (ptrCompanionTrajectory != null) plot.removeAnnotation(ptrCompanionTrajectory);
	    if (ptrSpider != null) plot.removeAnnotation(ptrSpider);
	    
	    if (arrowRise != null) plot.removeAnnotation(arrowRise);
	    if (arrowExposure != null) plot.removeAnnotation(arrowExposure);
	    if (arrowObservability != null) plot.removeAnnotation(arrowObservability);
	    
	}
	
	/**
	 * Draws two thick grey lines through the origin, at 50.5° and 129.5° plus the given angle,
	 * each running to the opposite side 180° away.
	 */
	private void drawSpider(XYPlot plot, double derotatorPositionAngle_deg) {
		
		double x1, y1, x2,y2, radius;
		
		// Twice the pie radius (13) exceeds the ±7.5 axes, so each line crosses the whole visible
		// plot.
		radius = pieRadius * 2.;
		x1 = radius * Math.cos(Math.toRadians(50.5 + derotatorPositionAngle_deg));
		y1 = radius * Math.sin(Math.toRadians(50.5 + derotatorPositionAngle_deg));
		x2 = radius * Math.cos(Math.toRadians(230.5 + derotatorPositionAngle_deg));
		y2 = radius * Math.sin(Math.toRadians(230.5+ derotatorPositionAngle_deg));
		
		if (spiderA != null) plot.removeAnnotation(spiderA);
		if (spiderB != null) plot.removeAnnotation(spiderB);
		
		spiderA = new XYLineAnnotation(x1, y1, x2, y2, new BasicStroke(8.0f), Color.lightGray);
		
		//------------ spider 2
		x1 = radius * Math.cos(Math.toRadians(129.5 + derotatorPositionAngle_deg));
		y1 = radius * Math.sin(Math.toRadians(129.5 + derotatorPositionAngle_deg));
		x2 = radius * Math.cos(Math.toRadians(309.5 + derotatorPositionAngle_deg));
		y2 = radius * Math.sin(Math.toRadians(309.5+ derotatorPositionAngle_deg));
		
		spiderB = new XYLineAnnotation(x1, y1, x2, y2, new BasicStroke(8.0f), Color.lightGray);
		plot.addAnnotation(spiderA);
		plot.addAnnotation(spiderB);

		// The label pointer sits just outside the pie (radius 1.1·6.5 ≈ 7.15) on the first spider
		// line, so it turns with the spider.
		if (drawLegend) {
			if (ptrSpider  != null) plot.removeAnnotation(ptrSpider);
			radius = pieRadius * 1.1;
			x1 = radius * Math.cos(Math.toRadians(50.5 + derotatorPositionAngle_deg));
			y1 = radius * Math.sin(Math.toRadians(50.5 + derotatorPositionAngle_deg));
			ptrSpider = new XYPointerAnnotation("Spider", x1, y1, getPointerParalleleDirection(x1,y1));
			plot.addAnnotation(ptrSpider);
		}		
	}
	
    /**
     * The pointer is parallele to the arc at the given XY coodinades
     * @param x1
     * @param y1
     */
    private double getPointerParalleleDirection(double x1, double y1) {
    	// Returns atan2(x, y); for a point straight above the origin, (0, r), this gives 0.
    	return Math.atan2(x1, y1);
    }
    
    /**
     * Use to set the pointer to follow the radius direction at the given X/Y coordinates.
     * The pointer is at talways pointing to the center of circle following the radius.
     */
    private double getPointerRadialDirection(double x1, double y1) {
    	// Subtracting π/2 from the clockwise-from-up angle: a point at (0, r) gives −π/2, a point
    	// at (r, 0) gives 0.
    	double value = Math.atan2(x1, y1);
    	return  value - Math.PI / 2.;
    }  
    
    /**
     * Same formula as the (x, y) overload, taking the coordinates from an XYCoordinates.
     */
    private double getPointerRadialDirection(XYCoordinates coord) {
    	double value = Math.atan2(coord.getX(), coord.getY());
    	return  value - Math.PI / 2.;
    } 
    
    /**
     * Return an arrow object pointing outside of the arc
     */
    private XYPointerAnnotation getOutGoingArrow(XYPlot plot, double x, double y, double angle_deg, String text) {

		// Turns a compass-style angle into the chart pointer angle: conversion = 270 − angle_deg.
		// For angle_deg = 0, conversion is 270°; cos and sin of (2π − 3π/2) are 0 and 1, so the
		// anchor moves to (x, y − 1.1).
		double conversion = (360.0 - angle_deg) - 90.;
		double angleFreeChart_rad = Math.toRadians(conversion);
    			
		double xArrow = x - (1.1*  Math.cos((2 *Math.PI )- angleFreeChart_rad));
		double yArrow = y - (1.1*  Math.sin((2 *Math.PI )- angleFreeChart_rad));
		
		XYPointerAnnotation ptr = new XYPointerAnnotation(text, xArrow, yArrow, angleFreeChart_rad);
		// A tip radius of 0 puts the arrow head on the anchor point. A base radius of 36 draws a
		// long shaft, and the label sits 15 further out.
		ptr.setTipRadius(0);
		ptr.setBaseRadius(36);
		ptr.setLabelOffset(15);
	
		return ptr;
    }
    
	/**
	 * Places the N tick and label at the parallactic angle at the OTU start, shifted by the
	 * rotator and true-north offsets.
	 */
	private void drawNorthLabel(XYPlot plot, double startObs_lstSec, double alpha_rad, double delta_rad) {

		// calculate the north angle (n is always 0) using the 1st setup as a reference
		double hourAngleStart_rad = -AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, startObs_lstSec);

		// Here the offsets are added, whereas getParallacticAngleDerotatorCorrected_rad subtracts
		// them.
		double northAngle_rad = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, hourAngleStart_rad) + Math.toRadians(rotatorOffsetAngle_deg) + offsetTrueNorth_rad;
		// Adding π/2 turns this angle into a standard (cos, sin) angle measured from +x.
		northAngle_rad += Math.PI / 2.;
		
		if (ticNorthAnnotation != null) plot.removeAnnotation(ticNorthAnnotation);
		// The tick runs radially from 6.7 to 6.9, just outside the pie rim; the round cap makes it
		// look like a dot.
		ticNorthAnnotation = new XYLineAnnotation((pieRadius + 0.2)*Math.cos(northAngle_rad), (pieRadius + 0.2) * Math.sin(northAngle_rad), (pieRadius + 0.4)*Math.cos(northAngle_rad), (pieRadius + 0.4)*Math.sin(northAngle_rad), new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), Color.black);
		plot.addAnnotation(ticNorthAnnotation);

		if (labelNorthAnnotation != null) plot.removeAnnotation(labelNorthAnnotation);
		// The label sits at radius 7.3, inside the ±7.5 axis range.
		labelNorthAnnotation = new XYTextAnnotation("N", (pieRadius + 0.8)*Math.cos(northAngle_rad), (pieRadius + 0.8)*Math.sin(northAngle_rad));
		labelNorthAnnotation.setFont(new Font("SansSerif", Font.BOLD, 15));
		plot.addAnnotation(labelNorthAnnotation);			
	}

	/**
	 * Redraws one grey circle per rhoTemplate_arcsec entry, replacing the previous circle in the
	 * same slot.
	 */
	private void drawnCompanionTemplateTrajectory(XYPlot plot){
			
		Ellipse2D ellipse;

		for (int i = 0; i < templateTrackAnnotation.length; i++){
			if ( templateTrackAnnotation[i] != null ) plot.removeAnnotation(templateTrackAnnotation[i]);
			// An Ellipse2D bounded by (−r, −r) with size 2r is a circle of radius r centred on the
			// star.
			ellipse = new Ellipse2D.Double(-rhoTemplate_arcsec[i], -rhoTemplate_arcsec[i], 2*rhoTemplate_arcsec[i], 2*rhoTemplate_arcsec[i]);
			templateTrackAnnotation[i] = new XYShapeAnnotation(ellipse, new BasicStroke(1.0f), Color.lightGray);
			plot.addAnnotation(templateTrackAnnotation[i]);
		}

	}
	
	/**
	 * Draws the companion's separation as a thick red circle. A separation larger than 7.5 lies
	 * outside the fixed axes.
	 */
	private void drawnCompanionTrajectory(XYPlot plot, double companionSep_arcsec) {
			
		double x, y;

		if (companionTrackAnnotation != null) plot.removeAnnotation(companionTrackAnnotation);
		Ellipse2D ellipse;

		ellipse = new Ellipse2D.Double(-companionSep_arcsec, -companionSep_arcsec, 2*companionSep_arcsec, 2*companionSep_arcsec);
		companionTrackAnnotation = new XYShapeAnnotation(ellipse, new BasicStroke(3.0f), Color.red);
		plot.addAnnotation(companionTrackAnnotation);
	    
		if (drawLegend) {
			if (ptrCompanionTrajectory != null ) plot.removeAnnotation(ptrCompanionTrajectory);
			// The label pointer sits at 45°, where cos and sin are both about 0.707·sep.
			x   = companionSep_arcsec * Math.cos(Math.PI / 4.);
			y   = companionSep_arcsec * Math.sin(Math.PI / 4.);
			ptrCompanionTrajectory = new XYPointerAnnotation("Companion", x, y, getPointerRadialDirection(x,y));
			plot.addAnnotation(ptrCompanionTrajectory);
		}
	}
	
	/**
	 * Places one dot every stepTime_minutes of hour angle between −hourAngleMax_rad and
	 * +hourAngleMax_rad, at the corrected parallactic angle minus the companion position angle.
	 */
	private void drawnDotSeries(XYPlot plot, double delta_rad, double hourAngleMax_rad, double companionPA_rad) {

		double hourAngle_rad = 0;
		double parallacticAngle_rad = 0;
		double offset = 0;
		// South star means the declination is below the observatory latitude; this flag only gates
		// the outward offset.
		boolean southStar = delta_rad < latitude_rad;
		double previous;
		
		// -- drawn the dots templates 
		seriesTemplateDots.setNotify(false);
		seriesTemplateDots.clear();
		
		// Reference angle at the meridian, used to detect the first step where the angle grows.
		previous = getParallacticAngleDerotatorCorrected_rad( delta_rad, 0 );
		// Loop bound in seconds of time: with hourAngleMax_rad = 1, 57.3°/15·3600 ≈ 13751. With
		// 900 s steps this gives i = 0 … 13500, 16 dots.
		for( int i = 0; i <= (int)(Math.toDegrees(hourAngleMax_rad)/15.*3600); i+= (stepTime_minutes*60) ) {
			hourAngle_rad = Math.toRadians(i/3600.*15.);
		
			parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad( delta_rad, hourAngle_rad );
			
			// Once the angle rises for a non-south star, the offset is set to 0.5 and stays set,
			// moving every later dot on this side 0.5 outward.
			if ( (parallacticAngle_rad > previous) && !southStar) {offset = 0.5;} 
			previous = parallacticAngle_rad;
				
			seriesTemplateDots.add((intervalBoxRadius + offset) * Math.sin(parallacticAngle_rad - companionPA_rad),
					(intervalBoxRadius + offset) * Math.cos(parallacticAngle_rad - companionPA_rad));
		}
	
		// The offset is reset so the negative side decides its own outward shift.
		offset = 0;
		// The negative side starts one step before zero, so the meridian dot is not added twice;
		// with the 13751 bound it adds 15 dots from −900 to −13500.
		previous = getParallacticAngleDerotatorCorrected_rad( delta_rad, Math.toRadians(-(stepTime_minutes*60)/3600.*15.) );
		for( int i = -(stepTime_minutes*60); i >= -(int)(Math.toDegrees(hourAngleMax_rad)/15.*3600); i-=(stepTime_minutes*60) ) {
			
			hourAngle_rad = Math.toRadians(i/3600.*15.);
			parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad( delta_rad, hourAngle_rad );
			
			if ( (parallacticAngle_rad < previous) && !southStar ) {offset = 0.5;} 
			previous = parallacticAngle_rad;
			
			
			seriesTemplateDots.add((intervalBoxRadius + offset) * Math.sin(parallacticAngle_rad - companionPA_rad),
					(intervalBoxRadius + offset) * Math.cos(parallacticAngle_rad - companionPA_rad));
		
		}
		seriesTemplateDots.setNotify(true);
		// updatePlot empties the dataset before calling this, so the series is added back exactly
		// once per redraw.
		dataset.addSeries(seriesTemplateDots);
	}
	
	/**
	 * Draws the green start wedge, the red end wedge and a translucent pie between them, for the
	 * hour angles where the target is below airmassLimit during nautical night. Returns true when
	 * no limits exist.
	 */
	private boolean drawObservableZoneAnnotation(XYPlot plot, double alpha_rad, double delta_rad, double hourAngleMax_rad, double companionPA_rad) {
		
		double [] values;
		double begHourAngle_rad;
		double endHourAngle_rad;
		double duration_deg;
		
		// values[0] and values[1] are read as the start and end hour angles.
		values = AstroLibSkops.getHourAnglesObservabilityLimits_rad(airmassLimit, alpha_rad, delta_rad,
				AstronomicalData.getLstBegNauticNight_sec(), 
				AstronomicalData.getLstEndNauticNight_sec(), 
				latitude_rad, altitude_m);


		begHourAngle_rad = values[0];

		endHourAngle_rad = values[1];

		// Both set to −9999 is the no-limits case; the old zone annotations are removed and
		// nothing is drawn.
		if (begHourAngle_rad == -9999 && endHourAngle_rad == -9999) {

			if (endObservableZoneAnnotation != null) plot.removeAnnotation(endObservableZoneAnnotation);
			if (begObservableZoneAnnotation != null) plot.removeAnnotation(begObservableZoneAnnotation);	
			if (pieObservableZoneAnnotation != null) plot.removeAnnotation(pieObservableZoneAnnotation);	
			return true;  // no observability limits
		}
		
		boolean southStar = delta_rad < latitude_rad;
	
		// Start and end angles are taken relative to the companion position angle, matching the
		// dot and airmass mapping.
		double begParallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad( delta_rad,begHourAngle_rad) - companionPA_rad;
		double endParallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad( delta_rad,endHourAngle_rad) - companionPA_rad;
        double tempo;
		// When |dec| is below |lat|, the angle between the meridian and each limit is scanned in
		// 0.01 rad steps. The start keeps the largest angle found and the end keeps the smallest,
		// so the wedges mark the extremes rather than the end points.
		if (Math.abs(delta_rad) < Math.abs(latitude_rad)) {
			
			// we must check if there is a maxium PA between +-airmassHL
			if (begHourAngle_rad < 0) {
				double ah = -0.01;
				while (ah > begHourAngle_rad) {
					tempo = getParallacticAngleDerotatorCorrected_rad( delta_rad, ah) - companionPA_rad;
					begParallacticAngle_rad = Math.max(begParallacticAngle_rad, tempo);
					ah -= 0.01;
				}
			}
			if (endHourAngle_rad > 0) {
				double ah = 0.01;
				while (ah < endHourAngle_rad) {
					tempo = getParallacticAngleDerotatorCorrected_rad( delta_rad, ah) - companionPA_rad;
					endParallacticAngle_rad = Math.min(endParallacticAngle_rad, tempo);
					ah += 0.01;
				}
			}		
		}
		
		//--------- 
		double begPlotPA_deg = Math.toDegrees(begParallacticAngle_rad) -90.0;
		double endPlotPA_deg = Math.toDegrees(endParallacticAngle_rad) -90.0;
		duration_deg = endPlotPA_deg - begPlotPA_deg;

		// For non-south stars, the sweep is folded into −180..180: 270° becomes −90°, and −200°
		// becomes 160°.
		if (!southStar) {
			if (duration_deg > 180.0) duration_deg = -(360 - duration_deg);
			else if (duration_deg< -180.) duration_deg += 360.;
		}
			
		// draw pie at begining of observable zone
		if (begObservableZoneAnnotation != null) plot.removeAnnotation(begObservableZoneAnnotation);

		// A 0.5°-wide opaque green wedge centred on the start angle.
		begObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, 
						-pieRadius, 2 * pieRadius, 2 * pieRadius, begPlotPA_deg-0.25, 0.5, Arc2D.PIE), null , Color.black, new Color(0, 255, 0, 255));
		plot.addAnnotation(begObservableZoneAnnotation);
		
	    if (drawLegend) {
	    	if (arrowObservability != null) plot.removeAnnotation(arrowObservability); 		

			// The arrow direction is the standard angle of the start point. It sits at radius
			// 0.6·6.5 = 3.9 and is flipped a half turn for non-south stars.
			double angle_rad = (Math.PI / 2.) - begParallacticAngle_rad;
			double directionAngle = Math.toDegrees(angle_rad);
			if (!southStar) directionAngle += 180.; 

	        arrowObservability = getOutGoingArrow(plot, pieRadius * 0.6 * Math.cos(angle_rad), 	pieRadius * 0.6 * Math.sin(angle_rad), directionAngle, "Observability");
	        plot.addAnnotation(arrowObservability);
	    }
		
	    // draw pie at end of observable zone
		if (endObservableZoneAnnotation != null) plot.removeAnnotation(endObservableZoneAnnotation);	
	
		// A matching opaque red wedge at the end angle.
		endObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, 
				-pieRadius, 2 * pieRadius, 2 * pieRadius, endPlotPA_deg-0.25, 0.5, Arc2D.PIE), null , Color.black, new Color(255, 0, 0, 255));
		plot.addAnnotation(endObservableZoneAnnotation);
		
		// draw pie in between
		if (pieObservableZoneAnnotation != null) plot.removeAnnotation(pieObservableZoneAnnotation);	
		// The translucent fill (alpha 30) spans from the start angle over duration_deg, which may
		// be negative.
		pieObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, 
				-pieRadius, 2 * pieRadius, 2 * pieRadius, begPlotPA_deg, duration_deg, Arc2D.PIE), null, Color.black, new Color(0, 255, 0, 30));
		plot.addAnnotation(pieObservableZoneAnnotation);
		// False tells updatePlot that limits were found and drawn.
		return false;
	}
	
	/**
	 * Recomputes everything that depends on the target and the airmass limit. Does nothing until
	 * an OTU is set.
	 */
	private void updatePlot() {

	    if (otu == null) return;
		double companionSep_arcsec = otu.getCompanionSep_asec(); // asec
		double companionPA_deg = otu.getCompanionPA_deg();
		double companionPA_rad = Math.toRadians(companionPA_deg);
		double delta_rad = Math.toRadians(otu.getDelta_deg());
		double alpha_rad = Math.toRadians(otu.getAlpha_deg());

		// Largest hour angle at airmassLimit; a value above 99 means the target never reaches it.
		double hourAngleMax_rad = AstroLibSkops.convertAirmassDecRadToHaRad(airmassLimit, delta_rad, latitude_rad, altitude_m);
		
		// Raw double values are shown without formatting.
		companionPA_jtf.setText(companionPA_deg+"");
		companionSeparation_jtf.setText((companionSep_arcsec)+"");

		boolean southStar = delta_rad < latitude_rad;

		XYPlot plot = chartParallacticAngle.getXYPlot();
		
		// general clean up
		for (int i=0; i<pieForParallacticAngleAnnotation.length;i++) 
			if (pieForParallacticAngleAnnotation[i] != null) {
				plot.removeAnnotation(pieForParallacticAngleAnnotation[i]);
			}
		
		// The spider is drawn before the airmass check, so it stays visible even when clearPlot
		// empties the rest.
		drawSpider(plot, rotatorOffsetAngle_deg + offsetTrueNorth_deg);

		// check if the target ever reaches the airmass limit
		if (hourAngleMax_rad > 99.) { // no hour angle found for the airmass limit
			clearPlot();
			return;
		}
		
		// draw ellptical trackers for the companions
		drawnCompanionTemplateTrajectory(plot);
		drawnCompanionTrajectory(plot, companionSep_arcsec);

		// Emptying the dataset here lets drawnDotSeries add its series again without a duplicate.
		dataset.removeAllSeries();
		
		// drawn the limit due to airmass according to companion
		drawAirmassAnnotation(plot, delta_rad, companionPA_rad, southStar);
		
		// drawn the Series for each point if templates
		drawnDotSeries(plot, delta_rad, hourAngleMax_rad, companionPA_rad);
		
		// drawn circles at the begining and the end of the observable time
		boolean alwaysUnderAirmass = drawObservableZoneAnnotation(plot, alpha_rad, delta_rad, hourAngleMax_rad, companionPA_rad);
		if (alwaysUnderAirmass) return;
		
    }
	
	/**
	 * Draws the parts that depend on the OTU's timing: the north tick at the OTU start, and one
	 * pie per science template covering the rotation during its exposure.
	 */
	private void updatePosition() {
		
	    if (otu == null) return;
		double companionPA_deg = otu.getCompanionPA_deg();

		double alphaTarget_rad = Math.toRadians(otu.getAlpha_deg());
		double deltaTarget_rad = Math.toRadians(otu.getDelta_deg());

		boolean southStar = deltaTarget_rad < latitude_rad;

		XYPlot plot = chartParallacticAngle.getXYPlot();
					
		// drawn the north label indicator
		drawNorthLabel(plot, otu.getOtuStartObs_lstSec(), Math.toRadians(otu.getAlpha_deg()), deltaTarget_rad);
		
		// Drawn all pies corresponding to the observing sequence (1 pie per template)

		ArrayList<FieldRotationTpl> tplList = (ArrayList<FieldRotationTpl>) otu.getTplList();
		int index = 0;
		for (FieldRotationTpl template: tplList) {
			
			// Non-science templates are skipped and do not use up a pie slot.
			if (!template.isAScienceTemplate()) continue;
		
			// Get Hour Angle at the starting point and at the ending point then draw the arc
			double hourAngleStart_sec = AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(alphaTarget_rad, template.getExposureStart_lstSec()) * 3600. / 15.;
			double hourAngleStop_sec  = AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(alphaTarget_rad, template.getExposureEnd_lstSec()) * 3600. / 15.;

			double parallacticAngleStart_rad  = getParallacticAngleDerotatorCorrected_rad(deltaTarget_rad, Math.toRadians(hourAngleStart_sec/3600.*15.));
			double parallacticAngleStop_rad   = getParallacticAngleDerotatorCorrected_rad(deltaTarget_rad, Math.toRadians(hourAngleStop_sec/3600.*15.));
		
			// For non-south stars, the stop angle is moved back a full turn whenever it exceeds
			// the start, so the sweep is measured as a decreasing angle.
			if (!southStar && (parallacticAngleStop_rad > parallacticAngleStart_rad))
				parallacticAngleStop_rad -=     2 * Math.PI;
			
			// Same 90° Arc2D alignment as in the observable zone, measured relative to the
			// companion position angle.
			double pieStart_deg = Math.toDegrees(parallacticAngleStart_rad) - companionPA_deg - 90.0;
			double pieAngle_deg = Math.toDegrees(parallacticAngleStop_rad - parallacticAngleStart_rad);
			
			// Extents above 180 degrees have a full turn subtracted, and those below -180
			// have a full turn added, so each template pie spans at most a half turn.
			if (pieAngle_deg > 180.0) {
				pieAngle_deg = -(360 - pieAngle_deg) ;
			}
			else if (pieAngle_deg< -180.) pieAngle_deg += 360.;

			// Pies are indexed by the count of science templates only; the array holds nbTplMax
			// (150), so pies are drawn for at most that many science templates.
			if (index >= pieForParallacticAngleAnnotation.length) break;
			// Reusing slot index replaces the previous pie of the same science template on each
			// redraw.
			if (pieForParallacticAngleAnnotation[index] != null) plot.removeAnnotation(pieForParallacticAngleAnnotation[index]);

			pieForParallacticAngleAnnotation[index] = new XYShapeAnnotation(new Arc2D.Double(
						-pieRadius, -pieRadius, 2 * pieRadius, 2 * pieRadius, pieStart_deg, pieAngle_deg, Arc2D.PIE), new BasicStroke(1.0f),
					Color.black, new Color(0, 255, 0, 200));

			plot.addAnnotation(pieForParallacticAngleAnnotation[index]);
			
			// set exposure arrow
			if (drawLegend) {
				// Only the first science template gets the Exposure arrow, so there is one arrow
				// per redraw.
				if (index==0) { // only for the 1st science template
					
					if (arrowExposure != null ) plot.removeAnnotation(arrowExposure);
					// Standard angle of the pie start, with the companion position angle added
					// back because parallacticAngleStart_rad still includes it.
					double angle_rad = (Math.PI / 2.) - parallacticAngleStart_rad  + Math.toRadians(companionPA_deg);
					double directionAngle = Math.toDegrees(angle_rad);
					if (!southStar) directionAngle += 180.; 
					
			        arrowExposure = getOutGoingArrow(plot, pieRadius * 0.7 * Math.cos(angle_rad), 	pieRadius * 0.7 * Math.sin(angle_rad), directionAngle, "Exposure");
			        plot.addAnnotation(arrowExposure);
			    }				
			}
			
			index ++;
		}
	}
	

	/**
	 * The third argument acts as the radius: airmass callers pass pieRadius, so line ends land on
	 * the pie rim. The result uses the same sin/cos mapping as the dots.
	 */
	private XYCoordinates convertHaRadDecRadtoXY(double hourAngle_rad,
			double delta_rad,
			double companionSep_arcsec,
			double companionPA_rad) {

		double parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad( delta_rad, hourAngle_rad);
		double x = companionSep_arcsec * Math.sin(parallacticAngle_rad - companionPA_rad);
		double y = companionSep_arcsec * Math.cos(parallacticAngle_rad - companionPA_rad);	
		return new XYCoordinates(x,y);
	}

	/**
	 * Subtracts the rotator offset and the true-north offset from the library parallactic angle.
	 * Every pie, dot, line and wedge uses this.
	 */
	private double getParallacticAngleDerotatorCorrected_rad(double deltaTarget_rad, double hourAngle_rad) {
		
		return AstroLibSkops.getParallacticAngle_rad(latitude_rad,
								      			deltaTarget_rad,
								      			hourAngle_rad) - (Math.toRadians(rotatorOffsetAngle_deg) + offsetTrueNorth_rad);
	}
	
	
	/**
	 * clearPlot runs first because a redraw with the legend off skips the pointer code, which
	 * would otherwise leave old pointers on the plot.
	 */
	public void setDrawLegend(boolean drawLegend) {
		this.drawLegend = drawLegend;
		clearPlot();
		fullUpdate();
	}
	
	/**
	 * Single redraw entry point: reads the rotator offset, then runs updatePlot and updatePosition
	 * in that order.
	 */
	public void fullUpdate(){

		// convert and send the plot parameters
		if (otu == null) {
			clearPlot();
			return;
		} 
		// The model's value overrides the local field, so slider and chart follow the model.
		rotatorOffsetAngle_deg = model.getRotatorOffsetAngle();
		// setValue fires the slider listener only if the value changes. That listener writes the
		// integer angle to the model and redraws once more before this call continues.
		rotatorOffsetAngleSlider.setValue((int) model.getRotatorOffsetAngle());
		updatePlot();
		updatePosition();
	}
	
	/**
	 * Setting null clears the plot through fullUpdate.
	 */
	public void setOtu(FieldRotationOtu otu) {
		
		this.otu = otu;
		fullUpdate();
	}

	/**
	 * Takes the latitude in degrees, stores it in radians, then redraws.
	 */
	public void setObservatoryLocation(double latitude_deg, double altitude_m) {

		
		latitude_rad = Math.toRadians(latitude_deg);
		this.altitude_m = altitude_m;
		
		fullUpdate();
	}
	
	/**
	 * The new limit applies at the next fullUpdate, which runs immediately.
	 */
	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
		fullUpdate();
	}
	
}
