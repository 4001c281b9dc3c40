/*
 * Takes the first sixteen non-logarithmic sensors from the configuration map and plots two points
 * for each on one time-series chart. It then checks the paint the renderer gives the sixteenth
 * series.
 */
package ch.nortetia.obs.skmeul.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.junit.Test;

public class MeulChartPanelTest {

	/** Sixteen sensors on one scale are drawn, the sixteenth in the first colour again. */
	@Test
	public void sixteenSensorsGetColours() {
		List<String> sensors = new ArrayList<String>();
		for (String fullId : SensorConfigUtil.getInstance().getSensorConfigMap().keySet())
			if (sensors.size() < 16 && !SensorConfigUtil.getInstance().getSensorConfig(fullId).isAxisLog())
				sensors.add(fullId);
		// Fails when the packaged configs hold fewer than sixteen linear-scale sensors.
		assertEquals(16, sensors.size());

		MeulChartPanel panel = new MeulChartPanel(GraphTypeEnum.TIME_SERIE);
		JFreeChart chart = panel.getChartPanel().getChart();
		// The chart is cleared first, because the check reads series index 15 of renderer 0 as the
		// sixteenth sensor.
		panel.clearPlot(chart);
		int[] tunix = { 1438502868, 1438506468 };
		float[] values = { 1, 2 };
		for (String fullId : sensors)
			panel.plotDataFromOneSensor(chart, fullId, tunix[0], tunix[1], tunix, values, null, null, null, null, null,
					null, 0, 10, true, true, false);
		panel.setAllRenderer(chart, true, false, false);

		assertEquals(Color.blue, chart.getXYPlot().getRenderer(0).getSeriesPaint(15));
	}
}
