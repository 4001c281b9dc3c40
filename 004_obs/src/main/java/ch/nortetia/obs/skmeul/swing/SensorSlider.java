/*
 * Builds a sensor widget from its SensorConfig: parses the SLIDER range, creates the mini and maxi
 * models, and stacks a check box, two vertical sliders and a value label. Slider positions
 * 0..STEPS map linearly onto [minRange, maxRange]. Moving a slider writes the mapped value into
 * its model and refreshes the label. setMinValue and setMaxValue set the JSlider, so they reach
 * the model the same way.
 */
package ch.nortetia.obs.skmeul.swing;

import ch.nortetia.obs.skmeul.util.SensorConfig;
import ch.nortetia.obs.skmeul.util.SensorConfigUtil;
import ch.nortetia.obs.skmeul.util.SensorSettingsInterface;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One sensor "Table.sensor": a check box selecting it for the plot and two vertical sliders giving the
 * lower and upper limits of its axis. Ranges come from the sensor's SLIDER setting
 * "minRange, maxRange, currentMin, currentMax".
 */
public class SensorSlider extends JComponent implements SensorSettingsInterface {

	private static final long		serialVersionUID	= 1L;
	/**
	 * Each slider has 1000 steps, so a range of 0 to 50 moves 0.05 per step.
	 */
	private static final int		STEPS				= 1000;

	private JCheckBox				checkBox;
	private JSlider					sliderMini;
	private JSlider					sliderMaxi;
	private JLabel					valueLabel;
	private MeulVerticalSliderModel	modelMini;
	private MeulVerticalSliderModel	modelMaxi;
	private double					minRange;
	private double					maxRange;

	public SensorSlider(String fullId) {
		SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
		SensorConfig sc = sensorConfigUtil.getSensorConfig(fullId);

		// Fewer than four comma-separated parts throw ArrayIndexOutOfBoundsException; a non-number
		// throws NumberFormatException.
		String[] slider = sc.getSlider().split(",");
		minRange = Double.valueOf(slider[0].trim());
		maxRange = Double.valueOf(slider[1].trim());
		modelMini = new MeulVerticalSliderModel(fullId, MeulVerticalSliderModel.MINI, Double.valueOf(slider[2].trim()));
		modelMaxi = new MeulVerticalSliderModel(fullId, MeulVerticalSliderModel.MAXI, Double.valueOf(slider[3].trim()));

		checkBox = new JCheckBox(sc.getLabel().isEmpty() ? sc.getName() : sc.getLabel());
		checkBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		sliderMini = createSlider(modelMini);
		sliderMaxi = createSlider(modelMaxi);
		valueLabel = new JLabel();
		valueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// showValues reads both models and valueLabel, so it must run after they exist.
		showValues();

		String toolTip = sensorConfigUtil.getToolTip(fullId);
		setToolTipText(toolTip);
		checkBox.setToolTipText(toolTip);

		Box sliders = Box.createHorizontalBox();
		sliders.add(sliderMini);
		sliders.add(sliderMaxi);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		add(checkBox);
		add(sliders);
		add(valueLabel);
		setMaximumSize(getPreferredSize());
	}

	private JSlider createSlider(final MeulVerticalSliderModel model) {
		// minRange and maxRange must already be set, since toPosition converts the model value
		// into the initial knob position.
		final JSlider slider = new JSlider(JSlider.VERTICAL, 0, STEPS, toPosition(model.getValue()));
		slider.setPreferredSize(new Dimension(30, 140));
		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Example: with range -10 to 30, position 250 gives -10 + 40 * 250 / 1000 = 0.
				model.setValue(minRange + (maxRange - minRange) * slider.getValue() / STEPS);
				showValues();
			}
		});
		return slider;
	}

	private int toPosition(double value) {
		// Inverse of the listener mapping, rounded to the nearest step: range 0 to 50 and value
		// 12.34 give round(246.8) = 247.
		return (int) Math.round((value - minRange) / (maxRange - minRange) * STEPS);
	}

	private void showValues() {
		// %.4g prints four significant digits, and the html break puts the minimum above the
		// maximum.
		valueLabel.setText(String.format("<html>%.4g<br>%.4g</html>", modelMini.getValue(), modelMaxi.getValue()));
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	public MeulVerticalSliderModel getModelMini() {
		return modelMini;
	}

	public MeulVerticalSliderModel getModelMaxi() {
		return modelMaxi;
	}

	/**
	 * Enables or disables the user input in the two sliders; the check box stays usable.
	 */
	public void setFullWidgetEnabled(boolean enabled) {
		sliderMini.setEnabled(enabled);
		sliderMaxi.setEnabled(enabled);
	}

	@Override
	public void setToBePlotted(boolean isToBePlotted) {
		checkBox.setSelected(isToBePlotted);
	}

	@Override
	public void setMinValue(double minValue) {
		// The JSlider fires its change listener only when the position changes, and only then are
		// modelMini and the label updated.
		sliderMini.setValue(toPosition(minValue));
	}

	@Override
	public void setMaxValue(double maxValue) {
		sliderMaxi.setValue(toPosition(maxValue));
	}

	@Override
	public boolean isToBePlotted() {
		return checkBox.isSelected();
	}

	@Override
	public double getMinValue() {
		return modelMini.getValue();
	}

	@Override
	public double getMaxValue() {
		return modelMaxi.getValue();
	}
}
