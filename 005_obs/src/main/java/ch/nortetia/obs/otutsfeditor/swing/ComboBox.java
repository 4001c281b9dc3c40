package ch.nortetia.obs.otutsfeditor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.EventListenerList;

/**
 * This class represents a combobox to select a single value. However, in this
 * class, the values are strings!
 * 
 */
public class ComboBox extends JPanel implements InterfaceTsfField {

	private static final long serialVersionUID = -1195873314177106098L;

	private String tplParam;

	/**
	 * Single choice combobox field
	 */
	private JComboBox<String> combobox;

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
	 * @param range
	 *            range of values (separated by spaces)
	 * @param content
	 *            content of the field
	 * @param color
	 *            color of the combobox text (red in case of an NODEFAULT)
	 * @param labelSideWidth
	 *            width of the label side panel
	 * @param valueSideWidth
	 *            width of the value side panel
	 * @param standardHeight
	 * @param addNoDefault
	 *            true if NODEFAULT string must be added to range
	 * @param acceptIgnore
	 *            true if IGNORE must be a possible choice
	 */
	public ComboBox(String tplParam, String description, String type, String range, String content, Color color,
			int labelSideWidth, int valueSideWidth, int standardHeight, boolean addNoDefault, boolean acceptIgnore) {

		this.tplParam = tplParam;

		// Reduce the size of labels if acceptIgnore is true, to give place for the 'eraser' button
		if (acceptIgnore) {
			// With acceptIgnore set, both sides lose 15 pixels to leave room for the eraser
			// button.
			labelSideWidth -= 15;
		}

		// Shorten combobox if acceptIgnore is true, to give place for the 'eraser' button
		if (acceptIgnore) {
			valueSideWidth -= 15;
		}

		// The range is split on single spaces, so doubled spaces produce empty choices.
		String[] choices = range.split(" ");
		if (addNoDefault) {
			String[] choicesWithNoDefault = new String[choices.length + 1];
			// NODEFAULT is put first, so index 0 is NODEFAULT whenever addNoDefault is true; the
			// renderer and the eraser button both depend on that position.
			System.arraycopy(choices, 0, choicesWithNoDefault, 1, choices.length);
			choicesWithNoDefault[0] = "NODEFAULT";
			choices = choicesWithNoDefault;
		}

		combobox = new JComboBox<String>(choices);

		combobox.setPreferredSize(new Dimension(valueSideWidth, standardHeight));
		combobox.setMaximumSize(new Dimension(valueSideWidth, standardHeight));

		ListCellRenderer renderer = new ComplexCellRenderer();
		combobox.setRenderer(renderer);

		// A default that is not in the range is replaced by NODEFAULT
		if (!content.equals("NODEFAULT")) {
			// A default that is not among the choices falls back to NODEFAULT in red; without
			// addNoDefault, that value is not in the list and no item matches.
			boolean exists = isInTheArray(choices, content);
			if (!exists) {
				System.out.println("@@@@@@@@ WARNING: default >" + content + "< is not in the range");
				for (String string : choices)
					System.out.println("range: >" + string + "<");
				content = "NODEFAULT";
				color = Color.red;
			}
		}

		combobox.setSelectedItem(content);

		status = true;
		if (content.equals("NODEFAULT")) {
			combobox.setForeground(color);
			status = false;
		}

		// IGNORE is only coloured red here; the status stays true.
		if (content.equals("IGNORE"))
			combobox.setForeground(Color.red);

		JLabel label = new JLabel(" " + description + " :");
		label.setToolTipText(tplParam);
		label.setPreferredSize(new Dimension(labelSideWidth, standardHeight));
		label.setMaximumSize(new Dimension(labelSideWidth, standardHeight));

		add(label);
		add(combobox);

		// Add eraser button
		if (acceptIgnore) {

			ImageIcon warningIcon = new ImageIcon(OtuTsfEditor.class.getResource("images/edit-clear-3-16x16.png"));

			JButton button = new JButton(warningIcon);
			button.setToolTipText("Set to IGNORE");
			button.setMargin(new Insets(-2, 0, -2, 0));

			add(button);

			// JButton.addActionListener
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Selecting IGNORE through the model fires the combobox listener, which sets
					// the status and sends IGNORE to the listeners.
					combobox.getModel().setSelectedItem("IGNORE");
					combobox.setForeground(Color.red);
				}
			});
		}

		String toolTip = tplParam + " Type=" + type;
		setToolTipText(toolTip);
		label.setToolTipText(toolTip);
		combobox.setToolTipText(toolTip);

		addListener();
	}
	
	/**
	 * Adds 'action listener' to combobox
	 */
	private void addListener() {
		combobox.addActionListener(new ActionListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JComboBox<String> jcb = (JComboBox<String>) arg0.getSource();
				// Status follows the selection: only NODEFAULT makes the field incorrect.
				if (((String) jcb.getSelectedItem()).equals("NODEFAULT")) {
					jcb.setForeground(Color.red);
					status = false;
				}
				else {
					jcb.setForeground(Color.black);
					status = true;
				}
				fireParameterStatusChanged((String) jcb.getSelectedItem());
			}
		});
	}

	/**
	 * Returns true if the string content is included in the string array choices
	 * 
	 * @param choices
	 * @param content
	 * @return true if content is one of the choices
	 */
	private boolean isInTheArray(String[] choices, String content) {

		for (String string : choices)
			if (content.equals(string))
				return true;

		return false;
	}

	/**
	 * Custom cell renderer to show list of choices; the first entry is shown in red.
	 */
	private class ComplexCellRenderer implements ListCellRenderer<Object> {

		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			// Index 0 is red whatever entry it holds, normally NODEFAULT; an index of -1, used for
			// the closed box, is black.
			if (index == 0) {
				renderer.setForeground(Color.red);
			}
			else {
				renderer.setForeground(Color.black);
			}
			return renderer;
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner combobox is enabled or disabled; the panel itself and the eraser button
		// stay as they are.
		combobox.setEnabled(enabled);
	}

	/**
	 * Listener to fire when parameter status changes.
	 */
	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Sends event to parent objects (container). Content here is the selected value.
	 * 
	 * @param content
	 */
	public void fireParameterStatusChanged(String content) {

		// Gets the listener list
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class);
		for (InterfaceParameterChangedListener listener : listenerList)
			listener.parameterChanged(this, status, tplParam, content);
	}

	public boolean getStatus() {
		return status;
	}

	@Override
	public void setValue(String value) {
		// A value that is not among the choices leaves the selection unchanged, yet it is still
		// sent to the listeners.
		combobox.setSelectedItem(value);
		fireParameterStatusChanged(value);
	}
}
