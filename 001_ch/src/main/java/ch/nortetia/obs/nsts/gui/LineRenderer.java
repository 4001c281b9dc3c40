/*
 * Colours each point of a JFreeChart line plot. A point is blue unless its Y value, read from the
 * series collection given at construction, passes a saturation limit from the instrument
 * configuration, in which case it is red.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.model.InstrumentConfiguration;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeriesCollection;

class LineRenderer extends XYLineAndShapeRenderer {
	private XYSeriesCollection currentSeries;
	public static final int EFFICIENCY = 0;
	public static final int COUNTS = 1;
	public static final int SNR = 2;
	private int kindOfPlot;

	public LineRenderer(XYSeriesCollection series, int kindOfPlot) {
		// Draws lines between the points and no point shapes.
		super(true, false);
		this.currentSeries = series;
		// Only COUNTS is kept as given; any other value, EFFICIENCY included, is stored as SNR.
		if ((kindOfPlot == LineRenderer.COUNTS)) {
			this.kindOfPlot = kindOfPlot;
		} else {
			this.kindOfPlot = LineRenderer.SNR;
		}
	}

	@Override
	public Paint getItemPaint(int row, int item) {
		// row picks the series and item picks the point within it, so the collection must be the
		// one this renderer draws.
		double currentPlotValue = this.currentSeries.getYValue(row, item);
		if (this.kindOfPlot == LineRenderer.EFFICIENCY) {
			// efficiency -> always blue
			return Color.BLUE;
		}
		if ((this.kindOfPlot == LineRenderer.COUNTS)
				&& (currentPlotValue > (InstrumentConfiguration.SNR_SATURATION * InstrumentConfiguration.SNR_SATURATION))) {
			// Counts
			return Color.RED;
		}
		if ((this.kindOfPlot == LineRenderer.SNR) && (currentPlotValue > InstrumentConfiguration.SNR_SATURATION)) {
			// SNR
			return Color.RED;
		}

		return Color.BLUE;
	}
}
