/*
 * Plots the field rotation rate of the current OTU's target against hour angle, between the two
 * hour-angle limits returned for the airmass limit and the nautical-night LST span. It marks the
 * OTU start with a blue triangle, shades the OTU span in grey and shades each science template
 * exposure in translucent red. Every public setter stores its input and calls fullUpdate.
 * fullUpdate clears both series and all annotations, then rebuilds them from the OTU, the site and
 * the airmass limit, so no drawn state carries over between updates.
 */
package ch.nortetia.obs.skops.fieldRotationRateWidget;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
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

/** Panel plotting the field rotation rate [deg/min] over the observable hour angles of an OTU */
public class FieldRotationRateWidget extends JPanel {
    private static final long serialVersionUID = 1L;

    private JFreeChart chartFieldRotationRate;
    private XYSeriesCollection dataset;
    private XYSeries rateCurve;
    private XYSeries rateDot;
    /**
     * Slots are filled from index 0 in drawing order and set back to null by removeAreas, which
     * relies on them to take the shapes off the plot.
     */
    private XYShapeAnnotation[] tplAreaAnnotation;
    private XYShapeAnnotation otuAreaAnnotation = null;
    /**
     * Science templates after the 150th are not drawn, because the annotation array has only this
     * many slots.
     */
    private final int nbTplMax = 150;

    private FieldRotationRateOtu otu = null;
    private double latitude_rad = 0.;
    private double altitude_m = 0.;
    /**
     * Used until setAirmassLimit is called; it is passed as the first argument of the
     * observability-limit computation.
     */
    private double airmassLimit = 2.0;

    public FieldRotationRateWidget(double latitude_rad, double altitude_m) {
        this.latitude_rad = latitude_rad;
        this.altitude_m = altitude_m;

        dataset = new XYSeriesCollection();
        // With autoSort false, points stay in insertion order, so the curve is drawn from the
        // first hour-angle limit to the second.
        rateCurve = new XYSeries("Field rotation rate", false);
        rateDot = new XYSeries("Start Exposure", false);
        dataset.addSeries(rateCurve);
        dataset.addSeries(rateDot);
        // The array is sized once; updatePlot never writes past nbTplMax.
        tplAreaAnnotation = new XYShapeAnnotation[nbTplMax];

        setPreferredSize(new Dimension(700, 300));
        setBorder(BorderFactory.createTitledBorder("Field Rotation Rate"));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createChartPanel());
    }

    private ChartPanel createChartPanel() {
        // The renderer settings below index series by the order of addSeries in the constructor: 0
        // is rateCurve and 1 is rateDot.
        chartFieldRotationRate = ChartFactory.createXYLineChart("", "Hour Angle [h]", "Rate [d/min]", dataset, PlotOrientation.VERTICAL, true, true, false);
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setAutoPopulateSeriesShape(false);
        renderer.setSeriesShapesVisible(0, false);
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesPaint(0, Color.red);
        renderer.setSeriesStroke(0, new BasicStroke(2));
        renderer.setSeriesShapesVisible(1, true);
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesPaint(1, Color.blue);
        // A triangle with vertices (0,8), (8,0) and (0,-8), pointing towards positive hour angle.
        renderer.setSeriesShape(1, new Polygon(new int[] { 0, 8, 0, 0 }, new int[] { 8, 0, -8, 8 }, 4));

        XYPlot plot = chartFieldRotationRate.getXYPlot();
        ValueAxis xValueAxis = plot.getDomainAxis();
        xValueAxis.setAutoRange(false);
        // The domain is fixed to -6..6 h, so points outside it are clipped. The range axis keeps
        // auto-ranging.
        xValueAxis.setRange(new Range(-6., 6.));
        plot.setRenderer(renderer);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

        ChartPanel chartPanel = new ChartPanel(chartFieldRotationRate);
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        return chartPanel;
    }

    /** Field rotation rate in degrees per minute of time at the hour angle, by a forward difference */
    private double getFieldRotationRate_degPerMin(double delta_rad, double ah_rad) {
        // 0.001 rad of hour angle is 0.0573 deg, which is 0.00382 h or 0.229 min of time.
        double stepDiff_rad = 0.001;
        double pa = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, ah_rad);
        double paDiff = AstroLibSkops.getParallacticAngle_rad(latitude_rad, delta_rad, ah_rad + stepDiff_rad);
        // Wrapping the difference into [-pi, pi] keeps a parallactic-angle jump across +-pi from
        // showing as a step of nearly 2 pi.
        double dpa_rad = Math.IEEEremainder(paDiff - pa, 2 * Math.PI);
        // The denominator turns the hour-angle step into minutes: degrees / 15 gives hours and *
        // 60 gives minutes. For example, a change of 0.01 deg over 0.229 min gives about 0.044
        // deg/min.
        return Math.toDegrees(dpa_rad) / (Math.toDegrees(stepDiff_rad) / 15. * 60.);
    }

    /**
     * Must run before new shapes are added, or the previous OTU's bands would stay on the plot.
     */
    private void removeAreas(XYPlot plot) {
        for (int i = 0; i < tplAreaAnnotation.length; i++) {
            if (tplAreaAnnotation[i] != null) {
                plot.removeAnnotation(tplAreaAnnotation[i]);
                tplAreaAnnotation[i] = null;
            }
        }
        if (otuAreaAnnotation != null) {
            plot.removeAnnotation(otuAreaAnnotation);
            otuAreaAnnotation = null;
        }
    }

    private XYShapeAnnotation createArea(double alpha_rad, double begin_lstSec, double end_lstSec, Color color) {
        // Hour angles in radians become hours via degrees / 15, which matches the domain axis
        // unit.
        double hourAngleBegin_h = Math.toDegrees(AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, begin_lstSec)) / 15.;
        double hourAngleEnd_h = Math.toDegrees(AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, end_lstSec)) / 15.;
        // The band runs from y = -10000 to 10000, so it covers the plot's height for any rate
        // inside that span. Its width is the end hour angle minus the begin hour angle.
        return new XYShapeAnnotation(new Rectangle2D.Double(hourAngleBegin_h, -10000, hourAngleEnd_h - hourAngleBegin_h, 20000),
                null, Color.black, color);
    }

    private void updatePlot() {
        XYPlot plot = chartFieldRotationRate.getXYPlot();
        // Clearing comes before the null check, so setOtu(null) leaves an empty chart.
        rateCurve.clear();
        rateDot.clear();
        removeAreas(plot);
        if (otu == null) {
            return;
        }
        double delta_rad = Math.toRadians(otu.getDelta_deg());
        double alpha_rad = Math.toRadians(otu.getAlpha_deg());

        double[] values = AstroLibSkops.getHourAnglesObservabilityLimits_rad(airmassLimit, alpha_rad, delta_rad,
                AstronomicalData.getLstBegNauticNight_sec(), AstronomicalData.getLstEndNauticNight_sec(), latitude_rad, altitude_m);
        double begHourAngle_rad = values[0];
        double endHourAngle_rad = values[1];
        // Both limits equal to -9999 signals that there is no span to plot. The chart then stays
        // empty, with no dot and no bands.
        if (begHourAngle_rad == -9999. && endHourAngle_rad == -9999.) {
            return;
        }

        // 100 intervals give 101 points. For example, limits of -0.785 and +0.785 rad (-3 h to +3
        // h) give a step of 0.0157 rad.
        int resolution = 100;
        double step = (endHourAngle_rad - begHourAngle_rad) / resolution;
        // Suppresses one change event per added point; setNotify(true) then fires a single event.
        rateCurve.setNotify(false);
        for (int j = 0; j <= resolution; j++) {
            double ah_rad = begHourAngle_rad + j * step;
            rateCurve.add(Math.toDegrees(ah_rad) / 15., getFieldRotationRate_degPerMin(delta_rad, ah_rad));
        }
        rateCurve.setNotify(true);

        double ha_rad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alpha_rad, otu.getOtuStart_lstSec());
        rateDot.add(Math.toDegrees(ha_rad) / 15., getFieldRotationRate_degPerMin(delta_rad, ha_rad));

        otuAreaAnnotation = createArea(alpha_rad, otu.getOtuStart_lstSec(), otu.getOtuEnd_lstSec(), new Color(150, 150, 150, 100));
        plot.addAnnotation(otuAreaAnnotation);

        // Unchecked cast: each element must implement FieldRotationRateTpl, or the loop throws
        // ClassCastException.
        ArrayList<FieldRotationRateTpl> tplList = (ArrayList<FieldRotationRateTpl>) otu.getTplList();
        int index = 0;
        for (FieldRotationRateTpl tpl : tplList) {
            // index counts only drawn science templates, so other templates take no slot.
            if (!tpl.isAScienceTemplate() || index >= nbTplMax) {
                continue;
            }
            tplAreaAnnotation[index] = createArea(alpha_rad, tpl.getExposureStart_lstSec(), tpl.getExposureEnd_lstSec(), new Color(255, 0, 0, 100));
            plot.addAnnotation(tplAreaAnnotation[index]);
            index++;
        }
    }

    /** Called from outside. Update completely this widget. */
    public void fullUpdate() {
        updatePlot();
    }

    public void setOtu(FieldRotationRateOtu otu) {
        this.otu = otu;
        fullUpdate();
    }

    /** The constructor takes the latitude in radians, this setter in degrees. */
    public void setObservatoryLocation(double latitude_deg, double altitude_m) {
        this.latitude_rad = Math.toRadians(latitude_deg);
        this.altitude_m = altitude_m;
        fullUpdate();
    }

    public void setAirmassLimit(double airmassLimit) {
        this.airmassLimit = airmassLimit;
        fullUpdate();
    }
}
