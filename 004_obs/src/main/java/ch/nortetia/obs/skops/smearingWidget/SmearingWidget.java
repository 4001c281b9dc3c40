/*
 * Plots how fast an image point smears from field rotation against hour angle, for the selected
 * observation unit. The plot shows five fixed separations, the companion's separation, a marker at
 * the unit's start, and translucent bands for the unit and its science exposures. The chart lives
 * in one dataset whose series order must match the renderer's series indices set up when the chart
 * is built. Every public setter stores its value and then calls fullUpdate. fullUpdate runs
 * updatePlot, which recomputes the curves over the observable hour angles, and then
 * updatePosition, which redraws the start marker and the bands.
 */
package ch.nortetia.obs.skops.smearingWidget;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYShapeAnnotation;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class SmearingWidget extends JPanel {
    private static final long serialVersionUID = -1588609347990480126L;

    /** The values of rho used for the smearing curves */
    private double[] rhoForCurves_arcsec = {0.2, 0.5, 1.0, 3.0, 6.0};
    /** Number of rho values / smearing curves */
    private final int nbRhoCurves = rhoForCurves_arcsec.length;

    /** JFreeChart object used to display smearing. */
    private JFreeChart xyLinechartSmearing;
    /**
     * Wraps xyLinechartSmearing and is created in createChartPanel; the constructor adds it to the
     * layout.
     */
    private ChartPanel chartPanel;
    /**
     * Series order matters: indices 0 to 4 are the fixed curves, 5 is the companion and 6 is the
     * start dot, matching the renderer settings in createChartPanel.
     */
    private XYSeriesCollection dataset;
    /** Array of XYSeries smearing curves made from rhoForCurves. */
    private XYSeries[] smearingCurves = new XYSeries[nbRhoCurves];
    /** smearingTarget plot object represents the companion smearing over the observable hour angles. */
    private XYSeries smearingTarget;
    /** smearingTargetDot plot point represents the companion smearing at the start of the OTU. */
    private XYSeries smearingTargetDot;
    /** Shape objects for the science template exposures. */
    private XYShapeAnnotation[] tplAreaAnnotation = null;
    /** Shape object for the OTU start/end. */
    private XYShapeAnnotation otuAreaAnnotation = null;
    /** Max number of Templates annotated on the smearing plot. */
    private final int nbTplMax = 150;

    /** Selects the unit of the Y scale. */
    private JComboBox<String> smearingScaleComboBox;

    /** Pointer to an {@link ch.nortetia.obs.skops.smearingWidget.SmearingOtu SmearingOtu} object. */
    private SmearingOtu otu = null;

    /** Geographic latitude of the observatory in [rad]. */
    private double latitude_rad = 0.;
    /** Geographic altitude of the observatory in [m]. */
    private double altitude_m = 0.;

    /** User airmass threshold, by default 2.0. */
    private double airmassLimit = 2.0;

    /**
     * Expects the latitude in radians, unlike setObservatoryLocation, which takes degrees. Nothing
     * is plotted until setOtu provides a unit.
     */
    public SmearingWidget(double latitude_rad, double altitude_m) {
        this.latitude_rad = latitude_rad;
        this.altitude_m = altitude_m;

        dataset = new XYSeriesCollection();
        for (int i = 0; i < nbRhoCurves; i++) {
            // Passing false disables auto-sorting, so points stay in the order they are added,
            // which is increasing hour angle. The legend text uses one decimal, so 0.2 becomes
            // "0.2asec".
            smearingCurves[i] = new XYSeries(String.format("%3.1f", rhoForCurves_arcsec[i]) + "asec", false);
            dataset.addSeries(smearingCurves[i]);
        }
        smearingTarget = new XYSeries("Companion", false);
        dataset.addSeries(smearingTarget);
        smearingTargetDot = new XYSeries("Start Exposure", false);
        dataset.addSeries(smearingTargetDot);

        // Has a fixed capacity of nbTplMax slots; updatePosition clamps its index so it never
        // writes past the last slot.
        tplAreaAnnotation = new XYShapeAnnotation[nbTplMax];

        setPreferredSize(new Dimension(700, 300));
        setBorder(BorderFactory.createTitledBorder("Smearing"));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel pane0 = new JPanel();
        pane0.setLayout(new BoxLayout(pane0, BoxLayout.X_AXIS));

        pane0.add(new JLabel(" Y Scale :  "));
        String timeChoice[] = new String[3];
        timeChoice[0] = "(\u03BB/D)/min";
        timeChoice[1] = "mas/min";
        timeChoice[2] = "pix/min";
        // The selected index picks the unit in smearingAccordingScaleIndex and the Y range, and
        // the selected text becomes the Y axis label.
        smearingScaleComboBox = new JComboBox<String>(timeChoice);
        smearingScaleComboBox.setFocusable(false);
        smearingScaleComboBox.setSelectedIndex(0);
        // Changing the unit triggers a full recompute, because every Y value and the axis label
        // depend on it.
        smearingScaleComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fullUpdate();
            }
        });
        pane0.add(smearingScaleComboBox);

        // Must run after the combo box exists, because createChartPanel reads its selection for
        // the axis label and range.
        createChartPanel();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(pane0);
        add(chartPanel);

    }

    /**
     * Builds the chart with a legend and tooltips, assigns one style to each series index, fixes
     * the X axis to -6 h to +6 h, and puts a logarithmic Y axis in place. Zooming is disabled so
     * the fixed axis ranges stay in place.
     */
    private void createChartPanel() {
        System.out.println("---------------------------- createChartPanel --------------------------------------");

        String yLabel = (String) smearingScaleComboBox.getSelectedItem();
        xyLinechartSmearing = ChartFactory.createXYLineChart("", "Hour Angle [h]", yLabel, dataset, PlotOrientation.VERTICAL, true, true, false);
        XYLineAndShapeRenderer xyLineAndShapeRenderer = new XYLineAndShapeRenderer();
        // Without this, the renderer would give each series its own shape, and the custom shape
        // for series 6 is the only one meant to appear.
        xyLineAndShapeRenderer.setAutoPopulateSeriesShape(false);

        xyLineAndShapeRenderer.setSeriesShapesVisible(0, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(0, true);
        xyLineAndShapeRenderer.setSeriesPaint(0, Color.green);
        xyLineAndShapeRenderer.setSeriesStroke(0, new BasicStroke(2));

        xyLineAndShapeRenderer.setSeriesShapesVisible(1, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(1, true);
        xyLineAndShapeRenderer.setSeriesPaint(1, Color.blue);
        xyLineAndShapeRenderer.setSeriesStroke(1, new BasicStroke(2));

        xyLineAndShapeRenderer.setSeriesShapesVisible(2, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(2, true);
        xyLineAndShapeRenderer.setSeriesPaint(2, Color.cyan);
        xyLineAndShapeRenderer.setSeriesStroke(2, new BasicStroke(2));

        xyLineAndShapeRenderer.setSeriesShapesVisible(3, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(3, true);
        xyLineAndShapeRenderer.setSeriesPaint(3, Color.magenta);
        xyLineAndShapeRenderer.setSeriesStroke(3, new BasicStroke(2));

        xyLineAndShapeRenderer.setSeriesShapesVisible(4, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(4, true);
        xyLineAndShapeRenderer.setSeriesPaint(4, Color.orange);
        xyLineAndShapeRenderer.setSeriesStroke(4, new BasicStroke(2));

        xyLineAndShapeRenderer.setSeriesShapesVisible(5, false);
        xyLineAndShapeRenderer.setSeriesLinesVisible(5, true);
        xyLineAndShapeRenderer.setSeriesPaint(5, Color.red);
        // Series 5 is the companion curve, drawn three times thicker than the fixed curves so it
        // stands out.
        xyLineAndShapeRenderer.setSeriesStroke(5, new BasicStroke(6));

        xyLineAndShapeRenderer.setSeriesShapesVisible(6, true);
        xyLineAndShapeRenderer.setSeriesLinesVisible(6, false);
        xyLineAndShapeRenderer.setSeriesPaint(6, Color.blue);
        // Series 6 is the start dot, shown as a shape with no line because it holds a single
        // point.
        xyLineAndShapeRenderer.setSeriesShape(6, new Polygon(new int[] { 0, 8, 0, 0, 0 }, new int[] { 8, 0, -8, 8 }, 4));

        int scaleIndex = smearingScaleComboBox.getSelectedIndex();

        XYPlot plot = xyLinechartSmearing.getXYPlot();
        ValueAxis xValueAxis = plot.getDomainAxis();
        xValueAxis.setAutoRange(false);
        // Hour angles from -6 h to +6 h cover the plot; values outside this window are not shown.
        xValueAxis.setRange(new Range(-6., 6.));

        ValueAxis yValueAxis = plot.getRangeAxis();
        yValueAxis.setAutoRange(false);
        if (scaleIndex == 0) {
            yValueAxis.setRange(new Range(0.0001d, 10d));
        } else if (scaleIndex == 1) {
            yValueAxis.setRange(new Range(0.0001d, 100d));
        } else {
            yValueAxis.setRange(new Range(0.0001d, 10d));
        }

        // A logarithmic axis needs a positive lower bound, which is why the ranges start at 0.0001
        // rather than zero.
        NumberAxis rangeAxis = new LogarithmicAxis((String) smearingScaleComboBox.getSelectedItem());
        plot.setRangeAxis(rangeAxis);

        plot.setRenderer(xyLineAndShapeRenderer);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

        chartPanel = new ChartPanel(xyLinechartSmearing);
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);

    }

    /**
     * Empties every series and detaches all band annotations, leaving an empty chart with its
     * axes.
     */
    private void clearPlot() {
        XYPlot plot = xyLinechartSmearing.getXYPlot();
        for (int i = 0; i < smearingCurves.length; i++) {
            smearingCurves[i].clear();
        }
        smearingTarget.clear();
        smearingTargetDot.clear();
        for (int i = 0; i < tplAreaAnnotation.length; i++) {
            if (tplAreaAnnotation[i] != null) {
                plot.removeAnnotation(tplAreaAnnotation[i]);
            }
        }
        if (otuAreaAnnotation != null) {
            plot.removeAnnotation(otuAreaAnnotation);
        }
    }

    /**
     * Returns at once without a unit. Otherwise it resamples the fixed curves and the companion
     * curve across the window, between the begin and end hour angles returned by the observability
     * calculation for the airmass limit and the nautical night.
     */
    private void updatePlot() {
        if (otu == null) {
            return;
        }
        double delta_rad = Math.toRadians(otu.getDelta_deg());
        double alpha_rad = Math.toRadians(otu.getAlpha_deg());

        int scaleIndex = smearingScaleComboBox.getSelectedIndex();
        XYPlot plot = xyLinechartSmearing.getXYPlot();

        ValueAxis yValueAxis = plot.getRangeAxis();
        yValueAxis.setAutoRange(false);
        if (scaleIndex == 0) {
            yValueAxis.setRange(new Range(0.0001d, 10d));
        } else if (scaleIndex == 1) {
            yValueAxis.setRange(new Range(0.0001d, 100d));
        } else {
            yValueAxis.setRange(new Range(0.0001d, 10d));
        }

        NumberAxis rangeAxis = new LogarithmicAxis((String) smearingScaleComboBox.getSelectedItem());
        plot.setRangeAxis(rangeAxis);

        for (int i = 0; i < smearingCurves.length; i++) {
            // Turning notification off while refilling stops the chart from redrawing after every
            // added point; switching it back on later triggers one redraw.
            smearingCurves[i].setNotify(false);
            smearingCurves[i].clear();
        }
        smearingTarget.setNotify(false);
        smearingTarget.clear();
        smearingTargetDot.setNotify(false);
        smearingTargetDot.clear();

        double[] values = AstroLibSkops
                .getHourAnglesObservabilityLimits_rad(airmassLimit, alpha_rad, delta_rad, AstronomicalData.getLstBegNauticNight_sec(),
                        AstronomicalData.getLstEndNauticNight_sec(), latitude_rad, altitude_m);
        double begHourAngle_rad = values[0];
        double endHourAngle_rad = values[1];
        // Both limits equal to -9999 is how the observability calculation reports that the target
        // never comes within the airmass limit.
        if (begHourAngle_rad == -9999. && endHourAngle_rad == -9999.) {
            // the target never rises above the airmass limit, no need to plot the smearing
            clearPlot();
            for (int i = 0; i < smearingCurves.length; i++) {
                // Notification must be restored on this early return too, or later changes to
                // these series would never refresh the chart.
                smearingCurves[i].setNotify(true);
            }
            smearingTarget.setNotify(true);
            smearingTargetDot.setNotify(true);
            return;
        }

        // 100 intervals give 101 samples, with j running from 0 to 100 inclusive. For example,
        // limits of -2 h to +2 h (±0.5236 rad) give a step of 0.01047 rad and a difference step of
        // 0.001047 rad.
        int resolution = 100;
        double step = (endHourAngle_rad - begHourAngle_rad) / resolution;
        double stepDiff = step / 10.;

        // smearing curves
        for (int i = 0; i < smearingCurves.length; i++) {
            for (int j = 0; j <= resolution; j++) {
                double ah_rad = begHourAngle_rad + j * step;
                double yValue = smearingAccordingScaleIndex(latitude_rad, delta_rad, ah_rad, rhoForCurves_arcsec[i], stepDiff, scaleIndex);
                // Converts radians to hours because 15 degrees equals one hour; for example,
                // 0.7854 rad is 45 degrees, which is 3 h.
                smearingCurves[i].add((Math.toDegrees(ah_rad) / 15.), yValue);
            }
        }
        // list of points for the companion
        double rhoCompanion_arcsec = otu.getCompanionSep_asec();
        for (int j = 0; j <= resolution; j++) {
            double ah_rad = begHourAngle_rad + j * step;
            double yValue = smearingAccordingScaleIndex(latitude_rad, delta_rad, ah_rad, rhoCompanion_arcsec, stepDiff, scaleIndex);
            smearingTarget.add((Math.toDegrees(ah_rad) / 15.), yValue);
        }

        for (int i = 0; i < smearingCurves.length; i++) {
            smearingCurves[i].setNotify(true);
        }
        smearingTarget.setNotify(true);
        smearingTargetDot.setNotify(true);

        // Remove the Area Annotations representing the OTU and exposure TPLs
        for (int i = 0; i < tplAreaAnnotation.length; i++) {
            if (tplAreaAnnotation[i] != null) {
                plot.removeAnnotation(tplAreaAnnotation[i]);
            }
        }
        if (otuAreaAnnotation != null) {
            plot.removeAnnotation(otuAreaAnnotation);
        }
    }

    /**
     * Relies on otu being non-null, which fullUpdate guarantees by calling this only after its
     * null check. It places the companion's smearing at the unit start as the single point of
     * series 6, and then rebuilds the grey unit band and a red band for each science template.
     */
    private void updatePosition() {

        double delta_rad = Math.toRadians(otu.getDelta_deg());
        double alpha_rad = Math.toRadians(otu.getAlpha_deg());
        int scaleIndex = smearingScaleComboBox.getSelectedIndex();
        double ha_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuStart_lstSec());
        // Fixed difference step of 0.001 rad (about 0.23 min of hour angle) for the single dot,
        // independent of the curve sampling step.
        double stepDiff_rad = 0.001;
        XYPlot plot = xyLinechartSmearing.getXYPlot();

        double rhoCompanion_arcsec = otu.getCompanionSep_asec();
        // TODO: do we really want to draw this dot?
        boolean drawADot = true;
        if (drawADot) {
            smearingTargetDot.clear();
            double yValue = smearingAccordingScaleIndex(latitude_rad, delta_rad, ha_rad, rhoCompanion_arcsec, stepDiff_rad, scaleIndex);
            smearingTargetDot.add((Math.toDegrees(ha_rad) / 15.), yValue);
        }

        ArrayList<SmearingTpl> tplList = (ArrayList<SmearingTpl>) otu.getTplList();

        // For each Template : build an Area to be displayed in the chart.
        // Keep one Area for each science template.
        int index = 0;
        double hourAngleBegin_rad;
        double hourAngleEnd_rad;

        hourAngleBegin_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuStart_lstSec());
        hourAngleEnd_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuEnd_lstSec());
        if (otuAreaAnnotation != null) {
            plot.removeAnnotation(otuAreaAnnotation);
        }
        // The rectangle starts at y = 0.00001 and is 10000 high, reaching past every visible Y
        // range on the log axis, so it shows as a full-height vertical band. Its width is the
        // unit's duration in hours of hour angle.
        otuAreaAnnotation = new XYShapeAnnotation(
                new Rectangle2D.Double(Math.toDegrees(hourAngleBegin_rad) / 15., 0.00001, Math.toDegrees(hourAngleEnd_rad - hourAngleBegin_rad) / 15.,
                        10000),
                null, Color.black, new Color(150, 150, 150, 100));
        plot.addAnnotation(otuAreaAnnotation);

        for (SmearingTpl tpl : tplList) {
            // Only science templates get a band; all other templates are skipped without using a
            // slot.
            if (tpl.isAScienceTemplate() == false) {
                continue;
            }
            hourAngleBegin_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, tpl.getExposureStart_lstSec());
            hourAngleEnd_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, tpl.getExposureEnd_lstSec());

            // Removing the old annotation in this slot before replacing it keeps bands from
            // earlier calls from piling up on the plot.
            if (tplAreaAnnotation[index] != null) {
                plot.removeAnnotation(tplAreaAnnotation[index]);
            }
            tplAreaAnnotation[index] = new XYShapeAnnotation(
                    new Rectangle2D.Double(Math.toDegrees(hourAngleBegin_rad) / 15., 0.00001, Math.toDegrees(hourAngleEnd_rad - hourAngleBegin_rad) / 15.,
                            10000),
                    null, Color.black, new Color(255, 0, 0, 100));

            plot.addAnnotation(tplAreaAnnotation[index]);
            index++;
            // Capped at nbTplMax - 1, so from the 150th science template onward each band replaces
            // the previous one in the last slot, and only the most recent of those stays visible.
            index = Math.min(index, nbTplMax - 1);
        }
    }

    /**
     * Estimates how fast the parallactic angle changes with a forward difference over stepDiff
     * radians of hour angle. Multiplying that rate by the separation gives the arc the point
     * sweeps, in mas per minute, which is then returned as an absolute value in the selected unit.
     */
    private double smearingAccordingScaleIndex(double latitude_rad, double delta_rad, double ah_rad, double rhoTemplate_arcsec,
            double stepDiff, int scaleIndex) {
        double pa = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, ah_rad);
        double paDiff = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, ah_rad + stepDiff);
        // The denominator converts stepDiff from radians to minutes: to degrees, divided by 15 for
        // hours, times 60. For example, 0.001 rad is about 0.229 min.
        double fieldRotation_radPerMin = (paDiff - pa) / (Math.toDegrees(stepDiff) / 15. * 60.);
        // A rate of 0.01 rad/min at 1 arcsec separation gives 0.01 × 1000 = 10 mas/min.
        double imageSmearing_masPerMin = fieldRotation_radPerMin * (1000. * rhoTemplate_arcsec);
        double pixscale_masPerPix = 12.25;
        double yValue;
        if (scaleIndex == 0) {
            // Continuing the example, 10 mas/min divided by 41.5 is about 0.24 (λ/D)/min; in the
            // pixel branch, 10 / 12.25 is about 0.82 pix/min.
            double imageSmearing_lSlashDPerMin = imageSmearing_masPerMin / 41.5;
            // The absolute value keeps the result positive for the logarithmic axis whichever way
            // the field rotates.
            yValue = Math.abs(imageSmearing_lSlashDPerMin);
        } else if (scaleIndex == 1) {
            yValue = Math.abs(imageSmearing_masPerMin);
        } else {
            double imageSmearing_pixPerMin = (imageSmearing_masPerMin / pixscale_masPerPix);
            yValue = Math.abs(imageSmearing_pixPerMin);
        }
        return yValue;
    }

    /** Called from outside. Update completely this widget. */
    public void fullUpdate() {
        // Without a unit the chart is simply emptied. With a unit, updatePlot runs first, because
        // it removes the bands that updatePosition then adds again.
        if (otu == null) {
            clearPlot();
        } else {
            // If the target never comes within the airmass limit, updatePlot clears the chart, but
            // updatePosition still draws the start dot and the bands.
            updatePlot();
            updatePosition();
        }
    }

    /**
     * Set an {@link ch.nortetia.obs.skops.smearingWidget.SmearingOtu SmearingOtu} object. Will update completely this widget.
     * 
     * @param otu
     * @see SmearingOtu
     */
    public void setOtu(SmearingOtu otu) {
        // Passing null empties the chart.
        this.otu = otu;
        fullUpdate();
    }

    /**
     * Set up the geographical parameters of the observation site.
     * 
     * @param latitude_deg Geographic latitude in degrees.
     * @param altitude_m Geographic altitude in meters.
     */
    public void setObservatoryLocation(double latitude_deg, double altitude_m) {
        // Stored in radians, because every calculation here uses radians.
        this.latitude_rad = Math.toRadians(latitude_deg);
        this.altitude_m = altitude_m;
        fullUpdate();
    }

    /**
     * Set the airmass limit further used in calculations.
     * 
     * @param airmassLimit Airmass limit set by the user.
     */
    public void setAirmassLimit(double airmassLimit) {
        // Narrows or widens the hour-angle window returned by the observability calculation, and
        // with it the span of every curve.
        this.airmassLimit = airmassLimit;
        fullUpdate();
    }

}
