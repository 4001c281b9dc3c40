/*
 * Builds a display-only panel of observation values for the start of the OB. It has a header line,
 * a row with airmass and delta parallactic angle, and a row with LST, HA, MJD, UT and LCT. Callers
 * push already formatted strings through the setFieldX methods, and clearFields puts every field
 * back to a dash placeholder. No field is editable, so the panel only shows what it is given and
 * never reads user input.
 */
package ch.nortetia.obs.tsfbasedops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * ObservationalParametersPanel is a JPanel where following observational parameters are shown:
 * Airmass, LST, UT, LCT, HA, MJD, Delta Parallactic Angle.  
 */
public class ObservationalParametersPanel extends JPanel{

	private static final long serialVersionUID = 2701593430373260955L;

	/**
	 * Each of the seven fields is made non-editable in createUif and changes only through the
	 * setters or clearFields.
	 */
	private JFormattedTextField airMassFTF;
	private JFormattedTextField parallacticAngleFTF;
	private JFormattedTextField modifiedJulianDayFTF;
	private JFormattedTextField universalTimeFTF;
	private JFormattedTextField localCivilTimeFTF;
	private JFormattedTextField hourAngleFTF;
	private JFormattedTextField localSideralTimeFTF;
	/**
	 * Kept as a field but only read while building the MJD field.
	 */
	private NumberFormat modifiedJulianDayFormat;
	
	/**
	 * Constructor 
	 */
	public ObservationalParametersPanel() {
		super();
		createUif();
	}

	private void createUif() {

		JPanel mainPane = new JPanel();
		// The outer panel stacks rows vertically, and each row is its own horizontal box of label
		// and field pairs.
		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));

		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
		// One bold font is shared by every label and field, so a change here restyles the whole
		// panel.
		Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
		JLabel label = new JLabel(" The informations are related to the beginning of the OB:");
		label.setFont(boldFont);
		pane.add(label);

		mainPane.add(pane);

		pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
		label = new JLabel(" Airmass:");
		label.setFont(boldFont);
		// The airmass field starts with the same placeholder text that clearFields later writes.
		airMassFTF = new JFormattedTextField("-.--");
		airMassFTF.setFont(boldFont);
		// The column counts set preferred widths: 3 for airmass, 5 for the angle, 6 for the times
		// and 9 for MJD.
		airMassFTF.setColumns(3);
		airMassFTF.setHorizontalAlignment(SwingConstants.CENTER);
		airMassFTF.setForeground(Color.red);
		airMassFTF.setBackground(Color.white);
		airMassFTF.setEditable(false);
		// In a horizontal BoxLayout a component may stretch up to its maximum size. This cap keeps
		// the field within 200 by 25, while the fields in the lower row have no such cap.
		airMassFTF.setMaximumSize(new Dimension(200,25));
		pane.add(label);
		pane.add(airMassFTF);
		
		label = new JLabel("   Delta Parallactic Angle:");
		label.setFont(boldFont);
		parallacticAngleFTF = new JFormattedTextField("---.--");
		parallacticAngleFTF.setFont(boldFont);
		parallacticAngleFTF.setColumns(5);
		parallacticAngleFTF.setHorizontalAlignment(SwingConstants.CENTER);
		parallacticAngleFTF.setForeground(Color.red);
		parallacticAngleFTF.setBackground(Color.white);
		parallacticAngleFTF.setEditable(false);
		parallacticAngleFTF.setMaximumSize(new Dimension(200,25));
		pane.add(label);
		pane.add(parallacticAngleFTF);
		
		mainPane.add(pane);
		
		pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		label = new JLabel(" LST:");
		label.setFont(boldFont);
		localSideralTimeFTF = new JFormattedTextField();
		localSideralTimeFTF.setColumns(6);
		localSideralTimeFTF.setFont(boldFont);
		localSideralTimeFTF.setHorizontalAlignment(SwingConstants.CENTER);
		localSideralTimeFTF.setForeground(Color.red);
		localSideralTimeFTF.setBackground(Color.white);
		localSideralTimeFTF.setEditable(false);
		pane.add(label);
		pane.add(localSideralTimeFTF);

		label = new JLabel(" HA:");
		label.setFont(boldFont);
		hourAngleFTF = new JFormattedTextField();
		hourAngleFTF.setColumns(6);
		hourAngleFTF.setFont(boldFont);
		hourAngleFTF.setHorizontalAlignment(SwingConstants.CENTER);
		hourAngleFTF.setForeground(Color.red);
		hourAngleFTF.setBackground(Color.white);
		hourAngleFTF.setEditable(false);
		pane.add(label);
		pane.add(hourAngleFTF);

		label = new JLabel(" MJD:");
		label.setFont(boldFont);

		// Minimum and maximum fraction digits are both 5, so 1.5 is shown as 1.50000 and 1.123456
		// as 1.12346. The decimal separator and grouping follow the default locale.
		modifiedJulianDayFormat = NumberFormat.getNumberInstance();
    	modifiedJulianDayFormat.setMaximumFractionDigits(5);
    	modifiedJulianDayFormat.setMinimumFractionDigits(5);
    	
		// The formatter governs how a numeric value is shown. setFieldModifiedJulianDay writes
		// text directly, so the caller's string appears as passed.
		modifiedJulianDayFTF = new JFormattedTextField(modifiedJulianDayFormat);
		modifiedJulianDayFTF.setFont(boldFont);
		modifiedJulianDayFTF.setColumns(9);
		modifiedJulianDayFTF.setHorizontalAlignment(SwingConstants.CENTER);
		modifiedJulianDayFTF.setForeground(Color.red);
		modifiedJulianDayFTF.setBackground(Color.white);
		modifiedJulianDayFTF.setEditable(false);
		pane.add(label);
		pane.add(modifiedJulianDayFTF);

		label = new JLabel(" UT:");
		label.setFont(boldFont);
		universalTimeFTF = new JFormattedTextField();
		universalTimeFTF.setFont(boldFont);
		universalTimeFTF.setColumns(6);
		universalTimeFTF.setHorizontalAlignment(SwingConstants.CENTER);
		universalTimeFTF.setForeground(Color.red);
		universalTimeFTF.setBackground(Color.white);
		universalTimeFTF.setEditable(false);
		pane.add(label);
		pane.add(universalTimeFTF);
		
		label = new JLabel(" LCT:");
		label.setFont(boldFont);
		localCivilTimeFTF = new JFormattedTextField();
		localCivilTimeFTF.setFont(boldFont);
		localCivilTimeFTF.setColumns(6);
		localCivilTimeFTF.setHorizontalAlignment(SwingConstants.CENTER);
		localCivilTimeFTF.setForeground(Color.red);
		localCivilTimeFTF.setBackground(Color.white);
		localCivilTimeFTF.setEditable(false);
		pane.add(label);
		pane.add(localCivilTimeFTF);
		
		mainPane.add(pane);
		
		setLayout(new BorderLayout());
		// Placing the rows at NORTH keeps them at their preferred height at the top when the panel
		// is given extra space.
		add(mainPane, BorderLayout.NORTH);
		
		// The LST, HA, MJD, UT and LCT fields are created empty, so this call gives them their
		// placeholders. The two upper fields get the same text again.
		clearFields();
	}
	
	/**
	 * Each setter replaces the shown text with the caller's string unparsed and unchecked, so all
	 * formatting is the caller's job.
	 */
	public void setFieldAirMass(String value) {airMassFTF.setText(value);}
	public void setFieldParallacticAngle(String value) {parallacticAngleFTF.setText(value);}
	public void setFieldLocalSideralTime(String value) {localSideralTimeFTF.setText(value);}
	public void setFieldHourAngle(String value) {hourAngleFTF.setText(value);}
	public void setFieldModifiedJulianDay(String value) {modifiedJulianDayFTF.setText(value);}
	public void setFieldUniversalTime(String value) {universalTimeFTF.setText(value);}
	public void setFieldLocalCivilTime(String value) {localCivilTimeFTF.setText(value);}
		
	/**
	 * Restores the dash placeholders that were set at the end of construction.
	 */
	public void clearFields() {
		airMassFTF.setText("-.--");
		parallacticAngleFTF.setText("---.--");
		// LST and HA receive the placeholder as the field value, while the other fields receive it
		// as text only.
		localSideralTimeFTF.setValue("---");
		hourAngleFTF.setValue("---");
		modifiedJulianDayFTF.setText("---");
		universalTimeFTF.setText("---");
		localCivilTimeFTF.setText("---");
		}
}
