/*
 * Builds the extended exposure time calculator window and keeps it in step with its controller in
 * both directions. Each input is registered in componentToParameter with its XTCController
 * parameter code. actionPerformed sends the edited text to controller.setValueInModel. The model
 * calls back inputDataChanged, which rewrites every field while the updating flag stops those
 * writes from being sent back. The five XYSeries passed in are plotted as given, so the charts
 * follow any later change the caller makes to them. The three buttons only forward to the
 * controller, and the table request carries the six checkbox states.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.XTCController;
import ch.nortetia.obs.nsts.listeners.XTCDataModelListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

/**
 * Input frame of the extended exposure time calculator: the target and observing conditions on the
 * left, one plot per computed quantity (against the central wavelength of each order) on the right.
 * Each field is sent to the controller on Enter; the fields follow the model.
 */
public class XTCInputFrame extends JFrame implements XTCDataModelListener, ActionListener {

	/**
	 * Receives every user edit and button action; it is assigned once, in the constructor.
	 */
	private XTCController controller;
	/**
	 * True only while inputDataChanged writes model values into the fields.
	 * JComboBox.setSelectedItem fires an action event, and without this flag that event would be
	 * sent back to the controller as if the user had chosen the item.
	 */
	private boolean updating;

	/**
	 * Maps each editable input to the XTCController parameter code passed to setValueInModel. It
	 * also lets actionPerformed tell inputs from buttons. LinkedHashMap keeps the order in which
	 * addInput registered them.
	 */
	private Map<JComponent, Integer> componentToParameter = new LinkedHashMap<JComponent, Integer>();
	private JTextField objectIdField = new JTextField(12);
	/**
	 * Offers four spectral types, but the constructor makes it editable, so any typed text is also
	 * sent to the controller.
	 */
	private JComboBox<String> spectralTypeBox = new JComboBox<String>(new String[] { "F0", "G0", "K0", "M0" });
	private JTextField magnitudeField = new JTextField(6);
	private JTextField airmassField = new JTextField(6);
	/**
	 * Follows the spectral type box: two listed modes, and editable so other text can be typed.
	 */
	private JComboBox<String> ccdReadModeBox = new JComboBox<String>(new String[] { "High", "Low" });
	private JTextField exposureTimeField = new JTextField(6);
	private JTextField snrField = new JTextField(6);
	private JTextField daysFromNewMoonField = new JTextField(6);
	private JTextField seeingField = new JTextField(6);
	private JLabel rvPrecisionLabel = new JLabel();

	/**
	 * The six checkboxes only choose what the table shows, and their states are read when Show
	 * table is pressed. Efficiency, object counts, total counts and SNR start selected.
	 */
	private JCheckBox spectralFormatBox = new JCheckBox("Spectral format");
	private JCheckBox efficiencyBox = new JCheckBox("Efficiency", true);
	private JCheckBox objectFluxBox = new JCheckBox("Object counts", true);
	private JCheckBox skyFluxBox = new JCheckBox("Sky counts");
	private JCheckBox maxFluxBox = new JCheckBox("Total counts", true);
	private JCheckBox snrBox = new JCheckBox("SNR", true);
	private JButton tableButton = new JButton("Show table");
	private JButton helpButton = new JButton("Help");
	private JButton closeButton = new JButton("Close");

	/**
	 * The five series feed the plots in the order efficiency, object counts, sky counts, total
	 * counts, SNR. The frame keeps them only inside the charts it builds.
	 */
	public XTCInputFrame(XTCController controller, XYSeries efficiencySeries, XYSeries objectFluxSeries, XYSeries skyFluxSeries,
			XYSeries maxFluxSeries, XYSeries snrSeries) {
		super("Extended Time Calculator");
		this.controller = controller;

		// Two MigLayout columns hold labels in the first and inputs in the second. Each addInput
		// ends its row with wrap.
		JPanel inputPanel = new JPanel(new MigLayout("", "[][]", ""));
		addInput(inputPanel, "Object", objectIdField, XTCController.OBJECT_ID);
		addInput(inputPanel, "Spectral type", spectralTypeBox, XTCController.SPECTRAL_TYPE);
		// Editable so a type outside the list can be entered. getSelectedItem then returns the
		// typed String, which actionPerformed forwards.
		spectralTypeBox.setEditable(true);
		addInput(inputPanel, "Magnitude V", magnitudeField, XTCController.MAGNITUDE);
		addInput(inputPanel, "Airmass", airmassField, XTCController.AIRMASS);
		addInput(inputPanel, "CCD read mode", ccdReadModeBox, XTCController.CCD_READ_MODE);
		ccdReadModeBox.setEditable(true);
		addInput(inputPanel, "Exposure time [s]", exposureTimeField, XTCController.EXPOSURE_TIME);
		addInput(inputPanel, "S/N", snrField, XTCController.SNR);
		addInput(inputPanel, "Days from new Moon", daysFromNewMoonField, XTCController.DAYS_FROM_NEW_MOON);
		addInput(inputPanel, "Seeing [arcsec]", seeingField, XTCController.SEEING);
		inputPanel.add(new JLabel("RV precision [m/s]"));
		// The RV precision is only displayed and never sent to the model. wrap 20 leaves a 20
		// pixel gap before the checkboxes.
		inputPanel.add(rvPrecisionLabel, "wrap 20");
		// Each checkbox spans both columns on a row of its own.
		for (JCheckBox box : new JCheckBox[] { spectralFormatBox, efficiencyBox, objectFluxBox, skyFluxBox, maxFluxBox, snrBox }) {
			inputPanel.add(box, "span 2, wrap");
		}
		// The buttons are not in componentToParameter, so actionPerformed must test for them by
		// identity first.
		for (JButton button : new JButton[] { tableButton, helpButton, closeButton }) {
			button.addActionListener(this);
		}
		// span 2, split 3 places the three buttons side by side in one cell that spans both
		// columns.
		inputPanel.add(tableButton, "span 2, split 3");
		inputPanel.add(helpButton);
		inputPanel.add(closeButton);

		// Zero rows means as many rows as needed, with two columns. The five plots fill three rows
		// and leave the last cell empty.
		JPanel plotsPanel = new JPanel(new GridLayout(0, 2));
		plotsPanel.add(createPlot("Efficiency [%]", efficiencySeries, LineRenderer.EFFICIENCY, CustomLegend.EFFICIENCY));
		plotsPanel.add(createPlot("Object counts", objectFluxSeries, LineRenderer.COUNTS, CustomLegend.OBJECT_COUNTS));
		plotsPanel.add(createPlot("Sky counts", skyFluxSeries, LineRenderer.COUNTS, CustomLegend.SKY_COUNTS));
		plotsPanel.add(createPlot("Total counts", maxFluxSeries, LineRenderer.COUNTS, CustomLegend.TOTAL_COUNTS));
		plotsPanel.add(createPlot("SNR", snrSeries, LineRenderer.SNR, CustomLegend.SNR));

		setLayout(new BorderLayout());
		add(inputPanel, BorderLayout.WEST);
		add(plotsPanel, BorderLayout.CENTER);
		setSize(new Dimension(1100, 750));
		// The window's close button only hides the frame, so its fields and charts survive and it
		// can be shown again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	/**
	 * Adds one label and input row and registers the input. Any component that is not a JTextField
	 * must be a JComboBox, or the cast fails. A text field fires on Enter; a combo box fires when
	 * an item is chosen or an edit is committed.
	 */
	private void addInput(JPanel panel, String label, JComponent component, int parameterType) {
		panel.add(new JLabel(label));
		panel.add(component, "wrap");
		componentToParameter.put(component, parameterType);
		if (component instanceof JTextField) {
			((JTextField) component).addActionListener(this);
		} else {
			((JComboBox<?>) component).addActionListener(this);
		}
	}

	/**
	 * Builds one line chart with wavelength on the x axis and the title reused as the y axis
	 * label. The built-in legend is turned off by the sixth argument and replaced by a
	 * CustomLegend at the bottom; tooltips stay on.
	 */
	private ChartPanel createPlot(String title, XYSeries series, int kindOfPlot, int legendType) {
		XYSeriesCollection collection = new XYSeriesCollection(series);
		JFreeChart chart = ChartFactory.createXYLineChart(title, "Wavelength [A]", title, collection, PlotOrientation.VERTICAL, false,
				true, false);
		// Replaces the default renderer with a LineRenderer built from the same collection and the
		// kind code EFFICIENCY, COUNTS or SNR.
		chart.getXYPlot().setRenderer(new LineRenderer(collection, kindOfPlot));
		LegendTitle legend = new LegendTitle(new CustomLegend(legendType));
		legend.setPosition(RectangleEdge.BOTTOM);
		chart.addLegend(legend);
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(380, 230));
		return chartPanel;
	}

	/**
	 * Buttons are checked first and act even while updating is set. Any other source is forwarded
	 * only if it is a registered input and the event did not come from inputDataChanged.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == tableButton) {
			controller.showTable(spectralFormatBox.isSelected(), efficiencyBox.isSelected(), objectFluxBox.isSelected(),
					skyFluxBox.isSelected(), maxFluxBox.isSelected(), snrBox.isSelected());
		} else if (source == helpButton) {
			controller.showHelpFrame();
		} else if (source == closeButton) {
			controller.closeXTCInputFrame();
		} else if (!updating && componentToParameter.containsKey(source)) {
			// Both kinds of input send text: a field its getText, a combo box its selected item,
			// which in an editable box is the typed text. For example, typing 12 in the magnitude
			// field and pressing Enter sends (MAGNITUDE, "12").
			String value = source instanceof JTextField ? ((JTextField) source).getText()
					: (String) ((JComboBox<?>) source).getSelectedItem();
			controller.setValueInModel(componentToParameter.get(source), value);
		}
	}

	/**
	 * Shows the model values. Numbers pass through string concatenation, so a double 30 appears as
	 * 30.0 and daysFromNewMoon 7 as 7. setText on a text field fires no action event, but the
	 * combo box calls do.
	 */
	@Override
	public void inputDataChanged(String objectId, String spectralType, double magnitude, double airmass, String ccdReadMode,
			double exposureTime, double snr, int daysFromNewMoon, double seeing, double rvPrecision) {
		updating = true;
		objectIdField.setText(objectId);
		spectralTypeBox.setSelectedItem(spectralType);
		magnitudeField.setText("" + magnitude);
		airmassField.setText("" + airmass);
		ccdReadModeBox.setSelectedItem(ccdReadMode);
		exposureTimeField.setText("" + exposureTime);
		snrField.setText("" + snr);
		daysFromNewMoonField.setText("" + daysFromNewMoon);
		seeingField.setText("" + seeing);
		rvPrecisionLabel.setText("" + rvPrecision);
		// Cleared only after all ten values are written, so user edits are forwarded again from
		// here on.
		updating = false;
	}
}
