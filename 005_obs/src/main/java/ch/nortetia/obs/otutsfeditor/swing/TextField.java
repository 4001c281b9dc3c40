/*
 * Edits one template parameter value. The initial check only marks a refused value red, while each
 * later edit (Enter, focus loss, setValue or the eraser button) sets it black or red and notifies
 * listeners. isInTypeAndRange is static and package-visible so MultiNumericField can check its
 * list elements with the same rules, using the intlist and numlist types.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * Text field for a single value of a template parameter, checked against its TYPE (integer,
 * number, other) and RANGE ("a..b" or a list separated by spaces); a refused value is red and
 * gives a false status.
 */
public class TextField extends JPanel implements InterfaceTsfField {

	private static final long serialVersionUID = -3542207541906526385L;

	private String tplParam;
	private String type;
	private String range;
	private boolean acceptIgnore;
	private JTextField textField;
	private boolean status;
	private Color readOnlyColor = new Color((float) 0.980, (float) 0.921, (float) 0.843);

	public TextField(String tplParam, String description, String type, String range, String content, Color color,
			int labelSideWidth, int valueSideWidth, int standardHeight, boolean acceptIgnore, boolean readOnly) {
		this.tplParam = tplParam;
		this.type = type;
		this.range = range;
		this.acceptIgnore = acceptIgnore;

		// Same room for the 'eraser' button as in ComboBox
		if (acceptIgnore) {
			// For example, widths of 200 and 100 become 185 and 85.
			labelSideWidth -= 15;
			valueSideWidth -= 15;
		}

		JLabel label = new JLabel(" " + description + " :");
		label.setPreferredSize(new Dimension(labelSideWidth, standardHeight));
		label.setMaximumSize(new Dimension(labelSideWidth, standardHeight));

		textField = new JTextField(content);
		textField.setPreferredSize(new Dimension(valueSideWidth, standardHeight));
		textField.setMaximumSize(new Dimension(valueSideWidth, standardHeight));
		// The caller's colour holds only until the first edit; after that the text is black or red
		// by status.
		textField.setForeground(color);
		if (readOnly) {
			textField.setEditable(false);
			textField.setBackground(readOnlyColor);
		}
		add(label);
		add(textField);

		if (acceptIgnore) {
			// The button goes through setValue, so choosing IGNORE is validated and reported like
			// a typed edit. It is disabled on read-only fields.
			JButton button = new JButton(new ImageIcon(OtuTsfEditor.class.getResource("images/edit-clear-3-16x16.png")));
			button.setToolTipText("Set to IGNORE");
			button.setMargin(new Insets(-2, 0, -2, 0));
			button.setEnabled(!readOnly);
			add(button);
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setValue("IGNORE");
				}
			});
		}

		String toolTip = tplParam + " Type=" + type + (range == null ? "" : " Range=" + range);
		setToolTipText(toolTip);
		label.setToolTipText(toolTip);
		textField.setToolTipText(toolTip);

		status = isValid(content);
		// Only a refused value is recoloured here, so a valid one keeps the caller's colour.
		if (!status) {
			textField.setForeground(Color.red);
		}

		if (!readOnly) {
			textField.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					valueEdited();
				}
			});
			textField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					valueEdited();
				}
			});
		}
	}

	private void valueEdited() {
		String content = textField.getText().trim();
		status = isValid(content);
		textField.setForeground(status ? Color.black : Color.red);
		fireParameterChanged(content);
	}

	private boolean isValid(String content) {
		// NODEFAULT is refused only as an exact match, unlike the prefix test in
		// MultiNumericField.
		if (content.isEmpty() || content.equals("NODEFAULT")) {
			return false;
		}
		// IGNORE skips the type and range checks: it is valid exactly when acceptIgnore is set.
		if (content.equals("IGNORE")) {
			return acceptIgnore;
		}
		return isInTypeAndRange(type, range, content);
	}

	/**
	 * True if value is a number of the type (integer, number) within the range; other types are
	 * free text.
	 */
	static boolean isInTypeAndRange(String type, String range, String value) {
		boolean isInteger = "integer".equals(type) || "intlist".equals(type);
		// Any other type, including null or a free-text type, accepts the value unchecked.
		if (!isInteger && !"number".equals(type) && !"numlist".equals(type)) {
			return true;
		}
		double d;
		try {
			// Integer types use parseInt, so "3.0" is refused for integer; the parsed value is
			// held as a double for the range comparison.
			d = isInteger ? Integer.parseInt(value) : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return false;
		}
		// A null or blank range accepts any value that parsed.
		if (range == null || range.trim().isEmpty()) {
			return true;
		}
		if (range.contains("..")) {
			// "1..10" splits into "1" and "10", and both bounds are inclusive: 10 passes and 10.5
			// fails. A range such as "5.." leaves one element, and the index error is caught to
			// give false, as is an unparsable bound.
			String[] limits = range.split("\\.\\.");
			try {
				return d >= Double.parseDouble(limits[0].trim()) && d <= Double.parseDouble(limits[1].trim());
			} catch (RuntimeException e) {
				return false;
			}
		}
		// Any other range is a list of allowed values separated by spaces, matched against the raw
		// value string by TplLib.isInTheNumericArray.
		return TplLib.isInTheNumericArray(range.trim().split(" +"), value);
	}

	private EventListenerList parameterChangedListenerList = new EventListenerList();

	public void addParameterChangedListener(InterfaceParameterChangedListener listener) {
		parameterChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Each listener receives this field, the new status, the parameter name and the trimmed text.
	 */
	private void fireParameterChanged(String content) {
		for (InterfaceParameterChangedListener listener : parameterChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class))
			listener.parameterChanged(this, status, tplParam, content);
	}

	public boolean getStatus() {
		return status;
	}

	@Override
	public void setEnabled(boolean enabled) {
		textField.setEnabled(enabled);
	}

	@Override
	public void setValue(String value) {
		textField.setText(value);
		// Rechecks and notifies listeners exactly as a user edit would.
		valueEdited();
	}
}
