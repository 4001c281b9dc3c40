/*
 * Shows observing conditions at the start of the observation block in three stacked rows: a
 * heading at the top, airmass and delta parallactic angle in the middle, and LST, HA, MJD, UT and
 * LCT at the bottom. All seven fields are read-only, bold and red on white. Callers pass values in
 * as already formatted strings through the setters, which replace the displayed text. clearFields
 * puts back the dash placeholders, and the constructor ends with it so the panel never starts
 * blank.
 */
package ch.nortetia.obs.sphereops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class builds the information panel on the GUI.
 *
 */
public class ObservationalParametersPanel extends JPanel
  {
  private static final long serialVersionUID = 2701593430373260955L;
  
  /**
   * One field per displayed quantity, created in createUif and later written only through the
   * setters and clearFields.
   */
  private JFormattedTextField airMassFTF;
  private JFormattedTextField parallacticAngleFTF;
  private JFormattedTextField modifiedJulianDayFTF;
  private JFormattedTextField universalTimeFTF;
  private JFormattedTextField localCivilTimeFTF;
  private JFormattedTextField hourAngleFTF;
  private JFormattedTextField localSideralTimeFTF;
  /**
   * Kept as a field because it is the formatter given to the MJD field.
   */
  private NumberFormat modifiedJulianDayFormat;

  /** Constructor */
  public ObservationalParametersPanel()
    {
    // The whole component tree is built here, so the setters can be used as soon as construction
    // returns.
    createUif();
    }

  /** Builds the panel layout and its read-only fields. */
  private void createUif()
    {
    
    // BorderLayout stacks the three row panels as north, center and south.
    setLayout(new BorderLayout());
    JPanel pane;
    JLabel label;

    pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    // This single font is shared by every label and field in the panel.
    Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
    label = new JLabel(" The informations are related to the beginning of the OB:");
    label.setFont(boldFont);
    pane.add(label);
    add(pane,BorderLayout.NORTH);

    // ---------------------------------------------------------------------
    pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    label = new JLabel(" Airmass:");
    label.setFont(boldFont);
    // The initial text doubles as the placeholder that clearFields restores.
    airMassFTF  = new JFormattedTextField("-.--");
    airMassFTF.setFont(boldFont);
    // Three columns fit the four-character "-.--" placeholder.
    airMassFTF.setColumns(3);
    airMassFTF.setHorizontalAlignment(JTextField.CENTER);
    airMassFTF.setForeground(Color.red);
    airMassFTF.setBackground(Color.white);
    airMassFTF.setEditable(false);
    // In an X_AXIS BoxLayout a field grows to its maximum size, so this cap stops the field from
    // stretching to fill the row.
    airMassFTF.setMaximumSize(new Dimension(200, 25));
    pane.add(label);
    pane.add(airMassFTF);

    label = new JLabel("   Delta Parallactic Angle:");
    label.setFont(boldFont);
    parallacticAngleFTF = new JFormattedTextField("---.--");
    parallacticAngleFTF.setFont(boldFont);
    // Five columns suit the six-character "---.--" placeholder.
    parallacticAngleFTF.setColumns(5);
    parallacticAngleFTF.setHorizontalAlignment(JTextField.CENTER);
    parallacticAngleFTF.setForeground(Color.red);
    parallacticAngleFTF.setBackground(Color.white);
    parallacticAngleFTF.setEditable(false);
    parallacticAngleFTF.setMaximumSize(new Dimension(200, 25));
    pane.add(label);
    pane.add(parallacticAngleFTF);
    add(pane,BorderLayout.CENTER);

    // ---------------------------------------------------------------------
    pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    label = new JLabel(" LST:");
    label.setFont(boldFont);
    localSideralTimeFTF = new JFormattedTextField();
    localSideralTimeFTF.setColumns(6);
    localSideralTimeFTF.setFont(boldFont);
    localSideralTimeFTF.setHorizontalAlignment(JTextField.CENTER);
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
    hourAngleFTF.setHorizontalAlignment(JTextField.CENTER);
    hourAngleFTF.setForeground(Color.red);
    hourAngleFTF.setBackground(Color.white);
    hourAngleFTF.setEditable(false);
    pane.add(label);
    pane.add(hourAngleFTF);

    label = new JLabel(" MJD:");
    label.setFont(boldFont);
    // The format is locale dependent and always shows exactly five fraction digits, because
    // minimum and maximum are both 5. In an English locale a value of 60000.5 would read
    // 60,000.50000. It applies only when the field holds a numeric value, since
    // setFieldModifiedJulianDay passes text directly.
    modifiedJulianDayFormat = NumberFormat.getNumberInstance();
    modifiedJulianDayFormat.setMaximumFractionDigits(5);
    modifiedJulianDayFormat.setMinimumFractionDigits(5);
    modifiedJulianDayFTF = new JFormattedTextField(modifiedJulianDayFormat);
    modifiedJulianDayFTF.setFont(boldFont);
    modifiedJulianDayFTF.setColumns(9);
    modifiedJulianDayFTF.setHorizontalAlignment(JTextField.CENTER);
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
    universalTimeFTF.setHorizontalAlignment(JTextField.CENTER);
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
    localCivilTimeFTF.setHorizontalAlignment(JTextField.CENTER);
    localCivilTimeFTF.setForeground(Color.red);
    localCivilTimeFTF.setBackground(Color.white);
    localCivilTimeFTF.setEditable(false);
    pane.add(label);
    pane.add(localCivilTimeFTF);
    add(pane,BorderLayout.SOUTH);
    // Replaces the initial texts with the standard placeholders; the time fields were created
    // empty.
    clearFields();
    }
  
  /**
   * Each setter shows the caller's string unchanged; no parsing or validation is done here.
   */
  public void setFieldAirMass(String value)
    {
      airMassFTF.setText(value);
    }
  
  public void setFieldParallacticAngle(String value)
    {
      parallacticAngleFTF.setText(value);
    }
  
  public void setFieldLocalSideralTime(String value)
    {
      localSideralTimeFTF.setText(value);
    }
  
  public void setFieldHourAngle(String value)
    {
      hourAngleFTF.setText(value);
    }
  
  public void setFieldModifiedJulianDay(String value)
    {
      modifiedJulianDayFTF.setText(value);
    }
  
  public void setFieldUniversalTime(String value)
    {
      universalTimeFTF.setText(value);
    }
  
  public void setFieldLocalCivilTime(String value)
    {
      localCivilTimeFTF.setText(value);
    }
  
  /**
   * Resets every field to its dash placeholder, for example when no target is selected.
   */
  public void clearFields()
    {
      airMassFTF.setText("-.--");
      parallacticAngleFTF.setText("---.--");
      // LST and HA get their placeholder through setValue, so "---" becomes the field's value and
      // not only its shown text; the other five fields use setText.
      localSideralTimeFTF.setValue("---");
      hourAngleFTF.setValue("---");
      modifiedJulianDayFTF.setText("---");
      universalTimeFTF.setText("---");
      localCivilTimeFTF.setText("---");
    }
  
  }
