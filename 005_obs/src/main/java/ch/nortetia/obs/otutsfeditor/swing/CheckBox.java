package ch.nortetia.obs.otutsfeditor.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * This class represents a check box to select a boolean value.
 * 
 */
public class CheckBox extends JPanel implements InterfaceTsfField {
	
	private static final long serialVersionUID = -6316600610266825349L;

	private String tplParam;

	/**
	 * Check box field
	 */
	private JCheckBox checkBox;

	/**
	 * Field status: if status is not correct (NODEFAULT), the field will be red
	 */
	private boolean status;

	/**
	 * Constructor
	 * 
	 * @param tplParam
	 *            template parameter (starting with TPL.)
	 * @param description
	 *            description of the parameter
	 * @param type
	 *            type of parameter
	 * @param content
	 *            content of the field
	 * @param color
	 *            color of the check box text (red in case of an NODEFAULT)
	 * @param labelSideWidth
	 *            width of the label side panel
	 * @param valueSideWidth
	 *            width of the value side panel
	 * @param standardHeight
	 */
	public CheckBox(String tplParam, String description, String type, String content, Color color,
			int labelSideWidth, int valueSideWidth, int standardHeight) {

		this.tplParam = tplParam;

		checkBox = new JCheckBox();
		checkBox.setPreferredSize(new Dimension(valueSideWidth, standardHeight + 4));
		checkBox.setMaximumSize(new Dimension(valueSideWidth, standardHeight + 4));

		status = true;
		// A NODEFAULT content leaves the box unchecked and shows the word NODEFAULT in the given
		// colour; the field counts as incorrect until the user clicks it.
		if (content.equals("NODEFAULT")) {
			checkBox.setForeground(color);
			checkBox.setText("NODEFAULT");
			status = false;
		}
		else {
			// Any content starting with T or t counts as true, e.g. "T", "true" or "True";
			// anything else, including an empty string, is false.
			checkBox.setSelected(content.toUpperCase().startsWith("T"));
		}

		JLabel label = new JLabel(" " + description + " :");
		label.setToolTipText(tplParam);
		label.setPreferredSize(new Dimension(labelSideWidth, standardHeight + 4));
		label.setMaximumSize(new Dimension(labelSideWidth, standardHeight + 4));

		add(label);
		add(checkBox);

		String toolTip = tplParam + " Type=" + type;
		setToolTipText(toolTip);
		label.setToolTipText(toolTip);
		checkBox.setToolTipText(toolTip);
		
		addListener();
	}

	/**
	 * Adds 'action listener' to check box
	 */
	private void addListener() {
		checkBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {

				// Any click clears the NODEFAULT marker and makes the field correct, whatever the
				// new state.
				checkBox.setForeground(Color.black); // TODO Find how to apply this change before the next statement
				checkBox.setText("");

				status = true;
				String content = "F";
				if (((JCheckBox) arg0.getSource()).isSelected())
					content = "T";

				fireParameterStatusChanged(content);
			}
		});
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	/**
	 * Listener to fire when boolean parameter status changes.
	 */
	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Sends event to parent objects (container). Content here will be "T" or "F".
	 * 
	 * @param content
	 */
	public void fireParameterStatusChanged(String content) {

		// Gets the listener list
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class);
		// Every registered listener gets this field, its current status, its template parameter
		// and the new content.
		for (InterfaceParameterChangedListener listener : listenerList)
			listener.parameterChanged(this, status, tplParam, content);
	}

	public boolean getStatus() {
		return status;
	}

	@Override
	public void setValue(String value) {
		
		// Programmatic setting uses the same T-prefix rule as the constructor and always notifies
		// listeners, but leaves status and any NODEFAULT text as they were.
		checkBox.setSelected(value.toUpperCase().startsWith("T"));
		
		String content = "F";
		if (checkBox.isSelected())
			content = "T";

		fireParameterStatusChanged(content);
	}	
}
