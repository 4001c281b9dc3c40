/*
 * Builds a fixed-size window where the user chooses when observations start: at the beginning of
 * the night, now, or shifted from the night's beginning by a number of minutes. The three choices
 * are radio buttons in one group, and a slider holds the shift, with stateChanged copying its
 * value into a read-only text field. On OK, actionPerformed turns the selected button into one of
 * the BEGIN_* codes and passes it, with the slider value, to the PreferencesController. The
 * constructor builds the widgets, preselects a button from the START_TIME preference, and then
 * lays them out.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.PreferencesController;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class TimeSetterFrame extends JFrame implements ActionListener,
		ChangeListener {

	private static final int WIDTH = 850, HEIGHT = 220;
	private PreferencesController controller;

	// OBJETS FOR THE PANEL
	private JRadioButton beginNightRadioButton;
	private JRadioButton nowRadioButton;
	private JRadioButton customRadioButton;
	
	private JSlider shiftTimeSlider;
	private JTextField shiftTimeTextField;

	private JButton confirmButton;

	// Constants for begin time
	public static final int BEGIN_NIGHT = 0;
	public static final int BEGIN_NOW = 1;
	public static final int BEGIN_CUSTOM = 2;
	
	public TimeSetterFrame(PreferencesController controller) {

		this.controller = controller;

		beginNightRadioButton = new JRadioButton(
				"Schedule at the begining of the night");

		nowRadioButton = new JRadioButton("Schedule now (Only in online mode)");

		customRadioButton = new JRadioButton("Shift schedule from beginnig for the night");
		
		// The shift range is -360 to 720, shown as minutes. Snapping to the 15-unit minor ticks
		// makes the value settle on multiples of 15. For example, a drag released near 50 lands on
		// 45 and is shown as "45 min".
		shiftTimeSlider = new JSlider(-360, 720);
		// This runs before the change listener is registered, so no event fires. That is why the
		// text field is set to "0 min" by hand below.
		shiftTimeSlider.setValue(0);
		shiftTimeSlider.setPaintTicks(true);
		shiftTimeSlider.setMajorTickSpacing(60);
		shiftTimeSlider.setMinorTickSpacing(15);
		shiftTimeSlider.setSnapToTicks(true);
		
		shiftTimeSlider.setPreferredSize(new Dimension(600, shiftTimeSlider.getPreferredSize().height));

		shiftTimeSlider.setPaintLabels(true);
		shiftTimeSlider.addChangeListener(this);
		
		// Grouping makes the three options exclusive, so at most one is selected when OK is
		// pressed.
		ButtonGroup buttonGroupBegin = new ButtonGroup();
		buttonGroupBegin.add(beginNightRadioButton);
		buttonGroupBegin.add(nowRadioButton);
		buttonGroupBegin.add(customRadioButton);

		shiftTimeTextField = new JTextField(7);
		shiftTimeTextField.setEditable(false);
		shiftTimeTextField.setText("0 min");

		
		confirmButton = new JButton("OK");
		confirmButton.addActionListener(this);

		// Only the exact string NOW preselects the now option. Any other stored value falls back
		// to the beginning of the night, and the shift option is not preselected here.
		if (PreferencesConfiguration.getInstance()
				.getStringPreference(Preference.START_TIME).equals("NOW")) {
			nowRadioButton.setSelected(true);
		} else {
			beginNightRadioButton.setSelected(true);
		}

		placeComponents();
	}

	private void placeComponents() {

		setTitle("Change begining of Observations");
		Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		setSize(new Dimension(WIDTH, HEIGHT));
		// Centres the frame on the screen. For example, on a 1920x1080 screen x = 960 - 425 = 535
		// and y = 540 - 110 = 430.
		setLocation((int) (screenDimension.getWidth() / 2 - getSize()
				.getWidth() / 2),
				(int) (screenDimension.getHeight() / 2 - getSize().getHeight() / 2));
		setResizable(false);

		// Main layout
		this.setLayout(new BorderLayout());

		// Panel0 : radio buttons and shift slider
		JPanel panel0 = new JPanel(new MigLayout());
		

		panel0.add(beginNightRadioButton, "wrap");
		panel0.add(nowRadioButton, "wrap");

		panel0.add(customRadioButton, "wrap");
		panel0.add(shiftTimeSlider);
		panel0.add(shiftTimeTextField, "wrap");
		panel0.add(new JPanel());

		add(panel0, BorderLayout.CENTER);

		JPanel botPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		botPanel.add(confirmButton);
		add(botPanel, BorderLayout.SOUTH);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == confirmButton) {

			// The slider value is sent for all three choices, so the controller receives the shift
			// even when night or now is picked.
			if (beginNightRadioButton.isSelected()) {
				
				controller.validTimePreferences(BEGIN_NIGHT, shiftTimeSlider.getValue());
				
			} else if (nowRadioButton.isSelected()) {
				
				controller.validTimePreferences(BEGIN_NOW, shiftTimeSlider.getValue());
				
			} else if (customRadioButton.isSelected()) {
				
				controller.validTimePreferences(BEGIN_CUSTOM, shiftTimeSlider.getValue());
				
			} else {
				// Reached only if none of the three buttons is selected; nothing is sent to the
				// controller in that case.
				LogWriter.getInstance().printErrorLog(
						"Radio Buttons of Time Setter frame are in a strange state");
			}
		} 
	}
	
	
	@Override
    public void stateChanged(ChangeEvent e) {
        
        // Keeps the text field in step with the slider after every change of its value.
        if (e.getSource() == shiftTimeSlider) {
        	shiftTimeTextField.setText(shiftTimeSlider.getValue()+" min");
        }
    }

}
