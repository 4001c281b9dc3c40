/*
 * Shows three read-only text fields, site, date and target, side by side in one horizontal row
 * pinned to the top of the panel. Callers fill them through the three setters. clearFields resets
 * all of them to a "---" placeholder, and the constructor also calls it, so the fields never start
 * blank.
 */
package ch.nortetia.obs.tsfbasedops.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeneralInformationsPanel extends JPanel {

	private static final long serialVersionUID = 7496626149685249867L;

	private JFormattedTextField siteField;
	private JFormattedTextField dateField;
	private JFormattedTextField targetField;

	/**
	 * Create an instance
	 */
	public GeneralInformationsPanel() {
		createUif();
	}

	/**
	 * Create the user interface panel
	 */
	private void createUif() {
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		// One bold 16-point font is shared by the labels and the fields, so the row reads as a
		// single heading line.
		Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
		JLabel label = new JLabel(" Site:");
		label.setFont(boldFont);
		siteField = new JFormattedTextField();
		// Column counts fix the preferred widths: 6 characters for site, 16 for date and 15 for
		// target.
		siteField.setColumns(6);
		siteField.setFont(boldFont);
		siteField.setHorizontalAlignment(JFormattedTextField.CENTER);
		siteField.setForeground(Color.red);
		siteField.setBackground(Color.white);
		// The fields are display-only, so their text changes only through the setters or
		// clearFields.
		siteField.setEditable(false);
		pane.add(label);
		pane.add(siteField);

		label = new JLabel(" Date:");
		label.setFont(boldFont);
		dateField = new JFormattedTextField();
		dateField.setColumns(16);
		dateField.setFont(boldFont);
		dateField.setHorizontalAlignment(JFormattedTextField.CENTER);
		dateField.setForeground(Color.red);
		dateField.setBackground(Color.white);
		dateField.setEditable(false);
		pane.add(label);
		pane.add(dateField);

		label = new JLabel(" Target:");
		label.setFont(boldFont);
		targetField = new JFormattedTextField();
		targetField.setColumns(15);
		targetField.setFont(boldFont);
		targetField.setHorizontalAlignment(JFormattedTextField.CENTER);
		targetField.setForeground(Color.red);
		targetField.setBackground(Color.white);
		targetField.setEditable(false);
		pane.add(label);
		pane.add(targetField);

		setLayout(new BorderLayout());
		// In NORTH the row keeps its preferred height instead of stretching over the whole panel.
		add(pane, BorderLayout.NORTH);
		
		clearFields();

	}

	/**
	 * Update the site field
	 * 
	 * @param value
	 */

	public void setFieldSite(String value) {
		siteField.setText(value);
	}

	/**
	 * Update the date field
	 * 
	 * @param value
	 */
	public void setFieldDate(String value) {
		dateField.setText(value);

	}

	/**
	 * Update the target field
	 * 
	 * @param value
	 */
	public void setFieldTarget(String value) {
		targetField.setText(value);

	}

	/**
	 * Puts the same "---" placeholder in all three fields; the target field is filled through
	 * setValue, the other two through setText.
	 */
	public void clearFields() {
		siteField.setText("---");
		dateField.setText("---");
		targetField.setValue("---");

	}

}
