/*
 * Builds a parallactic angle widget for latitude -24.6 degrees and an OTU of 160 back-to-back
 * one-minute science templates, then counts the annotations on its chart's XY plot.
 */
package ch.nortetia.obs.skops.parallacticAngleWidget;

import static ch.nortetia.obs.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import ch.nortetia.obs.SwingTestSupport;

public class ParallacticAngleWidgetTest {

	/** An OTU of 160 one-minute science templates gets one shaded area for each of them. */
	@Test
	public void everyScienceTemplateIsShaded() throws Exception {
		final ArrayList<ParallacticAngleTpl> templates = new ArrayList<ParallacticAngleTpl>();
		for (int i = 0; i < 160; i++) {
			// Template i runs from 36000 + 60·i to 60 LST seconds later; the last one, i = 159,
			// ends at 45600, the OTU's end.
			final int start = 36000 + 60 * i;
			templates.add(new ParallacticAngleTpl() {
				public boolean isAScienceTemplate() {
					return true;
				}

				public int getExposureStart_lstSec() {
					return start;
				}

				public int getExposureEnd_lstSec() {
					return start + 60;
				}
			});
		}
		int annotations = onEdt(() -> {
			ParallacticAngleWidget widget = new ParallacticAngleWidget(Math.toRadians(-24.6));
			widget.setOtu(new ParallacticAngleOtu() {
				public double getDelta_deg() {
					return -30;
				}

				public double getAlpha_deg() {
					return 165;
				}

				public double getOtuStart_lstSec() {
					return 36000;
				}

				public double getOtuEnd_lstSec() {
					return 36000 + 60 * 160;
				}

				public ArrayList<?> getTplList() {
					return templates;
				}
			});
			// The chart is found inside the widget's own components.
			ChartPanel chart = SwingTestSupport.find(widget, ChartPanel.class);
			return chart.getChart().getXYPlot().getAnnotations().size();
		});
		// the OTU area and one area per template
		assertEquals(161, annotations);
	}
}
