/*
 * Builds a read-only panel showing the site, date and target code in bold red text on two rows:
 * site and date share the first row and the target is on the second. The three setters replace a
 * field's text, and clearFields puts the "---" placeholders back; the constructor calls it so the
 * fields start with placeholders.
 */
package ch.nortetia.obs.ecamops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Creates the "General Information" panel: currently: Site name, Date and the Target code.
 */
public class GeneralInformationPanel extends JPanel {
	private static final long serialVersionUID = 7496626149685249867L;

	/**
	 * Field containing the Site name.
	 */
	private JFormattedTextField siteField;
	/**
	 * Field containing the Date.
	 */
	private JFormattedTextField dateField;
	/**
	 * Field containing the Target code.
	 */
	private JFormattedTextField targetField;

	/**
	 * Instantiates the panel.
	 */
	public GeneralInformationPanel() {
		createUif();
	}

	/**
	 * Creates the UIF.
	 */
	private void createUif() {

		// The stacked rows go in the NORTH region, so they stay at their preferred height at the
		// top of the panel.
		setLayout(new BorderLayout());
		JLabel label;
		JPanel verticalPane = new JPanel();
		verticalPane.setLayout(new BoxLayout(verticalPane, BoxLayout.Y_AXIS));
		JPanel horizontalPane = new JPanel();
		horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
		Font f1 = new Font("TimesRoman", Font.BOLD, 16);

		label = new JLabel(" Site:");
		label.setFont(f1);
		siteField = new JFormattedTextField();
		siteField.setColumns(6);
		siteField.setFont(f1);
		siteField.setHorizontalAlignment(JTextField.CENTER);
		siteField.setForeground(Color.red);
		siteField.setBackground(Color.white);
		siteField.setEditable(false);
		// This later call replaces the white background set above, so the field takes the label's
		// background.
		siteField.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(siteField);

		// The date label and field are added to the same horizontal pane as the site, and that
		// pane becomes the first row.
		label = new JLabel(" Dates:");
		label.setFont(f1);
		dateField = new JFormattedTextField();
		dateField.setColumns(16);
		dateField.setFont(f1);
		dateField.setHorizontalAlignment(JTextField.CENTER);
		dateField.setForeground(Color.red);
		dateField.setBackground(Color.white);
		dateField.setEditable(false);
		dateField.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(dateField);
		verticalPane.add(horizontalPane);

		// A fresh horizontal pane starts the second row for the target.
		horizontalPane = new JPanel();
		horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
		label = new JLabel(" Target:");
		label.setFont(f1);
		targetField = new JFormattedTextField();
		targetField.setColumns(15);
		targetField.setFont(f1);
		targetField.setHorizontalAlignment(JTextField.CENTER);
		targetField.setForeground(Color.red);
		targetField.setBackground(Color.white);
		targetField.setEditable(false);
		targetField.setBackground(label.getBackground());
		horizontalPane.add(label);
		horizontalPane.add(targetField);
		verticalPane.add(horizontalPane);

		this.add(verticalPane, BorderLayout.NORTH);
		clearFields();
	}

	public void setFieldSite(String field) {
		siteField.setText(field);
	}

	public void setFieldDate(String field) {
		dateField.setText(field);
	}

	public void setFieldTarget(String field) {
		targetField.setText(field);
	}

	public void clearFields() {
		siteField.setText("---");
		dateField.setText("---");
		// Unlike the two setText calls above, setValue stores "---" as the field's value as well
		// as its displayed text.
		targetField.setValue("---");
	}
}
