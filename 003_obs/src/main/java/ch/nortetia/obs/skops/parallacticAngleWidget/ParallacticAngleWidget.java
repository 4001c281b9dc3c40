/*
 * Draws a Swing chart of parallactic angle in degrees against hour angle in hours, for the
 * declination of the current OTU at the observatory latitude. Two series hold the negative and
 * positive hour-angle halves of the curve, and a third holds one marker at the OTU start. Shape
 * annotations shade the whole OTU window in grey and each science template's exposure window in
 * translucent red. setOtu and setObservatoryLocation store their input and call fullUpdate.
 * fullUpdate clears the plot when there is no OTU; otherwise updatePlot rebuilds the curves and
 * removes old annotations, then updatePosition places the marker and adds fresh annotations.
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

public class ParallacticAngleWidget extends JPanel {
	private static final long serialVersionUID = -1588609347990480126L;
	private JFreeChart chartParallacticAngle;
	private XYSeriesCollection dataset;
	private XYSeries leftCurve;
	private XYSeries rightCurve;
	private XYSeries dot;
	/**
	 * One slot per science template, in the order updatePosition meets them; the references are
	 * kept so the next update can remove them from the plot.
	 */
	private XYShapeAnnotation[] tplAreaAnnotation = null;
	/**
	 * Grey rectangle spanning the OTU start to end hour angles; kept for removal on the next
	 * update.
	 */
	private XYShapeAnnotation otuAreaAnnotation = null;
	/**
	 * Initial size of the template annotation array; updatePosition grows it for an OTU with more
	 * than 20 science templates.
	 */
	private final int nbTplMax = 20;
	int stepTime_minutes = 15;
	private ParallacticAngleOtu otu;
	/**
	 * Held in radians: the constructor takes radians, but setObservatoryLocation takes degrees and
	 * converts.
	 */
	private double latitude_rad = 0.0;

	/**
	 * The series are added as left, right, dot, so renderer indices 0, 1 and 2 in createGraph
	 * refer to them in that order. autoSort is false so points keep insertion order; leftCurve is
	 * filled from 0 down to -12 h and is drawn outward from the centre.
	 */
	public ParallacticAngleWidget(double latitude_rad) {
		this.latitude_rad = latitude_rad;
		dataset = new XYSeriesCollection();
		leftCurve = new XYSeries("Target", false);
		rightCurve = new XYSeries("Target", false);
		dot = new XYSeries("Dot", false);
		dataset.addSeries(leftCurve);
		dataset.addSeries(rightCurve);
		dataset.addSeries(dot);
		tplAreaAnnotation = new XYShapeAnnotation[nbTplMax];

		setPreferredSize(new Dimension(700, 300));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createGraph());
	}

	private ChartPanel createGraph() {
		// The boolean arguments turn the legend off, tooltips on and URLs off.
		chartParallacticAngle = ChartFactory.createXYLineChart("Parallactic Angle", "Hour Angle [h]", "PA [d]",
				dataset, PlotOrientation.VERTICAL, false, true, false);
		XYLineAndShapeRenderer xyLineAndShapeRenderer = new XYLineAndShapeRenderer();
		// Without this the renderer would assign shapes from its own cycle; series 2 gets an
		// explicit shape below and series 0 and 1 draw no shapes.
		xyLineAndShapeRenderer.setAutoPopulateSeriesShape(false);

		// Series 0 and 1 share colour and stroke so the two halves read as one curve.
		xyLineAndShapeRenderer.setSeriesShapesVisible(0, false);
		xyLineAndShapeRenderer.setSeriesLinesVisible(0, true);
		xyLineAndShapeRenderer.setSeriesPaint(0, Color.red);
		xyLineAndShapeRenderer.setSeriesStroke(0, new BasicStroke(2.0f));

		xyLineAndShapeRenderer.setSeriesShapesVisible(1, false);
		xyLineAndShapeRenderer.setSeriesLinesVisible(1, true);
		xyLineAndShapeRenderer.setSeriesPaint(1, Color.red);
		xyLineAndShapeRenderer.setSeriesStroke(1, new BasicStroke(2.0f));

		xyLineAndShapeRenderer.setSeriesShapesVisible(2, true);
		xyLineAndShapeRenderer.setSeriesLinesVisible(2, false);
		xyLineAndShapeRenderer.setSeriesPaint(2, Color.blue);
		// marker shape of the current-position dot
		Polygon polygon = new Polygon(new int[] { 0, 8, 0, 0 }, new int[] { 8, 0, -8, 8 }, 4);
		// Triangle with a vertical side from y=-8 to 8 at x=0 and its tip 8 pixels to the right,
		// placed relative to the data point.
		xyLineAndShapeRenderer.setSeriesShape(2, polygon);

		XYPlot plot = chartParallacticAngle.getXYPlot();
// X
		ValueAxis xValueAxis = plot.getDomainAxis();
		xValueAxis.setAutoRange(false);
		// Fixed to the ±12 h span that updatePlot samples, so the view does not rescale when the
		// data change.
		xValueAxis.setRange(new Range(-12, 12));
// Y
		ValueAxis yValueAxis = plot.getRangeAxis();
		yValueAxis.setAutoRange(false);
		yValueAxis.setRange(new Range(-180.0, 180.));

		plot.setRenderer(xyLineAndShapeRenderer);
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
		plot.setRangeGridlinePaint(Color.LIGHT_GRAY);

		ChartPanel panel = new ChartPanel(chartParallacticAngle);
		// Zooming is disabled so the fixed axis ranges stay in place.
		panel.setDomainZoomable(false);
		panel.setRangeZoomable(false);
		return panel;
	}

	/**
	 * Used when there is no OTU; the annotation references stay in the array and field and are
	 * removed again by the next update.
	 */
	private void clearPlot() {
		XYPlot plot = chartParallacticAngle.getXYPlot();
	
		leftCurve.clear();
		rightCurve.clear();
		dot.clear();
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
	 * Samples i = 0..1200 on each side, so x = i/100 hours in steps of 0.01 h (36 s), and the hour
	 * angle is 15°·x. For example, i = 600 gives x = 6 h and HA = 90° (π/2 rad); the left half
	 * uses -x and -HA. Requires otu to be non-null.
	 */
	private void updatePlot() {
		double HARad=0.;
		double decRad = Math.toRadians(otu.getDelta_deg());
		// Notification is paused so the 2402 adds don't each fire a change event; setNotify(true)
		// below fires a single change per series.
		leftCurve.setNotify(false);
		leftCurve.clear();
		rightCurve.setNotify(false);
		rightCurve.clear();
		dot.setNotify(false);
		// The dot stays empty until updatePosition refills it.
		dot.clear();
		for (int i = 0; i <= 1200; i++) {
			HARad = Math.toRadians((15. * (double) i) / 100.);
			leftCurve.add(-(double) i / 100., Math
					.toDegrees(AstroLibSkops.getParallacticAngle_rad(this.latitude_rad, decRad, -HARad)));
			rightCurve.add((double) i / 100.,
					Math.toDegrees(AstroLibSkops.getParallacticAngle_rad(this.latitude_rad, decRad, HARad)));
		}
		leftCurve.setNotify(true);
		rightCurve.setNotify(true);
		dot.setNotify(true);

		// Old annotations are removed here, and fullUpdate calls updatePosition immediately after
		// to add the new ones.
		XYPlot plot = chartParallacticAngle.getXYPlot();
		for (int i = 0; i < tplAreaAnnotation.length; i++) {
			if (tplAreaAnnotation[i] != null) {
				plot.removeAnnotation(tplAreaAnnotation[i]);
			}
		}
		if (otuAreaAnnotation != null) {
			plot.removeAnnotation(otuAreaAnnotation);
		}
	}

	private void updatePosition() {
		if (otu == null) {
			return;
		}
		double parallacticAngleRad=0.;
		double decRad = Math.toRadians(otu.getDelta_deg());
		double alphaRad = Math.toRadians(otu.getAlpha_deg());
		XYPlot plot = chartParallacticAngle.getXYPlot();

		boolean drawADot = true;
		if (drawADot) {
			dot.clear();
			// The hour angle at the OTU start is converted to hours for x via degrees/15. For
			// example, 0.5236 rad → 30° → 2 h.
			double HARad = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alphaRad, otu.getOtuStart_lstSec());
			parallacticAngleRad = AstroLibSkops.getParallacticAngle_rad(latitude_rad, decRad, HARad);
			dot.add(Math.toDegrees(HARad) / 15., Math.toDegrees(parallacticAngleRad));
		}

		ArrayList<ParallacticAngleTpl> elements = (ArrayList<ParallacticAngleTpl>) otu.getTplList();
		int nbtpl = elements.size();
		int index = 0;
		System.out.println("ParallacticAngleWidget:updateOtu:nbtpl="+nbtpl);

		double HABegin = 0.;
		double HAEnd = 0.;
		// The rectangle starts at the start hour angle in hours and its width is the end minus the
		// start. It covers the full -180..180 degree height. Example: start -1 h and end +0.5 h
		// give x = -1 and width 1.5.
		HABegin = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alphaRad, otu.getOtuStart_lstSec());
		HAEnd = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alphaRad, otu.getOtuEnd_lstSec());

		if (otuAreaAnnotation != null) {
			plot.removeAnnotation(otuAreaAnnotation);
		}
		
		otuAreaAnnotation = new XYShapeAnnotation(
				new Rectangle2D.Double(Math.toDegrees(HABegin) / 15., -180, 
						Math.toDegrees(HAEnd-HABegin) / 15., 360),
				null, Color.BLACK, new Color(150, 150, 150, 100));
		// Added before the template areas, so the red shading is painted on top of this grey area.
		plot.addAnnotation(otuAreaAnnotation);

		for (ParallacticAngleTpl tpl : elements) {
			// Non-science templates get no slot, so index counts science templates only.
			if (!tpl.isAScienceTemplate()){
				continue;
			}

			HABegin = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alphaRad, tpl.getExposureStart_lstSec());
			HAEnd = AstroLibSkops.convertAlphaRadLstSecToHourAngleRad(alphaRad, tpl.getExposureEnd_lstSec());
			if (index >= tplAreaAnnotation.length) {
				// Grows one slot at a time once more than nbTplMax science templates occur.
				tplAreaAnnotation = Arrays.copyOf(tplAreaAnnotation, index + 1);
			}
			// Drops any earlier annotation still held in this slot before the slot is replaced.
			if (tplAreaAnnotation[index] != null) {
				plot.removeAnnotation(tplAreaAnnotation[index]);
			}
			
			tplAreaAnnotation[index] = new XYShapeAnnotation(
					new Rectangle2D.Double(Math.toDegrees(HABegin) / 15., -180, 
							Math.toDegrees(HAEnd-HABegin) / 15., 360),
					null, Color.BLACK, new Color(255, 0, 0, 100));

			plot.addAnnotation(tplAreaAnnotation[index]);
			index++;
		}
	}

	/**
	 * Entry point for every redraw. Curves must be rebuilt before updatePosition, because
	 * updatePlot is what removes the previous annotations.
	 */
	public void fullUpdate() {
		if (otu == null) {
			clearPlot();
		} else {
			updatePlot();
			updatePosition();
		}
	}


	/**
	 * Passing null clears the chart.
	 */
	public void setOtu(ParallacticAngleOtu otu) {
		this.otu = otu;
		this.fullUpdate();
	}



	/**
	 * Takes degrees, unlike the constructor.
	 */
	public void setObservatoryLocation(double latitude_deg) {
		this.latitude_rad = Math.toRadians(latitude_deg);
		this.fullUpdate();
	}
}
