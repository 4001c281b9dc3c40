/*
 * Wraps one MeulChartPanel built for the given graph type and shows its chart component as the
 * only child of a border-layout panel; callers reach the chart through the getter.
 */
package ch.nortetia.obs.meulplot.main;

import ch.nortetia.obs.skmeul.util.GraphTypeEnum;
import ch.nortetia.obs.skmeul.util.MeulChartPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel holding the chart of one MeulChartPanel of the given graph type.
 */
public class GraphPanel extends JPanel {

	private static final long	serialVersionUID	= 1L;

	private MeulChartPanel		meulChartPanel;

	public GraphPanel(GraphTypeEnum graphType) {
		super(new BorderLayout());
		meulChartPanel = new MeulChartPanel(graphType);
		// Placed in CENTER, the chart takes all the space the panel gets on resize.
		add(meulChartPanel.getChartPanel(), BorderLayout.CENTER);
	}

	public MeulChartPanel getMeulChartPanel() {
		return meulChartPanel;
	}
}
