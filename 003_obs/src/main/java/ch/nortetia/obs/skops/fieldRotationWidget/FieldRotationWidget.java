/*
 * Plots, in a Swing panel built around a JFreeChart chart, how a target's field turns in the
 * instrument frame as its hour angle changes. Every element is an annotation or dot on a fixed
 * square plot centred on the star, in arcseconds. setOtu, setAirmassLimit, setObservatoryLocation,
 * setDrawLegend and the optional rotator slider all lead to fullUpdate. fullUpdate runs updatePlot
 * (spiders, circles, airmass lines, dot series, observability zone) and then updatePosition
 * (true-north tick and one wedge per science template). Every position angle comes from
 * getParallacticAngleDerotatorCorrected_rad, which uses the shared rotator and true-north offsets.
 * Each draw method removes the annotation held in its field before adding a new one, so repeated
 * updates replace the drawing instead of piling up.
 */
package ch.nortetia.obs.skops.fieldRotationWidget;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.util.Coordinates;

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

/**********************************************
 *
 *
 *Panel showing the field rotation in pupil tracking mode.
 *
 *
 **********************************************/
public class FieldRotationWidget extends JPanel {
    private static final long serialVersionUID = -1360179165941785079L;

    /** JFreeChart showing the field rotation. * */
    private JFreeChart chartParallacticAngle;

    /** Datas for dots of the parallactic angle curve. **/
    private XYSeriesCollection dataset;

    /** Series of the time interval dots. **/
    private XYSeries seriesTemplateDots;

    /** Working cartesian coordinates. **/
    private Coordinates coordinates;

    /** airmass non static horizontal chartAnnotation. **/
    private XYLineAnnotation airmassBeg2_0 = null, airmassEnd2_0 = null,
    airmassBeg1_5 = null, airmassEnd1_5 = null, airmassBeg1_2 = null,
    airmassEnd1_2 = null;

    /** airmass pie Annotation. **/
    private XYShapeAnnotation begObservableZoneAnnotation, endObservableZoneAnnotation,
    pieObservableZoneAnnotation, pieForParallacticAngleAnnotation[] = null;
    
    /** Spider annotations. **/
    private XYLineAnnotation spiderA, spiderB;
    
    /** Annotations for labeling the True North axis direction. **/
    private XYLineAnnotation ticNorthAnnotation = null;
    private XYTextAnnotation labelNorthAnnotation = null;

    /** Annotations for the template and companion trajectories. **/
    private XYShapeAnnotation templateTrackAnnotation[], companionTrackAnnotation;

    /** Legend arrows and pointers. **/
    private XYPointerAnnotation arrowRise, arrowObservability, arrowExposure,
    ptrSpider, ptrAm20E, ptrAm15E, ptrAm12E,
    ptrAm20B, ptrAm15B, ptrAm12B, ptrCompanionTrajectory;

    /** Companion info fields. **/
    private JTextField companionSeparation_jtf, companionPA_jtf;

    /** Companion positions. **/
    private double rhoTemplate_arcsec[] = {0.1, 0.5, 1., 3., 6.};
    /**
     * Five, from the separations above; templateTrackAnnotation is sized from it, so each added
     * separation adds one grey circle.
     */
    private final int nbTemplates = rhoTemplate_arcsec.length;

    /**
     * Time interval in minute for template dots.
     **/
    private int stepTime_minutes = 15;

    /** Number of templates maximum for dot graph. **/
    private final int nbTplMax = 20;

    /** Zone size parameters in arcsec. **/
    private double 	pieRadius = 6.5;
    /**
     * Radius of the dot ring. A dot is drawn at 6.5, or 0.5 further out at 7.0 once drawnDotSeries
     * sets its offset, so every dot stays inside the ±7.5 axis range.
     */
    private double 	intervalBoxRadius = 6.5;

    /**
     * When false, the draw methods neither create nor remove pointers and arrows, so legend
     * annotations already on the plot stay until clearPlot removes them.
     */
    private boolean drawLegend = true;

    /** Slider controling the instrument rotator offset position. **/
    private JSlider rotatorOffsetAngleSlider;

    /** Offset angle to the regular telescope horizontale reference set by the instrument software. **/
    private double rotatorOffsetAngle_deg = 0, offsetTrueNorth_deg = 134.23, offsetTrueNorth_rad = Math.toRadians(offsetTrueNorth_deg);

    /** Observation Unit Template. */
    private FieldRotationOtu otu = null;

    /** Site latitude and altitude. **/
    private double latitude_rad = 0., altitude_m = 0.;

    /** airmass limit for the observability tracks. **/
    private double airmassLimit = 2.;

    /** Rotator model. **/
    private FieldRotationModel model = null;

    /**
     * Constructor.
     * @param latitude_rad site latitude
     * @param altitude_m site altitude
     */	
	public FieldRotationWidget(double latitude_rad, double altitude_m) {
        super();
        // Latitude is taken in radians here, whereas setObservatoryLocation takes degrees.
        this.latitude_rad = latitude_rad; this.altitude_m = altitude_m;
        // With no model, buildGui adds no slider and fullUpdate never reads an offset, so
        // rotatorOffsetAngle_deg stays 0.
        buildGui();
    }

    /**
     * Constructor.
     * @param model instrument rotator model
     * @param latitude_rad site latitude
     * @param altitude_m site altitude
     */
	public FieldRotationWidget(FieldRotationModel model, double latitude_rad, double altitude_m) {
        super();
        // The model must be set before buildGui, which adds the rotator slider only when a model
        // is present.
        this.model = model;
        this.latitude_rad = latitude_rad; this.altitude_m = altitude_m;
        buildGui();
    }

    /**
     * Build all GUI components.
     */
    private void buildGui() {
        // buildGui must run before any update: every draw method uses the dataset, annotation
        // arrays and series created here, and createGraph1 binds the chart to this dataset.
        dataset = new XYSeriesCollection();
        templateTrackAnnotation = new XYShapeAnnotation[nbTemplates];

        // One slot per science template, at most nbTplMax (20); updatePosition reuses the slots by
        // index on each update.
        pieForParallacticAngleAnnotation = new XYShapeAnnotation[nbTplMax];

        // The legend name is fixed from stepTime_minutes at build time, so it reads "15[min]
        // interval". Autosort is off, so dots keep the order in which they are added.
        seriesTemplateDots = new XYSeries(Integer.toString(stepTime_minutes) + "[min] interval", false);

        // Scratch value, reassigned by drawAirmassAnnotation with each computed point.
        coordinates = new Coordinates(0.,0.);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // ---------graph panel 1 creation------------------
        add(createGraph1());

        // ---------companion parameter panel------------------
        add(createCompanionPanelInfo());

        // The slider goes last, below the info panel, and only with a model, because its listener
        // writes into the model.
        if (model!= null) add(createPositionAngleSlider());

    }

    /**
     * Creates the slider controling the rotator positon and zero offset in the instrument software.
     */
    private JSlider createPositionAngleSlider() {
        // Whole degrees from 0 to 360, starting at 0; the listener uses the integer value directly
        // as the rotator offset.
        rotatorOffsetAngleSlider = new JSlider(JSlider.HORIZONTAL, 0, 360, 0);

        //Turn on labels at major tick marks.
        rotatorOffsetAngleSlider.setMajorTickSpacing(60);
        rotatorOffsetAngleSlider.setMinorTickSpacing(10);
        rotatorOffsetAngleSlider.setPaintTicks(true);
        rotatorOffsetAngleSlider.setPaintLabels(true);
        rotatorOffsetAngleSlider.setBorder(BorderFactory.createTitledBorder("Rotator Offset Angle (INS.CPRT.POSANG)"));

        // Each slider move stores the offset, pushes it into the model and redraws. fullUpdate
        // then calls setValue on this slider again. JSlider fires a change only when its value
        // actually differs, so that call does not re-enter here when the model returns the same
        // whole-degree value.
        rotatorOffsetAngleSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JSlider sourceSlider = (JSlider)e.getSource();
                int val = sourceSlider.getValue();
                rotatorOffsetAngle_deg = val;
                model.setRotatorOffsetAngle(val);
                fullUpdate();
            }
        });
        return rotatorOffsetAngleSlider;
    }
    /**
     * Create the panel showing the target companion info.
     * @return
     */
    private JPanel createCompanionPanelInfo() {
        // Read-only display of the companion separation and position angle; updatePlot fills it on
        // every update that has an OTU.
        final JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

        pane.add(new JLabel("Companion:          Separation[asec]="));
        companionSeparation_jtf = new JTextField();
        companionSeparation_jtf.setEditable(false);
        // Preferred and maximum sizes are both fixed, so the horizontal BoxLayout keeps each field
        // at 150x25 instead of stretching it across the row.
        companionSeparation_jtf.setPreferredSize(new Dimension(150,25));
        companionSeparation_jtf.setMaximumSize(new Dimension(150,25));
        pane.add(companionSeparation_jtf);

        pane.add(new JLabel("          Phi[d]="));
        companionPA_jtf = new JTextField();
        companionPA_jtf.setEditable(false);
        companionPA_jtf.setPreferredSize(new Dimension(150,25));
        companionPA_jtf.setMaximumSize(new Dimension(150,25));
        pane.add(companionPA_jtf);

        return pane;
    }

    /**
     * Creates graph 'Observability Parallactic angle'.
     * 
     * @return a ChartPanel
     */
    private ChartPanel createGraph1() {
    	// Legend and tooltips are on and URLs are off. The chart is bound to the shared dataset,
    	// which only ever receives the dot series.
    	chartParallacticAngle = ChartFactory.createXYLineChart(
                "Field rotation in Pupil Tracking mode",
                "Delta X [asec]",
                "Delta Y [asec]",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);
        // Series 0 is the dot series: hollow magenta markers with no connecting line.
        final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setAutoPopulateSeriesShape(false);
        renderer.setSeriesShapesVisible(0, true);
        renderer.setSeriesShapesFilled(0, false);
        renderer.setSeriesLinesVisible(0, false);
        renderer.setSeriesPaint(0, Color.magenta);

        final XYPlot plot = chartParallacticAngle.getXYPlot();
        
        final ValueAxis xValueAxis = plot.getDomainAxis();
        // Auto range is off on both axes, so the frame stays at ±(pieRadius+1), which is ±7.5
        // arcsec with the default 6.5, however far lines such as the spiders extend.
        xValueAxis.setAutoRange(false);
        xValueAxis.setRange(new Range (-pieRadius-1.,pieRadius+1.));

        final ValueAxis yValueAxis = plot.getRangeAxis();
        yValueAxis.setAutoRange(false);
        yValueAxis.setRange(new Range(-pieRadius-1., pieRadius+1.));

        plot.setRenderer(renderer);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

        final ChartPanel parallacticAnglePanel = new ChartPanel(chartParallacticAngle);
        parallacticAnglePanel.setPreferredSize(new Dimension(550, 600));
        // Zoom is disabled on both axes to keep that fixed square frame.
        parallacticAnglePanel.setDomainZoomable(false);
        parallacticAnglePanel.setRangeZoomable(false);
        return parallacticAnglePanel;
    }

    /** 
     * Draw chartAnnotation for airmass.
     * 
     * @param delta_rad
     *            Star delta coordinate.
     * @param companionPA_rad
     *            Companion position angle.
     * @param southStar
     *            True when the star is south of the site latitude.
     */
    private void drawAirmassAnnotation(XYPlot plot, double delta_rad, double companionPA_rad, boolean southStar) {  	
    	// For airmass 1.2, 1.5 and 2.0, draws two radial lines from the centre to the pie edge, at
    	// +HA and -HA for that airmass. convertHaRadDecRadtoXY places each end where a dot of the
    	// same hour angle would sit. Higher airmass gets a thicker, darker stroke (1 light grey, 2
    	// grey, 3 black). A hour angle of 99 or more skips that airmass.
    	double hourAngle_rad = 0.;

        // Remove the previous airmass lines and pointers.
    	if (airmassBeg2_0 != null) plot.removeAnnotation(airmassBeg2_0);
    	if (airmassEnd2_0 != null) plot.removeAnnotation(airmassEnd2_0);
    	if (airmassBeg1_5 != null) plot.removeAnnotation(airmassBeg1_5);
    	if (airmassEnd1_5 != null) plot.removeAnnotation(airmassEnd1_5);       
    	if (airmassBeg1_2 != null) plot.removeAnnotation(airmassBeg1_2);
    	if (airmassEnd1_2 != null) plot.removeAnnotation(airmassEnd1_2);
        if (ptrAm12E != null) plot.removeAnnotation(ptrAm12E);
        if (ptrAm15E != null) plot.removeAnnotation(ptrAm15E);
        if (ptrAm20E != null) plot.removeAnnotation(ptrAm20E);
        if (ptrAm12E != null) plot.removeAnnotation(ptrAm12B);
        if (ptrAm15B != null) plot.removeAnnotation(ptrAm15B);
        if (ptrAm20B != null) plot.removeAnnotation(ptrAm20B);

        hourAngle_rad = AstroLibSkops.convertAirmassDecRadToHaRad(1.2, delta_rad, latitude_rad, altitude_m);     	
        if (hourAngle_rad < 99.0) {
        	coordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassBeg1_2=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(1.0f), Color.lightGray);
        	if (drawLegend) {
        		ptrAm12E = new XYPointerAnnotation("AM=1.2", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm12E);
        	}
        	// Same airmass at the negated hour angle, the mirror point on the other side of the
        	// meridian.
        	coordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassEnd1_2=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(1.0f), Color.lightGray);
        	if (drawLegend) {
        		ptrAm12B = new XYPointerAnnotation("AM=1.2", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm12B);
        	}
        	plot.addAnnotation(airmassBeg1_2);
        	plot.addAnnotation(airmassEnd1_2);
        }

        hourAngle_rad = AstroLibSkops.convertAirmassDecRadToHaRad(1.5, delta_rad, latitude_rad, altitude_m);     	
        if (hourAngle_rad<99.0) {
        	coordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassBeg1_5=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(2.0f), Color.gray);
        	if (drawLegend) {
        		ptrAm15E = new XYPointerAnnotation("AM=1.5", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm15E);
        	}
        	coordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassEnd1_5=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(2.0f), Color.gray);
        	if (drawLegend) {
        		ptrAm15B = new XYPointerAnnotation("AM=1.5", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm15B);
        	}
        	plot.addAnnotation(airmassBeg1_5);
        	plot.addAnnotation(airmassEnd1_5);
        }

        // Here the value is made positive before the check and before the +HA/-HA pair, so its
        // sign does not decide which line lands on which side.
        hourAngle_rad = Math.abs(AstroLibSkops.convertAirmassDecRadToHaRad(2.0, delta_rad, latitude_rad, altitude_m));
        if (hourAngle_rad<99.0) {  	
        	coordinates = convertHaRadDecRadtoXY(hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassBeg2_0=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(3.0f), Color.black);	
        	if (drawLegend) {
        		ptrAm20E = new XYPointerAnnotation("AM=2.0", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm20E);
        	}
        	coordinates = convertHaRadDecRadtoXY(-hourAngle_rad, delta_rad, pieRadius, companionPA_rad);
        	airmassEnd2_0=new XYLineAnnotation(0, 0, coordinates.getX(), coordinates.getY(), new BasicStroke(3.0f), Color.black);
        	if (drawLegend) {
        		ptrAm20B = new XYPointerAnnotation("AM=2.0", coordinates.getX(), coordinates.getY(), getPointerRadialDirection(coordinates));
        		plot.addAnnotation(ptrAm20B);
        	}
        	// The Rise arrow reuses coordinates, which at this point holds the -HA point for
        	// airmass 2.0.
        	if (drawLegend) {
        		if (arrowRise != null) plot.removeAnnotation(arrowRise);
        		// atan2(x, y) measures the angle from +Y toward +X, the convention of
        		// convertHaRadDecRadtoXY. cos(PI/2 - angle) and sin(PI/2 - angle) equal sin(angle)
        		// and cos(angle), so the arrow sits on that same radial line at 0.8 pieRadius, 5.2
        		// arcsec by default. Example: the point (0, -6.5) gives angle PI and an arrow
        		// position of (0, -5.2).
        		double angle = Math.atan2(coordinates.getX(), coordinates.getY());
        		double directionAngle = Math.toDegrees(Math.atan2(coordinates.getX(), coordinates.getY()));
        		// For stars that are not south of the site latitude, the arrow direction is turned
        		// by 180 degrees before the 90 - angle mapping.
        		if (!southStar) directionAngle += 180.;
        		arrowRise = getOutGoingArrow(plot, pieRadius * 0.8 * Math.cos(Math.PI / 2. - angle), pieRadius * 0.8 * Math.sin(Math.PI / 2. - angle),
        				90. - directionAngle, "Rise");
        		plot.addAnnotation(arrowRise);
        	}

        	plot.addAnnotation(airmassBeg2_0);
        	plot.addAnnotation(airmassEnd2_0);

        }
    }

    /**
     * Clear pie for parralactic angle chart panel.
     */
    private void clearPlot() {
        // Removes the dot series and most annotations kept in fields, but not the spider lines or
        // the template and companion circles; updatePlot redraws those on each pass. The fields
        // keep their references, and the next draw call removes them again before replacing them.
        final XYPlot plot = chartParallacticAngle.getXYPlot();
        dataset.removeAllSeries();
        for (int i=0;i<pieForParallacticAngleAnnotation.length;i++)
            if (pieForParallacticAngleAnnotation[i] != null) plot.removeAnnotation(pieForParallacticAngleAnnotation[i]);
    	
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
        
        if (ptrAm12E != null) plot.removeAnnotation(ptrAm12E);
        if (ptrAm15E != null) plot.removeAnnotation(ptrAm15E);
        if (ptrAm20E != null) plot.removeAnnotation(ptrAm20E);
        
        if (ptrAm12E != null) plot.removeAnnotation(ptrAm12B);
        if (ptrAm15B != null) plot.removeAnnotation(ptrAm15B);
        if (ptrAm20B != null) plot.removeAnnotation(ptrAm20B);
        
        if (ptrCompanionTrajectory !=null) plot.removeAnnotation(ptrCompanionTrajectory);
        if (ptrSpider!=null) plot.removeAnnotation(ptrSpider);
        
        if (arrowRise != null) plot.removeAnnotation(arrowRise);
        if (arrowExposure != null) plot.removeAnnotation(arrowExposure);
        if (arrowObservability != null) plot.removeAnnotation(arrowObservability);
    }

    /**
     * Draw instrument spiders.
     * @param derotatorPositionAngle_deg Instrument rotator position+offset
     */
    private void drawSpider(XYPlot plot, double derotatorPositionAngle_deg) {
    	double  dx, dy;
    	
    	
    	// Twice the pie radius (13 arcsec by default), so both lines run past the ±7.5 frame and
    	// show as bars across the whole plot.
    	double radius = 2.*pieRadius; // for the spider!

    	// Each spider is a line through the centre joining two angles 180 degrees apart,
    	// 50.5/230.5 and 129.5/309.5, plus the derotator angle, so the two arms cross 79 degrees
    	// apart. Angles run counter-clockwise from +X. Example: with a zero rotator offset,
    	// updatePlot passes 134.23, so spider A starts at 50.5 + 134.23 = 184.73 degrees.
    	dx = radius * Math.cos(Math.toRadians(+50.5 + derotatorPositionAngle_deg));
        dy = radius * Math.sin(Math.toRadians(+50.5 + derotatorPositionAngle_deg));
        double  x2 = radius * Math.cos(Math.toRadians(+230.5  + derotatorPositionAngle_deg));
        double  y2 = radius * Math.sin(Math.toRadians(+230.5 + derotatorPositionAngle_deg));
        
        if (spiderA != null) plot.removeAnnotation(spiderA);
        if (spiderB != null) plot.removeAnnotation(spiderB);
        
        spiderA = new XYLineAnnotation(dx, dy, x2, y2, new BasicStroke(8.0f), Color.lightGray);
        
    	dx = radius * Math.cos(Math.toRadians(+129.5  + derotatorPositionAngle_deg));
        dy = radius * Math.sin(Math.toRadians(+129.5 + derotatorPositionAngle_deg));
        x2 = radius * Math.cos(Math.toRadians(+309.5  + derotatorPositionAngle_deg));
        y2 = radius * Math.sin(Math.toRadians(+309.5 + derotatorPositionAngle_deg));
        spiderB = new XYLineAnnotation(dx, dy, x2, y2, new BasicStroke(8.0f), Color.lightGray);
        
        plot.addAnnotation(spiderA);       
        plot.addAnnotation(spiderB);
        
        if (drawLegend) {
            //pointer on the first spider arm.
            if (ptrSpider != null) plot.removeAnnotation(ptrSpider);
            // The Spider label points at the first arm just outside the pie, at 1.1 pieRadius =
            // 7.15 arcsec, still inside the frame.
            radius = 1.1 * pieRadius;
        	dx = radius * Math.cos(Math.toRadians(+50.5 + derotatorPositionAngle_deg));
            dy = radius * Math.sin(Math.toRadians(+50.5 + derotatorPositionAngle_deg));
        	ptrSpider = new XYPointerAnnotation("Spider", dx, dy,
        			getPointerParalleleDirection(dx, dy));
  
            plot.addAnnotation(ptrSpider);
        }
    	
    }

    /**
     * Pointer angle for a parallel direction.
     */
    private double getPointerParalleleDirection(double x1, double y1) {
        // atan2 with swapped arguments gives the angle from +Y toward +X, which equals
        // getPointerRadialDirection plus PI/2. Example: (1, 1) gives PI/4.
        return Math.atan2(x1, y1);
    }

    /**
     * Pointer angle for a radial direction.
     */
    private double getPointerRadialDirection(double x1, double y1) {
        // Example: a point straight up, (0, 6.5), gives atan2 = 0 and a pointer angle of -PI/2; a
        // point at (6.5, 0) gives 0.
        return Math.atan2(x1, y1) - Math.PI / 2.;
    }

    /**
     * Pointer angle for a radial direction.
     */
    private double getPointerRadialDirection(Coordinates coord) {
        // Same formula as the two-argument version, taking a Coordinates value.
        return Math.atan2(coord.getX(), coord.getY()) - Math.PI / 2.;
    }

    /**
     * Build an outgoing arrow.
     * 
     * @param angle_deg
     *            Direction of the arrow.
     */
    private XYPointerAnnotation getOutGoingArrow(XYPlot plot, double x, double y, double angle_deg, String text) {
        // angle_deg is mapped to a = 270 - angle_deg in radians. Since cos(2PI - a) = cos a and
        // sin(2PI - a) = -sin a, the arrow tip moves to (x - 1.1 cos a, y + 1.1 sin a). Example:
        // angle_deg = 90 gives a = PI and a tip 1.1 arcsec to the right of (x, y).
        double angleFreeChart_rad = Math.toRadians(360 - angle_deg - 90);
        double xArrow = x - 1.1 * Math.cos(2. * Math.PI - angleFreeChart_rad);
        double yArrow = y -1.1 * Math.sin(2. * Math.PI - angleFreeChart_rad);
        XYPointerAnnotation ptr = new XYPointerAnnotation(text, xArrow, yArrow,
                angleFreeChart_rad);
        // A tip radius of 0 puts the arrow head exactly on the computed point. The base radius of
        // 36 and the label offset of 15 are in screen units and give a long shaft with the text
        // beyond it.
        ptr.setTipRadius(0);
        ptr.setBaseRadius(36);
        ptr.setLabelOffset(15);

        return ptr;
    }

    /**
     * Draw label and tic for True North axis.
     */
    private void drawNorthLabel(XYPlot plot, double startObs_lstSec, double alpha_rad, double delta_rad) {
        double hourAngleStart_rad = -AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, startObs_lstSec);

        double northAngle_rad = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, hourAngleStart_rad) + Math.toRadians(rotatorOffsetAngle_deg) + offsetTrueNorth_rad;
        // Adding PI/2 turns (cos, sin) into (-sin, cos) of the summed angle. With a sum of 0, the
        // tick runs straight up from (0, 6.7) to (0, 6.9) and the N label sits at (0, 7.3).
        northAngle_rad += Math.PI/2.;

        if (ticNorthAnnotation!=null) plot.removeAnnotation(ticNorthAnnotation);
        ticNorthAnnotation = new XYLineAnnotation((pieRadius+0.2)*Math.cos(northAngle_rad), (pieRadius+0.2)*Math.sin(northAngle_rad),
                (pieRadius+0.4)*Math.cos(northAngle_rad), (pieRadius+0.4)*Math.sin(northAngle_rad), new BasicStroke(5,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), Color.black);
        plot.addAnnotation(ticNorthAnnotation);

        if (labelNorthAnnotation!=null) plot.removeAnnotation(labelNorthAnnotation);
        labelNorthAnnotation = new XYTextAnnotation("N", (pieRadius+0.8)*Math.cos(northAngle_rad), (pieRadius+0.8)*Math.sin(northAngle_rad));
        labelNorthAnnotation.setFont(new Font("SansSerif", Font.BOLD, 15));

        plot.addAnnotation(labelNorthAnnotation);
    }
    
    /**
     * Draws one thin grey reference circle for each separation in rhoTemplate_arcsec. Ellipse2D
     * takes the top-left corner and the size, so radius r centred on 0 becomes corner (-r, -r)
     * with width 2r. Example: r = 3 gives corner (-3, -3) and size 6.
     */
    private void drawnCompanionTemplateTrajectory(XYPlot plot) {
        for (int i = 0; i < templateTrackAnnotation.length; i++) {
            if (templateTrackAnnotation[i] != null) plot.removeAnnotation(templateTrackAnnotation[i]);
            templateTrackAnnotation[i] = new XYShapeAnnotation(new Ellipse2D.Double(-rhoTemplate_arcsec[i], -rhoTemplate_arcsec[i], 2.0 * rhoTemplate_arcsec[i],  2.0 * rhoTemplate_arcsec[i]), new BasicStroke(1.0f), Color.lightGray);
            plot.addAnnotation(templateTrackAnnotation[i]);
        }        
    }
    
    /**
     * Draws a thick red circle of radius companionSep_arcsec, replacing the previous one, plus an
     * optional Companion pointer.
     */
    private void drawnCompanionTrajectory(XYPlot plot, double companionSep_arcsec) {
        if (companionTrackAnnotation != null) plot.removeAnnotation(companionTrackAnnotation);
        companionTrackAnnotation = new XYShapeAnnotation(new Ellipse2D.Double(-companionSep_arcsec, -companionSep_arcsec, 2.0 * companionSep_arcsec,  2.0 * companionSep_arcsec), new BasicStroke(3.00f), Color.red);
        plot.addAnnotation(companionTrackAnnotation);
        if (drawLegend) {
            //pointer at 45 degrees on the companion trajectory.
            if (ptrCompanionTrajectory != null) plot.removeAnnotation(ptrCompanionTrajectory);
            // The label point is at 45 degrees. Example: a 2 arcsec separation gives (1.414,
            // 1.414) and a pointer angle of PI/4 - PI/2 = -PI/4.
            double x1 = (companionSep_arcsec)*Math.cos(Math.PI/4.);
            double y1 = (companionSep_arcsec)*Math.sin(Math.PI/4.);
           	ptrCompanionTrajectory=new XYPointerAnnotation("Companion", x1, y1, getPointerRadialDirection(x1, y1));
            plot.addAnnotation(ptrCompanionTrajectory);
        }
    }
    
    /**
     * Places one dot every stepTime_minutes of hour angle, at radius intervalBoxRadius and at the
     * corrected parallactic angle minus the companion PA. It first runs from the meridian out to
     * +hourAngleMax, then from one step before the meridian back to -hourAngleMax, so the meridian
     * dot is added once.
     */
    private void drawnDotSeries(XYPlot plot, double delta_rad, double hourAngleMax_rad, double companionPA_rad) {
        double parallacticAngle_rad = 0., hourAngle_rad;
        // South here means declination below the site latitude. Only for the other stars does a
        // change in the direction of the angle push later dots outward.
        boolean  southStar = delta_rad<latitude_rad;
          
        // Notification is off while the series fills, so listeners get one change at
        // setNotify(true) instead of one per dot.
        seriesTemplateDots.setNotify(false);
        seriesTemplateDots.clear();

        //Subdivide both hour angle slope
        hourAngle_rad = 0.;
        double previous = 0.;
        double offset = 0;
        previous = getParallacticAngleDerotatorCorrected_rad(delta_rad, 0.);

        // The loop counter is in seconds of time. 15 minutes is 900 s and 3600 s is 15 degrees, so
        // each step is 3.75 degrees of hour angle. Example: an hourAngleMax of 30 degrees gives a
        // limit of 7200 s and dots at i = 0, 900, ..., 7200, nine on this side. The int cast drops
        // any partial step.
        for (int i = 0; i <= (int) (Math.toDegrees(hourAngleMax_rad) / 15. * 3600.); i = i + stepTime_minutes * 60) {
            hourAngle_rad = Math.toRadians(((double) i) / 3600. * 15.);
            parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad(delta_rad, hourAngle_rad);
            // previous starts at the meridian value, so the first dot cannot set the offset. Once
            // the angle rises for a non-south star, the offset stays 0.5 for every later dot on
            // this side, because nothing in the loop resets it.
            if (parallacticAngle_rad > previous && !southStar) {
                offset = 0.5;
            }
            previous = parallacticAngle_rad;
            seriesTemplateDots.add((intervalBoxRadius+offset) * Math.sin(parallacticAngle_rad - companionPA_rad),
                    (intervalBoxRadius+offset) * Math.cos(parallacticAngle_rad - companionPA_rad));
        }
        
        // The offset is reset for the negative side. previous starts at the first negative step,
        // so that step compares equal and cannot set it; here it is a falling angle that sets the
        // offset. In the 30-degree example this side adds eight dots, seventeen in all.
        offset = 0;
        previous = getParallacticAngleDerotatorCorrected_rad(delta_rad, Math.toRadians(-(stepTime_minutes * 60) / 3600. * 15.));

        for (int i = -(stepTime_minutes * 60); i >= -(int) (Math.toDegrees(hourAngleMax_rad) / 15. * 3600.); i = i - stepTime_minutes * 60) {
            hourAngle_rad = Math.toRadians(((double) i) / 3600. * 15.);
            parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad(delta_rad, hourAngle_rad);
            if (parallacticAngle_rad < previous && !southStar) {
                offset = 0.5;
            }
            previous = parallacticAngle_rad;
            seriesTemplateDots.add((intervalBoxRadius+offset) * Math.sin(parallacticAngle_rad	- companionPA_rad),
                    (intervalBoxRadius+offset) * Math.cos(parallacticAngle_rad - companionPA_rad));
        }

        seriesTemplateDots.setNotify(true);
        // updatePlot emptied the dataset just before, so this series becomes series 0 again and
        // gets the renderer settings.
        dataset.addSeries(seriesTemplateDots);
      }
    
    /**
     * Marks the hour-angle window that the library returns for airmassLimit within the
     * nautical-night LST bounds. It draws a green 0.5-degree tick at the start, a red one at the
     * end and a faint green wedge between. If both limits come back as -9999, it removes the three
     * zone shapes and returns true; otherwise it returns false.
     */
    private boolean drawObservableZoneAnnotation(XYPlot plot, double alpha_rad, double delta_rad, double hourAngleMax_rad,  double companionPA_rad) {
        double begHourAngle_rad, endHourAngle_rad, begParallacticAngle_rad, endParallacticAngle_rad;
        double begPlotPA_deg, endPlotPA_deg, duration_deg;
        boolean  southStar = delta_rad<latitude_rad;
        double[] values = AstroLibSkops.getHourAnglesObservabilityLimits_rad(airmassLimit , alpha_rad, delta_rad, AstronomicalData.getLstBegNauticNight_sec(),
                AstronomicalData.getLstEndNauticNight_sec(), latitude_rad, altitude_m);
        begHourAngle_rad = values[0]; endHourAngle_rad = values[1];
        if (begHourAngle_rad == -9999. && endHourAngle_rad == -9999.) {
            if (endObservableZoneAnnotation != null)  plot.removeAnnotation(endObservableZoneAnnotation);
            if (begObservableZoneAnnotation != null)  plot.removeAnnotation(begObservableZoneAnnotation);
            if (pieObservableZoneAnnotation != null)  plot.removeAnnotation(pieObservableZoneAnnotation);
            return true;
        }
        
        // The companion PA is subtracted at both ends, so the angles line up with the dot
        // positions.
        begParallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad(delta_rad, begHourAngle_rad) - companionPA_rad;
        endParallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad(delta_rad, endHourAngle_rad) - companionPA_rad;
        
        //Search the extreme parallactic angles within the interval, as they can lie inside it when |declination| < |latitude|
        if (Math.abs(delta_rad) < Math.abs(latitude_rad)) {
        	// Each scan walks out from the meridian in 0.01 rad steps (about 0.57 degrees). It
        	// keeps the largest angle on the negative side and the smallest on the positive side.
        	// A limit that lies on the other side of the meridian skips its scan.
        	double tempo = 0;
        	if (begHourAngle_rad < 0) {
        		for (double ah=-0.01; ah>begHourAngle_rad; ah-=0.01) {
        			tempo = getParallacticAngleDerotatorCorrected_rad(delta_rad, ah) - companionPA_rad;
        			begParallacticAngle_rad = Math.max(begParallacticAngle_rad, tempo);
        		}
        	}
        	if (endHourAngle_rad > 0) {
        		for (double ah=0.01; ah<endHourAngle_rad; ah+=0.01) {
        			tempo = getParallacticAngleDerotatorCorrected_rad(delta_rad, ah) - companionPA_rad;
        			endParallacticAngle_rad = Math.min(endParallacticAngle_rad, tempo);
        		}
        	}
        }
        
        // Subtracting 90 degrees aligns the Java2D arc angle with the dot convention. Arc2D places
        // angle t at (cos t, -sin t) on the circle, and with t = q - 90 that is (sin q, cos q),
        // exactly where a dot at corrected angle q sits. An arc from t with extent d therefore
        // covers corrected angles q to q + d.
        begPlotPA_deg = Math.toDegrees(begParallacticAngle_rad) - 90;
        endPlotPA_deg = Math.toDegrees(endParallacticAngle_rad) - 90;
        // For non-south stars the span is folded into -180..180. Example: end - beg = 250 becomes
        // -110, and -250 becomes 110.
        duration_deg = endPlotPA_deg - begPlotPA_deg;
        if (!southStar) {
            if (duration_deg > 180) {
                duration_deg = -(360 - duration_deg);
            } else if (duration_deg < -180) {
                duration_deg = duration_deg + 360;
            }
        }
        // plot angles run counter clockwise, shifted by -90 deg
        if (begObservableZoneAnnotation != null) plot.removeAnnotation(begObservableZoneAnnotation);
        // The tick starts 0.25 degrees before the boundary and spans 0.5 degrees, so it is centred
        // on the start angle.
        begObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, -pieRadius,
                2.0 * pieRadius,  2.0 * pieRadius, begPlotPA_deg - 0.25, 0.5, Arc2D.PIE), null, Color.black,
                new Color(0, 0xFF, 0, 0xFF));
        
        plot.addAnnotation(begObservableZoneAnnotation);
        
        if (drawLegend) {
            if (arrowObservability != null) plot.removeAnnotation(arrowObservability);

            // The Observability arrow lies on the start boundary, because (cos(PI/2 - b), sin(PI/2
            // - b)) equals (sin b, cos b), the dot convention. It sits at 0.6 pieRadius = 3.9
            // arcsec.
            double angle_rad = Math.PI / 2. - begParallacticAngle_rad;
            double directionAngle = Math.toDegrees(angle_rad);
            if (!southStar) directionAngle += 180.;
            arrowObservability = getOutGoingArrow(plot, pieRadius*0.6 * Math.cos(angle_rad),
                    pieRadius*0.6 * Math.sin(angle_rad), directionAngle, "Observability");
        	plot.addAnnotation(arrowObservability);
        }
 
        if (endObservableZoneAnnotation != null) {
        	plot.removeAnnotation(endObservableZoneAnnotation);
        }
        endObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, -pieRadius,
                2.0 * pieRadius,  2.0 * pieRadius, endPlotPA_deg - 0.25, 0.5, Arc2D.PIE), null,
                Color.black, new Color(0xFF, 0x00, 0, 0xFF));
        
        plot.addAnnotation(endObservableZoneAnnotation);
        
        if (pieObservableZoneAnnotation != null)
        	plot.removeAnnotation(pieObservableZoneAnnotation);
        // A fill alpha of 30 out of 255 keeps the window shading faint against the dots and
        // template wedges.
        pieObservableZoneAnnotation = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, -pieRadius,
                2.0 * pieRadius,  2.0 * pieRadius, begPlotPA_deg, duration_deg, Arc2D.PIE), null,  Color.black, new Color(0, 0xFF, 0, 30));
        
        plot.addAnnotation(pieObservableZoneAnnotation);
        
        return false;
    }

    /**
     * Draws the parts that depend on the target, site, rotator offset and airmass limit.
     * fullUpdate runs it before updatePosition.
     */
    private void updatePlot() {
 
        if (otu == null) return;
        final double companionSep_arcsec = otu.getCompanionSep_asec();
        final double  companionPA_deg = otu.getCompanionPA_deg(), companionPA_rad = Math.toRadians(companionPA_deg);
        final double  delta_rad = Math.toRadians(otu.getDelta_deg());
        final double alpha_rad = Math.toRadians(otu.getAlpha_deg());
        final double hourAngleMax_rad =AstroLibSkops.convertAirmassDecRadToHaRad(airmassLimit, delta_rad, latitude_rad, altitude_m);

        //update field info
        companionPA_jtf.setText(companionPA_deg + "");
        companionSeparation_jtf.setText(companionSep_arcsec + "");

        final boolean  southStar = delta_rad< latitude_rad;

        
        // Remove the template pies first
        final XYPlot plot = chartParallacticAngle.getXYPlot();
        // Every template wedge is removed here. updatePosition only replaces the slots it reaches,
        // so wedges left from an OTU with more science templates disappear.
        for (int i=0;i<pieForParallacticAngleAnnotation.length;i++)
            if (pieForParallacticAngleAnnotation[i] != null) plot.removeAnnotation(pieForParallacticAngleAnnotation[i]);
        
        // The spider angle adds the true-north offset to the rotator offset, the same sum that the
        // corrected parallactic angle subtracts.
        drawSpider(plot, rotatorOffsetAngle_deg+offsetTrueNorth_deg);        

        // A value above 99 means no hour angle at airmassLimit. Spiders are drawn before this
        // check, and the circles are not cleared, so both stay; fullUpdate still runs
        // updatePosition afterwards.
        if (hourAngleMax_rad > 99) {
            clearPlot();
            return ;
        }
        
        drawnCompanionTemplateTrajectory(plot);
        
        drawnCompanionTrajectory(plot, companionSep_arcsec);
        
        // Emptied here so that drawnDotSeries can add the refilled series back as the only series.
        dataset.removeAllSeries();
        
        drawAirmassAnnotation(plot, delta_rad,  companionPA_rad, southStar);
        
        drawnDotSeries(plot, delta_rad, hourAngleMax_rad,  companionPA_rad);
        
        // The boolean only reports that there is no observability window; this is the last step
        // either way.
        if (drawObservableZoneAnnotation(plot,  alpha_rad, delta_rad, hourAngleMax_rad, companionPA_rad)) return;

    }

    /**
     * Execute templates interval computation.
     */
    private void  updatePosition () {
        // Draws the true-north tick, then one wedge per science template for the field rotation
        // between exposure start and end, in the same angle convention as the dots. The first
        // wedge also gets the Exposure arrow.
        double deltaTarget_rad, alphaTarget_rad;
        double hourAngleStart_sec = 0, hourAngleStop_sec = 0;
        double hourAngleStart_rad = 0, hourAngleStop_rad = 0;
        double plotPA_deg, duration_deg;
        double parallacticAngleStart_rad, parallacticAngleStop_rad,  companionPA_deg;
        boolean southStar;

        if (otu == null) return;
        int index = 0;
    

       companionPA_deg = otu.getCompanionPA_deg();
        alphaTarget_rad = Math.toRadians(otu.getAlpha_deg());
        deltaTarget_rad = Math.toRadians(otu.getDelta_deg());
        southStar= deltaTarget_rad < latitude_rad;

       final XYPlot plot = chartParallacticAngle.getXYPlot();
        drawNorthLabel(plot,  otu.getOtuStartObs_lstSec(), Math.toRadians(otu.getAlpha_deg()), deltaTarget_rad);
        
        //Loop on all science templates.
        ArrayList<FieldRotationTpl> tplList = (ArrayList<FieldRotationTpl>) otu.getTplList();
        // getTplList must return an ArrayList, or the cast above throws ClassCastException.
        // Non-science templates are skipped and take no slot.
        for (FieldRotationTpl template: tplList) {
        	if (!template.isAScienceTemplate()) continue;

        	//Calculate delta angle for pie
        	hourAngleStart_sec =  AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(alphaTarget_rad, template.getExposureStart_lstSec()) * 3600./15.;
        	hourAngleStop_sec =  AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(alphaTarget_rad, template.getExposureEnd_lstSec()) * 3600./15.;

        	hourAngleStart_rad = Math.toRadians(hourAngleStart_sec / 3600. * 15.);
        	hourAngleStop_rad = Math.toRadians(hourAngleStop_sec / 3600. * 15.);

        	parallacticAngleStart_rad = getParallacticAngleDerotatorCorrected_rad(deltaTarget_rad, hourAngleStart_rad);
        	parallacticAngleStop_rad = getParallacticAngleDerotatorCorrected_rad(deltaTarget_rad, hourAngleStop_rad);
        	// For non-south stars, a stop angle that is above the start is moved one full turn
        	// lower.
        	if (!southStar && parallacticAngleStop_rad>parallacticAngleStart_rad)
        		parallacticAngleStop_rad -= 2.*Math.PI;
        	// The same -90 shift as the observability zone, with the companion PA subtracted in
        	// degrees, so the wedge starts where a dot at the exposure-start hour angle would sit.
        	plotPA_deg = Math.toDegrees(parallacticAngleStart_rad)  - companionPA_deg - 90;
        	duration_deg = Math.toDegrees(parallacticAngleStop_rad - parallacticAngleStart_rad);
        	// A span over 180 has 360 subtracted, for example 200 becomes -160. Below
        	// -180, 360 is added.
        	if (duration_deg > 180) duration_deg = -(360 - duration_deg);
        	else if (duration_deg < -180) duration_deg += 360;

        	// index counts science templates only. The array holds nbTplMax (20), so wedges
        	// are drawn for at most that many science templates.
        	if (index >= pieForParallacticAngleAnnotation.length) break;
        	if (pieForParallacticAngleAnnotation[index] != null) 
        		plot.removeAnnotation(pieForParallacticAngleAnnotation[index]);
        	// The wedge runs from plotPA_deg over duration_deg, with a thin black outline and a
        	// strong green fill (alpha 200).
        	pieForParallacticAngleAnnotation[index] = new XYShapeAnnotation(new Arc2D.Double(-pieRadius, -pieRadius,
        			2.0 * pieRadius,  2.0 * pieRadius, plotPA_deg,
        			duration_deg, Arc2D.PIE), new BasicStroke(1.0f), Color.black, new Color(0, 0xFF, 0, 200));

        	plot.addAnnotation(pieForParallacticAngleAnnotation[index]);
        	if (drawLegend) {
        		if (index == 0) {
        			if (arrowExposure != null) plot.removeAnnotation(arrowExposure);
        			// The arrow sits on the first science wedge's start edge at 0.7 pieRadius =
        			// 4.55 arcsec. Adding the companion PA here equals PI/2 - (start - PA), so the
        			// point follows the same (sin, cos) convention as the dots.
        			double angle_rad = Math.PI / 2. - parallacticAngleStart_rad + Math.toRadians(companionPA_deg);
        			double directionAngle = Math.toDegrees(angle_rad);
        			if (!southStar) directionAngle += 180.;
        			arrowExposure = getOutGoingArrow(plot, pieRadius*0.7 * Math.cos(angle_rad),
        					pieRadius*0.7  * Math.sin(angle_rad), directionAngle, "Exposure");
        			plot.addAnnotation(arrowExposure);
        		}
        	}
        	index++;
        }
    }

    /**
     * Convert tpl coordinates in cartesian coordinates from plot center (0,0).
     * @param hourAngle_rad
     * @param delta_rad
     * @param companionSep_arcsec
     * @param companionPA_rad
     * @return
     */
    private Coordinates convertHaRadDecRadtoXY(double hourAngle_rad, double delta_rad, double companionSep_arcsec, double companionPA_rad) {
        // The separation argument is used as the radius, and callers pass pieRadius to reach the
        // pie edge. Angles run from +Y toward +X: a corrected angle minus PA of 0 gives (0, r),
        // and one of 90 degrees gives (r, 0). Example: r = 6.5 at 30 degrees gives (3.25, 5.63).
        double x, y, parallacticAngle_rad;
        parallacticAngle_rad = getParallacticAngleDerotatorCorrected_rad(delta_rad, hourAngle_rad);

        x = companionSep_arcsec * Math.sin(parallacticAngle_rad - companionPA_rad);
        y = companionSep_arcsec * Math.cos(parallacticAngle_rad - companionPA_rad);
        return new Coordinates(x, y);
    }

    /**
     * Return the parallactic angle with derotator and North offset terms corrections.
     * @param deltaTarget_rad	Object declinaison
     * @param hourAngle_rad		Object Hour angle	
     * @return				Parallactic angle
     */
    private double getParallacticAngleDerotatorCorrected_rad(double deltaTarget_rad, double hourAngle_rad ) {
		// Every dot, airmass line, zone, wedge and arrow takes its angle from here, so a change in
		// rotator offset or latitude moves them all together. The true-north term uses the radian
		// copy, which the field initializer computes once from offsetTrueNorth_deg.
		return AstroLibSkops.getParallacticAngle_rad(latitude_rad, deltaTarget_rad, hourAngle_rad) - (Math.toRadians(rotatorOffsetAngle_deg) + offsetTrueNorth_rad);
	}
    
    
    public void setDrawLegend(boolean drawLegend) {
    	// Clearing first is required: with the legend off, the draw methods neither create nor
    	// remove pointers, so existing legend annotations would otherwise stay.
    	this.drawLegend = drawLegend;
    	clearPlot();
    	fullUpdate();
    }
    
    /**
     * Update the rotator offset angle, redraw the plot and the template positions.
     */
    public void fullUpdate() {
        // With no OTU there is nothing to compute, so only clearPlot runs. Spiders and circles
        // from earlier draws remain.
        if (otu == null)  //otu can be null!
           clearPlot();
        else {             
           // without a model there is no rotator slider
           if (model != null) {
               // The model is the source of the rotator offset, and the slider is moved to match
               // it, truncated to whole degrees.
               rotatorOffsetAngle_deg = model.getRotatorOffsetAngle();
               rotatorOffsetAngleSlider.setValue((int) model.getRotatorOffsetAngle());
           }
           // updatePlot must come first, because it removes every template wedge and
           // updatePosition then redraws them.
           updatePlot();
           updatePosition();
        }
    }

    /**
     * Replace OTU in the viewer and call fullUpdate.
     * @param otu
     */
    public void setOtu(FieldRotationOtu otu) {
        // Passing null clears the plot through fullUpdate.
        this.otu = otu;
        fullUpdate();
    }

    public void setObservatoryLocation(double latitude_deg, double altitude_m) {
        // Unlike the constructors, this method takes latitude in degrees and converts it.
        this.latitude_rad = Math.toRadians(latitude_deg);
        this.altitude_m   = altitude_m;
    	fullUpdate();
   }

    /**
     * Change the airmass limit & fullUpdate.
     * @param airmassLimit
     */
    public void setAirmassLimit(double airmassLimit) {
		// The limit sets both hourAngleMax in updatePlot and the observability window in
		// drawObservableZoneAnnotation.
		this.airmassLimit = airmassLimit;
		fullUpdate();
	}

}
