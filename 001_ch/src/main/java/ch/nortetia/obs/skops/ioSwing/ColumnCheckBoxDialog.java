package ch.nortetia.obs.skops.ioSwing;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog displaying the given panel with Validate / Cancel buttons.
 */
public class ColumnCheckBoxDialog extends JDialog implements PropertyChangeListener {
	/**
	 * Modal dialog with no owner frame that shows any given panel above Validate and Cancel
	 * buttons.
	 */
	private static final long serialVersionUID = -5488811664964716522L;

	private JOptionPane optionPane;
	private String btnString1 = "Validate";
	private String btnString2 = "Cancel";

	public ColumnCheckBoxDialog(JPanel pane) {
		// The null owner is cast to Frame to choose the Frame constructor; true makes the dialog
		// modal.
		super((Frame) null, true);

		/**
		 * optionPane definition
		 */
		Object[] array = {pane};

		// Create an array specifying the number of dialog buttons and their text.
		Object[] options = { btnString1, btnString2 };
		// Create the JOptionPane.
		
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options, options[0]);

		// Make this dialog display it.
		setContentPane(optionPane);

		// Handle window closing correctly
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE, the window close button only sets the value "Closed";
		// propertyChange then hides the dialog, so getValue returns "Validate", "Cancel" or
		// "Closed".
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {

				/*
				 * Instead of directly closing the window, we're going to change the JOptionPane's value property.
				 */
				optionPane.setValue("Closed");
			}
		});

		// Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);

	}

	/** This method reacts to state changes in the option pane. */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		System.out.println("NameTranslationEditorDialog: propertyChange:" + e.getPropertyName() + "   !!!!!!!!!!!!!!!!!! source=" + e.getSource());
		String prop = e.getPropertyName();

		// Only events from this option pane while the dialog is visible are handled, so setting a
		// value while it is hidden does not close anything.
		if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();

			// resetValue fires a change to UNINITIALIZED_VALUE; this return keeps that change from
			// hiding the dialog.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				System.out.println("NameTranslationEditorDialog: propertyChange:value=" + value + "   !!!!!!!!!!!!!!!!!!");
				return;
			}

			// Hiding the dialog ends the blocking setVisible(true) call made by the caller.
			setVisible(false);

		}
	}

	/**
	 * @return the value of the optionPane
	 */
	public String getValue() {
		// After a reset the value is UNINITIALIZED_VALUE, which is not a String, so this cast
		// throws until a button is pressed.
		return (String) optionPane.getValue();
	}

	/**
	 * sets the optionPane value to Joptionpane value uninitializes
	 */
	public void resetValue() {
		optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	}

}
