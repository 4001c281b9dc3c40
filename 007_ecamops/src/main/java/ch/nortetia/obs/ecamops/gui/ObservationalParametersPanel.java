package ch.nortetia.obs.ecamops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Creates the "Target Observational Parameters" panel :
 * <ul>
 * <li> AirMass
 * <li> Modified Julian Day (MJD)
 * <li> Universal Time (UT)
 * <li> Local Civil Time (LCT)
 * <li> Hour Angle (HA)
 * <li> Local Sideral Time (LST)
 * </ul>
 */
public class ObservationalParametersPanel extends JPanel {
	private static final long serialVersionUID = 2701593430373260955L;
	/** Field containing the Target AirMass. */
	private JFormattedTextField airMassFTF;
	/** Field containing the Target MJD. */
	private JFormattedTextField modifiedJulianDayFTF;
	/** Field containing the Target UT. */
	private JFormattedTextField universalTimeFTF;
	/** Field containing the Target LCT. */
	private JFormattedTextField localCivilTimeFTF;
	/** Field containing the Target HA. */
	private JFormattedTextField hourAngleFTF;
	/** Field containing the Target LST. */
	private JFormattedTextField localSideralTimeFTF;
	/**
	 * Format for MJD.
	 */
	private NumberFormat modifiedJulianDayFormat;

	/**
	 * Instantiates the panel.
	 */
	public ObservationalParametersPanel() {
		createUif();
	}

	/**
	 * Creates the UIF.
	 */
	private void createUif() {

		/*
		 * Precision is 1.e-5 in MJD... which means +- .8 second!
		 */

		setLayout(new BorderLayout());
		JLabel label;
		JPanel verticalPane = new JPanel();
		verticalPane.setLayout(new BoxLayout(verticalPane, BoxLayout.Y_AXIS));
		JPanel horizontalPane = new JPanel();
		horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
		Font f1 = new Font("TimesRoman", Font.BOLD, 16);

		label = new JLabel(" Airmass:");
		label.setFont(f1);
		// The initial "-.--" placeholder matches what clearFields restores.
		airMassFTF = new JFormattedTextField("-.--");
		airMassFTF.setFont(f1);
		// Three columns are enough for an airmass such as "1.23".
		airMassFTF.setColumns(3);
		airMassFTF.setHorizontalAlignment(JTextField.CENTER);
		airMassFTF.setForeground(Color.red);
		airMassFTF.setBackground(Color.white);
		airMassFTF.setEditable(false);
		// Each display field takes its label's background, which replaces the white set just
		// above.
		airMassFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(airMassFTF);

		label = new JLabel(" LST:");
		label.setFont(f1);
		localSideralTimeFTF = new JFormattedTextField();
		localSideralTimeFTF.setColumns(6);
		localSideralTimeFTF.setFont(f1);
		localSideralTimeFTF.setHorizontalAlignment(JTextField.CENTER);
		localSideralTimeFTF.setForeground(Color.red);
		localSideralTimeFTF.setBackground(Color.white);
		localSideralTimeFTF.setEditable(false);
		localSideralTimeFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(localSideralTimeFTF);

		label = new JLabel(" HA:");
		label.setFont(f1);
		hourAngleFTF = new JFormattedTextField();
		hourAngleFTF.setColumns(6);
		hourAngleFTF.setFont(f1);
		hourAngleFTF.setHorizontalAlignment(JTextField.CENTER);
		hourAngleFTF.setForeground(Color.red);
		hourAngleFTF.setBackground(Color.white);
		hourAngleFTF.setEditable(false);
		hourAngleFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(hourAngleFTF);
		verticalPane.add(horizontalPane);

		horizontalPane = new JPanel();
		horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
		label = new JLabel(" MJD:");
		label.setFont(f1);
		// The formatter uses the default locale, so the decimal separator follows that locale.
		modifiedJulianDayFormat = NumberFormat.getNumberInstance();
		modifiedJulianDayFormat.setMaximumFractionDigits(5);
		// Setting both the minimum and maximum to 5 fixes the fraction digits exactly. For
		// example, 60000.5 would be formatted as "60000.50000".
		modifiedJulianDayFormat.setMinimumFractionDigits(5);
		// The formatter applies to values given through setValue; setFieldModifiedJulianDay uses
		// setText, so its string is shown as passed.
		modifiedJulianDayFTF = new JFormattedTextField(modifiedJulianDayFormat);
		modifiedJulianDayFTF.setFont(f1);
		modifiedJulianDayFTF.setColumns(9);
		modifiedJulianDayFTF.setHorizontalAlignment(JTextField.CENTER);
		modifiedJulianDayFTF.setForeground(Color.red);
		modifiedJulianDayFTF.setBackground(Color.white);
		modifiedJulianDayFTF.setEditable(false);
		modifiedJulianDayFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(modifiedJulianDayFTF);

		label = new JLabel(" UT:");
		label.setFont(f1);
		universalTimeFTF = new JFormattedTextField();
		universalTimeFTF.setFont(f1);
		universalTimeFTF.setColumns(6);
		universalTimeFTF.setHorizontalAlignment(JTextField.CENTER);
		universalTimeFTF.setForeground(Color.red);
		universalTimeFTF.setBackground(Color.white);
		universalTimeFTF.setEditable(false);
		universalTimeFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(universalTimeFTF);

		label = new JLabel(" LCT:");
		label.setFont(f1);
		localCivilTimeFTF = new JFormattedTextField();
		localCivilTimeFTF.setFont(f1);
		localCivilTimeFTF.setColumns(6);
		localCivilTimeFTF.setHorizontalAlignment(JTextField.CENTER);
		localCivilTimeFTF.setForeground(Color.red);
		localCivilTimeFTF.setBackground(Color.white);
		localCivilTimeFTF.setEditable(false);
		localCivilTimeFTF.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(localCivilTimeFTF);
		verticalPane.add(horizontalPane);

		add(verticalPane, BorderLayout.NORTH);
		clearFields();
	}

	/**
	 * Sets the given value into the airmass field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldAirMass(String inputValue) {
		airMassFTF.setText(inputValue);
	}

	/**
	 * Sets the given value into the local sideral time field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldLocalSideralTime(String inputValue) {
		localSideralTimeFTF.setText(inputValue);
	}

	/**
	 * Sets the given value into the hour angle field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldHourAngle(String inputValue) {
		hourAngleFTF.setText(inputValue);
	}

	/**
	 * Sets the given value into the modified julian day field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldModifiedJulianDay(String inputValue) {
		// The text is not checked against the MJD number format here.
		modifiedJulianDayFTF.setText(inputValue);
	}

	/**
	 * Sets the given value into the universal time field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldUniversalTime(String inputValue) {
		universalTimeFTF.setText(inputValue);
	}

	/**
	 * Sets the given value into the local civil time field.
	 * @param inputValue the value to set to the field.
	 */
	public void setFieldLocalCivilTime(String inputValue) {
		localCivilTimeFTF.setText(inputValue);
	}

	public void clearFields() {
		airMassFTF.setText("-.--");
		// LST and HA are reset through setValue and the other fields through setText; both show
		// "---".
		localSideralTimeFTF.setValue("---");
		hourAngleFTF.setValue("---");
		// The "---" placeholder is not a number, so the MJD field must be refilled through the
		// setter before it shows a real value.
		modifiedJulianDayFTF.setText("---");
		universalTimeFTF.setText("---");
		localCivilTimeFTF.setText("---");
	}
}
