package ch.nortetia.obs.skops.ioSwing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * implement the dialog box displayed when user wants to define a selection criteria when searching for standard star or observable stars.
 * 
 * 
 */
public class DialogDefineSelectionCriteria extends JDialog implements PropertyChangeListener {
	/**
	 * Modal dialog that asks for an airmass limit and shows an HTML help page above the input
	 * field.
	 */
	private static final long serialVersionUID = -5654129694643201907L;

	private Font boldFont = new Font("TimesRoman", Font.BOLD, 16);

	private JOptionPane optionPane;
	private String btnString1 = "Validate";
	private String btnString2 = "Cancel";

	/**
	 * Swing descriptor
	 */
	private JFormattedTextField FTFCriteria;

	public DialogDefineSelectionCriteria(Frame aFrame) {
		super(aFrame, true);

		/**
		 * optionPane definition
		 */
		JPanel pane = createDefineSelectionCriteriaDialogPanel();
		Object[] array = { pane };

		// Create an array specifying the number of dialog buttons and their text.
		Object[] options = { btnString1, btnString2 };
		// Create the JOptionPane.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);

		// Make this dialog display it.
		setContentPane(optionPane);

		// Handle window closing correctly
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Closing the window stores the Cancel button text, so it is treated like Cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				/*
				 * Instead of directly closing the window, we're going to change the JOptionPane's value property.
				 */
				optionPane.setValue(btnString2);
			}
		});

		// Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);

	}

	/** This method reacts to state changes in the option pane. */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Only events from this option pane while the dialog is visible are handled, so setting a
		// value while it is hidden does not close anything.
		if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			setVisible(false);

		}
	}

	/**
	 * @return the value of the optionPane
	 */
	public String getValue() {
		return (String) optionPane.getValue();
	}

	/**
	 * sets the optionPane value to Joptionpane value uninitializes
	 */
	public void resetValue() {
		optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	}

	/**
	 * 
	 * @return the criteria defined by the user to reject sources during the search (In fact the program returns Max AirMass value used to select observable stars)
	 */
	public double getCriteria() {
		// Reads the raw text first; text that Double.valueOf cannot parse is read through the
		// field's number format, and the default limit of 1.5 is used if no value is available.
		try {
			return (Double.valueOf(FTFCriteria.getText())).doubleValue();
		} catch (NumberFormatException e) {
			try {
				FTFCriteria.commitEdit();
			} catch (ParseException pe) {
			}
			Object v = FTFCriteria.getValue();
			if (v instanceof Number) {
				return ((Number) v).doubleValue();
			}
			return 1.5;
		}
	}

	/**
	 * Set the criteria value for the dialog box
	 */
	public void setCriteria(double airmass) {
		// Writes the value with Double's toString, e.g. 1.5 gives "1.5", without the two-decimal
		// format.
		FTFCriteria.setText("" + airmass);
	}

	/**
	 * create the panel used as pane of the JoptionPane
	 * 
	 * @return the panel
	 */
	private JPanel createDefineSelectionCriteriaDialogPanel() {

		/**
		 * create the black box with max air mass value used to reject stars during search
		 */
		NumberFormat FormatCriteria = NumberFormat.getNumberInstance();
		// With both the minimum and maximum set to 2, the formatter shows 1.5 as "1.50" once it
		// formats the value.
		FormatCriteria.setMaximumFractionDigits(2);
		FormatCriteria.setMinimumFractionDigits(2);

		FTFCriteria = new JFormattedTextField(FormatCriteria);
		FTFCriteria.setFont(boldFont);
		FTFCriteria.setColumns(5);
		FTFCriteria.setHorizontalAlignment(SwingConstants.CENTER);
		FTFCriteria.setEditable(true);

		// Default limit of 1.5.
		FTFCriteria.setText("1.5");

		JPanel FTFPane = new JPanel();
		FTFPane.add(FTFCriteria);
		FTFPane.setBorder(BorderFactory.createTitledBorder("Airmass Limit for selection"));

		/*
		 * html help page shown in a scroller
		 */
		JPanel pane = new JPanel();
		pane.setLayout(new javax.swing.BoxLayout(pane, javax.swing.BoxLayout.Y_AXIS));
		JEditorPane htmlPane = new JEditorPane();
		JScrollPane scrollPane = new JScrollPane(htmlPane);

		htmlPane.setContentType("text/html");
		htmlPane.setEditable(false);

		// The page is resolved relative to this class's package; if the resource is missing, url
		// is null and the help pane stays empty.
		URL url = DialogDefineSelectionCriteria.class.getResource("html/DefineSelectionCriteria.html");
		try {
			htmlPane.setPage(url);
		} catch (IOException e) {
		}
		// Keep the window predictably small.
		scrollPane.setPreferredSize(new Dimension(512, 240));

		// With the Y_AXIS layout, the help page is shown above the input field, in the order the
		// two are added.
		pane.add(scrollPane);
		pane.add(FTFPane);

		return pane;
	}

}
