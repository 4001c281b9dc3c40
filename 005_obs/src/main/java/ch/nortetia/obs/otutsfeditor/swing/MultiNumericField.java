/*
 * Edits a template parameter that holds a list of numbers. Each edit (Enter, focus loss or
 * setValue) trims the text and checks every element through TextField.isInTypeAndRange with type
 * intlist or numlist. It then recolours the text and reports the status, parameter name and text
 * to each registered listener. A read-only field gets no input listeners, so only setValue
 * rechecks it.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * Field for a list of integers or numbers separated by spaces; every element is checked against
 * RANGE ("a..b" or a list separated by spaces). A refused list is red and gives a false status.
 */
public class MultiNumericField extends JPanel implements InterfaceTsfField {

	private static final long serialVersionUID = 4000744503364851021L;

	private String tplParam;
	private String type;
	private String range;
	private JTextField textField;
	private boolean status;
	private Color readOnlyColor = new Color((float) 0.980, (float) 0.921, (float) 0.843);

	public MultiNumericField(String tplParam, boolean isInteger, String description, String range, String content,
			int labelSideWidth, int valueSideWidth, int standardHeight, boolean readOnly) {
		this.tplParam = tplParam;
		// The type string decides between integer and double parsing in isInTypeAndRange.
		this.type = isInteger ? "intlist" : "numlist";
		this.range = range;

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		JLabel label = new JLabel(" " + description + " (list separated by spaces):");
		label.setPreferredSize(new Dimension(labelSideWidth + valueSideWidth, standardHeight));
		textField = new JTextField(content);
		textField.setPreferredSize(new Dimension(labelSideWidth + valueSideWidth, standardHeight));
		if (readOnly) {
			textField.setEditable(false);
			textField.setBackground(readOnlyColor);
		}
		add(label, BorderLayout.NORTH);
		add(textField, BorderLayout.CENTER);

		String toolTip = tplParam + " Type=" + type + (range == null ? "" : " Range=" + range);
		label.setToolTipText(toolTip);
		textField.setToolTipText(toolTip);

		// The initial check fires no listeners; none can be registered yet.
		status = isValid(content);
		textField.setForeground(status ? Color.black : Color.red);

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
		fireParameterStatusChanged(content);
	}

	private boolean isValid(String content) {
		// Any text starting with NODEFAULT is refused. IGNORE has no special case: it fails the
		// number parse like any other word.
		if (content.isEmpty() || content.startsWith("NODEFAULT")) {
			return false;
		}
		// Elements are split on runs of spaces only. Constructor content is not trimmed, so a
		// leading space yields an empty first element, which fails the parse.
		for (String value : content.split(" +")) {
			if (!TextField.isInTypeAndRange(type, range, value)) {
				return false;
			}
		}
		return true;
	}

	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Fires on every edit, even when the status and text are unchanged.
	 */
	private void fireParameterStatusChanged(String content) {
		for (InterfaceParameterChangedListener listener : parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class))
			listener.parameterChanged(this, status, tplParam, content);
	}

	public boolean getStatus() {
		return status;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner text field is enabled or disabled; the panel itself keeps its state.
		textField.setEnabled(enabled);
	}

	@Override
	public void setValue(String value) {
		textField.setText(value);
		// Rechecks and notifies listeners exactly as a user edit would.
		valueEdited();
	}
}
