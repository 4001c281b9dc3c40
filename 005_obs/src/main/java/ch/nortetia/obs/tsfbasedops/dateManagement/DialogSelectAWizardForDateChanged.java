/*
 * Modal confirmation dialog built on a JOptionPane. It holds an HTML help page, a "Save the
 * session" checkbox that starts off, a "Keep OBs" checkbox that starts on, and a single "Validate"
 * button. Pressing the button or closing the window sets the option pane's value, and
 * propertyChange then hides the dialog. The caller reads getValue and both checkbox states after
 * the modal setVisible returns, then calls resetValue.
 */
package ch.nortetia.obs.tsfbasedops.dateManagement;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DialogSelectAWizardForDateChanged extends JDialog implements PropertyChangeListener {

    private static final long serialVersionUID = 2315354262449223649L;
    private JOptionPane optionPane;
    /**
     * Callers compare getValue() against this exact text to detect confirmation.
     */
    private String btnString1 = "Validate";
    private JCheckBox saveSessionCheckBox;
    private JCheckBox keepOtuCheckBox;

    public DialogSelectAWizardForDateChanged(JFrame aFrame) {
	super(aFrame, true);

	JPanel labelPanel = createWizardDialogPanel();

	Object[] array = { labelPanel };
	Object[] options = { btnString1 };

	optionPane = new JOptionPane(array, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options,
		options[0] // default button title
	);
	setContentPane(optionPane);
	// The frame does not hide itself on close; the listener below instead sets CLOSED_OPTION, so
	// closing also passes through propertyChange and getValue reports something other than
	// "Validate".
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent we) {
		/*
		 * Instead of directly closing the window, we're going to change the JOptionPane's value property.
		 */
		optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
	    }
	});

	// Register an event handler that reacts to option pane state changes.
	optionPane.addPropertyChangeListener(this);
    }

    /**
     * This method reacts to state changes in the option pane.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
	String prop = e.getPropertyName();

	// Only value changes of this option pane count, and only while the dialog is shown. The
	// UNINITIALIZED_VALUE set by resetValue is filtered out below, so a reset never hides the
	// dialog.
	if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
	    Object value = optionPane.getValue();

	    if (value == JOptionPane.UNINITIALIZED_VALUE) {
		// ignore reset
		return;
	    }

	    setVisible(false);
	}
    }

    public String getValue() {
	// closing the window leaves an Integer as value, not a String
	return String.valueOf(optionPane.getValue());
    }

    public void resetValue() {
	// With UNINITIALIZED_VALUE restored, a later press of the same button is again a change of the
	// value property.
	optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
    }

    private JPanel createWizardDialogPanel() {
	JPanel saveSessionPane = new JPanel();
	JLabel saveSessionLabel = new JLabel("Save the session");
	saveSessionPane.add(saveSessionLabel);
	saveSessionPane.setBorder(BorderFactory.createEmptyBorder());

	JPanel keepOtuPane = new JPanel();
	JLabel keepOtuLabel = new JLabel("Keep OBs");
	keepOtuPane.add(keepOtuLabel);
	keepOtuPane.setBorder(BorderFactory.createEmptyBorder());

	JPanel labelPanel = new JPanel();
	labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));

	JEditorPane htmlPane = new JEditorPane();
	JScrollPane scrollPane = new JScrollPane(htmlPane);
	htmlPane.setContentType("text/html");
	htmlPane.setEditable(false); // so its read-only
	URL url = DialogSelectAWizardForDateChanged.class.getResource("html/SelectAWizard.html");
	try {
	    // A failed page load is swallowed and leaves the help pane empty, while the checkboxes and
	    // button still work.
	    htmlPane.setPage(url);
	} catch (IOException e) {
	}
	scrollPane.setPreferredSize(new Dimension(512, 220));
	labelPanel.add(scrollPane);

	JPanel lineOne = new JPanel();
	lineOne.setLayout(new BoxLayout(lineOne, BoxLayout.X_AXIS));
	saveSessionCheckBox = new JCheckBox();
	lineOne.add(saveSessionCheckBox);
	lineOne.add(saveSessionPane);

	JPanel lineTwo = new JPanel();
	lineTwo.setLayout(new BoxLayout(lineTwo, BoxLayout.X_AXIS));
	keepOtuCheckBox = new JCheckBox();
	lineTwo.add(keepOtuCheckBox);
	lineTwo.add(keepOtuPane);

	labelPanel.add(lineOne);
	labelPanel.add(lineTwo);

	// With these defaults, confirming without touching either box changes only the date: nothing
	// is saved and the OBs are kept.
	saveSessionCheckBox.setSelected(false);
	keepOtuCheckBox.setSelected(true);

	return labelPanel;
    }

    public boolean isSaveSessionCheckBoxSelected() {
	return saveSessionCheckBox.isSelected();
    }

    public boolean isKeepOtuCheckBoxSelected() {
	return keepOtuCheckBox.isSelected();
    }

}
